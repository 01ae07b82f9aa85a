package oracle.bm.typemodel.shape;

import oracle.bm.common.CmnAppContext;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoTuple;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.helper.ArrowHead;
import oracle.bm.diagrammer.shape.impl.GenericDottedEdge;
import oracle.bm.uml.metamodel.MMModelElement;

/**
 * A virtual edge that represents a Dependency.
 */
public class TMDepends extends GenericDottedEdge
{
    // mask to be used in conjunction with the label exclusion mask.
    public static int s_MASK_FOR_LABELS = 32;
    
    /**
     * Constructor to be used when creating a new edge
     */
    public TMDepends( ElementReference elemRef, EdgeTargetElement src, EdgeTargetElement dst )
    {
        // Both constructors set the same arrow glyph, so new edges and edges restored from an
        // InfoMap look alike.
        super(elemRef, s_MASK_FOR_LABELS, src, dst);    	
    	getPathRef().setLastGlyph(new ArrowHead(ArrowHead.OPEN_HEAD, 6, 6, 100));
    }
    
    /**
     * Constructs the edge from the information in the specified InfoMap.
     */
    public TMDepends( InfoMap map )
    {
        super(map, s_MASK_FOR_LABELS);
        getPathRef().setLastGlyph(new ArrowHead(ArrowHead.OPEN_HEAD, 6, 6, 100));
    }
    
    
    protected final void loadNameFrom(IProjectCache rcu, DataElement de) throws Exception 
    {
        // The shape name is looked up exactly as spelled here. A missing shape skips the name
        // load.
        DiagramShape  nameShape   = getShape( "starbordName" ); 
        if(nameShape != null)
        {
            String name = (String)de.getProperty(MMModelElement.NAME);
            // A null name is shown as an empty string.
            if (name == null)
                name = "";
            nameShape.setDisplayProperty("textShape", 
                                new InfoTuple(getPrimaryElement(), name));
            // This binds the label to the element's NAME property so it can be edited.
            nameShape.setDisplayProperty("dataSlotProperty", 
                    MMModelElement.NAME.getName());
        }        
    }    
    
    
    // Reloads the name from the referenced element, or removes the edge if
    // that element no longer exists.
    public void notifyChange() throws Exception
    {
        // This lookup is outside the try block, so failures here propagate to the caller.
        IProjectCache rcu = 
            ((CmnAppContext)getDiagram().getApplicationContext()).getModelerCache();
        try
        {
            DataElement de = null;
            try
            {
                // An unresolved reference is treated the same as a missing element.
                de = (DataElement)getPrimaryElement().getElementReferenced(
                                                  getDocument().getApplicationContext());
            }
            catch(UnresolvedElementException urex)
            {
                // ok, go on.
            }
            // A removed edge returns before super.notifyChange is called.
            if(de == null)
            {
                // The element referenced does not exist, so we must remove this object.
                ((DiagramElementContainer)getParentDiagramElement()).removeShape(this);
                return;
            }
            // Other failures are printed, and super.notifyChange still runs.
            loadNameFrom(rcu, de);
        }
        catch(Exception ex) {ex.printStackTrace();}
        super.notifyChange();
    }
}
