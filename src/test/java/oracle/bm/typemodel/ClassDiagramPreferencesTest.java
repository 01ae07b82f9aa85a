package oracle.bm.typemodel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import oracle.bm.commonIde.BaseCoreProvider;
import oracle.bm.commonIde.ui.diagrammer.DiagrammerOptions;
import oracle.bm.data.InfoMap;
import oracle.ide.Ide;
import oracle.ide.marshal.xml.Object2Dom;
import oracle.ide.net.URLFactory;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The class diagram's preferences: the options a former run stored are the ones used. */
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
}
