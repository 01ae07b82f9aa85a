/*
 * Registers sequence-diagram message edges. It decides which shapes a message of a given sort may
 * join or be moved to. When a message is drawn or re-ended, it builds the execution occurrences
 * and event occurrences that anchor its ends on lifelines. createEdge clears the m_replace fields
 * and created flags. The superclass creation then calls createMidThingCallout and createEndObject,
 * which record the executions they use or make; createEdge connects the edge to those, or detaches
 * newly made ones if creation throws. Layout refreshes are posted later on the Swing event thread
 * as LifelineChangeEvent notices.
 */
package oracle.bm.sequence.registry;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.List;
import java.util.ResourceBundle;
import java.util.WeakHashMap;

import javax.swing.SwingUtilities;

import oracle.bm.common.CmnAppContext;
import oracle.bm.common.registry.CRNMWayEdge;
import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.property.PropertyUtil;
import oracle.bm.diagrammer.property.ShapeProperties;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.registry.RegisteredNode;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.TopLevelShape;
import oracle.bm.diagrammer.track.CreateRegisteredShapeTracker;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.meta.MetaElement;
import oracle.bm.sequence.SMLayoutEngine;
import oracle.bm.sequence.Util;
import oracle.bm.sequence.event.LifelineChangeEvent;
import oracle.bm.sequence.redact.MessageRedactor;
import oracle.bm.sequence.shape.ExecutionOccurrence;
import oracle.bm.sequence.shape.SMLifeline;
import oracle.bm.sequence.shape.SMMessage;
import oracle.bm.uml.metamodel.MMD_MessageSort;
import oracle.bm.uml.metamodel.MMEventOccurrence;
import oracle.bm.uml.metamodel.MMExecutionOccurrence;
import oracle.bm.uml.metamodel.MMInteractionFragment;
import oracle.bm.uml.metamodel.MMLifeline;
import oracle.bm.uml.metamodel.MMMessage;
import oracle.ide.util.Assert;

/**
 * One instance serves one message sort, and its fields carry state across the calls made while a
 * single edge is created.
 */
public class RMessage extends CRNMWayEdge {

    /**
     * Execution occurrence at the source end of the edge being built; set by createEndObject, then
     * read and cleared by createEdge.
     */
    private ExecutionOccurrence m_replaceStart;
    private ExecutionOccurrence m_replaceEnd;
    /**
     * True only when createEndObject made m_replaceStart itself, so a failed creation detaches
     * only executions this class added.
     */
    private boolean m_startCreated = false;
    private boolean m_endCreated = false;
    /**
     * Message sort that drives the connection checks and is written onto each new message's data
     * element.
     */
    private String m_messageType;
    /**
     * Source end's mouse event, kept so a synchronous destination execution can take the source's
     * height; cleared once that destination execution exists.
     */
    private DiagramMouseEvent m_storedSrcPoint;
    /**
     * Built lazily by getPropertyData and then reused for the life of this instance.
     */
    private PropertyInfo[] m_propertyData = null;
    /**
     * Lifelines this class made when a message ended on empty space, used as a set with
     * Boolean.TRUE values; weak keys let discarded shapes be collected.
     */
    private WeakHashMap m_createdLifelines = new WeakHashMap();


    /**
     * Default registration: a synchronous call whose destination end is an event occurrence.
     */
    public RMessage() {
        this(MMD_MessageSort.SYNCH_CALL, MMEventOccurrence.ME$);
    }
    
    /**
     * The superclass gets the message metatype and name slot, then for each end an element type,
     * name slot and two occurrence slots: send message and start exec for the source, receive
     * message and finish exec for the destination of type endType.
     */
    public RMessage(String messageType, MetaElement endType) {
        super(SMMessage.class, MMMessage.ME$.getName(), MMMessage.NAME, null, null, 
              false, MMEventOccurrence.ME$.getName(), MMEventOccurrence.NAME, 
              MMEventOccurrence.SEND_MESSAGE, MMEventOccurrence.START_EXEC,
              null, true, endType.getName(), MMEventOccurrence.NAME, 
              MMEventOccurrence.RECEIVE_MESSAGE, MMEventOccurrence.FINISH_EXEC,
              null, true);
        m_messageType = MMD_MessageSort.SYNCH_CALL;
        // Any sort string is accepted here; later checks compare it only against the create,
        // return and synchronous call sorts.
        m_messageType = messageType;

    }

