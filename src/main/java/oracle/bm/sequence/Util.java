/*
 * Static helpers for sequence-diagram layout and navigation. They sort message edges by the
 * MESSAGE_TYPE of the data element each one resolves to. They follow call links between execution
 * occurrences through incoming and outgoing message edges. They resize lifelines or shift called
 * elements when an execution occurrence changes. Most navigation builds on getInitiatingEdge and
 * getOutgoingMessages, which resolve each edge's primary element through the diagram's application
 * context and log edges that cannot be resolved. The layout methods read an extent, adjust it and
 * write it back through setExtent or adjustOffset; the other helpers order lifelines left to
 * right, find or create a diagram's collaboration or interaction, build a T-shaped outline and
 * check call depth.
 */
package oracle.bm.sequence;

import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import oracle.bm.common.CmnAppContext;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.helper.ConnectionPoint;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.meta.MetaElement;
import oracle.bm.sequence.shape.ExecutionOccurrence;
import oracle.bm.sequence.shape.SMLifeline;
import oracle.bm.sequence.shape.SMMessage;
import oracle.bm.uml.metamodel.MMCollaboration;
import oracle.bm.uml.metamodel.MMD_MessageSort;
import oracle.bm.uml.metamodel.MMEventOccurrence;
import oracle.bm.uml.metamodel.MMExecutionOccurrence;
import oracle.bm.uml.metamodel.MMInteraction;
import oracle.bm.uml.metamodel.MMMessage;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.ide.util.Assert;

/**
 * A collection of utility methods used by classes in this
 * package (and sub packages).
 */
public final class Util
{
  /**
   * Private so the class is never instantiated; every member is static.
   */
  private Util()
  {
  }

  /**
   *  The lifeline is extended if the execution occurrence extends below the end of the lifeline.
   */
  public static void doExtendLifeline(SMLifeline lifeline, float eoBottom)
  {    
    // Compares the lifeline's bottom with the occurrence bottom plus SHUNT_END_OF_LIFELINE and
    // grows only the height, so the top stays put. Example: y 0, height 100 and eoBottom 90 give
    // 100 < 121.415926, so the height becomes 100 + (90 − 100) + 31.415926 = 121.415926.
    Rectangle2D.Float lifelineExtent = lifeline.getExtent(new Rectangle2D.Float());
  
    // Extend the lifeline so its bottom is SHUNT_END_OF_LIFELINE
    // pixels below the bottom of the execution occurrence.
    float lifelineBottom = (lifelineExtent.y + lifelineExtent.height);
  
    // Don't extend if the execution occurrence hasn't gone far enough down
    if (lifelineBottom < eoBottom + SHUNT_END_OF_LIFELINE)
    {
      // This can be negative when the occurrence ends above the lifeline bottom but within the
      // shunt; adding it still puts the bottom exactly at eoBottom plus the shunt.
      float difference = (eoBottom - lifelineBottom);
      lifelineExtent.height += difference + SHUNT_END_OF_LIFELINE;
      
      // The new size takes effect only through setExtent; editing the rectangle alone leaves the
      // shape unchanged.
      lifeline.setExtent(lifelineExtent);
    }
  }
  
  /**
   *  Compress a lifeline shape so that the shape is a uniform size below the last Flow.
   */
  public static void doCompressLifeline(SMLifeline lifeline)
  {
    // Finds the lowest bottom edge among the lifeline's connection points and starts from the
    // lifeline top. The height shrinks only when more than SHUNT_END_OF_LIFELINE of slack lies
    // below that point, so this never grows the lifeline.
    Rectangle2D.Float llExtent = lifeline.getExtent(new Rectangle2D.Float());
    // One rectangle is reused for every connection point's extent inside the loop.
    Rectangle2D.Float cpExtent = new Rectangle2D.Float();
    float bottom = llExtent.y;
    float cpHeight;
    ConnectionPoint[] cps = lifeline.getConnectionPoints();

    // A lifeline with no connection points is left untouched.
    if (cps.length > 0)
    {
      for (int i = 0; i < cps.length; i++)
      {
        cps[i].getExtent(cpExtent);   
        cpHeight = (cpExtent.y + cpExtent.height);
        if (cpHeight > bottom)
          bottom = cpHeight;
      }
      
      // Example: y 0, height 300 and a lowest connection point bottom of 200 give slack 100, which
      // is above the shunt, so the height becomes 200 − 0 + 31.415926 = 231.415926.
      float difference = (llExtent.y + llExtent.height) - bottom;
      if (difference > SHUNT_END_OF_LIFELINE)
      {
        llExtent.height = bottom - llExtent.y + SHUNT_END_OF_LIFELINE;
        lifeline.setExtent(llExtent);
      }
    }
  }

