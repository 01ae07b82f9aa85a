package oracle.bm.sequence;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

import oracle.bm.common.CmnAppContext;
import oracle.bm.common.ElementSort;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.event.ShapeChangeEvent;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.helper.ConnectionPoint;
import oracle.bm.diagrammer.shape.helper.Polyline;
import oracle.bm.diagrammer.track.CreateRegisteredShapeTracker;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.meta.MetaProperty;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.sequence.event.LifelineChangeEvent;
import oracle.bm.sequence.registry.RSequenceDiagramComponent;
import oracle.bm.sequence.shape.ExecutionOccurrence;
import oracle.bm.sequence.shape.SMLifeline;
import oracle.bm.sequence.shape.SMMessage;
import oracle.bm.uml.metamodel.MMD_MessageSort;
import oracle.bm.uml.metamodel.MMEventOccurrence;
import oracle.bm.uml.metamodel.MMExecutionOccurrence;
import oracle.bm.uml.metamodel.MMInteractionFragment;
import oracle.bm.uml.metamodel.MMMessage;
import oracle.ide.util.Assert;

public class SMLayoutEngine
{
    /**
     * The lifeline specified was just added to the Interaction. See if it
     * should be positioned elsewhere. Also, this might be the first lifeline
     * in a layoutLifelines environment.
     * @param newLifeline
     */
    public void lifelineAdded(SMLifeline newLifeline)
    {
	Diagram doc = newLifeline.getDocument();
	SortedSet orderedLifelines = Util.orderedLifelines(doc);
	// With no other lifeline, verticallyAlign does nothing.
	SMLifeline firstLifeline = getFirstLifeline(orderedLifelines, newLifeline);
	verticallyAlign(doc, newLifeline, firstLifeline);
	if (isLayoutLifelinesEnabled(doc))
	{
	    performHorizontalLayout(doc, null, orderedLifelines);	    
	}

	doVerifyAllShapeLayout(newLifeline.getDiagram(), false);
    }

    /**
     * A lifeline has been moved. See if it's time to align the lifelines
     * vertically. This is only done if there is more than one lifeline on the
     * diagram.
     * 
     * @param evt
     */
    public void processLifelineMoved(LifelineChangeEvent evt)
    {
	SMLifeline movedLifeline = evt.getLifeline();
	Diagram doc = movedLifeline.getDocument();
	SortedSet orderedLifelines = Util.orderedLifelines(doc);
	SMLifeline firstLifeline = getFirstLifeline(orderedLifelines,
		movedLifeline);
	verticallyAlign(doc, movedLifeline, firstLifeline);
	if (isLayoutLifelinesEnabled(doc))
	{
	    performHorizontalLayout(doc, null, orderedLifelines);	    
	}

	doVerifyAllShapeLayout(movedLifeline.getDiagram(), false);

	DiagramEdge[] selfEdges = movedLifeline.getEdges();
	for (int i = 0; i < selfEdges.length; i++)
	{
	    DiagramEdge selfEdge = selfEdges[i];

	    // A connection-point end is resolved to its parent lifeline. An edge whose two ends land
	    // on the same element is rebuilt as a loop.
	    EdgeTargetElement srcResolved = selfEdge.getSrcNode().isConnectionPoint() ? (EdgeTargetElement)selfEdge.getSrcNode().getParentDiagramElement() : selfEdge.getSrcNode();
	    EdgeTargetElement dstResolved = selfEdge.getDstNode().isConnectionPoint() ? (EdgeTargetElement)selfEdge.getDstNode().getParentDiagramElement() : selfEdge.getDstNode();

	    if (srcResolved.equals(dstResolved))
	    {
		selfEdge.createWellFormedPigsEar();
	    }
	}
    }

    /**
     * Get a lifeline other than the one currently moved or added. Returns null
     * if there are no other suitable lifelines to compare to.
     * 
     * @param orderedLifelines
     * @param curLifeline
     * @return
     */
    private SMLifeline getFirstLifeline(SortedSet orderedLifelines,
	    SMLifeline curLifeline)
    {
	SMLifeline firstLifeline = null;

	// This returns the first lifeline in sorted order other than curLifeline, or null when that is
	// the only one.
	for (Iterator lifelineShapes = orderedLifelines.iterator(); lifelineShapes.hasNext();)
	{
	    SMLifeline l = (SMLifeline)lifelineShapes.next();
	    if (l == curLifeline)
	    {
		continue;
	    }

	    // following element in the sort is as good as any.
	    if (firstLifeline == null)
	    {
		firstLifeline = l;
		break;
	    }
	}
	return firstLifeline;
    }

