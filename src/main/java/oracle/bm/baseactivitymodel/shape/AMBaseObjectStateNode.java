/*
 * Represents an object flow state as a diagram node. In the symbolic view it has two text shapes,
 * one for the object name and one for its state; in the iconic view it has an image. Without an
 * IExtension on the registered element, drawing renders the shapes and then underlines the name
 * text; getName joins the name and state text. As in the activity node, most hooks hand their work
 * to an IExtension when one is registered, otherwise they use built-in shapes or the superclass.
 * The store and restore hooks run the superclass first and then the extension. A lazily created
 * static image reference serves as the default icon for every instance.
 */
package oracle.bm.baseactivitymodel.shape;

import java.awt.Color;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import oracle.bm.baseactivitymodel.AMBaseDataConstants;
import oracle.bm.baseactivitymodel.extension.IExtension;
import oracle.bm.baseactivitymodel.shape.layout.AMBaseObjectStateNodeLayoutManager;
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
import oracle.bm.diagrammer.shape.TextShape;
import oracle.bm.diagrammer.shape.layout.ShapeLayoutManager;
import oracle.bm.diagrammer.util.ViewContext;
import oracle.bm.edit.dialoginvocation.DialogInvokerRegistry;
import oracle.bm.render.DrawingContext;

public class AMBaseObjectStateNode extends CDiagramNode {
    /**
     * Separate from the activity node's default image. It is set once by customizeIconShapes when
     * no extension is present and shared by all object state nodes.
     */
    public static ElementReference s_defaultImage = null;
    /**
     * Shape name of the state text. The same key is used to create, customize and read that shape.
     */
    public static final String s_SHAPE_STATE = "stateForObject";

    public AMBaseObjectStateNode(ElementReference objFlowState) {
        super(objFlowState);
    }

    public AMBaseObjectStateNode(InfoMap rootNode) {
        super(rootNode);
    }

    // Draw the shapes for this node.
    @Override
    public void draw(DrawingContext dc, ViewContext vc) {
        // An extension brackets plain superclass drawing and gets no underline; only the built-in
        // path underlines the name.
        RegisteredElement re = getRegisteredElement();

        if (re instanceof IExtension) {
            Object obj = ((IExtension) re).predraw(this, dc, vc.getSelection());
            super.draw(dc, vc);
            ((IExtension) re).postdraw(this, dc, vc.getSelection(), obj);
        } else {
            underlineObjectName(dc, vc);
        }
    }

    /**
     * The shapes are drawn first so the underline lands on top of the name text.
     */
    private void underlineObjectName(DrawingContext dc, ViewContext vc) {
        super.draw(dc, vc);
        underlineObjectName(dc);
    }

    /**
     * Centers the underline under the name when the text plus 4 fits in the name shape, and draws
     * it along the shape's bottom edge. Example: rect x=10, width=100, text width 40: x1 = 10+30+1
     * = 41 and x3 = 81. With text width 98, 102 does not fit, so x1 = 10 and x3 = min(108, 110) =
     * 108. A null or empty name leaves x3 at 0, and nothing is drawn.
     */
    public void underlineObjectName(DrawingContext dc) {
        DiagramShape nameShape = getShape("nameOfShape");
        Rectangle2D.Float rect = nameShape.getExtent
                (new Rectangle2D.Float());
        InfoTuple t_nm = (InfoTuple) nameShape.getDisplayProperty("textShape");
        String name = null;
        if (t_nm != null)
            name = (String) t_nm.getObject();

        float x1 = 0;
        float x3 = 0;
        if (name != null && name.length() > 0) {
            float natWidth = dc.getFont().getFontMetrics().stringWidth(name);
            x1 = rect.x;
            if (natWidth + 4 < rect.width)
                x1 += ((rect.width - natWidth) / 2) + 1;
            x3 = Math.min(x1 + natWidth, x1 + rect.width);
        }
        // The line color is switched to the font color and then restored, so later drawing on the
        // same context keeps its color.
        Color oldLineColour = dc.getLineColor();
        dc.setLineColor(getFontColor());

        if (x3 != 0)
            dc.draw(new Line2D.Float(x1, rect.y + rect.height, x3, rect.y + rect.height));
        dc.setLineColor(oldLineColour);
    }

    /**
     * In the symbolic view, returns the name text and state text joined with no separator; for
     * example, "Order" and "Open" give "OrderOpen". In the iconic view it returns only the name
     * text. In any other state it returns null. A missing shape yields the placeholder string.
     */
    @Override
    public String getName() {
        DiagramShape nameShape = getShape("nameOfShape");
        String name = null;
        if (isSymbolic()) {
            DiagramShape stateShape = getShape(s_SHAPE_STATE);

            if (nameShape == null || stateShape == null)
                return "name unitialized";

            InfoTuple t_nm = (InfoTuple) nameShape.getDisplayProperty("textShape");
            InfoTuple t_st = (InfoTuple) stateShape.getDisplayProperty("textShape");
            name = (String) t_nm.getObject() + (String) t_st.getObject();
        } else if (isIconic()) {
            if (nameShape == null)
                return "name unitialized";

            InfoTuple t_nm = (InfoTuple) nameShape.getDisplayProperty("textShape");
            name = (String) t_nm.getObject();
        }
        return name;
    }