  /**
 * Centralize the logic for dragging the messages and execution occurrences
 * called from the given execution occurrence.
 */
  public static void doDragContainedFlowDown(ExecutionOccurrence firstEO, java.awt.geom.Rectangle2D.Float firstEOextent,
                                             java.awt.geom.Rectangle2D.Float oldEOextent, float differenceTop)
  {

    // Outgoing messages are collected with async included and returns excluded. From the edge that
    // starts highest, the new and old extents and the moving flag, the method decides whether to
    // shift the called elements by differenceTop or by how far the topmost target sticks out above
    // the occurrence.
    DiagramEdge[] targetEdges = (DiagramEdge[])
      DiagramElement.Util.sortElementsByY(getOutgoingMessages(firstEO, true),
                                          false/*yincreasing*/).toArray(new DiagramEdge[0]);

    // With no outgoing messages both values stay at Float.MAX_VALUE, which makes stickingOutTheTop
    // false and leaves the shift loops with nothing to do.
    float topMostEdgeYPosition = Float.MAX_VALUE;
    float topMostEdgeConnectingNodeYPosition = Float.MAX_VALUE;

    for (int i = 0; i < targetEdges.length; i++)
    {
      Point2D.Float firstPoint = targetEdges[i].getPathRef().getStartPoint();
      if (firstPoint.y < topMostEdgeYPosition)
      {
        topMostEdgeYPosition = firstPoint.y;
        // This records the top of the target of the highest-starting edge, not the highest target
        // overall.
        topMostEdgeConnectingNodeYPosition = targetEdges[i].getDstNode().getExtent(new Rectangle2D.Float()).y;
      }
    }

    // A height change larger than 0.001 marks a resize rather than a pure move.
    boolean sizeChanged = Math.abs(firstEOextent.height - oldEOextent.height) > .001f;

    // If the EO is being moved, subsequent edges/EOs are only shifted
    // when the topmost called element sticks out above the EO.
    boolean stickingOutTheTop = topMostEdgeConnectingNodeYPosition < firstEOextent.y &&
      (firstEOextent.y - oldEOextent.y) < 0.00001f;

    // A moving occurrence with nothing sticking out above it returns here without shifting
    // anything.
    if (!stickingOutTheTop && firstEO.isMoving())
    {
      return;
    }

    // if sticking out the top we need to shift by the amount it sticks out
    float storedDifferenceTop = 0.0f;
    if (stickingOutTheTop)
    {
      storedDifferenceTop = differenceTop;
      // Replaces the caller's delta with a positive overlap. Example: an occurrence top of 100 and
      // a topmost target top of 80 give 20, so every target whose top is above 100 moves down by
      // 20.
      differenceTop = firstEOextent.y - topMostEdgeConnectingNodeYPosition;
    }

    // A delta within 0.00001 of zero shifts nothing; after a resize, a shift also needs the
    // highest edge to start above the occurrence top, or the overlap case.
    if ((Math.abs(differenceTop) > 0.00001f) &&
        (!sizeChanged || (topMostEdgeYPosition < firstEOextent.y || stickingOutTheTop)))
    {
      if (differenceTop > 0.0f) // moving down: shift the lowest elements first
      {
        for (int i = targetEdges.length - 1; i >= 0; i--)
          dragDownEachElement(targetEdges[i],firstEOextent,stickingOutTheTop,differenceTop);
      }
      else
      {
        // Moving up, edges are handled in the reverse order of the downward case.
        for (int i = 0; i < targetEdges.length; i++)
          dragDownEachElement(targetEdges[i],firstEOextent,stickingOutTheTop,differenceTop);
      }
    }
  }

