package oracle.bm.sequence.shape;

import java.awt.BasicStroke;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

import oracle.bm.common.CmnAppContext;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.ActionLog;
import oracle.bm.diagrammer.ActionStep;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.event.DiagramTrackerEvent;
import oracle.bm.diagrammer.event.ShapeChangeEvent;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.shape.BaseConnectionPoint;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.helper.ConnectionPoint;
import oracle.bm.diagrammer.track.BarMoveTracker;
import oracle.bm.diagrammer.util.BaseShapeSet;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.diagrammer.util.ViewContext;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.MRImage;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.render.geom.MRTransform;
import oracle.bm.sequence.SMLayoutEngine;
import oracle.bm.sequence.event.LifelineChangeEvent;
import oracle.bm.uml.metamodel.MMExecutionOccurrence;
import oracle.bm.uml.metamodel.MMMessage;
import oracle.bm.util.alert.CWException;
import oracle.ide.util.Assert;

/**
 * Represents an ExecutionOccurrence on a lifeline
 */
public class ExecutionOccurrence extends BaseConnectionPoint
{
	public static final String s_STICKY_SIZE = "stickySize";
	private static final MRImage  DEBUG_ICON_LEFT = new MRImage.SVGMRImage(ExecutionOccurrence.class.getResource("/oracle/bm/sequence/images/ip.svg"));
	private static final MRImage  DEBUG_ICON_RIGHT = new MRImage.SVGMRImage(ExecutionOccurrence.class.getResource("/oracle/bm/sequence/images/ip-right.svg"));
  private static final MRImage ERROR = new MRImage.SVGMRImage(ExecutionOccurrence.class.getResource("/oracle/bm/sequence/images/error.svg"));
  private static final MRImage WARNING = new MRImage.SVGMRImage(ExecutionOccurrence.class.getResource("/oracle/bm/sequence/images/warning.svg"));


	private boolean m_wasTopGrabBar;

	private boolean m_isConstructor = false;
	/**
	 * if there is an outgoing message whose metaelement is a Destroy then m_isStop is true
	 */
	private boolean m_isStop = false;
  /** Does this execution occurrence have an error? */
  private boolean m_isError = false;
  private boolean m_isBeforeStart = false;
	private ExecutionOccurrence m_container = null;
	
	private float m_stickySize = 0f;
	private float m_trackerStoredStickySize = 0f;

	public static final float CON_WIDTH = 8.0f;
	public static final float CON_HEIGHT = 18.0f;
	public static final float STACK_OFFSET = 5.0f;
    
	/**
	 * @param primaryElement the element this shape represents
	 */
	public ExecutionOccurrence(ElementReference primaryElement)
	{
		super();
		setPrimaryElement(primaryElement);
	}

	public boolean isFixed()
	{
		return false;
	}


    
	/* (non-Javadoc)
	 * @see oracle.bm.diagrammer.shape.IDiagramShape#getImpliedMoveShapes()
	 */
	public ShapeSet getImpliedMoveShapes()
	{
		ShapeSet ss = new BaseShapeSet();

		// Lines which continue on from this connection point need moving as well
		addRestOfSequence(ss,this);

		return ss;
	}

	/**
	 * Add any edges that continue on from this connection point to the shape set then make the same call on those edges
	 * to continue in that direction.
	 * @param ss the shape set to add to.
	 * @param eo the execution occurrence containing the edges.
	 */
	private static void addRestOfSequence(ShapeSet ss,ExecutionOccurrence eo) {
		// Follows every outgoing message to its destination and recurses from there. The chain of
		// messages must not loop back to an earlier shape, or the recursion never ends.
		List edges = oracle.bm.sequence.Util.getOutgoingMessages(eo, true);
		Iterator it = edges.iterator();
		while(it.hasNext()) {
			DiagramEdge de = (DiagramEdge) it.next();
			ss.addShape(de.getDstNode());
			ss.addShape(de);
			// continue down the line
			addRestOfSequence(ss, (ExecutionOccurrence) de.getDstNode());
		}
		
		// The return message is added but not followed, so only forward messages extend the set.
		DiagramEdge returnEdge = oracle.bm.sequence.Util.getReturnMessage(eo);
		if (returnEdge!= null) {
			ss.addShape(returnEdge);
		}
	}
	/**
	 * Handles operations that need to be performed when the connection point is created on the diagram
	 */
	public void defaultLayout()
	{
		// The parent's boundary shape is assumed to give a Rectangle2D.Float as its bounds.
		Rectangle2D.Float parentExtent = (Rectangle2D.Float)((DiagramNode)getParentDiagramElement()).getBoundaryShape().getBounds2D();
		evaluateExtent(parentExtent, isFixed());
	}
	
	protected void evaluateExtent(Rectangle2D.Float parentExtent, boolean isFixed) {
		float cpDia = 16.0f;
		float adjWidth = parentExtent.width + cpDia;
		float adjHeight = parentExtent.height + cpDia;

		Rectangle2D.Float oldRect = getExtent(new Rectangle2D.Float());
		
		// Center the shape horizontally on the parent
		float conX = parentExtent.x + (parentExtent.width / 2) - 8.0f;
		// Keep the old position if it lies within the parent, else center it vertically
		float conY = isFixed || oldRect.y < (parentExtent.y - cpDia) || (oldRect.y > (parentExtent.y - cpDia) + adjHeight) ? (parentExtent.y + (parentExtent.height / 2) - (oldRect.height / 2)) : oldRect.y; 
		// A height below 16 is replaced by CON_HEIGHT, so a new shape with zero height starts 18
		// tall.
		float conHeight = (oldRect.height < cpDia) ? CON_HEIGHT : oldRect.height;
		// The width is always cpDia (16), not CON_WIDTH.
		Rectangle2D.Float newRect = new Rectangle2D.Float(conX, conY, cpDia, conHeight);
		setExtent(newRect, false);
	}
	public boolean isRestrictedMovementShape() {
		return true;
	}
	/**
	 * Gets the Rect2D representing the regions in which the object can be selected or
	 * indeed be hit.
	 * @return a Rect2D representing the selected region.
	 */
	protected Shape getHitShape()
	{
		Rectangle2D.Float extent = getExtent(new Rectangle2D.Float());
		// Nested shapes are hit-tested shifted right by their stack depth, matching where they are
		// drawn.
		extent.x += STACK_OFFSET * countContainers();
		return extent;
	}
  
