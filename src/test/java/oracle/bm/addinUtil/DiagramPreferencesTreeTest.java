package oracle.bm.addinUtil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import oracle.bm.commonIde.ui.diagrammer.DiagrammerConfigurableUI;
import oracle.ide.config.IdeSettings;
import oracle.ide.panels.Navigable;

import org.junit.jupiter.api.Test;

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
}
