package oracle.bm.sequence.shape;

import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import oracle.bm.common.shape.CDiagramEdge;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.ActionStep;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.PageView;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.helper.ArrowHead;
import oracle.bm.diagrammer.shape.helper.Glyph;
import oracle.bm.diagrammer.shape.helper.Polyline;
import oracle.bm.diagrammer.shape.layout.BaseEdgeLayoutManager;
import oracle.bm.diagrammer.shape.layout.ShapeLayoutManager;
import oracle.bm.diagrammer.util.BaseShapeSet;
import oracle.bm.diagrammer.util.GraphicalProperties;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.diagrammer.util.ViewContext;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.render.geom.MRTransform;
import oracle.bm.sequence.event.LifelineChangeEvent;
import oracle.bm.uml.metamodel.MMLifeline;
import oracle.bm.uml.metamodel.MMMessage;

/**
 * SMMessage represents a message edge of the sequence diagram.
 */
public class SMMessage extends CDiagramEdge {
    /**
     * The mask is passed to every constructor; being public and not final, changing it affects
     * messages created afterwards.
     */
    public static int s_MASK_FOR_LABELS = 32;

    public static final float headsize = 7.5f;
    private transient boolean    m_isDragTag  = false;
    private transient DiagramView m_dragView  = null;
    private transient String     m_messageType = null;


    /**
     * Create a message edge tied to the element ref, running from srcNode to dstNode.
     */
    public SMMessage(
        ElementReference elem,
        EdgeTargetElement srcNode,
        EdgeTargetElement dstNode) {
        super(elem, s_MASK_FOR_LABELS, srcNode, dstNode);
    }


    public SMMessage(InfoMap im) {
        super(im, s_MASK_FOR_LABELS);
    }

