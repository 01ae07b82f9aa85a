package oracle.bm.commonIde.cmd;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.commonIde.node.ArtifactNode;
import oracle.bm.commonIde.node.NodeUtil;
import oracle.bm.data.DataElement;
import oracle.bm.edit.dialoginvocation.DialogInvokerRegistry;
import oracle.bm.edit.dialoginvocation.NoSuchPropertyDialog;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.Command;
import oracle.ide.model.Element;

/**
 * Operates on the set of selected pseudo-Leaf artifact nodes, causing a dialog to be opened 
 * for each selection.
 * 
 */
public class ArtifactOpenDialogCmd extends Command
{
    /**
     * The id is found or created from the string key, so every instance of this command shares one
     * id.
     */
    public static final int OPEN_DIALOG_CMD = Ide.findOrCreateCmdID("ArtifOpenDial");
    public static final String OPEN_DIALOG_CMD_CL = 
                               "oracle.bm.commonIde.cmd.ArtifactOpenDialogCmd";  

    /**
     * Creates a new ArtifactOpenDialogCmd.
     */
    public ArtifactOpenDialogCmd()
    {
        super(OPEN_DIALOG_CMD, NO_CHANGE);
    }

    public int doit() throws Exception
    {
        Context context = getContext();
        // The command can still be invoked after its project has closed; with no project there is
        // nothing to open, so it finishes as OK without doing anything.
        if (context.getProject() == null)
        {
            // project closed and command still enabled, project not yet reopened 
            return OK;
        }
        IModelerProjectContext modelerContext = IDEModelerProjectContext.
                                          getContextFor(context.getProject());
        
        // collect the set from each selected ArtifactNode
        Element[] elm = context.getSelection();
        // Set on the first ArtifactNode. Indexing therefore starts at most once per invocation,
        // before any node is loaded, and never when the selection holds no ArtifactNode.
        boolean indexed = false;
        for (int i = 0; i < elm.length; i++)
        {
            if (elm[i] instanceof ArtifactNode)
            { 
                if (!indexed) // avoid doing so N times when N selected
                {
                    indexed = true;
                    modelerContext.
                            getCache().
                                getPersistenceProvider().
                                    getMappingManager().
                                        initiateIndexing(context.getProject());
                }
                // A null result means the node could not be loaded, so no dialog is opened for it.
                DataElement de = NodeUtil.loadIntoCache(modelerContext, 
                                                        (ArtifactNode)elm[i]);
                if (de != null)
                {
                    try
                    {
                        DialogInvokerRegistry.getInstance().
												invoke(Ide.getMainWindow(), 
														modelerContext, 
														de, 
														null, 
														false);
                    }
                    catch (NoSuchPropertyDialog exc)
                    {
                        // no dialog registered for this element
                    } 
                }
            }
        }
        
        return OK;
    }
}
