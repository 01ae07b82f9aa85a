package oracle.bm.diagrammer;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JLayeredPane;

import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.render.geom.MRViewportTransform;
import oracle.bm.util.GeomUtils;
import oracle.ide.util.Assert;

/**
 * Base view that maps logical diagram units to device units through m_Transform; subclasses supply
 * the client rectangle, zoom and repaint.
 */
public abstract class DocumentView extends JLayeredPane implements UpdateView, LockableView, DiagrammerConstants
{ 
  protected  Diagram m_docCurrent = null;

  protected  int     m_nMaxScrollDist = 100;
  protected  int     m_nZoomReset = 100;   // normal zoom for snapshot
  protected  int     m_nBorderHundredthInch = 10;

  //zoom extent identifiers
  protected final MRDimension m_szMinScrollUnitsLP = new MRDimension(1e-14f, 1e-14f);
  protected final MRDimension m_szLogLine = new MRDimension(1.0f, 1.0f);
  protected final  MRDimension m_szLogPage = new MRDimension(1.0f, 1.0f);

  protected  MRViewportTransform    m_Transform = new MRViewportTransform();

  //-------------------------------------
  public Diagram getDoc ()
  {
    return m_docCurrent;
  }

  public Rectangle2D.Float getDiagramSize()
  {
    // m_docCurrent starts null, so a diagram must be set before this is called.
    return m_docCurrent.getDiagramSize();
  }

  public MRViewportTransform getTransform ()
  {
    return m_Transform;
  }

  protected void setWindowOrg(float nX, float nY)
  {
    m_Transform.setWindowOrg(nX, nY);
  }

  protected void setWindowExt(float nX , float nY)
  {
    m_Transform.setWindowExt(nX, nY);
  }

  protected void setViewportOrg(float nX, float nY)
  {
    m_Transform.setViewportOrg(nX, nY);
  }

  protected void setViewportExt(float nX, float nY)
  {
    m_Transform.setViewportExt(nX, nY);
  }

  /**
   * Zoom factors are percentages; previous and next zoom and zoomToRectangle keep to this range.
   */
  protected float m_MIN_ZOOM_FACTOR = 2.0f;  //2%
  protected float m_MAX_ZOOM_FACTOR = 3750.0f; //3750%

  /**
  * each window extent  and viewport extent is a point. 
  * Each window ext is defined in logical units and each 
  * viewport ext is defined in dev units.
  * @param nZoomFactor float
  * @param szWindowExt physical size of origin/extent rectangle
  * @param szViewportExt logical size of rectangle
  */
protected void findZoomExtents(float nZoomFactor, MRDimension szWindowExt, MRDimension szViewportExt)
{
  MRDimension szLogicalUnitsPerInch = getZoomResetWindow();
  MRDimension szDeviceUnitsPerInch = getZoomResetViewport();

  // find the reduced ratio of logical to device units in each direction
  int [] RC = GeomUtils.commonDenominator((int)(szLogicalUnitsPerInch.width*100.0f), (int)(szDeviceUnitsPerInch.width*nZoomFactor));
  int [] RC2 = GeomUtils.commonDenominator((int)(szLogicalUnitsPerInch.height*100.0f), (int)(szDeviceUnitsPerInch.height*nZoomFactor));

  // The first element of each result goes to the window extent, the second to the viewport extent.
  szWindowExt.setSize(RC[0], RC2[0]);
  szViewportExt.setSize(RC[1], RC2[1]);

}
/**
 * Returns the previous zoom factor
 * @return float
 */
  protected float getPrevZoomFactor()
  {
    float currentZoomFactor = getCurrentZoomFactor();
    // Each step divides by 1.2, e.g. 100 gives about 83.3, never below the minimum.
    return ((currentZoomFactor/1.2f) > m_MIN_ZOOM_FACTOR) ? (currentZoomFactor/1.2f) : m_MIN_ZOOM_FACTOR;
  }
/**
 * Returns the next zoom factor
 * @return float
 */
  protected float getNextZoomFactor()
  {
    float currentZoomFactor = getCurrentZoomFactor();
    // Each step multiplies by 1.2, e.g. 100 gives 120, never above the maximum.
    return (currentZoomFactor*1.2f < m_MAX_ZOOM_FACTOR)
      ? currentZoomFactor*1.2f
      : m_MAX_ZOOM_FACTOR;
  }
  //--------------------------------------
  // returns the current percentage zoom factor.

/**
 * Returns the current percentage zoom factor, taking the lesser of the
 * factors in the x and y directions.
 * @return float
 */
  public float getCurrentZoomFactor()
  {
  //variable initialization
  MRDimension szLogicalUnitsPerInch = getZoomResetWindow();
  MRDimension szDeviceUnitsPerInch = getZoomResetViewport();
  MRDimension szViewportExt = getTransform().getViewportExt(new MRDimension());
  MRDimension szWindowExt = getTransform().getWindowExt(new MRDimension());

  //find the least zoom factor in x and y directions
  float nCurrentZoomFactor;
  // Per axis, zoom is (viewport ext / device units per inch) / (window ext / logical units per
  // inch) * 100; with both reset sizes at 100 this is viewport ext / window ext * 100, e.g. 3 / 2
  // gives 150. The smaller axis wins.
  if ((szViewportExt.width/szDeviceUnitsPerInch.width)/(szWindowExt.width/szLogicalUnitsPerInch.width)
    < (szViewportExt.height/szDeviceUnitsPerInch.height)/(szWindowExt.height/szLogicalUnitsPerInch.height))
    nCurrentZoomFactor = (szViewportExt.width*100.0f/szDeviceUnitsPerInch.width)/(szWindowExt.width/szLogicalUnitsPerInch.width);
  else
    nCurrentZoomFactor = (szViewportExt.height*100.0f/szDeviceUnitsPerInch.height)/(szWindowExt.height/szLogicalUnitsPerInch.height);

  return nCurrentZoomFactor;
  }

