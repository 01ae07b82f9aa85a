package oracle.bm.diagrammer.util;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.event.ShapeChangeEvent;
import oracle.bm.diagrammer.event.ShapeChangeListener;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.TopLevelShape;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRTransform;
import oracle.ide.util.Assert;

/**
 * Each element is held twice. The draw array keeps z-order: index 0 is drawn first, and the last
 * entry is drawn on top and hit first. The druid map keeps parallel number and shape arrays sorted
 * ascending by DrUID for binary-search lookup. Every add and remove touches both, so the two
 * counts stay equal; changing one alone puts contains() and drawing out of step.
 */
public class BaseShapeSet 
    implements ShapeSet
{
    ///////////////////////////////////////////////////////////////////////////
    //  data members
    //
    
    protected ShapeChangeListener m_listener;


    private static final int s_START_SIZE   = 50;    ///< The default size of array
    private static final int s_EXTENDS_SIZE = 10;    ///< The padding size of additonal array size
    
    // The shape graph array is the primary container for registering the elements in the shape set
    private DiagramElement [] m_diagramGraph;   ///< The array containter for shapes
    private int m_diagramGraphSize;   ///<  Indicates the number of shapes in the array
    private int m_diagramGraphExtend;   ///< The padding size of additonal array size
    
    
    // The idea for this map is expanded by the getShape operation
    private long [] m_druidMapNumber;  ///< The sorted list of Druid of the components within the shape set
    /**
     * Entry i here is the element whose DrUID is m_druidMapNumber[i]. Both arrays are shifted and
     * grown together and always have the same length.
     */
    private DiagramElement [] m_druidMapShape;  ///< The sorted list of Shapes within the shape set (lexigraphically represents the counterpart elements of the druid map)
    private int m_druidMapSize;   ///< Indicates the number of elements in the Druid & Shape arrays
    
    protected ShapeSetTreeModel m_tree;
    
           
    ///////////////////////////////////////////////////////////////////////////
    //  construct
    //
    
    /** This is the extended constructor for referencing a shapeChangeListener.
     *  @param listener The shapeChangeListener to notify for each Add/Remove/Changed operation.
     */
    public BaseShapeSet (ShapeChangeListener listener)
    {
        // Both structures start with room for 50 entries and grow by 10.
        m_diagramGraph = new DiagramElement [s_START_SIZE];
        m_diagramGraphSize = 0;
        m_diagramGraphExtend = s_EXTENDS_SIZE;
        
        m_druidMapNumber = new long [s_START_SIZE];
        m_druidMapShape = new DiagramElement [s_START_SIZE];
        m_druidMapSize = 0; 

        m_listener = listener;    
    }


    public BaseShapeSet ()
    {
        this(null);
    }
    
    
    ///////////////////////////////////////////////////////////////////////////
    //  Query Interface operations
    //
    
    /** Retrieves a native JTree model, which represents the hierarchy of elements in this shape set.
     * @param id not used
     * @return A JTree model where each node represents an element in the shape set.
     */
    public javax.swing.tree.TreeModel getItemTree (String id)
    {
        // Built on the first request. Later calls return the same model whatever id is passed.
        if ( m_tree == null )
            m_tree = new ShapeSetTreeModel ();

        return m_tree;        
    }    
    
    
    
    ///////////////////////////////////////////////////////////////////////////
    //  Manipulation operations
    //
    
    /** Copies this shape set based on the current elements of this shape set.
     * @return A new shape set with the copied elements and properties using this
     * initial shape set.
     * @note The returned shape set will not be associated with a shape change listener.
     */
    public ShapeSet copy ()
    {
        BaseShapeSet copy = new BaseShapeSet ();
        
        // The arrays are cloned, so adding to or removing from the copy leaves this set unchanged.
        // Both sets still refer to the same element objects. The copy gets no tree model.
        copy.m_diagramGraph = m_diagramGraph.clone();
        copy.m_diagramGraphSize = m_diagramGraphSize;
        copy.m_druidMapNumber = m_druidMapNumber.clone ();
        copy.m_druidMapShape  = m_druidMapShape.clone ();
        copy.m_druidMapSize = m_druidMapSize;
        
        return copy;    
    }

    
    /** Adds the diagram shape to this shape set with listener notification.
     * @param shape The diagram element to associate with this shape set.
     * @return FALSE if the shape is null or the listener rejected the addition.
     * @see addShape                                
     */
    public boolean addShapeImpl (DiagramElement shape)
    {
        boolean stat = true;
    
        if (shape == null)
            return false;
            
        // The shape goes into both structures before notifying, so the listener already sees it as
        // a member. A rejection takes it out of both again. A null shape returns false without
        // notifying.
        addShapeVGraph(shape);
        addShapeDMap(shape);
        
        if (m_listener != null)
            stat = m_listener.shapeAdded(new ShapeChangeEvent(this, shape, ShapeChangeEvent.ADD) );
        
        if (!stat)
        {
            removeShapeVGraph(shape);
            removeShapeDMap(shape);
        }
            
        return stat;
    }
    
    
    /** Adds the diagram shape to this shape set without listener notification */
    public boolean addShapeImplNoNotify (DiagramElement shape)
    {
        if (shape == null)
            return false;
            
        addShapeVGraph(shape);
        addShapeDMap(shape);
            
        return true;
    }
    
    
    /** Adds the diagram shape to this shape set with a listener notification
    * @see addShapeImpl
    */
    public boolean addShape (DiagramElement shape)
    {
        return addShapeImpl(shape);
    }
    
    
    
    public boolean addShapeNoNotify (DiagramElement shape)
    {
        return addShapeImplNoNotify(shape);
    }
    
    
    

    /** Adds an array of shapes to this diagram.
    * @param shapes DiagramShape[] The array of pre-assembled diagram shapes
    * @param offset  An optional 2D-coordinate that indicates by how much each of the components of each
    * shape should be moved for offset
    */
    public int addShapes (DiagramShape [] shapes, Point2D.Float offset)
    {
        // Returns the number of shapes left after connecting: 5 shapes of which 2 fail connect()
        // give 3. Only connect() failures lower the count.
        int count = shapes.length;

        // All shapes are offset and added in this first pass and connected in the second, so each
        // connect() runs with the whole batch already in the set.
        for (int i = 0; i < shapes.length; i++)
        {
            if (offset != null)
                shapes[i].adjustOffset(offset);
            
            addShapeImpl(shapes[i]);
        }

        for (int i = 0; i < shapes.length; i++)
        {
            if (!shapes[i].connect())
            {
                --count;
                // A shape that fails to connect is removed with notification.
                this.removeShape(shapes[i]);
            }
        }

        return count;
    }
    

    /** Removes a shape from this shape set.
     * @param shape The shape to remove from this shape set.
     * @return TRUE if a source-registered ShapeChangeListener allowed for the deletion.
     */
    public boolean removeShape (DiagramElement shape)
    {
        boolean stat = true;
        
        // The shape must not be null. Removal comes before notification so the listener sees the
        // set without it. With no listener the removal always stands.
        removeShapeVGraph(shape);
        removeShapeDMap(shape);
            
        if (m_listener != null)
        {
            // For a data slot inside a list shape the event carries the parent's extent. Other
            // removals use the constructor without an extent.
            if (shape.isDataSlot() && shape.getParentDiagramElement().isListShape ())
                stat = m_listener.shapeDeleted(new ShapeChangeEvent(this, shape, 
                    shape.getParentDiagramElement().getExtent(new Rectangle2D.Float()), 
                    ShapeChangeEvent.DELETE));
            else
                stat = m_listener.shapeDeleted(new ShapeChangeEvent(this, shape, 
                    ShapeChangeEvent.DELETE));
        }
        
        if (!stat)
        {
            // On rejection the shape is re-appended at the end of the draw array, so it returns on
            // top rather than at its former z-order position.
            addShapeVGraph(shape);
            addShapeDMap(shape);
        }
        
        return stat;    
    }


    public boolean removeShapeNoNotify (DiagramElement shape)
    {
        removeShapeVGraph(shape);
        removeShapeDMap(shape);
        
        // Returns true even when the shape was not present.
        return true;  
    }




    /** This operation notifies the ShapeChangeListener of an update operation from altering a shape set. */
    public boolean performPostSelectionUpdateNotify ()
    {
        // With no listener this returns true.
        boolean stat = true;
        Rectangle2D.Float extent = getExtent (new Rectangle2D.Float());

        if (m_listener != null)
            stat = m_listener.shapesUpdated(new ShapeChangeEvent(this, null, extent, 
                ShapeChangeEvent.UPDATE));

        return stat;
    }



    /** Removes all defined components from this shape set. 
     * @return FALSE if a listener rejects the operation.
     */
    public boolean removeAllShapes ()
    {
        boolean stat = true;
        Rectangle2D.Float extent = getExtent (new Rectangle2D.Float());

        // send a configuration for before the change; special for a remove-all
        int saveVGraph = m_diagramGraphSize;
        int saveDGraph = m_druidMapSize;
        // The counts are zeroed so that during shapeCleared the listener sees this set as already
        // empty. The extent it receives was taken from the full set just before.
        m_diagramGraphSize = 0;
        m_druidMapSize = 0;
        
        if (m_listener != null)
            stat = m_listener.shapeCleared(new ShapeChangeEvent(this, null, extent, 
                ShapeChangeEvent.CLEAR));

        // The counts are restored before the answer is acted on, so a rejection leaves every
        // element in place. The arrays are cleared only after the listener agrees.
        m_diagramGraphSize = saveVGraph;
        m_druidMapSize = saveDGraph;


        if (stat)
        {
            removeAllShapesVGraph();
            removeAllShapesDMap();
        }

        return stat;
    }


    public boolean removeAllShapesNoNotify ()
    {
        // Clears both structures and always returns true.
        removeAllShapesVGraph();
        removeAllShapesDMap();


        return true; 
    }


    
    public void subtract (ShapeSet selection)
    {
        // Remove the components from the current selection
        Iterator shapes = selection.shapes();
        // Each removal notifies and may be rejected on its own. The selection must hold
        // DiagramShape instances only.
        while (shapes.hasNext())
        {
            DiagramShape ds = (DiagramShape) shapes.next();
            removeShape(ds);
        }
    }



    
    ///////////////////////////////////////////////////////////////////////////
    //  Cardinality operations
    //
    
    /** @return Retrieves the number of components inside this shape set. */
    public int size ()
    {
        return m_diagramGraphSize;
    }
    
    
    public int size (Class descrim)
    {
        return size(new Filter.ClassFilter(descrim));
    }
    
    
    /** @return Retrieves the number of components inside this shape set that are accepted by the filter. */
    public int size (Filter filter)
    {
        int assignable = 0;
        
        for (int i = 0; i < m_diagramGraphSize; i++) {
            if (filter.accept(m_diagramGraph[i]))
                ++assignable;
        }
        
        return assignable;
    }
    

    /** @return TRUE if composed of no elements. */
    public boolean isEmpty ()
    {
        if (m_diagramGraphSize > 0)
            return false;   
            
        return true;
    }
    

    public DiagramElement getElement (int i)
    {
        // The range is checked only when assertions are enabled.
        assert (i >= 0 && i < m_diagramGraphSize) : "Not a valid index " + i;
        return m_diagramGraph[i];
    }



    /** @return the last element inside the BaseShapeSet array */
    public DiagramElement getLastElement ()
    {
        // Last in draw order, which is the topmost element.
        if (isEmpty())
            return null;
            
        return m_diagramGraph[m_diagramGraphSize - 1];
    }



    /** Retrieves the ULC & LRC based on the view unit coordinates.
    *   @return a rectangle with the bounds of all shapes within this set. */
    public Rectangle2D.Float getExtent(Rectangle2D.Float unionExtent)
    {
        // An empty set yields a zero rectangle at the origin, and the centre point is then (0, 0).
        if (isEmpty ())
            unionExtent.setRect(0.0f, 0.0f, 0.0f, 0.0f);
        else
        {
            // Seeded from the first element, so the origin is never pulled into the union.
            // tempRect is reused for every other element.
            m_diagramGraph[0].getExtent  (unionExtent);

            // perform a union with the remaining shapes        
            Rectangle2D.Float tempRect = new Rectangle2D.Float();
            for (int counter = 1; counter < m_diagramGraphSize; counter++) {
                Rectangle2D.union(unionExtent,
                                  m_diagramGraph[counter].getExtent(tempRect),
                                  unionExtent);
            }
        }
        
        return unionExtent;
    }


    /** This operation retrieves the center point of the extent of all components of
    *  the current shape selection.
    *   @return the center point of all the shapes within this shape set. */
    public Point2D.Float getCenterPoint(Point2D.Float p)
    {
        Rectangle2D.Float extent = getExtent (new Rectangle2D.Float());
        // An extent at (10, 20) sized 30 by 40 gives the centre (25, 40).
        return new Point2D.Float(extent.x + (extent.width / 2.0f),
                                 extent.y + (extent.height / 2.0f));
    }


    
    ///////////////////////////////////////////////////////////////////////////
    //  Contains operations
    //

    /** @return TRUE if any element of this shape set is accepted by the filter. */
    public boolean contains (Filter filter)
    {
        for (int i = 0; i < m_diagramGraphSize; i++)
        {
            if (filter.accept(m_diagramGraph[i]))
                return true;
        }

        return false;
    }


    /** @return TRUE if an element of this shape set has the given reference as its primary element. */
    public boolean contains (final ElementReference ref)
    {
        Filter filter = new Filter()
        {
            public boolean accept (DiagramElement de)
            {
                ElementReference next = de.getPrimaryElement();
                // A null ref matches nothing. A match needs both equals and an equal type, and
                // each element must have a primary element.
                return ref != null && next.equals(ref) && next.getType().equals(ref.getType());
            }
        };

        return contains(filter);
    }


    /** @return TRUE if every element of this shape set can be copied by dragging. */
    public boolean allAreDragCopyable ()
    {
        // An empty set returns true.
        for (int index = 0; index < m_druidMapSize; index++)
        {
            DiagramElement element = m_druidMapShape[index];
            if (!element.isDragCopyable())
                return false;
        }

        return true;
    }


    /** @return TRUE if every element of this shape set is a direct child of the given container. */
    public boolean allAreChildrenOf (DiagramElementContainer dec)
    {
        // An empty set returns true. An element without a parent makes the result false.
        for (int index = 0; index < m_druidMapSize; index++)
        {
            DiagramElement element = m_druidMapShape[index];
            DiagramElement parent = element.getParentDiagramElement();
            if (parent == null || !parent.equals(dec))
                return false;
        }

        return true;
    }


    /** @return TRUE if this shape set is empty or contains at least one child of the given container. */
    public boolean containsChildrenOf (DiagramElementContainer dec)
    {
        // An empty set counts as true here.
        if (isEmpty())
            return true;

        for (int index = 0; index < m_druidMapSize; index++)
        {
            DiagramElement element = m_druidMapShape[index];
            element.getParentDiagramElement();
            if (element.getParentDiagramElement().equals(dec))
                return true;
        }

        return false;
    }


    /** @return TRUE if this shape set contains more than one child of the given container. */
    public boolean containsMultipleChildrenOf (DiagramElementContainer dec)
    {
        // An empty set counts as false here.
        if (isEmpty())
            return false;

        // Set on the first child found; a second child returns true.
        boolean first = false;
        for (int index = 0; index < m_druidMapSize; index++)
        {
            DiagramElement element = m_druidMapShape[index];
            element.getParentDiagramElement();
            if (element.getParentDiagramElement().equals(dec))
            {
                if (first)
                    return true;

                first = true;
            }
        }

        return false;
    }


    /** @return TRUE if any ancestor of the element, below the diagram, is part of this shape set. */
    public boolean containsAncestorOf (DiagramElement element)
    {
        // Starts from the parent, so the element itself is not checked. The climb stops before the
        // diagram, which never counts as an ancestor here.
        for (DiagramElement parent = element.getParentDiagramElement();
             parent != null && !parent.isDiagram();
             parent = parent.getParentDiagramElement())
        {
            if (contains(parent))
                return true;
        }

        return false;
    }


    /** Warps both ends of every edge in this shape set onto their nodes. */
    public void warpEdges ()
    {
        Iterator iEdges = shapes(DiagramEdge.class);
        while (iEdges.hasNext())
        {
            DiagramEdge edge = (DiagramEdge) iEdges.next();
            // true pairs with the source node, false with the destination.
            edge.warpEnd(true, edge.getSrcNode(), null);
            edge.warpEnd(false, edge.getDstNode(), null);
        }
    }


    /** Warps the edge ends attached to every node in this shape set. */
    public void warpNodeEdges ()
    {
        Iterator iNodes = shapes(DiagramNode.class);
        while (iNodes.hasNext())
        {
            DiagramNode node = (DiagramNode) iNodes.next();
            node.warpEdgeEnds();
        }
    }


    /** Straightens every edge in this shape set. */
    public void straightenEdges ()
    {
        Iterator iEdges = shapes(DiagramEdge.class);
        while (iEdges.hasNext())
        {
            DiagramEdge edge = (DiagramEdge) iEdges.next();
            edge.straightenLine(null);
        }
    }


    /** Determines whether it is known if the given druid is a child of this shape set. 
    * @param druid The druid to examine inside this shape set.
    * @return TRUE if this diagram element is a child of this shape set.
    */
    public boolean contains (long druid)
    {
        if (indexOfDMap(druid) != -1)
            return true;
            
        return false;
    }
    
    
    public boolean contains (DiagramElement shape)
    {
        if (shape == null)
            return false;
            
        // Membership is by DrUID, so a distinct instance with an equal DrUID counts as contained.
        // On an empty set getDrUID is not called.
        if (m_druidMapSize > 0)
        {
            if (contains (shape.getDrUID()))
                return true;
        }
        
        return false;
    }
    
        
    /** @return the shape with the given druid; otherwise, null */
    public DiagramElement getShapeByDrUID (long druid)
    {
        return fetchDiagramShapeDMap (druid);
    }
    
    
    /** @return the matching ElementReference; otherwise, null on failure */
    public DiagramElement getShapeByReference (ElementReference elemRef)
    {
        ElementReference next;
        for (int i = 0; i < m_diagramGraphSize; i++)
        {
        	next = m_diagramGraph[i].getPrimaryElement();
            // Same match rule as contains(ElementReference). The first match in draw order wins,
            // and every element needs a primary element.
            if (next.equals(elemRef) && next.getType().equals(elemRef.getType()))
                return m_diagramGraph[i];
        }
        
        return null;
    }




    ///////////////////////////////////////////////////////////////////////////
    //  InfoMap operations
    //
    
    /** Retrieves the array of infomap cores, a core is defined as a series on property-tagged values positioned 
     *  by index retrieval, infomap entries. */
    public InfoMap [] cloneCores ()
    {
        return cloneCores(true);
    }


    /** Retrieves the array of infomap cores, a core is defined as a series on property-tagged values positioned 
     *  by index retrieval, infomap entries.
     *  @param removeDrUIDs if TRUE, then cloned shapes will have their contained drUID's characteristics instructed to be reindexed. */
    public InfoMap[] cloneCores(boolean removeDrUIDs)
    {
        int size = size();
        InfoMap [] coreArray = new InfoMap [size];
        int counter = 0;

        // Iterate through the elements, cloning the cores of the diagram shapes
        Iterator enm = elements();
        while (enm.hasNext()) {
            DiagramElement element = (DiagramElement) enm.next();

            // Only diagram shapes produce cores. Data slots are skipped silently, and any other
            // element is reported and skipped.
            if (element.isDiagramShape())
            {
                coreArray[counter] = ((DiagramShape) element).cloneCore(removeDrUIDs);
                ++counter;
            }
            else if (element.isDataSlot())
                continue;// we should not have any infomap, as part of the method's processing rules
            else
            {
                Assert.print("!GMD quietly ignoring this non-shape in the selection");
                Assert.printStackTrace();
            }
        }

        // Cores fill from index 0, so when elements were skipped the array is compacted: 5
        // elements with one data slot give 4 cores.
        if (counter != size)
        {
            InfoMap [] retArray = new InfoMap [counter];
            counter = 0;
            for (int i = 0; i < size; i++)
            {
                if (coreArray[i] != null)
                    retArray[counter++] = coreArray[i];
            }
            return retArray;
        }
        else
            return coreArray;
    }




    
    ///////////////////////////////////////////////////////////////////////////
    //  Core operations

    
    public ElementReference[] getElementReferences()
    {
        ElementReference[] tempArr = new ElementReference[m_diagramGraphSize];
        int howManyNonNull = 0;
        ElementReference eltRef = null;
        // Elements with no primary element are left out. The result length equals the count kept,
        // in draw order.
        for (int i = 0; i < m_diagramGraphSize; i++){
            eltRef = m_diagramGraph[i].getPrimaryElement();
            if (eltRef != null){
                tempArr[howManyNonNull] = eltRef;
                howManyNonNull++;
            }
        }
        
        ElementReference[] returnArr = new ElementReference[howManyNonNull];
        System.arraycopy(tempArr, 0, returnArr, 0, howManyNonNull);
        
        return returnArr;
    
    }


    public HashSet getRegisteredTypes()
    {
        HashSet types = new HashSet();
        String type = null;
        
        for (int i = 0; i < m_diagramGraphSize; i++)
        {
            // Elements without a primary element are skipped; the set holds each type once.
            if (m_diagramGraph[i].getPrimaryElement() != null) {
                type = m_diagramGraph[i].getPrimaryElement().getType();
                if (!types.contains(type))
                    types.add(type);
            }
        }
        
        return types;
    }



    ///////////////////////////////////////////////////////////////////////////
    //  Enumeration operations
    //
    public DiagramElement[] getDiagramElements()
    {
        // A new array in draw order; changing it does not change this set.
        DiagramElement[] retArr = new DiagramElement[m_diagramGraphSize];
        System.arraycopy(m_diagramGraph, 0, retArr, 0, m_diagramGraphSize);
        
        return retArr;
    }

    /** Retrieves the different data types present within this shape set.
     * Not implemented; always throws a RuntimeException.
     */
    public Iterator types ()
    {
        throw new RuntimeException("No implemented yet");   
    }

    /** Retrieves only the diagram shapes from this shapeset. */
    public Iterator shapes ()
    {
        return shapes(DiagramShape.class);
    }
    
    
    public Iterator elements()
    {
        return new ShapeFilterIterator(Filter.PROMISCUOUS);
    }

    
    public Iterator shapes (Filter filter)
    {
        return new ShapeFilterIterator(filter);
    }
    

    /** Retrieves only the diagram elements belonging to this shapeset that are assignable
     *  by the class discriminator. */
    public Iterator shapes (Class discriminator)
    {
        return new ShapeFilterIterator(new Filter.ClassFilter(discriminator));
    }



    public Iterator shapes (Class discriminator, boolean inReverse)
    {
        if (inReverse)
            return new ReverseShapeFilterIterator(new Filter.ClassFilter(discriminator));
        else
            return new ShapeFilterIterator(new Filter.ClassFilter(discriminator));
    }

    
    /** Retrieves only the diagram elements belonging to this shapeset that are assignable
     *  by the metadata registered name. */
    public Iterator shapes (Object type)
    {
        return new ShapeFilterIterator(new Filter.TypeFilter(type));
    }



    
    ///////////////////////////////////////////////////////////////////////////
    //  Draw operations
    //

    public void draw(DrawingContext dc, ViewContext vc)
    {
        // no diagram shapes?; then nothing to draw
        if (isEmpty ())
            return;

        // Obtain the clip rectangle is logical coordinates
        Rectangle2D.Float rectClipLP = new Rectangle2D.Float();
        dc.getClip(rectClipLP);

        Rectangle2D.Float rectShapeLP = new Rectangle2D.Float();
        for (int counter = 0; counter < m_diagramGraphSize; counter++) {
            DiagramElement shape = m_diagramGraph[counter];

            // Does the extent of the shape intersect the clip rectagnle, when both are
            // in local coordinates?
            shape.getExtent(rectShapeLP);
            // Shapes whose extent misses the clip rectangle are skipped before the visibility
            // test.
            if (rectClipLP.intersects(rectShapeLP))
            {
                if (shape.isVisible()) {
                    // A failure in one shape is printed and the loop goes on, so the remaining
                    // shapes still draw.
                    try
                    {
                        // Shadow, then body, then transients, each over the last. Because of array
                        // order, later elements draw over earlier ones.
                        shape.drawShadow(dc);
                        shape.draw(dc, vc);
                        shape.drawTransients(dc, vc);
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }



    /**
     * Draws a thumbnailed visual representation of this shape set on the given drawing context.
     * This representation simply draws all the elements within this shape into the targeted view
     * without any selection or origination offset - whatever this shapes user setting are
     * when getting its extents are concerned.
     * @param dc DrawingContext used to display onto a surface.
     */
    public void drawAsThumbnail(DrawingContext dc)
    {
        // no diagram shapes?; then nothing to draw
        if (isEmpty ())
            return;

        // No clip test here: every visible element is drawn.
        for (int counter = 0; counter < m_diagramGraphSize; counter++) {
            DiagramElement shape = m_diagramGraph[counter];

            if (shape.isVisible()) {
                try
                {
                    shape.drawAsThumbnail(dc);
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }

            }
        }
    }




    
    ///////////////////////////////////////////////////////////////////////////
    //  Hit test operations
    //
    
    public HitTest hitTestLP (MRTransform tr, Point2D.Float pointLP, ShapeSet selection, boolean hitSecondaryShapes)
    {
        // The logical point is truncated to whole units and widened to a 1x1 rectangle before
        // conversion. (12.7, 3.2) tests the rectangle at (12, 3) sized 1 by 1, converted to device
        // units.
        Rectangle2D.Float rect = new Rectangle2D.Float((int)pointLP.x, (int)pointLP.y, 1, 1);
        tr.LPtoDP(rect);

        return hitTestDP(tr, rect, selection, hitSecondaryShapes);
    }


    /** Retrieves the shape element that was at the hit region.
    * @param tr the transforms of logical units to device units
    * @param pointDP the bounds in device units to perform a hit test operation
    * @param selection The currently selected diagram shapes that may contain edges, which should be examined to determine if the node is a target location.
    * @return REgion of the hit test
    */
    public HitTest hitTestDP (MRTransform tr, Point2D.Float pointDP, ShapeSet selection, boolean hitSecondaryShapes)
    {
        return hitTestDP (tr, pointDP, selection, null, hitSecondaryShapes);
    }


    public HitTest hitTestDP (MRTransform tr, Point2D.Float pointDP, ShapeSet selection, RegisteredShape rs, boolean hitSecondaryShapes)
    {
        // A device point is tested as a 1x1 device rectangle anchored at that point.
        Rectangle2D.Float rectDP = new Rectangle2D.Float(pointDP.x, pointDP.y, 1.0f, 1.0f);
        return hitTestDP (tr, rectDP, selection, rs, null, hitSecondaryShapes);
    }


    /**
     * Logical-unit variant of the same top-down search with the same edge-versus-selected-node
     * rule, but without type or ignore-list filtering.
     */
    private HitTest hitTestLP (MRTransform tr, Rectangle2D.Float rectLP, Iterator e, ShapeSet selection, boolean hitSecondaryShapes)
    {
        DiagramShape shape = null;
        HitTest hit = null;

        for (int counter = m_diagramGraphSize-1; counter >= 0 && hit == null; counter--) {
            if (m_diagramGraph[counter].isDiagramShape()) {
                shape = (DiagramShape) m_diagramGraph[counter];
                if (shape.isVisible())
                    hit = shape.hitTestLP(tr, rectLP, hitSecondaryShapes);

                // perform special hit test when there is a selection
                if (selection != null && hit != null &&
                    shape.isDiagramEdge() && !selection.contains(shape))
                {
                    Iterator it = selection.shapes (DiagramNode.class);
                    while (it.hasNext())
                    {   
                        DiagramNode node = (DiagramNode) it.next();
                        HitTest nodeHit = node.hitTestLP(tr, rectLP, hitSecondaryShapes);
                        if (nodeHit != null)
                        {
                            hit = nodeHit;
                            break;
                        }
                    }
                }
            }
        }

        return hit;
    }




    /** Determines if anything was hit within a rectangular area. The hit is determined if any overlap within the
     *  screen area occurs. If there is no overlap the return value is null.
     *  @param tr the transforms of logical units to device units
     *  @param rectDP the rectangular area to perform the hit test
     *  @param selection The currently selected diagram shapes that may contain edges, which should be examined to determine if the node is a target location.
     *  @param hitSecondaryShapes examine edges and slot-magnets if true. 
     */
    public HitTest hitTestDP(MRTransform tr, Rectangle2D.Float rectDP, ShapeSet selection, boolean hitSecondaryShapes)
    {
        return hitTestDP(tr, rectDP, selection, null, null, hitSecondaryShapes);
    }

        
    
    
    
    /** Determines if anything was hit within a rectangular area. The hit is determined if any overlap within the
     *  screen area occurs. If there is no overlap the return value is null.
     *  @param tr the transforms of logical units to device units.
     *  @param rectDP the rectangular device unit area to perform the hit test.
     *  @param selection The currently selected diagram shapes that may contain edges, which should be examined to determine if the node is a target location.
     *  @param rs the registered shape whose hit-test ignore types are skipped in this hittest operation.
     *  @param ignoreList a list of shapes that are skipped in this hittest operation.
     *  @param hitSecondaryShapes examine edges and slot-magnets if true. 
     */
    public HitTest hitTestDP (MRTransform tr, Rectangle2D.Float rectDP, ShapeSet selection, RegisteredShape rs, ShapeSet ignoreList, boolean hitSecondaryShapes)
    {
        // Find the position of the last shape - helps ensure a z-order correct hit testing
        DiagramShape shape = null;
        HitTest hit = null;
        
        // An empty set stands in for a null ignoreList so the contains() check below needs no null
        // test.
        if (ignoreList == null) // local-ize ignoreList's 'null' aura
            ignoreList = new BaseShapeSet ();
            
        // Walks from the last drawn element down, so the topmost shape wins. The loop stops at the
        // first non-null hit.
        for (int counter = m_diagramGraphSize-1; counter >= 0 && hit == null; counter--)
        {
            if (m_diagramGraph[counter].isDiagramShape()) {
                shape = (DiagramShape) m_diagramGraph[counter];

                // Every shape reached here must have a diagram and a primary element, because its
                // registered type is looked up before any filtering.
                RegisteredShape rShape = shape.getDiagram().getRegisteredShape(shape.getPrimaryElement().getType());

                // A skipped shape lets the search go on to the shapes underneath it.
                if ((rs != null && rs.hasHitTestIgnoreType(rShape)) || ignoreList.contains(shape))
                    continue;    // this provides a FILTER mechanism for ignoring hit-testing on non-selection type shapes

                if (shape.isVisible())
                    hit = shape.hitTestDP(tr, rectDP, hitSecondaryShapes);

                // perform special hit test when there is a selection
                if (selection != null && hit != null && 
                    shape.isDiagramEdge() && !selection.contains(shape))
                {
                    // When the topmost hit is an edge outside the selection, a selected node that
                    // also covers the area replaces it. The first such node in the selection's
                    // order wins.
                    Iterator it = selection.shapes (DiagramNode.class);
                    while (it.hasNext())
                    {   
                        DiagramNode node = (DiagramNode) it.next();
                        HitTest nodeHit = node.hitTestDP(tr, rectDP, hitSecondaryShapes);
                        if (nodeHit != null)
                        {
                            hit = nodeHit;
                            break;
                        }
                    }
                }
            }
        }

        return hit;
    }

    
    
    /** Determines which shapes are contained fully or partially (depending on the shape) defined by
     * the logical rectangle. The result of method list has an undefined order regarding what
     * shape comes out first or last.
     * @param rectLP The logical rectangle to determine which shapes it contains.
     * @return List of diagram shapes (DiagramShape), or null if there are none.
     */
    public List withinRectLP (Rectangle2D.Float rectLP)
    {
        List hits = null;
        DiagramShape shape = null;

        for (int counter = 0; counter < m_diagramGraphSize; counter++)
        {
            if (m_diagramGraph[counter].isDiagramShape()) 
            {
                shape = (DiagramShape) m_diagramGraph[counter];
                if (shape.isVisible() && shape.withinRectLP(rectLP))
                {
                    // The list is created only on the first hit, so no hits return null rather
                    // than an empty list.
                    if (hits == null)
                        hits = new ArrayList ();

                    hits.add(shape);
                }               
            }
        }

        return hits;    
    }



    
    ///////////////////////////////////////////////////////////////////////////
    //  AdjustOffset operations
    //

    /** Adjust the Offset values of the registered shapes. */
    public void adjustOffsets (float x, float y)
    {
        for (int i = 0; i < m_diagramGraphSize; i++) {
            if (m_diagramGraph[i].isDiagramShape())
            ((DiagramShape) m_diagramGraph[i]).adjustOffset(x, y);
        }
    }


    /** Adjust the Offset values of the registered shapes. */
    public void adjustOffsetsDueToParentResize (float x, float y)
    {
        for (int i = 0; i < m_diagramGraphSize; i++) {
            if (m_diagramGraph[i].isDiagramShape())
            ((DiagramShape) m_diagramGraph[i]).adjustOffsetDueToParentResize(x, y);
        }
    }


    /** Indicate all shapes to be invalidated. This notifies all shapes to recaculate their margins. */
    public void invalidateLayout()
    {
        // Every element is cast, so all elements must be DiagramShape instances here.
        for (int i = 0; i < m_diagramGraphSize; i++) {
            ((DiagramShape) m_diagramGraph[i]).invalidateLayout();
        }
    }


    
    ///////////////////////////////////////////////////////////////////////////
    //  ZOrder operations
    //
    
    /** Bring the Diagram element up to the top of the stack. The operation relocates the element to the last
    * element being drawing of the set */
    public void bringElementToFront (DiagramElement de)
    {
        // Detach the reference
        removeShapeDMap(de);    
        removeShapeVGraph(de);
                
        // After the removal, size() is the append slot. With no attached edges the element goes to
        // the top of the draw order.
        int endsIndex = size();
        // For an edge target, each attached edge is first moved toward the top through
        // bringEdgeToFront, and endsIndex keeps the lowest slot returned.
        if (de.isEdgeTargetElement())
        {
            DiagramEdge [] edges = ((EdgeTargetElement) de).getEdges ();
            for (int counter = 0; counter < edges.length; counter++)
            {
                int edgeIndex = bringEdgeToFront((EdgeTargetElement) edges[counter], null);
                endsIndex = Math.min(endsIndex, edgeIndex);
            }
        }

        // minIndex becomes the lowest current slot of any attached edge. The element is inserted
        // there, below all of its edges, so they stay drawn over it.
        int minIndex = endsIndex; // NOTE : the DrawGraph is always one short of the ExclusiveMax value.
        if (de.isEdgeTargetElement())
        {
            DiagramEdge [] edges = ((EdgeTargetElement) de).getEdges ();
            for (int counter = 0; counter < edges.length; counter++)
            {
                int edgeIndex = indexOfVGraph((EdgeTargetElement) edges[counter], 0);
                minIndex = java.lang.Math.min (minIndex, edgeIndex);
            }
        }

        // Place the element into its new position as mandated by minIndex 
        addShapeDMap(de);
        // The DrUID entry is restored, then the element goes into the draw array at minIndex,
        // which lies in 0..size().
        insertShapeAtVGraph(minIndex, de);
    }


    /**
     * Moves an element and the edges attached to it toward the top and returns the slot it was
     * inserted at. startDe is the element that began the recursion. On the first call it is null
     * and de becomes the start for deeper calls. Reaching the start again returns size() and
     * stops, which ends cycles of edges attached to edges.
     */
    private int bringEdgeToFront (EdgeTargetElement de, EdgeTargetElement startDe)
    {
        if (startDe != null && de.equals(startDe))
            return size(); // discontinue adding anything really
        
        // Detach the reference
        removeShapeDMap(de);    
        removeShapeVGraph(de);
        
        // Process edge
        int endsIndex = size();
        DiagramEdge [] edges = de.getEdges ();
        for (int counter = 0; counter < edges.length; counter++)
           endsIndex = Math.min(endsIndex, bringEdgeToFront((EdgeTargetElement) edges[counter], startDe == null ? de : startDe));

        int minIndex = endsIndex; // NOTE : the DrawGraph is always one short of the ExclusiveMax value.

        // Place the element into its new position as mandated by minIndex 
        addShapeDMap(de);
        insertShapeAtVGraph(minIndex, de);
        
        return minIndex;
    }



    /** Bring the Diagram element at the bottom of the drawing stack. The operation relocates the element to the internal
     *  index of zero (first element to draw) of the set; although it must contend with any overlapping nodes. */
    public void putElementAtBack (DiagramElement de)
    {
        // With fewer than two elements there is nothing to reorder.
        if (m_diagramGraphSize < 2)
            return; // smallest element to swap
    
        // Detach the reference
        removeShapeDMap(de);    
        removeShapeVGraph(de);
        
        // Anything that is not an edge goes to slot 0, drawn first.
        int endsIndex = 0;
        if (de.isDiagramEdge())
        {
            DiagramEdge edge = (DiagramEdge) de;
            // An edge goes just above the higher of its two end nodes, measured after its own
            // removal, so it still draws over both. Source at 2 and destination at 5 place it at
            // 6. When neither node is in this set both lookups give -1 and the edge lands at 0.
            endsIndex = java.lang.Math.max (indexOfVGraph((DiagramElement) edge.getSrcNode(), 0),
                                            indexOfVGraph((DiagramElement) edge.getDstNode(), 0));
            
            // increment by one; as to place this edge on top of the node
            ++endsIndex;
        }

        // Place the element into its new position as mandated by minIndex 
        addShapeDMap(de);
        insertShapeAtVGraph(endsIndex, de);
    }




    /** Reorders the diagram shapes in this shape set by their z-order.
    * @note Elements are expected to be children of the same diagram element container (DiagramElementContainer).
    * @note If multiple diagram element containers are present, only the shapes of the first 
    *  diagram element container are processed.
    * @return a new ShapeSet that is organized lowest Z-order to the highest.
    */
    public ShapeSet reorderByZOrder (Filter filter)
    {
        // The returned sets have no listener, so adding to them notifies nobody.
        ShapeSet returnSet = new BaseShapeSet();
        ShapeSet exceptionSet = new BaseShapeSet();
        HashMap map = new HashMap ();
        int greatest = 0;
        DiagramElementContainer dec = null;
        ShapeSet ss = null;

        // The filter must accept only DiagramShape instances, or the cast fails. Only top-level
        // shapes are considered.
        Iterator enm = shapes (filter);
        while (enm.hasNext())
        {
            DiagramShape ds = (DiagramShape) enm.next();
            if (!ds.isTopLevelShape())
                continue;

            // store the parent diagram for verification
            if (dec == null)
            {
                // The first top-level shape fixes the container whose shape set supplies z-order
                // indexes. Shapes from any other container are reported and skipped.
                dec = (DiagramElementContainer) ds.getParentDiagramElement();
                ss = dec.getShapeSet();
            }
            else if ( (DiagramElementContainer) ds.getParentDiagramElement() != dec)
            {
                Assert.println(">> BaseShapeSet.reorderByZOrder cannot process from multiple DiagramElementContainers");
                continue;
            }
            
            int index = ss.getZOrderIndex(ds);
            // Shapes not found in that shape set are collected separately and placed after the
            // ordered ones.
            if (index == -1)
            {
                exceptionSet.addShape(ds);
                continue;
            }
        
            greatest = index > greatest ? index : greatest;

            map.put(new Integer(index), ds);
        }
        
        
        // re-arrange the shape based on the zorder, from least to most
        for (int i = 0; i <= greatest; i++)
        {
            // Walks indexes 0..greatest inclusive, so indexes 4, 1 and 7 come out in the order 1,
            // 4, 7.
            if (map.containsKey(new Integer(i)))
                returnSet.addShape((DiagramShape) map.get(new Integer(i)));   
        }
        
        // The shapes without a z-order index are added at the end of the shape's enumeration
        Iterator it = exceptionSet.elements();
        while (it.hasNext())
            returnSet.addShape((DiagramElement) it.next());
        
        return returnSet;
    }



    /** This operation traverses the diagram based on its top level shapes, which is further modified 
    * into a new shapeset with all of its top level component shapes and its top level shape's children
    * included. 
    * @return the new shape set scaffolded around the top level scripts and its sovereign children. 
    */
    public ShapeSet getComponentShapesAndChildren ()  
    {
        ShapeSet returnSet = new BaseShapeSet();

        Iterator enm = shapes (DiagramShape.class);
        while (enm.hasNext())
        {
            DiagramShape ds = (DiagramShape) enm.next();

            if (!ds.isTopLevelShape()) // only process top-level shapes
                continue;

            // Shapes directly on the diagram are only included when their layout manager
            // is a contained-shape layout manager
            if (!ds.getParentDiagramElement().isDiagram() ||
                ds.getLayoutManager().isContainedShapeLayoutManager()
            )
                returnSet.addShape(ds);
        }

        return returnSet;
    }





    /** This operation traverses the diagram based on its top level shapes, which is further modified 
    * into a new shapeset with all thiose top level component shapes for the given container.
    * @return the new shape set scaffolded around the top level scripts and its sovereign children. 
    */
    public ShapeSet getChildrenOf (DiagramElementContainer dec)  
    {
        ShapeSet returnSet = new BaseShapeSet();

        Iterator enm = shapes (DiagramShape.class);
        while (enm.hasNext())
        {
            DiagramShape ds = (DiagramShape) enm.next();

            if (!ds.isTopLevelShape()) // only process top-level shapes
                continue;

            // Only include the shapes whose parent is the given container
            if (ds.getParentDiagramElement().equals(dec))
                returnSet.addShape(ds);
        }

        return returnSet;
    }




    public TopLevelShape getFirstTopLevelShape ()
    {
        // First in draw order, the lowest top-level shape.
        Iterator enm = shapes (TopLevelShape.class);
        if (enm.hasNext())
        {
            return (TopLevelShape) enm.next();
        }
        
        return null;
    }


    
    public int getZOrderIndex(DiagramElement elem)
    {
        // Index in draw order, with 0 at the bottom; -1 when absent.
        return indexOfVGraph(elem, 0);
    }


    
    
    ///////////////////////////////////////////////////////////////////////////
    //  Private operations
    //
    
    /** Ensures that the array size is greater than the given minimum. If its
    not, then a new array is constructed with the given min-size and the
    contents from the old array are assigned into this new array. */
    private final void ensureShapeCapacityVGraph(int min)
    {
        int t_old = m_diagramGraph.length;
        if (min >  t_old) {
            Object [] oldData = m_diagramGraph;
            // Grows by the extend step, or straight to min if that is larger: length 50 needing 51
            // becomes 60. Only the first size entries are copied.
            int t_new = t_old + m_diagramGraphExtend;
            if (t_new < min)
                t_new = min;        
            m_diagramGraph = new DiagramElement [t_new];
            System.arraycopy(oldData,
                             0,
                             m_diagramGraph,
                             0,
                             m_diagramGraphSize);
        }
    }


    /** Insert a shape into the dst array, and bumps up the array size. Will
    automatically increase the capacity of the array if needed.
    @Pre index from 0 to size(). */
    private final void insertShapeAtVGraph(int index, DiagramElement obj)
    {
        // index may equal size, which appends. A negative index fails in arraycopy.
        if (index >= m_diagramGraphSize + 1)
            throw new ArrayIndexOutOfBoundsException(index + " > " + m_diagramGraphSize);

        // ensureShapeCapacity needs to see ++ first
        ensureShapeCapacityVGraph(m_diagramGraphSize + 1);

        // Shifts the tail up one slot: with size 3, inserting at 1 moves entries 1 and 2 to 2 and
        // 3.
        System.arraycopy(m_diagramGraph, index,
                         m_diagramGraph, index + 1, m_diagramGraphSize - index);

        m_diagramGraph[index] = obj;
        ++m_diagramGraphSize;
    }



    /** Adds the shape into the array, and bumps up the array size. Will
    automatically increase the capacity of the array if needed. */
    private final void addShapeVGraph(DiagramElement obj)
    {
        ensureShapeCapacityVGraph(m_diagramGraphSize + 1);
        m_diagramGraph[m_diagramGraphSize++] = obj;
    }

    

    /** Searches through the array using equals for a match, starting from the
    * given index.
    *  @return -1 if not found.
    */
    private final int indexOfVGraph(DiagramElement elem, int index)
    {
        // Compares with elem.equals, so elem must not be null. The start index lets a caller
        // resume after an earlier match.
        for (int i = index; i < m_diagramGraphSize; i++) {
            if (elem.equals(m_diagramGraph[i]))
                return i;
        }
        return -1;
    }



    /** Removes the element at the given index.
    @Pre index from 0 to size()-1 */

    private final void removeShapeAtVGraph(int index)
    {
        if (index >= m_diagramGraphSize)
            throw new ArrayIndexOutOfBoundsException(index + " >= " + m_diagramGraphSize);
        else if (index < 0)
            throw new ArrayIndexOutOfBoundsException(index);

        // j is the number of entries after index. Removing the last entry needs no shift.
        int j = m_diagramGraphSize - index - 1;
        if (j > 0) {
            System.arraycopy(m_diagramGraph, index + 1,
                             m_diagramGraph, index, j);
        }
        m_diagramGraphSize--;

        // Release LAST reference to removed LAST object, for GC.
        m_diagramGraph[m_diagramGraphSize] = null;
    }






    /** Removes the first occurence of the given element in the list of
    diagram shape graphs.
    * @return true if the element was found & removed. */
    private final boolean removeShapeVGraph(DiagramElement obj)
    {
        // Only the first occurrence in draw order is removed.
        int i = indexOfVGraph(obj, 0);
        if (i >= 0) {
            removeShapeAtVGraph(i);
            return true;
        }
        return false;
    }



    
    /** Releases references to all the elements, allowing the GC to dispose
    the objects. */
    private final void removeAllShapesVGraph()
    {
        for (int i = 0; i < m_diagramGraphSize; i++)
            m_diagramGraph[i] = null;

        m_diagramGraphSize = 0;
    }


    
    // Druid map operations
    

    /** Ensures that the array size of the druid number and shape are greater than the given minimum and are balanced with the same amount of indexable values. If its
    not, then a new array is constructed with the given min-size and the
    contents from the old array are assigned into this new array. */
    private final void ensureShapeCapacityDMap (int min)
    {
        int t_old = m_druidMapNumber.length;
        if (min >  t_old)
        {
            long [] oldNumber = m_druidMapNumber;
            Object [] oldShape = m_druidMapShape;
            // Both druid arrays are replaced together so they keep equal length. Growth uses the
            // same step as the draw array.
            int t_new = t_old + m_diagramGraphExtend;
            if (t_new < min)
                t_new = min;    
                
            m_druidMapNumber = new long [t_new];
            m_druidMapShape = new DiagramElement [t_new];
            
            System.arraycopy(oldNumber, 0, m_druidMapNumber, 0, m_druidMapSize);
            System.arraycopy(oldShape, 0, m_druidMapShape, 0, m_druidMapSize);
        }
    }
    
    

    /** Insert a shape into the dst array, and bumps up the array size. Will
    automatically increase the capacity of the array if needed.
    @Pre index from 0 to size(). */
    private final void insertShapeAtDMap(int index, DiagramElement obj)
    {
        if (index >= m_druidMapSize + 1)
            throw new ArrayIndexOutOfBoundsException(index + " > " + m_druidMapSize);

        // ensureShapeCapacity needs to see ++ first
        ensureShapeCapacityDMap(m_druidMapSize + 1);

        System.arraycopy(m_druidMapNumber, index,
                         m_druidMapNumber, index + 1, m_druidMapSize - index);
                         
        System.arraycopy(m_druidMapShape, index,
                         m_druidMapShape, index + 1, m_druidMapSize - index);
                         
                         
        // Initialization for the slot
        m_druidMapNumber[index] = obj.getDrUID();
        m_druidMapShape[index] = obj;
        ++m_druidMapSize;
    }
    
    
    
    /** Adds the druid into the array, and bumps up the array size. Will automatically increase the capacity of the array if needed. */
    private final void addShapeDMap(DiagramElement obj)
    {
        ensureShapeCapacityDMap(m_druidMapSize + 1);
        
        final long druid = obj.getDrUID();
        
        int btm = 0;
        int top = m_druidMapSize-1;
        int mid;
        int match_indx = -1;  // assumed not-a-match till determined otherwise
        // Binary search for the insertion point. When it ends, btm is the first slot holding a
        // larger DrUID, so inserting there keeps the array ascending. With numbers {3, 7, 9} and
        // DrUID 8: mid 1 (7 < 8) gives btm 2, then mid 2 (9 > 8) gives top 1, so 8 goes to slot 2,
        // giving {3, 7, 8, 9}.
        while (top >= btm)
        {
            mid = ((top + btm)/2);
            // A DrUID already present throws IllegalStateException, so the map never holds two
            // elements with the same DrUID.
            if (m_druidMapNumber[mid] == druid)
                throw new IllegalStateException ("Shape already on diagram");
            else if (m_druidMapNumber[mid] < druid)
                btm = mid+1;
            else
                top = mid-1;
        }
        
        // Insert a new shape map
        insertShapeAtDMap(btm, obj);
    }



    /** Binary-searches the sorted druid array for a match. \return -1 if not found. */
    private final int indexOfDMap(long druid)
    {
        int btm = 0;
        int top = m_druidMapSize-1;
        int mid;
        int match_indx = -1;  // assumed not-a-match till determined otherwise
        // Relies on the ascending order. On an empty map top starts at -1, the loop never runs,
        // and -1 is returned.
        while (top >= btm)
        {
            mid = ((top+btm)/2);
            if (m_druidMapNumber[mid] == druid)
            {
                match_indx = mid;  // match captured
                break;
            }
            else if (m_druidMapNumber[mid] < druid)
                btm = mid+1;
            else
                top = mid-1;
        }
        return match_indx;
    }
    
    
    
    /** Retrieves the diagram shape within the druidmap that has the given druid. */
    private final DiagramElement fetchDiagramShapeDMap (long druid)
    {
        final int index = indexOfDMap(druid);
        if (index != -1)
            return m_druidMapShape[index];
            
        return null;
    }

    
    
    /** Removes the element at the given index.
    @Pre index from 0 to size()-1 */
    private final void removeShapeAtDMap(int index)
    {
        if (index >= m_druidMapSize)
            throw new ArrayIndexOutOfBoundsException(index + " >= " + m_druidMapSize);
        else if (index < 0)
            throw new ArrayIndexOutOfBoundsException(index);

        int j = m_druidMapSize - index - 1;
        if (j > 0)
        {
            System.arraycopy(m_druidMapNumber, index + 1,
                             m_druidMapNumber, index, j);
                             
            System.arraycopy(m_druidMapShape, index + 1,
                             m_druidMapShape, index, j);
        }
        m_druidMapSize--;
    }



    /** Removes the first occurence of the given element in the druid map.
    * @return true if the element was found & removed. */
    private final boolean removeShapeDMap(DiagramElement obj)
    {
        // Lookup is by DrUID, not identity: any element carrying the same DrUID removes the mapped
        // one. Returns false when nothing matches.
        final long druid = obj.getDrUID();
        final int i = indexOfDMap (druid);
        
        if (i >= 0) 
        {
            removeShapeAtDMap(i);
            return true;
        }
        
        return false;
    }



    
    /** Releases references to all the elements, allowing the GC to dispose
    the objects. */
    private final void removeAllShapesDMap()
    {
        for (int i = 0; i < m_druidMapSize; i++)
            m_druidMapShape[i] = null;

        m_druidMapSize = 0;
    }
    
    
    
    ///////////////////////////////////////////////////////////////////////////
    //  toString operations
    //
    
    /** @return string-ized version of this object. */
    public String toString ()
    {
        StringBuffer buf = new StringBuffer ();
        buf.append("shapes {#");
        buf.append(size());
        buf.append(": ");

        if (isEmpty ())
            buf.append("NONE");
        else
            buf.append(m_diagramGraph);

        buf.append(":");
        
        // DrUIDs are listed ascending, each followed by a comma: 3 and 7 give "3,7,".
        for (int counter = 0; counter < m_druidMapSize; counter++) {
            buf.append(m_druidMapNumber[counter]);
            buf.append(",");
        }
        
        buf.append("}");
        
        return buf.toString();
    }
    
    
    
    ///////////////////////////////////////////////////////////////////////////
    //  Accessors
    //

    public void setShapeChangeListenerListener (ShapeChangeListener listener)
    {
        // Passing null turns notification off for later calls.
        m_listener = listener;
    }
    
    
    
    ///////////////////////////////////////////////////////////////////////////
    //  Inner class
    //

    /** Exposes this shape set as a javax.swing.tree TreeModel.
     */    
    class ShapeSetTreeModel 
        implements javax.swing.tree.TreeModel
    {
        private List m_listeners;
        
        
        public ShapeSetTreeModel ()
        {
            m_listeners = new ArrayList ();
        }
        
        
        public void addTreeModelListener (TreeModelListener t)
        {
            m_listeners.add(t);
        }
        
        
        public int getChildCount (Object parent)
        {
            if (parent instanceof java.lang.Class)
                return 0;
                
            else if (parent instanceof Diagram)
                return BaseShapeSet.this.m_diagramGraphSize;
                        
            return 0;
        }
        
        
        public Object getChild (Object parent, int index)
        {
            if (parent instanceof java.lang.Class)
                return "Fish";
                        
            else if (parent instanceof Diagram)
            {
                Iterator typeenm = BaseShapeSet.this.types();
                Object thisObj;
                int i = 0;
                while (typeenm.hasNext())
                {
                    thisObj = typeenm.next();
                    
                    if (i == index)
                        return thisObj;
                    
                    i++;
                }
            }
            
            return null;
        }                
                
                
        public int getIndexOfChild (Object parent, Object child)
        {
            if (parent instanceof java.lang.Class)
            {
                for (int i = 0; i < getChildCount(parent); i++)
                    if (getChild(parent, i) == child)
                        return i;
            }
            else if (parent instanceof Diagram)
            {                
                int i = 0;
                Iterator typeenm = BaseShapeSet.this.types();
                while (typeenm.hasNext())
                {
                    if (typeenm.next() == child)
                        return i;
                    
                    i++;
                }
            }
            
            return -1; 
        }        
                
        
        public Object getRoot ()
        {
            return BaseShapeSet.this.m_listener;
        }
                

        public boolean isLeaf (Object node)
        {
            if (node instanceof Diagram || node instanceof java.lang.Class)
                return false;
                    
            return true;
        }                   
        
        
        public void removeTreeModelListener (TreeModelListener t)
        {
            m_listeners.remove(t);
        }
        
        
        public void valueForPathChanged (TreePath path, Object newValue)
            // Ignore this callback
        {}
    }
    
    
    
    // Iterator class for shapes added in the same order as the druid array
    class ShapeOrderEnumerator implements java.util.Iterator
    {
        /**
         * Walks the druid map, so elements come out in ascending DrUID order, not draw order.
         * next() does no bounds check.
         */
        private int counter;
        
        public boolean hasNext ()
        {
            return counter < m_druidMapSize;
        }
        
        
        public Object next ()
        {
            return m_druidMapShape[counter++];
        }
        
        
        public void remove ()
        {
            throw new UnsupportedOperationException("Not supported");
        }
    };
    
    
    // Iterator class for shapes added in the same order
    class ShapeFilterIterator implements Iterator
    {
        /**
         * Reads the live draw array and count, not a snapshot, and fetches one element ahead.
         * Removing the element just returned shifts the next one into its slot, and this iterator
         * then skips it.
         */
        int m_counter;
        Object m_next;
        Filter m_filter;
        
        public ShapeFilterIterator(Filter filter)
        {
            m_filter = filter;
            fetchNext();
        }
        private void fetchNext()
        {
            m_next = null;
            // Steps past rejected entries. m_next stays null once the array is exhausted.
            while(m_counter < m_diagramGraphSize && m_next == null){
                if (m_filter.accept(m_diagramGraph[m_counter]))
                    m_next = m_diagramGraph[m_counter];
                m_counter++;
            }
        }
        
        public boolean hasNext()
        {
            if (m_next == null)
                fetchNext();
            return (m_next != null);
        }
        
        public Object next()
        {
            if (m_next == null)
                fetchNext();
            // Past the end, next() throws ArrayIndexOutOfBoundsException rather than
            // NoSuchElementException.
            if (m_next != null){
                Object temp = m_next;
                m_next = null;
                return temp;
            }
            else
                throw  new ArrayIndexOutOfBoundsException("");
        }
        
        public void remove()
        {
            throw new UnsupportedOperationException("Not supported");
        }
    }
    
    
    // Iterator class for in reversed order
    class ReverseShapeFilterIterator implements Iterator
    {
        int m_counter;
        Object m_next;
        Filter m_filter;
        
        public ReverseShapeFilterIterator(Filter filter)
        {
            m_filter = filter;
            // Starts from the topmost element as of construction and walks toward index 0.
            m_counter = m_diagramGraphSize - 1;
            fetchNext();
        }
        
        private void fetchNext()
        {
            m_next = null;
            while(m_counter >= 0 && m_next == null){
                if (m_filter.accept(m_diagramGraph[m_counter]))
                    m_next = m_diagramGraph[m_counter];
                m_counter--;
            }
        }
        
        public boolean hasNext()
        {
            if (m_next == null)
                fetchNext();
            return (m_next != null);
        }
        
        public Object next()
        {
            if (m_next == null)
                fetchNext();
            if (m_next != null){
                Object temp = m_next;
                m_next = null;
                return temp;
            }
            else
                throw  new ArrayIndexOutOfBoundsException("");
        }
        
        public void remove()
        {
            throw new UnsupportedOperationException("Not supported");
        }
    }

}
