package oracle.bm.diagrammer.shape.layout;

import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoTuple;
import oracle.bm.diagrammer.ActionStep;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.event.DiagramTrackerEvent;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.IconHandlerShape;
import oracle.bm.diagrammer.shape.ImageShape;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.diagrammer.util.ViewContext;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRTransform;

/**
 * Overlay icons on top of an existing layout
 *
 * @see IconOverlay
 */
public class IconOverlayLayout extends BaseNodeLayoutManager implements NodeLayoutManager {
  
  private NodeLayoutManager m_internalLayout;
  /**
   * m_overlays must be non-null, because descShape and drawOverlayShapes read its length. The
   * caller's array is kept as given, not copied.
   */
  private IconOverlay[] m_overlays = null;
  /**
   * m_icons stays null until the first drawOverlayShapes, so icons cannot be hit before the node
   * has been drawn.
   */
  private ImageShape[] m_icons = null;
  
  /**
   * Constructor
   * @param owner - node that owns this layout
   * @param internalLayout - layout that will be overlayed
   * @param icons - icons to be overlayed on the shape
   */
  public IconOverlayLayout(DiagramNode owner, NodeLayoutManager internalLayout, IconOverlay[] icons) {
    super(owner);
    
    m_internalLayout = internalLayout;
    m_overlays = icons;
  }
  /**
   * Create layout; the bag is not used
   * @param bag - bag from which layout is to be restored
   * @param owner - owner of layout
   * @param internalLayout - layout that will be overlayed
   * @param icons - icons to be overlayed on the shape
   */
  public IconOverlayLayout(InfoMap bag, DiagramNode owner, NodeLayoutManager internalLayout, IconOverlay[] icons) {
    // The bag is ignored, and storeLayout writes only the internal layout's state, so the overlays
    // are never persisted.
    this(owner, internalLayout, icons);
  }

  /**
   * Add shape to internal layout
   * @param shape - shape to be added
   * @param tag - name associated with shape
   */
  public synchronized void addShape(DiagramShape shape, String tag) {
    m_internalLayout.addShape(shape, tag);
  }
  /**
   * Calc minimum size of layout
   * @param extent - minimum extent of contained shapes
   * @return minimum extent of layout
   */
  public Rectangle2D.Float calcMinimumSize(Rectangle2D.Float extent) {
    return m_internalLayout.calcMinimumSize(extent);
  }
  /**
   * @param rectExtent - extent whose size is calculated
   * @param useHeight - incorporate height in calculation
   * @param useWidth - incorporate width in calculation
   * @return the size of the layout
   */
  public Rectangle2D.Float calcDefaultSize(Rectangle2D.Float rectExtent, boolean useHeight, boolean useWidth) 
  {
    return m_internalLayout.calcDefaultSize(rectExtent, useHeight, useWidth);
  }
  
