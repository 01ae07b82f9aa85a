package oracle.bm.ucmodel.shape;

import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.shape.layout.ColumnShapeLayout;
import oracle.bm.meta.MetaElementFetcher;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.uml.metamodel.MMCommunicate;
import oracle.bm.uml.metamodel.MMExtend;
import oracle.bm.uml.metamodel.MMInclude;

/**
 * This class represents a use case on a use case diagram
 */
public class UMUseCase extends UMBaseClassifier {

    /** the base shape icon for a use case. */
    public static final String s_SHAPE_ACTIVITY_ICON = "BigA";

    /** x position of inner rectangle */
    protected static float INNER_RECT_X  = 0.025f;
    /** y position of inner rectangle */
    protected static float INNER_RECT_Y  = 0.267f;

    /**
     * Constructor that accepts a reference to datasource. Works in cooperation
     * with the data provider to dynamically create the object using the
     * reference.
     */
    public UMUseCase(ElementReference ref) {
        super(ref);
    }

    /**
     * Constructor that accepts an InfoMap (attached to xml root node and
     * element). Works in cooperation with the data provider to dynamically
     * create the object using the InfoMap.
     */
    public UMUseCase(InfoMap rootNode) {
        super(rootNode);
    }

    /**
     * Method that creates shapes based on simple rectangles. Works in
     * cooperation with getPreferredSize to lay out the shapes.
     */
    protected void createIconShapes() {

        // Use a column layout
        ColumnShapeLayout csl;
        InfoMap t_layoutConstraints = getLayoutConstraintObject();
        if (t_layoutConstraints == null) {
            csl = new ColumnShapeLayout(this,false,false);
        } else {
            csl = new ColumnShapeLayout(t_layoutConstraints, this, false, false);
        }
        // Only the icon layout turns off header fill; the symbolic layout keeps the default.
        csl.setFillHeader(false);
        // The name and kind arrays are parallel and must stay the same length, paired by index.
        createShapes(new String[] {"iconOfShape","pathOfClass","nameOfShape"},
                     new String[] { "IMAGE", "TEXT", "FORMATTED"},
                     csl );
    }

    /**
     * Method that creates shapes based on simple rectangles. Works in
     * cooperation with getPreferredSize to lay out the shapes.
     */
    protected void createSymbolicShapes() {
        // Use a column layout
        ColumnShapeLayout csl;
        InfoMap t_layoutConstraints = getLayoutConstraintObject();
        if (t_layoutConstraints == null) {
            csl = new ColumnShapeLayout(this,false,false);
        } else {
            csl = new ColumnShapeLayout(t_layoutConstraints, this, false, false);
        }
        createShapes(new String[] {"pathOfClass","nameOfShape"},
                     new String[] { "TEXT", "FORMATTED"},
                     csl );
    }

    /**
     * Expanded symbolic shapes are the same as the symbolic shapes.
     */
    protected void createExpandedSymbolicShapes() {
        createSymbolicShapes();
    }