  //---------------------------------------
  public final MRDimension getZoomResetWindow()
  { 
    // A new object each call, so callers may change it; getBorderSizeDP does.
    return new MRDimension(100.0f, 100.0f);
  }

  public final MRDimension getZoomResetViewport()
  { 
    // Equal reset sizes mean one logical unit maps to one device unit at 100% zoom.
    return getZoomResetWindow();
  }
 
  protected void resetViewportOrigin()
  { 
    setViewportOrg(0,0);
  }

  //------------------------------------
  // dimensions are logical units
  protected MRDimension getBorderSizeLP()
  {   
    MRDimension sizeBorder = getBorderSizeDP();
    // The conversion updates sizeBorder in place.
    getTransform().DPtoLP(sizeBorder);
    return sizeBorder;
  }
  //------------------------------------
  // dimensions are device units
  protected MRDimension getBorderSizeDP()
  {
    MRDimension szDeviceUnitsPerInch = getZoomResetViewport();
    // With 100 units per inch and a border of 10 hundredths, this gives 10 device units in each
    // direction.
    szDeviceUnitsPerInch.setSize(szDeviceUnitsPerInch.width*m_nBorderHundredthInch/100.0f, szDeviceUnitsPerInch.height*m_nBorderHundredthInch/100.0f);
    return szDeviceUnitsPerInch;
  }
  //------------------------------------

  protected void setNormalExtents()
  {
    setZoomExtents(m_nZoomReset);
  }
 //------------------------------------ IMPORTANT
  // This function must be overridden in derived classes
  // to apply the given zoom factor
  abstract protected void setZoomExtents(float fExtents);

//------------------------------------ IMPORTANT
  // This function must be overridden in derived classes
  // to get a viewable rectangle for the diagram view           
  abstract protected Rectangle2D.Float getClientRect();

  //----------------------------------------------------
  // Find the largest zoom that fits the given logical rectangle within the
  // client rectangle (less a border) and centre the rectangle therein. The
  // zoom factor is clamped to the allowed range. Rounding errors in
  // logical-device-logical conversion may slightly alter the apparent
  // location and size of the window on repeated calls.
  //
  