    /**
     * Vertically align the specified lifeline with the given other lifeline.
     * 
     * @param doc
     * @param movedLifeline
     * @param firstLifeline
     */
    private void verticallyAlign(Diagram doc, SMLifeline movedLifeline,
	    SMLifeline firstLifeline)
    {
	// if no other lifeline, return.
	if (firstLifeline == null)
	{
	    return;
	}

	Rectangle2D.Float firstExtent = new Rectangle2D.Float();
	firstLifeline.getExtent(firstExtent);
	Rectangle2D.Float movedExtent = new Rectangle2D.Float();
	movedLifeline.getExtent(movedExtent);

	// perform layout
	Rectangle2D.Float prevExtent = new Rectangle2D.Float(movedExtent.x,
		movedExtent.y, movedExtent.width, movedExtent.height);
	// Only y is aligned; x, width and height are kept.
	movedExtent.y = firstExtent.y;

	movedLifeline.setExtent(movedExtent);

	// Alert the asset that it has moved.
	doc.notifyDocChange(new ShapeChangeEvent(this, movedLifeline,
		prevExtent, ShapeChangeEvent.UPDATE));
    }

    /**
     * Perform a horizontal layout on a given set of elements, or the whole
     * diagram.
     * 
     * @param doc
     * @param arrangeSet
     */
    public static void performHorizontalLayout(Diagram doc,
	    ShapeSet arrangeSet)
    {
	SortedSet orderedLifelines = Util.orderedLifelines(doc);
	performHorizontalLayout(doc, arrangeSet, orderedLifelines);
    }

    /**
     * Perform a horizontal layout on a given set of elements, or the whole
     * diagram.
     * 
     * @param doc
     * @param arrangeSet
     * @param orderedLifelines
     */
    private static void performHorizontalLayout(Diagram doc,
	    ShapeSet arrangeSet, SortedSet orderedLifelines)
    {
	Rectangle2D.Float extent = new Rectangle2D.Float();
	// The first lifeline in x order is never moved; it anchors the layout.
	boolean doneFirst = true;

	// loop through all lifeline elements on the diagram, in order of x
	float curX = 0.0f;
	for (Iterator lifelineShapes = orderedLifelines.iterator(); lifelineShapes.hasNext();)
	{
	    SMLifeline l = (SMLifeline)lifelineShapes.next();
	    l.getExtent(extent);
	    if (doneFirst)
	    {
		doneFirst = false;
	    }
	    else
	    {
		boolean modifyShape = false;
		// With an arrange set, only listed lifelines are moved, and they are snapped exactly to
		// their slot when off by more than 0.01. Without one, a lifeline only moves right when it
		// overlaps its slot.
		if (arrangeSet != null)
		{
		    // only do the lifeline slotting if the x has changed (or
		    // would be overlapped).
		    if (arrangeSet.contains(l))
		    {
			modifyShape = Math.abs(extent.x - curX) > 0.01;
		    }
		}
		else
		{
		    // overlap of 2 lifelines while we do blanket arrangements
		    // of a diagram.
		    modifyShape = extent.x < curX;
		}
		if (modifyShape)
		{
		    Rectangle2D.Float prevExtent = new Rectangle2D.Float(
			    extent.x, extent.y, extent.width, extent.height);
		    // Each slot starts 15 past the previous lifeline's right edge. For example, x = 0 and
		    // width = 100 gives the next slot at 115. The spacing uses the updated extent.
		    extent.x = curX;
		    l.setExtent(extent);
		    // Edge ends attached to the lifeline are moved to follow its new x.
		    l.warpEdgeEnds();
		    doc.notifyDocChange(new ShapeChangeEvent(doc, l, prevExtent,
			    ShapeChangeEvent.UPDATE));
		}
	    }
	    // calculate spacing
	    curX = extent.x + extent.width + 15f;
	}
    }

    /**
     * See if we are using a "layout lifelines" style sequence diagram.
     * 
     * @param doc
     * @return
     */
    private static boolean isLayoutLifelinesEnabled(Diagram doc)
    {
	// Only Boolean.TRUE enables the layout; any other value counts as disabled.
	return doc.getDisplayPreferenceProperty(
		"layoutLifelines",
		RSequenceDiagramComponent.s_LAYOUT_LIFELINES_DEFAULT).equals(Boolean.TRUE);
    }

    private int m_depthCounter = 0;

    /**
     * An instance of ExecutionOccurrence was resized. Process it.
     * 
     * @param evt
     */
    public void processExecutionOccurrenceResized(LifelineChangeEvent evt)
    {
	try
	{
	    // This counts nested resize handling. The full layout check runs only when the outermost
	    // call unwinds, and the finally block keeps the count balanced if an exception is thrown.
	    m_depthCounter++;	    
	    ExecutionOccurrence exec = evt.getExecutionOccurrence();

	    // if it's been deleted, return.
	    if (exec.getParentDiagramElement() == null)
	    {
		// Returning here skips the layout check below, because the finally block runs and then the
		// method exits.
		return;
	    }

	    processUpdatedExecutionOccurrence(exec, evt.getPrevExtent(new Rectangle2D.Float()));
	    
	    // a constructor EO may invalidate the lifeline layout.
	    if (evt.getExecutionOccurrence().isConstructor())
	    {
		evt.getLifeline().invalidateLayout();
	    }
	}
	finally
	{
	    m_depthCounter--;
	}
	
	// operations can be triggered as a result of this method. If you aren't moving, do them now. 
	if (m_depthCounter == 0)
	{
	    // While an EO is being dragged, the full check is deferred.
	    if (!evt.getExecutionOccurrence().isMoving())
	    {
		doVerifyAllShapeLayout(evt.getLifeline().getDiagram(), false);	    
	    }
	}
    }