    /**
     * True for both synchronous and asynchronous create sorts.
     */
    private boolean isCreate() {
        return (m_messageType.equals(MMD_MessageSort.ASYNCH_CREATE) || 
                m_messageType.equals(MMD_MessageSort.SYNCH_CREATE));
    }

    private boolean isReturn() {
        return (m_messageType.equals(MMD_MessageSort.ASYNCH_RETURN) || 
                m_messageType.equals(MMD_MessageSort.SYNCH_RETURN));
    }

    /**
     * Compares metatype names, so only lifelines and execution occurrences pass.
     */
    private boolean validType(String type) {
        return (type.equals(MMLifeline.ME$.getName()) || 
                type.equals(MMExecutionOccurrence.ME$.getName()));
    }

    /**
     * An error execution can never start a message; a return message may start only on an
     * execution occurrence, while other sorts may also start on a lifeline.
     */
    public boolean isValidSource(EdgeTargetElement source) {
        if (source instanceof ExecutionOccurrence && ((ExecutionOccurrence) source).isError()) {
            return false;
        }
        String type = source.getPrimaryElement().getType();
        if (m_messageType.equals(MMD_MessageSort.ASYNCH_RETURN) ||
            m_messageType.equals(MMD_MessageSort.SYNCH_RETURN)) {
            return type.equals(MMExecutionOccurrence.ME$.getName());
        } else {
            return validType(type);    
        }
    }

    /**
     * Builds the pair the move would produce: moving the source pairs the new source with the
     * current destination, otherwise the current source with the new destination. Passing a
     * non-null Boolean tells the shared check this is a reparent.
     */
    public boolean isValidReparent(DiagramEdge target, boolean isSrc, 
                                   EdgeContext edgeContext) {
        return isValidConnectionImpl(target, 
                                     isSrc?Boolean.TRUE:Boolean.FALSE, 
                                     isSrc?edgeContext.getSourceElement():target.getSrcNode(),
                                     isSrc?target.getDstNode():edgeContext.getDestinationElement());
    }

    /**
     * A fresh connection passes null for both target and isSrc, which the shared check uses to
     * tell it apart from a reparent.
     */
    public boolean isValidConnection(EdgeTargetElement source, EdgeTargetElement destination) {
        return isValidConnectionImpl(null, null, source, destination);
    }
    
