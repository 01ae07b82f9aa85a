package oracle.bm.addinUtil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.print.PageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import oracle.bm.commonIde.ui.diagrammer.DiagrammerConfigurableUI;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.registry.DiagramRoot;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.ide.config.IdeSettings;
import oracle.ide.Ide;
import oracle.ide.panels.MDDPanel;
import oracle.ide.panels.Navigable;
import oracle.ide.panels.TDialogLauncher;
import oracle.ide.panels.Traversable;
import oracle.ide.panels.TraversableContext;
import oracle.ide.util.Namespace;

import org.junit.jupiter.api.Test;
import javax.swing.JDialog;
import javax.swing.JTree;
import oracle.ideimpl.Main;

/**
 * The Preferences tree as the start builds it (the pages the add-ins registered with the IDE
 * settings): the diagrams of the add-ins built against the class diagram, which name their node
 * and editor, have pages under "Diagrams"; their supporting components do not.
 */
public class DiagramPreferencesTreeTest
{
  @Test
  public void diagramTypesOfTheAddinsHavePreferencePages() throws Exception
  {
    if (!IdeTestStart.isLoaded(ModelerMenuAddin.class.getName()))
    {
      SwingUtilities.invokeAndWait(() -> IdeTestStart.showMainWindow("DiagramPreferencesTreeTest"));
      IdeTestStart.startAddins(false, null);
    }
    Navigable diagrams = null;
    for (Navigable n : IdeSettings.getRegisteredUIs())
    {
      if (n instanceof DiagrammerConfigurableUI)
      {
        diagrams = n;
      }
    }
    assertNotNull(diagrams);
    List<String> labels = new ArrayList<>();
    for (Navigable child : diagrams.getChildren())
    {
      labels.add(child.getShortLabel());
      Navigable page = child;
      SwingUtilities.invokeAndWait(() -> assertNotNull(page.getTraversable()));
    }
    for (String label : new String[] { "Activity", "Class", "Use Case", "Sequence", "Database" })
    {
      assertTrue(labels.contains(label), labels.toString());
    }
    assertTrue(!labels.contains("Annotation") && !labels.contains("UML Miscellaneous"), labels.toString());
    assertEquals(7, labels.size(), labels.toString());
  }

  /**
   * Entering a diagram's page as the Preferences dialog does shows its Diagram card, whose
   * layout-style and orientation combos hold their choices and show the stored value.
   */
  @Test
  public void diagramPageCombosHoldTheirChoices() throws Exception
  {
    if (!IdeTestStart.isLoaded(ModelerMenuAddin.class.getName()))
    {
      SwingUtilities.invokeAndWait(() -> IdeTestStart.showMainWindow("DiagramPreferencesTreeTest"));
      IdeTestStart.startAddins(false, null);
    }
    SwingUtilities.invokeAndWait(() ->
    {
      HashMap<String, Object> settings = new HashMap<String, Object>()
      {
        public Object get(Object key)
        {
          Object value = super.get(key);
          return value != null ? value : Ide.getSettings().getData((String) key);
        }
      };
      // The Preferences dialog's tree gives each page its data scope.
      new TDialogLauncher(null, "Preferences", new MDDPanel(IdeSettings.getRegisteredUIs()
        .toArray(new Navigable[0])), new Namespace(settings, null));
      Navigable useCase = null;
      for (Navigable n : IdeSettings.getRegisteredUIs())
      {
        for (int i = 0; n instanceof DiagrammerConfigurableUI && i < n.getChildren().length; i++)
        {
          useCase = "Use Case".equals(n.getChildren()[i].getShortLabel()) ? n.getChildren()[i] : useCase;
        }
      }
      Traversable t = useCase.getTraversable();
      t.onEntry(new TraversableContext(useCase.getDataScope()));
      for (String name : new String[] { "DiagramLayoutStyle", "ContainerLayoutStyle", "Orientation" })
      {
        JComboBox combo = (JComboBox) find(t.getComponent(), name);
        assertNotNull(combo, name);
        assertTrue(combo.getItemCount() > 1, name);
      }
      assertEquals(0, ((JComboBox) find(t.getComponent(), "DiagramLayoutStyle")).getSelectedIndex());
    });
  }