    /**
     * Process all operations on all ExecutionOccurrences (EOs) on the diagram.
     * <br>
     * <ul>
     * <li>doArrangeEventOccurrencesOnLifeline()
     * <li>processUpdatedExecutionOccurrence()
     * </ul>
     * 
     * @param doc
     */
    public static void doVerifyAllShapeLayout(Diagram doc, boolean isMoving)
    {
	SortedSet allLifelines = Util.orderedLifelines(doc);
	if (allLifelines == null)
	{
	    return;
	}

	List firstExecutionOccurrences = Util.getInitiatingExecutionOccurrences(doc);

	for (Iterator it = firstExecutionOccurrences.iterator(); it.hasNext();)
	{
	    ExecutionOccurrence firstEO = (ExecutionOccurrence)it.next();
	    // Passing the current extent as the old bounds makes topDiff and bottomDiff zero. Nothing
	    // is dragged; the EO is only straightened and right-sized.
	    processUpdatedExecutionOccurrence(firstEO, firstEO.getExtent(new Rectangle2D.Float()));
	}

	try
	{
	    // arrange the EOs on each lifeline
	    for (Iterator it = allLifelines.iterator(); it.hasNext();)
	    {
		SMLifeline l = (SMLifeline)it.next();
		doArrangeEventOccurrencesOnLifeline(l);
	    }
	}
	catch (UnresolvedElementException uee)
	{
	    Assert.printStackTrace(uee);
	}
	
	// Sequence renumbering writes to the model, so it is only done once movement has finished.
	if (!isMoving)
	{
	    try
	    {
		verifyElementSequence(doc);
	    }
	    catch (Exception e)
	    {
		Assert.printStackTrace(e);
	    }
	}
    }

    /**
     * The user has now resized an execution occurrence, or a line in the case
     * of moving an execution occurrence, and we must adjust any connected
     * elements to conform to the change.
     * 
     * @param firstEO
     * @param firstEOOldBounds
     *            Indicates the previous extent of the EO.
     */
    private static void processUpdatedExecutionOccurrence(ExecutionOccurrence firstEO,
	    Rectangle2D.Float firstEOOldBounds)
    {
	SMLifeline lifeline = (SMLifeline)firstEO.getParentDiagramElement();		
	
	// A lifeline being dragged is laid out when the drag ends, not during it.
	if (lifeline.isMoving())
	{
	    return;
	}

	Rectangle2D.Float firstEOBounds = firstEO.getExtent(new Rectangle2D.Float());
	Rectangle2D.Float eodims = new Rectangle2D.Float();
	float firstEOBottom = firstEOBounds.y + firstEOBounds.height;
	float firstEOOldBottom = firstEOOldBounds.y + firstEOOldBounds.height;
	float bottomDiff = firstEOBottom - firstEOOldBottom;
	float topDiff = firstEOBounds.y - firstEOOldBounds.y;

	// nudge any contained kids down or up.
	
	Util.checkStack();
	// Contained flow follows a move of the top. For example, a top moving from 100 to 120 gives
	// topDiff = 20.
	Util.doDragContainedFlowDown(firstEO, firstEOBounds, firstEOOldBounds, topDiff);

	SMMessage sourceEdge = Util.getInitiatingEdge(firstEO, true);
	ExecutionOccurrence sourceEO = null;

	if (sourceEdge != null)
	{
	    sourceEO = (ExecutionOccurrence)sourceEdge.getSrcNode();		    
	}

	if (sourceEO != null)
	{
	    // force a straighten.
	    doStraightenEdge(sourceEO, sourceEdge, firstEO, true, false);

	    // if the thing is an async, then there is no return message to push down.
	    if (!Util.isMessageAsync(sourceEdge))
	    {
		// nudge between before and after tasks.
		doNudgeBetweenBeforeAndAfterTasks(firstEO, firstEOBounds, firstEOOldBounds,
			firstEOBottom, sourceEO, sourceEdge);
	    }
	}

	doRightSizeEO(lifeline, firstEO);
    }