  /**
   * Gets the Shape outline used for aligning this to a 
   * LifelineGroup.  If the ExecutionOccurrence is a 
   * constructor, it is T-shaped, with the top going through the
   * lifeline ends, else it is the node extent.
   * @return Shape
   */
  public Shape getWarpShape (boolean forDrawing)
  {
	  if (isConstructor())
      {   // nail it to the lifeline
          // A constructor's top box is nailed to the lifeline top to form a T. For drawing, the
          // lifeline's top box position is used; otherwise the "classnameOfShape" extent is used.
          SMLifeline ll = (SMLifeline) getParentDiagramElement();
          DiagramShape className = ll.getShape("classnameOfShape");
          Rectangle2D.Float topBoxSize;
          if (forDrawing) {
        	  topBoxSize = ll.getTopBoxPosition(new Rectangle2D.Float());
          } else {
        	  topBoxSize = className.getExtent(new Rectangle2D.Float());
          }
          Rectangle2D.Float bottomBoxSize = (Rectangle2D.Float) getHitShape();
		  return oracle.bm.sequence.Util.makeTShape(topBoxSize, bottomBoxSize, forDrawing);
      }
      else  
	  {
      	return getHitShape();
	  }
  }


	/**
	 * Draws the Connection Point in the view and onto the supplied DrawingContext.
	 * @param dc the drawing context to draw with.
	 */
	public void draw(DrawingContext dc, ViewContext vc) {
		Shape shape = getHitShape();
		Rectangle2D rect = shape.getBounds2D();

		// cope with clipping.
		Rectangle2D.Float oldClip = dc.getClip(new Rectangle2D.Float()); 

		SMLifeline ll = (SMLifeline) getParentDiagramElement();
		if(isConstructor()) {
			Rectangle2D.Float newClip = getConstructorClip(ll);
			// A constructor is clipped to the lifeline shape within whatever clip is already set.
			MRGeomUtils.intersect(newClip, oldClip);
			dc.setClip(newClip);
		}

		dc.setPaint(isConstructor() ? ll.getFillColor() : MRGeomUtils.getGradientForShape(rect, ll.getSecondaryColor()));
		dc.fill(shape);

		dc.setLineColor(ll.getLineColor());

		dc.draw(shape);

        // undo any clipping
        dc.setClip(oldClip);

		// draw X if stopping
		if (isStop())
		{
			double crossWidth = 8.0;
			double middleX = rect.getX() + rect.getWidth() / 2.0;
			double bottomY = rect.getY() + rect.getHeight();         

			// make it thicker while drawing the cross
			BasicStroke oldStroke = dc.getStroke();
			BasicStroke newStroke = getWideStroke(oldStroke);
			dc.setStroke(newStroke);
			// The cross is 16 by 16, centred on the bottom edge, and drawn with a stroke three
			// times as wide.
			Line2D topLeftBottomRight = new Line2D.Double(middleX - crossWidth, bottomY - crossWidth, middleX + crossWidth,
					bottomY + crossWidth);

			dc.draw(topLeftBottomRight);
			
			Line2D bottomLeftTopRight = new Line2D.Double(middleX - crossWidth, bottomY + crossWidth, middleX + crossWidth,
					bottomY - crossWidth);

			dc.draw(bottomLeftTopRight);
			dc.setStroke(oldStroke);
			
		}
    // Error icons appear only in an interaction view: ERROR for before-start errors, WARNING
    // otherwise, at 14x14 inset by 1.
    if (isError() && vc != null && vc.isInteractionView()) {
      MRImage image = isBeforeStart() ? ERROR : WARNING;
      image.getPreferedDimensions(new MRDimension());
      dc.drawImage(image, (float)rect.getX() + 1f, (float)rect.getY() + 1f, 14f, 14f); 
    }	}
	private BasicStroke getWideStroke(BasicStroke oldStroke) {
		BasicStroke b = new BasicStroke(
				oldStroke.getLineWidth() * 3, 
				oldStroke.getEndCap(), 
				oldStroke.getLineJoin(), 
				oldStroke.getMiterLimit(), 
				oldStroke.getDashArray(),
				oldStroke.getDashPhase());
		return b;
	}
	private Rectangle2D.Float getConstructorClip(SMLifeline ll) {
		DiagramShape className = ll.getShape("lifelineOfShape");
		Rectangle2D.Float newClip = className.getExtent(new Rectangle2D.Float());
		// Grown by half a unit so the clip does not cut off the lifeline outline.
		MRGeomUtils.grow(newClip, 0.5f, 0.5f);
		return newClip;
	}
	/**
	 * Draws any transient elements in the view and onto the supplied DrawingContext.
	 * @param dc the drawing context to draw with.
	 */
	public void drawTransients(DrawingContext dc, ViewContext vc) {
		if (vc != null) {
			if(vc.getSelection().contains(getDrUID())) {
				drawGrabBars(dc);
		
            }
        }
    }
    