        // Re-implemented to provide end-cap and line styles
    protected void loadOtherData(IProjectCache rcu, DataElement de) throws Exception {
		super.loadOtherData(rcu, de);
        
        Object messageType = de.getProperty(MMMessage.MESSAGE_TYPE);
        Glyph  glyph;
        
        // The message type property must be present, since equals is called on it directly.
        if (messageType.equals(MMMessage.MESSAGE_TYPE_val.ASYNCH_CALL) ||
            messageType.equals(MMMessage.MESSAGE_TYPE_val.ASYNCH_SIGNAL) ||
            messageType.equals(MMMessage.MESSAGE_TYPE_val.ASYNCH_CREATE) ||
            messageType.equals(MMMessage.MESSAGE_TYPE_val.ASYNCH_DESTROY))
           glyph = new ArrowHead(
                         ArrowHead.OPEN_HEAD,
                         6f, 6f, 100f);
        else
           glyph = new ArrowHead(
                         ArrowHead.FILLED_HEAD,
                         6f, 6f, 100f);

        // The path must be a Polyline for the end glyph to be set.
        Polyline rt = getPathRef();
        rt.setLastGlyph(glyph);

        // set line style
        int lineType = PageView.BMJ_LINESTYLE_SOLID;
        if (messageType.equals(MMMessage.MESSAGE_TYPE_val.SYNCH_CREATE) ||
            messageType.equals(MMMessage.MESSAGE_TYPE_val.SYNCH_DESTROY) ||
            messageType.equals(MMMessage.MESSAGE_TYPE_val.ASYNCH_CREATE) ||
            messageType.equals(MMMessage.MESSAGE_TYPE_val.ASYNCH_DESTROY))
           lineType      = PageView.BMJ_LINESTYLE_DASH; // create and destroy messages
        else if (messageType.equals(MMMessage.MESSAGE_TYPE_val.SYNCH_RETURN) ||
                 messageType.equals(MMMessage.MESSAGE_TYPE_val.ASYNCH_RETURN))
           lineType = PageView.BMJ_LINESTYLE_OTHER_DASH; // return messages

        // Create and destroy messages are dashed, returns use the other dash, every other type is
        // solid.
        setPropertyObject(GraphicalProperties.LINE_TYPE, new Integer(lineType));

        // update lifeline if the message type has changed
        if (m_messageType != null && !messageType.equals(m_messageType)) {
            // Runs only on a reload where the type differs from the last one recorded; the first
            // load just records it. Both ends must be ExecutionOccurrence and the destination's
            // parent an SMLifeline, or the casts fail.
            ExecutionOccurrence dstNode =
                (ExecutionOccurrence)getDstNode();
            ExecutionOccurrence srcNode =
                (ExecutionOccurrence)getSrcNode();
            SMLifeline          lifeline = (SMLifeline)dstNode.getParentDiagramElement();
            getDiagram().notifyDocChange(
                new LifelineChangeEvent(srcNode, srcNode.getExtent(new Rectangle2D.Float()),
                                        LifelineChangeEvent.EXECUTION_OCCURRENCE_RESIZED));
            lifeline.invalidateLayout();
                lifeline .warpEdgeEnds();
        }
        // Recorded after the comparison above so the next load can detect a type change; the
        // property must hold a String.
        m_messageType = (String)messageType;
    }

        
    public void rerouteEdgeForTargetMove(boolean bIsSrc,
                                         float xDiff, float yDiff,
                                         MRTransform t) {

        // case: source and destination are the same element; self call
        if ((getSrcNode().isConnectionPoint() ?
             (EdgeTargetElement)getSrcNode().getParentDiagramElement() :
             (ExecutionOccurrence)getSrcNode()).equals(
            (getDstNode().isConnectionPoint() ?
             (EdgeTargetElement)getDstNode().getParentDiagramElement() :
             (ExecutionOccurrence)getDstNode()))) {

            // Both ends resolve to the same element (a connection point counts as its parent), so
            // the message is laid out again as a pigs ear and the move deltas and transform are
            // ignored.
            createWellFormedPigsEar();

        } else {

        // reroute the message to the RC location

            boolean isReturn = oracle.bm.sequence.Util.isMessageReturn(this);
            boolean isCreate = oracle.bm.sequence.Util.isMessageCreate(this);
    
            Rectangle2D.Float srcRect = getSrcNode().getExtent(new Rectangle2D.Float());
            Rectangle2D.Float dstRect = getDstNode().getExtent(new Rectangle2D.Float());

            Point2D.Float  startPoint = getPathRef().getStartPoint();
            Point2D.Float    endPoint = getPathRef().getEndPoint();

            float           lowerOverlap = Math.max(srcRect.y, dstRect.y); // RC can be EO or ES
            float           upperOverlap = Math.min(srcRect.y, dstRect.y); // RC can be EO or ES
            float          nestingOffset = 1f * ((isReturn)? -1.0f : 1.0f);
            // Calls sit 1 unit below the lower of the two tops; e.g. source top 100 and
            // destination top 140 give 141. Returns are moved to the bottom of their source below.
            float                  newY = lowerOverlap + nestingOffset;

            if (isReturn)              // if return, its source moves down
               newY = (srcRect.y + srcRect.height);
    
            // Async messages move their start only when the source end is dragged, keeping their
            // own y shifted by yDiff; the end still goes to newY below.
            if (oracle.bm.sequence.Util.isMessageAsync(this) == true) { // if async
               if (bIsSrc)        // if the call is triggered from its source corner
                  getPathRef().setStartPoint(
                       new Point2D.Float(
                             // startPoint(fixed) closer to source than endPoint (on dst node)
                             ((startPoint.x > endPoint.x)?
                                 srcRect.x               : // on left edge
                                 srcRect.x + srcRect.width   // on right edge
                              ),
                              (float)
                              (startPoint.getY() + yDiff)
                       ));
            } else {
               // Sync starts snap to the source edge that faces the destination, plus 5 units per
               // container counted by the source; e.g. a count of 2 shifts x by 10.
               getPathRef().setStartPoint(
                    new Point2D.Float(
                          // startPoint(fixed) closer to source than endPoint
                          ( ((startPoint.x > endPoint.x) ?
                               srcRect.x                 : // on left edge
                               srcRect.x + srcRect.width   // on right edge
                           )                   +
                           ((ExecutionOccurrence)getSrcNode()).countContainers() * 5),
                           newY
                    ));
            }
            // The destination's parent must be an SMLifeline. A create message lying above the
            // bottom of that rectangle ends on it instead of on the destination extent.
            Rectangle2D.Float RCRect = ((SMLifeline)getDstNode().getParentDiagramElement()).getTopBoxBottomHalfPosition(new Rectangle2D.Float());
            if(isCreate && newY < ( RCRect.y + RCRect.height)){
            	dstRect=RCRect;
            }
            // The facing edge is chosen from the old start and end x: if the start was right of
            // the end, the end goes on the destination's right edge.
            getPathRef().setEndPoint(
                 new Point2D.Float(
                       // endPoint                 closer to source than startPoint
                       ( ((startPoint.x > endPoint.x) ?
                         (dstRect.x + dstRect.width)  : // on right edge
                         (dstRect.x)                    // on left edge
                         )                   +
                        ((ExecutionOccurrence)getDstNode()).countContainers() * 5),
                        newY
                 ));
        }
    }