    /**
     * Method that creates shape shapes (based in simple primitives). This is
     * called as part of the preferred size calculate. The preferred semantic is
     * for this method to create the shapes needed to next compute the
     * bounds/size of the shape. Typically, this will be a rectangle or
     * ellipse for contained in the rectExtent param passed to the method.
     *
     * @param rectExtent the extent the shape is described within
     */
    protected void descShape(Rectangle2D.Float rectExtent) {

        // If not symbolic the base implementation does the work
        if (!isSymbolic()) {
            super.descShape(rectExtent);
            return;
        }

        // x calcs
        float l_xInnerArcWidth = rectExtent.width * INNER_RECT_X;
        // Offset of the Bezier control points from the centre: width 200 * 0.2754 = 55.08, about
        // 0.55 of the 100 half-width.
        float l_xBezWidth = rectExtent.width * 0.2754f;
        float l_xLeft = rectExtent.x;
        float l_xLeftInner = l_xLeft + l_xInnerArcWidth;
        float l_xCentre = l_xLeft + (rectExtent.width * 0.5f);
        float l_xBezLeft = l_xCentre - l_xBezWidth;
        float l_xBezRight = l_xCentre + l_xBezWidth;
        float l_xRight = l_xLeft + rectExtent.width;
        float l_xRightInner = l_xRight - l_xInnerArcWidth;

        // y calcs
        float l_yInnerArcHeight = rectExtent.height * INNER_RECT_Y;
        float l_yBezHeight = rectExtent.height * 0.2754f;  // Empirical factor that makes the curve look reasonable.
        float l_yTop = rectExtent.y;
        float l_yTopInner = l_yTop + l_yInnerArcHeight;
        float l_yCentre = l_yTop + (rectExtent.height * 0.5f);
        float l_yBezTop = l_yCentre - l_yBezHeight;
        float l_yBezBottom = l_yCentre + l_yBezHeight;
        float l_yBottom = l_yTop + rectExtent.height;
        float l_yBottomInner = l_yBottom - l_yInnerArcHeight;


        // Start walking up from centre right and walk the path
        GeneralPath outerPath = new GeneralPath();
        // Four cubic curves run through right, top, left and bottom centre points. At each point
        // the control points share that point's x or y, so the tangents stay vertical or
        // horizontal and the segments join smoothly.
        outerPath.moveTo(l_xRight, l_yCentre);
        outerPath.curveTo(l_xRight, l_yBezTop, l_xBezRight, l_yTop, l_xCentre, l_yTop);
        outerPath.curveTo(l_xBezLeft, l_yTop, l_xLeft, l_yBezTop, l_xLeft, l_yCentre);
        outerPath.curveTo(l_xLeft, l_yBezBottom, l_xBezLeft, l_yBottom, l_xCentre, l_yBottom);
        outerPath.curveTo(l_xBezRight, l_yBottom, l_xRight, l_yBezBottom, l_xRight, l_yCentre);
        outerPath.closePath();
        setOuterShape(outerPath);

        // Create the inner/internal Shape
        Rectangle2D.Float innerPath = new Rectangle2D.Float((int) l_xLeftInner,
                                                            (int) l_yTopInner,
                                                            (int) (l_xRightInner - l_xLeftInner),
                                                            (int) (l_yBottomInner - l_yTopInner));
        setInternalShape(innerPath);

        // Set a minimum size for all use case shapes no matter what they contain.
        // The internal region for a use case is calculated proportionally to the shape.
        setMinSizeFixedExtraDim(new MRDimension(2 * l_xInnerArcWidth, 0 ));
    }


    /**
     * The extent is shown only in the symbolic state.
     */
    public boolean isExtentShown() {
        // The state is compared literally, so a null state gives false.
        if ("symbolic".equals(getNodeState())) {
          return true;
        }
        return false;
    }

    /**
      * Prints out information about the type of this object
      *
      * @return a string representation
      */
    public String toString() {
        // Needs a non-null primary element and a known meta element for its type.
        return MetaElementFetcher.fetchMetaElement(getPrimaryElement().getType()).getNlsName() + " " + getName();
    }

    /**
     * The inherited connections are loaded first, so they exist before they are verified.
     */
    protected void loadConnections(IProjectCache bmc, DataElement de, boolean useDeferredThread) throws Exception {
        super.loadConnections(bmc, de, useDeferredThread);
        // Verify the extend, include and communicate connections of the use case
        verifyConnectionsUsage(bmc, de, MMExtend.TYPE$, MMExtend.EXTENDER, MMExtend.EXTENDEE, true );
        verifyConnectionsUsage(bmc, de, MMExtend.TYPE$, MMExtend.EXTENDEE, MMExtend.EXTENDER, false );
        verifyConnectionsUsage(bmc, de, MMInclude.TYPE$, MMInclude.BASE_REFERENCE, MMInclude.ADDITION_REFERENCE, true );
        verifyConnectionsUsage(bmc, de, MMInclude.TYPE$, MMInclude.ADDITION_REFERENCE, MMInclude.BASE_REFERENCE, false );
        verifyConnectionsUsage(bmc, de, MMCommunicate.TYPE$, MMCommunicate.USECASE_REFERENCE, MMCommunicate.ACTOR_REFERENCE, false );
    }

}
