package oracle.bm.activitymodel.shape;

import java.awt.geom.Rectangle2D;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.helper.Polyline;

/**
 * The AMEdge interface is used so to keep flexibility in making the edge
 * interface dependent on what interface is needed for it's use in the 
 * AM app. This is necessary due to the very direct dependence between 
 * the AMTransition and it's AMDottedEdge. This dependence makes the 
 * AMDottedEdge adapt itself to the desire and need of the owner 
 * AMTransition for it's Swimlane support.
 */
public interface AMEdge {

	/**
	 * Gets the alt Polyline of the implementation.  This Polyline may be the
	 * true underlying Polyline or the local storage version depending on the 
	 * implementation.
	 * @pre none
	 * @post none
	 * @return the alt Polyline that has been mutated through the UI.
	 */
	public Polyline getOtherPathRef();
	
	/**
	 * Gets the local saved Polyline of the classes implementation.  This will
	 * be present irrespective of the underlying type of Polyline reference
	 * being delegated to.
	 * @pre none
	 * @post result <> null
	 * @return the saved local storage Polyline
	 */
    public Polyline getSwimlanePathRef();
    
	/**
	 * This will set the source reference of the underlying type of implementation.
	 * @param er
	 * @pre none
	 * @post none
	 */
    public void setSrcReference(ElementReference er);
	
    /**
	 * This will set the destination reference of the underlying type of implementation.
	 * @param er
	 * @pre none
	 * @post none
	 */
    public void setDstReference(ElementReference er);

    /**
	 * This will invalidate the layout of the underlying type of class.
	 * @pre none
	 * @post none
	 */
    public void invalidateLayout();
	
    /**
     * Gets the source node of the edge.
     * @pre none
     * @post none
     * @return the source EdgeTargetElement
     */
    public EdgeTargetElement getSrcNode();

    /**
     * Gets the destination node of the edge.
     * @pre none
     * @post none
     * @return the destination EdgeTargetElement
     */
    public EdgeTargetElement getDstNode();
    
    /**
     * Gets the root data node of the underlying type of object.
     * @pre none
     * @post none
     * @return the Infomap 
     */
    public InfoMap getRootDataNode();
	
	
	/**
	 * This will warp the end of the line to the new rectangles end position.
	 * @param bSrc
	 * @param node
	 * @param rectNodeDP
	 * @pre none
	 * @post none
	 */
    public void warpEnd(boolean bSrc, EdgeTargetElement node,
						Rectangle2D.Float rectNodeDP);
  
}