    /**
     * Checks run in a fixed order and the first that decides returns: missing destination,
     * existing return message, error executions, busy destination, create sorts, return sorts,
     * sequence order, then the plain type check.
     */
    private boolean isValidConnectionImpl(DiagramEdge target, Boolean isSrc, EdgeTargetElement source, EdgeTargetElement destination) {
        boolean isReturn = isReturn();
        // With no destination, only the source is checked.
        if (destination == null) {
            return isValidSource(source);
        }
        // An existing return message is valid only at its current ends, so any attempt to move
        // either end is refused.
        if (target != null && Util.isMessageReturn(target)) {
            return (target.getSrcNode() == source && target.getDstNode() == destination);
        }
        // Both ends must be lifelines or execution occurrences; the result is carried into the
        // later sort-specific checks.
        boolean validType = validType(source.getPrimaryElement().getType());
        validType = validType && validType(destination.getPrimaryElement().getType());
        if ((source instanceof ExecutionOccurrence && ((ExecutionOccurrence) source).isError()) ||
            (destination instanceof ExecutionOccurrence && ((ExecutionOccurrence) destination).isError())) {
            return false;
        }
        // When a reparent moves the destination onto an execution that already has an initiating
        // edge, it is refused so that execution does not gain a second initiator.
        if (validType && target != null && isSrc != null && isSrc == Boolean.FALSE && destination instanceof ExecutionOccurrence && Util.getInitiatingEdge(
            (ExecutionOccurrence) destination, true) != null) {
            return false;
        }
        // A create message must join two different shapes. Connection points are lifted to their
        // parent lifeline, so two executions on one lifeline also count as the same shape.
        if (validType && (m_messageType.equals(MMD_MessageSort.ASYNCH_CREATE) || 
             m_messageType.equals(MMD_MessageSort.SYNCH_CREATE))) {
            DiagramElement s = !source.isConnectionPoint()?source:source.getParentDiagramElement();
            DiagramElement dlf = !destination.isConnectionPoint()?destination:destination.getParentDiagramElement();
            if (s == dlf) {
                return false;
            }
            return validType;
        }
        // A return is valid only when the destination is an execution with an outgoing message
        // whose destination is this source. For example, if execution A calls execution B, a
        // return from B to A passes, but a return from B to some other execution C fails.
        if (validType && (m_messageType.equals(MMD_MessageSort.ASYNCH_RETURN) ||
             m_messageType.equals(MMD_MessageSort.SYNCH_RETURN))) {
            if (destination.isConnectionPoint()) {
                // The cast relies on connection points on this diagram being execution
                // occurrences.
                List srcEdges = Util.getOutgoingMessages((ExecutionOccurrence) destination);
                for (int i = 0; i < srcEdges.size(); i++) {
                    if (((DiagramEdge) srcEdges.get(i)).getDstNode() == source) {
                        return true;
                    }
                }
            }
            return false;
        }
        // we allow a way to avoid out of sequence...
        if (validType && destination.isConnectionPoint() && source.isConnectionPoint()) {
            DiagramEdge edge =
                Util.getInitiatingEdge((ExecutionOccurrence) destination, false);
            if (edge != null) {
                if (isSrc != null) {
                    return !Util.isInSequence((ExecutionOccurrence) destination, (ExecutionOccurrence) source);
                } else {
                    return Util.isInSequence((ExecutionOccurrence) destination, (ExecutionOccurrence) source);
                }
            }
        }
        // No sort-specific rule matched, so the type check alone decides.
        return validType;
    }

    /**
     * After the superclass creates the message data, this stamps the sort and the owning
     * interaction's id taken from the diagram. Create sorts also get a default name from the
     * sequence resource bundle.
     */
    protected void createMidThingCallout(IProjectCache rcu, 
                                         DiagramElementContainer parentContext, 
                                         DataElement createdDataElement)  throws Exception {
        super.createMidThingCallout(rcu, parentContext, createdDataElement);
        createdDataElement.setProperty(MMMessage.MESSAGE_TYPE, m_messageType);
        DataElement interaction =
            Util.getInteractionForDiagram(parentContext.getDiagram());
        createdDataElement.setProperty(MMMessage.INTERACTION,
                                       interaction.getId());
        if (isCreate()) {
            ResourceBundle rb =
                ResourceBundle.getBundle("oracle.bm.sequence.res.DiagramResource");
            createdDataElement.setProperty(MMMessage.NAME,
                                           rb.getString("DefaultCreate.text"));
        }
    }
    