  /**
   * Draws a debug icon beside the shape, on the side facing away from the
   * initiating edge, when the icon highlight is requested.
   * 
   * @param drawingContext A {@code DrawingContext} to draw with.
   * @param highlightMask  The highlight mask; other masks are handled by the superclass.
   */
  public void drawHighlight (DrawingContext drawingContext, int highlightMask)
  {
	  // Only mask 8 is handled here; all others go to the superclass.
	  if (highlightMask == 8)
	  {
		drawingContext.getLineColor();
		drawingContext.getStroke();
		MRImage img = DEBUG_ICON_LEFT;
		Rectangle2D extent = getWarpShape().getBounds2D();
		Rectangle2D.Float floatExtent = new Rectangle2D.Float ((float) extent.getX(), (float) extent.getY(), (float) extent.getWidth(), (float) extent.getHeight()); 
		MRDimension dim = img.getPreferedDimensions(new MRDimension());
		// The icon is drawn 1.5 times its preferred size and centred vertically on the shape's top
		// edge.
		final float fiddle = 1.5f;
		float heightNudge = 0.0f;
		float xPosition = (float) (extent.getX() + extent.getWidth());
		DiagramEdge initEdge = oracle.bm.sequence.Util.getInitiatingEdge(this);
		if (initEdge != null)
        {
			Point2D.Float endEdge = initEdge.getEndPoint();
		    // Reads the second-to-last point, so the initiating edge must have at least two
		    // points.
		    Point2D.Float endEdgeMinus1 = initEdge.getPointAt(initEdge.getPointCount() - 2);
			int i = MRGeomUtils.getRectAccessPoint(floatExtent, endEdgeMinus1, endEdge, true);
			// When the access point index is 0, the right-facing icon is placed to the left of the
			// shape instead.
			if (i == 0)
            {
				img = DEBUG_ICON_RIGHT;
				xPosition = (float) (extent.getX() - (dim.getWidth() * fiddle));
			}
		}
		drawingContext.drawImage(img, xPosition, (float) (extent.getY() - (dim.getHeight() * fiddle / 2.0f)) + heightNudge, dim.width * fiddle, dim.height * fiddle);
  	  } else {
  		super.drawHighlight(drawingContext, highlightMask);
  	  }
  }

	/* (non-Javadoc)
	 * @see oracle.bm.diagrammer.shape.BaseNode#drawShadow(oracle.bm.render.DrawingContext)
	 */
	public void drawShadow(DrawingContext dc) {
	}
	public void drawAsThumbnail(DrawingContext dc) {
		draw(dc,(ViewContext) null);
	}
    
    
	/**
	 * Draws the grabbing bars on the connection point.
	 * @param dc	The drawing context to draw with.
	 */
	protected void drawGrabBars(DrawingContext dc)
	{
		Rectangle2D.Float rectExtent = getExtent(new Rectangle2D.Float());
		float offset = STACK_OFFSET * countContainers();
		drawGrabBars(dc, rectExtent,offset);
	}
	
	/**
	 * Draw any (non-sticky) grab bars
	 */
	private void drawGrabBars(DrawingContext dc, Rectangle2D.Float rectExtent,float offset) {
		// The top bar is drawn at the centre plus the stack offset, and the bottom bar is drawn
		// the same way with the flag set.
		Point2D.Float p = new Point2D.Float(rectExtent.x + rectExtent.width / 2 + offset, rectExtent.y);
		dc.drawGrabBar(p, false);
		p.setLocation(rectExtent.x + rectExtent.width / 2 + offset,rectExtent.y + rectExtent.height);
		dc.drawGrabBar(p, true);
		
	}

	public void parentExtentChanged(Rectangle2D.Float parentExtent) {
		// The parameter is replaced by the parent's boundary bounds, so the value passed in is
		// never used.
		parentExtent = (Rectangle2D.Float) ((DiagramNode) getParentDiagramElement()).getBoundaryShape().getBounds2D();
		evaluateExtent(parentExtent, isFixed());
	}
	
	/**
	 * Set the extent of the shape.
	 * @param rectExtent the extent to set.
	 * @param updateManager used to stop infinite recursion.
	 */
	public void setExtent(Rectangle2D.Float rectExtent, boolean updateManager) {
		Rectangle2D.Float oldExtent; 
		// While a move is running the current extent does not yet show the drag, so the comparison
		// uses the position the move started from.
		if(isMoving() && updateManager) {
			// native extent is dodgy when move is ongoing.
			oldExtent = getStartMovePosition();
		} else {
			oldExtent = getExtent(new Rectangle2D.Float());	
		}
		float tollerance = 0.001f;
		// All four values must match within 0.001 to skip, so any real change in position or size
		// still goes through.
		if(MRGeomUtils.withinTolerance(rectExtent.x, oldExtent.x, tollerance) && MRGeomUtils.withinTolerance(rectExtent.y, oldExtent.y, tollerance) && MRGeomUtils.withinTolerance(rectExtent.width, oldExtent.width, tollerance) && MRGeomUtils.withinTolerance(rectExtent.height, oldExtent.height, tollerance)) {
			// Sometime setExtent is called with very very similar extents due to rounding errors.
			// In these cases to avoid performing a large amount of work bailout early.
			return;
		}
		super.setExtent(rectExtent);
		
		if (getParentDiagramElement() != null && updateManager) {
			// A constructor is drawn joined to the lifeline top, so the lifeline layout must be
			// redone when it changes.
			if(isConstructor()) {
				((SMLifeline) getParentDiagramElement()).invalidateLayout(false);
			}
			// The full layout check is skipped while the shape is moving and while endMove runs;
			// endMove sets m_isEndMove around the superclass call for this.
			if(!m_isEndMove && !isMoving()) {
				SMLayoutEngine.doVerifyAllShapeLayout(getDiagram(), false);
			}
			
		}

	}
	
	
	/**
	 * Set the extent of the shape and update the layout.
	 * @see oracle.bm.diagrammer.shape.BaseDiagramShape#setExtent(java.awt.geom.Rectangle2D)
	 */
	public void setExtent(Rectangle2D.Float rectExtent) {
		setExtent(rectExtent,true);
	}
	