  /**
   * Remove shape from internal layout
   * @param tag - name of shape to be removed
   */
  public synchronized void removeShape(String tag) {
    m_internalLayout.removeShape(tag);
  }
  /**
   * Have layout lay itself out with a default configuration
   */
  public synchronized void defaultLayout() {
    m_internalLayout.defaultLayout();
  }
    /**
   * Layout shape within a rect
   * @param extent of shape
   */
  public void descShape(Rectangle2D.Float extent) {
        // extraLeft and extraTop only ever fall below 0, and extraRight and extraBottom only rise
        // above 0. Together they hold how far the icons overhang the extent.
        float extraRight = 0;
        float extraLeft = 0;
        float extraTop = 0;
        float extraBottom = 0;
        
    for( int i = 0; i < m_overlays.length; i++ ) {
            float xOffset = (float) m_overlays[i].getXOffset();
            float yOffset = (float) m_overlays[i].getYOffset();
            // Overhang is computed for a 16 by 16 icon whatever the image's real size.
            float iconHeight = (float) 16;
            float iconWidth = (float) 16;
            String orientation = m_overlays[i].getOrientation();
                    
            // adjust northeast
            if (orientation.equals(IconOverlay.s_ORIENTATION_NORTHEAST)) {
                 // E.g. width 100 and xOffset 8 gives extraRight 8. The boundary then narrows to
                 // 92 so the icon, drawn 8 past its right edge, ends flush with the extent.
                 if (xOffset > extraRight) {
                       extraRight = xOffset;
                 } else if ( ( (xOffset + extent.width) - iconWidth) < extraLeft) {
                          //icon is off left
                          extraLeft =  (xOffset + (extent.width - iconWidth));  
                 }
                 if (yOffset < extraTop) {
                       extraTop = yOffset;
                 } else if ( ( (yOffset - extent.height) + iconHeight) > extraBottom ) {
                     //icon is off bottom
                     extraBottom = (yOffset - (extent.height - iconHeight));
                 }
            } 
            // adjust northwest
            else if (orientation.equals(IconOverlay.s_ORIENTATION_NORTHWEST)) {
                  if (xOffset < extraLeft) {
                      extraLeft = xOffset;
                  } else if ( ( (xOffset - extent.width) + iconWidth) > extraRight ) {
                       //icon is off right
                       extraRight = (xOffset - (extent.width - iconWidth));
                  }    
                  if (yOffset < extraTop) {
                      extraTop = yOffset;
                  } else if ( ( (yOffset - extent.height) + iconHeight) > extraBottom ) {
                           //icon is off bottom
                           extraBottom = (yOffset - (extent.height - iconHeight));
                   } 
            }
            //adjust southeast
            else if (orientation.equals(IconOverlay.s_ORIENTATION_SOUTHEAST)) {
                  if (xOffset > extraRight) {
                      extraRight = xOffset;
                  } else if ( ( (xOffset + extent.width) - iconWidth) < extraLeft  ) {
                           //icon is off left
                           extraLeft = (xOffset + (extent.width - iconWidth));  
                  }
                  if (yOffset > extraBottom) {
                      extraBottom = yOffset;
                  } else if ( ( (yOffset + extent.height) - iconHeight) < extraTop ) {
                           //icon off top
                           extraTop = (yOffset + (extent.height - iconHeight));
                  } 
           } 
            // adjust southwest
           else if (orientation.equals(IconOverlay.s_ORIENTATION_SOUTHWEST)) {
                 if (xOffset < extraLeft) {
                     extraLeft = xOffset;
                 } else if ( ( (xOffset - extent.width) + iconWidth) > extraRight ) {
                          //icon is off right
                          extraRight = (xOffset - (extent.width - iconWidth));
                 }    
                 if (yOffset > extraBottom) {
                     extraBottom = yOffset;
                 } else if ( ( (yOffset + extent.height) - iconHeight) < extraTop )  {
                          //icon off top
                          extraTop = (yOffset + (extent.height - iconHeight));
                 }
           }
            //adjust north
           else if (orientation.equals(IconOverlay.s_ORIENTATION_NORTH)) {
              if ((xOffset + extent.width/2) - iconWidth/2  < extraLeft) {
                  extraLeft = (xOffset + extent.width/2) - iconWidth/2;
              } else if ((xOffset - extent.width/2)  + iconWidth/2 > extraRight) {
                  extraRight = (xOffset - extent.width/2)  + iconWidth/2;
              }
              if (yOffset < extraTop) {
                  extraTop  = yOffset;
              } else if ( ( (yOffset - extent.height) + iconHeight) > extraBottom ) {
                  extraBottom = yOffset - (extent.height - iconHeight);
              }
           } 
              //adjust east
           else if (orientation.equals(IconOverlay.s_ORIENTATION_EAST)) {
              if (xOffset > extraRight ) {
                  extraRight  = xOffset;
              } else if ( ( (xOffset + extent.width) - iconWidth) < extraLeft ) {
                  extraLeft = (xOffset + (extent.width - iconWidth));  
              }
              if ((yOffset + extent.height/2) - iconHeight/2  < extraTop) {
                  extraTop = (yOffset + extent.height/2) - iconHeight/2;
              } else if ((yOffset - extent.height/2) + iconHeight/2 > extraBottom) {
                  extraBottom  = (yOffset - extent.height/2) + iconHeight/2;
              } 
           } 
           //adjust south
           else if (orientation.equals(IconOverlay.s_ORIENTATION_SOUTH)) {
            if ((xOffset + extent.width/2) - iconWidth/2  < extraLeft) {
               extraLeft = (xOffset + extent.width/2) - iconWidth/2;
            } else if ((xOffset - extent.width/2) + iconWidth/2 > extraRight ) {
               extraRight = (xOffset - extent.width/2) + iconWidth/2;
            } 
              if (yOffset > extraBottom) {
                  extraBottom = yOffset;  
              } else if ( ( (yOffset + extent.height) - iconHeight) < extraTop ) {
                  extraTop = (yOffset + (extent.height - iconHeight));
              }
           }  
           //adjust west
           else if (orientation.equals(IconOverlay.s_ORIENTATION_WEST)) {
              if (xOffset  < extraLeft) {
                  extraLeft = xOffset;
              } else if ( ( (xOffset - extent.width) + iconWidth) > extraRight ) {
                  extraRight = (xOffset - (extent.width - iconWidth));
              } 
              if ( (yOffset + extent.height/2) - iconHeight/2  < extraTop) {
                  extraTop =  (yOffset + extent.height/2) - iconHeight/2;
              }  else if ((yOffset - extent.height/2) + iconHeight/2  > extraBottom) {
                  extraBottom = (yOffset - extent.height/2) + iconHeight/2;
              }
           }        
      }
                
            //Store the adjusted boundary rect                 
            Rectangle2D.Float modifiedExtent = new Rectangle2D.Float(
                       (extent.x - extraLeft),
                       (extent.y - extraTop),
                       (extent.width + extraLeft - extraRight),
                       (extent.height + extraTop - extraBottom));

            // The boundary must be set before the base layout runs, and drawOverlayShapes later
            // positions the icons from it.
            m_owner.setBoundaryShape(modifiedExtent);
            super.descShape(modifiedExtent);
    }
    
    
    /**
     * Inform layout that the contained shapes have changed
     * @param heightDifference - height difference
     * @param addedShapes - ShapeSet of added shapes
     * @param removedShapes - ShapeSet of removed shapes
     */
  public void reevaluateLayout(float heightDifference, ShapeSet addedShapes, ShapeSet removedShapes) {
    m_internalLayout.reevaluateLayout(heightDifference, addedShapes, removedShapes);
  }
  /**
   * lay out contained shapes given the current extent of the layout
   */
  public synchronized void layoutContents() {
    m_internalLayout.layoutContents();
  }
  
  
  /**
   * Hit test for icon or the internal layout
   * @param hit - The standard diagrammer hit structure.
   * @param tr - Coordinate mapper to transform DP to LP
   * @param rectDP - device point associated with mouse event, where to test
   * @param hitSecondaryShapes - whether secondary shapes such as the icons are tested
   */
  public void hitTestDP(HitTest hit, MRTransform tr, Rectangle2D.Float rectDP, boolean hitSecondaryShapes) {
    
     // Icons are tested only after they have been drawn and only when secondary shapes are
     // requested. An icon hit takes precedence over the internal layout.
     if ( (m_icons != null) && (m_icons.length > 0) && (hitSecondaryShapes) )  {
        Point2D.Float hitPtLP = new Point2D.Float(rectDP.x, rectDP.y);
        // Only the top-left corner of rectDP is tested, in logical coordinates.
        tr.DPtoLP(hitPtLP);
        
        Rectangle2D.Float iconRect = new Rectangle2D.Float();
        for (int counter = 0; counter < m_icons.length; counter++) {
           ImageShape img = m_icons[counter];
           img.getExtent(iconRect);       
           // When icons overlap, the lowest index wins. That index matches m_overlays order, which
           // onIconClicked receives.
           if (iconRect.contains(hitPtLP)) {
               // 12 marks an icon hit
               hit.m_howHit = HitTest.HIT_ICON_ACTION;
               hit.m_iconIndex = counter;
            return;
           }
        }
    }
    
    /**
     * Defer hit test to internal layout manager
     */
    m_internalLayout.hitTestDP(hit, tr, rectDP, hitSecondaryShapes);
  }
  /**
   * Defer mouse up to internal layout
   * @param dme - Event that triggered mouse up
   * @param hit - The standard diagrammer hit structure.
   * @return true, if event has been handled, false otherwise
   */
  public boolean onMouseUp(DiagramMouseEvent dme, HitTest hit) throws Exception {
    return m_internalLayout.onMouseUp(dme, hit);
    
  }
  /**
   * Handle an icon click, otherwise defer mouse down to internal layout
   * @param dme - Event that triggered mouse down
   * @param hit - The standard diagrammer hit structure.
   * @return true, if event has been handled, false otherwise
   */
  public boolean onMouseDown(DiagramMouseEvent dme, HitTest hit) throws Exception {
    
    // This 12 must match the value hitTestDP stores for an icon hit.
    if (hit.getHowHit() == HitTest.HIT_ICON_ACTION) {
       // An icon hit requires the owner to be an IconHandlerShape, otherwise the cast throws.
       return ((IconHandlerShape)this.m_owner).onIconClicked(hit.getIconIndex());
     }
    else {
         return m_internalLayout.onMouseDown(dme, hit);
    }
    
    
  }

