/*
 * Represents an activity as a diagram node. It builds an icon shape for the iconic view and four
 * sub-shapes for the symbolic view: name, drill-down image, deferred-event list and multiplicity
 * text. It also keeps a "decomposed" flag that is saved to and read from the node's display
 * preferences. Most creation, customization, loading and drawing hooks first check whether the
 * registered element implements IExtension; if it does, the work is handed to that element,
 * otherwise the built-in shapes or the superclass are used. The store and restore hooks instead
 * run the superclass and built-in steps first, then give an extension its turn. The default icon
 * and drill-down image references are static, created lazily once and shared by every instance.
 */
package oracle.bm.baseactivitymodel.shape;

import java.awt.geom.Rectangle2D;

import oracle.bm.baseactivitymodel.AMBaseDataConstants;
import oracle.bm.baseactivitymodel.extension.IExtension;
import oracle.bm.baseactivitymodel.shape.layout.AMBaseActivityNodeLayoutManager;
import oracle.bm.common.CmnAppContext;
import oracle.bm.common.shape.CDiagramNode;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoTuple;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.registry.RegisteredElement;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.ImageShape;
import oracle.bm.diagrammer.shape.ListShape;
import oracle.bm.diagrammer.shape.MutliLineTextShape;
import oracle.bm.diagrammer.shape.TextShape;
import oracle.bm.diagrammer.shape.layout.ShapeLayoutManager;
import oracle.bm.diagrammer.util.ViewContext;
import oracle.bm.edit.dialoginvocation.DialogInvokerRegistry;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.util.alert.CWException;