	/**
	 * Adjust the offset of the shape by the amount specified by <code>fXAmount</code> and <code>fYAmount</code>.
	 * @param fXAmount amount to adjust by in the X axis.
	 * @param fYAmount amount to adjust by in the Y axis.
	 */
	public void adjustOffset(float fXAmount, float fYAmount)
	{
		// A zero offset is ignored, so no change event is sent for it.
		if(MRGeomUtils.withinTolerance(0f, fXAmount, 0.001f) && MRGeomUtils.withinTolerance(0f, fYAmount, 0.001f)) {
			return;
		}
		Rectangle2D.Float oldExtent = getExtent(new Rectangle2D.Float());
		super.adjustOffset(fXAmount, fYAmount);

		// When the lifeline itself is moving, the lifeline handles the update, so no per-shape
		// event is sent.
		if (getParentDiagramElement() != null && !getParentDiagramElement().isMoving())
		{
			getDiagram().notifyDocChange(new LifelineChangeEvent((SMLifeline) getParentDiagramElement(), this, oldExtent,
					LifelineChangeEvent.EXECUTION_OCCURRENCE_RESIZED));
		}

	}
	
	
	/**
	 * Returns the name of the shape.
	 * @return The name of the shape.
	 */
	public String getName()
	{
		String internalName = getInternalName();
		if (isError())
        {
			// The resource text is a MessageFormat pattern, and the internal name fills its first
			// argument.
			String template = getDiagram().getRegisteredDiagram().getDiagramResource().getStringResource(isBeforeStart() ? "Message.ErrorBefore" : "Message.ErrorAfter", "text");
			return MessageFormat.format(template, internalName);
		} else {
			return internalName;
		}
	}
	
	private String getInternalName() {
		try {
			// The name is the user sequence plus the initiating message's name, e.g. sequence
			// "1.2" and message "doIt" give "1.2 doIt".
			String sequence = ((DataElement)getPrimaryElement().getElementReferenced(getDiagram().getApplicationContext())).getProperty(MMExecutionOccurrence.USER_SEQUENCE).toString();
			DiagramEdge initiatingEdge = oracle.bm.sequence.Util.getInitiatingEdge(this);
			if(initiatingEdge == null) {
				return sequence;
			}
			DataElement initiatingEdgeDE = (DataElement)initiatingEdge.getPrimaryElement().getElementReferenced(getDiagram().getApplicationContext());
			String edgeText = (String) initiatingEdgeDE.getProperty(MMMessage.NAME);
			if(edgeText != null && edgeText.length()>0) {
				return sequence+" "+edgeText;
			}
			return sequence;
		} catch (Exception ex) {
			return "!NLS";
		}
	}
	/**
	 * Get a rectangle that represents the area occupied while dragging the shape around.
	 * @return the dragged rectangle.
	 */
	public Rectangle2D.Float getDraggedRect()
	{
		Rectangle2D.Float rect = super.getDraggedRect();
		rect.x += STACK_OFFSET * countContainers();
		return rect;
	}

	public void setConstructor(boolean b)
	{
		m_isConstructor = b;
	}

	public boolean isConstructor()
	{
		return m_isConstructor;
	}

	public void setStop(boolean b)
	{
		m_isStop = b;
	}

	public boolean isStop()
	{
		return m_isStop;
	}

  /**
   * Set whether or not this execution occurrence has an error.
   * 
   * @param b           <code>true</code> if the execution occurrence has an error
   * @param beforeStart <code>true</code> if the error occurs before the start execution occurrence
   */
  public void setError(boolean b, boolean beforeStart)
  {
    m_isError = b;
    m_isBeforeStart = beforeStart;
  }

  /**
   * Does this execution occurrence have an error?
   * @return <code>true</code> if there is an error
   */
  public boolean isError()
  {
    return m_isError;
  }

  /**
   * Does this error occur before this execution occurrence 
   * starts?
   * 
   * @return <code>true</code> if the error occurs before this execution occurrence
   */
  public boolean isBeforeStart()
  {
    return m_isBeforeStart;
  }

	public void setContainer(ExecutionOccurrence eo)
	{
		m_container = eo;
	}

	public ExecutionOccurrence getContainer()
	{
		return m_container;
	}
    
	/**
	 * Count how many levels of containers exist for this shape. 
	 * @return the int count of parents.
	 */
	public int countContainers() {
		// Depth is found by walking m_container links until null, so the chain must not loop. Each
		// level moves the shape STACK_OFFSET right, e.g. two containers shift it by 10.
		return (m_container != null) ? m_container.countContainers() + 1 : 0;
	}
	
    protected Shape getShapeIntersect() {
        return getWarpShape(true);
    }
    
    public float getStickySize() {
    	return m_stickySize;
    }
    
    private void setStickySize(float size) {
    	m_stickySize = size;
    
    }
    
