package oracle.bm.baseactivitymodel.shape;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.ActionLog;
import oracle.bm.diagrammer.ActionStep;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.PropertyChanger;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.event.DiagramTrackerEvent;
import oracle.bm.diagrammer.event.ShapeChangeEvent;
import oracle.bm.diagrammer.shape.TextShape;
import oracle.bm.diagrammer.track.RectangularTracker;
import oracle.bm.diagrammer.util.GraphicalProperties;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.render.geom.MRTransform;
import oracle.ide.util.Assert;

/**
 * Provides common implementation for external text shapes which can be mouse-dragged in order to change their size.
 * Note that mouse resizing cause modification of the maximum label width field and hence could change the way that
 * the actual text will look like in the corresponding text shape. 
 */
public abstract class AMExternalTextShape extends TextShape implements PropertyChanger
{
  /**
   * Constructor with an InfoMap from storage and graphical property delegate
   **/
  public AMExternalTextShape( InfoMap rootNode, GraphicalProperties  delegate)
  {
    super(rootNode, delegate);

    setIsDragable(true);
    setBorder(3.0f);
  }

  /**
   * Constructor with a graphical property delegate
   */
  public AMExternalTextShape( GraphicalProperties delegate)
  {
    super(delegate);

    setIsDragable(true);
    setBorder(3.0f);
  }


  /**
   * Setter for max label width property
   */
  protected abstract void setMaxLabelWidth( float maxLabelWidth);
  
  /**
   * Checks if the resize strip at the right edge of this shape is hit by the given rectangle
   * @param tr L->D transform for the view
   * @param rectDP device rectangle at which cursor was hit
   * @return <CODE>HitTest</CODE> object if the device point is at the resize strip, otherwise <CODE>null</CODE>
   *
   */  
  public HitTest hitTestDP( MRTransform tr, Rectangle2D.Float rectDP)
  {
    // The strip starts 1 device unit inside the right edge and is 3 units wide. Example: x=100,
    // width=50 gives a strip from 149 to 152.
    Rectangle2D.Float extent = getExtent( new Rectangle2D.Float());
    
    tr.LPtoDP(extent);
    extent.x += extent.width - 1.0f;
    extent.width = 3.0f;

    // Only the top-left corner of the query rectangle is tested.
    if( extent.contains(new Point2D.Float( rectDP.x, rectDP.y)))
    {            
	return new HitTest( this, HitTest.HIT_INTERNAL_GRAB, HitTest.HIT_RIGHT);
    }
    
	    return null;
    }

  // Mouse event processing
  /**
     * Receives notification that the mouse button has been pressed.
   * Starts a resize tracker when the resize strip is hit, otherwise calls the super.
   * @param event the mouse event
   * 
   **/
  
  public boolean onMouseDown( DiagramMouseEvent event) throws Exception
  {
    HitTest hit;
     
    hit = event.getHitTest( event.getView().getFontReadable());
    
    // How-hit 1 is the resize strip reported by hitTestDP above.
    if( hit.getHowHit() == HitTest.HIT_INTERNAL_GRAB)
    {
      DiagramView view = event.getView();
      Rectangle2D.Float rectExtent = getExtent(new Rectangle2D.Float());
      view.getTransform().LPtoDP(rectExtent); 

        try
        {
	  // The tracker works in device coordinates. Its free-movement flag is the opposite of grid
	  // snapping, and the where-hit code tells it which edge is being dragged.
	  view.getStack().push( new RectangularTracker( view.getStack(), 
                                                     !view.getDoc().isGridSnapOn(),
	      					             rectExtent.x, rectExtent.y,
						             rectExtent.width, rectExtent.height,
						             RectangularTracker.SHAPE_TRACKER, 
                                                     hit.getWhereHit())); 
        }
        catch(Exception ex)
        {
	  ex.printStackTrace();
        }
            // The press counts as handled even if starting the tracker failed.
            return true;
    }
    return super.onMouseDown(event);
  }
      
      public void processEvent(DiagramTrackerEvent die) throws Exception
    {
	if (die.isConsumed()) { return; } 

    int nCode = die.getState();
    // State 1 with a rectangle is the tracker's final result.
    if (nCode == 1 && die.getObject() != null)
    {
            Rectangle2D.Float rectPick = (Rectangle2D.Float)die.getObject();     
        DiagramView view = die.getView();

            // Converts the rectangle in place from device to logical coordinates before it is
            // applied.
            view.getMouseTransform().DPtoLP(rectPick);
            setExtentWithUndo(rectPick, view);
        // Consumed so no other handler applies the same resize.
        die.consume();
        }
    }


