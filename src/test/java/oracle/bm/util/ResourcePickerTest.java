/*
 * Tests a resource picker built over small in-memory bundles (Own, Other) and over project bundles
 * loaded in English. Each test makes its own pickers and checks what they give: formatted strings,
 * references to other keys, missing keys, which bundle wins when two hold a key, mnemonics, Swing
 * components filled in by their names, and the search order of a multiplex bundle.
 */
package oracle.bm.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

/**
 * Lookups of the resource picker: arguments, references, fallbacks, mnemonics and localizing
 * components by name.
 */
class ResourcePickerTest
{
  /** A bundle of this test. */
  public static class Own extends ListResourceBundle
  {
    protected Object[][] getContents()
    {
      // The "&" in "&Erase Selected" marks E as the mnemonic. C.tooltip holds "@>Shared.text", and
      // the start test expects it to resolve to "own", the value of Shared.text in this bundle.
      return new Object[][] {
        { "Erase.text", "&Erase Selected" },
        { "Shared.text", "own" },
        { "P.L.text", "Qualified" },
        { "L.text", "Plain" },
        { "C.text", "Check" },
        { "C.mnemonic", "h" },
        { "C.tooltip", "@>Shared.text" },
      };
    }
  }

  /** A second bundle of this test. */
  public static class Other extends ListResourceBundle
  {
    protected Object[][] getContents()
    {
      // Shared.text also exists in Own with another value, so the tests can see which bundle wins.
      // OnlyOther.text exists only here, and its {0} shows whether a lookup formats arguments.
      return new Object[][] {
        { "Shared.text", "other" },
        { "OnlyOther.text", "from {0}" },
      };
    }
  }

  private static ResourceBundle bundle(String name)
  {
    // A fixed locale keeps the expected English texts independent of the machine's default locale.
    return ResourceBundle.getBundle(name, Locale.ENGLISH);
  }

  @Test
  void formatsArgumentsOfTheProjectBundles()
  {
    ResourcePicker rp = new ResourcePicker(bundle("oracle.bm.diagrammer.res.NodeTree"));
    // Both forms must agree: getString with varargs, and getStringResource with a base key, a
    // suffix and an Object[]. Each puts "3" and "7" into the text's placeholders.
    assertEquals("Selected 3 of 7 elements in list.",
                 rp.getString("NodeTreePanel.SelectionCount.text", "3", "7"));
    assertEquals("Selected 3 of 7 elements in list.",
                 rp.getStringResource("NodeTreePanel.SelectionCount", "text",
                                      new Object[] { "3", "7" }));
  }

  @Test
  void followsReferencesToOtherKeys()
  {
    ResourcePicker rp = new ResourcePicker(bundle("oracle.bm.diagrammer.res.ShapeDialogResource"));
    assertEquals("None", rp.getStringResource("NoHorz", "text"));
    // Through the plain bundle interface as well.
    assertEquals("None", rp.getString("NoHorz.text"));
  }

  @Test
  void missingKeysGiveNullOrThrow()
  {
    ResourcePicker rp = new ResourcePicker(new Own());
    // A missing key gives null from getStringResource, while getString, like a plain
    // ResourceBundle, throws, with or without arguments.
    assertNull(rp.getStringResource("Nothing", "text"));
    assertThrows(MissingResourceException.class, () -> rp.getString("Nothing.text"));
    assertThrows(MissingResourceException.class, () -> rp.getString("Nothing.text", "x"));
  }

  @Test
  void ownBundleComesBeforeFallbackAndParent()
  {
    // Own holds Shared.text, so "own" wins. OnlyOther.text is found only in Other and is formatted
    // with "here" into "from here".
    ResourcePicker withFallback = new ResourcePicker(new Own(), new Other());
    assertEquals("own", withFallback.getStringResource("Shared.text"));
    assertEquals("from here", withFallback.getString("OnlyOther.text", "here"));

    ResourcePicker parent = new ResourcePicker(new Other());
    // The second argument can also be another picker, acting as parent. getStringResource returns
    // "from {0}" unformatted.
    ResourcePicker child = new ResourcePicker(new Own(), parent);
    assertEquals("own", child.getStringResource("Shared", "text"));
    assertEquals("from {0}", child.getStringResource("OnlyOther", "text"));
  }

  @Test
  void mnemonicComesFromAmpersandOrMnemonicKey()
  {
    ResourcePicker rp = new ResourcePicker(new Own());
    // Erase takes VK_E from the "&" in its text. C has no "&", so it takes VK_H from C.mnemonic
    // "h". Shared has neither and gives 0.
    assertEquals(KeyEvent.VK_E, rp.getMnemonic("Erase"));
    assertEquals(KeyEvent.VK_H, rp.getMnemonic("C"));
    assertEquals(0, rp.getMnemonic("Shared"));
  }

  @Test
  void startLocalizesByQualifiedThenPlainNames()
  {
    JPanel panel = new JPanel();
    panel.setName("P");
    JLabel label = new JLabel();
    label.setName("L");
    JCheckBox check = new JCheckBox();
    check.setName("C");
    JPanel unnamed = new JPanel();
    unnamed.add(check);
    panel.add(label);
    panel.add(unnamed);

    // The label inside panel P has both P.L.text and L.text, and "Qualified" shows that the
    // qualified key is tried first. The check box sits in an unnamed panel and has only plain C
    // keys, so it gets its text, mnemonic and referenced tooltip from those.
    new ResourcePicker(new Own()).start(panel);

    assertEquals("Qualified", label.getText());
    assertEquals("Check", check.getText());
    assertEquals(KeyEvent.VK_H, check.getMnemonic());
    assertEquals("own", check.getToolTipText());
  }

  @Test
  void multiplexBundleSearchesItsPartsInOrder()
  {
    MultiplexResourceBundle mrb = MultiplexResourceBundle.getBundle();
    // Parts are searched in the order they were added. The picker over Other comes first, so
    // Shared.text gives "other". L.text exists only in Own, and NodeTreePanel.Select.title comes
    // from the NodeTree bundle given to the picker.
    mrb.addBundle(new ResourcePicker(new Other()));
    mrb.addBundle(new Own());
    ResourcePicker rp = new ResourcePicker(mrb, bundle("oracle.bm.diagrammer.res.NodeTree"));
    assertEquals("other", rp.getStringResource("Shared.text"));
    assertEquals("Plain", rp.getStringResource("L.text"));
    assertEquals("Select", rp.getStringResource("NodeTreePanel.Select", "title"));

    // a key of a picker's fallback is one of the bundle's keys too
    MultiplexResourceBundle chained = MultiplexResourceBundle.getBundle();
    // containsKey also sees OnlyOther.text, which lives only in the wrapped picker's fallback
    // Other.
    chained.addBundle(new ResourcePicker(new Own(), new Other()));
    assertTrue(chained.containsKey("OnlyOther.text"));
  }
}
