/*
 * Wizard that creates "oxd_db" diagrams and decides where each new diagram node is placed in the
 * project.
 */
package oracle.jdeveloper.dbmodeler.diagram;

import oracle.bm.addinUtil.CoreModelWizard;
import oracle.bm.commonIde.ModelNode;
import oracle.bm.commonIde.data.project.ModelerProjectSettings;
import oracle.ide.model.ContentSet;
import oracle.ide.model.Folder;
import oracle.ide.model.Node;
import oracle.ide.model.Project;

public class DBModelWizard
  extends CoreModelWizard
{
  public DBModelWizard() { super("oxd_db"); }

  @Override
  protected Folder addDiagramNodeToProject(Project project, String strModelName, Node node) {
    // The cast assumes that the wizard always hands over a ModelNode.
    ModelNode newNode = (ModelNode)node;
    if (!newNode.hasModelNodeAttribute(ModelNode.s_HIDE_SYSTEM_NAVIGATOR)) {
      ContentSet cs = ModelerProjectSettings.getSettings(project).getContentSet();

      if (cs != null) {
        project.add(newNode, cs.getContentSetName());
      }
      return project;
    }
    return null;
  }
}