public class AMBaseActivityNode extends CDiagramNode
        implements AMBaseDataConstants {
    /**
     * Stays null until customizeIconShapes runs without an extension. storeGraphicalData writes
     * whatever it holds at that moment, null included, into the "image" preference.
     */
    public static ElementReference s_defaultImage = null;
    /**
     * Created the first time customizeSymbolicShapes runs without an extension, then reused by
     * every later activity node.
     */
    private static ElementReference s_decompImage = null;

    public AMBaseActivityNode(ElementReference elemRef) {
        super(elemRef);
    }

    public AMBaseActivityNode(InfoMap rootNode) {
        super(rootNode);
    }


    @Override
    public void initShape(boolean onCreate, boolean onAddToDiagram)
            throws CWException {
        super.initShape(onCreate, onAddToDiagram);
    }

    /**
     * Only changes the in-memory flag; it reaches the display preferences on the next
     * storeGraphicalData.
     */
    protected void setHasChilren(boolean b) {
        m_bHasChildren = b;
    }

    protected boolean getHasChildren() {
        return m_bHasChildren;
    }

    /**
     * If the probable height exceeds a third of four-thirds of the name width, returns that width
     * plus 10; otherwise returns name width plus height plus 10. Example: name width 90 gives 120;
     * height 50 (over 40) returns 130, height 20 returns 90+20+10 = 120.
     */
    public static float calculateMinWidthFromNameWidth(MRDimension dim, float probableHeight) {
        float possWidth = 4 * dim.width / 3;
        if (probableHeight > possWidth / 3)
            return possWidth + 10;
        else
            return dim.width + probableHeight + 10;
    }

    /**
     * The superclass stores its data first. This node then adds the decomposed flag and the shared
     * default image under "activityDecomposed" and "image", and any extension runs last, so it can
     * see or overwrite those keys.
     */
    public void storeGraphicalData() {
        super.storeGraphicalData();
        InfoMap pData = getDisplayPreference();
        pData.setProperty("activityDecomposed", new Boolean(m_bHasChildren));
        pData.setProperty("image", s_defaultImage);

        RegisteredElement re = getRegisteredElement();

        if (re instanceof IExtension) {
            ((IExtension) re).storeGraphicalData(this);
        }
    }

    /**
     * Same order as storing: superclass data, then the decomposed flag, then the extension's own
     * restore.
     */
    public void restoreGraphicalData() {
        super.restoreGraphicalData();
        amRestoreGraphicalData();

        RegisteredElement re = getRegisteredElement();

        if (re instanceof IExtension) {
            ((IExtension) re).restoreGraphicalData(this);
        }
    }

    /**
     * Reads the Boolean written by storeGraphicalData. When the key is absent, the flag keeps its
     * current value, which is false for a new node.
     */
    private void amRestoreGraphicalData() {
        InfoMap pData = getDisplayPreference();

        Boolean bHasChildren = (Boolean) pData.getProperty("activityDecomposed");
        if (bHasChildren != null) {
            m_bHasChildren = bHasChildren.booleanValue();
        }
    }

    /**
     * Without an extension, creates four symbolic shapes. Each name is paired by index with the
     * type at the same position, so both arrays must stay the same length and order.
     * customizeSymbolicShapes later casts each shape to the class matching its type here.
     */
    @Override
    protected void createSymbolicShapes() {
        RegisteredElement re = getRegisteredElement();

        if (re instanceof IExtension) {
            ((IExtension) re).createSymbolicShapes(this);
        } else {
            this.setExtentShown(true);
            final String[] symbolicShapeNames = {"nameOfShape", "decompIconForActivity", "deferredEventForActivity", "multiplicityForActivity"};
            final String[] symbolicShapeTypeNames = {"FORMATTED", "IMAGE", "LIST", "TEXT"};
            getLayoutConstraintObject(); // init
            createShapes(symbolicShapeNames, symbolicShapeTypeNames, new AMBaseActivityNodeLayoutManager(this));
        }
    }

    /**
     * Final, so subclasses cannot replace this choice between extension and superclass behavior.
     */
    @Override
    protected final void createExpandedSymbolicShapes() {
        RegisteredElement re = getRegisteredElement();

        if (re instanceof IExtension) {
            ((IExtension) re).createExpandedSymbolicShapes(this);
        } else {
            super.createExpandedSymbolicShapes();
        }
    }

    /**
     * Whichever branch creates the icon shapes, super.createIconShapes is called afterwards.
     */
    @Override
    protected void createIconShapes() {
        RegisteredElement re = getRegisteredElement();
        final String[] shapeNames = {"iconOfShape"};
        final String[] shapeTypeNames = {"IMAGE"};

        if (re instanceof IExtension) {
            ((IExtension) re).createIconShapes(this);
        } else {
            getShape("iconOfShape");
            createShapes(shapeNames, shapeTypeNames, null);
        }

        super.createIconShapes();
    }

    /**
     * Without an extension, points the icon shape at a class-relative image resource ("<class
     * name>:images/LargeActivity.gif", tagged "_CLASSIMG"). The reference is built once and cached
     * in s_defaultImage.
     */
    protected void customizeIconShapes(int shapeMask) {
        RegisteredElement re = getRegisteredElement();

        if (re instanceof IExtension) {
            ((IExtension) re).customizeIconShapes(this);
        } else {
            DiagramShape t_iconShape = getShape("iconOfShape");
            if (s_defaultImage == null) // Set the default image
            {
                final Class cl = AMBaseDataConstants.class;
                s_defaultImage = ElementReference.createElementReference(
                        new StringBuilder().append(cl.getName()).append(":").append("images/LargeActivity.gif").toString(), "_CLASSIMG");
            }
            t_iconShape.setDisplayProperty("image", new InfoTuple(s_defaultImage, null));
        }
    }

    /**
     * The casts rely on the types chosen in createSymbolicShapes: FORMATTED for the name, IMAGE,
     * LIST and TEXT. Changing either side breaks them with a ClassCastException.
     */
    @Override
    protected void customizeSymbolicShapes(int shapeMask) {
        RegisteredElement re = getRegisteredElement();

        if (re instanceof IExtension) {
            ((IExtension) re).customizeSymbolicShapes(this);
        } else {
            MutliLineTextShape activityName = (MutliLineTextShape) getShape("nameOfShape");
            ImageShape decomp = (ImageShape) getShape("decompIconForActivity");
            if (s_decompImage == null) {
                final Class cl = AMBaseDataConstants.class;
                s_decompImage =
                        ElementReference.createElementReference(
                                (new StringBuilder()).append(cl.getName()).append(":").append(
                                        "images/drillDown.svg").toString(), "_CLASSIMG");
            }
            decomp.setDisplayProperty("image", new InfoTuple(s_decompImage, null));
            // Reloads the flag from the preferences before it is used, so visibility follows the
            // saved state even if restoreGraphicalData has not yet run. This method only ever
            // hides the drill-down icon; it never makes it visible again.
            amRestoreGraphicalData();
            if (!m_bHasChildren)
                decomp.setVisible(false);
            ListShape deferredEvent = (ListShape)
                    getShape("deferredEventForActivity");
            deferredEvent.setGrabbable(0, true);

            TextShape multiplicity = (TextShape) getShape("multiplicityForActivity");
            multiplicity.setIsDragable(false);
            multiplicity.setFontSmall(true);
        }
    }

    @Override
    protected void customizeExpandedSymbolicShapes(int shapeMask) {
        RegisteredElement re = getRegisteredElement();

        if (re instanceof IExtension) {
            ((IExtension) re).customizeExpandedSymbolicShapes(this);
        } else {
            super.customizeExpandedSymbolicShapes(shapeMask);
        }
    }

    /**
     * Drops the mask and forwards to the three-argument createShapes.
     */
    public void createShapes(String[] shapeNames, String[] shapeTypeNames, ShapeLayoutManager slm, int mask) //"mask" has no meaning here
    {
        createShapes(shapeNames, shapeTypeNames, slm);
    }

    /**
     * Captures the primary element before the superclass integrates the core and puts it back
     * afterwards. An existing primary element therefore survives integration; when there was none,
     * whatever the superclass sets is kept.
     */
    @Override
    public void integrateCore(Diagram doc, InfoMap core) {
        ElementReference er = getPrimaryElement();
        super.integrateCore(doc, core);
        if (er != null)
            setPrimaryElement(er);
    }

    // Draw the shapes for this node.
    @Override
    public void draw(DrawingContext dc, ViewContext vc) {
        // With an extension, predraw's return value is handed back to postdraw, bracketing the
        // normal superclass drawing.
        RegisteredElement re = getRegisteredElement();

        if (re instanceof IExtension) {
            Object obj = ((IExtension) re).predraw(this, dc, vc.getSelection());
            super.draw(dc, vc);
            ((IExtension) re).postdraw(this, dc, vc.getSelection(), obj);
        } else {
            super.draw(dc, vc);
        }
    }

    /**
     * The view and action type are ignored: every action opens the edit dialog for the primary
     * element.
     */
    public void invokeAction(DiagramView view, int nActionType) {
        editNode(getPrimaryElement());
    }

    /**
     * A null reference or a context that is not a CmnAppContext throws inside the try. It is
     * therefore reported through the same print-and-alert path.
     */
    private void editNode(ElementReference elemRef) {
        Diagram doc = getDocument();

        // Any exception from looking up the element or invoking the dialog is printed and shown in an
        // alert, not rethrown.
        try {
            DialogInvokerRegistry.getInstance().invoke(doc.getApplicationContext().getParentFrame(),
                    ((CmnAppContext) doc.getApplicationContext()).getModelerProjectContext(),
                    (DataElement) elemRef.getElementReferenced(doc.getApplicationContext()),
                    null, false);
        } catch (Exception ex) {
            ex.printStackTrace();
            oracle.bm.util.alert.Util.returnException(ex).showAlert(null);
        }
    }

    /**
     * With no extension, goes through loadTypeFrom, which just calls the superclass name loader.
     */
    @Override
    protected void loadNameFrom(IProjectCache bmc, DataElement de)
            throws Exception
    {
        RegisteredElement re = getRegisteredElement();

        if (re instanceof IExtension) {
            ((IExtension) re).loadNameFrom(this, bmc, de);
        } else {
            loadTypeFrom(bmc, de);
        }
    }

    /**
     * Public wrapper that gives outside code, such as an extension handed this node, a way to run
     * the superclass name loader. The wrappers for stereotype, other data and iconic data below do
     * the same for their loaders.
     */
    public void loadTypeFrom(IProjectCache bmc, DataElement de)
            throws Exception
    {
        super.loadNameFrom(bmc, de);
    }

    @Override
    protected void loadStereotypeFrom(IProjectCache bmc, DataElement de)
            throws Exception {
        RegisteredElement re = getRegisteredElement();

        if (re instanceof IExtension) {
            ((IExtension) re).loadStereotypeFrom(this, bmc, de);
        } else {
            loadStereotype(bmc, de);
        }
    }

    public void loadStereotype(IProjectCache bmc, DataElement de)
            throws Exception {
        super.loadStereotypeFrom(bmc, de);
    }

    @Override
    protected void loadOtherData(IProjectCache bmc, DataElement de)
            throws Exception
    {
        RegisteredElement re = getRegisteredElement();

        if (re instanceof IExtension) {
            ((IExtension) re).loadOtherData(this, bmc, de);
        } else {
            loadOther(bmc, de);
        }
    }

    public void loadOther(IProjectCache bmc, DataElement de)
            throws Exception {
        super.loadOtherData(bmc, de);
    }

    @Override
    protected void loadIconicData(IProjectCache bmc, DataElement de)
            throws Exception {
        RegisteredElement re = getRegisteredElement();

        if (re instanceof IExtension) {
            ((IExtension) re).loadIconicData(this, bmc, de);
        } else {
            loadIconic(bmc, de);
        }
    }

    public void loadIconic(IProjectCache bmc, DataElement de)
            throws Exception {
        super.loadIconicData(bmc, de);
    }

    /**
     * Returns true only when the node state string equals "symbolic".
     */
    @Override
    public boolean openForBusiness() {
        return getNodeState().equals("symbolic");
    }

    /**
     * Replaces a null name with a placeholder string, so callers never receive null from this
     * method.
     */
    @Override
    public String getName() {
        String name = super.getName();

        if (name == null)
            return "name unitialized";

        return name;
    }

    /**
     * Whether the activity is decomposed: it controls the drill-down icon and is persisted as
     * "activityDecomposed".
     */
    private boolean m_bHasChildren = false;

    /**
     * When height exceeds a third of the width, the radius is a sixth of the width; otherwise it
     * is half the height. Example: 120x50 gives 20 (50 > 40), and 120x30 gives 15.
     */
    public static float calculateActivityRadius(Rectangle2D.Float rect) {
        if (rect.getHeight() > rect.getWidth() / 3) {
            return rect.width / 6;
        } else {
            return rect.height / 2;
        }
    }

    public boolean isOverlayImageShown() {
        return false;
    }
}
