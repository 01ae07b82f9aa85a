package oracle.bm.diagrammer.shape;

import java.awt.Color;

import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.shape.helper.ConnectionPoint;
import oracle.bm.render.MRFont;
import oracle.bm.render.MRFontMetrics;

/**
 * Top level shapes use this interface to provide information needed to render and edit
 * diagram objects.
 */
public interface TopLevelShape
  extends DiagramShape
  {
  /**
   * @return the RegisteredShape used to create this shape
   */
  public RegisteredShape getRegisteredShape();
  
  /**
   * @return return a shape bound to the providing Shape. Used to retrieve extra shapes.
   * 
   * @param name the key used to register the extra shape.
   */
  public DiagramShape getShape(java.lang.String name);
  
  /**
   * Invalidates the layout (causes a relayout).
   */
  public void invalidateLayout();  
  
  /**
   * @return an array of contact points.
   */
  public ConnectionPoint [] getConnectionPoints();
  
  /**
   * Returns the shape fill colour.
   */
  public  Color getFillColor();
  
  /**
   * Returns the shape line colour.
   */
  public  Color getLineColor();
  
  /**
   * This returns the font used for the shape's text.
   */
  public MRFont getFont();
  
  public MRFontMetrics getFontMetrics();

  /**
   * This returns the colour text is drawn in when not selected.
   */
  public  Color getFontColor();
  
  /**
   * This returns the width used for outline lines.
   */
  public  float getLineWidth();
  
  public  int getLineStyle();
  }
