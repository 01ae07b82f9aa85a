package oracle.bm.activitymodel.shape;

import java.awt.geom.Rectangle2D;

/**
 * This interface allows the implementation of the object to be dependent on
 * an underlying object type. This is needed to get the nodes to
 * work correctly with swimlanes and normal diagram view.
 */
public interface AMNode {
	
	/**
	 * This will do the shape if the underlying object is a shape.
	 * @param rectExtent
	 * @param nFlags
	 * @pre none
	 * @post none
	 */
    public void descShape(Rectangle2D.Float rectExtent, int nFlags);

	/**
     * This will set the local Swimlane extent storage.
	 * @param rectImageExtentDP
     * @pre none
     * @post none
     */
	public void setSwimlaneDiagramExtent(Rectangle2D.Float rectImageExtentDP);
	
	/**
     * This will get the local Swimlane extent storage.
     * @param rectExtent
     * @pre none
     * @post none
     * @return the rect in DP
     */
	public Rectangle2D.Float getSwimlaneDiagramExtent(Rectangle2D.Float rectExtent);
	
    /**
     * This will return the swimlane extent or the underlying object extent
     * depending on what is not currently being used.
     * @pre none
     * @post none
     * @return the rect in DP
     */
    public Rectangle2D.Float getOtherExtentStorage();

    /**
     * This will return the swimlane extent if it is being used or the 
     * object extent if the swimlane is not showing.
     * @param nIndex
     * @pre none
     * @post result <> null
     * @return the rect in DP
     */
    public Rectangle2D.Float getExtentStorage(int nIndex);
    
    /**
     * Invalidates the layout.
     * @pre none
     * @post none
     */
    public void invalidateLayout();

    /**
     * This will warp the edges on the node to it's caller rectangle
     * @pre none
     * @post none
     */
    public void warpEdgeEnds();

    /**
     * Gives the current subclass of AMNode's extent.  This is from the
     * normal diagram drawing.
     * @param r
     * @pre none
     * @post none
     * @return the updated Rectangle.Float passed in
     */
    public Rectangle2D.Float getExtent(Rectangle2D.Float r);

}