    private float getTrackerStoredStickySize() {
    	return m_trackerStoredStickySize;
    }
    
    public HitTest hitTestDP(MRTransform tr, Rectangle2D.Float rectDP) {
    	// first test if we got the sticky bar.
    	Rectangle2D.Float extent = getExtent(new Rectangle2D.Float());
    	float halfWidth = (float) extent.getWidth() /2;
    	float offset = STACK_OFFSET * countContainers();
    	// Only the bottom grab bar is tested here. Any result other than -3 counts as a hit on it
    	// and is marked with where-hit 1, which getCursor and onMouseDown look for.
    	int whichHit = HitTest.hitTestGrabBarArrayDP(tr, rectDP, new Point2D.Float[] {
    			new Point2D.Float(extent.x + halfWidth + offset, extent.y + extent.height)
    	}, 1);
    	if(whichHit != HitTest.HIT_NONE) {
    		HitTest ht = new HitTest((DiagramShape)getParentDiagramElement(),this);
    		ht.m_howHit = HitTest.HIT_OTHER_ELEMENT;
    		ht.m_whereHit = 1;
    		ht.m_grabBarNumber = whichHit;
    		return ht;
    	}
    
    	return super.hitTestDP(tr, rectDP);
    }
    
	public int getCursor(int nHowHit, int nHitCode) {
		// Hit code 1 is the bottom sticky bar set in hitTestDP.
		if(nHitCode == 1) {
			return Cursor.N_RESIZE_CURSOR;
		}
		return super.getCursor(nHowHit,nHitCode);
	}

	/**
	 * @param die the tracker event
	 * @throws Exception
	 */
	public void processEvent(DiagramTrackerEvent die) throws Exception {
        // tracker for sticky.
        if (die.getState() == DiagramTrackerEvent.s_TRACKER_FINISHED
				&& die.getTracker() instanceof BarMoveTracker)
		{

            // The tracker has already applied sticky sizes during the drag. The undo value is
            // therefore taken from m_trackerStoredStickySize, saved in onMouseDown before the drag
            // began.
            Number result = (Number) die.getObject();
			
          ActionLog actionLog = getDiagram().getActionLog();
          try
		  {
                StickySizeActionStep as = this.new StickySizeActionStep();
                as.storeUndoRequirements();
                // Applying the final value before storeRedoRequirements lets the redo value be
                // read back from the shape.
                updateStickySize(die.getView(),result.floatValue());
                as.storeRedoRequirements();
                actionLog.startTransaction();
                actionLog.addActionStep(as);
            }
            finally
			{
			// The transaction is ended and the diagram marked modified even if building the step
			// throws.
			actionLog.endTransaction();
			getDiagram().markModified(true);
			}
			// Consumed so the superclass does not also handle the tracker event.
			die.consume();
            
		}
		else
        {
			super.processEvent(die);
		}
	}

	private void updateStickySize(DiagramView view,float yPositionDP) {
		// Only y is used after conversion; x gets the same value just to fill the point.
		Point2D.Float movingPosition = new Point2D.Float(yPositionDP, yPositionDP);
		MRTransform transform = view.getTransform();
		transform.DPtoLP(movingPosition);
		Rectangle2D.Float extent = getExtent(new Rectangle2D.Float());
		// The sticky size is measured from the shape's top in logical units, e.g. top at 200 and a
		// drag to 260 gives 60.
		updateStickySize(movingPosition.y - extent.y);
	}
	
	private void updateStickySize(float nextStickySize) {
		setStickySize(nextStickySize);
    	// merge the oldExtent with the newExent to notify a bigger redraw area.
    	Rectangle2D.Float extent = getExtent(new Rectangle2D.Float());   
    	Rectangle2D.Float oldExtent = (Rectangle2D.Float) extent.clone();

    	extent.height = nextStickySize;

    	// The redraw area is the union of old and new heights, so both growing and shrinking
    	// repaint, e.g. old 40 and new 20 still repaint all 40.
    	Rectangle2D.Float.union(extent,oldExtent,extent);


		getDiagram().notifyDocChange(new ShapeChangeEvent(this, this, extent, ShapeChangeEvent.UPDATE));
		getDiagram().notifyDocChange(new LifelineChangeEvent((SMLifeline) getParentDiagramElement(), this, oldExtent,
				LifelineChangeEvent.EXECUTION_OCCURRENCE_RESIZED));	
		// Runs after both events so that layout sees the new sticky size.
		SMLayoutEngine.doVerifyAllShapeLayout(getDiagram(), true);
    
	}
	
	