    /**
     * Ignores the view and action type and opens the edit dialog for the primary element.
     */
    public void invokeAction(DiagramView view, int nActionType) {
        editNode(getPrimaryElement());
    }

    /**
     * Any exception, including one from a null reference, is printed and shown in an alert rather
     * than rethrown.
     */
    private void editNode(ElementReference elemRef) {
        try {
            DialogInvokerRegistry.getInstance().invoke(getDocument().getApplicationContext().getParentFrame(),
                    ((CmnAppContext) getDocument().getApplicationContext()).getModelerProjectContext(),
                    (DataElement) elemRef.getElementReferenced(getDocument().getApplicationContext()),
                    null, false);
        } catch (Exception ex) {
            ex.printStackTrace();
            oracle.bm.util.alert.Util.returnException(ex).showAlert(null);
        }
    }

    /**
     * Without an extension, creates two TEXT shapes, paired by index with their names.
     * customizeSymbolicShapes casts both to TextShape, so these types must stay TEXT.
     */
    @Override
    protected void createSymbolicShapes() {
        RegisteredElement re = getRegisteredElement();

        if (re instanceof IExtension) {
            ((IExtension) re).createSymbolicShapes(this);
        } else {
            this.setExtentShown(true);
            final String[] shapeNames = {"nameOfShape", s_SHAPE_STATE};

            final String[] shapeTypeNames = {"TEXT", "TEXT"};
            getLayoutConstraintObject(); // init
            createShapes(shapeNames, shapeTypeNames, new AMBaseObjectStateNodeLayoutManager(this));
        }
    }

    /**
     * Whichever branch creates the icon shapes, the superclass icon setup runs afterwards.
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
     * Final: the only choices are the extension or the superclass.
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
     * Ignores the mask and forwards to the three-argument overload.
     */
    public void createShapes(String[] shapeNames, String[] shapeTypeNames, ShapeLayoutManager slm, int mask) {
        createShapes(shapeNames, shapeTypeNames, slm);
    }

    /**
     * Without an extension, assigns the class-relative "images/LargeObjectFlowState.gif" resource
     * to the icon. The reference is created on first use and cached in s_defaultImage.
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
                        new StringBuilder().append(cl.getName()).append(":").append("images/LargeObjectFlowState.gif").toString(),
                        "_CLASSIMG");
            }
            t_iconShape.setDisplayProperty("image", new InfoTuple(s_defaultImage, null));
        }
    }

    /**
     * Without an extension, makes the name and state text fixed within the node by turning off
     * dragging for both.
     */
    @Override
    protected void customizeSymbolicShapes(int shapeMask) {
        RegisteredElement re = getRegisteredElement();

        if (re instanceof IExtension) {
            ((IExtension) re).customizeSymbolicShapes(this);
        } else {
            TextShape objName = (TextShape) getShape("nameOfShape");
            objName.setIsDragable(false);

            TextShape objState = (TextShape) getShape(s_SHAPE_STATE);
            objState.setIsDragable(false);
        }
    }

    protected void customizeExpandedSymbolicShapes(int shapeMask) {
        RegisteredElement re = getRegisteredElement();

        if (re instanceof IExtension) {
            ((IExtension) re).customizeExpandedSymbolicShapes(this);
        } else {
            super.customizeExpandedSymbolicShapes(shapeMask);
        }
    }

    /**
     * Keeps a non-null primary element across superclass integration by saving it first and
     * setting it again afterwards.
     */
    @Override
    public void integrateCore(Diagram doc, InfoMap core) {
        ElementReference er = getPrimaryElement();
        super.integrateCore(doc, core);
        if (er != null)
            setPrimaryElement(er);
    }

    /**
     * Final: name loading is either the extension's or, through loadTypeFrom, the superclass's.
     */
    @Override
    protected final void loadNameFrom(IProjectCache bmc, DataElement de) throws Exception {
        RegisteredElement re = getRegisteredElement();

        if (re instanceof IExtension) {
            ((IExtension) re).loadNameFrom(this, bmc, de);
        } else {
            loadTypeFrom(bmc, de);
        }
    }

    /**
     * Public route to the superclass name loader, for callers outside the class hierarchy such as
     * an extension. The three wrappers below do the same for stereotype, other data and iconic
     * data.
     */
    public void loadTypeFrom(IProjectCache bmc, DataElement de) throws Exception {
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
     * Unlike the activity node, adds no keys of its own; only the superclass data and any
     * extension data are stored.
     */
    public void storeGraphicalData() {
        super.storeGraphicalData();

        RegisteredElement re = getRegisteredElement();

        if (re instanceof IExtension) {
            ((IExtension) re).storeGraphicalData(this);
        }
    }

    public void restoreGraphicalData() {
        super.restoreGraphicalData();

        RegisteredElement re = getRegisteredElement();

        if (re instanceof IExtension) {
            ((IExtension) re).restoreGraphicalData(this);
        }
    }

    /**
     * This node never reports an overlay image as shown.
     */
    public boolean isOverlayImageShown() {
        return false;
    }

}
