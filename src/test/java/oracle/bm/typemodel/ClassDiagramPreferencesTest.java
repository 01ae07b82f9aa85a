package oracle.bm.typemodel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.SwingUtilities;

import oracle.bm.commonIde.BaseCoreProvider;
import oracle.bm.commonIde.ui.diagrammer.DiagrammerOptions;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.ui.PanelContentHandler;
import oracle.ide.Ide;
import oracle.ide.marshal.xml.Object2Dom;
import oracle.ide.net.URLFactory;
import oracle.ide.panels.Navigable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The class diagram's preference pages: the diagram's page and the pages of each of its shape
 * types build (the host's Preferences dialog, which would show them, is not part of the start);
 * the options a former run stored are the ones used.
 */
public class ClassDiagramPreferencesTest
{
  /** Stores, as a former run did, diagram options in the settings of a new IDE folder before the start. */
  @BeforeAll
  public static void storeOptions() throws Exception
  {
    System.setProperty("ide.system.dir", Files.createTempDirectory("classprefs-system").toString());
    InfoMap core = new InfoMap();
    core.put("stored", Boolean.TRUE);
    HashMap<String, Object> data = new HashMap<>();
    data.put("DiagrammerOptions", new DiagrammerOptions(core));
    File file = new File(Ide.getSystemDirectory(), "settings/oracle.bm.xml");
    file.getParentFile().mkdirs();
    Object2Dom.newInstance().toDocument(data, "client-setting", URLFactory.newFileURL(file.getPath()));
  }

  @Test
  public void optionsStoredByAFormerRunAreUsedAfterTheStart() throws Exception
  {
    ClassDiagramStart.project();
    assertEquals(Boolean.TRUE, ((DiagrammerOptions) BaseCoreProvider.findLegacyRootOptions()).getCore().get("stored"));
  }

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