    /**
     * Nudge any lower active regions on the current lifeline down.
     * 
     * @param lifeline
     * @param firstEO
     * @param firstEOOldBottom
     * @param firstEOBottom
     * @param bottomDiff
     * @param eodims
     */
    private void doNudgeLowerActivation(SMLifeline lifeline, ExecutionOccurrence firstEO,
	    float firstEOOldBottom, float firstEOBottom, float bottomDiff, Rectangle2D.Float eodims)
    {
	ConnectionPoint[] cps = lifeline.getConnectionPoints();
	for (int i = 0; i < cps.length; i++)
	{
	    ExecutionOccurrence nextEO = (ExecutionOccurrence)cps[i];

	    if (nextEO != firstEO)
	    {
		nextEO.getExtent(eodims);
		if (eodims.y > firstEOOldBottom)
		{
		    // ends above our new bottom: leave it alone.
		    if (eodims.y + eodims.height < firstEOBottom)
		    {
			continue;
		    }

		    // too close: move it by the change of our bottom.
		    if (eodims.y - firstEOBottom < 10)
		    {
			eodims.y += bottomDiff;
			nextEO.setExtent(eodims);
		    }
		}
	    }
	}
    }

    /**
     * Right-size an EO to its contents.
     * 
     * @param lifeline
     * @param firstEO
     */
    private static void doRightSizeEO(SMLifeline lifeline,
	    ExecutionOccurrence firstEO)
    {
	Rectangle2D.Float eodims = firstEO.getExtent(new Rectangle2D.Float());
	Rectangle2D.Float compareTo = new Rectangle2D.Float();
	boolean asDoneYet = false;
	float y = eodims.y;
	float y2 = y;
	float bottom = eodims.y + eodims.height;
	float stickySize = firstEO.getStickySize();

	List outgoing = Util.getOutgoingMessages(firstEO, true);
	DiagramElement.Util.sortElementsByY(outgoing, false);
	if (outgoing.size() > 0)
	{
	    for (int i = 0; i < outgoing.size(); i++)
	    {
		SMMessage nextEdge = (SMMessage)outgoing.get(i);

		boolean isAsync = Util.isMessageAsync(nextEdge);

		// try not to shift the EOs of async calls.
		ExecutionOccurrence targEO = (ExecutionOccurrence)nextEdge.getDstNode();

		// recursively go down the tree.
		Util.checkStack();
		// Children are right-sized before their bottoms are read, so sizing works from the leaves
		// upward.
		if (targEO != firstEO)
		{
		    doRightSizeEO((SMLifeline)targEO.getParentDiagramElement(), targEO);
		}

		targEO.getExtent(compareTo);

		// A target should start at least 10 below the lowest bottom reached so far. For example,
		// with y = 180 and the target's top at 175, diff is -15, so the target is shifted down to
		// 190.
		float diff = compareTo.y - y - 10;
		if (!targEO.isMoving() || !firstEO.isMoving())
		{
		    // don't shift if you or your directly-above brother is moving. This is apparently
		    // overriding a direct order from the user.
		    if (!asDoneYet || targEO.isMoving())
		    {
			if (!targEO.isMoving() && !nextEdge.isMoving() && !isAsync)
			{
			    // The first outgoing message (i == 0) is never shifted. Gaps of 0.1 or less are
			    // ignored.
			    if (i >= 1 && diff < 0)
			    {
				if (Math.abs(diff) > 0.1)
				{
				    // shift the EO to compensate, if possible.
				    Rectangle2D.Float shifted = compareTo;
				    shifted.y -= diff;
				    targEO.setExtent(shifted, false);
				    // Contained flow moves down with the shifted EO by the same amount, -diff.
				    Util.doDragContainedFlowDown(targEO, shifted, compareTo, -diff);
				    targEO.getExtent(compareTo);
				}
			    }
			}
		    }
		}

		y2 = compareTo.y + compareTo.height;
		// Async targets never extend this EO's bottom; only synchronous calls stretch it.
		if (y2 > y && !isAsync)
		{
		    y = y2;
		}
		// Once a target or its message is being dragged, the next sibling is only shifted if it is
		// itself moving.
		asDoneYet = targEO.isMoving() || nextEdge.isMoving();
	    }

	    // The new bottom sits 5 below the lowest synchronous child. For example, with top 100,
	    // height 200 and lowest child bottom 180, diffy = 300 - 185 = 115, giving height 85.
	    float diffy = bottom - (y + 5);
	    eodims.height -= diffy;
	    // enforce a minimum height.
	    if (eodims.height < 18)
	    {
		eodims.height = 18;
	    }
	    // Make sure sticky followers do not regress in size.
	    if (stickySize > eodims.height)
	    {
		eodims.height = stickySize;
	    }
	    bottom = eodims.y + eodims.height;
	    firstEO.setExtent(eodims, false);
	}
	else
	{
	    // no outgoing messages: use the minimum height, expanded
	    // if this is a context-creating element.
	    DiagramEdge initEdge = Util.getInitiatingEdge(firstEO);
	    boolean topActive = false;
	    if (initEdge != null)
	    {
		// An unresolved referenced element leaves topActive false, and the minimum height is used.
		try
		{
		    DataElement startElement = (DataElement)initEdge.getPrimaryElement().getElementReferenced(
			    lifeline.getDiagram().getApplicationContext());
		    Object msgType = startElement.getProperty(MMMessage.MESSAGE_TYPE);
		    if (msgType.equals(MMD_MessageSort.ASYNCH_CREATE))
		    {
			topActive = true;
		    }
		    else
		    {
			msgType = startElement.getProperty(MMMessage.MESSAGE_TYPE);
			if (msgType.equals(MMD_MessageSort.SYNCH_CREATE))
			{
			    topActive = true;
			}
		    }
		}
		catch (UnresolvedElementException uee)
		{}
	    }

	    if (topActive)
	    {
		Rectangle2D.Float lifelineTopBox = ((SMLifeline)firstEO.getParentDiagramElement()).getTopBoxBottomHalfPosition(new Rectangle2D.Float());
		// A created object's EO starts at the lifeline's top box, so it is made half the box
		// height plus the minimum 18.
		eodims.height = lifelineTopBox.height / 2 + 18;
	    }
	    else
	    {
		eodims.height = 18;
	    }

	    // Make sure sticky followers don't shrink.
	    if (stickySize > eodims.height)
	    {
		eodims.height = stickySize;
	    }

	    bottom = eodims.y + eodims.height;
	    firstEO.setExtent(eodims, false);
	}

	SMMessage returnEdge = Util.getReturnMessage(firstEO);
	if (returnEdge != null)
	{
	    doStraightenEdge(firstEO, returnEdge, firstEO, false, false);
	}

	SMMessage sourceEdge = Util.getInitiatingEdge(firstEO, true);
	ExecutionOccurrence sourceEO = null;

	if (sourceEdge != null)
	{
	    sourceEO = (ExecutionOccurrence)sourceEdge.getSrcNode();
	    firstEO.getExtent(eodims);
	}
	// The lifeline is stretched to at least the EO's new bottom.
	Util.doExtendLifeline(lifeline, bottom);

	// put things in their order, top to bottom. This order matches the "EventOccurrence order".
	lifeline.setConnectionPointOrder((ConnectionPoint[])DiagramElement.Util.sortElementsByY(Arrays.asList(lifeline.getConnectionPoints()), true).toArray(lifeline.getConnectionPoints()));

	if (sourceEdge != null)
	{
	    // The initiating message is re-anchored to the EO's top only after the EO's size and the
	    // connection-point order are final.
	    doStraightenEdge(sourceEO, sourceEdge, firstEO, true, false);
	}
    }

