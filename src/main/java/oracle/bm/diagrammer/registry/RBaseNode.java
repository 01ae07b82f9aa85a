package oracle.bm.diagrammer.registry;

import java.awt.Frame;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;
import java.util.Map;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoSet;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramConstants;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.ui.PanelContentHandler;
import oracle.bm.diagrammer.ui.PopupMenu;
import oracle.bm.diagrammer.ui.TabbedPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.ColorFontOptionsContentHandler;
import oracle.bm.diagrammer.util.DeepCopyFacility;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.util.alert.Util;
import oracle.ide.controller.ContextMenu;

/**
 * The base node class from which all other nodes normally inherit from.
 *
 * @see RBaseShape
 */
public abstract class RBaseNode extends RBaseTopLevel implements RegisteredNode
{
	/**
	 * Create a new RBaseNode.
	 * @param shape the class of the shape.
	 */
	public RBaseNode(Class shape)
	{
		super(shape);
	}

// === Begin RegisteredNode methods ===


	/** This is a registered node so return true */
	public boolean isRegisteredNode()
	{
	 return true;
	}

	/** This can be a container so we return true */
	public boolean isRegisteredContainer()
	{
	 return true;
	}

	/**
	 * Get the default size for this object..
	 * @return the {width, height} dimension representing
	 * the size of this object.
	 * @param state the shape state
	 */
	public MRDimension getDefaultSize(Object state)
	{
		// A null state throws NullPointerException. Sizes: iconic 70 x 70, symbolic 120 x 130, any
		// other state 240 x 200.
		if(state.equals("iconic"))
			return new MRDimension(70.0f, 70.0f);
		else if(state.equals("symbolic"))
			return new MRDimension(120.0f, 130.0f);
		else
			return new MRDimension(240.0f, 200.0f);
	}

	/**
	 * Can the user change the size of the node?
	 * @return true
	 * @param state the shape state
	 */
	public boolean isSizeable(Object state)
	{
		return true;
	}
	
	public boolean hasDefaultCoordinate(DiagramView view, boolean isX, Object state)
	{
		// With this returning false, no default coordinate is offered. Override it together with
		// getDefaultCoordinate.
		return false;
	}

    public float getDefaultCoordinate(DiagramView view, boolean isX, Object state)
    {
        return 0.0f;
    }

	/**
	 * Include a node onto the diagram. The return value should be a node
	 * that is completely setup - with its graphical parameters, and
	 * association to the underlying element - but the node should not yet
	 * have been connected to it's parent, and no listeners (the diagram, or
	 * otherwise) will be notified. The default form always throws.
	 * @param modalFrame - a frame or dialog that can be shown modally. You
	 * may need to use this for a modal dialog.
	 * @param parentNode - the parent node into which this node will be
	 * created.
	 * @return the node to be included in the model (if null then the node is
	 * not included).
	 */
	public DiagramNode includeOnDiagram(Frame modalFrame, DiagramElementContainer parentNode)
		throws Exception
	{
        // By default we can't do this (well not much)
        Util.throwException("oracle.bm.diagrammer", "NoDefaultInclude");

		// Reached only if the call above returns. A null node means the node is not included.
		return null;
	}

	/**
	 * Remove a diagram element from it's diagram, or just a connection.
	 * @param element the element to remove.
	 * @param removeTotal remove the segment (and, perhaps, all of it's
	 * children from the data model)
	 * @param fromJournal is this an internal removal?
	 */
	public void removeElement(DiagramElement element, boolean removeTotal,
	  boolean fromJournal)
	  	throws Exception
	{
		// Only nodes have their shape set trashed. Other elements get just the base removal.
		super.removeElement(element, removeTotal, fromJournal);
		if(element.isDiagramNode())
			((DiagramNode)element).trashShapeSet();
	}

	/**
	 * How do we know whether or not the given parent container is valid for the
	 * node?<br>
	 * The standard implementation simply tests whether the parent container
	 * is a diagram.
	 * @param parentContext the selected node container
	 * @return true if the container is a diagram
	 */
	public boolean isThisAValidContext(DiagramElementContainer parentContext)
	{
		// By default nodes may be placed only directly on a diagram, never inside another
		// container.
		return parentContext.isDiagram();
	}