  private static void dragDownEachElement(DiagramEdge targetEdge, Rectangle2D.Float firstEOextent,
                                          boolean stickingOutTheTop, float differenceTop)
  {
    // Shifts one message edge and its target by differenceTop. When stickingOutTheTop is set, a
    // target whose top is at or below the occurrence top is left where it is.
    EdgeTargetElement otherEnd = targetEdge.getDstNode();

    Rectangle2D.Float otherExtent = otherEnd.getExtent(new Rectangle2D.Float());

    if (stickingOutTheTop && !(otherExtent.y < firstEOextent.y))
    {
      return;
    }
    
    targetEdge.adjustOffset(0,differenceTop); // shift the edge
    // The edge and its target get the same vertical delta; the target is offset as a shape or as a
    // connection point, depending on its kind.
    if (otherEnd.isDiagramShape())
    {
      ((DiagramShape)otherEnd).adjustOffset(0, differenceTop);
    }
    else if (otherEnd.isConnectionPoint()) //move the last points of this eo involved in one to one relationships
    {
      EdgeTargetElement current = otherEnd;
      boolean inSequence = false;
      if (!inSequence)
      {
        ((ConnectionPoint)otherEnd).adjustOffset(0, differenceTop);
      }
    }   
  }

  public static ExecutionOccurrence getPreviousExecutionOccurrence(ExecutionOccurrence firstEO)
  {
    // Returns the source node of the initiating edge, with async messages counted, or null when
    // the occurrence has no initiating edge.
    DiagramEdge initiatingEdge = getInitiatingEdge(firstEO, true/*include async*/);
    if (initiatingEdge != null)
    {
      return (ExecutionOccurrence)initiatingEdge.getSrcNode();
    }
    else
      return null;
  }

  /**
   *  Method tries to find the message that "called" this execution occurrence.
   * The initiating edge is the first connected edge into this eo
   * that is a synchronous call, create or destroy message.
   */
  public static SMMessage getInitiatingEdge(ExecutionOccurrence firstEO)
  {
    // The one-argument form ignores asynchronous messages.
    return getInitiatingEdge(firstEO, false/*exclude async*/);
  }

  public static SMMessage getInitiatingEdge(ExecutionOccurrence firstEO, boolean includeAync)
  {
    // Scans incoming edges in getDstEdges order and stops at the first message that is a
    // synchronous call, create or destroy, or, when includeAync is true, the asynchronous form of
    // one of these; returns and signals never qualify. Null entries are skipped, an edge that
    // throws is logged and the scan goes on, and null is returned when nothing matches.
    DiagramEdge[] targetEdges = firstEO.getDstEdges();
    DiagramEdge validRelationship = null;

    for(int i = 0; i < targetEdges.length; i++)
    {
     try   {

      if (targetEdges[i] != null &&
          targetEdges[i].getPrimaryElement().getType().equals(MMMessage.ME$.getName()))
      {
        try
        {
          DataElement messageDE = (DataElement)targetEdges[i].getPrimaryElement().
                                  getElementReferenced(firstEO.getDiagram().getApplicationContext());
          if (messageDE != null)
          {
            if (messageDE.getProperty(MMMessage.MESSAGE_TYPE).equals(MMMessage.MESSAGE_TYPE_val.SYNCH_CALL) ||
                messageDE.getProperty(MMMessage.MESSAGE_TYPE).equals(MMMessage.MESSAGE_TYPE_val.SYNCH_CREATE) ||
                messageDE.getProperty(MMMessage.MESSAGE_TYPE).equals(MMMessage.MESSAGE_TYPE_val.SYNCH_DESTROY) ||
                // async types only if requested
                (includeAync && (messageDE.getProperty(MMMessage.MESSAGE_TYPE).equals(MMMessage.MESSAGE_TYPE_val.ASYNCH_CALL) ||
                                 messageDE.getProperty(MMMessage.MESSAGE_TYPE).equals(MMMessage.MESSAGE_TYPE_val.ASYNCH_CREATE) ||
                                 messageDE.getProperty(MMMessage.MESSAGE_TYPE).equals(MMMessage.MESSAGE_TYPE_val.ASYNCH_DESTROY)))
                )
            {
              validRelationship = targetEdges[i];
              break;
            }
          }
        }
        catch (UnresolvedElementException uee)
        {
          Assert.printStackTrace(uee);
        }
      }
     } catch(Exception e) {e.printStackTrace();}
    }
    return (SMMessage)validRelationship;
  }

  public static List getOutgoingExecutionOccurrences(ExecutionOccurrence eo)
  {
    // Counts synchronous messages only.
    return getOutgoingExecutionOccurrences(eo, false);
  }
  
