package oracle.bm.common.dropHandler;

import java.util.ArrayList;
import java.util.List;

import oracle.bm.common.CmnAppContext;
import oracle.bm.common.Util;
import oracle.bm.commonIde.explorer.ArtifactFolder;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.dropHandler.BaseDropHandler;

/**
 * Drop handler that turns dropped artifact folders into element references for the target diagram.
 */
public class ArtifactFolderDropHandler extends BaseDropHandler
{
    public ArtifactFolderDropHandler() {
    }

    /**
     * This drop handler does not require an explicit test for the same project.
     * @return false
     */
    public boolean requiresSameProject() {
        return false;
    }

    /**
     * Is the object an artifact folder?
     * @param view the drop target.
     * @param object the droppee.
     * @return true if it is
     */
    public boolean interested(DiagramView view, Object object)
    { 
        return (object instanceof ArtifactFolder);
    }

    /**
     * List the modeler objects from the given data objects.
     * @param view the drop target.
     * @param object the droppees.
     * @return a List of Object of modelers matching the data objects.
     */
    public List processObjects(DiagramView view, Object[] object)
        throws Exception
    {
        final CmnAppContext ctx = ((CmnAppContext) 
                                   view.getDoc().getApplicationContext());
        final IDataElementManager cache = ctx.getModelerCache();
        
        List theRet = new ArrayList();
        for (int i = 0; i < object.length; i++)
        {
            // The cast holds only because interested() accepts nothing but ArtifactFolder objects.
            ArtifactFolder node = (ArtifactFolder) object[i];
            DataElement de = cache.getDataElementById(node.giveElementId());
                
            // One entry is added per dropped folder, in drop order, from the element looked up by
            // the folder's id.
            theRet.add(Util.makeER(de));
        }
        return theRet;
    }
}