	/**
	 * Is the given container valid for the given edge? By default, this
	 * returns false.
	 * @param edge the edge that is trying to validate this node as it's
	 * context.
	 */
	public boolean isThisAValidEdgeContext(DiagramEdge edge)
	{
		return false;
	}

	/**
	 * Create a basic node which can then be added to the node during the
	 * drop operation.
	 * @param modalFrame - a frame or dialog that can be shown modally. You
	 * may need to use this for a modal dialog.
	 * @param prompt prompt the user while the object is being edited.
	 * @param parentNode the parent node (container) into which the new node
	 * will be added.
	 * @return the generated diagrammer object.
	 */
	public abstract DiagramNode createNode(Frame modalFrame, boolean prompt,
	  DiagramElementContainer parentNode)
		throws Exception;

	/**
	 * Create a node, just as per the normal method, above. The only
	 * difference between this method and the standard one (above) is the
	 * ability to pass in some additional context relating to the
	 * creation process. By default the context is ignored.
	 * @param modalFrame - a frame or dialog that can be shown modally. You
	 * may need to use this for a modal dialog.
	 * @param prompt prompt the user while the object is being edited.
	 * @param parentNode the parent node (container) into which the new node
	 * will be added.
	 * @param addContext the additional context for the creation process.
	 * @return the node that has been created (de facto)
	 */
	public DiagramNode createNode(Frame modalFrame, boolean prompt,
	  DiagramElementContainer parentNode, CreateContext addContext)
	  	throws Exception
	{
		// The extra context is ignored by default.
		return createNode(modalFrame, prompt, parentNode);
	}
	
	/**
	 * Get the multi-node create layout controller (which is used to generate moves for the user to do after creating the
	 * node in the context of other node). If this element does not allow multi-node creates then return null.
	 * @return the multi-node create layout controller of null if the node does not support multi-node creates (default form)
	 */
	public RegisteredNode.MultiNodeCreateLayoutController getMultiCreateLayoutController()
	{
		return null;
	}
	
	/**
	 * Create a node from an element reference.
	 * @param elemRef the element reference to use in creating the node
	 * @param pNode the node context for the create
	 * @return the node
	 */
	public DiagramNode createNode(ElementReference elemRef, DiagramElementContainer pNode)
		throws Exception
	{
        // Built through a constructor whose only argument is the element reference. pNode is not
        // used by default.
        return (DiagramNode)createShape(returnClassForShape(elemRef), s_elemRefParam, new Object[] {elemRef});
	}
	
	/**
	 * Create a node from an element reference.
	 * @param elemRef the element reference to use in creating the node
	 * @param pNode the node context for the create
	 * @param ptLP the location point of the drop.
	 * @return the node
	 */
	public DiagramNode createNode(ElementReference elemRef, DiagramElementContainer pNode,
	  Point2D.Float ptLP)
		throws Exception
	{
		// The drop point is ignored by default.
		return createNode(elemRef, pNode);
	}
	
	/** If you need an edit when you create a shape, you need to override this.
	 * 
	 * Default is name of shape
	 */
    public String getCreateEditDataSlot(DiagramShape shape)
    {
    	// Nodes default to editing the name slot on create, whereas edges default to no edit.
    	return "nameOfShape";
    }

	/**
	 * Reparent a node from it's current context to the given one.
	 * @param targetNode the new node into which this node will be placed
	 * @param node the node that is to be reparented.
	 */
	public void reparentNode(DiagramElementContainer targetNode,
	  DiagramNode node)
	  	throws Exception
	{
		throw new IllegalStateException("Cannot reparent node\nReason - not been bothered to write this code yet");
	}
	