  public void zoomToRectangle(Rectangle2D.Float rectLP)
  {
    MRDimension szBorderDP = getBorderSizeDP();

    // set window origin directly from actual rectangles
    setWindowOrg(rectLP.x, rectLP.y);

    // 1 logical unit can be lost, so change the extention 
    setWindowExt((rectLP.width+1.0f)/2.0f,(rectLP.height+1.0f)/2.0f);

    // reset viewport origin
    resetViewportOrigin();

    Rectangle2D.Float rectClientDP = getClientRect();
    Rectangle2D.Float rectAvail = new Rectangle2D.Float(rectClientDP.x,rectClientDP.y,rectClientDP.width,rectClientDP.height);
    //
    // borders
    // apply the border only if the client rectangle is large enough,
    // so that the viewport ext stays positive
    if( (rectClientDP.width/2.0f > szBorderDP.width) && (rectClientDP.height/2.0f > szBorderDP.height))
    {
      MRGeomUtils.grow(rectAvail,-szBorderDP.width,-szBorderDP.height);
    }

    setViewportExt(rectAvail.width/2.0f,rectAvail.height/2.0f);

    // Read after the viewport extent is set, so it reflects the rectangle to fit.
    float nNewZoomFactor = getCurrentZoomFactor();
    MRDimension windowExt = getTransform().getWindowExt(new MRDimension());
    MRDimension viewportExt = getTransform().getViewportExt(new MRDimension());
    // The extents are rebuilt from the unclamped factor; only the value passed to setZoomExtents
    // is clamped.
    findZoomExtents(nNewZoomFactor, windowExt, viewportExt);

    setWindowExt(windowExt.width, windowExt.height);
    setViewportExt(viewportExt.width, viewportExt.height);

    // now set zoom factor explicitly and clamp
    float nFactorMin = m_MIN_ZOOM_FACTOR;
    float nFactorMax = m_MAX_ZOOM_FACTOR;
    if( nNewZoomFactor < nFactorMin )
    {
      nNewZoomFactor = nFactorMin;
    }
    else if( nNewZoomFactor > nFactorMax )
    {
      nNewZoomFactor = nFactorMax;
    }
    setZoomExtents(nNewZoomFactor);

    // centre rectangle
    Rectangle2D.Float rectClientLP = new Rectangle2D.Float(rectClientDP.x,rectClientDP.y,rectClientDP.width,rectClientDP.height);
    // rectClientLP contains {0, 0, clientWidth, clientHeight}
    getTransform().DPtoLP( rectClientLP );

    // E.g. a rectangle 200 wide in a client 300 logical units wide puts the origin 50 units left
    // of rectLP.x.
    float windowOrgX = rectLP.x + (rectLP.width-rectClientLP.width)/2.0f;
    float windowOrgY = rectLP.y + (rectLP.height-rectClientLP.height)/2.0f;
    setWindowOrg(windowOrgX, windowOrgY);

    invalidate( );
  }

  public void moveToPosition(Point2D.Float pointLP)
  {
    centreOnLogicalPosition(pointLP, false);
  }

  //----------------------------------------------------
  // Move so that we are centred on this point, if possible.
  //
  public void centreOnLogicalPosition(Point2D pointLP, boolean boolRestrictRange)
  {   
    // The origin is reset first so the conversions below measure from device origin (0, 0).
    resetViewportOrigin();

    Point2D.Float ptLPNewTopLeftScreen = new Point2D.Float(0,0);
    
    Rectangle2D.Float rectClientDP = getClientRect();
    Rectangle2D.Float rectClientLP = new Rectangle2D.Float(rectClientDP.x,rectClientDP.y,rectClientDP.width,rectClientDP.height);
    getTransform().DPtoLP( rectClientLP );

    // if half of the client size in logical units is out of range,
    // the view cannot be centred on the point

    MRDimension szQtrOfScreenLP = new MRDimension(rectClientDP.width/4.0f,rectClientDP.height/4.0f);
    getTransform().DPtoLP( szQtrOfScreenLP );

    boolean MaximumXExceeded = false;
    boolean MaximumYExceeded = false;

    if((szQtrOfScreenLP.width * 2.0f) >= BMJ_MAX_SIZE_INT)
    {
      MaximumXExceeded= true;
    }

    if((szQtrOfScreenLP.height * 2.0f) >= BMJ_MAX_SIZE_INT)
    {
      MaximumYExceeded= true;
    }

    if((MaximumXExceeded == true) || (MaximumYExceeded == true))
    {
      // zoom to the whole diagram instead
      Rectangle2D.Float rect2DToRectangle = new Rectangle2D.Float(BMJ_MIN_DIAGRAM_POS,BMJ_MIN_DIAGRAM_POS,
        (BMJ_MAX_DIAGRAM_POS - BMJ_MIN_DIAGRAM_POS),(BMJ_MAX_DIAGRAM_POS - BMJ_MIN_DIAGRAM_POS));
      // In this branch the given point is not used.
      this.zoomToRectangle( rect2DToRectangle );
      return;
    }
    else
    {
      // now translate diagram window origin by half of top-left-to-centre vector
      float nWidthClientRect = szQtrOfScreenLP.width * 4.0f;
      float nWidthHalfOfClientRect = nWidthClientRect / 2.0f;
    
      float nHeightClientRect = szQtrOfScreenLP.height * 4.0f;
      float nHeightHalfOfClientRect = nHeightClientRect / 2.0f;

      ptLPNewTopLeftScreen.setLocation
        ((pointLP.getX() - nWidthHalfOfClientRect)
        , (pointLP.getY() - nHeightHalfOfClientRect));
    }

    setWindowOrg(ptLPNewTopLeftScreen.x,ptLPNewTopLeftScreen.y);
  }
  //----------------------------------------------------