    /**
     * Actually perform the edge straightening in a Runnable.
     * 
     * @param sourceEO
     * @param sourceEdge
     * @param targetEO
     * @param isTop
     * @param now
     */
    public static void doStraightenEdge(final ExecutionOccurrence sourceEO,
	    final SMMessage sourceEdge, final ExecutionOccurrence targetEO,
	    final boolean isTop, boolean now)
    {
	// Nothing is straightened while the source, the target or the message itself is being dragged.
	if (targetEO.isMoving() || sourceEO.isMoving() || sourceEdge.isMoving())
	{
	    int breakPoint = 0;
	}
	else
	{
	    Runnable updatePosition = new Runnable()
	    {
		public void run()
		{
		    if (!now)
		    {
			if (sourceEdge.getDocument() != null)
			{
			    // While the diagram's page or resize lock is held, straightening is retried after
			    // 100 ms with a one-shot Swing timer. The same runnable is re-queued on the event
			    // thread, and this repeats until the lock is released. Passing now skips this
			    // check.
			    if (sourceEdge.getDocument().isDiagramRemoveBlankPagesLocked() ||
				    sourceEdge.getDocument().isDiagramResizeLocked())
			    {
				final Runnable run = this;

				// come back in a bit, then.
				int delay = 100; // milliseconds
				ActionListener taskPerformer = new ActionListener()
				{
				    public void actionPerformed(ActionEvent evt)
				    {
					SwingUtilities.invokeLater(run);				    
				    }
				};
				Timer timer = new Timer(delay, taskPerformer);
				timer.setRepeats(false);
				timer.start();
				return;
			    }
			}
		    }
		    EdgeTargetElement srcResolved = sourceEdge.getSrcNode().isConnectionPoint() ? (EdgeTargetElement)sourceEdge.getSrcNode().getParentDiagramElement() : sourceEdge.getSrcNode();
		    EdgeTargetElement dstResolved = sourceEdge.getDstNode().isConnectionPoint() ? (EdgeTargetElement)sourceEdge.getDstNode().getParentDiagramElement() : sourceEdge.getDstNode();

		    // If either end no longer resolves to a node, the edge is left as it is.
		    if (srcResolved == null || dstResolved == null)
		    {
			return;
		    }

		    if (srcResolved.equals(dstResolved))
		    {
			// we are a pigs' ear.
			sourceEdge.createWellFormedPigsEar();
		    }
		    else
		    {
			// make sure that all elements are still in the diagram.
			if (sourceEO.getParentDiagramElement() == null || targetEO.getParentDiagramElement() == null)
			{
			    return;
			}

			Point2D.Float startPt = (Point2D.Float)sourceEdge.getPathRef().getStartPoint().clone();
			Point2D.Float startAnchor = (Point2D.Float)sourceEdge.getPathRef().getStartPoint().clone();
			Point2D.Float endPt = (Point2D.Float)sourceEdge.getPathRef().getEndPoint().clone();
			Point2D.Float endAnchor = (Point2D.Float)sourceEdge.getPathRef().getEndPoint().clone();
			Rectangle2D.Float eodims = targetEO.getExtent(new Rectangle2D.Float());
			// The end point sits 1 unit inside the target EO. For an EO with y = 100 and height =
			// 50, that is 101 at the top and 149 at the bottom.
			endPt.y = isTop ? eodims.y + 1 : eodims.y + eodims.height - 1;
			Polyline polyline = sourceEdge.getPathRef();
			// Interior bend points are dropped, leaving a two-point path from start to end.
			while (polyline.getPointCount() > 2)
			{
			    polyline.removePointAt(1);
			}
			
			if (!Util.isMessageAsync(sourceEdge))
			{
			    // synchronous messages are drawn horizontally.
			    startPt.y = endPt.y;
			}
			// The path is rewritten, and edge ends warped, only if some endpoint moved by more
			// than .001, which avoids repeated change notifications.
			if (!MRGeomUtils.withinTolerance(startPt.x, startAnchor.x, .001f) ||
			    !MRGeomUtils.withinTolerance(startPt.y, startAnchor.y, .001f) ||
			    !MRGeomUtils.withinTolerance(endPt.x, endAnchor.x, .001f) ||
			    !MRGeomUtils.withinTolerance(endPt.y, endAnchor.y, .001f))
			{
			    sourceEdge.getPathRef().setPoints(
				    new Point2D.Float[]
					    { startPt, endPt });
			    sourceEO.warpEdgeEnds();
			    targetEO.warpEdgeEnds();
			}
		    }
		}
	    };

	    if (now)
	    {
		updatePosition.run();
	    }
	    else
	    {
		SwingUtilities.invokeLater(updatePosition);
	    }
	}
    }