    /**
     * For the destination end only, dropping on empty space first adds a lifeline. Then, when the
     * end is a bare lifeline or needs a fresh activation, it makes a new execution at a computed
     * height. Finally it lets the superclass create the event occurrence and ties that occurrence
     * to the interaction and the covered lifeline.
     */
    protected DataElement createEndObject(IProjectCache rcu, 
                                          final DataElement middleBit, 
                                          EdgeTargetElement endElement,
                                          DiagramMouseEvent endPoint, 
                                          DataElement endBit,
                                          boolean src) throws Exception {
        // if the endElement is not an execution then create an execution at said point
        Point2D.Float endPointPt;
        boolean alreadyStart = false;
        final SMLifeline llS;
        if (src) {
            // Stored so that the destination call for a synchronous message can align its new
            // execution with the source's height.
            m_storedSrcPoint = endPoint;
        }
        // A destination released on empty space gets a new lifeline: a tracker for the registered
        // lifeline node is pushed on the view's stack and asked to drop one at the event's point.
        if (!src && endElement == null) {
            DiagramView view = endPoint.getView();
            RegisteredNode rn = 
                view.getDoc().getRegisteredNode(MMLifeline.ME$.getName());
            CreateRegisteredShapeTracker crst =
                new CreateRegisteredShapeTracker(view.getStack(), rn, 
                                                 MMLifeline.ME$.getName());
            view.getStack().push(crst);
            endPointPt =
                    new Point2D.Float(endPoint.getX(), endPoint.getY());
            endElement = 
                    (EdgeTargetElement) crst.handlePaletteDrop(view, endPointPt, 
                                                               false);
            // Recorded so defersCreateEdit and getDeferredCreateEditShape can move name editing
            // onto this new lifeline.
            m_createdLifelines.put(endElement, Boolean.TRUE); 
        }
        
        // A connection point here is an execution occurrence, so its parent is the lifeline that
        // will be covered.
        if (endElement.isConnectionPoint()) {
            llS = (SMLifeline) endElement.getParentDiagramElement();
            // alreadyStart decides whether the destination needs a new execution instead of ending
            // on the chosen one.
            if (!src) {
                DiagramEdge initiatingEdge = Util.getInitiatingEdge((ExecutionOccurrence) endElement, true);
                // A return message always ends on the chosen execution itself.
                if (m_messageType.equals(MMD_MessageSort.ASYNCH_RETURN) || m_messageType.equals(MMD_MessageSort.SYNCH_RETURN)) {
                    alreadyStart = false;
                } else {
                    // Ending on the source's own execution, as a self call does, needs a fresh
                    // nested execution.
                    if (endElement == m_replaceStart) {
                        alreadyStart = true;
                    } else if (initiatingEdge == null) {
                        ExecutionOccurrence currentEO = Util.getPreviousExecutionOccurrence(m_replaceStart);
                        alreadyStart = false;
                        while (currentEO != null) {
                            if (currentEO == endElement) {
                                alreadyStart = true;
                                break;
                            }
                            currentEO = Util.getPreviousExecutionOccurrence(currentEO);
                        }
                    } else {
                        // The chosen execution is already started by another message, so a new
                        // execution is made.
                        alreadyStart = true;
                    }
                }
            }
        } else {
            llS = (SMLifeline) endElement;
        }
        
        // Reached for a bare lifeline end, or when alreadyStart was set above.
        if (!endElement.isConnectionPoint() || alreadyStart) {
            DataElement interaction =
                Util.getInteractionForDiagram(endElement.getDiagram());
            final DataElement exec =
                rcu.createDataElement(MMExecutionOccurrence.ME$);
            exec.setProperty(MMExecutionOccurrence.OWNED_MEMBER,
                                  interaction.getId());
            final ExecutionOccurrence eo =
                new ExecutionOccurrence(oracle.bm.common.Util.makeER(exec));
            
            Rectangle2D.Float topBox = llS.getTopBoxPosition(new Rectangle2D.Float());
            // -Float.MAX_VALUE means no height has been chosen yet, so any lower bound applied
            // below wins.
            float possibleYValue = -Float.MAX_VALUE;
            // The source and asynchronous destinations use their own event's height. A synchronous
            // destination reuses the stored source height so the call arrow stays level.
            if (src) {
                if (endPoint != null) {
                    possibleYValue = endPoint.getYLP(false);
                }
            } else {
                if (Util.isMessageAsync(middleBit)) {
                    if (endPoint != null) {
                        possibleYValue = endPoint.getYLP(false);
                    }
                } else {
                    if (m_storedSrcPoint != null) {
                        possibleYValue = m_storedSrcPoint.getYLP(false);
                    }
                }
            }
            // ending on the top box of a lifeline without a constructor makes this a create message
            if (!src && endPoint != null && topBox.contains(endPoint.getPointLP(new Point2D.Float(), false)) && !Util.hasConstructor(llS)) {
                middleBit.setProperty(MMMessage.MESSAGE_TYPE, Util.isMessageAsync(middleBit)?
                                                              MMD_MessageSort.ASYNCH_CREATE:
                                                              MMD_MessageSort.SYNCH_CREATE);
            }
            // Keeps the new execution no higher than the source execution's top. For example, with
            // a source extent at y 100 and height 40, a candidate of 80 becomes 100 when there is
            // an event, or 140 without one.
            if (m_replaceStart != null) {
                Rectangle2D.Float sourcExtent = m_replaceStart.getExtent(new Rectangle2D.Float());
                if (possibleYValue < sourcExtent.y) {
                    if (endPoint != null) {
                        possibleYValue = sourcExtent.y;
                    } else {
                        possibleYValue = sourcExtent.y + sourcExtent.height;
                    }
                }
            }
            // Keeps executions at least 10 below the lifeline header. For example, a top box at y
            // 0 with height 50 gives a minimum of 60.
            float topBoxShunt = (topBox.y + topBox.height + 10);
            if (possibleYValue < topBoxShunt) {
                possibleYValue = topBoxShunt;
            }

            // if we're building back to the self lifeline, shift it down 10
            if (!src && m_startCreated && llS == m_replaceStart.getParentDiagramElement()) {
                possibleYValue+=10;
            }
            // The x comes from the event, or from the lifeline's left edge when there is no event;
            // width and height start at zero.
            eo.setExtent(new Rectangle2D.Float((endPoint!=null?endPoint.getXLP(false):llS.getExtent(new Rectangle2D.Float()).x), possibleYValue,
                                 0, 0),
                         true);
            eo.setParentDiagramElement(llS);
            final SMLifeline lifeline = llS;
            // The resize notice is posted for later on the event thread, and it is skipped if the
            // execution has left the diagram by then.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    if (eo.getDiagram() != null) {
                        eo.getDiagram().notifyDocChange(new LifelineChangeEvent(lifeline, eo, eo.getExtent(new Rectangle2D.Float()),
                                                                                LifelineChangeEvent.EXECUTION_OCCURRENCE_RESIZED));
                    }
                }
            });
            // Reapplies the lifeline's current extent after the new child execution is attached.
            llS.setExtent(llS.getExtent(new Rectangle2D.Float()));
            // The new execution and its data element replace the end that the superclass will
            // connect.
            endElement = eo;
            
            endBit = exec;

            // Recording the execution with its created flag lets createEdge connect to it, or
            // detach it on failure.
            if (src) {
                m_replaceStart = eo;
                m_startCreated = true;
            } else {
                m_replaceEnd = eo;
                m_storedSrcPoint = null;
                m_endCreated = true;
            }
        }
        // the new end belongs to the message's interaction and covers the lifeline
        DataElement newEnd = 
            super.createEndObject(rcu, middleBit, endElement, endPoint, endBit, 
                                  src);
        // The event occurrence is owned by the message's interaction, and the next lines mark it
        // as covering the lifeline's data element.
        newEnd.setProperty(MMInteractionFragment.OWNED_MEMBER, 
                                middleBit.getProperty(MMMessage.INTERACTION));
        DataElement ll =
            (DataElement) llS.getPrimaryElement().getElementReferenced(endElement.getDiagram().getApplicationContext());
        newEnd.setProperty(MMEventOccurrence.COVERED, ll.getId());
        // When no new execution was made, the chosen end becomes the recorded one; the cast
        // expects an execution occurrence here.
        if (src) {
            if (m_replaceStart == null) {
                m_replaceStart = (ExecutionOccurrence)endElement;
            }
        } else {
            if (m_replaceEnd == null) {
                m_replaceEnd = (ExecutionOccurrence)endElement;
            }
        }
        return newEnd;
    }

    /**
     * Messages can't be cut, pasted or copied through these checks; each of the three always
     * returns false.
     */
    public boolean isCutableFromContext(ShapeSet shapes, DiagramElement shape) {
        return false;
    }

    public boolean isPasteable(DiagramElement d) {
        return false;
    }

    public boolean isCopyableFromContext(ShapeSet shapes, DiagramElement shape) {
        return false;
    }

    /**
     * The shape is always deleted, since true is passed for deleteShape whatever the caller asked.
     */
    public void removeElement(DiagramElement doomed, boolean deleteShape, 
                              boolean removeFromOwner) throws Exception {
        DiagramEdge edge = null;
        // Climbs from a child such as a label up to its owning edge; the loop relies on an edge
        // ancestor existing.
        while (!doomed.isDiagramEdge()) {
            doomed = doomed.getParentDiagramElement();
        }
        edge = (DiagramEdge) doomed;
        Diagram diagram = doomed.getDiagram();

        // eagerly get the end points so that they don't go away
        ExecutionOccurrence sourceEO = (ExecutionOccurrence) edge.getSrcNode();
        ExecutionOccurrence destinationEO =
                (ExecutionOccurrence) edge.getDstNode();
        super.removeElement(doomed, true, removeFromOwner);
        // The layout notice runs later on the event thread, once the delete is committed and the
        // message's event occurrences are gone; only when the source execution is still on a
        // lifeline.
        if (diagram != null && sourceEO != null) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    if (sourceEO.getParentDiagramElement() != null) {
                        diagram.notifyDocChange(new LifelineChangeEvent(sourceEO,
                                                                        sourceEO.getExtent(new Rectangle2D.Float()),
                                                                        LifelineChangeEvent.EXECUTION_OCCURRENCE_RESIZED));
                    }
                }
            });
        }
    }

    /**
     * Shared fields are cleared first so nothing from an earlier edge leaks into this one.
     */
    public DiagramEdge createEdge(boolean showEdit, final EdgeContext context) throws Exception {
        DiagramEdge de = null;
        m_replaceStart = null;
        m_startCreated = false;
        m_replaceEnd = null;
        m_endCreated = false;
        EdgeTargetElement srcShape = context.getSourceElement();
        EdgeTargetElement dstShape = context.getDestinationElement();
        final DiagramElementContainer parentContext = context.getParentContext();
        try {
            de = super.createEdge(showEdit, context);
        } catch (Exception ex) {
            if (m_replaceStart != null &&
                m_replaceStart.getParentDiagramElement() != null) {
                if (m_startCreated) {
                    m_replaceStart.setParentDiagramElement(null);
                }
                m_replaceStart = null;
            }
            if (m_replaceEnd != null &&
                m_replaceEnd.getParentDiagramElement() != null) {
                if (m_endCreated) {
                    m_replaceEnd.setParentDiagramElement(null);
                }
                m_replaceEnd = null;
            }
            throw ex;
        }
        // If both given ends are still the recorded executions, the source execution gets a
        // deferred resize notice. Otherwise a lifeline destination has its layout invalidated
        // later.
        if (m_replaceStart == srcShape && m_replaceEnd == dstShape) {
            final ExecutionOccurrence eoStart = (ExecutionOccurrence) srcShape;
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    parentContext.getDiagram().notifyDocChange(new LifelineChangeEvent(eoStart, 
                                                                            eoStart.getExtent(new Rectangle2D.Float()),
                                                                            LifelineChangeEvent.EXECUTION_OCCURRENCE_RESIZED));
                }
            });
        } else if (dstShape instanceof SMLifeline) {
            final SMLifeline ll = (SMLifeline) dstShape;
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    ll.invalidateLayout();
                }
            });
        }
        // The recorded executions replace the original ends, and the fields are cleared once read.
        if (m_replaceStart != null) {
            srcShape = m_replaceStart;
            m_replaceStart = null;
        }
        if (m_replaceEnd != null) {
            dstShape = m_replaceEnd;
            m_replaceEnd = null;
        }
        // The edge is parented to the context just long enough to connect, then left unparented
        // for the caller.
        de.setParentDiagramElement(parentContext);
        de.connect(srcShape, dstShape);
        de.setParentDiagramElement(null);
        
        
        return de;
    }

    /**
     * Only synchronous call messages are presentable.
     */
    public boolean isPresentable() {
        return m_messageType.equals(MMD_MessageSort.SYNCH_CALL);
    }

    /**
     * A lifeline drop point gets a new 16 by 18 execution, built inside a modeler cache
     * transaction, before the superclass moves the end. Both end executions then get deferred
     * resize notices.
     */
    public void reparentEdge(DiagramEdge target, boolean isSrc, EdgeContext edgeContext) throws Exception {
        DataElement de = (DataElement) target.getPrimaryElement().getElementReferenced(target.getDiagram().getApplicationContext());
        Object message = de.getProperty(MMMessage.MESSAGE_TYPE);
        // The sort is read from the edge's data element, not from m_messageType, so this holds
        // whatever sort this registration serves.
        if (MMD_MessageSort.ASYNCH_RETURN.equals(message) || MMD_MessageSort.SYNCH_RETURN.equals(message)) {
            return; // return messages are not reparented
        }
        EdgeTargetElement newEnd = isSrc?edgeContext.getSourceElement():edgeContext.getDestinationElement();
        EdgeTargetElement oldEnd = isSrc?target.getSrcNode():target.getDstNode();
        if (newEnd instanceof SMLifeline) {
            SMLifeline ll = (SMLifeline)newEnd;
            Diagram diagram = newEnd.getDiagram();
            IProjectCache rcu = ((CmnAppContext)diagram.getApplicationContext()).getModelerCache();
            try {
                rcu.openTransaction();
                DataElement interaction = Util.getInteractionForDiagram(diagram);
                DataElement exec = rcu.createDataElement(MMExecutionOccurrence.ME$);
                exec.setProperty(MMExecutionOccurrence.OWNED_MEMBER, interaction.getId());
                final ExecutionOccurrence eo = new ExecutionOccurrence(oracle.bm.common.Util.makeER(exec));
                // Uses the mouse event of the end being moved, and the height is clamped to at
                // least 10 below the header.
                Point2D.Float endPoint = (isSrc?edgeContext.getSourceEvent():edgeContext.getDestinationEvent()).getPointLP(new Point2D.Float(), false);
                float possibleYValue = endPoint.y;
                Rectangle2D.Float topBox = ll.getTopBoxPosition(new Rectangle2D.Float());
                float topBoxShunt = (topBox.y + topBox.height + 10);
                if (possibleYValue < topBoxShunt) {
                    possibleYValue = topBoxShunt;
                }
                eo.setExtent(new Rectangle2D.Float(endPoint.x, possibleYValue, 16, 18), true);
                eo.setParentDiagramElement(ll);
                // A return message from the old end execution, other than the edge being moved, is
                // passed to reparentEdge with the new execution as its source.
                DiagramEdge returnEdge = Util.getReturnMessage((ExecutionOccurrence)oldEnd);
                if (returnEdge != null && returnEdge != target) {
                    EdgeContext newContext = new EdgeContext(edgeContext.getParentContext(), edgeContext.getModalContext(), eo, null);
                    reparentEdge(returnEdge, true, newContext);
                }
                // The transaction is closed before the context points at the new execution. Any
                // exception aborts it and is rethrown.
                rcu.closeTransaction();
                if (isSrc) {
                    edgeContext.setSourceElement(eo);
                } else {
                    edgeContext.setDestinationElement(eo);
                }
            } catch (Exception ex) {
                rcu.abortTransaction();
                throw ex;
            }
            ll.setExtent(ll.getExtent(new Rectangle2D.Float()));
        }
        super.reparentEdge(target, isSrc, edgeContext);
        // After the move, both ends are read as execution occurrences; the casts rely on that.
        final ExecutionOccurrence eoSrc = (ExecutionOccurrence) (isSrc?edgeContext.getSourceElement():target.getSrcNode());
        final ExecutionOccurrence eoEnd = (ExecutionOccurrence) (!isSrc?edgeContext.getDestinationElement():target.getDstNode());
        ((SMLifeline)((isSrc?eoSrc:eoEnd).getParentDiagramElement())).notifyChange();
        // The notices run later on the event thread, and each skips an execution that no longer
        // has a parent.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (eoSrc.getParentDiagramElement() != null) {
                    target.getDiagram().notifyDocChange(new LifelineChangeEvent(eoSrc, 
                                                                        eoSrc.getExtent(new Rectangle2D.Float()),
                                                                        LifelineChangeEvent.EXECUTION_OCCURRENCE_RESIZED));
                }
                if (eoEnd.getParentDiagramElement() != null) {
                    target.getDiagram().notifyDocChange(new LifelineChangeEvent(eoEnd, 
                                                                        eoEnd.getExtent(new Rectangle2D.Float()),
                                                                        LifelineChangeEvent.EXECUTION_OCCURRENCE_RESIZED));
                }
            }
        });
    }

    /**
     * Combines the superclass properties with edge style once per instance.
     */
    public PropertyInfo[] getPropertyData() {
        if (m_propertyData == null) {
            m_propertyData = PropertyUtil.combinePropertyLists(super.getPropertyData(), 
                                                               new PropertyInfo[] {ShapeProperties.s_EDGE_STYLE});
        }
        return m_propertyData;
    }
    
    // editing
    public String getCreateEditDataSlot(DiagramShape shape) {
        // Returns the same fixed slot name for every shape.
        return "starbordName";
    }
    
    /**
     * Name editing is deferred only for a create message whose top-level destination is a lifeline
     * this class created.
     */
    public boolean defersCreateEdit(DiagramShape shape) {
        if (Util.isMessageCreate(shape) && shape.isDiagramEdge()) {
            DiagramElement dst = ((DiagramEdge) shape).getDstNode();
            while (!dst.isTopLevelShape()) {
                dst = dst.getParentDiagramElement();
            }
            if (m_createdLifelines.containsKey(dst)) {
                return true;
            }
        }
        return false;
    }

    /**
     * For a create message, this arranges the destination lifeline's event occurrences and
     * invalidates its layout whether or not the lifeline was created here. An unresolved element
     * is only printed. The lifeline is returned once, and removed from the map, only if this class
     * created it.
     */
    public TopLevelShape getDeferredCreateEditShape(DiagramShape shape) {
        if (Util.isMessageCreate(shape)) {
            if (shape.isDiagramEdge()) {
                DiagramElement dst = ((DiagramEdge) shape).getDstNode();
                while (!dst.isTopLevelShape()) {
                    dst = dst.getParentDiagramElement();
                }                                    
                try {
                    SMLifeline ll = (SMLifeline)dst;
                    SMLayoutEngine.doArrangeEventOccurrencesOnLifeline(ll);
                    ll.invalidateLayout(true);
                } catch (UnresolvedElementException uee) {
                    Assert.printStackTrace(uee);
                }
                if (m_createdLifelines.containsKey(dst)) {
                    m_createdLifelines.remove(dst);
                    return (TopLevelShape) dst;
                }
            }
            return null;
        } else {
            return null;
        }
    }
    
    /**
     * Lifelines edit their name slot; any other shape gets null.
     */
    public String getDeferredCreateEditDataSlot(DiagramShape shape) {
        if (shape instanceof SMLifeline) {
            return "nameOfShape";
        } else {
            return null;
        }
    }
    
    
    /**
     * A message may hang with no destination only when it is a create sort; createEndObject then
     * supplies a new lifeline.
     */
    public boolean isHangingConnectionValid() {
        return isCreate();
    }

    /**
     * Each call builds a new MessageRedactor for the view, file name and extra info.
     */
    public Redactor getRedactor(DiagramView view, String fileName, 
                                String extraInfo) {
        return new MessageRedactor((CmnAppContext) view.getDoc().getApplicationContext(), 
                                   view, fileName, extraInfo);
    }

    
}
