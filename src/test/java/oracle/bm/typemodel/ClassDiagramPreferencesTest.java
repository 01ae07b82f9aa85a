package oracle.bm.typemodel;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Iterator;

import javax.swing.SwingUtilities;

import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.ui.PanelContentHandler;
import oracle.ide.panels.Navigable;

import org.junit.jupiter.api.Test;

/**
 * The class diagram's preference pages: the diagram's page and the pages of each of its shape
 * types build (the host's Preferences dialog, which would show them, is not part of the start).
 */
public class ClassDiagramPreferencesTest
{
  @Test
  public void preferencePagesOfTheClassDiagramBuild() throws Exception
  {
    Diagram diagram = ClassDiagramStart.newDiagram(ClassDiagramStart.project());
    RegisteredDiagram rd = diagram.getRegisteredDiagram();
    int[] pages = new int[1];
    StringBuilder types = new StringBuilder();
    SwingUtilities.invokeAndWait(() ->
    {
      try
      {
        assertNotNull(((Navigable) rd.getPreferencesUI()).getTraversable());
        for (Iterator it = rd.getRegisteredShapeTypes(); it.hasNext(); )
        {
          String type = it.next().toString();
          RegisteredShape rs = rd.getRegisteredShape(type);
          Object ui = rs.getPreferencesUI(rd, rs.getPresentationName(), type);
          if (ui instanceof PanelContentHandler)
          {
            pages[0] += build((PanelContentHandler) ui);
            types.append(type).append(' ');
          }
        }
      }
      catch (Exception e)
      {
        throw new IllegalStateException(e);
      }
    });
    String t = " " + types;
    assertTrue(t.contains(" UMLClass ") && t.contains(" UMLInterface ") && t.contains(" Association "), t);
    assertTrue(pages[0] > 10, pages[0] + " " + t);
  }

  /** Builds the page of the handler and of its sub-handlers; answers their number. */
  private static int build(PanelContentHandler h) throws Exception
  {
    assertNotNull(h.createUI());
    int n = 1;
    PanelContentHandler[] subs = h.getSubHandlers();
    for (int i = 0; subs != null && i < subs.length; i++)
    {
      n += build(subs[i]);
    }
    return n;
  }
}
