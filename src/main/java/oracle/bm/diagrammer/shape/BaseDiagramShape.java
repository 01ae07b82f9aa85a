/*
 * Base implementation of a diagram shape that keeps its persistent state in an InfoMap tree
 * (graphical data, display preferences, contained shapes, element references) and its live state
 * in fields such as the extent, visibility and graphical properties. storeGraphicalData copies the
 * live state into the tree, with positions made relative to the parent, and restoreGraphicalData
 * rebuilds the live state from it; initShape chooses between the two and then builds, lays out and
 * initialises child shapes. Child shapes sit in a name-keyed, insertion-ordered map that is
 * mirrored under containedShapes in the tree. Drawing, hit testing, offsets, tooltips and data
 * storage recurse through those children. An optional ShapeLayoutManager handles layout, grab bars
 * and internal mouse handling, changes reach the owning Diagram as ShapeChangeEvents, and
 * graphical properties are either held locally or forwarded to a delegate GraphicalProperties
 * object.
 */
package oracle.bm.diagrammer.shape;

import java.awt.Color;
import java.awt.Font;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.undo.StateEditable;

import oracle.bm.data.ElementContainer;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoSet;
import oracle.bm.data.InfoTuple;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.diagrammer.ActionStep;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.BaseDiagramElement;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.PropertyChanger;
import oracle.bm.diagrammer.UpdateView;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.event.DiagramTrackerEvent;
import oracle.bm.diagrammer.event.GPChangeListener;
import oracle.bm.diagrammer.event.ShapeChangeEvent;
import oracle.bm.diagrammer.registry.RegisteredElement;
import oracle.bm.diagrammer.registry.RegisteredFormattedShape;
import oracle.bm.diagrammer.registry.RegisteredNode;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.shape.helper.ResizeHandle;
import oracle.bm.diagrammer.shape.layout.ShapeLayoutManager;
import oracle.bm.diagrammer.util.BaseGraphicalProperties;
import oracle.bm.diagrammer.util.BaseShapeSet;
import oracle.bm.diagrammer.util.GraphicalProperties;
import oracle.bm.diagrammer.util.HighlightShapeSet;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.diagrammer.util.ViewContext;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.MRFont;
import oracle.bm.render.MRFontMetrics;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.render.geom.MRTransform;
import oracle.bm.util.alert.CWException;
import oracle.bm.util.alert.Util;
import oracle.bm.util.cursor.CursorConstants;
import oracle.ide.util.Assert;

/**
 * Abstract base for shapes. It handles parenting, DrUIDs, persistence of the data tree, child
 * management and delegation to the layout manager. Overridable hooks (names, zoomed-out shape
 * lists, state-specific customisation, owned-shape creation and restore) do nothing or return null
 * here. Edges and nodes are told apart at runtime through isDiagramEdge and isDiagramNode and get
 * special handling in initShape and notifyChange.
 */
