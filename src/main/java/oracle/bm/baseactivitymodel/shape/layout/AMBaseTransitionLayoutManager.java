/*
 * Lays out and handles input for a transition edge's one label shape, held under the role
 * "srcWithershins". layoutContents sizes the label from its natural size and places it at the
 * transition's label point plus its offset. hitTestDP tests only that label and marks a plain
 * label hit as HIT_OTHER_ELEMENT on the edge, which onMouseDown turns into a move of the label on
 * a single click. Tracker events are ignored.
 */
package oracle.bm.baseactivitymodel.shape.layout;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import oracle.bm.baseactivitymodel.shape.AMBaseTransition;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.event.DiagramTrackerEvent;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.FormattedShape;
import oracle.bm.diagrammer.shape.layout.BaseEdgeLayoutManager;
import oracle.bm.diagrammer.track.MoveTracker;
import oracle.bm.diagrammer.util.BaseShapeSet;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRTransform;

public class AMBaseTransitionLayoutManager extends BaseEdgeLayoutManager
{
  public AMBaseTransitionLayoutManager(DiagramEdge owner)
  {
    super( owner );
  } // AMBaseTransitionLayoutManager ctor

    /**
     * The label's width is its natural width plus 6, capped at getMaxLabelWidth, and its height is
     * the natural height. Example: a natural width of 80 gives 86, and with a maximum of 60 the
     * width becomes 60.
     */
    public synchronized void layoutContents()
    {
        // Nothing is done when the label is absent or hidden, so its extent stays as it was.
        FormattedShape label = (FormattedShape)m_owner.getShape("srcWithershins");
        if (label != null && label.isVisible()) {
            MRDimension dLabel = new MRDimension();        
            label.calcNaturalSize(dLabel);      
            dLabel.width += 6.0f;
            float maxLabelWidth = ((AMBaseTransition)m_owner).getMaxLabelWidth();
            if ( dLabel.width > maxLabelWidth )
            {
                dLabel.width = maxLabelWidth;
            }
                        
            // The label's top-left corner is the label point moved by the offset: point (100,50)
            // with offset (10,-20) puts it at (110,30).
            Point2D.Float pt = ((AMBaseTransition)m_owner).getLabelPointToOffset();       
            MRDimension dOffset = ((AMBaseTransition)m_owner).getOffset();                  
            if(dLabel != null)
            {
                Rectangle2D.Float extentLP = new Rectangle2D.Float();  
                extentLP.x = pt.x + dOffset.width;
                extentLP.y = pt.y + dOffset.height;
                extentLP.width = dLabel.width; //note: may be too big, wrapping would help; maybe 
                extentLP.height = dLabel.height; //enclose label shape in clipping region
                label.setExtent (extentLP);                  
            }
        }
    }

  public void processEvent(DiagramTrackerEvent dte)
  {
    // tracker events are ignored by this layout manager
  } // processEvent

  public boolean onMouseDown(DiagramMouseEvent dme, HitTest hit) throws Exception
  {
    boolean bResult = false;

    // Only a single click that hitTestDP classified as a label body hit starts a move; double
    // clicks and grab-handle hits fall through and return false.
    if ( dme.getClickCount() == 1  &&
         hit.getHowHit() == HitTest.HIT_OTHER_ELEMENT )
    {
                        // The move set holds just the label, so the tracker drags the label rather
                        // than the edge.
                        ShapeSet ss = new BaseShapeSet();
                        
                        FormattedShape label = (FormattedShape)m_owner.getShape("srcWithershins");  
                        ss.addShape(label);                        
      
      // A single click on the label drags the label.
      dme.getView().getStack().push( new MoveTracker( dme.getView().getStack(),
          true,
                                                     hit.getElementContainer(),
                                                     hit.getElement(),
                                                     dme.getX( ),
                                                     dme.getY( ),
                                                     ss,
                                                     dme.getModifiersEx() ) );

      // True reports the press as consumed.
      bResult = true;
    }

    return bResult;
  } // onMouseDown

    /**
     * Only the label is tested; if it is missing, hidden or not hit, the hit object is left
     * untouched.
     */
    public void hitTestDP( HitTest hit,
                         MRTransform tr,
                         Rectangle2D.Float rectHitDP,
                         boolean fIncludeInternalShapes )
  {
                 FormattedShape label =(FormattedShape)m_owner.getShape("srcWithershins");
                if (label != null && label.isVisible()) {                        
                    HitTest subHit = label.hitTestDP( tr, rectHitDP, fIncludeInternalShapes ) ;
                    if ( subHit != null )
                    {
                      // A hit on one of the label's grab handles is passed through with the label
                      // as the shape, so it is treated as a grab of the label.
                      if ( subHit.getHowHit() == HitTest.HIT_INTERNAL_GRAB )
                      {
                        hit.m_shape = subHit.getShape();
                        hit.m_howHit = HitTest.HIT_INTERNAL_GRAB;
                        hit.m_whereHit = subHit.getWhereHit();
                        return;
                      }
                      else
                      {
                        // Any other label hit is reported as the edge itself, with
                        // HIT_OTHER_ELEMENT and no location; this is the case onMouseDown turns
                        // into a label move.
                        hit.m_shape = m_owner;
                        hit.m_howHit = HitTest.HIT_OTHER_ELEMENT;
                        hit.m_whereHit = HitTest.HIT_NONE;
                        return;
                      }
                    }
                }

  } // hitTestDP

} // class AMBaseTransitionLayoutManager