  /**
   * Defer tracker event to internal layout
   * @param dte - event that triggered this call
   */
  public void processEvent(DiagramTrackerEvent dte) throws Exception {
    m_internalLayout.processEvent(dte);
  }
  
  /**
   * Store layout propertes into bag
   * @param indo - info bag to which layout should be stored
   */
  public void storeLayout(InfoMap indo) {
    m_internalLayout.storeLayout(indo);
  }
  
  
    
  /**
   * Draw ourself
   * @param dc - drawing context into which we'll draw
   * @param includeGrabLabels - not used
   */
  private void draw(DrawingContext dc, boolean includeGrabLabels) {
         // includeGrabLabels is ignored, so thumbnail and normal drawing are identical. The icons
         // are drawn only by drawOverlayShapes.
         m_internalLayout.draw(dc);
  }
  
   /**
    * Draw overlap shapes over the rest of the Diagram Node layout
    * @param dc drawing context
    */
   @Override
   public void drawOverlayShapes( DrawingContext dc )
   {
           //draw icons on top of shape
          m_icons = new ImageShape[m_overlays.length];
          // The icons are rebuilt on every overlay draw, so hit testing uses the extents from the
          // latest draw.
          for (int i = 0; i< m_overlays.length; i++) {
                  m_icons[i] = new ImageShape(m_owner);
                  if (m_icons[i] != null) {
                    m_icons[i].setDisplayProperty("image", new InfoTuple(m_overlays[i].getIconElementRef(), null));
                  }
                  m_icons[i].notifyChange();
                  Shape outerShape = m_owner.getBoundaryShape();
                  // The cast relies on the boundary being a Rectangle2D.Float, as descShape sets
                  // it, whose getBounds2D returns the same type.
                  Rectangle2D.Float bounds = (Rectangle2D.Float)outerShape.getBounds2D();
                  MRDimension offset = m_icons[i].calcNaturalSize(new MRDimension());
                  String orient = m_overlays[i].getOrientation();
                  
                  // An associated internal shape replaces the boundary as the reference rectangle
                  // for this icon.
                  if (m_overlays[i].getAssociatedInternalShape() != null) {
                    bounds = m_overlays[i].getAssociatedInternalShape().getExtent(new Rectangle2D.Float());
                  }
                  
                  float xOffset = m_overlays[i].getXOffset();
                  float yOffset = m_overlays[i].getYOffset();
                  
                  // This centred position remains for center or any unmatched orientation. Offsets
                  // are not applied to it.
                  float newXPos = (bounds.x + bounds.width/2) - offset.width/2;
                  float newYPos = (bounds.y + bounds.height/2) - offset.height/2;
                  
                  if (orient.equals(IconOverlay.s_ORIENTATION_NORTHEAST)) {
                        // E.g. bounds x 0, width 100 and a 16-wide icon with xOffset 0 gives x 84,
                        // flush with the right edge.
                        newXPos = (bounds.x + bounds.width + xOffset) - offset.width;
                        newYPos = bounds.y + yOffset;
                  }
                  else if (orient.equals(IconOverlay.s_ORIENTATION_NORTHWEST)) {
                      newXPos = bounds.x + xOffset; 
                      newYPos = bounds.y + yOffset;
                  }
                   else if (orient.equals(IconOverlay.s_ORIENTATION_SOUTHEAST)) {
                      newXPos = (bounds.x + bounds.width + xOffset) - offset.width;
                      newYPos = (bounds.y + bounds.height + yOffset) - offset.height;
                  }
                  
                  else if (orient.equals(IconOverlay.s_ORIENTATION_SOUTHWEST)) {
                      newXPos = bounds.x + xOffset;
                      newYPos = (bounds.y + bounds.height + yOffset) - offset.height;
                  }
                  
                  else if (orient.equals(IconOverlay.s_ORIENTATION_NORTH)) {
                      newXPos = (bounds.x + bounds.width/2) - offset.width/2 + xOffset;
                      newYPos = bounds.y + yOffset;
                  }
                  
                 else if (orient.equals(IconOverlay.s_ORIENTATION_EAST)) {
                      newXPos = (bounds.x + bounds.width ) - offset.width + xOffset;
                      newYPos = (bounds.y + bounds.height/2) - offset.height/2 + yOffset;
                  }
                 else if (orient.equals(IconOverlay.s_ORIENTATION_SOUTH)) {
                      newXPos = (bounds.x + bounds.width/2 ) - offset.width/2 +  xOffset;
                      newYPos = (bounds.y + bounds.height) - offset.height + yOffset;
                  }
                  
                 else if (orient.equals(IconOverlay.s_ORIENTATION_WEST)) {
                      newXPos = bounds.x + xOffset;
                      newYPos = (bounds.y + bounds.height/2 ) - offset.height/2 +  yOffset;
                  }
                  
                  m_icons[i].setExtent(new Rectangle2D.Float(newXPos, newYPos, offset.width, offset.height));
                  // The icon is drawn with no view context.
                  ViewContext vc = null;
                  m_icons[i].draw(dc, vc);
          }
   }

  /**
   * Draw with details removed so that the shape can be seen as
   * a zoomed out view of the Diagram.
   * @param dc the drawing context
   */
  public void drawAsThumbnail(DrawingContext dc) {
    draw(dc, false);
  }  
  
  /**
   * Draw as a normal image
   * @param dc - drawing context into which we'll draw
   */
  public void draw(DrawingContext dc) {
      draw(dc, true);
  }
  /**
   * draw shadow for where we are
   * @param dc - drawing context into which we'll draw
   */
  public void drawShadow(DrawingContext dc) {
    m_internalLayout.drawShadow(dc);
  }
  /**
   * draw grab bars
   * @param dc - drawing context into which we'll draw
   */
  public void drawGrabBars(DrawingContext dc) {
    m_internalLayout.drawGrabBars(dc);
  }
  /**
   * @return an action step that will allow resize of the contained shapes
   */
  public ActionStep getResizeActionStep() {
    return m_internalLayout.getResizeActionStep();
  }
  
}