      private void setExtentWithUndo(Rectangle2D.Float rectLP, DiagramView view)
    {
        Object endExtent;
    Diagram doc = view.getDoc();
      ActionLog log = doc.getActionLog();
      ActionStep step = getActionStep(ACTION_STEP_RESIZE);
      // The old extent is captured before anything changes, so undo can restore it.
      step.storeUndoRequirements();

        Rectangle2D.Float rectExtentOld = getExtent(new Rectangle2D.Float());
        // An unchanged extent exits before any transaction starts, so nothing is logged.
        if (MRGeomUtils.equalsByValue(rectExtentOld, rectLP)) { return; } 

      // ensure not too small
      if(rectLP.width < 10.0f) rectLP.width = 10.0f;
        setMaxLabelWidth( rectLP.width);

    setExtent( rectLP);
     
    doc = getDocument();
    // Without a document the new extent stays, but no undo step is recorded.
    if( doc == null) return;
      
    log.startTransaction( "Label resize");
    doc.notifyDocChange(new ShapeChangeEvent( this, this, rectLP, ShapeChangeEvent.UPDATE));

    endExtent = getExtent(new Rectangle2D.Float());
        // The redo state is recorded and the step logged only if the extent really changed after
        // notification. The document is marked modified either way.
        if (!MRGeomUtils.equalsByValue( rectExtentOld, (Rectangle2D.Float) endExtent))
      {
        step.storeRedoRequirements();

        log.addActionStep( step);
      }

      log.endTransaction();

        doc.markModified(true);
    }

  public Object getProperty(String property) throws IllegalArgumentException
  { 
    if( property.equals("EXTENT"))
    {
      // Returns a new rectangle each time, so callers cannot change the extent through it.
      return getExtent(new Rectangle2D.Float());
    }
    return super.getProperty(property);
  }
  public boolean setProperty(String property, Object value) throws IllegalArgumentException
  { 
    if(property.equals("EXTENT"))
    {
      setExtent((Rectangle2D.Float)value);
      return true;
    }
     return super.setProperty(property,value);
  }
  public ActionStep getActionStep(int type)
  {
    switch(type)
    {
      case 0:
      default:
        // Every type gets a new resize step; the argument does not change the result.
        return new ExternalTextShapeResizeActionStep(this);
    }
  }

    /**
     * Undo and redo apply only if the shape's extent still matches the state they expect, so an
     * extent changed by something else is not overwritten.
     */
    static class ExternalTextShapeResizeActionStep implements ActionStep 
{
    AMExternalTextShape m_shape;
    Rectangle2D.Float m_oldExtent, m_newExtent;

    ExternalTextShapeResizeActionStep(AMExternalTextShape shape)
  {
      m_shape = shape;
  }
  public boolean canRedo()
  {
      // must ensure have not been modified already
      if (!m_oldExtent.equals(m_shape.getExtent(new Rectangle2D.Float()))) { return false; } 
      return true;
  }
  public boolean redo()
  {
    boolean result = true;

      m_shape.setExtent(m_newExtent);
    return result;
  }
  public boolean canUndo()
  {
    // must ensure have not been modified already
      if(!m_newExtent.equals(m_shape.getExtent(new Rectangle2D.Float()))) { return false; } 
      return true;
  }
  public boolean undo()
  {
        boolean result = true;

      m_shape.setExtent(m_oldExtent);
    return result;
  }
  public String toString()
  {
    return getClass().getName();
  }
  // user actions
  public void storeUndoRequirements()
  {
      m_oldExtent = m_shape.getExtent(new Rectangle2D.Float());
  }
  public void storeRedoRequirements()
  {
        m_newExtent = m_shape.getExtent(new Rectangle2D.Float());
  }
  public void performPostUndoRedoOperation()
  {
      try 
      {
          // A failed notification is logged, and the layout is still invalidated.
          m_shape.notifyChange();
      } 
      catch( Exception e) 
      {
          Assert.printStackTrace( e);
      }
      m_shape.invalidateLayout();
  }
}
}