	/**
	 * First of all, I snag the element reference and get the data from the result and assign that.
	 * Next I get the connection points for the data and put those that were copied into a new
	 * infoSet which uses the same size shifted by the move offset, but a new DrUID and new element
	 * reference. I make sure to get the next DrUID from the diagram and record the mapping in the
	 * DrUID map.
	 */
	public InfoMap deepCopyShape(InfoMap map, Point2D.Float newPosition,
		DeepCopyFacility.DeepCopyResult result, Map druidMap, Diagram diagram)
	{
    	// Snag element reference
    	ElementReference elemRef = (ElementReference)map.getProperty("elementReference");
    	// Replaced by the copied reference with no fallback. If the results hold nothing for it,
    	// the property becomes null.
    	ElementReference newEltRef = (ElementReference)result.getResults().get(elemRef);
	
    	map.setProperty("elementReference", newEltRef);
    	
    	// Get the graphical data for the original position
    	InfoMap graphicalProps = (InfoMap)map.getProperty("graphicalData");
    	// The graphicalData map and its elementPosition must both be present, or this throws.
    	Point2D.Float originalPos = (Point2D.Float)graphicalProps.getProperty("elementPosition");

    	// The connection point coordinates in the set are relative to the original node,
    	// so they need to be translated by the same offset as the node.
    	float dX = newPosition.x - originalPos.x;
    	// Example: an original position of (10, 20) moved to (110, 50) gives dX 100 and dY 30. A
    	// connection point at (15, 25) then moves to (115, 55), keeping its width and height.
    	float dY = newPosition.y - originalPos.y;

    	InfoSet cpSet = (InfoSet)map.getProperty("connectionPoints");

		// A node without connection points is returned with only its reference changed.
		if (cpSet != null)
		{
	    	// Now I need to assemble the results of the connection point map. Here, when I iterate
    		// through, I get the old DrUID and snag the next value from the diagram, inserting 
	    	// that into the infomaps that go into the set.
			InfoSet cpTargetSet = new InfoSet();
	
	    	Iterator iter = cpSet.iterator();
	    	while(iter.hasNext())
			{
	    		InfoMap	cpData = (InfoMap)iter.next();
	    	
	    		// get the original element reference and it's result
	    		ElementReference cpSourceRef = (ElementReference)cpData.getProperty("elementReference");
	    		ElementReference cpTargetRef = (ElementReference)result.getResults().get(cpSourceRef);
	
	    		// Connection points whose references were not copied are left out of the new set
	    		// entirely.
	    		if (cpTargetRef != null)
	    		{
		    		// Now get the original size of shape and shift it by the offset. Then I
	    			// just re-put the size back where I got it.
	    			Rectangle2D.Float oSize = (Rectangle2D.Float)cpData.getProperty("elementSize");
	    			Rectangle2D.Float nSize = new Rectangle2D.Float(oSize.x + dX, oSize.y + dY, oSize.width, oSize.height);
	    			cpData.setProperty("elementSize", nSize);
	    		
	    			// Now I need to go grab the next DrUID from the diagram and put that in the InfoMap,
	    			// recording the mapping from the old DrUID to the new one.
				  	cpData.setProperty("elementReference", cpTargetRef);
					
					Long sourceDruid = (Long)cpData.getProperty("DrUID");
					// Each kept connection point gets a fresh DrUID from the diagram. The
					// old-to-new pair goes into the caller's druidMap.
					Long targetDruid = new Long(diagram.getNextDrUID());
					
	    			cpData.setProperty("DrUID", targetDruid);
	    			druidMap.put(sourceDruid, targetDruid);

	    			// cpData is the same InfoMap object taken from the original set, changed in
	    			// place.
	    			cpTargetSet.add(cpData);
	    		}
			}
	    	// Overwrite the old set with the new set
			map.setProperty("connectionPoints", cpTargetSet);
		}

		return map;
	}
	
	/**
	 * Returns true if the object can be drilled down (to the perspective set
	 * of elements).
	 * @param s shape object of interest, or null for any/all shapes
	 */
	public boolean canDrillDown(DiagramShape s)
	{
		return false;
	}
	
	/**
	 * Drill down the given shape, using a specific type.
	 * @param dtarget the diagram (if there is one yet)
	 * @param ref element reference of interest
	 */
	public ElementReference [] getDrillDownElements(
	DiagramElementContainer dtarget, ElementReference ref)
	{
		// Null, not an empty array, when there is nothing to drill into.
		return null;
	}

	// === Begin DropHandler methods ===	
	
	/**
	 * Determine the drop operations for a list of infomaps, taken from the
	 * drop operations helper.
	 * @param target the target container onto which the items are being
	 * dropped
	 * @param maps the actual drag data source data
	 * @param isTypeOperations true to get the default operation, false to
	 * get the mask of all operations
	 * @return the operation which describes how the DnD is going to work (eg, move)
	 */
	public int canAcceptList(DiagramElementContainer target,
	  InfoMap[] maps, boolean isTypeOperations)
	{
		// The flag picks between the single default operation and the mask of all operations. Both
		// are 0 by default.
		if (isTypeOperations)
			return getDropOperations().getDefaultOperation();
		else
			return getDropOperations().getDropOperationMask();
	}

