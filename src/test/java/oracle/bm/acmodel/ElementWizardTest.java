/*
 * Drives the association wizard from start to end: it runs the wizard from a queued event-thread
 * task, fills the dialog's name field, presses OK, then checks that the wizard reported success
 * and that the artifact file exists.
 */
package oracle.bm.acmodel;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import oracle.bm.typemodel.ClassDiagramStart;
import oracle.ide.AddinManager;
import oracle.ide.Context;

import org.junit.jupiter.api.Test;

/** The gallery's new UML element wizards: the element's dialog, then its artifact file. */
public class ElementWizardTest
{
  @Test
  public void newAssociationWizardWritesTheArtifact() throws Exception
  {
    Context context = ClassDiagramStart.project();
    ACUMLAssociationWizard wizard =
      (ACUMLAssociationWizard) AddinManager.getAddinManager().getAddin(ACUMLAssociationWizard.class.getName());
    boolean[] made = new boolean[1];
    // Queued rather than waited on, so the test thread stays free to fill and close the dialog the
    // wizard shows.
    SwingUtilities.invokeLater(() -> made[0] = wizard.invoke(context));
    JDialog dialog = ClassDiagramStart.waitForDialog(null);
    SwingUtilities.invokeAndWait(() -> ClassDiagramStart.field(dialog, "Association1").setText("Places"));
    ClassDiagramStart.click(dialog, "OK");
    // An empty task waited on here lets work already queued finish before the result is read.
    SwingUtilities.invokeAndWait(() -> { });
    assertTrue(made[0]);
    File project = new File(context.getProject().getURL().getPath());
    // For a project folder "my-app" this is model/myapp/Places.oxm_ass, since hyphens are dropped.
    File artifact = new File(new File(new File(project, "model"), project.getName().replace("-", "")), "Places.oxm_ass");
    assertTrue(artifact.isFile(), artifact.toString());
  }
}
