package oracle.bm.jcm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.List;

import javax.swing.SwingUtilities;

import oracle.bm.addinUtil.IDEAppContext;
import oracle.ide.model.Project;
import oracle.ideimpl.Main;

import org.junit.jupiter.api.Test;

/** A class diagram follows a source file changed on disk by another program once the main window is activated. */
public class JCMActivationTest
{
  @Test
  public void activationShowsAFieldAddedOnDisk() throws Exception
  {
    Project project = JCMStart.start();
    JCMStart.s_alerts.clear();
    File a = JCMStart.write(project, "q/A.java", "package q;\n\npublic class A\n{\n}\n");
    IDEAppContext ctx = JCMStart.newDiagram(project, JCMDiagramTest.wizard("activation"));
    JCMStart.drop(ctx, JCMStart.javaNode(a));
    JCMStart.write(project, "q/A.java", "package q;\n\npublic class A\n{\n  private int added;\n}\n");
    SwingUtilities.invokeAndWait(Main::reloadChangedSources);
    JCMStart.settle();
    assertEquals(List.of("q.A::added"), JCMStart.entries(JCMStart.shape(ctx.getCurrentDiagram(), "A"), "attributesOfClass"));
    assertEquals(List.of(), JCMStart.s_alerts);
  }
}