public abstract class BaseDiagramShape
    extends BaseDiagramElement
    implements DiagramShape,
               Serializable,
               ToolTipShape,
               GraphicalProperties,
               StateEditable,
               ElementContainer,
               Cloneable,
               GPChangeListener,
               PropertyChanger,
               CursorConstants{
    protected final static int STRING_PADDING = 5;

    /**
     * Extent in the same coordinate space as the parent. getExtent hands out copies, while
     * getExtentStorage exposes this live object, so writes through it skip the layout and change
     * notification that setExtent performs.
     */
    private Rectangle2D.Float m_rectExtent     = new Rectangle2D.Float(0,0,0,0);
    private Diagram m_bmjDoc                   = null;
    /**
     * Defaults to false. The fresh-element constructor sets it true, and the root-node constructor
     * leaves it false until restoreGraphicalData reads the stored visibility entry.
     */
    private boolean m_visible;
    private float m_border                     = 1;
    /**
     * Either the Diagram itself or an enclosing element. getDiagram walks this chain upward, so a
     * shape with no parent has no diagram, cannot obtain a DrUID and cannot forward interest
     * registrations.
     */
    private DiagramElement m_parent            = null;

    // graphical properties
    private Color m_colFill;  // BASIC
    /**
     * Local property values, read and written only while m_gpDelegate is null; once a delegate is
     * set, getPropertyObject and setPropertyObject go to it instead.
     */
    private Color m_colLine;  // BASIC
    private Color m_colSecondary;
    private Color m_colFont; // FONT
    private float m_lineWidth;
    private int m_lineStyle;  // LINESTYLE
    private MRFont m_font;  // FONT

    // property interface
    private int m_supportedProperties      = 63;
    /**
     * Created lazily by addGPChangeListener. clone gives a copy its own empty list when the
     * original has one.
     */
    private java.util.List m_gpChangeListeners;
    /**
     * When non-null, this shape is registered as a GPChangeListener on it (see
     * setGraphicalProperties), and storeGraphicalData writes a null graphicalProperties entry
     * instead of a copy of the values.
     */
    private GraphicalProperties m_gpDelegate;

    // BMJDocument specific
    private InfoMap m_rootDataNode             = null;

    // containment stuff
    private Map m_internalShapeList;
    /**
     * Optional. Drawing, hit-test, mouse and layout calls check it for null first, so a shape
     * without one still draws its children and owned shapes.
     */
    private ShapeLayoutManager m_layoutManager;

    /**
     * Shared by all shapes and handing out hash codes in the order of first hashCode calls.
     * MIN_VALUE is kept free as the unassigned marker, so counting starts at MIN_VALUE+1.
     */
    static private int hashStaticCounter = Integer.MIN_VALUE+1;
    private int        hashInstance = java.lang.Integer.MIN_VALUE;

    /**
     * Set only at the very end of initShape. Until then addShape skips initialising children and
     * fireGPChangeEvent stays silent.
     */
    private boolean m_init = false;

    /**
     * Assigns the hash lazily: the first shape to call this gets MIN_VALUE+1, the next one
     * MIN_VALUE+2, and every later call on the same shape returns its stored value.
     */
    public int hashCode(){
        if (hashInstance == java.lang.Integer.MIN_VALUE)
            hashInstance = hashStaticCounter++;
        return hashInstance;
    }

    /**
     * Runs the two-argument constructor first, then replaces the default supported-property mask
     * with the given one.
     */
    public BaseDiagramShape(GraphicalProperties delegate,
                            ElementReference primaryElement,
                            int supportedProperties) {
        this(delegate, primaryElement);
        m_supportedProperties = supportedProperties;
    }

    /**
     * Builds a fresh data tree for a new shape: top-level shapes get an InfoMap.RootMap, others a
     * plain InfoMap. The tree holds empty presentation, contained-shape and display-preference
     * maps, the primary element reference, and graphical data starting in the symbolic state and
     * visible.
     */
    public BaseDiagramShape(GraphicalProperties delegate,
                            ElementReference primaryElement) {
        setTypeMask(getTypeMask()|2);
        m_rootDataNode = (this instanceof TopLevelShape) ? new InfoMap.RootMap(): new InfoMap();
        InfoMap presentationData = new InfoMap();
        // Presentation data is marked transient here, in the root-node constructor and in
        // setDisplayProperty.
        presentationData.setTransient(true);
        m_rootDataNode.setProperty("presentationData",presentationData);
        m_rootDataNode.setProperty("containedShapes", new InfoMap());
        m_rootDataNode.setProperty("displayPreference", new InfoMap());
        m_rootDataNode.setProperty("elementReference",  primaryElement);
        InfoMap holder = new InfoMap();
        holder.setProperty("shapeState",      "symbolic");
        m_rootDataNode.setProperty("graphicalData", holder);
        holder.setProperty("visibility", Boolean.TRUE);
        m_visible = true;
        // A null delegate keeps properties local. setGraphicalProperties itself needs a non-null
        // argument, because it registers a listener on it.
        if (delegate != null) {
            setGraphicalProperties(delegate);
        }
    }

    /**
     * Wraps an existing data tree, such as a stored or cloned core, without adding any missing
     * keys. The live fields, including m_visible which stays false, are filled only later by
     * restoreGraphicalData, normally called from initShape(false, ...).
     */
    public BaseDiagramShape(InfoMap rootNode,
                            GraphicalProperties delegate) {
        setTypeMask(getTypeMask()|2);
        m_rootDataNode = rootNode;
        InfoMap presentationData = (InfoMap)rootNode.get("presentationData");
        if (presentationData != null) {
            presentationData.setTransient(true);
        }

        if (delegate != null) {
            setGraphicalProperties(delegate);
        }
    }

    /**
     * On creation, property defaults are applied (unless a delegate supplies them) and written to
     * the data tree; otherwise the tree is read back into the fields. Creation then builds owned
     * shapes and lays them out, and on creation or first add to a diagram notifyChangeFirstAdd
     * runs. After creation notifyChange runs, then edges snap their ends to their nodes while
     * other shapes lay out again. Children are initialised next, and m_init is set last, so
     * children added earlier in this sequence are initialised only once, by the loop below.
     */
    public void initShape(boolean onCreate, boolean onAddToDiagram) throws CWException {
        if (onCreate)
        {
            // called when created
            // so we can set intrinsic graphical data

            if (m_gpDelegate == null)
            {
                // initProperties dereferences getRegisteredShape, which is null without a diagram,
                // so the shape must already be attached to a diagram here.
                initProperties();
            }
            storeGraphicalData();
        } else {
            restoreGraphicalData();
        }

        if (onCreate)
        {
          // create internal shapes
            createOtherOwnedShapes();

          // call for default layout
          // internal shape + layout    
            defaultLayout();
        }
      // call for notification on creation
      // get element shape ref etc
        if (onCreate || onAddToDiagram)
        {
            try
            {
                // Any exception from the notification hooks is passed to Util.throwException,
                // while initShape itself declares only CWException.
                notifyChangeFirstAdd();
            }
            catch(Exception ex)
            {
                oracle.bm.util.alert.Util.throwException(ex);
            }
        }
        if (onCreate)
        {
            try
            {
                notifyChange();
            }
            catch(Exception ex)
            {
                oracle.bm.util.alert.Util.throwException(ex);
            }

            if (isDiagramEdge())
            {
                // A new edge with exactly two points whose source and destination are the same
                // node is first turned into a loop by createWellFormedPigsEar. Both ends are then
                // snapped with nodeSnapIntersect: true for the source end, false for the
                // destination end.
                if (((BaseDiagramEdge)this).getPointCount() == 2 && ((BaseDiagramEdge)this).getSrcNode() == ((BaseDiagramEdge)this).getDstNode())
                {
                    ((BaseDiagramEdge)this).createWellFormedPigsEar();
                }
                ((BaseDiagramEdge)this).nodeSnapIntersect(((BaseDiagramEdge)this).getSrcNode(), true);
                ((BaseDiagramEdge)this).nodeSnapIntersect(((BaseDiagramEdge)this).getDstNode(), false);
            } else {
                defaultLayout();
            }
        }

        // call this for internal shapes
        Iterator enm = getShapes();
        while (enm.hasNext())
        {
            // Children are always initialised with onCreate true. When this shape is reloading,
            // each child's stored graphical data is restored into its fields first.
            DiagramShape ds = (DiagramShape)enm.next();
            // GraphicalData should have been restored before recalling initializeShape()
            if (!onCreate)
            {
                ds.restoreGraphicalData();
            }
            ds.initShape(true, true);
        }
        if (!onCreate)
        {
            // Owned shapes are restored only on reload, after the children are initialised; on
            // creation, createOtherOwnedShapes ran earlier instead.
            restoreOtherOwnedShapes();
        }
        // now default layout() again
        invalidateLayout();
        m_init = true;
    }

    /**
     * True once initShape has completed at least once.
     */
    protected boolean isPostInit()
    {
        return m_init;
    }

    /**
     * Applies the registered shape's defaults to this shape. getRegisteredShape returns null when
     * the shape has no diagram, so the shape must be attached first.
     */
    public void initProperties()
    {        
        getRegisteredShape().setDefaultCore(this);
    }

    /**
     * Makes a shallow copy via Object.clone, then gives the copy a clone of the data tree, an
     * empty listener list if this shape had listeners, no child shapes, an empty containedShapes
     * map and no layout manager. The parent and graphical delegate references carry over
     * unchanged. Any exception is printed and null is returned.
     */
    public Object clone()
        throws CloneNotSupportedException
    {
        try {
            BaseDiagramShape bds = (BaseDiagramShape) super.clone();
            bds.setExtent(bds.getExtentStorage());
            bds.m_rootDataNode = (InfoMap)m_rootDataNode.clone();
            if (m_gpChangeListeners != null)
            {
                bds.m_gpChangeListeners = new ArrayList();
            }
            bds.m_internalShapeList = null;
            // The cloned tree still holds the children's data under containedShapes, so that entry
            // is replaced to match the emptied child map.
            bds.m_rootDataNode.setProperty("containedShapes", new InfoMap());
            bds.m_layoutManager = null;
            return bds;
        } catch (Exception e) {
            e.printStackTrace();
		}
		return null;
	}

    /**
     *   Inherited.
     */
    public void setParentDiagramElement(DiagramElement de)
    {
        // The parent is set before getDrUID so that getDiagram can reach the diagram through it
        // and assign a DrUID if none is stored. With a null parent no DrUID is requested.
        if (de != null) {
            m_parent = de;
            // ensure that we have a DRUID because of creation order 
            // of BMJDocument and drawing elements
            getDrUID();
        }

        Iterator enm = getShapes();
        while (enm.hasNext())
        {
            try {
                DiagramShape ds = (DiagramShape)enm.next();
                // Children get this shape as parent when the new parent is non-null and null
                // otherwise, so detaching a shape detaches its whole subtree. A failing child is
                // printed and skipped.
                ds.setParentDiagramElement((de == null) ? null: ((de == null) ? null : this));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        m_parent = de;  // ensure that you set the parent node
    }

    public DiagramElement getParentDiagramElement()
    {
        return m_parent;
    }

    /**
     * Walks up the parent chain recursively until it finds an element reporting isDiagram. Returns
     * null as soon as a link has no parent, for example a child whose containing shape is not yet
     * on a diagram.
     */
    public Diagram getDiagram()
    {
        if (m_parent != null)
        {
            if (!m_parent.isDiagram())
            {
                return m_parent.getDiagram();
            } else {
                return (Diagram)m_parent;
            }
        }
        else
        {
            return null;
        }

    }

    //
    // Registration pass-thrus
    //
    public void denyInterest(DiagramElement shape)
    {
        // Interest registrations are forwarded to the parent, and shape parents forward them
        // again, so they travel up the chain. A shape with no parent throws IllegalStateException.
        DiagramElement de = getParentDiagramElement();
        if (de != null)
        {
            de.denyInterest(shape);
        } else {
            throw new IllegalStateException("You can't call this unless you have a parent");
        }
    }       

    public void registerInterest(DiagramElement shape)
    {
        DiagramElement de = getParentDiagramElement();
        if (de != null)
        {
            de.registerInterest(shape);
        } else {
            throw new IllegalStateException("You can't call this unless you have a parent");
        }
    }   

    public void registerInterest(ElementReference elemRef, DiagramElement shape)
    {
        DiagramElement de = getParentDiagramElement();
        if (de != null)
        {
            de.registerInterest(elemRef, shape);
        } else {
            throw new IllegalStateException("You can't call this unless you have a parent");
        }
    }

    public void denyInterest(ElementReference elemRef, DiagramElement shape)
    {
        DiagramElement de = getParentDiagramElement();
        if (de != null)
        {
            de.denyInterest(elemRef, shape);
        } else {
            throw new IllegalStateException("You can't call this unless you have a parent");
        }
    }

    //******************
    // property stuff
    //******************

    public final int getPropertyMask() {
        return m_supportedProperties;
    }

    /**
     * Replaces the mask that copyFrom intersects with the source mask to decide which changes to
     * report. Always returns 0.
     */
    public int setPropertyMask(int supportedProperties) {
        m_supportedProperties = supportedProperties;
        return 0;
    }

    /**
     * Without a delegate, the local fields are returned, with line width boxed as Float and line
     * type as Integer; getLineWidth and getLineStyle cast them back. Unknown property ids give
     * null. With a delegate, the call goes to it unchanged.
     */
    public Object getPropertyObject(int property)
    {        
        if (m_gpDelegate == null)
        {
            switch(property)
            {
            case LINE_COLOR:   return m_colLine;
            case FILL_COLOR:   return m_colFill;
            case SECONDARY_COLOR: return m_colSecondary;
            case FONT_COLOR:  return m_colFont;
            case LINE_WIDTH:   return new Float(m_lineWidth);
            case LINE_TYPE:   return new Integer(m_lineStyle);
            case FONT_TYPE:  return  m_font;
            default:
                return null;
            }
        }
        return m_gpDelegate.getPropertyObject(property);
    }

    /**
     * Writes go to the delegate when one is set. Otherwise a null value is ignored for every
     * property, and unknown property ids are ignored. A value of the wrong type throws
     * ClassCastException at the cast.
     */
    public final void setPropertyObject(int property, Object object)
    	throws ClassCastException
    {
        if (m_gpDelegate == null)
        {
            if (object != null)
            {

                switch(property){
                case LINE_COLOR:{
                    m_colLine = (Color)object;
                    break;
                }
                case FILL_COLOR:{
                    // The fill colour is stored opaque, since only red, green and blue are copied.
                    // For example, a colour (10, 20, 30) with alpha 128 is kept as (10, 20, 30)
                    // with full alpha.
                    Color alphaColor = (Color)object;
                    m_colFill = new Color(alphaColor.getRed(), alphaColor.getGreen(), alphaColor.getBlue());
                    break;
                }
                case SECONDARY_COLOR:{
                    m_colSecondary = (Color)object;
                    break;
                }

                case FONT_COLOR:{
                    m_colFont = (Color)object;
                    break;
                }
                case LINE_WIDTH:{
                    // Non-positive widths are ignored. Setting 2.5 stores 2.5, and a following 0
                    // or -1 leaves 2.5 in place. Any Number is accepted.
                    float lineWidth = ((Number)object).floatValue();
                    m_lineWidth = lineWidth > 0.0 ? lineWidth : m_lineWidth;
                    break;
                }
                case LINE_TYPE:{
                    m_lineStyle = ((Integer)object).intValue();
                    break;
                }
                case FONT_TYPE:{
                    // coerce an AWT font if necessary
                    if (object instanceof Font){
                        Font awtFont = (Font)object;
                        object = new MRFont(awtFont.getName(), awtFont.getStyle(), awtFont.getSize());
                    }
                        m_font = (MRFont)object;
                    break;
                }
                default:
                {
                }
                }
            }
        } else {
            m_gpDelegate.setPropertyObject(property, object);
        }
    }

    /**
     * Copies through a fresh BaseGraphicalProperties wrapper, so the values come from the delegate
     * when one is set and from the local fields otherwise.
     */
    public void copyInto(GraphicalProperties target) {
        getGraphicalProperties().copyInto(target);
    }

    /**
     * After copying, listeners hear only about properties both sides support. For example, a
     * source mask of 7 against this shape's default of 63 reports 7. Nothing is reported before
     * initShape has finished.
     */
    public void copyFrom(GraphicalProperties source)
    {
        source.copyInto(this);
        fireGPChangeEvent(source.getPropertyMask() &
                     getPropertyMask());
    }

    public void addGPChangeListener(GPChangeListener gpl)
    {
        if (m_gpChangeListeners == null)
            m_gpChangeListeners = new ArrayList();
        m_gpChangeListeners.add(gpl);
    }

    /**
     * Requires an earlier addGPChangeListener call, because the list is created only there.
     */
    public void removeGPChangeListener(GPChangeListener gpl)
    {
        m_gpChangeListeners.remove(gpl);
    }

    /**
     * Events fire only after initShape has finished, so property changes made during creation or
     * restore stay silent. Registered listeners are called in order, null entries are skipped, and
     * this shape's own gpChanged hook runs last.
     */
    protected void fireGPChangeEvent(int mask)
    {         
        if (m_init)
        {         
            if (m_gpChangeListeners != null)
            {
                Iterator enm = m_gpChangeListeners.iterator();
                while(enm.hasNext())
                {
                   GPChangeListener gpcl = (GPChangeListener)enm.next();
                    if (gpcl != null)
                    {
                        gpcl.gpChanged(mask);
                    }
                }    
            }
            gpChanged(mask);
        }
    }

    // to be overridden //
    public void gpChanged(int mask) {}

    /**
     * Stored under owningElementReference in the data tree, where getOwningElement and
     * getAllElements read it.
     */
    public void setOwningElement(ElementReference ownRef)
    {
        InfoMap rootDataNode = getRootDataNode();
        rootDataNode.setProperty("owningElementReference",  ownRef);
    }

    public boolean isOwningElement()
    {
        if (getOwningElement() == null) return false;
        else return true;
    }


    //****************
    // ElementContainer interface
    //****************
    public final ElementReference getPrimaryElement()
    {
        // If no reference is stored, one is built from the DrUID and cached in the tree. With
        // neither a reference nor a DrUID, an IllegalStateException is thrown. isDrUIDSet only
        // checks the stored value and does not assign one.
        ElementReference ref = (ElementReference)getRootDataNode().getProperty("elementReference");

        if (ref == null)
        {
            // are we valid
            if (isDrUIDSet())
            {
                ref = ElementReference.createElementReference(getDrUID());
                getRootDataNode().setProperty("elementReference", ref);
            } else {
                throw new IllegalStateException("Node not in valid state as neither primaryElementReference or DrUID defined");
            }
        }
        return ref;
    }

    public ElementReference getOwningElement()
    {
        InfoMap rootDataNode = getRootDataNode();
        return (ElementReference)rootDataNode.getProperty("owningElementReference");
    }

    /**
     * Overwrites the stored primary reference through internalSetPrimaryElement, which is
     * protected and can be overridden.
     */
    public void setPrimaryElement(ElementReference input)
    {
        if (m_parent != null)
        {
        }
        internalSetPrimaryElement(input);
    }
    protected void internalSetPrimaryElement(ElementReference input)
    {
        getRootDataNode().setProperty("elementReference", input);
    }

    /**
     * Depth-first search. This shape matches when ref equals its primary element; otherwise each
     * child is searched in insertion order and the first match is returned, or null when nothing
     * matches. ref must be non-null because equals is called on it.
     */
    public ElementContainer getContainedElement(ElementReference ref)
    {
        if (ref.equals(getPrimaryElement()))
        {
            return this;
        } else {
            Iterator enm = getShapes();
            while (enm.hasNext())
            {
                ElementContainer shape = (ElementContainer)enm.next();
                ElementContainer found = shape.getContainedElement(ref);
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;  // got nothing
    }

    /**
     * Dispatches on the container type and appends every ElementReference found to ref; values of
     * any other type, including null, are ignored. A reference that occurs several times is
     * appended each time.
     */
    private void getElementReferences(Object obj, List ref)
    {
        if (obj instanceof InfoMap)
            getElementReferencesImpl((InfoMap)obj, ref);
        if (obj instanceof InfoSet)
            getElementReferencesImpl((InfoSet)obj, ref);
        if (obj instanceof InfoTuple)
            getElementReferencesImpl((InfoTuple)obj, ref);
    }

    /**
     * Visits each key's value: references are added, and anything else goes back to
     * getElementReferences, so nested maps, sets and tuples are walked recursively.
     */
    private void getElementReferencesImpl(InfoMap obj, List ref)
    {
        Iterator enm = obj.keys();
        while (enm.hasNext()) {
            String thisKey = (String)enm.next();
            Object thisValue = obj.getProperty(thisKey);

            if (thisValue instanceof ElementReference)
                ref.add((ElementReference)thisValue);
            else
                getElementReferences(thisValue, ref);
        }
    }

    private void getElementReferencesImpl(InfoSet obj, List ref)
    {
        for (Iterator it=obj.iterator(); it.hasNext(); ){
            Object thisValue = it.next();

            if (thisValue instanceof ElementReference)
                ref.add((ElementReference)thisValue);
            else
                getElementReferences(thisValue, ref);
        }
    }
    /**
     * A tuple contributes only its own element reference, when it has one; its other contents are
     * not walked.
     */
    private void getElementReferencesImpl(InfoTuple obj, List ref)
    {
        ElementReference elemRef = obj.getElementReference();
        if (elemRef != null){
            ref.add( elemRef );
        }
    }
    

    /**
     * Collects references from three parts of the tree. These are the containedShapes map, which
     * holds each child's data tree and so the references stored in it, the related element
     * references, and the presentation data. A missing presentation map is skipped. This shape's
     * own primary and owning references are added only by getAllElements.
     */
    public void getSecondaryElements(List ref)
    {
        if (ref == null)
        {
            // do nothing if you are not
            // spcecified a viable data structure
            return;
        }

        InfoMap obj = getContainedShapes();
        getElementReferences(obj, ref);
        getElementReferences(getRelatedElementReferences(), ref);
        getElementReferences(getPresentationData(), ref);
    }

    /**
     * Fills the list in a fixed order: the primary element first (possibly created from the
     * DrUID), then the secondary references, then the owning element if one is set. A null list is
     * ignored.
     */
    public void getAllElements(List ref)
    {
        if (ref == null)
        {
            // do nothing if you are not
            // spcecified a viable data structure
            return;
        }

        ref.add(getPrimaryElement());
        getSecondaryElements(ref);
        ElementReference ownRef = (ElementReference)getRootDataNode().getProperty("owningElementReference");
        if (ownRef != null)
        {
            ref.add(ownRef);
        }
    }

    /**
     * Assigns a DrUID on first use from the diagram's getNextDrUID and stores it in the data tree,
     * so it travels with the tree. Throws IllegalStateException if no diagram can be reached
     * through the parent chain.
     */
    public long getDrUID()
    {
        if (!isDrUIDSet())
        {
            Diagram doc = getDiagram();
            if (doc == null)
            {
                throw new IllegalStateException("The diagram has not been set yet");
            } else {
                setDrUID(doc.getNextDrUID());
            }
        }
        // should do now have one so we can just return that
        return getDrUIDRaw();
    }

    /**
     * Null until a DrUID is assigned; isDrUIDSet relies on that.
     */
    private Long getDrUIDRaw()
    {
        return (Long)getRootDataNode().getProperty("DrUID");
    }

    public void setDrUID(long druid)
    {
        getRootDataNode().setProperty("DrUID", new Long(druid));
    }

    public boolean isDrUIDSet()
    {
        return getDrUIDRaw() != null;
    }

    /**
     * Gives this shape a fresh DrUID from newParent's diagram and records old to new in map; the
     * old key is null if none was set. It then reparents and recurses, so every child also gets a
     * new DrUID with this shape as its parent. For example, a shape with DrUID 5 whose diagram
     * next hands out 12 maps 5 to 12.
     */
    public void resetDrUID(DiagramElement newParent, HashMap map)
    {
        Object oldValue = getDrUIDRaw();
        Diagram doc = newParent.getDiagram();
        if (doc == null)
        {
            throw new IllegalStateException("The diagram has not been set yet");
        }

        setDrUID(doc.getNextDrUID());
        map.put(oldValue, getDrUIDRaw());
        // set the parent after as setParentDiagramElement(...)
        // calls getDrUID() thus potentially causing an infinite recursion
        setParentDiagramElement(newParent);

        // now call up elements
        Iterator enm = getShapes();
        while (enm.hasNext())
        {
            DiagramShape ds = (DiagramShape)enm.next();
            ds.resetDrUID(this, map);
        }
    }

    /**
     * Only forwards the old-to-new DrUID map to every child; this class keeps no peer references
     * of its own.
     */
    public void updatePeers(HashMap map)
    {
        // now call up elements
        Iterator enm = getShapes();
        while (enm.hasNext())
        {
            DiagramShape ds = (DiagramShape)enm.next();
            ds.updatePeers(map);
        }
    }

    //******************
    // DiagramShape interface
    //******************
    public Rectangle2D.Float getExtent(Rectangle2D.Float r) {
        // Copies into the caller's rectangle and returns it, so one instance can be reused and the
        // live extent cannot be changed this way.
        r.setRect(m_rectExtent);
        return r;
    }

    /**
     * Returns the live extent object, not a copy; changes made through it are not announced to the
     * diagram and do not rerun layout.
     */
    protected Rectangle2D.Float getExtentStorage()
    {
        return m_rectExtent;  
    }

    public void adjustOffset(Point2D.Float ptOffset) {
        adjustOffset(ptOffset.x, ptOffset.y);
    }

    /**
     * Moves this shape and, recursively, every child by the same delta directly on the stored
     * extents, without rerunning layout or notifying the diagram. Moving by (10, -5) shifts a
     * shape at (100, 50) to (110, 45) and shifts each child the same way.
     */
    public void adjustOffset(float x, float y) {
        // call this first for there to be a function override
        Rectangle2D.Float rectExtentRef = getExtentStorage();
        rectExtentRef.x += x;
        rectExtentRef.y += y;
        // then call internal shape possibles
        Iterator enm = getShapes();
        while (enm.hasNext())
        {
            DiagramShape shape = (DiagramShape)enm.next();
            shape.adjustOffset(x,y);
        }
    }

    /**
     * The base reaction to a parent resize is a plain move by the same delta.
     */
    public void adjustOffsetDueToParentResize(float x, float y) {
           adjustOffset(x, y);
    }

    /**
     * Copies the values instead of keeping the caller's rectangle, reruns layout and extent
     * evaluation, then, if the shape is attached to a diagram, sends an UPDATE event carrying the
     * previous extent alongside this shape.
     */
    public void setExtent(Rectangle2D.Float rectExtent) {
        Rectangle2D.Float oldExtent = getExtent(new Rectangle2D.Float());
        m_rectExtent.setRect(rectExtent.x, rectExtent.y, rectExtent.width, rectExtent.height);
        invalidateLayout();
        Diagram doc = getDocument();
        if (doc != null)
            doc.notifyDocChange(new ShapeChangeEvent(this, this, oldExtent, ShapeChangeEvent.UPDATE));
    }

    //**************************
    // communal shape operations
    //**************************

    // will be called when going to symbolic
    // will want to set special colours / sizes
    protected void customizeInternalShapes(int shapeMask) {
        // Dispatches on the graphical data's shapeState, which must be symbolic, iconic or
        // expanded; any other value throws, and a missing value fails on the equals call. The
        // three hooks do nothing here.
        String t_state = (String)getGraphicalData().getProperty("shapeState");

        if (t_state.equals("symbolic")) {
            customizeSymbolicShapes(shapeMask);
        } else if (t_state.equals("iconic")) {
            customizeIconShapes(shapeMask);
        } else if (t_state.equals("expanded")) {
            customizeExpandedSymbolicShapes(shapeMask);
        } else {
            throw new IllegalStateException("Node state not initialised");
        }
    }
    protected void customizeIconShapes(int shapeMask) {}
    protected void customizeSymbolicShapes(int shapeMask) {}
    protected void customizeExpandedSymbolicShapes(int shapeMask) {}

    /**
     * Passes shape mask 0 and no mask array, which selects every name.
     */
    protected void createShapes(String[] shapes, String[] shapeTypes, ShapeLayoutManager layoutManager)
    {
        createShapes(shapes, shapeTypes, layoutManager, 0, null);
    }

    // assume that shapes will be called from init
    protected void createShapes(String[] shapes, String[] shapeTypes, ShapeLayoutManager layoutManager, int shapeMask, int[] masks)
    {
        // Rebuilds the child set from parallel name and type arrays. Children with matching names
        // are saved first, all children are then detached without notification, the layout manager
        // is installed, and each selected name is either re-added from its saved child or created
        // from its registered type. With shapeMask 0 and masks null every name is selected;
        // otherwise a name is selected when its masks entry shares a bit with shapeMask, so mask 4
        // selects entries 4, 5 or 6 but not 2.
        if (shapes.length != shapeTypes.length)
        {
            throw new IllegalStateException("Shape Names and Type arrays are not the same length");
        }
        // remember the shapes already present so they can be reused
        DiagramShape[] diagramShapes = new DiagramShape[shapes.length];
        for (int iShape = 0; iShape < shapes.length; iShape++)
        {
            diagramShapes[iShape] = getShape(shapes[iShape]);
        }

        // now remove all shapes without notifying the document
        removeAllShapes(false);

        // set up layout manager - must happen
        setShapeLayoutManager(layoutManager);   // as it may be dep on contained shape

     // now iterate through all registered shapes
        for (int iDiagramShape = 0; iDiagramShape < diagramShapes.length; iDiagramShape++)
        {
            if (shapeMask == 0 && masks == null || (shapeMask & masks[iDiagramShape]) != 0)
            {
                DiagramShape currentShape = diagramShapes[iDiagramShape];
                if (currentShape != null)
                {
                    // reuse the existing shape
                    addShape(currentShape, shapes[iDiagramShape], false);
                }
                else
                {
                    // try to get a matching representation
                    InfoMap t_do = getContainedShape(shapes[iDiagramShape]);
                    // A new child is built from stored data when containedShapes still holds an
                    // entry under its name, such as one read from a saved tree. Only a child built
                    // without stored data is added as a new item, so that addShape initialises it
                    // with creation defaults.
                    RegisteredFormattedShape newShape
                        = (RegisteredFormattedShape)getDiagram().getRegisteredShape(shapeTypes[iDiagramShape]);
                    assert newShape != null: ("Cannot find internal shape type " + shapeTypes[iDiagramShape]);
                    if (t_do == null)
                    {
                        currentShape = newShape.createNewInstance(this);
                    } else {
                        currentShape = newShape.createNewInstance(t_do, this);
                    }
                    addShape(currentShape, shapes[iDiagramShape], (t_do == null));
                }
           }
        }
        // Customisation runs once all selected children are in place and receives the same mask
        // that was used for selection.
        customizeInternalShapes(shapeMask);
    }

    /**
     * Paint order is the layout manager's drawing, then the children, then the layout overlays,
     * then the other-owned shapes. When the context is not rendering secondary shapes, only the
     * named zoomed-out children are drawn.
     */
    public void draw(DrawingContext dc, ViewContext vc)
    {
        if (m_layoutManager != null)
            m_layoutManager.draw(dc);

        // SEPARATE SECONDARY SHAPES - draw first...
        if (dc.isRenderingSecondaryShapes())
        {
            drawAllShapes(dc, vc);
        }
        else
        {
            drawZoomedOutShapes(dc, vc);
        }

        if (m_layoutManager != null)
            m_layoutManager.drawOverlayShapes(dc);

        drawOtherOwnedShapes(dc, vc);
    }

    /**
     * Highlights are drawn when the view's highlight set holds this shape. Grab bars are drawn
     * when the selection holds its DrUID, which getDrUID assigns if missing. Secondary highlights
     * are drawn only when the selection has exactly one entry.
     */
    public void drawTransients(DrawingContext dc, ViewContext vc)
    {
        HighlightShapeSet highlights = (HighlightShapeSet)vc.getHighlightSet();
        if (highlights != null && highlights.contains(this))
        {
            drawHighlight(dc, highlights.getShapeHighlightMask(this));
        }

        ShapeSet selection = vc.getSelection();
        if (selection != null && selection.contains(getDrUID()))
        {
            drawGrabBars(dc);
            if (selection.size() == 1)
            {
                drawSecondaryHighlights(dc);
            }
        }
    }

    protected void drawOtherOwnedShapes(DrawingContext dc, ViewContext vc) {}

    public void drawShadow(DrawingContext dc)
    {
        if (m_layoutManager != null)
            m_layoutManager.drawShadow(dc);
    }
    public void drawHighlight(DrawingContext dc, int highlightMask)
    {
        if (m_layoutManager != null)
            m_layoutManager.drawHighlight(dc, highlightMask);
    }

    public void drawAsThumbnail(DrawingContext dc)
    {
        if (m_layoutManager != null)
            m_layoutManager.drawAsThumbnail(dc);

        // this forms a better
        // representation sometimes
        drawThumbnailShapes(dc);
    }

    /**
     * Draws visible children in insertion order and adds a ResizeHandle marker over the extent of
     * any formatted child that reports vertical clipping.
     */
    protected void drawAllShapes(DrawingContext dc, ViewContext vc)
    {
        Iterator enm = getShapes();
        while (enm.hasNext())
        {
           DiagramShape shape = (DiagramShape)enm.next();
           if (shape.isVisible())
           {
               shape.draw(dc, vc);
               // now check to see if clipped, and draw inidicator if so
               if (shape.isFormattedShape() && ((FormattedShape)shape).isClippedVertically())
               {
                   ResizeHandle.draw(dc, shape.getExtent(new Rectangle2D.Float()));
               }
           }
        }
    }

    /**
     * Draws only the children named by getZoomedOutShapes, in that array's order; names without a
     * matching child, and invisible children, are skipped. The base list is null, so nothing is
     * drawn here unless an override supplies names.
     */
    protected void drawZoomedOutShapes(DrawingContext dc, ViewContext vc)
    {
        String[] zoomedOutShapes = getZoomedOutShapes();
        if (zoomedOutShapes != null && zoomedOutShapes.length > 0)
        {
            getShapes();
            for (int i=0; i<zoomedOutShapes.length; i++)
            {
               DiagramShape shape = getShape(zoomedOutShapes[i]);
               if (shape != null && shape.isVisible())
               {
                   shape.draw(dc, vc);
               }
            }
        }
    }

    // is not representation of zoomed out view
    protected void drawThumbnailShapes(DrawingContext dc)
    {
        Iterator enm = getShapes();
        while (enm.hasNext())
        {
           DiagramShape shape = (DiagramShape)enm.next();
           if (shape.isVisible())
           {
               shape.drawAsThumbnail(dc);
           }
        }
    }

    /**
     * Null by default, meaning no children are drawn, hit-tested or highlighted when secondary
     * shapes are not in use.
     */
    public String[] getZoomedOutShapes()
    {
        return null;
    }    

    /**
     * Outlines the current extent in the locally held line colour; the offset and grab arguments
     * are not used here.
     */
    public void ghost(DrawingContext dc, Point2D.Float ptOffsetLP, int nGrab)
    {
        dc.setLineColor(m_colLine);
        dc.draw(getExtent(new Rectangle2D.Float()));
    }

    protected final void drawGrabBars(DrawingContext dc, boolean drawInternalGrabBars)
    {
        assert false: "This method is not implemented anymore";
    }
    protected final void drawGrabBars(DrawingContext dc, int procy)
    {
        assert false: "This method is not implemented anymore";
    }

    /**
     * Anti-aliasing is switched off while the layout manager draws the grab bars and set to true
     * afterwards.
     */
    protected void drawGrabBars(DrawingContext dc)
    {
        dc.setAntiAlias(false);

        if (m_layoutManager != null)
            m_layoutManager.drawGrabBars(dc);

        dc.setAntiAlias(true);       
    }
    
    /**
     * Follows the same choice as draw: all visible children when secondary shapes are rendered,
     * otherwise only the visible zoomed-out children.
     */
    public void drawSecondaryHighlights(DrawingContext dc)
    {
        if (dc.isRenderingSecondaryShapes())
        {
            if (m_internalShapeList != null)
            {
                Iterator enm = getShapes();
                while (enm.hasNext())
                {
                   DiagramShape shape = (DiagramShape)enm.next();
                   if (shape.isVisible())
                   {
                       shape.drawSecondaryHighlights(dc);
                   }
                }
            }
        }
        else
        {
            String[] zoomedOutShapes = getZoomedOutShapes();
            if (zoomedOutShapes != null && zoomedOutShapes.length > 0)
            {
                for (int i=0; i<zoomedOutShapes.length; i++)
                {
                   DiagramShape shape = getShape(zoomedOutShapes[i]);
                   if (shape != null && shape.isVisible())
                   {
                       shape.drawSecondaryHighlights(dc);
                   }
                }
            }
        }
    }

    /**
     * Marks the whole current extent, in logical coordinates, for repaint.
     */
    public void update(UpdateView view)
    {
        view.updateRectLP(getExtent(new Rectangle2D.Float()));
    }

    public void updateGrabBars(UpdateView view)
    {
        Rectangle2D.Float rectExtent = getExtent(new Rectangle2D.Float());
        view.updateGrabBarsLP(rectExtent);
    }

    // hit testing of sub elements

    public HitTest hitTestLP(MRTransform tr, Rectangle2D.Float rectLP, boolean hitSecondaryShapes)
    {
        // hit test the stuff
        Rectangle2D.Float rectDP = new Rectangle2D.Float(rectLP.x, rectLP.y, rectLP.width, rectLP.height);
        // The conversion works on a copy, so the caller's logical rectangle is left unchanged.
        tr.LPtoDP(rectDP);
        
        return hitTestDP(tr, rectDP, hitSecondaryShapes);
    }

    /**
     * Returns null when the probe misses the extent. Otherwise the result starts as a plain shape
     * hit, and a grab reported by the layout manager is returned at once. Next, the first visible
     * child whose own test succeeds wins (all children, or only the zoomed-out ones when secondary
     * shapes are not hit); with no child hit, this shape's result is returned.
     */
    public HitTest hitTestDP(MRTransform tr, Rectangle2D.Float rectDP, boolean hitSecondaryShapes)
    {
        Rectangle2D.Float rectExtent = new Rectangle2D.Float();
        getExtent(rectExtent);
        int code = HitTest.hitTestRectDP(tr, rectDP, rectExtent);

        if (code == HitTest.HIT_NONE) return null; // missed the extent entirely

        HitTest hit = new HitTest(this, HitTest.HIT_SHAPE, HitTest.HIT_NONE);

        // if the layout manager reports a grab, then this is the ONLY item we hit
        // just return it
        if ((hit.m_howHit == HitTest.HIT_SHAPE || hit.m_howHit == HitTest.HIT_GRAB) && m_layoutManager != null)
        {
            m_layoutManager.hitTestDP(hit, tr, rectDP, hitSecondaryShapes);
            if (hit.m_howHit == HitTest.HIT_GRAB || hit.m_howHit == HitTest.HIT_INTERNAL_GRAB)
            {
                return hit; // if we got a grab, get out of here
            }
        }    
        
        if (hitSecondaryShapes)
        {
            if (hit.m_howHit == HitTest.HIT_SHAPE)
            {
                Iterator enm = getShapes();
                // early termination on the first sub hit
                while (enm.hasNext())
                {
                    DiagramShape shape = (DiagramShape)enm.next();
                    if (shape.isVisible())
                    {
                        HitTest subHit = shape.hitTestDP(tr, rectDP, hitSecondaryShapes);
                        if (subHit != null)
                        {
                            return subHit;
                        }
                    }
                }
            }
        } else {
            // only the zoomed out shapes are hit tested
            String[] zoomedOutShapes = getZoomedOutShapes();
            if (zoomedOutShapes != null && zoomedOutShapes.length > 0 && hit.m_howHit == HitTest.HIT_SHAPE)
            {
                for (int i=0; i<zoomedOutShapes.length; i++)
                {
                   DiagramShape shape = getShape(zoomedOutShapes[i]);
                   if (shape != null && shape.isVisible())
                   {
                       HitTest subHit = shape.hitTestDP(tr, rectDP, hitSecondaryShapes);
                       if (subHit != null)
                       {
                           return subHit;
                       }
                   }
                }    
            }
        }
        
        // return our hit if we got nothing by that point
        return hit;
    }

    /**
     * True only when the rectangle fully contains the extent, whereas touchesRectLP accepts any
     * overlap.
     */
    public boolean withinRectLP(Rectangle2D.Float rectLP)
    {
        return rectLP.contains(getExtentStorage());
    }

    public boolean touchesRectLP(Rectangle2D.Float rectLP)
    {
        return rectLP.intersects(getExtentStorage());
    }

    /**
     * Maps the hit code to a cursor; nHowHit is not consulted. Body hits give the move cursor,
     * edge and bar hits give the resize cursor for that side, corner codes pick diagonal resize
     * cursors, and unlisted codes give the default cursor.
     */
    public int getCursor(int nHowHit, int nHitCode)
    {
        int nCursor; // the cursor

        switch(nHitCode) {
        case HitTest.HIT_SHAPE:
            nCursor = CURSOR_MOVE;
            break;
        case HitTest.HIT_TOP:
            nCursor = CURSOR_N_RESIZE;
            break;
        case HitTest.HIT_RIGHT:
        case HitTest.HIT_VBAR:
            nCursor = CURSOR_E_RESIZE;
            break;
        case HitTest.HIT_TOP_RIGHT:
            nCursor = CURSOR_SW_RESIZE;
            break;
        case HitTest.HIT_BOTTOM:
        case HitTest.HIT_HBAR:
            nCursor = CURSOR_S_RESIZE;
            break;
        case HitTest.HIT_BOTTOM_RIGHT:
            nCursor = CURSOR_SE_RESIZE;
            break;
        case HitTest.HIT_LEFT:
            nCursor = CURSOR_W_RESIZE;
            break;
        case HitTest.HIT_TOP_LEFT:
            nCursor = CURSOR_SE_RESIZE;
            break;
        case HitTest.HIT_BOTTOM_LEFT:
            nCursor = CURSOR_SW_RESIZE;
            break;
        default:
            nCursor = CURSOR_DEFAULT;
            break;
        }
        return nCursor;
    }


    //**************************************
    // Event handling uses default behaviour
    //**************************************

    // default behaviour for now to delegte when shapes
    // need to grab events for internal handling

    public void processEvent(DiagramTrackerEvent die) throws Exception
    {
        // delegate to layout manager for now
        if (m_layoutManager != null)
            m_layoutManager.processEvent(die);
    }

    /**
     * @return true if you want to catch onMouseUp event,
     * else you don't want it and it will be delegated to your parent.
     */
    public boolean onMouseDown(DiagramMouseEvent event) throws Exception
    {
        // check for a hit and that we have a layout manager
        HitTest hit = event.getHitTest(event.getView().getFontReadable());
        // Internal-grab and icon-action hits are passed to the layout manager and consumed
        // whatever it returns. Every other hit, or a missing layout manager, falls through to
        // default processing. The hit is dereferenced without a null check here.
        if ((hit.getHowHit() == HitTest.HIT_INTERNAL_GRAB ||
            hit.getHowHit() == HitTest.HIT_ICON_ACTION) &&
            m_layoutManager != null)
        {
            if (m_layoutManager.onMouseDown(event, hit)) {}
            // make sure no auto-movement
            return true;
        }
        // let base default processing continue
        return false;
    }

    public boolean onMouseUp(DiagramMouseEvent event) throws Exception
    {
        HitTest hit = event.getHitTest(event.getView().getFontReadable());
        // Only internal grabs are consumed on release, and a null hit is tolerated.
        if (hit!= null && hit.getHowHit() == HitTest.HIT_INTERNAL_GRAB &&
            m_layoutManager != null)
        {
            if (m_layoutManager.onMouseUp(event, hit)) {}
            return true;
        }
        return false;
    }

    /**
     * @return true if you want to catch onMouseClicked event,
     * else you don't want it and it will be delegated to your parent.
     */
    public boolean onMouseClicked(DiagramMouseEvent event) throws Exception
    {
        // Always claims the click for this shape.
        return true;
    }

    //**************************************
    //**************************************
    //-------------------------------------
    // IMPLEMENTATION OF PROPERTY INTERFACE
    //-------------------------------------
    //**************************************
    //**************************************

    public GraphicalProperties getGraphicalProperties()
    {
      // Returns a new BaseGraphicalProperties on each call, wrapping the delegate if one exists
      // and this shape otherwise.
      if (m_gpDelegate == null)
      {
        return new BaseGraphicalProperties(this);
      }
      else
      {
        return new BaseGraphicalProperties(m_gpDelegate);
      }
    }

    // replacement of GP
    public void setGraphicalProperties(GraphicalProperties input)
    {
        // Moves the listener registration from the old delegate to the new one, so this shape
        // hears only the current delegate's changes. input must be non-null.
        if (m_gpDelegate != null)
            m_gpDelegate.removeGPChangeListener(this);
        m_gpDelegate = input;
        m_gpDelegate.addGPChangeListener(this);
    }

    //**************************************
    //**************************************
    //-------------------------------------
    // IMPLEMENTATION OF DIAGRAM INTEGRITY
    //-------------------------------------
    //**************************************
    //**************************************

    /**
     * Inherited.
     */
    public final boolean connect(Diagram input)
    {
        // Attaches the shape to the diagram as its parent, which may assign a DrUID, then runs the
        // overridable connect hook, which returns true here.
        setDocument(input);
        return connect(); 
    }

    public boolean connect() {
        return true;
    }

    public final Diagram getDocument()
    {
        return getDiagram();
    }

    /**
     * Inherited.
     */
    public final void setDocument(Diagram newDoc)
    {
        setParentDiagramElement(newDoc);
    }

    /**
     * Inherited.
     */
    public void setParentNode(DiagramShape ds)
    {
        setParentDiagramElement(ds);
    }

    /**
     * Inherited.
     */
    public DiagramShape getParentNode()
    {
        // Returns the parent only when it is a shape and null when it is the diagram; a parent
        // must be set.
        DiagramElement de = getParentDiagramElement();
        if (de.isDiagramShape())
        {
            return (DiagramShape)de;
        } else
        {
            return null;
        }
    }

    public final InfoMap getRootDataNode()
    {
        return m_rootDataNode;
    }

    /**
     * Inherited.
     */
    public InfoMap cloneCore(boolean removeDrUIDs)
    {
        // Writes the live state to the tree first so the copy is current. The copy gets clones of
        // the graphical, presentation (if any), display-preference and display-data maps, plus
        // every other non-null, non-map root value as is. It also gets a containedShapes map
        // filled by calling cloneCore on each child under its name. Other map-valued root entries
        // are not copied, and DrUID is left out when removeDrUIDs is true.
        storeGraphicalData();
        InfoMap core = new InfoMap();
        InfoMap graphical = (InfoMap)getGraphicalData().clone();
        // prevents null exception with presentationData
        InfoMap presentation = null;
        InfoMap presentationInfo = getPresentationData();
        if (presentationInfo != null)
        {
            presentation = (InfoMap)presentationInfo.clone();
        }
        InfoMap display = (InfoMap)getDisplayPreference().clone();
        InfoMap displayData = (InfoMap)getDisplayData().clone();
        InfoMap root = getRootDataNode();
        InfoMap coreShapes = new InfoMap();
        core.setProperty("graphicalData", graphical);
        if (presentation != null)
        {
            core.setProperty("presentationData", presentation);
        }
        core.setProperty("displayPreference", display);
        core.setProperty("containedShapes", coreShapes);
        core.setProperty("displayData", displayData);

        // copy the remaining plain root values
        Iterator enm = root.keys();
        while (enm.hasNext())
        {
           Object key = enm.next();
           Object t = root.getProperty(key.toString());
           if (t == null || t instanceof InfoMap) continue;    // no point in doing everything
           if (removeDrUIDs && key.equals("DrUID")) continue; // dont do DrUID
           core.setProperty(key.toString(), t);
        }

        // go through internal shapes
        Iterator enm1 = getShapeKeys();
        while (enm1.hasNext())
        {
           String key = (String)enm1.next();
           DiagramShape ds = getShape(key);
           coreShapes.setProperty(key, ds.cloneCore(removeDrUIDs));
        }
        return core;
    }

    /**
     * Inherited.
     */
    public void integrateCore(Diagram doc, InfoMap core)
    {
        // keep our own element reference
        ElementReference er = getPrimaryElement();
        // The current state is stored first. Every key of core then overwrites the matching root
        // entry, keys absent from core are kept, and the fields are restored from the merged tree.
        // The original primary reference is put back only when the diagram's registered shape for
        // its type is duplicatable; otherwise the reference from core stays.
        storeGraphicalData();

        // replace key bindings....
        InfoMap root = getRootDataNode();
        Iterator enm = core.keys();
        while (enm.hasNext())
        {
           Object key = enm.next();
           Object t = core.getProperty(key.toString());
           root.setProperty(key.toString(), t);
        }
        restoreGraphicalData();
        // reset the element reference
        if (er != null && doc.getRegisteredShape(er.getType()).isDuplicatable())
        {
            setPrimaryElement(er);
        }
    }

    /**
     * Inherited.
     */
    public void intergrateColorFontPrefs(GraphicalProperties gp, InfoMap prefs)
    {
        // Copies gp into this shape, then copies every preference entry into the displayPreference
        // map, overwriting entries with the same key. A null prefs map copies nothing.
        InfoMap shapeCore = getRootDataNode();
        // dump graphical properties - they won't be saved though
        gp.copyInto(this);
        // now dump preferences - they will be stored though
        InfoMap shapePreference = (InfoMap)shapeCore.get("displayPreference");
        if (prefs != null)
        {
            Iterator it = prefs.keys();
            while (it.hasNext())
            {
                Object key = it.next().toString();
                shapePreference.put(key, prefs.get(key));
            }
        }
    }

    //***************************************
    // permanents
    //***************************************
    // these are permanent shapes - ie they don't
    // change from version to version

    protected final InfoMap getPresentationData()
    {
        // May be null when the tree came from a source without it; getDisplayProperty,
        // setDisplayProperty and cloneCore check for that.
        return (InfoMap)getRootDataNode().getProperty("presentationData");
    }

    /**
     * Created on first access and stored, so it always returns a map and cloneCore can clone it.
     */
    public final InfoMap getDisplayData()
    {
        InfoMap data = (InfoMap)getRootDataNode().getProperty("displayData");
        if (data == null)
        {
            data = new InfoMap();
            getRootDataNode().setProperty("displayData", data);
        }
        return data;
    }

    // returns the storage space where
    // authorized stored changes can take place
    public final InfoMap getDisplayPreference()
    {
        // Created on demand. notifyChange reads Boolean entries here, keyed by child shape name,
        // to show or hide children, and intergrateColorFontPrefs writes into it.
        InfoMap map = (InfoMap)getRootDataNode().getProperty("displayPreference");
        if (map == null)
        {
            map = new InfoMap();
            getRootDataNode().setProperty("displayPreference", map);
        }
        return map;
    }

    public final InfoMap getGraphicalData()
    {
        return (InfoMap)getRootDataNode().getProperty("graphicalData");
    }

    /**
     * Created on demand and marked transient on every call. requiresNotifyChange and
     * getSecondaryElements read it.
     */
    public final InfoSet getRelatedElementReferences()
    {
        InfoSet im = (InfoSet)getRootDataNode().getProperty("relatedElementReferences");
        if (im == null)
        {
            im = new InfoSet();
            getRootDataNode().setProperty("relatedElementReferences", im);
        }
        // is always transient
        im.setTransient(true);
        return im;
    }

    protected final InfoMap getContainedShapes()
    {
        return (InfoMap)getRootDataNode().getProperty("containedShapes");
    }

    protected final InfoMap getContainedShape(String shape)
    {
        return (InfoMap)getContainedShapes().getProperty(shape);
    }

    /**
     * Follows graphicalData, then diagramStateProperties, then the entry for the current
     * shapeState, then layoutConstraints, and returns null if any level is missing. getShapesUsed
     * follows the same path to shapesUsed.
     */
    protected final InfoMap getLayoutConstraintObject()
    {
        InfoMap graphical = getGraphicalData();
        String t_state = (String)graphical.getProperty("shapeState");
        InfoMap stateProperties = (InfoMap)graphical.getProperty("diagramStateProperties");
        if (stateProperties == null)
        {
            return null;
        }
        InfoMap valueProperties = ((InfoMap)stateProperties.getProperty(t_state));
        if (valueProperties == null)
        {
            return null;
        }
        return (InfoMap)valueProperties.getProperty("layoutConstraints");
    }

    protected final InfoSet getShapesUsed()
    {
        InfoMap graphical = getGraphicalData();
        String t_state = (String)graphical.getProperty("shapeState");
        InfoMap stateProperties = (InfoMap)graphical.getProperty("diagramStateProperties");
        if (stateProperties == null)
        {
            return null;
        }
        InfoMap valueProperties = ((InfoMap)stateProperties.getProperty(t_state));
        if (valueProperties == null)
        {
            return null;
        }
        return (InfoSet)valueProperties.getProperty("shapesUsed");
    }

    /**
     * Requires the state entry for the current shapeState to exist already; storeGraphicalData
     * creates it before calling this.
     */
    protected final void setLayoutConstraintObject(InfoMap input)
    {
        InfoMap graphical = getGraphicalData();
        String t_state = (String)graphical.getProperty("shapeState");
        InfoMap stateProperties = (InfoMap)graphical.getProperty("diagramStateProperties");
        InfoMap valueProperties = (InfoMap)stateProperties.getProperty(t_state);
        valueProperties.setProperty("layoutConstraints", input);
    }

    // ************************
    // Visibility
    // ************************/

    /**
     *   Inherited.
     */
    public boolean isVisible(){
        return m_visible;
    }

    /**
     *   Inherited.
     */
    public boolean isDragCopyable(){
        return false;        
    }

    /**
     *   Inherited.
     */
    public void setVisible(boolean visible) {
        // Changes only the flag; the stored visibility entry is updated at the next
        // storeGraphicalData.
        m_visible = visible;
    }

    //**************************************
    // display properties stuff
    //**************************************

    public Object getDisplayProperty(String propName)
    {
        // Reads from the transient presentation data; a missing map or any exception gives null.
        InfoMap presentationData = getPresentationData();
        try {
            if (presentationData == null) return null;
            return presentationData.getProperty(propName);
        } catch (Exception e) {
            return null;
        }
    }

    public void setDisplayProperty(String propName, Object value)
    {
        // Creates the transient presentation map if it is absent. Exceptions are swallowed, so a
        // failed write is silent.
        try {
            InfoMap presentationData = getPresentationData();
            if (presentationData == null)
            {
                presentationData = new InfoMap();
                presentationData.setTransient(true);
                getRootDataNode().put("presentationData", presentationData);
            }
            presentationData.setProperty(propName, value);
        } catch (Exception e) {
        }
    }

    /**
     * Acts only when the shape is attached to a diagram. The registered shape first refreshes the
     * presentation data. Display preferences are then applied: a child whose name maps to Boolean
     * false is hidden, one mapped to true is shown, and children without an entry keep their
     * state. Hiding or showing a formatted child changes heightDifference by its natural height,
     * so hiding a 14-high child and showing a 20-high one gives +6. Finally formatted children are
     * refreshed, layout is invalidated and an UPDATE event is sent.
     */
    public void notifyChange() throws Exception
    {
        Diagram doc = getDocument();
        if (doc != null)
        {
            RegisteredShape rs = doc.getRegisteredShape(getPrimaryElement().getType());
            if (rs != null)
            {
                    rs.updatePresentationData(this);
            }
            else {
                // Without a registered shape, a stack trace is printed and processing continues.
                new IllegalStateException("No registered shape to deal with this\n" +
                                          "So why is this on the diagram - " + getPrimaryElement().getType()).printStackTrace();
            }
            boolean reevaluteLayout = false;
            float heightDifference = (float)0.0;
            BaseShapeSet addedShapes = new BaseShapeSet();
            BaseShapeSet removedShapes = new BaseShapeSet();
            if (m_internalShapeList != null)
            {
                Iterator keys = m_internalShapeList.keySet().iterator();
                // see if required shapes are there and set others to invisible
                InfoMap preferences = getDisplayPreference();
                if (preferences ==  null)
                {
                    reevaluteLayout = true;
                }
                while (keys.hasNext())
                {
                    String shapeKey = keys.next().toString();
                    Object pref = preferences.get(shapeKey);
                    DiagramShape shape = getShape(shapeKey);
                    if (pref != null && ((Boolean)pref).booleanValue() == false)
                    {
                        if (shape.isVisible())
                        {
                            // Edges never set reevaluteLayout. Only diagram nodes re-lay out, and
                            // only when some child's visibility actually changed.
                            if (!isDiagramEdge())
                            {
                                reevaluteLayout = true;
                            }
                            shape.setVisible(false);
                            if (shape.isFormattedShape())
                            {
                                removedShapes.addShape(shape);
                                heightDifference -= ((FormattedShape)shape).calcNaturalSize(new MRDimension()).height;
                            }
                        }
                    }
                    else if (pref != null && ((Boolean)pref).booleanValue() == true && !shape.isVisible())
                    {
                        if (!isDiagramEdge())
                        {
                            reevaluteLayout = true;
                        }
                        shape.setVisible(true);
                        if (shape.isFormattedShape())
                        {
                            addedShapes.addShape(shape);
                            heightDifference += ((FormattedShape)shape).calcNaturalSize(new MRDimension()).height;
                        }
                    }
                }
            }
            if (reevaluteLayout && isDiagramNode())
            {
                // re-evaluate the layout calling nodes reevaluate layout - if they want to!
                ((DiagramNode)this).reevaluateLayout(heightDifference, addedShapes, removedShapes);
            }

            Iterator enm = getShapes();
            // internal shapes may need to be updated
            while(enm.hasNext())
            {
                DiagramShape shape = (DiagramShape)enm.next();
                if (shape.isFormattedShape())
                    ((FormattedShape)shape).notifyChange();
            }
            updateWarpOnNotify();
            invalidateLayout();
            doc.notifyDocChange(new ShapeChangeEvent(this, this, ShapeChangeEvent.UPDATE));

        }
    }

    // this is the first add notify - where you want to create structures
    public void notifyChangeFirstAdd() throws Exception{}

    protected void updateWarpOnNotify(){}

    /**
     * True when the primary element is a key of created or updated. It is also true when any
     * related element reference is a key of created, updated or deleted, or matches an updated key
     * through equalsFull. Otherwise it is false, including when there are no related references. A
     * deleted primary element alone does not count.
     */
    public boolean requiresNotifyChange(HashMap created,
                                        HashMap updated, 
                                        HashMap deleted)
    {
        /* MECHANISM
         * In general one of three things will happen
         * 1. You will get this chaps element
         * 2. You will get a secondary client who also
         * extends this chaps size etc.
         * 3. Nothing matching is found in either
         * created, updated or deleted
         *
         */

        // the primary element counts whether it was created or updated
        if (updated.containsKey(getPrimaryElement()) ||
            created.containsKey(getPrimaryElement()))
                        return true;

        InfoSet is = getRelatedElementReferences();
        int size = is.size();

        if (!is.isEmpty())
        {
            ElementReference elemRef;
            for (int counter = 0; counter < size; counter++) {
                elemRef = (ElementReference)is.elementAt(counter);
                if (created.containsKey(elemRef) || updated.containsKey(elemRef) || deleted.containsKey(elemRef)) {
                    return true;
                }
                else {                                                                                                                                            
                    // Besides the map lookups, each updated key is compared with equalsFull
                    // against the current related reference.
                    Set keySet = updated.keySet();
                    Iterator kIte = keySet.iterator();
                    while (kIte.hasNext()) {
                        ElementReference elRef = (ElementReference)kIte.next();
                        if (elemRef.equalsFull(elRef)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    // TOOLTIP SHAPE INTERFACE
    public Object getToolTipText(Point2D.Float pointLP, boolean getSecondaryShapeToolTip)
    {
        // Without a diagram there is no tooltip. In secondary mode, a visible child under the
        // point supplies the tooltip first; otherwise the name is returned and pointLP is moved to
        // the top-right corner of the extent, so an extent (100, 50, 80, 40) moves it to (180,
        // 50). Outside secondary mode the package-qualified name is returned. Both names are null
        // in this class.
        if (getDiagram() == null)
        {
            return null; // no document - nothing to show
        }

        if (getSecondaryShapeToolTip)
        {
            Object secondaryTooltip = getSecondaryToolTip(pointLP,getSecondaryShapeToolTip);
            if (secondaryTooltip != null) return secondaryTooltip;

            // then we have not got one
            String name = getName();
            if (name != null)
            {
                pointLP.setLocation(getExtentStorage().x + getExtentStorage().width, getExtentStorage().y);
            }                    
            return name;
         } 
         return getNameIncludingPackage();
    }

    /**
     * Returns the first non-null tooltip from a visible child whose extent contains the point,
     * searching children in insertion order. Every child must implement ToolTipShape for the cast.
     */
    protected Object getSecondaryToolTip(Point2D.Float pointLP, boolean getSecondaryShapeToolTip)
    {
        Iterator enm = getShapes();
        Rectangle2D.Float t_rect = new Rectangle2D.Float();

        while (enm.hasNext())
        {
            ToolTipShape shape = (ToolTipShape)enm.next();
            DiagramShape ds = (DiagramShape)shape;

            if (ds.isVisible() && ds.getExtent(t_rect).contains(pointLP))
            {                
                Object t_object = shape.getToolTipText(pointLP, getSecondaryShapeToolTip);
                if (t_object != null) return t_object;
            }
        }
        return null;
    }

    public String getName()
    {
        return null;
    }

    public String getNameIncludingPackage()
    {
        return null;
    }

    /**
     * Uses the name when one exists, otherwise Object's default text.
     */
    public String toString()
    {
        String name = getName();
        return (name != null) ? "Shape: " + name : super.toString();
    }

    // Fill colour
    public Color getFillColor()
    {
        return (Color)getPropertyObject(FILL_COLOR);
    }

    public Color getSecondaryColor()
    {
      return (Color)getPropertyObject(SECONDARY_COLOR);
    }

    public Color getLineColor()
    {
        return (Color)getPropertyObject(LINE_COLOR);
    }

    public final MRFont getFont()
    {
        return (MRFont)getPropertyObject(FONT_TYPE);
    }

    /**
     * Requires a font to be set, either locally or through the delegate.
     */
    public final MRFontMetrics getFontMetrics()
    {
        return getFont().getFontMetrics();
    }

    public final Color getFontColor()
    {
        return (Color)getPropertyObject(FONT_COLOR);
    }

    // EXTENDED BEHAVIOUR
    public final float getLineWidth()
    {
        // Unboxes a Float, so a delegate must return a non-null Float for LINE_WIDTH, and
        // getLineStyle likewise needs a non-null Integer for LINE_TYPE.
        return ((Float)getPropertyObject(LINE_WIDTH)).floatValue();
    }

    public final int getLineStyle()
    {
        return ((Integer)getPropertyObject(LINE_TYPE)).intValue();
    }

    /**
     * Held only in this field; it is not part of the graphical properties and is not written to
     * the data tree.
     */
    public final float getBorder()
    {
        return m_border;
    }

    public final void setBorder(float border)
    {
        m_border = border;
    }

    /**
     * For StateEditable interface.
     */
    public void storeState(Hashtable state) {
        // Undo support keeps only a copy of the extent, under EXTENT.
        state.put("EXTENT", getExtent(new Rectangle2D.Float()));
    }

    /**
     * For StateEditable interface.
     */
    public void restoreState(Hashtable state) {        
        // Restores through setExtent, so layout reruns and the diagram is notified. A missing
        // EXTENT entry leaves the shape unchanged.
        Rectangle2D.Float rect = (Rectangle2D.Float) state.get("EXTENT");
        if (rect != null)
            setExtent(rect);
    }

    /**
     * VISIBLE is reported from the live flag, not from the stored visibility entry.
     */
    public Object getProperty(String property)
        throws IllegalArgumentException {
        // GRAPHICAL and VISIBLE are the only property names accepted; any other throws.
        if (property.equals("GRAPHICAL"))
            return new BaseGraphicalProperties(this);
        else if (property.equals("VISIBLE"))
            return Boolean.valueOf(m_visible);
        else
            throw new IllegalArgumentException("Illegal property: " + property);
    }

    /**
     * Value types must match the name, GraphicalProperties for GRAPHICAL and Boolean for VISIBLE,
     * or the cast throws ClassCastException.
     */
    public boolean setProperty(String property, Object value) throws IllegalArgumentException{
        if (property.equals("GRAPHICAL")) {
            ((GraphicalProperties) value).copyInto(this);
            return true;
        }
        else if (property.equals("VISIBLE")) {
            // the field alone, as restoreGraphicalData sets it: an undo leaves the edges to their own steps
            m_visible = ((Boolean) value).booleanValue();
            return true;
        }
        else
            throw new IllegalArgumentException("Illegal property: " + property);
    }

    // use layout manager's methods to work it out
    public ShapeLayoutManager getLayoutManager()
    {
        return m_layoutManager;
    }
    //**************************************
    //**************************************
    //  CONTAINED SHAPES CONTRACT FOR THE BASE CLASS
    //**************************************
    //**************************************

    // caller should test that you have a shape
    public final Iterator getShapes()
    {
        // Iterates children in insertion order, because the map is a LinkedHashMap. With no
        // children yet, an empty iterator is returned whose next throws IndexOutOfBoundsException.
        if (m_internalShapeList != null)
        {
            return m_internalShapeList.values().iterator();
        } else {
            return new Iterator()
            {
                public boolean hasNext() {return false;}
                public Object next() {throw new IndexOutOfBoundsException("No elements");}
                public void remove() {}
            };
        }
    }

    // caller should test that you have a shape
    public final Iterator getShapeKeys()
    {
        if (m_internalShapeList != null)
        {
            return m_internalShapeList.keySet().iterator();
        } else {
            return new Iterator()
            {
                public boolean hasNext() {return false;}
                public Object next() {throw new IndexOutOfBoundsException("No elements");}
                public void remove() {}
            };
        }
    }

    /**
     * True only when at least one child is held in the map.
     */
    public boolean containsShape()
    {
        if (m_internalShapeList == null)
            return false;
        if (m_internalShapeList.size() == 0)
            return false;
        return true;
    }

    // you might overide all the methods on your own
    // particular way  so we have a function to return this
    // it's an inferior collections manager
    protected void addShape(DiagramShape ds, String name)
    {
        // Adds as a new item, so the child is initialised with creation defaults if this shape is
        // already initialised.
        addShape(ds, name, true);
    }

    // assumption is that storeGraphicalData will always have been called first
    protected void addShape(DiagramShape ds, String name, boolean newItem)
    {
        // The child is parented to this shape and its data tree is linked under name in
        // containedShapes, so storing this shape's tree includes the child's. Reusing a name
        // replaces the previous child in both maps. The child is initialised only after this
        // shape's own initShape has finished, initialisation errors are printed rather than
        // thrown, and the layout manager, if any, is told last.
        if (m_internalShapeList == null)
            m_internalShapeList = new LinkedHashMap();

        ds.setParentNode(this);
        // also store graphical data
        InfoMap t_do = getContainedShapes();
        t_do.setProperty(name, ds.getRootDataNode());
        m_internalShapeList.put(name, ds);
        // only initialise the sub-shape once this shape has been initialised
        if (m_init)
        {
            try {
                ds.initShape(newItem, true);
            } catch (Exception ex) {
                Assert.printStackTrace(ex);
            }
        }

        if (m_layoutManager != null)
            m_layoutManager.addShape(ds, name);
    }

    protected void removeShape(String name)
    {
        removeShape(name, true);
    }

    protected void removeShape(String name, boolean notify)
    {
        // Saves the child's state and detaches it, removes it from the layout manager and from
        // containedShapes, and with notify sends a DELETE event, which needs a diagram. name must
        // belong to an existing child. The entry stays in the internal map, which removeAllShapes
        // clears afterwards.
        DiagramShape t_ds = (DiagramShape)m_internalShapeList.get(name);
        t_ds.storeGraphicalData();
        t_ds.setParentNode(null);

        if (m_layoutManager != null)
            m_layoutManager.removeShape(name);

        getContainedShapes().removeProperty(name);

        // notify that something has changed
        if (notify)
            getDiagram().notifyDocChange(
                new ShapeChangeEvent(t_ds, t_ds, ShapeChangeEvent.DELETE));
    }

    protected void removeAllShapes()
    {
        removeAllShapes(true);
    }

    protected void removeAllShapes(boolean notify)
    {
        if (m_internalShapeList != null)
        {
            Iterator enm = m_internalShapeList.keySet().iterator();
            while(enm.hasNext())
            {
                removeShape((String)enm.next(), notify);
            }
        }
        // Clearing after the loop, not inside it, keeps the key iterator valid while removeShape
        // runs for each name.
        if (null != m_internalShapeList)
            m_internalShapeList.clear();
    }

    /**
     * Null when there are no children or no child under that name.
     */
    public DiagramShape getShape(String name)
    {
        if (m_internalShapeList != null)
        {
            return (DiagramShape)m_internalShapeList.get(name);
        }
        return null;
    }

    /**
     * True as soon as any formatted child reports clipping; a shape without formatted children is
     * never clipped.
     */
    public boolean isClipped()
    {
        Iterator enm = getShapes();
        while (enm.hasNext())
        {
            DiagramShape shape = (DiagramShape)enm.next();
            if (shape.isFormattedShape() && ((FormattedShape)shape).isClipped())
            {
                return true;
            }
        }
        return false;
    }



    //**************************************
    //**************************************
    //  LAYOUT FUNCTIONS FOR FORMATIONS
    //**************************************
    //**************************************
    public void evaluateExtents()
    {
        evaluateExtents(true);
    }

    /**
     * Lets each formatted child recompute its extent. Then, when notify is true and the shape is
     * on a diagram, one UPDATE event is sent for this shape.
     */
    public void evaluateExtents(boolean notify)
    {
        // re-evaluate extents in internal shapes
        Iterator enm = getShapes();
        while (enm.hasNext())
        {
            DiagramShape shape = (DiagramShape)enm.next();
            if (shape.isFormattedShape())
            {
                ((FormattedShape)shape).evaluateExtents();
            }
        }
        Diagram doc = getDocument();
        if (notify && doc != null)
            // now send event
            doc.notifyDocChange(
                new ShapeChangeEvent(this, this, ShapeChangeEvent.UPDATE));
    }

    /**
     * Only replaces the reference; existing children are not registered with the new manager,
     * which is why createShapes installs it before adding children.
     */
    public void setShapeLayoutManager(ShapeLayoutManager slm)
    {
        m_layoutManager = slm;
    }

    public void invalidateLayout()
    {
       invalidateLayout(true);
    }
    
    /**
     * Lays out the contents through the layout manager, then re-evaluates extents.
     * invalidateLayout() passes true, so by default each call ends with an UPDATE event when the
     * shape is attached.
     */
    public void invalidateLayout(boolean notify)
    {
            if (m_layoutManager != null)
                m_layoutManager.layoutContents();
            evaluateExtents(notify);
    }

    public void defaultLayout()
    {
        if (m_layoutManager != null)
            m_layoutManager.defaultLayout();
    }

    // structure of the graphical data is as follows
    // elementPosition <point>
    // graphicalProperties <GraphicalProperties>
    // visibility <Boolean>
    // diagramStateProperties  <InfoMap>
    //  + <shape state>     <InfoMap>
    //      + elementSize     <MRDimension>
    //      + layoutConstraints     <InfoMap>
    //      + shapesUsed     <InfoSet>

    public void storeGraphicalData()
    {
        // Writes the live state into graphicalData. This covers the position relative to the
        // parent (an edge parent's start point when available, otherwise the parent's extent
        // origin), the properties (or null with a delegate), the size under the current shapeState
        // entry, the visibility flag and the layout constraints. Then every child does the same. A
        // child at (120, 80) inside a parent whose extent starts at (100, 50) is stored at (20,
        // 30); a shape without a parent stores its own coordinates.
        InfoMap graphical = getGraphicalData();
        Rectangle2D.Float t_ext = m_rectExtent;
        DiagramElement t_ds = getParentDiagramElement();
        Point2D.Float t_pnt;
        // without a parent store the absolute position in the document
        if (t_ds == null)
        {
            // then use as is
            t_pnt = new Point2D.Float(t_ext.x, t_ext.y);
        } else {
        // otherwise subtract from parent - offset relative to parent port
        // or position
        // if there is a separate set of endpoints - use them
            if (t_ds.isDiagramEdge())
            {
                Point2D.Float t_pNodeOne = ((DiagramEdge)t_ds).getStartPoint();
                if (t_pNodeOne != null)
                {
                    t_pnt = new Point2D.Float(t_ext.x - t_pNodeOne.x, t_ext.y - t_pNodeOne.y);
                }
                else
                {
                    Rectangle2D.Float t_pExt = t_ds.getExtent(new Rectangle2D.Float());
                    t_pnt = new Point2D.Float(t_ext.x - t_pExt.x, t_ext.y - t_pExt.y);
                }
            } else {
                Rectangle2D.Float t_pExt = t_ds.getExtent(new Rectangle2D.Float());
                t_pnt = new Point2D.Float(t_ext.x - t_pExt.x, t_ext.y - t_pExt.y);
            }
        }
        graphical.setProperty("elementPosition", t_pnt);
        if (m_gpDelegate != null)
        {
            // With a delegate the values live elsewhere, so a null entry is stored instead of a
            // copy.
            GraphicalProperties t_gp = null;
            graphical.setProperty("graphicalProperties", t_gp);
        } else {           
            GraphicalProperties gp = getGraphicalProperties();
            graphical.setProperty("graphicalProperties", gp);
        }
        // shape state specific storage
        String t_state = (String)graphical.getProperty("shapeState");
        InfoMap stateProperties = (InfoMap)graphical.getProperty("diagramStateProperties");
        if (stateProperties == null)
        {
            stateProperties = new InfoMap();
            graphical.setProperty("diagramStateProperties", stateProperties);
        }
        InfoMap valueProperties = (InfoMap)stateProperties.getProperty(t_state);
        if (valueProperties == null )
        {
            valueProperties = new InfoMap();
            stateProperties.setProperty(t_state, valueProperties);
        }
        // Sizes are kept per shape state, and restoreGraphicalData reads the size saved for
        // whichever state is current.
        MRDimension t_dim = new MRDimension(t_ext.width, t_ext.height);
        valueProperties.setProperty("elementSize", t_dim);
        Object temp = (m_visible)
            ? Boolean.TRUE
            : Boolean.FALSE;
        graphical.setProperty("visibility", temp);

        // Constraints are written into the current state's entry, which the steps above ensured
        // exists.
        if (m_layoutManager != null)
        {
            InfoMap t_do = new InfoMap();
            m_layoutManager.storeLayout(t_do);
            setLayoutConstraintObject(t_do);
        }

        // also store graphical data
        Iterator enm = getShapes();
        while (enm.hasNext())
        {
            Object conSh = enm.next();
            ((DiagramShape)conSh).storeGraphicalData();
        }
    }

    /**
     * Rebuilds the live fields from graphicalData, inverting storeGraphicalData. The stored
     * relative position is shifted by the parent's start point or extent origin, so (20, 30) under
     * a parent at (100, 50) gives (120, 80). Without a parent, or without a stored position, the
     * shape is placed at (0, 0). A new extent object replaces the old one.
     */
    public void restoreGraphicalData()
    {
        InfoMap graphical = getGraphicalData();
        DiagramElement t_ds = getParentDiagramElement();
        Point2D.Float t_pnt = (Point2D.Float)graphical.getProperty("elementPosition");

        if (t_ds != null && t_pnt != null && t_ds.isDiagramEdge())
        {
            Point2D.Float t_pNodeOne = ((DiagramEdge)t_ds).getStartPoint();
            if (t_pNodeOne != null)
            {
                MRGeomUtils.translate(t_pnt, t_pNodeOne.x, t_pNodeOne.y);
            }
            else
            {
                Rectangle2D.Float t_pExt = t_ds.getExtent(new Rectangle2D.Float());
                MRGeomUtils.translate(t_pnt, t_pExt.x, t_pExt.y);
            }
        } else if (t_ds != null && t_pnt != null) {
            Rectangle2D.Float t_pExt = t_ds.getExtent(new Rectangle2D.Float());
            MRGeomUtils.translate(t_pnt, t_pExt.x, t_pExt.y);
        } else {
            t_pnt = new Point2D.Float(0,0);
        }
        // Without a delegate, graphicalProperties must be present in the tree, because copyInto is
        // called on it directly.
        if (m_gpDelegate == null)
        {
            GraphicalProperties t_gp = (GraphicalProperties)graphical.getProperty("graphicalProperties");
            t_gp.copyInto(this);
        }
        // shape state specific storage
        String t_state = (String)graphical.getProperty("shapeState");
        InfoMap stateProperties = (InfoMap)graphical.getProperty("diagramStateProperties");
        if (stateProperties == null)
        {
            stateProperties = new InfoMap();
            graphical.setProperty("diagramStateProperties", stateProperties);
        }
        InfoMap valueProperties = (InfoMap)stateProperties.getProperty(t_state);
        // A missing state entry is created with size 0 by 0, which the area check below then
        // replaces.
        if (valueProperties == null )
        {
            valueProperties = new InfoMap();
            stateProperties.setProperty(t_state, valueProperties);
            valueProperties.setProperty("elementSize", new MRDimension(0,0));
        }

        MRDimension t_dim = (MRDimension)valueProperties.getProperty("elementSize");
        m_rectExtent = new Rectangle2D.Float(t_pnt.x, t_pnt.y, t_dim.width, t_dim.height);
        Rectangle2D.Float rectExtent = getExtentStorage();
        // Extents with an area under 10 are replaced by the registered node's default size for the
        // current state, or by 0 by 0 for non-node or unregistered shapes. For example, a stored 3
        // by 3 (area 9) is replaced, while 2 by 5 (area 10) is kept.
        if (rectExtent.width * rectExtent.height < 10.0)
        {
            // assume that requested data not good
            RegisteredShape rs = getRegisteredShape();
            if (rs != null && rs.isRegisteredNode())
            {
                t_dim = ((RegisteredNode)rs).getDefaultSize(t_state);
            }
            else
            {
                t_dim = new MRDimension(0,0);
            }
            rectExtent.width = t_dim.width;
            rectExtent.height = t_dim.height;
        }
        // When an entry exists, only Boolean.TRUE makes the shape visible; a missing entry
        // defaults to visible.
        Object temp = graphical.getProperty("visibility");
        if (temp != null)
        {
            m_visible = Boolean.TRUE.equals(temp);
        } else {
            m_visible = true;
        }
    }

    /**
     * Walks up from this shape, which counts itself, to the nearest top-level shape and returns
     * that shape's layout manager resize action step for every type. A top-level ancestor with a
     * layout manager is required.
     */
    public ActionStep getActionStep(int type) {
        // the action step comes from the enclosing top level shape
        DiagramElement element = this;
        while (!element.isTopLevelShape())
            element = element.getParentDiagramElement();
        switch (type) {
              case ACTION_STEP_RESIZE:
                  return ((TopLevelShape)element).getLayoutManager().getResizeActionStep();
              
              default:
                  return ((TopLevelShape)element).getLayoutManager().getResizeActionStep();
        }
    }

    protected final DrawingContext getDC(DiagramView view)
    {
        return view.getDC();
    }

    /**
     * Two shapes that both have DrUIDs are equal when the DrUIDs match. Otherwise their primary
     * element references are compared, which can create a reference from a DrUID or throw if
     * neither exists. A non-shape is never equal.
     */
    public boolean equals(Object other)
    {
        if (other instanceof DiagramShape)
        {
            DiagramShape ds = (DiagramShape)other;
            if (isDrUIDSet() && ds.isDrUIDSet())
            {
                return getDrUID() == ds.getDrUID();
            } else {
                return getPrimaryElement().equals(ds.getPrimaryElement());
            }

        }
        return false;
    }
    
    /**
     * Looked up in the diagram by the primary element's type; null when the shape is not attached.
     */
    public RegisteredShape getRegisteredShape() {
        Diagram doc = getDiagram();
        if (doc != null)
            return doc.getRegisteredShape(getPrimaryElement().getType());
        else
            return null;
    }

    // Inherited. Overriding RegisteredElement reference.
    public RegisteredElement getRegisteredElement() {
        return getRegisteredShape();
    }

    /**
     * Requires a diagram. Returns false when the primary element cannot be resolved in the
     * application context, using the s_NULL_OBJECT unresolved-element manager.
     */
    public boolean validate() throws Exception{
        AppContext ctxt = getDiagram().getApplicationContext();
    
        if (getPrimaryElement().getElementReferenced(ctxt, IUnresolvedElementManager.s_NULL_OBJECT) == null)
            return false;

        return true;
    }
    
    // Methods to manage "other-owned" shapes: elements that are sub-elements,
    // but are protected elements (i.e. attributes, methods, states, conditions, etc)
    protected void createOtherOwnedShapes()  {}
    /**
     * Hooks for sub-elements other than child shapes. initShape calls createOtherOwnedShapes on
     * creation and restoreOtherOwnedShapes on reload, after the children are initialised; both do
     * nothing here.
     */
    protected void restoreOtherOwnedShapes() {}
    
}
