/*
 * Declares what a diagram view must provide: the diagram and its shape contents, a drawing
 * context, and viewport transforms for painting and for mouse input. It also covers highlighting,
 * popup and context-menu handling, palette resets, sticky mode, publishing the diagram as an
 * image, and device-space hit testing. It joins the update, popup, selection, stack and lock
 * contracts of its parent interfaces. Its constants fix the size and colour of the grab bars.
 */
package oracle.bm.diagrammer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.net.URL;
import java.util.Map;

import javax.swing.Icon;

import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.ui.PopupMenuHolder;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.diagrammer.util.ViewContext;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRViewportTransform;

public interface DiagramView extends UpdateView, PopupMenuHolder, SelectionView, StackView, LockableView
{
  /**
   * Grab-bar sizes in pixels, where the radius is half the size; the MIN_DP_ set below holds the
   * same three values, so either set gives equal bars.
   */
  static final int GRAB_BAR_RADIUS = 2;
  static final int GRAB_BAR_SIZE = 4;
  static final int GRAB_BAR_PIXELS = 5;

  static final int MIN_DP_GRAB_BAR_RADIUS = 2;
  static final int MIN_DP_GRAB_BAR_SIZE = 4;
  static final int MIN_DP_GRAB_BAR_PIXELS = 5;
  
  /**
   * A mid grey of RGB 123, 125, 123, shared by every implementation because interface fields are
   * static and final.
   */
  static final Color GRAB_BAR_COLOR = new Color(123, 125, 123);
  
  Diagram getDoc();
  ShapeSet getContents();
  DrawingContext getDC();

  MRViewportTransform getTransform();
  MRViewportTransform getMouseTransform();
  /**
   * Overload that takes a float factor; how the factor changes the mouse transform is left to each
   * implementation.
   */
  MRViewportTransform getMouseTransform(float nFactor);
  Rectangle getInPlaceEditBounds();

  ShapeSet getHighlightSet();
  boolean isSimpleHighlightingOn();
  void setSimpleHighlighting(boolean boolSimpleOn);

  Point2D.Float getPointWithOffset(Point2D.Float pointUnit);
  Point2D.Float getPointOffset(Point2D.Float pointUnit);

  void onPopupTrigger(DiagramMouseEvent event);
  // removes popup menu, if any.
  void hidePopupMenuIfNecessary();

  void onShapeAdded(int nShapeIndex);
  /**
   * Overload with a flag for a shape added while a page is being added.
   */
  void onShapeAdded(int nShapeIndex, boolean boolAddingPage);
  void resetPalette(boolean boolUnconditional);
  void resetPalette();

  void notifyRedactHappened();
  
  boolean isStickyMode();
  void setStickyMode(boolean boolSticky);

  void beepErr(String sMsg);

  ActionLog getActionLog();
  Component getDrawingPanel();
  Frame getParentFrame();

  int provideCursor(DiagramMouseEvent event);

  ViewContext getViewContext();

  void invokeStraighten(boolean boolHorz, boolean boolVert);
  void drawExtras(DrawingContext dc);
  boolean getFontReadable();
  // methods for publish interface

  MRDimension publishDiagram(URL urlImageLocation, Map mapImageCreationParams) throws Exception;
  
  //------------------------------------
  // methods for handling the context mouse menu
  void setContextMouseMenuShowing(DiagramMouseEvent evt, boolean isShowing);
  /**
   * Paired with setContextMouseMenuShowing, which records the triggering mouse event together with
   * the showing state.
   */
  boolean isContextMouseMenuShowing ();
  DiagramMouseEvent getLastContextMouseEvent ();
  //------------------------------------
  void processShow(InfoMap[] show);
  //------------------------------------
  void setWaterMark(String name);
  void setOverlayIcon(Icon icon);

  //--------------------------------------
  // This function returns hit info for DP
  HitTest hitTestDP(Point2D.Float p, RegisteredShape rs, boolean boolDP);
    
  // This function returns hit info for DP
  HitTest hitTestDP(Point2D.Float p, RegisteredShape rs, ShapeSet shapes, boolean boolDP);

}