	/**
	 * Overriden to allow to move via sticky size.
	 */
	public boolean onMouseDown(DiagramMouseEvent event) throws Exception {
		HitTest hit = event.getHitTest(true);
		if(hit.getWhereHit() == 1) {
			Rectangle2D.Float parentExtent = getParentDiagramElement().getExtent(new Rectangle2D.Float());
			Rectangle2D.Float thisExtent = getExtent(new Rectangle2D.Float());
	
			m_wasTopGrabBar = false;
	        
			Rectangle2D.Float limit = (Rectangle2D.Float) parentExtent.clone();
			// imagine your top is above the message.
			float top = thisExtent.y;
			// don't choose the incoming message - only choose the messages that go forward.
			List edges = oracle.bm.sequence.Util.getOutgoingMessages(this);
			ArrayList<Float> edgeCoords = new ArrayList<Float>();
			Rectangle2D.Float extentLP = new Rectangle2D.Float();
			Iterator it = edges.iterator();
			while(it.hasNext()) {
				DiagramEdge next = (DiagramEdge) it.next();
				// The other end of the edge: Whether it is over a connection point or directly over the lifeline top.	
				EdgeTargetElement otherEnd = next.getDstNode();
				extentLP = otherEnd.getExtent(extentLP);
				float bottom = extentLP.y + extentLP.height;
				// only place your top under the message.
				if(bottom > top) {
					// Each destination whose bottom is below the running top pushes the top to 10
					// below it. E.g. top 100 and a destination bottom of 150 give 160; a later one
					// ending at 155 leaves it at 160.
					top = bottom + 10;
				}
			}
		
			float diffFromLimitTop = top - limit.y;
			limit.y +=   diffFromLimitTop;
			// The bar may be dragged down without limit.
			limit.height = (float) Math.floor(Float.MAX_VALUE);
			
			// if there is a previous EO then the limit cannot be above its top.
			ExecutionOccurrence previousEO = oracle.bm.sequence.Util.getPreviousExecutionOccurrence(this);
			if(previousEO != null) {
				Rectangle2D.Float previousExtent = previousEO.getExtent(new Rectangle2D.Float());
				if(previousExtent.y > limit.y) {
					// The previous shape's top is a floor for the limit; it can only move the
					// limit down.
					limit.y = previousExtent.y;
				}
			}

			// The tracker works in device units, so the limit and the horizontal range are
			// converted before it is built.
			event.getMouseTransform(false).LPtoDP(limit);
			event.getMouseTransform(false).LPtoDP(parentExtent);
			
			// Saved before the tracker changes the size, for use as the undo value in
			// processEvent.
			m_trackerStoredStickySize = getStickySize();
			event.getView().getStack().push(new BarMoveTracker(event.getView().getStack(), event.getPoint(), parentExtent.x,
					parentExtent.x + parentExtent.width, false, limit) {
				public void updateLineInDP(DiagramView view, DrawingContext dc, MRTransform transform, Line2D.Float lineDP) {
                    // Positions at or above the limit top are ignored, leaving the last valid size
                    // in place.
                    if (lineDP.y1 > m_rectConstrain.y) {
                        updateStickySize(view, lineDP.y1);
                    }
                }
			});
			return true;
		}
		return super.onMouseDown(event);
	}

	public InfoMap store()
	{
		InfoMap map = super.store();

		// Stored as a Float under "stickySize"; restore reads it back with the same key and type.
		map.setProperty(s_STICKY_SIZE, new Float(m_stickySize));
		return map;

	}

	public void restore(InfoMap data)
	{
		Float stickySize = (Float)data.getProperty(s_STICKY_SIZE);
		// A map without the key leaves the current sticky size unchanged.
		if(stickySize != null) {
			setStickySize(stickySize.floatValue());
		}
		super.restore(data);
	}

	private class StickySizeActionStep implements ActionStep 
	{
		private float m_prevStickySize;
		private float m_nextStickySize;

    
		public boolean canRedo()
		{
			return true;
		}

		/* (non-Javadoc)
		 * @see oracle.bm.diagrammer.ActionStep#canUndo()
		 */
		public boolean canUndo()
		{
			return true;
		}

		/* (non-Javadoc)
		 * @see oracle.bm.diagrammer.ActionStep#redo()
		 */
		public boolean redo()
		{
			updateStickySize(m_nextStickySize);
			return true;
		}

		/* (non-Javadoc)
		 * @see oracle.bm.diagrammer.ActionStep#undo()
		 */
		public boolean undo()
		{
			updateStickySize(m_prevStickySize);
			return true;
		}
    
		public void storeUndoRequirements()
		{
			m_prevStickySize = getTrackerStoredStickySize();
		}

		public void storeRedoRequirements()
		{
			m_nextStickySize = getStickySize();
		}

		/* (non-Javadoc)
		 * @see oracle.bm.diagrammer.ActionStep#performPostUndoRedoOperation()
		 */
		public void performPostUndoRedoOperation()
		{
		}

	}
	
	public void onMove(DrawingContext dc, DiagramView view, int nTrackState, float nXChangeDP, float nYChangeDP,
			boolean exit, boolean entry, boolean isModifiedMove) {
		// When the lifeline is moving, it moves this shape as well, so no separate handling or
		// feedback is done.
		if(getParentDiagramElement().isMoving()) {
			m_isMovedWithLifeline = true;
			return;
		}
		super.onMove(dc, view, nTrackState, nXChangeDP, nYChangeDP, exit, entry, isModifiedMove);

		boolean isSelected = view.getSingleSelection() == this;
		boolean isOnlyThingInSelection = view.getSelection().size() == 1;
		// Join feedback is shown only when this shape is the one and only selection, the same rule
		// endMove uses before reparenting.
		if(isSelected && isOnlyThingInSelection) {
			// get where the tracker is - in logical co-ords.
			Rectangle2D.Float trackerPositionLP = MRGeomUtils.copy(m_rectTrackerStartDP,new Rectangle2D.Float()); 
			
			// The change is added in device units before conversion, because the start rectangle
			// is in device units.
			trackerPositionLP.x += nXChangeDP; trackerPositionLP.y += nYChangeDP;
			
			view.getTransform().DPtoLP(trackerPositionLP);

			
			ExecutionOccurrence eo = getPossibleShapeOverlap(trackerPositionLP);
		
			SMLifeline ll = (SMLifeline) getParentDiagramElement();

			// if we are over a single shape then draw feedback showing that we would join it.
			if (eo != null) {

				// draw from the top of the overlapped shape down to the bottom of this one.
				Rectangle2D.Float overlapExtent = eo.getExtent(new Rectangle2D.Float());
				Rectangle2D.Float thisExtent = getExtent(new Rectangle2D.Float());				
				// Feedback spans from the top of the overlapped shape to the bottom of this one,
				// shifted by this shape's stack offset.
				Rectangle2D.Float rectToDraw = new Rectangle2D.Float(overlapExtent.x + (STACK_OFFSET * countContainers()),overlapExtent.y, overlapExtent.width, (thisExtent.y + thisExtent.height) - overlapExtent.y );

				Rectangle2D.Float oldClip = null;
				if(eo.isConstructor()) {
					oldClip = dc.getClip(new Rectangle2D.Float()); 
					Rectangle2D.Float newClip = getConstructorClip(ll);
					dc.setClip(newClip);
				}

				// both required - one to fill, one for the edge
				dc.setPaint(eo.isConstructor() ? ll.getFillColor() : MRGeomUtils.getGradientForShape(rectToDraw, ll.getSecondaryColor()));
				dc.fill(rectToDraw);
				dc.setLineColor(ll.getLineColor());
				dc.draw(rectToDraw);

				// draw the bars on the end too - with no offset.
				drawGrabBars(dc, rectToDraw,0);
				if(eo.isConstructor()) {
					dc.setClip(oldClip);
				}
			}
		}
	}