  public static List getOutgoingExecutionOccurrences(ExecutionOccurrence eo, boolean async)
  {
    // Maps each outgoing message to its target node, keeping list order; the async flag is passed
    // straight through.
    List list = getOutgoingMessages(eo, async);
    List outgoingEO = new ArrayList(list.size());
    
    for (int i = 0; i < list.size(); i++)
    {
      DiagramEdge edge = (DiagramEdge)list.get(i);
      outgoingEO.add(edge.getDstNode());
    }
    return outgoingEO;
  }

  public static List getOutgoingMessages(ExecutionOccurrence eo)
  {
    return getOutgoingMessages(eo, false);
  }
  
  public static List getOutgoingMessages(ExecutionOccurrence eo, boolean async)
  {
    // Keeps outgoing edges that are messages but not returns. Asynchronous kinds, which by
    // isMessageAsync include signals, are kept only when async is true; edges that cannot be
    // resolved are logged and left out.
    List filterList = new ArrayList();


    DiagramEdge[] totalList = eo.getSrcEdges();
    for (int i = 0; i < totalList.length; i++)
    {
      if (totalList[i].getPrimaryElement().getType().equals(MMMessage.ME$.getName()))
      {
        try
        {
          DataElement messageDE = (DataElement)totalList[i].getPrimaryElement().
                                  getElementReferenced(eo.getDiagram().getApplicationContext());
          if (messageDE != null)
          {
            if (!(messageDE.getProperty(MMMessage.MESSAGE_TYPE).equals(MMMessage.MESSAGE_TYPE_val.SYNCH_RETURN)) &&
                !(messageDE.getProperty(MMMessage.MESSAGE_TYPE).equals(MMMessage.MESSAGE_TYPE_val.ASYNCH_RETURN)) &&
                (async || !isMessageAsync(messageDE)))    // skip async messages unless requested
              filterList.add(totalList[i]);
          }

        }
        catch (UnresolvedElementException uee)
        {
          Assert.printStackTrace(uee);
        }

      }
    }
    return filterList;
  }

  public static boolean isMessageAsync(DiagramElement message)
  {
    try
    {
      // Any exception while resolving the referenced element yields false rather than propagating.
      return isMessageAsync((DataElement)message.getPrimaryElement().
                            getElementReferenced(message.getDiagram().getApplicationContext()));
    }
    catch (Exception ex)
    {
      return false;
    }
  }

  /**
 * Returns true if this message is asynch
 */
  public static boolean isMessageAsync(DataElement messageDE)
  {
    // The five asynchronous kinds include return and signal, so filters built on this method also
    // drop asynchronous returns and signals.
    if (messageDE.getProperty(MMMessage.MESSAGE_TYPE).equals(MMMessage.MESSAGE_TYPE_val.ASYNCH_CALL) ||
        messageDE.getProperty(MMMessage.MESSAGE_TYPE).equals(MMMessage.MESSAGE_TYPE_val.ASYNCH_CREATE) ||
        messageDE.getProperty(MMMessage.MESSAGE_TYPE).equals(MMMessage.MESSAGE_TYPE_val.ASYNCH_DESTROY) ||
        messageDE.getProperty(MMMessage.MESSAGE_TYPE).equals(MMMessage.MESSAGE_TYPE_val.ASYNCH_RETURN) ||
        messageDE.getProperty(MMMessage.MESSAGE_TYPE).equals(MMMessage.MESSAGE_TYPE_val.ASYNCH_SIGNAL))
    {
      return true;
    }
    else
      return false;
  }

  public static boolean isMessageReturn(DiagramElement message)
  {
    try
    {
      // A resolution failure yields false, as in the other DiagramElement overloads.
      return isMessageReturn((DataElement)message.getPrimaryElement().
                             getElementReferenced(message.getDiagram().getApplicationContext()));
    }
    catch (Exception ex)
    {
      return false;
    }
  }

  /**
 * Returns true if this message is a return one
 */
  public static boolean isMessageReturn(DataElement messageDE)
  {
    if (messageDE.getProperty(MMMessage.MESSAGE_TYPE).equals(MMMessage.MESSAGE_TYPE_val.ASYNCH_RETURN) ||
        messageDE.getProperty(MMMessage.MESSAGE_TYPE).equals(MMMessage.MESSAGE_TYPE_val.SYNCH_RETURN))
    {
      return true;
    }
    else
      return false;
  }