    /**
     * Make sure that the tasks before and after the start task are properly
     * arranged. Basically act like a modal drag.
     * 
     * @param firstEO
     * @param eodims
     * @param compareTo
     * @param firstEOBottom
     * @param sourceEO
     * @param sourceEdge
     */
    private static void doNudgeBetweenBeforeAndAfterTasks(
	    ExecutionOccurrence firstEO, Rectangle2D.Float eodims,
	    Rectangle2D.Float compareTo, float firstEOBottom,
	    ExecutionOccurrence sourceEO, DiagramEdge sourceEdge)
    {
	List yCoordinates = Util.getOutgoingExecutionOccurrences(sourceEO);
	boolean decend = compareTo.y > eodims.y;

	// Only one node hangs off the source EO; nothing to arrange.
	if (yCoordinates.size() <= 1)
	{
	    return;
	}

	DiagramElement.Util.sortElementsByY(yCoordinates, false);
	// we now process the objects before the one being moved. Get its bounds.
	Rectangle2D.Float bff = new Rectangle2D.Float();
	// This is the index of the sibling directly above. It is -1 when firstEO is first in the list,
	// and -2 when firstEO is not in the list, so that case is skipped.
	int iter = yCoordinates.indexOf(firstEO) - 1;
	if (iter > -1)
	{
	    ExecutionOccurrence beforeEO = (ExecutionOccurrence)yCoordinates.get(iter);
	    if (beforeEO != firstEO)
	    {
		bff = beforeEO.getExtent(bff);
		float y = bff.y + bff.height;
		// push this EO down if we are too close.
		if (!firstEO.isMoving() && !sourceEdge.isMoving() && eodims.y < y + 10)
		{
		    float diff = y - eodims.y;
		    if (Math.abs(diff) < bff.height)
		    {
			// also, ignore coordinates that are far removed from what we are trying to hit.
			firstEO.adjustOffset(0f, diff + 10);
		    }
		}
	    }
	    else
	    {
		int gg = 0;
	    }
	}

	// process objects after. All of these have a base Y greater than what
	// we just set.
	iter = yCoordinates.indexOf(firstEO) + 1;

	if (!firstEO.isMoving() && !sourceEdge.isMoving())
	{
	    // Later siblings whose top lies within 10 of firstEO's bottom are pushed down to that
	    // bottom plus 10.
	    for (int i = yCoordinates.size() - 1; i >= iter; i--)
	    {
		// all after are now lower than the maximum thus set.
		ExecutionOccurrence eo = (ExecutionOccurrence)yCoordinates.get(i);
		bff = eo.getExtent(bff);
		if (bff.y < firstEOBottom + 10)
		{
		    float diff = firstEOBottom - bff.y;
		    eo.adjustOffset(0f, diff + 10);
		}
	    }
	}
    }