    public void rerouteEdgeForBothTargetMove(
        float xTransLP, float yTransLP, MRTransform t, boolean isPigsEar) {

        super.rerouteEdgeForBothTargetMove(xTransLP, yTransLP, t, isPigsEar);
    }


    /**
     * True unless both ends are moving, so a message is rerouted whenever only one end moves.
     */
    protected boolean nodeSnapOnBothTargetMode() {

        // do not preserve dogsLeg for Message, i.e.
        // always reroutes the message to the RC location

        // check [a] Source node is not moving
        //       [b] Destination node is not moving
        return ((getSrcNode().isMoving() == false) ||
                (getDstNode().isMoving() == false));
    }


    /**
     * Moves the message vertically while it is dragged without its destination.
     */
    public void rerouteEdgeForSegmentMove(float x, float y, MRTransform t) {
        // Only drags started by startMove with the drag tag set move the message here.
        if(!m_isDragTag)
            return;

        // The device delta is converted to logical units as a dimension, so it is treated as a
        // distance, not a point.
        MRDimension zCursorStartCoord = new MRDimension(x, y);
        t.DPtoLP(zCursorStartCoord);
        x = zCursorStartCoord.width;
        y = zCursorStartCoord.height;

        float edgey   = (getPathRef().getStartPoint()).y;
        float shapey  = getSrcNode().getExtent(new Rectangle2D.Float()).y;
        // The new offset of the start below the source top; e.g. start 120, source top 100 and y
        // of -30 give -10, so the move is refused.
        float targetDiff = edgey - shapey + y;

        // move the origin point, but not above the top of the source
        if(targetDiff >= 0) { // x=0 always
            // Only vertical movement is applied.
            getPathRef().translate(0, y, true, true);
        }
    }


    public int rerouteEdgeForGrabBarMove(int nSegIdx, Point2D.Float point, MRTransform t) {
        return super.rerouteEdgeForGrabBarMove(nSegIdx, point, t);
    }