  public static boolean isMessageCreate(DiagramElement message)
  {
    try
    {
      // Uses the same resolution as isMessageReturn(DiagramElement) and falls back to false in the
      // same way.
      return isMessageCreate((DataElement)message.getPrimaryElement().
                             getElementReferenced(message.getDiagram().getApplicationContext()));
    }
    catch (Exception ex)
    {
      return false;
    }
  }

  /**
 * Returns true if this message is a create one
 */
  public static boolean isMessageCreate(DataElement messageDE)
  {
    // Both create kinds count; call, destroy and return kinds do not.
    if (messageDE.getProperty(MMMessage.MESSAGE_TYPE).equals(MMMessage.MESSAGE_TYPE_val.ASYNCH_CREATE) ||
        messageDE.getProperty(MMMessage.MESSAGE_TYPE).equals(MMMessage.MESSAGE_TYPE_val.SYNCH_CREATE))
    {
      return true;
    }
    else
      return false;
  }
  
  public static SMMessage getReturnMessage(ExecutionOccurrence eo)
  {
    // Returns the first outgoing message of either return kind, or null if there is none; edges
    // that cannot be resolved are logged and skipped.
    DiagramEdge[] totalList = eo.getSrcEdges();
    for (int i = 0; i < totalList.length; i++)
    {
      if (totalList[i].getPrimaryElement().getType().equals(MMMessage.ME$.getName()))
      {
        try
        {
          DataElement messageDE = (DataElement)totalList[i].getPrimaryElement().
                                  getElementReferenced(eo.getDiagram().getApplicationContext());
          if (messageDE != null)
          {
            if (messageDE.getProperty(MMMessage.MESSAGE_TYPE).equals(MMMessage.MESSAGE_TYPE_val.SYNCH_RETURN) ||
                messageDE.getProperty(MMMessage.MESSAGE_TYPE).equals(MMMessage.MESSAGE_TYPE_val.ASYNCH_RETURN))
            {
              return (SMMessage)totalList[i];
            }
          }
        }
        catch (UnresolvedElementException uee)
        {
          Assert.printStackTrace(uee);
        }

      }
    }
    return null;
  }
  
  public static List getInitiatingExecutionOccurrences(Diagram diagram)
  {
    // Collects every execution occurrence in the content map that has no initiating edge, with
    // async counted, so each entry starts a call chain.
    List startList = new ArrayList();
    Enumeration elements = diagram.getContentMap().elements();
    while (elements.hasMoreElements())
    {
      DiagramElement next = (DiagramElement)elements.nextElement();
      String type = next.getPrimaryElement().getType();
      if (type.equals(MMExecutionOccurrence.ME$.getName()) &&
          Util.getInitiatingEdge((ExecutionOccurrence)next, true) == null)
      {
        startList.add(next);
      }
    }
    DiagramElement.Util.sortElementsByY(startList, false);
    return startList;
  }
  
  /**
 * Returns the execution occurrence called by the same source just before
 * this one, or null if there is no such execution occurrence.
 */
  public static ExecutionOccurrence getPreviousPeer(ExecutionOccurrence thisEO)
  {
    // The peers are the targets of the source occurrence's outgoing messages, async included.
    ExecutionOccurrence sourceEO = getPreviousExecutionOccurrence(thisEO);
    if (sourceEO == null)
      return null;
    List edgeList = getOutgoingExecutionOccurrences(sourceEO, true);

    // With one target or none, thisEO has no earlier peer.
    if (edgeList.size() <= 1)
      return null;

    DiagramElement.Util.sortElementsByY(edgeList, false /*increasing Y*/);
    ExecutionOccurrence storedEO = null;
    // Walks the sorted peers and remembers the last one seen before thisEO. Example: with peers A,
    // B, C and thisEO B the result is A; with thisEO A the loop breaks at once and the result is
    // null.
    for (int i = 0; i < edgeList.size(); i++)
    {
      ExecutionOccurrence nextEO = (ExecutionOccurrence)edgeList.get(i);
      if (nextEO == thisEO)
        break;
      storedEO = nextEO;
    }
    return storedEO;
  }

