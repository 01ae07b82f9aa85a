/*
 * Provides the project-specific steps for AbstractModelWizard in projects whose models live on the
 * modelers path. When a project is present, the package name is always empty, so default names are
 * probed directly in the base directory. The base directory is the first entry of the project's
 * modelers path. Nodes not hidden from the system navigator are added to and removed from the
 * project itself. The name dialog is NewModelPanel, with the diagram type as the file suffix.
 */
package oracle.bm.addinUtil;

import java.awt.Frame;
import java.net.URL;

import oracle.bm.commonIde.ModelNode;
import oracle.bm.commonIde.data.project.ModelerProjectSettings;
import oracle.bm.diagrammer.ui.NewModelPanel;
import oracle.ide.Context;
import oracle.ide.model.Folder;
import oracle.ide.model.Node;
import oracle.ide.model.Project;

public class CachelessModelWizard extends AbstractModelWizard
{
    public CachelessModelWizard(String diagramType)
    {
        super(diagramType);
    }

    protected String calculateContextPackageName(Context context)
    {
        Project project = context.getProject();
        if (project == null)
        {
            return null;
        }
        // An empty package makes invokeWizard's default-name search probe the base directory
        // itself.
        return "";
    }

    protected URL getDefaultBaseURL(Context context)
    {
        Project project = context.getProject();
        if (project == null)
        {
            return null;
        }

        // If there are no settings, an IllegalStateException is thrown. invokeWizard calls this
        // outside its try block, so the exception reaches its caller.
        ModelerProjectSettings settings = ModelerProjectSettings.ensureSettings(project);
        URL strSource = null;
        if (settings != null)
        {
            strSource = settings.getModelersPath().getFirstEntry();
        }
        else
        {
            throw new IllegalStateException("Unable to find modelers path");
        }
        return strSource;
    }

    protected Folder addDiagramNodeToProject(Project project, String strModelName,  Node node)
    {
        Folder theCont = null;
        ModelNode newNode = (ModelNode)node;
        // Only nodes not hidden from the system navigator are added. For those the project is returned
        // as the container, and otherwise null, so the later removal is skipped.
        if (!newNode.hasModelNodeAttribute(ModelNode.s_HIDE_SYSTEM_NAVIGATOR))
        {
            // add the dg node to the project
            project.add(newNode, true);
            theCont = project;
        }
        return theCont;

    }
    protected void removeDiagramNodeFromProject(Project project, Folder theCont, Node node)
    {
        ModelNode newNode = (ModelNode)node;
        if (!newNode.hasModelNodeAttribute(ModelNode.s_HIDE_SYSTEM_NAVIGATOR))
        {
            // remove the dg node from the project
            project.remove(newNode, true);
        }
    }
    
    /**
     * The diagram type is passed as the suffix. The last argument of the base contract is not
     * passed to the dialog.
     */
    protected String doModelDialog(Project project, Frame parent, String diagramType, String fileName, String packageName, URL path, boolean ignoreCase)
    {
        String suffix = getDiagramType(); 
        return NewModelPanel.showDialog(project, parent, null, diagramType, fileName, packageName, path, suffix);
    }

}