    /**
     * Arrange all ExecutionOccurrences on a lifeline as per the top-to-bottom
     * sequence.
     * 
     * @param lifeline
     */
    public static void doArrangeEventOccurrencesOnLifeline(SMLifeline lifeline) throws UnresolvedElementException
    {
	ConnectionPoint[] cps = (ConnectionPoint[])DiagramElement.Util.sortElementsByY(Arrays.asList(lifeline.getConnectionPoints()), false).toArray(new ConnectionPoint[0]);
	AppContext app = lifeline.getDiagram().getApplicationContext();
	IDataElementView view = ((CmnAppContext)app).getModelerCache();
	// set once the constructor has been passed, or if there is none.
	boolean topNorm = false;

	// set once a destroy message has been passed.
	boolean bottomNorm = false;
	boolean isCreatedHere = Util.hasConstructor(lifeline);

	// There is a constructor on this lifeline. Warn for sends prior to the construct.
	if (isCreatedHere)
	{
	    topNorm = false;
	}
	else
	{
	    topNorm = true;
	}

	if (cps.length > 0)
	{
	    for (int i = 0; i < cps.length; i++)
	    {
		// the concrete CP. 
		ExecutionOccurrence cp = (ExecutionOccurrence)cps[i];
		DataElement flowPoint = (DataElement)cp.getPrimaryElement().getElementReferenced(app, IUnresolvedElementManager.s_NULL_OBJECT);
		// EOs whose model element does not resolve are left untouched.
		if (flowPoint == null)
		{
		    continue;
		}
		// The events that finish on this EO are taken in ascending SEQUENCE order, so the phase
		// changes below follow model order.
		List sendOrRecMessages = view.getReferencingElements(
			flowPoint, MMEventOccurrence.FINISH_EXEC);		
		ElementSort.sortList(sendOrRecMessages, MMInteractionFragment.SEQUENCE, true);
		
		if (sendOrRecMessages.size() > 0)
		{
		    // clear errors for the EO.
		    cp.setError(false, false);
		    for (int j = 0; j < sendOrRecMessages.size(); j++)
		    {
			DataElement receive = (DataElement)sendOrRecMessages.get(j);
			DataElement sendEvent = view.getReferencedElement(
				receive, MMEventOccurrence.RECEIVE_MESSAGE);
			Object msgType = sendEvent.getProperty(MMMessage.MESSAGE_TYPE);

			// Return messages leave the phase flags and the EO's state unchanged.
			if (msgType.equals(MMD_MessageSort.ASYNCH_RETURN) || msgType.equals(MMD_MessageSort.SYNCH_RETURN))
			{
			    // return messages change nothing.
			}
			else if (!topNorm)
			{
			    if (msgType.equals(MMD_MessageSort.ASYNCH_CREATE) || msgType.equals(MMD_MessageSort.SYNCH_CREATE))
			    {
				// the creation call ends the top phase.
				cp.setConstructor(true);
				cp.setStop(false);
				topNorm = true;
			    }
			    else
			    {
				// anything before the creation call is an error.
				cp.setError(true, true);
				cp.setStop(false);
			    }
			}
			else if (!bottomNorm)
			{
			    // anything but the construction call after the creation call puts you
			    // in the middle phase.
			    if (msgType.equals(MMD_MessageSort.ASYNCH_DESTROY) || msgType.equals(MMD_MessageSort.SYNCH_DESTROY))
			    {
				bottomNorm = true;
				cp.setStop(true);
				cp.setConstructor(false);
			    }
			    else
			    {
				cp.setStop(false);
				cp.setConstructor(false);
			    }
			}
			else
			{
			    // anything at the bottom is automatically an error.
			    cp.setError(true, false);
			}
		    }
		}
		else
		{
		    cp.setConstructor(false);
		    cp.setStop(false);
		    // show yourself as a warning if you are in the top phase or the
		    // bottom phase. Otherwise clear the error.
		    if (isCreatedHere && !topNorm)
		    {
			// An EO with no messages is flagged only if it lies before the constructor or after
			// the destroy.
			cp.setError(true, true);
		    }
		    else if (bottomNorm)
		    {
			cp.setError(true, false);
		    }
		    else
		    {
			cp.setError(false, false);
		    }
		}
	    }	    
	    
	    // re-sort the activation regions by y.
	    List lifelineCPList = Arrays.asList(cps);
	    DiagramElement.Util.sortElementsByY(lifelineCPList, true);

	    Rectangle2D.Float compareEO1 = new Rectangle2D.Float();
	    Rectangle2D.Float compareEO2 = new Rectangle2D.Float();

	    // find any children on this lifeline.
	    for (int i = 0; i < lifelineCPList.size(); i++)
	    {
		ExecutionOccurrence findMeAParent = (ExecutionOccurrence)lifelineCPList.get(i);
		findMeAParent.getExtent(compareEO1);
		ExecutionOccurrence parent = null;

		// walk forward. A parent starts above and ends below this EO.
		for (int j = i + 1; j < lifelineCPList.size(); j++)
		{
		    ExecutionOccurrence sibling = (ExecutionOccurrence)lifelineCPList.get(j);
		    sibling.getExtent(compareEO2);
		    if (compareEO2.y < compareEO1.y)
		    {
			// A parent must strictly enclose this EO, starting above and ending below it. The
			// first match in list order wins; with no match the container is cleared to null.
			if (compareEO2.y + compareEO2.height > compareEO1.y + compareEO1.height)
			{
			    parent = sibling;
			    break;
			}			
		    }
		}
		findMeAParent.setContainer(parent);
	    }
	}
    }
    