    /**
     * Lays out a message to self as a pigs ear to the right of the
     * source and destination shapes; return messages start at the
     * bottom of their source.
     */
    public void createWellFormedPigsEar() {

        // If the element cannot be resolved, the message is laid out as a non-return.
        boolean isReturn = false;       // see if this message is a return
    	try {
        	DataElement de = (DataElement) getPrimaryElement().getElementReferenced(getDiagram().getApplicationContext());
        	Object messageType = de.getProperty(MMMessage.MESSAGE_TYPE);
        	// set if anyone of the two return message types.
        	if (messageType.equals(MMMessage.MESSAGE_TYPE_val.SYNCH_RETURN) ||
        		messageType.equals(MMMessage.MESSAGE_TYPE_val.ASYNCH_RETURN))
        			isReturn = true;
        }
        catch (UnresolvedElementException e) { }

        // Intermediate points are cleared first so the path ends up with exactly the four points
        // built below.
        getPathRef().removeIntermediatePoints();
        Point2D.Float startPoint = getPathRef().getStartPoint();
        Point2D.Float endPoint = getPathRef().getEndPoint();

        Shape sourceShape = getSrcNode().getWarpShape();    // shape for source node
        Rectangle2D sourceRectangle = sourceShape.getBounds2D();
        Shape destShape = getDstNode().getWarpShape(); // shape for destination node
        Rectangle2D destinationRectangle = destShape.getBounds2D();

        double rightSideOfSource = (sourceRectangle.getX() + sourceRectangle.getWidth());
        double rightSideOfDestination = (destinationRectangle.getX() + destinationRectangle.getWidth());

        if (!isReturn) {
        	// non-return calls to self:
        	double justBeforeChild =  destinationRectangle.getY() - 5d;
        	double middleOfSource = sourceRectangle.getX() + sourceRectangle.getWidth()/2d;

        	// check source shape for intersection
            Point2D.Float rightMostIntersect = MRGeomUtils.intersect(sourceShape, 
            		new Point2D.Float((float)middleOfSource, (float)justBeforeChild),
            		new Point2D.Float((float)rightSideOfSource, (float)justBeforeChild),
            		true);

            if(rightMostIntersect != null){
            	startPoint.setLocation(rightMostIntersect);
            }else{
            	startPoint.setLocation(sourceRectangle.getX() + sourceRectangle.getWidth(), sourceRectangle.getY());
            }
        	endPoint.setLocation(rightSideOfDestination, destinationRectangle.getY());
        }else{
        	// Returns start at the bottom-right of the source and end just below that height on
        	// the destination.
        	double bottomOfSource = sourceRectangle.getY() + sourceRectangle.getHeight();
        	double bottomOfSourceAndAbit = bottomOfSource + 4.761905193328857;
            double middleOfDestination = destinationRectangle.getX() + destinationRectangle.getWidth()/2d;
            
            // check destination shape for intersection
            Point2D.Float rightMostIntersect = MRGeomUtils.intersect(destShape, 
                    new Point2D.Float((float)middleOfDestination, (float)bottomOfSourceAndAbit), 
                    new Point2D.Float((float)rightSideOfDestination, (float)bottomOfSourceAndAbit),
                    true);
            
        	startPoint.setLocation(rightSideOfSource, bottomOfSource);
            if(rightMostIntersect != null){
            	endPoint.setLocation(rightMostIntersect);
            }else{
            	endPoint.setLocation(rightSideOfDestination, bottomOfSourceAndAbit);
            }
        }
        // The points taken from the path were changed in place; they are written back explicitly.
        getPathRef().setStartPoint(startPoint);
        getPathRef().setEndPoint(endPoint);
        Rectangle2D extTemp = (!isReturn? destinationRectangle  : sourceRectangle);
        float multiplier = 1.75f;
        // The corner x is 1.75 widths from the left of the reference box; e.g. x 100, width 10
        // give 117.5.
        getPathRef().insertPointAt(1, new Point2D.Float((float)(extTemp.getX() + extTemp.getWidth()*multiplier), endPoint.y));
        // Inserted at index 1 after the other corner, pushing it to index 2, so the order is
        // start, corner at start y, corner at end y, end.
        getPathRef().insertPointAt(1, new Point2D.Float((float)(extTemp.getX() + extTemp.getWidth()*multiplier), startPoint.y));
    }


    public void startMove(DiagramView view) {

        boolean amIInSelection = view.isSelected(this);
        boolean isDestinationSelected = view.isSelected(getDstNode());
        boolean amIReturn = oracle.bm.sequence.Util.isMessageReturn(this);
    
         /* I am in selection, but not by virtue of my destination being in selection,
         * and I am not a return message, so I need to translate the start point but
         * not allow the end point to move.
         */
        m_isDragTag = amIInSelection && !isDestinationSelected && !amIReturn;
        if(m_isDragTag){
            m_dragView = view;
            view.addToSelection(getDstNode());
        }else{
            super.startMove(view);
        }
    }
    
    public void abortMove() {
        // A move that did not take place (a click) leaves the destination it selected out again.
        if(m_dragView != null)
            m_dragView.removeFromSelection(getDstNode());
        m_dragView = null;
        // you need to check if this is a self-call
	   EdgeTargetElement startComponent = getSrcNode().isConnectionPoint()?
			(EdgeTargetElement)getSrcNode().getParentDiagramElement() :
			getSrcNode();
       EdgeTargetElement endComponent   = getDstNode().isConnectionPoint()?
					(EdgeTargetElement)getDstNode().getParentDiagramElement() :
					getDstNode();
       if(startComponent.equals(endComponent)){
    	   this.createWellFormedPigsEar();
       } else {
            boolean isReturn = oracle.bm.sequence.Util.isMessageReturn(this);
    
            Rectangle2D.Float srcRect = getSrcNode().getExtent(new Rectangle2D.Float());
            Rectangle2D.Float dstRect = getDstNode().getExtent(new Rectangle2D.Float());

            Point2D.Float  startPoint = getPathRef().getStartPoint();
            Point2D.Float    endPoint = getPathRef().getEndPoint();

            // Returns sit at the bottom of their source, other messages 1 unit below the
            // destination top.
            float newY = (isReturn)? (srcRect.y + srcRect.height) : (dstRect.y + 1);
    
            // Async starts go to the source's right edge, 1 unit below its top, regardless of
            // newY.
            if (oracle.bm.sequence.Util.isMessageAsync(this) == true) { // if async
               getPathRef().setStartPoint(
                    new Point2D.Float(
                          // startPoint(fixed) closer to source than endPoint (on dst node)
                          (srcRect.x + srcRect.width),
                          (srcRect.y + 1)
                    ));
            } else {
               getPathRef().setStartPoint(
                    new Point2D.Float(
                          // startPoint(fixed) closer to source than endPoint
                          (srcRect.x + srcRect.width),
                          newY
                    ));
            }

            getPathRef().setEndPoint(
                 new Point2D.Float(
                       // endPoint                 closer to source than startPoint
                       ((startPoint.x > endPoint.x) ?
                               dstRect.x + dstRect.width : // on right edge
                               dstRect.x),                 // on left edge
                               newY
                 ));

            // The destination end is snapped first, then the source end.
            getPathRef().nodeSnapIntersect(getDstNode(), false, false);
            getPathRef().nodeSnapIntersect(getSrcNode(), true, false);
       }
    }