	/**
	 * Over-ridden to constrict the Y by the previous EO or initiating edge.
	 */
	protected int canMoveConnectionPoint(Rectangle2D.Float rectExtentTrackerLP,float nXChangeDP,float nYChangeDP) {
		// Work out how high we can go. The lifeline top plus nudge cannot be higher than
		// the initiating edge or the top of the previous edge

		// nudge amount.
		float adjust = 0.25f;
		ExecutionOccurrence eo = this;
		Rectangle2D.Float invalidRect = (Rectangle2D.Float) ((DiagramNode) getParentDiagramElement()).getBoundaryShape().getBounds2D();

		// Only the y of this rectangle decides the result below; it starts at the lifeline top.
		Rectangle2D.Double middleBit     = new Rectangle2D.Double(((invalidRect.getX() + invalidRect.getWidth()/2.0 - adjust) + (eo.countContainers() * STACK_OFFSET)), invalidRect.getY(),0.5, Float.MAX_VALUE);

		SMMessage initiatingEdge = oracle.bm.sequence.Util.getInitiatingEdge(this,true);
		if (initiatingEdge != null) {
			if(oracle.bm.sequence.Util.isMessageAsync(initiatingEdge)) {
				// we can move upwards as the EO moves up - staying at the same relative position from the initiated edge.
				// So bring us to the position of the initiating edge top
				Point2D.Float startPoint = initiatingEdge.getStartPoint();
				// For an asynchronous initiating message, the bound is the message's start point,
				// so the shape can move up with it.
				middleBit.y = startPoint.y;
			} else {
				ExecutionOccurrence previousEO = (ExecutionOccurrence) initiatingEdge.getSrcNode();
				Rectangle2D.Float previousExtent = previousEO.getExtent(new Rectangle2D.Float());
				// For a synchronous message, the sending shape's top limits only upward moves
				// (nYChangeDP <= 0).
				if(nYChangeDP <= 0) {
					middleBit.y = previousExtent.y;
				} 
			}
			
			
		}
		if(!isConstructor()) {
			// the y plus some more (nudge amount)
			SMLifeline lifeline = (SMLifeline) getParentDiagramElement();
			Rectangle2D.Float topBoxExtent = lifeline.getTopBoxPosition(new Rectangle2D.Float());
			// A non-constructor must also stay at least 10 below the lifeline's top box; a
			// constructor is exempt because it is drawn joined to that box.
			float topBoxBottomPlusNudge =  topBoxExtent.y+topBoxExtent.height + 10f;
			if(topBoxBottomPlusNudge > middleBit.y) {
				middleBit.y = topBoxBottomPlusNudge;
			}
		}

		// 4 allows the move only when the tracker top is strictly below the bound; 0 blocks it.
		int returnValue = middleBit.y < rectExtentTrackerLP.y ? 4 : 0;

		// extend the lifeline to hold the moved shape
		if (returnValue != 0)
		{
			SMLifeline ll = (SMLifeline) this.getParentDiagramElement();
			// On an allowed move the lifeline is lengthened to reach the tracker's bottom.
			oracle.bm.sequence.Util.doExtendLifeline(ll, rectExtentTrackerLP.y + rectExtentTrackerLP.height);
		}
		return returnValue;
	}

	private boolean m_isEndMove;

