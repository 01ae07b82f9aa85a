/*
 * Wraps another node layout and forwards almost every sizing, layout, hit-test, mouse, storage and
 * drawing call to it unchanged. Its own work is in drawOverlayShapes. That method builds a fresh
 * image shape from the stored image name and type and sizes it to its natural size. It then places
 * the shape in a corner, at an edge midpoint or at the center of an anchor rectangle, chosen by
 * the orientation string. The anchor is the owner's outer-shape bounds, or the extent of the shape
 * given to setAssociatedShape once one is set. The icon is never handed to the wrapped layout, so
 * it only appears when a caller invokes drawOverlayShapes.
 */
package oracle.bm.diagrammer.shape.layout;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoTuple;
import oracle.bm.diagrammer.ActionStep;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.event.DiagramTrackerEvent;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.ImageShape;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.diagrammer.util.ViewContext;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRTransform;

/**
 * NodeLayoutManager that draws a Validation image according to the given
 * layout.
 */
public class ValidationShapeLayout extends BaseNodeLayoutManager
    implements NodeLayoutManager {

  /**
   * This is the image shape that will indicate the validation status of the node
   */
  private ImageShape m_validationIcon = null;
  
  /**
   * Receives every delegated call, and no method checks it for null, so it must be non-null before
   * any layout, event or drawing method runs.
   */
  private NodeLayoutManager m_internalLayout;
  /**
   * When non-null, its extent replaces the owner's outer bounds as the rectangle the icon is
   * positioned in; null means anchor to the owner.
   */
  private DiagramShape m_associatedShape;
  /**
   * The name and type are combined into an ElementReference on each drawOverlayShapes call to set
   * the icon's image property.
   */
  private String m_imageName;
  private String m_imageType;
  
  /**
   * Compared with equals in drawOverlayShapes, so matching is case-sensitive; a string matching
   * none of the constants leads to no setExtent call for the icon.
   */
  private String m_orientation = s_ORIENTATION_NORTHWEST;

  /**
   * These values are the same literals tested in drawOverlayShapes, so callers should pass these
   * constants rather than their own strings.
   */
  public static final String s_ORIENTATION_NORTH = "north";
  public static final String s_ORIENTATION_EAST = "east";
  public static final String s_ORIENTATION_SOUTH = "south";
  public static final String s_ORIENTATION_WEST = "west";

  public static final String s_ORIENTATION_NORTHWEST = "northwest";
  public static final String s_ORIENTATION_NORTHEAST = "northeast";
  public static final String s_ORIENTATION_SOUTHWEST = "southwest";
  public static final String s_ORIENTATION_SOUTHEAST = "southeast";

  public static final String s_ORIENTATION_CENTER = "center";

  public static final String s_SHAPE_VALIDATIONICON = "ValidationImage";


  /**
   * Creates a layout that delegates to the internal layout and overlays a
   * validation image.
   * 
   * @param owner
   *          the node that owns this layout
   * @param internalLayout
   *          the layout that belongs to this layout
   * @param imageName
   *          The name of the image.
   * @param imageType
   *          The type of the image.
   * @param orientation
   *          The orientation of the image.
   */
  public ValidationShapeLayout( DiagramNode owner,
                                NodeLayoutManager internalLayout, 
                                String imageName, String imageType, String orientation ) {
    super( owner );
    m_internalLayout = internalLayout;
    m_imageName = imageName;
    m_imageType = imageType;
    // A null orientation keeps the northwest default.
    if ( orientation != null )
      m_orientation = orientation;
  }

  /**
   * Complete constructor for ValidationShapeLayout storage from file.
   * 
   * @param owner
   *          the node that owns this layout
   * @param internalLayout
   *          the layout that belongs to this layout
   */
  public ValidationShapeLayout( InfoMap saved,
                                DiagramNode owner,
                                NodeLayoutManager internalLayout, 
                                String imageName, String imageType, String orientation ) {
    // Chains to the plain constructor so both creation paths apply the same null-orientation
    // default.
    this( owner, internalLayout, imageName, imageType, orientation );
  }


  /**
   * Takes effect on the next drawOverlayShapes call; passing null returns the icon to the owner's
   * outer bounds.
   */
  public void setAssociatedShape(DiagramShape shape){
      m_associatedShape = shape;
      
  }
  /*
   * Layout interface implementation
   */
  /**
   * @see NodeLayoutManager#addShape(DiagramShape,String)
   */
  @Override
  public synchronized void addShape( DiagramShape shape, String sName ) {
    // Added shapes go only to the wrapped layout; the validation icon is never registered here.
    m_internalLayout.addShape( shape, sName );
  }

  /**
   * @see NodeLayoutManager#calcMinimumSize(Rectangle2D.Float)
   */
  @Override
  public Rectangle2D.Float calcMinimumSize( Rectangle2D.Float rectExtent ) {
    // The icon reserves no room, so the returned size is the wrapped layout's alone and the icon
    // overlaps its content.
    return m_internalLayout.calcMinimumSize( rectExtent );
  }

  /**
   * @see NodeLayoutManager#calcDefaultSize(Rectangle2D.Float,boolean,boolean)
   */
  @Override
  public Rectangle2D.Float calcDefaultSize( Rectangle2D.Float recExtent, boolean fHeight, boolean fWidth ) {
    return m_internalLayout.calcDefaultSize( recExtent, fHeight, fWidth );
  }
  
  @Override
  public synchronized void removeShape( String sRole ) {
    m_internalLayout.removeShape( sRole );
  }

  @Override
  public synchronized void defaultLayout() {
    m_internalLayout.defaultLayout();
  }

  @Override
  public void descShape( Rectangle2D.Float rectExtent ) {
    m_internalLayout.descShape( rectExtent );
  }

  @Override
  public void reevaluateLayout( float deltaHeight, ShapeSet addedShapes, ShapeSet resizedShapes ) {
    m_internalLayout.reevaluateLayout( deltaHeight, addedShapes, resizedShapes );
  }

  
  @Override
  public synchronized void layoutContents() {
    m_internalLayout.layoutContents();
  }
  

  /**
   * Only the wrapped layout's shapes are tested; the overlay icon is not part of this hit test.
   */
  @Override
  public void hitTestDP( HitTest hit, MRTransform tran, Rectangle2D.Float rectTest, boolean fComplete ) {
    m_internalLayout.hitTestDP( hit, tran, rectTest, fComplete );
  }

  @Override
  public boolean onMouseDown( DiagramMouseEvent dme, HitTest hit ) throws Exception {
    return m_internalLayout.onMouseDown( dme, hit );
  }

  @Override
  public boolean onMouseUp( DiagramMouseEvent dme, HitTest hit ) throws Exception {
    return m_internalLayout.onMouseUp( dme, hit );
  }
  
  @Override
  public void processEvent( DiagramTrackerEvent dte ) throws Exception {
    m_internalLayout.processEvent( dte );
  }

  @Override
  public void storeLayout( InfoMap indo ) {
    // Only the wrapped layout's state is written; orientation, image name and type are not stored
    // here and must be supplied again to the restoring constructor.
    m_internalLayout.storeLayout( indo );
  }



  /*
   * Rendering methods
   */

  /**
   * Render the objects held by this ShapeLayout.
   * 
   * @param dc
   *          the DrawingContext used for rendering
   * @param fDetails
   *          true if the LOD is good enough to make drawing details worth the
   *          effort
   */
  private void draw( DrawingContext dc, boolean fDetails ) {
    // Neither draw nor drawAsThumbnail renders the validation icon; both paths render only the
    // wrapped layout.
    m_internalLayout.draw( dc );
    
  }
  
  @Override
  public void drawOverlayShapes(DrawingContext dc){
  
      // A new ImageShape is created on every call, so image and extent settings never carry over
      // and the field holds only the icon from the last overlay draw.
      m_validationIcon = new ImageShape(m_owner);
      
    
      if (m_validationIcon != null ){
        ElementReference elemRef 
           = ElementReference.createElementReference(m_imageName,m_imageType);
        m_validationIcon.setDisplayProperty( "image", 
                                         new InfoTuple( elemRef, null ) );        
      }
      // Runs after the image property is set and before calcNaturalSize, so the size is computed
      // after the change is announced.
      m_validationIcon.notifyChange();

      Shape s = m_owner.getOuterShape();
      // The cast requires the outer shape's bounds to be a Rectangle2D.Float; any other
      // Rectangle2D subclass throws ClassCastException here.
      Rectangle2D.Float r = (Rectangle2D.Float )s.getBounds2D();

      // The natural size is used unscaled as the icon's width and height in every orientation
      // branch.
      MRDimension iconSize = m_validationIcon.calcNaturalSize(new MRDimension());
      
      //Draw the validation based on the given anchor.
      if (m_associatedShape != null){
          r = m_associatedShape.getExtent(new Rectangle2D.Float());
      }
      // Every branch keeps the icon inside r, flush with the named edge or corner. With r = (100,
      // 50, 200, 80) and a 16x16 icon, north gives x = 100 + 100 - 8 = 192 and y = 50.
      if (m_orientation.equals("north")) {
        m_validationIcon.setExtent(new Rectangle2D.Float(r.x + 
                                                         r.width / 2 -
                                                         iconSize.width / 2, 
                                                         r.y, 
                                                         iconSize.width, 
                                                         iconSize.height));
      } else if (m_orientation.equals("east")) {
        // Flush right and vertically centered: with the same r and icon, x = 300 - 16 = 284 and y
        // = 50 + 40 - 8 = 82.
        m_validationIcon.setExtent(new Rectangle2D.Float(r.x + r.width - iconSize.width, 
                                                         r.y + r.height / 2 - 
                                                         iconSize.height / 2, 
                                                         iconSize.width, iconSize.height));
      } else if (m_orientation.equals("south")) {
        // Horizontally centered and flush with the bottom: x = 192 and y = 130 - 16 = 114 in the
        // example.
        m_validationIcon.setExtent(new Rectangle2D.Float(r.x + 
                                                         r.width / 2 -
                                                         iconSize.width / 2, 
                                                         r.y + r.height - iconSize.height,
                                                         iconSize.width, 
                                                         iconSize.height));
      } else if (m_orientation.equals("west")) {
        // Flush left and vertically centered: x = 100 and y = 82 in the example.
        m_validationIcon.setExtent(new Rectangle2D.Float(r.x, 
                                                         r.y + r.height/ 2 - iconSize.height / 2,
                                                         iconSize.width, 
                                                         iconSize.height));
      } else if (m_orientation.equals("northeast")) {
        // Top-right corner: x = 284 and y = 50 in the example.
        m_validationIcon.setExtent(new Rectangle2D.Float(r.x + r.width - iconSize.width, 
                                                         r.y, iconSize.width, iconSize.height));
      } else if (m_orientation.equals("northwest")) {
          // Top-left corner, the default orientation: the icon's origin is r's origin, (100, 50)
          // in the example.
          m_validationIcon.setExtent(new Rectangle2D.Float(r.x, r.y, iconSize.width, iconSize.height));
      } else if (m_orientation.equals("southeast")) {
        // Bottom-right corner: x = 284 and y = 114 in the example.
        m_validationIcon.setExtent(new Rectangle2D.Float(r.x + r.width - iconSize.width, 
                                                         r.y + r.height - iconSize.height, 
                                                         iconSize.width, iconSize.height));
      } else if (m_orientation.equals("southwest")) {
        // Bottom-left corner: x = 100 and y = 114 in the example.
        m_validationIcon.setExtent(new Rectangle2D.Float(r.x, 
                                                         r.y + r.height - iconSize.height,
                                                         iconSize.width, iconSize.height));
      } else if (m_orientation.equals("center")) {
        // Centered on both axes: x = 192 and y = 82 in the example.
        m_validationIcon.setExtent(new Rectangle2D.Float(r.x + 
                                                         r.width / 2 -
                                                         iconSize.width / 2, 
                                                         r.y + r.height/ 2 - iconSize.height / 2, 
                                                         iconSize.width, iconSize.height));  
      }
         ViewContext vc = null;

         m_validationIcon.draw(dc, vc);        
  }
    
  /**
   * Render thumbnail objects held by this ShapeLayout.
   * 
   * @param dc
   *          the DrawingContext used for rendering
   */
  @Override
  public void drawAsThumbnail( DrawingContext dc ) {
    // Thumbnail rendering follows the same path as full drawing, so the thumbnail shows only the
    // wrapped layout.
    draw( dc, false );
  }

  /**
   * Render the objects held by this ShapeLayout.
   * 
   * @param dc
   *          the DrawingContext used for rendering
   */
  @Override
  public void draw( DrawingContext dc ) {
    draw( dc, true );
  }
  
  /**
   * @see NodeLayoutManager#drawShadow(DrawingContext)
   */
  @Override
  public void drawShadow( DrawingContext dc ) {
    // Shadows come from the wrapped layout alone; the icon gets none.
    m_internalLayout.drawShadow( dc );
  }

  /**
   * @see NodeLayoutManager#drawGrabBars(DrawingContext)
   */
  @Override
  public void drawGrabBars( DrawingContext dc ) {
    // Grab bars track the wrapped layout's shapes, not the overlay icon.
    m_internalLayout.drawGrabBars( dc );
  }

  /**
   * @see NodeLayoutManager#getResizeActionStep()
   */
  @Override
  public ActionStep getResizeActionStep() {
    // Resizing is handled entirely by the wrapped layout; the icon is placed again from the new
    // bounds on the next overlay draw.
    return m_internalLayout.getResizeActionStep();
  }

  /**
   * @see NodeLayoutManager#isFixedSize()
   */
  @Override
  public boolean isFixedSize() {
    // Whether the node is fixed-size is decided solely by the wrapped layout.
    return m_internalLayout.isFixedSize();
  }

  @Override
  public int getNoExtentSpecialWarpShapeDirection() {
    // Warp-shape queries here and in the two methods below are answered by the wrapped layout, so
    // the icon never affects warping.
    return m_internalLayout.getNoExtentSpecialWarpShapeDirection();
  }

  @Override
  public Shape getSpecialWarpShape() {
    return m_internalLayout.getSpecialWarpShape();
  }
 
  @Override
  public Shape getWarpShape() {
    return m_internalLayout.getWarpShape();
  }
  
  
}