  // converts the logical rectangle to device units and updates it
  public final void updateRectLP( Rectangle2D.Float rectLP )
  {
    // A copy is grown so the caller's rectangle is left unchanged.
    Rectangle2D.Float m_rectTemp = 
        new Rectangle2D.Float(rectLP.x,rectLP.y,rectLP.width,rectLP.height);
    // grow rectangle by four logical units before conversion
 
    MRGeomUtils.grow( m_rectTemp, 4.0f, 4.0f );
  
    getTransform().LPtoDP( m_rectTemp);
    updateRectDP(m_rectTemp);
  }

  public abstract void updateRectDP( Rectangle2D.Float rectDP );

  public void updateView()
  { 
    // unlockThisView calls this when the collected union equals s_ALL_DIAGRAM.
    updateRectDP(null);
  }

  private boolean m_viewLocked = false;
  /**
   * This class only clears and reads it; unlockThisView replays it.
   */
  protected Rectangle2D.Float m_lockedUnion = null;  // Rectangle2D. of updateRectDP() calls when locked
  protected static final Rectangle2D.Float s_ALL_DIAGRAM
    = new Rectangle2D.Float(
        BMJ_MIN_DIAGRAM_POS,
        BMJ_MIN_DIAGRAM_POS,
        BMJ_MAX_DIAGRAM_POS-BMJ_MIN_DIAGRAM_POS,
        BMJ_MAX_DIAGRAM_POS-BMJ_MIN_DIAGRAM_POS
      );

  public void lockThisView() throws IllegalStateException
  { 
    // A second lock only logs, then discards any union collected so far.
    if (isThisViewLocked())
      Assert.println("This view is already locked " + this);
    
    m_lockedUnion = null;
    m_viewLocked = true;
  }

  public void unlockThisView()
  {
    // Cleared before the replay so the updates below run on an unlocked view.
    m_viewLocked = false;
    
    // Nothing is redrawn if no update was collected while locked.
    if (m_lockedUnion != null)
    {
      // equals compares coordinates, so only a union covering exactly the full position range
      // triggers a full update.
      if (m_lockedUnion.equals(s_ALL_DIAGRAM))
      {
        updateView();
      }
      else
      {
        updateRectDP(m_lockedUnion);
      }
    }
  }

  public boolean isThisViewLocked()
  { 
    return m_viewLocked;
  }
  //----------------------------------------------------
  public boolean isRemovable(DiagramElement psp)
  {
    return true;
  } // isRemovable()
  //----------------------------------------------------
  public boolean isDeletable(DiagramElement ps) 
  {
    return true;
  }// isDeletable()
    
  //----------------------------------------------------
  public boolean isRemovable(ShapeSet ss, boolean boolDestroy)
  {
    return true;
  }
  //----------------------------------------------------
  public boolean isCuttable(ShapeSet ss)
  {
    // Cutting counts as removal without destruction.
    return isRemovable(ss, false);
  }
} // DocumentView class
