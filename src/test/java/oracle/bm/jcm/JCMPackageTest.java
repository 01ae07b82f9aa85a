/*
 * Checks that dropping the palette's Java package onto a new diagram makes the default package's
 * folder, along with the folders above it, when the project has no such folder yet, and that no
 * alert shows.
 */
package oracle.bm.jcm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import oracle.bm.addinUtil.IDEAppContext;
import oracle.ide.model.Project;
import oracle.jdeveloper.model.JavaProject;

import org.junit.jupiter.api.Test;

/** The palette's Java package on a project whose default package has no folder yet. */
public class JCMPackageTest
{
  @Test
  public void paletteMakesThePackageFolderAndTheFoldersAboveIt() throws Exception
  {
    Project project = JCMStart.start();
    // s_alerts is static and shared by every test of the run, so it is emptied before this test
    // checks it.
    JCMStart.s_alerts.clear();
    JavaProject.getInstance(project).setDefaultPackage("fresh.app");
    IDEAppContext ctx = JCMStart.newDiagram(project, JCMDiagramTest.wizard("fresh"));
    JCMStart.paletteDrop(ctx, "JavaPackage", 100, 100);
    String[] made = new File(project.getURL().getPath(), "src/fresh/app").list();
    // list() returns null when src/fresh/app was not made, and the null check covers that; the
    // drop must leave exactly one entry, whose name starts with "package".
    assertTrue(made != null && made.length == 1 && made[0].startsWith("package"), String.valueOf(made));
    assertEquals(List.of(), JCMStart.s_alerts);
  }
}
