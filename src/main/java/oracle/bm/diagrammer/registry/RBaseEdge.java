package oracle.bm.diagrammer.registry;

import java.awt.Frame;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Map;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.helper.Polyline;
import oracle.bm.diagrammer.ui.PanelConstants;
import oracle.bm.diagrammer.ui.PanelContentHandler;
import oracle.bm.diagrammer.ui.PopupMenu;
import oracle.bm.diagrammer.ui.TabbedPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.BaseEdgeOptionsPanel;
import oracle.bm.diagrammer.ui.shape.ColorFontOptionsContentHandler;
import oracle.bm.diagrammer.util.DeepCopyFacility;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.util.alert.Util;
import oracle.ide.controller.ContextMenu;

/**
 * The base class for most edges. Edges enable you to connect two shapes on a
 * diagram.
 * 
 * @see oracle.bm.diagrammer.registry.RegisteredEdge
 * @see oracle.bm.diagrammer.ui.shape.BaseEdgeOptionsPanel
 */
public abstract class RBaseEdge extends RBaseTopLevel
	implements RegisteredEdge
{
    /**
     * Constructor signature used to build edges reflectively: element reference, then source, then
     * destination. The argument arrays passed with it in createEdge must keep this same order.
     */
    protected static final Class[] s_parameters =
	{ElementReference.class, EdgeTargetElement.class, EdgeTargetElement.class};
	
	/**
	 * Create a new RBaseEdge
	 * @param shape the class of the shape.
	 */
	public RBaseEdge(Class shape)
	{
		super(shape);
	}

	/**
	 * Is this a registered edge type? @return true - this form
	 * indicates that this is an edge.
	 */
	public boolean isRegisteredEdge()
	{
		return true;
	}
	
	/**
	 * Return the shape states available for this edge.
	 * @return an array holding only the symbolic state.
	 */
	public Object[] getShapeStates(Object diagramShortCode)
	{
        // Edges have one state only. The diagram code is ignored, so every diagram gets the same
        // one-element array.
        return new Object[] {"symbolic"};
	}
	
	/**
	 * Include an edge onto the diagram. The return value should be an edge
	 * that is completely setup - with it's graphical parameters, and
	 * association to the underlying element - but the edge should not yet
	 * have been connected to it's source and destination, and no listeners
	 * (the diagram, or otherwise) will be notified. You can use the edge
	 * context to create the edge contextually for the user.
	 * <br>
	 * The default form always throws.
	 * @param edgeContext - the edge context, describes where this interaction
	 * is taking place.
	 * @return the edge to be included on the diagram (if null then the edge is
	 * not included)
	 */
	public DiagramEdge includeOnDiagram(RegisteredEdge.EdgeContext edgeContext)
		throws Exception
	{
		// By default we can't do this (well not much)
		Util.throwException("oracle.bm.diagrammer", "NoDefaultInclude");
			 
		// Reached only if the call above returns. Callers treat a null edge as "do not include".
		return null;
	}

	/**
	 * Remove a diagram element from it's diagram, or just a connection. <br>
	 * For edges it's necessary to remove the edge from its source and
	 * destination perches.
	 * @param element the element to remove.
	 * @param removeTotal remove the segment (and, perhaps, all of it's
	 * children from the data model)
	 * @param fromJournal is this an internal removal?
	 */
	public void removeElement(DiagramElement element, boolean removeTotal,
	  boolean fromJournal)
	  	throws Exception
	{
		// The base removal runs first. The edge is detached from its end nodes only after that.
		super.removeElement(element, removeTotal, fromJournal);

		DiagramEdge de = null;
		// The element being removed may sit inside an edge, so climb the parent chain to the
		// owning edge. If no ancestor is an edge, there are no ends to detach and the method
		// returns.
		for(; element != null && !element.isDiagramEdge();
		  element = element.getParentDiagramElement())
		{
		}
		if(element == null)
			return;
		de = (DiagramEdge)element;
		// Each end drops the edge by its DrUID. The flag tells the node which role the edge held:
		// true for source, false for destination. A missing end is skipped.
		if(de.getSrcNode() != null)
			de.getSrcNode().removeEdge(de.getDrUID(), true);
		if(de.getDstNode() != null)
			de.getDstNode().removeEdge(de.getDrUID(), false);
	}
	
	/**
	 * Can the edge be duplicated between its ends?
	 * @return false.
	 */
	public boolean isDuplicatableBetweenEnd()
	{
		return false;
	}

	/**
	 * Does this connection have any use or validity when it doesn't have
	 * one of it's ends anchored?
	 * @return false 
	 */
	public boolean isHangingConnectionValid()
	{
		return false;
	}

	/**
	 * Is the source of this edge valid?
	 * @param srcShape the source shape 
	 * @return true if the edge should be created
	 */
	public abstract boolean isValidSource(EdgeTargetElement srcShape);

	/**
	 * Is the connection between the two ends valid?
	 * @param srcShape the source shape
	 * @param dstShape the destination shape.
	 * @return true if the edge ends are valid
	 */
	public abstract boolean isValidConnection(EdgeTargetElement srcShape,
	  EdgeTargetElement dstShape);
	
	/**
	 * Create the edge (you'll still have to include it on the diagram as well!)
	 * @param prompt create the edge and then prompt (modal dialog) the user for properties on the edge.
	 * @param edgeContext the edge context in which edge creation is taking place.
	 * @return the edge
	 */
	public DiagramEdge createEdge(boolean prompt, EdgeContext edgeContext)
		throws Exception
	{
		// The assertion fires only when assertions are enabled. Otherwise this returns null, so
		// subclasses that create edges must override it.
		assert false : "Needs to be overridden";
		return null;
	}
	
	/**
	 * Get the multi-edge create layout controller (which is used to generate moves for the user to do after creating the
	 * edge in the context of other edges. If this element does not allow multi-edge creates then return null.
	 * @return the multi-edge create layout controller of null if the edge does not support multi-edge creates (default form)
	 */
	public RegisteredEdge.MultiEdgeCreateLayoutController getMultiCreateLayoutController()
	{
		return null;
	}
	
	/**
	 * Create an edge from an element reference.
	 * @param elemRef the element reference
	 * @param edgeContext the edge context in which edge creation is taking place
	 * @return the edge
	 */
	public DiagramEdge createEdge(ElementReference elemRef, EdgeContext edgeContext)
		throws Exception
	{
        // The shape class is chosen per element reference. Source and destination come from the
        // edge context, in the order s_parameters requires.
        return (DiagramEdge)createShape(returnClassForShape(elemRef), s_parameters,
          new Object[] {elemRef, edgeContext.getSourceElement(),
          edgeContext.getDestinationElement()});
	}
	
	/**
	 * Edge create edit data slot.
	 * @param shape the shape that has just been created.
	 * @return null - no data slot is edited by default
	 */
    public String getCreateEditDataSlot(DiagramShape shape)
    {
        return null;
    }

	/**
	 * Move the indicated edge to a new source or destination. The edge is
	 * removed from its container, added back, and then connected to the new
	 * end taken from the edge context.
     * 
	 * @param target the edge to reparent
	 * @param isSrc source has changed?
	 * @param edgeContext the edge context in which edge creation is taking place
	 */
	public void reparentEdge(DiagramEdge target, boolean isSrc,
	   EdgeContext edgeContext)
		throws Exception
	{
        // The parent must be a DiagramElementContainer, or the cast throws ClassCastException. The
        // edge is removed and added back to the same container before the new end is connected.
        DiagramElementContainer dec = (DiagramElementContainer)target.getParentDiagramElement();
        dec.removeShape(target);
        dec.addShape(target, false);
        
        if (isSrc)
        {
            // Only the changed end is taken from the context. The other end is read back from the
            // edge, so it stays as it was.
            target.connect(edgeContext.getSourceElement(), target.getDstNode());
        }
        else
        {
            target.connect(target.getSrcNode(), edgeContext.getDestinationElement());
        }
	}
	
	/**
	 * Test if the reparent is valid.
	 * @param target the edge to reparent
	 * @param isSrc source has changed?
	 * @param edgeContext the edge context in which edge creation is taking place
	 */
	public boolean isValidReparent(DiagramEdge target, boolean isSrc,
	   EdgeContext edgeContext)
	{
		// Validates the connection as it would stand after the reparent: the changed end comes
		// from the context and the unchanged end from the edge.
		return isValidConnection(isSrc ? edgeContext.getSourceElement() : target.getSrcNode(),
		  isSrc ? target.getDstNode() : edgeContext.getDestinationElement());
	}

	/**
	 * Fetch the references that connect up this edge.
	 *
	 * @param elemRef this edges base element reference.
	 * @param dTarget the diagram to which this edge is actually connected.
	 * @return the element references that define the link from the source
	 * to the destination; null by default.
	 */
	public ElementReference[] fetchEndReferences(ElementReference elemRef,
	  Diagram dTarget)
	{
	  return null;
	}

	/**
	 * Extract the source or destination chain from the given references.
	 *
	 * @param refs the references to extract from.
	 * @param isSrc is this the source chain?
	 * @return the non-null references of the requested chain.
	 */
    public final ElementReference[] extractHierarchy(
      ElementReference[] refs, boolean isSrc)
    {
        // A null array yields null, not an empty array.
        if (refs == null)
            return null;

        // Source references sit at even indices, destination references at odd ones.
        ArrayList returnRefs = new ArrayList();
        int returnIndex = 0;
        // Example: length 6 gives source indices 0, 2, 4 and destination indices 1, 3, 5. With
        // length 5, source takes 0 and 2, destination takes 1 and 3, and index 4 falls in neither
        // chain.
        int firstIndex = isSrc ? 0 : 1;
        int lastIndex = isSrc ? refs.length - 2 : refs.length - 1;

        for(int i = firstIndex; i <= lastIndex; i += 2)
            if(refs[i] != null)
              returnRefs.add(refs[i]);

        // Null entries were skipped, so the result can be shorter than half the input, or empty.
        // Input order is kept.
        ElementReference[] retRefs = new ElementReference[returnRefs.size()];
        for(int j = 0; j < returnRefs.size(); j++)
          retRefs[j] = (ElementReference)returnRefs.get(j);

        return retRefs;
	}

	public boolean isReparentable()
	{
		return false;
	}
	
	public boolean isRemovableFromContext(ShapeSet shapes, DiagramElement element, boolean destroy)
	{
		// Without destroy, the edge goes with the selection only when one of its ends is selected.
		// With destroy it is always removable.
		if (!destroy)
			return isSrcOrDstInSelection(shapes, element);
		else
			return true;		
	}

	/**
	 * indicates whether or not one of the end points of an edge is in the
	 * selection.
	 * @param selection the set containing the selected elements
	 * @param edge the edge for which we are checking
	 */
    private boolean isSrcOrDstInSelection(ShapeSet selection, DiagramElement edge)
    {
        // Data slots are answered before the cast to DiagramEdge below.
        if (edge.isDataSlot())
          return false;

        // Either end being in the selection is enough.
        return (selection.contains(((DiagramEdge)edge).getSrcReference())) || (selection.contains(((DiagramEdge)edge).getDstReference()));
    }

	/**
	 * Should hit tests on shapes of the given type be ignored?
     * 
     * @param rs the registered shape being tested
     * @return true if the given shape is a registered edge.
	 */
	public boolean hasHitTestIgnoreType(RegisteredShape rs)
	{
		// Only other edges are ignored by hit tests; nodes are still hit.
		return rs.isRegisteredEdge();
	}

	/**
	 * Get the strict reference checking ability of this top level shape.
	 * @return the strict reference checking?
	 */
	public boolean hasStrictReferenceChecking() {
		return true;
	}
	
    public void addPopupItems(DiagramElement element, ContextMenu context, PopupMenu popup)
    	throws Exception
    {
        // The superclass items go in first. startSize is taken after them, so the separator below
        // depends only on items added by this method and addEndPopupItems.
        super.addPopupItems(element, context, popup);
        
        // the element can be the label's data slot here, so walk up to the edge.
        for(; !element.isDiagramEdge(); element = element.getParentDiagramElement())
        {
        }
        DiagramEdge edge = (DiagramEdge)element;
		int startSize = context.getMenuCount();

		
		// Both values are asked for with the same flag. t_seg is the segment the click landed on.
		Point2D.Float t_lp = popup.getMouseEvent().getPointLP(new Point2D.Float(), true);
		HitTest t_hit = popup.getMouseEvent().getHitTest(true);
		int t_seg = t_hit.getWhereHit();
		
		Polyline path = edge.getPathRef();
		
		boolean isFirstEnd = false;
		boolean isLastEnd = false;
		
		// the problem we face is with a segmented edge, to have items appropriate to the
		// selected segment. We can check that in a number of ways including the segment
		// and the distance to the true end. But, for a two point edge, they all hit on 0
		// segment - so we use another mechanism.
		if (path.getPointCount() == 2)
		{
			Point2D.Float firstPoint = path.getPointAt(0);
			Point2D.Float lastPoint = path.getPointAt(1);
			Point2D.Float clickPoint = t_lp;
				
			float firstDistance = (float)firstPoint.distance(t_lp);
			float lastDistance = (float)lastPoint.distance(t_lp);
			float edgeDistance = (float)firstPoint.distance(lastPoint);
			float maxDistance = Math.max(firstDistance, lastDistance);
		
			// The nearer end wins, and ties go to the first end. It counts only if the click lies
			// within a quarter of the edge length of that end. Example: on an edge 100 long, a
			// click 20 from the first end marks the first end. A click 40 from it marks neither,
			// since 40 is not below 25.
			if (firstDistance <= lastDistance)
			{
				if (firstDistance < (edgeDistance * 0.25f))
					isFirstEnd = true;
			}
			else if (lastDistance < (edgeDistance * 0.25f))
				isLastEnd = true;
		}
		else
		{
			// Both checks can hold only when the point count is 2, and that case is handled above.
			// So at most one end flag is ever set here.
			isFirstEnd = (t_seg == 1);
			isLastEnd = (t_seg == (path.getPointCount() - 1));
		}
		
		// Each branch above sets at most one flag, so only one end's items are added.
		if (isFirstEnd)
			addEndPopupItems(element, context, popup, true);
		if (isLastEnd)
			addEndPopupItems(element, context, popup, false);
		
		// The separator is added only if this method or the end callback added items.
		if (startSize != context.getMenuCount())
			context.addSeparator();
    }
    
    /**
     * This is a call-back to allow an edge to decide whether to add in some items for
     * one or both end points.
     */
    protected void addEndPopupItems(DiagramElement element, ContextMenu context, PopupMenu popup,
    	boolean isFirst)
    {
    }
    
	/**
	 * Get the preferences UI for a shape of a given type.
	 * @return the preferences UI (default form)
	 */
	public Object getPreferencesUI(RegisteredDiagram rd, String nlsName, String subProperty)
	{
        // Two tabs, in this order: the general edge options, then colour and font.
        return new TabbedPanelContentHandler(subProperty,
          getPresentationName()
          , new PanelContentHandler[] {
            new BaseEdgeOptionsPanel.PanelContentHandler(PanelConstants.s_NLS_GENERAL),
            new ColorFontOptionsContentHandler()}, false);
	}
	
	/**
     * Create an edge onto the diagram. The default form always throws.
	 */
	public DiagramEdge createEdge(Frame f, boolean prompt,
	   DiagramElementContainer dec, EdgeTargetElement src, EdgeTargetElement dst)
		throws Exception
	{
		// By default we can't do this (well not much)
		Util.throwException("oracle.bm.diagrammer", "NoDefaultInclude");
			 
		return null;
	}
    
    /**
     * Create an edge onto the diagram. The return value should be an edge that 
     * is completely setup - with its graphical parameters, and association to the 
     * underlying element - but the edge should not yet have been connected to it's 
     * source and destination, and no listeners (the diagram, or otherwise) will be 
     * notified. You can use the edge context to create the edge contextually for the 
     * user.
     * <br>
     * Using the additional context parameter enables to pass any other information that is required in creating 
     * an edge. 
     * @param f modal window to block the diagram while we may need to pop up an intermediate dialog.
     * @param prompt prompt the user while the edge is being created.
     * @param dec this is the container into which the edge is to be placed (generally)
     * @param src source element
     * @param dst destination element
     * @param addContext the additional context to give the create process more 'push'.
     * @return the edge to be included on the diagram (if null then the edge is not included)
     */
    public DiagramEdge createEdge(Frame f, boolean prompt, DiagramElementContainer dec, EdgeTargetElement src, EdgeTargetElement dst, CreateContext addContext)
        throws Exception
    {
        // The extra context is ignored by default. The five-argument form it calls throws unless
        // overridden.
        return createEdge(f, prompt, dec, src, dst);
    }
	
	/**
	 * Create an edge given an element reference and source and destination. By default,
     * it creates an edge from the reference and the source and destination.
	 * @param elemRef the element reference for the edge to be created
	 * @param dec the element container into which the new edge will be placed.
	 * @param src source element
	 * @param dst destination element
	 * @return the newly created edge.
	 */
	public DiagramEdge createEdge(ElementReference elemRef, DiagramElementContainer dec,
		     EdgeTargetElement src, EdgeTargetElement dst)
		throws Exception
	{
        // The container is not used by default. The ends are passed straight into the shape
        // constructor.
        return (DiagramEdge)createShape(returnClassForShape(elemRef),
          s_parameters, new Object[] {elemRef, src, dst});
	}

 	/**
	 * Create an edge given an element reference and source and destination. By default,
     * it creates an edge from the reference and the source and destination. Also passed
     * with this is the position the edge was dropped.
	 * @param elemRef the element reference for the edge to be created
	 * @param dec the element container into which the new edge will be placed.
	 * @param src source element
	 * @param dst destination element
     * @param ptLP the location point of the drop.
	 * @return the newly created edge.
	 */
	public DiagramEdge createEdge(ElementReference elemRef, DiagramElementContainer dec,
		     EdgeTargetElement src, EdgeTargetElement dst, Point2D.Float ptLP)
		throws Throwable
	{
		// The drop point is ignored by default.
		return createEdge(elemRef, dec, src, dst);
	}

    /**
     * Reparent the given edge so that it has the specified new end at its source
     * or destination as specified. Does nothing by default.
     * @param f the owning frame
     * @param newEnd the new end for the edge.
     * @param isSrc do we replace source with this new element (if it is true)?
     * @param target the edge to reparent
     */
    public void reparentEdge(Frame f, EdgeTargetElement newEnd, boolean isSrc,
      DiagramEdge target)
    	throws Exception
    {
    }
    
    public InfoMap deepCopyShape(InfoMap map, Point2D.Float newPosition,
      DeepCopyFacility.DeepCopyResult result, Map druidMap, Diagram diagram)
    {
    	// When an edge is deep copied and its ends were copied as part of the process,
    	// then its ends must also be updated to refer to the new end objects. Ends that
    	// were not copied keep their original references.

    	Map refsResult = result.getResults();

    	// Snag the new reference for the edge itself
    	ElementReference elemRef = (ElementReference)map.getProperty("elementReference");
    	// The edge's own reference is replaced by whatever the results hold for it. Unlike the
    	// ends below, it never falls back to the original reference.
    	ElementReference newEltRef = (ElementReference)refsResult.get(elemRef);

    	map.setProperty("elementReference", newEltRef);
    		
    	// Snag the new run for the source
    	ElementReference srcSourceEndRef = (ElementReference)map.getProperty("sourceShapeRef");
    	ElementReference srcTargetEndRef = (ElementReference)refsResult.get(srcSourceEndRef);
		// An end that was copied points to its copy. An end that was not copied keeps its original
		// reference, so the new edge can still attach to it.
		map.setProperty("sourceShapeRef", srcTargetEndRef != null ? srcTargetEndRef : srcSourceEndRef);
   					
    	// Snag the new run for the destination
    	ElementReference dstSourceEndRef = (ElementReference)map.getProperty("destinationShapeRef");
    	ElementReference dstTargetEndRef = (ElementReference)refsResult.get(dstSourceEndRef);
		map.setProperty("destinationShapeRef", dstTargetEndRef != null ? dstTargetEndRef : dstSourceEndRef);

        // The map passed in is changed in place and returned.
        return map;
    }

    /**
     *  Include the data onto the diagram.
     */
    public DiagramEdge includeOnDiagram(Frame f,
      DiagramElementContainer dec, EdgeTargetElement src, EdgeTargetElement dst)
      	throws Exception
    {
        // By default we can't do this (well not much)
        Util.throwException("oracle.bm.diagrammer", "NoDefaultInclude");
        return null;
    }
}
