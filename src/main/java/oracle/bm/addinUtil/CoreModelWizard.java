/*
 * Supplies the project-specific steps of a model wizard for diagrams kept in a modeler project.
 * The project's modeler context, looked up from the IDE project, provides the model cache, the
 * modelers path and the default location. The wizard uses it to suggest a package from a selected
 * package node, to give a default base URL, and to show the new-model dialog once the project's
 * indexing has started. Adding a diagram node first ensures its package path exists inside a cache
 * transaction. Removal mirrors addition by skipping nodes that were never added.
 */
package oracle.bm.addinUtil;

import java.awt.Frame;
import java.net.URL;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.common.ui.NewModelPanel;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.commonIde.ModelNode;
import oracle.bm.commonIde.node.PackageNode;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.data.transaction.NoActiveTransactionException;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.uml.metamodel.MMUMLContainer;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.Folder;
import oracle.ide.model.Node;
import oracle.ide.model.Project;

/**
 * Default implementation of a model wizard.
 */
public class CoreModelWizard extends AbstractModelWizard
{
    /**
     * Create an instance.
     * @param diagramType the diagram type.
     */
    public CoreModelWizard(final String diagramType)
    {
        super(diagramType);
    }

    /**
     * For a selected package node, its URL is made relative to the modelers path, the part from
     * the last dot on is dropped, and slashes become dots, so "a/b/c.x" gives "a/b/c" and then
     * "a.b.c". Any other element falls back to the superclass; with no project the result is null.
     */
    protected String calculateContextPackageName(final Context context)
    {
        Project v_project = context.getProject();
        if(v_project == null)
            return null;
        final IModelerProjectContext v_bmpContext = IDEModelerProjectContext.getContextFor(v_project);
        IProjectCache v_bmc = v_bmpContext.getCache();
        if (context.getElement() instanceof PackageNode)
        {
            String packPathName = v_bmpContext.getModelersPath().toRelativePath
                (((PackageNode)context.getElement()).getURL());
            return packPathName.substring(0, packPathName.lastIndexOf('.')).replace('/', '.');
        }

        return super.calculateContextPackageName(context);
    }

    /**
     * Returns null when the context has no project; otherwise project settings are ensured before
     * the default location is read.
     */
    protected URL getDefaultBaseURL(Context context)
    {
        Project v_project = context.getProject();
        if(v_project == null)
            return null;
        final IModelerProjectContext v_bmpContext = IDEModelerProjectContext.getContextFor(v_project);
        v_bmpContext.ensureModelerProjectSettings();
        return v_bmpContext.getDefaultLocation();
    }

    /**
     * Returns the project when the node was added. Returns null when the node has model node
     * attribute s_HIDE_SYSTEM_NAVIGATOR, when creating the package path fails validation, or on any other exception,
     * which is printed.
     */
    protected Folder addDiagramNodeToProject(Project v_project, String strModelName, Node node)
    {
        ModelNode newNode = (ModelNode)node;
        final IModelerProjectContext v_bmpContext = IDEModelerProjectContext.getContextFor(v_project);
        IProjectCache v_bmc = v_bmpContext.getCache();
        try
        {
            // Register the diagram in its container and the Project
            if(newNode.hasModelNodeAttribute(ModelNode.s_HIDE_SYSTEM_NAVIGATOR))
                return null;
            // The package path is everything before the last slash, so "a/b/Diag" gives "a/b",
            // while a name with no slash gives an empty path.
            int packagePathEnd = strModelName.lastIndexOf('/');
            if(packagePathEnd == -1)
                packagePathEnd = 0;
            String packagePath = strModelName.substring(0, packagePathEnd);
            DataElement v_package = null;
            try
            {
                // The path is created inside its own transaction; on a validation failure the
                // alert is shown, the transaction is aborted (a missing transaction is ignored),
                // and the node is not added.
                v_bmc.getTransactionManager().openTransaction();
                v_package = PackageUtil.ensurePackagePath(v_bmc, packagePath, "/$", MMUMLContainer.ME$);
                v_bmc.getTransactionManager().closeTransaction();
            }
            catch (ValidationException ex)
            {
                ex.showAlert(Ide.getMainWindow());
                try
                {
                    v_bmc.getTransactionManager().abortTransaction();
                }
                catch (NoActiveTransactionException nate)
                {
                }
                return null;
            }
            // The node joins the project only after its package path exists.
            v_project.add(newNode, true);
            return v_project;
        }
        catch(Exception ex)
        {
            // Any other exception is printed and the method returns null.
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * This mirrors addDiagramNodeToProject: nodes with model node attribute s_HIDE_SYSTEM_NAVIGATOR were never added, so
     * they are not removed.
     */
    protected void removeDiagramNodeFromProject(
        Project v_project,
        Folder theCont,
        Node node)
    {
        // The node must be a ModelNode, or the cast fails.
        ModelNode newNode = (ModelNode)node;
         if(!newNode.hasModelNodeAttribute(ModelNode.s_HIDE_SYSTEM_NAVIGATOR))
            v_project.remove(newNode, true);

    }

    protected String doModelDialog(Project v_project,
                                   Frame parent,
                                   String type,
                                   String name,
                                   String defaultPackage,
                                   URL path,
                                   boolean error)
    {
        final IModelerProjectContext v_bmpContext = IDEModelerProjectContext.getContextFor(v_project);
        IProjectCache v_bmc = v_bmpContext.getCache();
        if(v_bmc != null)
        {
            // Indexing is started before the dialog opens, and the diagram type is passed as the
            // file suffix. The result is null when the project has no cache.
            v_bmc.getPersistenceProvider().getMappingManager().initiateIndexing(v_project);

            String suffix = getDiagramType();
            return NewModelPanel.showDialog(v_project,
                                            parent,
                                            null,
                                            type,
                                            name,
                                            defaultPackage,
                                            path,
                                            suffix,
                                            v_bmc);
        }
        return null;
    }
}