  /**
   * Each diagram type with a page holds in its default core the values that the code uses when one
   * is missing, so its pages show them: portrait pages, a synonym's base objects shown, sequence
   * messages oblique.
   */
  @Test
  public void defaultCoresHoldTheValuesUsedWhenMissing() throws Exception
  {
    if (!IdeTestStart.isLoaded(ModelerMenuAddin.class.getName()))
    {
      SwingUtilities.invokeAndWait(() -> IdeTestStart.showMainWindow("DiagramPreferencesTreeTest"));
      IdeTestStart.startAddins(false, null);
    }
    for (Iterator it = DiagramRoot.getTypes(); it.hasNext();)
    {
      RegisteredDiagram rd = DiagramRoot.getRegisteredDiagram(it.next().toString());
      if (rd.isPresentable() && !rd.isManagingOwnCores())
      {
        assertEquals(PageFormat.PORTRAIT, rd.getDefaultCoreProvider().getDefaultCore(rd).get("paperOrientation"), rd.getType());
      }
    }
    assertEquals(Boolean.TRUE, display("oxd_db", "Synonym").get("attributesOfClass"));
    for (String message : new String[] { "Message", "SMCreateMessage", "SMStopMessage", "SMReturnMessage", "SMAsyncMessage" })
    {
      assertEquals(0, display("oxd_seq", message).get("edgeType"), message);
    }
  }

  private static InfoMap display(String diagramType, String shapeType)
  {
    RegisteredDiagram rd = DiagramRoot.getRegisteredDiagram(diagramType);
    return (InfoMap) ((InfoMap) rd.getDefaultCoreProvider().getDefaultCore(rd).get(shapeType)).get("displayPreference");
  }

  /**
   * The Preferences dialog, sized for its first page, grows when a larger page is shown: the
   * database table's Constraints tab shows its check boxes at full size.
   */
  @Test
  public void preferencesDialogGrowsSoTheShownPageFits() throws Exception
  {
    if (!IdeTestStart.isLoaded(ModelerMenuAddin.class.getName()))
    {
      SwingUtilities.invokeAndWait(() -> IdeTestStart.showMainWindow("DiagramPreferencesTreeTest"));
      IdeTestStart.startAddins(false, null);
    }
    SwingUtilities.invokeLater(Main::showPreferences);
    JDialog dialog = IdeTestStart.waitForDialog(null);
    SwingUtilities.invokeAndWait(() ->
    {
      JTree tree = IdeTestStart.component(dialog, JTree.class, true);
      for (int row = 0; row < tree.getRowCount(); row++)
      {
        if ("Database".equals(tree.getPathForRow(row).getLastPathComponent().toString()))
        {
          tree.setSelectionRow(row);
        }
      }
    });
    SwingUtilities.invokeAndWait(() -> ((JComboBox) find(dialog, "ElementCombo", true)).setSelectedItem("Table"));
    // the dialog grows and is laid out again after the page changed
    IdeTestStart.waitFor("the Table page's Show Primary Key box to show at full size", () ->
    {
      Component box = find(dialog, "ShowPrimaryKey", false);
      return box.getWidth() >= box.getPreferredSize().width && box.getHeight() > 0;
    });
    SwingUtilities.invokeAndWait(() -> IdeTestStart.button(dialog, "Cancel", true, true).doClick());
  }

  /**
   * A change left with Cancel is not shown when Preferences opens again: the dialog shows the
   * settings, not its last pages.
   */
  @Test
  public void preferencesCancelledChangeIsNotShownAgain() throws Exception
  {
    if (!IdeTestStart.isLoaded(ModelerMenuAddin.class.getName()))
    {
      SwingUtilities.invokeAndWait(() -> IdeTestStart.showMainWindow("DiagramPreferencesTreeTest"));
      IdeTestStart.startAddins(false, null);
    }
    boolean[] shown = new boolean[2];
    for (int i = 0; i < 2; i++)
    {
      int round = i;
      SwingUtilities.invokeLater(Main::showPreferences);
      JDialog dialog = IdeTestStart.waitForDialog(null);
      SwingUtilities.invokeAndWait(() ->
      {
        javax.swing.AbstractButton grid = IdeTestStart.button(dialog, "Show Grid", true, true);
        shown[round] = grid.isSelected();
        grid.doClick();
        IdeTestStart.button(dialog, "Cancel", true, true).doClick();
      });
    }
    assertEquals(shown[0], shown[1]);
  }

  private static Component find(Component c, String name)
  {
    return find(c, name, false);
  }

  private static Component find(Component c, String name, boolean showingOnly)
  {
    if (name.equals(c.getName()) && (c.isShowing() || !showingOnly))
    {
      return c;
    }
    for (int i = 0; c instanceof Container && i < ((Container) c).getComponentCount(); i++)
    {
      Component found = find(((Container) c).getComponent(i), name, showingOnly);
      if (found != null)
      {
        return found;
      }
    }
    return null;
  }
}