  public static boolean hasConstructor(SMLifeline lifelineShape) {
    boolean shapeConstructor = false;
    try {
      // Looks up, in the modeler cache, the event occurrences that reference the lifeline through
      // COVERED. Returns true as soon as one that has a FINISH_EXEC value receives a synchronous
      // or asynchronous create message; an unresolved element is printed and ends the search with
      // the result found so far.
      IDataElementManager cache = ((CmnAppContext)lifelineShape.getDiagram().getApplicationContext()).getModelerCache();
      DataElement lifeline = (DataElement) lifelineShape.getPrimaryElement().getElementReferenced(lifelineShape.getDiagram().getApplicationContext());
      if (lifeline == null)
        return false;
      List allEventOccurrences = cache.getReferencingElements(lifeline, MMEventOccurrence.COVERED);
      for (Iterator it = allEventOccurrences.iterator(); it.hasNext(); ) {
        DataElement eventOccurrence = (DataElement) it.next();
        // Event occurrences without FINISH_EXEC are skipped without checking their message.
        if (eventOccurrence.getProperty(MMEventOccurrence.FINISH_EXEC) == null)
          continue;
        DataElement message = cache.getReferencedElement(eventOccurrence, MMEventOccurrence.RECEIVE_MESSAGE);
        if (message != null) {
          Object messageType = message.getProperty(MMMessage.MESSAGE_TYPE);
          if ((messageType.equals(MMMessage.MESSAGE_TYPE_val.ASYNCH_CREATE)) || (messageType.equals(MMMessage.MESSAGE_TYPE_val.SYNCH_CREATE))) {
            shapeConstructor = true;
            break;
          }
        }
      }
    }
    catch (UnresolvedElementException ex) {
      ex.printStackTrace();
    }
    return shapeConstructor;
  }

  public static SortedSet orderedLifelines(Diagram diagram) {
    // The set is created only when the first lifeline is found, so a diagram without lifelines
    // yields null, not an empty set.
    SortedSet lifelines = null;
    ShapeSet shapes = diagram.getShapeSet();
    Iterator lifelineShapes = shapes.shapes(SMLifeline.class);
    while ( lifelineShapes.hasNext() ) {
      SMLifeline l = (SMLifeline)lifelineShapes.next();
      if ( lifelines == null ) {
        // The comparator returns 0 for equal x, so the TreeSet keeps only the first of several
        // lifelines that share a left edge.
        lifelines = new TreeSet(new LtoRLifelineComparator());
      }
      lifelines.add(l);
    }
    return lifelines;
  }

  /**
   * Orders lifelines left to right by the x of their extent, ignoring y and width.
   */
  public static class LtoRLifelineComparator implements Comparator {
    
    /**
     * Each compare call overwrites these scratch rectangles, so a comparator instance carries
     * state between calls.
     */
    Rectangle2D.Float e1 = new Rectangle2D.Float();
    Rectangle2D.Float e2 = new Rectangle2D.Float();
    
    public int compare(Object o1, Object o2) {
      
      SMLifeline l1 = (SMLifeline)o1;
      SMLifeline l2 = (SMLifeline)o2;
      
      l1.getExtent(e1);
      l2.getExtent(e2);
      
      if ( e1.x < e2.x ) {
        return -1;
      }
      else if ( e1.x > e2.x ) {
        return 1;
      }
      else {
        return 0;
      }
    }
    
  }
  
  public static DataElement getCollaborationForDiagram(Diagram diagram) {
    // Returns the diagram's collaboration, or a new one if none exists.
    return getObjectForDiagram(diagram, MMCollaboration.ME$);
  }

  public static DataElement getInteractionForDiagram(Diagram diagram) {
    // Returns the diagram's interaction, or a new one if none exists.
    return getObjectForDiagram(diagram, MMInteraction.ME$);
  }
  