	/**
	 * Determine if the given set of element drop references can be accepted
	 * within the given scope.
	 * @param target the target diagram against which you're testing the
	 * acceptance.
	 * @param erList the element reference list
	 * @param isTypeOperations - we are getting the types not performing the drop
	 * @return 0 - by default we cannot accept a list of element
	 * references.
	 */
	public int canAcceptList(DiagramElementContainer target,
	  ElementReference[] erList, boolean isTypeOperations)
	{
		// 0 means no operation is accepted.
		return 0;
	}

	/**
	 * Drop a list of element references.
	 * @param container the target container for the elements being
	 * dropped.
	 * @param erList the drop list.
	 * @param atPoint the point on the drop locating the selected object
	 * @param isCopy is this for a copy (CTRL-pressed - depends on dnd behaviour)
	 * @param isShortcut is this for a shortcut (SHIFT-pressed - depends on dnd behaviour)
	 * @param isReparent is this a reparent requested by keyboard movement (ALT-pressed - depends on dnd behaviour)
	 * @return false by default
	 */
	public boolean dropList(Frame modalFrame,
	  DiagramElementContainer container, DiagramElementContainer source,
	  ElementReference[] erList, Point2D.Float atPoint,
	  boolean isCopy, boolean isShortcut, boolean isReparent)
	  	throws Exception
	{
		return false;
	}

	/**
	 * Drop a list of info maps. The default form always throws.
	 * @param container the drop context.
	 * @param maps the list of data flavors that are the drop data.
	 */
	public boolean dropList(Frame modalFrame,
	  DiagramElementContainer container, DiagramElementContainer source,
	  InfoMap[] maps, Point2D.Float atPoint, boolean isCopy,
	  boolean isShortcut, boolean isReparent)
	  	throws Exception
	{
		Util.throwException("oracle.bm.diagrammer", "NoDefaultDrop");
		
		return false;
	}
	
	/**
	 * Operations which can be performed on a drop.
	 * @see DropOperationHelper
	 */
	public DropOperationHelper getDropOperations()
	{
		// A new helper is built on every call. Both values are 0, so no drop operation is offered.
		return new DropOperationHelper(0, 0);
	}
	
	/**
	 * Drop operations helper class. Holds the default drop operation and the
	 * mask of all allowed drop operations.
	 */
	public class DropOperationHelper
	{
		/**
		 * This is an inner, non-static class, so each helper belongs to an RBaseNode instance.
		 */
		int m_defaultOperation;
		int m_allOperationMask;
	
		public DropOperationHelper(int defaultOperation, int allOperationMask)
		{
			m_defaultOperation = defaultOperation;
			m_allOperationMask = allOperationMask;
		}
		
		public int getDefaultOperation()
		{
			return m_defaultOperation;
		}
		
		public int getDropOperationMask()
		{
			return m_allOperationMask;
		}
	}

	// === End DropHandler methods ===

	// Menu items
    public void addPopupItems(DiagramElement element, ContextMenu context,
      PopupMenu popup)
      	throws Exception
    {
        super.addPopupItems(element, context, popup);
        
        // the element can be a data slot here, so walk up to the top level shape.
        for(; element != null && !element.isTopLevelShape();
          element = element.getParentDiagramElement())
        {
        }
        // If no ancestor is a top-level shape, canDrillDown receives null. The default returns
        // false either way.
        if(canDrillDown((DiagramShape)element))
        {
            context.add(context.createMenuItem(
              DiagramConstants.ACT_DRILL_DOWN_DIAGRAM), 2f);
        }
    }

    /**
     * Get the preferences UI for a shape of a given type.
     * This form simply returns a handler built from the color and font panel.
     * @return the preferences UI (default form)
     */
    public Object getPreferencesUI(RegisteredDiagram rd, String nlsName,
      String subProperty)
    {
        // Nodes get only the colour and font tab. Edges also get a general options tab.
        return new TabbedPanelContentHandler(subProperty, getPresentationName(),
          new PanelContentHandler[] {new ColorFontOptionsContentHandler()}, false);
    }
}
