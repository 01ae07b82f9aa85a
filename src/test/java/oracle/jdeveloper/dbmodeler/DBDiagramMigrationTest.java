/*
 * Checks that the project migration registered under ProjectMigrator.MIGRATOR_NAME upgrades a
 * database diagram saved in the old form. The test saves and closes a current diagram holding EMP,
 * stores an old-model id on the table, and rewrites the file with that id, the CID reference class
 * and no version header. After the migration, the file must again hold the version header and the
 * new id, and the reopened diagram must still show the table.
 */
package oracle.jdeveloper.dbmodeler;

import static oracle.jdeveloper.dbmodeler.DBDiagramTest.drop;
import static oracle.jdeveloper.dbmodeler.DBDiagramTest.newDiagram;
import static oracle.jdeveloper.dbmodeler.DBDiagramTest.newProject;
import static oracle.jdeveloper.dbmodeler.DBDiagramTest.onEdt;
import static oracle.jdeveloper.dbmodeler.DBDiagramTest.provider;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.DiagramView;
import oracle.ide.editor.EditorManager;
import oracle.ide.migration.MigrationInfo;
import oracle.ide.migration.NodeMigrator;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.ProjectMigrator;
import oracle.javatools.db.Table;
import oracle.jdeveloper.dbmodeler.data.resolve.DBERMaker;
import oracle.jdeveloper.dbmodeler.data.resolve.DBModelerId;
import oracle.jdeveloper.dbmodeler.util.DBUtil;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * A database diagram of the old version (references by CID, no DBDiagram version) is migrated
 * by the project migration that the add-in registers.
 */
public class DBDiagramMigrationTest
{
  @BeforeAll
  public static void start() throws Exception
  {
    // Uses the shared start, which loads the add-ins once and shows the main window.
    DBDiagramTest.start();
  }

  @Test
  public void oldDiagramIsMigratedWithTheProject() throws Exception
  {
    Project project = newProject();
    DiagramView view = newDiagram(project, "DB1");
    drop(view, "DatabaseTable", "EMP");
    Node node = view.getDoc().getApplicationContext().getContext().getNode();
    URL url = node.getURL();
    onEdt(() ->
    {
      // Closing the editor and uncaching the node make the migration and the reopen read the file
      // from disk, not a cached node.
      node.save();
      EditorManager.getEditorManager().closeEditor(EditorManager.getEditorManager().getCurrentEditor());
      NodeFactory.uncache(url);
      return null;
    });
    // The table keeps the id of the element it was made from in the old model.
    OfflineDBObjectProvider pr = provider(project);
    Table emp = (Table) pr.getObject("TABLE", pr.getDefaultSchema(), "EMP");
    Table update = (Table) DBUtil.getCopy(emp);
    // The table keeps its old-model id as a property, which is how the old reference in the file
    // can be matched to it after migration; the change goes through a copy because updateObject
    // takes the stored object and its replacement.
    update.setProperty("ID", "6c1a2b3d-0000-4000-8000-000000000001::SCHEMA1.EMP::DatabaseTable");
    pr.updateObject(emp, update);
    // The file written as the old version wrote it.
    Path file = new File(url.getPath()).toPath();
    // The table's id as the current format writes it in the diagram file.
    String newId = new DBModelerId(emp.getID()).toString();
    // Three replacements rebuild the old form: remove the version header, turn the reference class
    // back to CID, and put the old id where the new one was.
    String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8)
      .replace("<?Oracle-JDeveloper DBDiagram=\"1.1\"?>\n", "")
      .replace("class=\"o:d:DBID\"", "class=\"o:b:CID\"")
      .replace(newId, "6c1a2b3d-0000-4000-8000-000000000001::SCHEMA1.EMP::DatabaseTable");
    // Confirms the new id is gone, so finding it after migration can only come from the migration.
    assertFalse(text.contains(newId));
    Files.write(file, text.getBytes(StandardCharsets.UTF_8));

    NodeMigrator.getNodeMigrator(ProjectMigrator.MIGRATOR_NAME)
      .migrate(new MigrationInfo[] { new MigrationInfo(project, null) }, null);

    String migrated = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
    assertTrue(migrated.contains("DBDiagram=\"1.1\""));
    assertTrue(migrated.contains(newId));
    // No old id is left behind once every reference has been rewritten.
    assertFalse(migrated.contains("SCHEMA1.EMP::DatabaseTable"));
    DiagramView reopened = onEdt(() ->
      (DiagramView) ((AppContext) EditorManager.getEditorManager().openDefaultEditorInFrame(url)).getCurrentView());
    assertTrue(reopened.getDoc().contains(DBERMaker.makeER(emp)));
  }
}