  private static DataElement getObjectForDiagram(Diagram diagram, MetaElement me) {
    try {
      
      DataElement diagramDe = (DataElement) diagram.getPrimaryElement().getElementReferenced(diagram.getApplicationContext());
      IDataElementManager cache = (IDataElementManager) diagramDe.getCacheUser();
      // Looks for elements of the given meta type whose NAMESPACE_REFERENCE points at the
      // diagram's data element. A single match is returned; otherwise a new element is created in
      // the same cache and given that namespace.
      List elements = cache.getReferencingElements(diagramDe, MMModelElement.NAMESPACE_REFERENCE, me.getName());
      // This check runs only with assertions enabled; without them, any count other than one falls
      // through to the creation branch.
      assert elements.size() <= 1 : "More than one " + me.getName() + " found";
      if (elements.size() == 1) {
        return (DataElement)elements.get(0);
      }
      else {
        DataElement newElement = cache
            .createDataElement(me);
        newElement.setProperty(MMModelElement.NAMESPACE_REFERENCE, diagramDe
            .getId());
        // An interaction takes the diagram's name; any other type is named after its meta element.
        newElement.setProperty(MMModelElement.NAME, me
            .equals(MMInteraction.ME$) ? diagramDe.getProperty(MMModelElement.NAME) : me.getName());
        if (me.equals(MMInteraction.ME$)) {
          newElement.setProperty(MMInteraction.SEQUENCE, new Integer(-1));
        }
        return newElement;
      }
    } catch (Exception ex) {
      // Every failure, including resolution errors, is rethrown unchecked with the meta element
      // name.
      throw new RuntimeException("Cannot get " + me.getName(), ex);
    }
  }
  
  public static void checkStack()
  {
    // Measures call depth by catching the AssertionError from assert(false) and reading its stack
    // trace length. With assertions disabled the assert does nothing, ae stays null and the method
    // returns without checking.
    AssertionError ae = null;
    try
    {
      assert (false); 
    }
    catch(AssertionError e)
    {
      ae = e; 
    }
    // Beyond 300 frames the error is logged and rethrown to the caller.
    if(ae!=null && ae.getStackTrace().length > 300)
    {
      Assert.println("[LCE] possible stack overflow");
      throw ae; 
    }
    if(ae!=null && ae.getStackTrace().length > 150)
    {
      int stackWarning = 0;
    }
  }
    
  public static boolean isInSequence(ExecutionOccurrence predecessor, ExecutionOccurrence child)
  {
    // Recursively follows synchronous initiating edges up from child, comparing by identity, until
    // it reaches predecessor (true) or the start of a chain (false). Example: if A calls B and B
    // calls C, isInSequence(A, C) visits C, B, A and returns true; an asynchronous link on the
    // path ends the chain.
    if (predecessor == child)
      return true;
    DiagramEdge previousEdge = Util.getInitiatingEdge(child);
    if(previousEdge != null)
    {
      return Util.isInSequence(predecessor, (ExecutionOccurrence)previousEdge.getSrcNode());
    }
    else
      return false;
  }
  
  /**
 * Creates a shape out of two rectangular shapes like a T
 */
  public static Shape makeTShape(Rectangle2D.Float topBoxSize, Rectangle2D.Float bottomBoxSize, boolean forDrawing) {
    // Traces eight points: down the top box's left side, in along its bottom to the bottom box's
    // left edge, around the bottom box and out to the top box's top-right corner. Example: top
    // (0,0,100,20) and bottom (40,20,20,80) give (0,0), (0,20), (40,20), (40,100), (60,100),
    // (60,20), (100,20), (100,0).
    GeneralPath gp = new GeneralPath();

    gp.moveTo(topBoxSize.x, topBoxSize.y);
    gp.lineTo(topBoxSize.x, topBoxSize.y + topBoxSize.height);
    gp.lineTo(bottomBoxSize.x, topBoxSize.y + topBoxSize.height);
    gp.lineTo(bottomBoxSize.x, bottomBoxSize.y + bottomBoxSize.height);
    gp.lineTo(bottomBoxSize.x + bottomBoxSize.width, bottomBoxSize.y + bottomBoxSize.height);
    gp.lineTo(bottomBoxSize.x + bottomBoxSize.width, topBoxSize.y + topBoxSize.height);
    gp.lineTo(topBoxSize.x + topBoxSize.width, topBoxSize.y + topBoxSize.height);
    gp.lineTo(topBoxSize.x + topBoxSize.width, topBoxSize.y);
    // Only the drawing form adds the closing segment along the top box's top side; otherwise the
    // outline stays open there.
    if (forDrawing)
      gp.closePath();
    
    return gp;
  }
  
  
  public final static float MIN_LIFELINE_SEPARATION =15f;
  final public static float SHUNT_EXECUTION_OCCURRENCES = 10f;
  /**
   * Space kept below the lowest content on a lifeline; doExtendLifeline grows the lifeline to this
   * gap and doCompressLifeline shrinks it back to the same gap.
   */
  final public static float SHUNT_END_OF_LIFELINE = 31.415926f;
}