    protected static void verifyElementSequence(Diagram doc) throws Exception
    {
	DiagramView view = (DiagramView)doc.getApplicationContext().getCurrentView();
	if (view != null)
	{
	    // Renumbering is skipped while a shape-creation tracker is on the view's stack.
	    if (view.getStack().scan(CreateRegisteredShapeTracker.class) == null)
	    {
		CmnAppContext appContext = (CmnAppContext)doc.getApplicationContext();
		IProjectCache cache = appContext.getModelerCache();
		List startList = Util.getInitiatingExecutionOccurrences(doc);
		List bigList = new ArrayList();
		
		for (Iterator it = startList.iterator(); it.hasNext();)
		{
		    walkSequenceTree(bigList, (ExecutionOccurrence)it.next());
		}
		
		int modelCounter = 0;
		int eoCounter = 0;
		int increment = 10;
		boolean changed = false;
		try
		{
		    cache.openTransaction();
		    for (Iterator it = bigList.iterator(); it.hasNext();)
		    {
    		    DiagramElement next = (DiagramElement)it.next();
    		    
    		    DataElement currentElement = (DataElement)next.getPrimaryElement().getElementReferenced(appContext);
    		    if (currentElement == null)
    		    {
    			continue;
    		    }
    		    
    		    if (next.isConnectionPoint())
    		    {
    			// Every element advances the model counter by 10. For example, the first EO gets
    			// SEQUENCE 10, the message below it gets send 20 and receive 30, and the next EO
    			// gets 40. USER_SEQUENCE counts EOs only: 10, 20, and so on.
    			changed = setSequenceProperty(currentElement, MMInteractionFragment.SEQUENCE, modelCounter += increment, changed);
    			changed = setSequenceProperty(currentElement, MMExecutionOccurrence.USER_SEQUENCE, eoCounter += increment, changed);			
    		    }
    		    else
    		    {
    			// Each message is expected to be referenced by at least one send and one receive
    			// event. An empty list throws here, and the catch below aborts the transaction.
    			DataElement start = (DataElement)cache.getReferencingElements(currentElement, MMEventOccurrence.SEND_MESSAGE).get(0);
    			DataElement end = (DataElement)cache.getReferencingElements(currentElement, MMEventOccurrence.RECEIVE_MESSAGE).get(0);
    			
    			changed = setSequenceProperty(start, MMInteractionFragment.SEQUENCE, modelCounter += increment, changed);
    			changed = setSequenceProperty(end, MMInteractionFragment.SEQUENCE, modelCounter += increment, changed);
    		    }
    		}
		    
		    // Commit only when a value actually changed or the cache already holds a deferred
		    // transaction. Otherwise abort, so an unchanged diagram records nothing.
		    if (changed || cache.hasDeferredTransaction())
		    {
			cache.closeTransaction();
		    }
		    else
		    {
			cache.abortTransaction();
		    }
		}
		catch (Exception ex)
		{
		    // Any failure during renumbering rolls back every property set so far, then passes the
		    // exception on to the caller.
		    cache.abortTransaction();
		    throw ex;
		}
	    }
	}
    }

    private static boolean setSequenceProperty(DataElement fragment, MetaProperty property, int sequence, boolean changed)
    {
	Integer oldProperty = (Integer)fragment.getProperty(property);
	Integer newProperty = new Integer(sequence);
	
	// A missing old value never equals the new one, so it is always set.
	if (newProperty.equals(oldProperty))
	{
	    // The flag accumulates across calls: an unchanged value returns whatever was passed in, so
	    // once any property has changed the result stays true for the rest of the walk.
	    return false | changed;
	}
	else
	{
	    fragment.setProperty(property, newProperty);
	    return true;
	}
    }
    
    private static void walkSequenceTree(List bigList, ExecutionOccurrence thisEO)
    {
	// The order is pre-order, depth first: the EO, then each outgoing message top-down followed by
	// the subtree of its target, then the EO's own return message last.
	bigList.add(thisEO);
	List edgeList = Util.getOutgoingMessages(thisEO, true);
	DiagramElement.Util.sortElementsByY(edgeList, false);
	for (Iterator it = edgeList.iterator(); it.hasNext();)
	{
	    DiagramEdge nextEdge = (DiagramEdge)it.next();
	    if (Util.isMessageAsync(nextEdge))
	    {
		int gg = 0;
	    }
	    bigList.add(nextEdge);
	    walkSequenceTree(bigList, (ExecutionOccurrence)nextEdge.getDstNode());
	}
	DiagramEdge nextEdge = Util.getReturnMessage(thisEO);
	if (nextEdge != null)
	{
	    bigList.add(nextEdge);
	}
    }
}
