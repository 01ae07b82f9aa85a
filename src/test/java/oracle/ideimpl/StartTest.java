package oracle.ideimpl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import oracle.bm.meta.MetaModelManager;
import oracle.ide.AddinManager;
import oracle.ide.Ide;
import oracle.ide.IdeMainWindow;
import oracle.ide.editor.EditorAddin;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Recognizer;
import oracle.ide.palette.PaletteItem;
import oracle.ide.palette.PaletteManager;
import oracle.ide.palette.PalettePage;

import org.junit.jupiter.api.Test;

/**
 * Starts the add-ins from the manifest as {@link Main} does (with a main window unless headless)
 * and checks what they and the manifest register.
 */
public class StartTest
{
  private static Class inBuild(String name)
  {
    try
    {
      return Class.forName(name, false, StartTest.class.getClassLoader());
    }
    catch (ClassNotFoundException e)
    {
      return null;
    }
  }

  @Test
  public void startsTheAddinsOfTheManifest() throws Exception
  {
    Main.Manifest m = Main.readManifest();
    assertFalse(m.addins.isEmpty());
    if (!GraphicsEnvironment.isHeadless() && Ide.getMainWindow() == null)
    {
      Ide.setMainWindow(new IdeMainWindow("StartTest"));
    }
    Main.applyRegistrations(m);
    // Other tests of this run may have started them already; add-ins are made once.
    List<String> failed = AddinManager.getAddinManager().getAddin(m.addins.get(0)) == null
      ? Main.loadAddins(m) : new ArrayList<>();

    // Each add-in and wizard in the build is initialized; only those not in the build fail.
    // (Without a display there is no main window, which some add-ins need.)
    List<String> all = new ArrayList<>(m.addins);
    all.addAll(m.wizards);
    for (String cls : all)
    {
      if (inBuild(cls) != null && !GraphicsEnvironment.isHeadless())
      {
        assertNotNull(AddinManager.getAddinManager().getAddin(cls), cls);
        assertTrue(failed.stream().noneMatch(f -> f.startsWith(cls + ":")), () -> cls + " failed: " + failed);
      }
    }

    // Each diagram type whose classes are in the build opens with its node class and editor.
    for (Main.NodeSpec n : m.nodes)
    {
      Class node = inBuild(n.nodeClass);
      Class editor = inBuild(n.editorClass);
      if (node != null && editor != null)
      {
        assertSame(node, Recognizer.getClassForExtension(n.extension), n.extension);
        List<EditorAddin> addins = EditorManager.getEditorManager().getEditorAddins(node);
        assertTrue(addins.stream().anyMatch(a -> a.getEditorClass() == editor), n.extension);
      }
    }

    // The UML model is registered.
    assertNotNull(AddinManager.getAddinManager().getAddin("oracle.bm.uml.metamodel.UMLMetaModelAddin"));
    assertNotNull(MetaModelManager.getInstance().getModel("UML"));

    // Palette items are keyed by their shape type, as the diagram editors expect.
    for (Main.PageSpec p : m.pages)
    {
      PalettePage page = PaletteManager.getPaletteManager().getPalette().getPalettePage(p.name);
      assertTrue(page.isShownFor(p.showFor.split(" ")[0]), p.name);
      assertEquals(p.items.size() + 1, page.getPaletteItems().size(), p.name);
      for (String[] item : p.items)
      {
        PaletteItem pi = page.getPaletteItem(item[1]);
        assertEquals(item[0], pi.getClassPath());
        assertEquals(item[0], pi.getItemInfo());
        assertTrue(pi.getItemType().startsWith("Diagram"));
      }
    }

    // The use-case templates are in the system folder of "oracle.bm".
    File system = Main.installSystemDirectory();
    assertTrue(new File(system, "templates/usecase/Casual.xhtml_usc").isFile());
  }
}