    public void endMove(DrawingContext dc, DiagramView view, int nTrackerState, boolean bCancel, boolean isModifiedMove) {
        m_dragView = null;
        super.endMove(dc, view, nTrackerState, bCancel, isModifiedMove);
    }

    
    public void onMove(DrawingContext dc, DiagramView view, int nTrackState, float nXDeltaDP, float nYDeltaDP, boolean exit, boolean entry, boolean isModifiedMove) {
        super.onMove(dc, view, nTrackState, nXDeltaDP, nYDeltaDP, exit, entry, isModifiedMove);
    }



    /**
     * Messages are never distributed.
     */

    public boolean isDistributable() {
        return(false);
    }


    /**
     * Dog's Leg nodes are not used for messages.
     */

    protected boolean canInsertDogsLegs() {
         return(false);
    }


    /**
     * The name is underlined when the destination lifeline's address is "0".
     */

    protected boolean isNameUnderlined(IProjectCache rcu, DataElement de) throws Exception {
        // A connection point is replaced by its parent before the address lookup.
        DiagramElement dest = getDstNode();
        if(dest != null && dest.isConnectionPoint())
            dest = dest.getParentDiagramElement();

        
        DataElement lifelineDe = (DataElement) dest.getPrimaryElement().getElementReferenced(getDiagram().getApplicationContext());
        Object address = lifelineDe.getProperty(MMLifeline.ADDRESS);
        // Only the String "0" underlines; null or any other value does not.
        if ("0".equals(address)) {
            return true;
        }
        return false;
    }


    public String getEdgeType() {
        // Every non-async message is drawn oblique; only async messages use the inherited type.
        if(oracle.bm.sequence.Util.isMessageAsync(this) != true){
        // obliques are the default for non-async messages
            return "oblique";
        }  
        return(super.getEdgeType());
    }  


    protected void drawEdgeGrabBars(DrawingContext dc) {

        // run-time check for connectorEnds
        EdgeTargetElement startComponent = getSrcNode().isConnectionPoint() ?
                              (EdgeTargetElement)getSrcNode().getParentDiagramElement() :
                              getSrcNode();
        EdgeTargetElement endComponent   = getDstNode().isConnectionPoint() ?
                              (EdgeTargetElement)getDstNode().getParentDiagramElement() :
                              getDstNode();
        boolean selfCall = false;
        if (startComponent.equals(endComponent)) {
              // self-message
            selfCall = true;
        }
        
        Polyline pathRef = getPathRef();

        int count = pathRef.getPointCount();
        // Anti-aliasing is off while grab bars are drawn and is set back to on afterwards, not to
        // its earlier state.
        dc.setAntiAlias(false);

        for (int nIdx = 0; nIdx < count;nIdx++) {
            // case: selfarrow; hide segment grabbers
            dc.drawGrabBar(pathRef.getPointAt(nIdx), (selfCall == false));
        }
        dc.setAntiAlias(true);
    }