	/** Set while the lifeline moves this shape along (see onMove); its own tracker then stays put. */
	private boolean m_isMovedWithLifeline;
	
	
	/* (non-Javadoc)
	 * @see oracle.bm.diagrammer.shape.BaseConnectionPoint#endMove(oracle.bm.render.DrawingContext, oracle.bm.diagrammer.DiagramView, int, boolean, boolean)
	 */
	public void endMove(DrawingContext dc, DiagramView view, int nTrackerState, boolean bCancel,
			boolean isModifiedMove) {
		try {
			// Suppresses the full layout check in setExtent during the superclass end of move; the
			// finally block clears it even on failure.
			m_isEndMove = true;

			// Where the lifeline has moved this shape, its own tracker (left at the start) is not
			// applied.
			super.endMove(dc, view, nTrackerState, bCancel || m_isMovedWithLifeline, isModifiedMove);
		} finally {
			m_isEndMove = false;
			m_isMovedWithLifeline = false;
		}

		if(!bCancel) {
			boolean isSelected = view.getSingleSelection() == this;
			boolean isOnlyThingInSelection = view.getSelection().size() == 1;
			if(isSelected && isOnlyThingInSelection) {
				getExtent(new Rectangle2D.Float());

				ExecutionOccurrence overLapShape = getPossibleShapeOverlap(m_rectTrackerLP);
				if (overLapShape != null) {

					SMLifeline ll = (SMLifeline) getParentDiagramElement();
					// After a reparent this shape is deleted, so the lifeline events below are
					// skipped.
					reparentEO(view, ll, overLapShape);
					// the reparent is not registered as an undoable action.
					return;
				}
			}
		}
		// trigger a lifeline changed event.
		if(view.getSelection().contains(this)) {
			
			// Deferred so the events are sent after the current move handling has finished.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
			
					// put the lifeline end right
					view.getDoc().notifyDocChange(new LifelineChangeEvent((SMLifeline) getParentDiagramElement(), ExecutionOccurrence.this, getExtent(new Rectangle2D.Float()),
							LifelineChangeEvent.EXECUTION_OCCURRENCE_RESIZED));
					view.getDoc().notifyDocChange(new ShapeChangeEvent(ExecutionOccurrence.this, (SMLifeline) getParentDiagramElement(), ShapeChangeEvent.UPDATE));
				}
			});
		}
	}

	/**
	 * Determine if there has been a re-parenting.
	 *  
	 * @return the overlapping shape or null if the operation is void.
	 */
	private ExecutionOccurrence getPossibleShapeOverlap(Rectangle2D.Float trackerExtentLP) {
		ExecutionOccurrence overLapShape = null;
		// simple O(n2) scan for overlap. 
		Rectangle2D.Float otherExtent = new Rectangle2D.Float();
    	SMLifeline ll = (SMLifeline) getParentDiagramElement();
    	ConnectionPoint cp[] = ll.getConnectionPoints();
    	for(int i  = 0; i < cp.length; i++) {
    		// Every connection point on the lifeline is cast, so all of them must be
    		// ExecutionOccurrence.
    		ExecutionOccurrence otherEO = (ExecutionOccurrence) cp[i];
    		// don't reparent to ourself
    		if(otherEO == this) {
    			continue;
    		}
    		otherEO.getExtent(otherExtent);
    		// Overlap is decided by the tracker's top alone, which must lie strictly inside the
    		// other shape.
    		if((trackerExtentLP.y) > otherExtent.y && (trackerExtentLP.y < otherExtent.y + otherExtent.height)) {
    			// they overlap - now see if the previous CPs are the same - otherwise we can "skip" over a message which is not supported
    			ExecutionOccurrence myPreviousEO = oracle.bm.sequence.Util.getPreviousExecutionOccurrence(this);
    			ExecutionOccurrence otherPreviousEO = oracle.bm.sequence.Util.getPreviousExecutionOccurrence(otherEO);
    			// Both shapes must follow the same previous shape; otherwise joining would skip
    			// over a message, which is not supported.
    			if(myPreviousEO == otherPreviousEO) {
					return otherEO;
    			}
    		}
    	}
    	return overLapShape;

	}
	/**
	 * The job is to reparent the connection points to another connection point on the same lifeline.
	 * @param view -
	 * @param ll -
	 * @param overLapShape -
	 */
	private void reparentEO(final DiagramView view, final SMLifeline ll, final ExecutionOccurrence overLapShape) {
		// Runs later on the event queue, outside the current mouse handling. All model changes
		// share one cache transaction that is aborted on any failure.
		final Runnable reparentTask = new Runnable() {
			public void run() {

				CmnAppContext app = (CmnAppContext) (view.getDoc()).getApplicationContext(); 
				IProjectCache cache = app.getModelerCache();
				try {
					cache.openTransaction();
					List outgoing = oracle.bm.sequence.Util.getOutgoingMessages(ExecutionOccurrence.this,true);
					for(int j =0 ; j < outgoing.size(); j++) {
						DiagramEdge nextEdge = (DiagramEdge) outgoing.get(j);
						ExecutionOccurrence reparentObject = (ExecutionOccurrence) nextEdge.getDstNode();
					
						RegisteredEdge.EdgeContext edgeContext = new RegisteredEdge.EdgeContext(ll.getDiagram(), view.getParentFrame(), overLapShape, reparentObject);
						// Each outgoing message is given overLapShape as its new source before
						// this shape is deleted.
						nextEdge.getRegisteredEdge().reparentEdge(nextEdge, true,edgeContext);
						// above didn't position properly...
						nextEdge.getLayoutManager().defaultLayout();
						// the edge needs to be brought to the top here.
						((DiagramElementContainer)nextEdge.getParentDiagramElement()).getShapeSet().bringElementToFront(nextEdge);
					}
					ShapeSet ss = new BaseShapeSet();
					ss.addShape(ExecutionOccurrence.this);
					view.removeFromSelection(ExecutionOccurrence.this);
					if (getParentDiagramElement() != null) {
		                getDiagram().deleteFromDiagram(ss,true);
	                }
					cache.closeTransaction();
				} catch (Exception e) {
					try {
						cache.abortTransaction();
					} catch (Exception ex) {
						Assert.printStackTrace(ex);            
					}

					// report the exception
					CWException cwe = oracle.bm.util.alert.Util.returnException(e);
					// The failure is shown to the user rather than rethrown, since this runs on
					// the event queue.
					cwe.showAlert(view.getParentFrame()); 
				}

			}
		};
		EventQueue.invokeLater(reparentTask);
	}


}