	/**
	 * Draws grab bars for this edge in the given {@link DrawingContext}.
	 * @param dc The rendering target.
	 * @param xTransLP The x shift in LP.
	 * @param yTransLP The y shift in LP.
	 */
    public void drawGrabBars(DrawingContext dc,
                             DiagramView view,
                             float xTransLP,
                             float yTransLP) {
        
        // run-time check for connectorEnds
		EdgeTargetElement startComponent = getSrcNode().isConnectionPoint() ?
							 (EdgeTargetElement)getSrcNode().getParentDiagramElement() :
							 getSrcNode();
		EdgeTargetElement endComponent = getDstNode().isConnectionPoint() ?
							   (EdgeTargetElement)getDstNode().getParentDiagramElement() :
							   getDstNode();
		boolean selfCall = false;

		if (startComponent.equals(endComponent)) {
			  // self-message
			  selfCall = true;
		}
    	Polyline pathRef = getPathRef();
    	int count = pathRef.getPointCount();

    	for (int nIdx = 0; nIdx < count; nIdx++) {
    		// case: selfarrow; hide segment grabbers
    		Point2D.Float t_pnt = pathRef.getPointAt(nIdx);
    		MRGeomUtils.translate(t_pnt, xTransLP, yTransLP);
    		dc.drawGrabBar(t_pnt, (selfCall == false));
    	}
    }


    // self messages are hit-tested specially: a hit on one of their
    // grab bars does not select the message
    public HitTest hitTestDP(MRTransform tr, Rectangle2D.Float rectDP, boolean hitSecondaryShapes) {

    	EdgeTargetElement startComponent = getSrcNode().isConnectionPoint() ?
				 (EdgeTargetElement)getSrcNode().getParentDiagramElement() :
				 getSrcNode();

    	EdgeTargetElement endComponent = getDstNode().isConnectionPoint() ?
														(EdgeTargetElement)getDstNode().getParentDiagramElement() :
														getDstNode();

    	// A message with an unresolved end is never hit.
    	if(startComponent == null || endComponent == null){
    		return null;
    	}
    	// Only self-calls take the special path below.
    	if(!startComponent.equals(endComponent)){
    		return super.hitTestDP(tr,rectDP,hitSecondaryShapes);
    	}

       /*
        * So you figure if you cant hit the bounding box, you cant hit anything else...
        */
		Rectangle2D.Float rectExtent = getExtentStorage();
        // Per the comment above, a rectangle that misses the extent cannot hit anything else.
        if(HitTest.hitTestRectDP(tr, rectDP,rectExtent) == HitTest.HIT_NONE){
            return null;
        }
        // you will still need to check itself if we hit a grab bar
        int nSection = getPathRef().intersectGrabBarDP(tr, rectDP);
        // Any result other than -3 from the grab-bar test returns null, so a self-call is not
        // selected through its grab bars.
        if(nSection != HitTest.HIT_NONE){
            return null;
		}

        return super.hitTestDP(tr,rectDP,hitSecondaryShapes);
    }


    /**
     * Messages are never laid out by any layout command.
     */
    public boolean isLayoutable(int command) {
        return(false);
    }

    /**
     * Layout manager whose resize steps can be neither undone nor redone.
     */
    private class NoUndoLayoutManager
        extends BaseEdgeLayoutManager {

        public NoUndoLayoutManager() {
            super(SMMessage.this);
        }

        /**
         * Each call returns a new step whose undo and redo are both disabled.
         */
        public ActionStep getResizeActionStep() {
            class NoUndoActionStep
                extends BaseEdgeLayoutManager.EdgeLayoutActionStep {
                public NoUndoActionStep() {
                    super(SMMessage.this);
                }

                public boolean canUndo() {
                    return (false);
                }

                public boolean canRedo() {
                    return (false);
                }
            }
            return(new NoUndoActionStep());
        }
    }

    protected ShapeLayoutManager createShapeLayoutManager() {
        return(new NoUndoLayoutManager());
    }

    /**
     * Draws the message in red when its destination is in error.
    */
    public void draw(DrawingContext dc, ViewContext vc) {
        super.draw(dc, vc);

        // The destination must be an ExecutionOccurrence. The whole path is drawn again in red
        // over the normal drawing, only in an interaction view.
        if (((ExecutionOccurrence)getDstNode()).isError() &&
            vc.isInteractionView()) {
            Polyline pathRef = getPathRef();
            pathRef.draw(dc, Color.RED,
                              getLineWidth(), getLineStyle());
        }
    }

   public ShapeSet getImpliedMoveShapes(){ 
        ShapeSet set = new BaseShapeSet();
        // While the drag tag is set the destination moves with the message.
        if(m_isDragTag){
            set.addShape(getDstNode());
        }
        return set;
    }
    

}
