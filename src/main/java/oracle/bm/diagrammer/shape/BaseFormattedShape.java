package oracle.bm.diagrammer.shape;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.util.GraphicalProperties;
import oracle.bm.render.DrawingContext;

/**
 * BaseFormattedShape
 * 
 *  Base implementation of a formatted shape.
 */
public abstract class BaseFormattedShape extends BaseDiagramShape
  implements FormattedShape
{
  /**
   * record whether we should stick to the natural size of the contained markup
   */
  protected boolean m_maintainNaturalSize;

  public BaseFormattedShape( final GraphicalProperties    delegate,
                                    final ElementReference       primaryElement,
                                    final int                    supportedProperties)
  {
    super( delegate, primaryElement, supportedProperties );
    
    // Each constructor ORs in this bit after super, keeping the bits the base class set.
    setTypeMask( getTypeMask() | 0x200 );
    
    // Shapes start free to size away from their markup's natural size.
    m_maintainNaturalSize = false;
  }

  public BaseFormattedShape( final GraphicalProperties    delegate,
                                    final ElementReference       primaryElement)
  {
    super( delegate, primaryElement);
    
    setTypeMask( getTypeMask() | 0x200 );
    
    m_maintainNaturalSize = false;
  }

  public BaseFormattedShape(final InfoMap             rootNode,
                                   final GraphicalProperties delegate)
  {
    super( rootNode , delegate);
    
    setTypeMask( getTypeMask() | 0x200 );
    
    m_maintainNaturalSize = false;
  }
  
  /**
   * Draw a link for a data slot that displays properties from a diagram element, if required.
   * 
   * @param dc The drawing context
   * @param slot The data slot to draw.
   */
  protected void drawLinkForDataSlotIfRequired ( final DrawingContext dc, final DataSlot slot )
  {
    // draw a link when dc is used for Javadoc search 
    if ( slot != null 
    && dc.isRenderingLinks() 
    && slot.getRegisteredElement() != null )
    {
      // A link is drawn only when the rendering context wants links, the slot has a registered
      // element, and that element supplies a path.
      final Object path = slot.getRegisteredElement().getPathForJavaDoc( slot, dc );
      
      if ( path != null )
      {
        // The link area is the slot's own extent, not the whole shape.
        dc.drawLink( slot.getExtent(new Rectangle2D.Float()),
                     path,
                     slot.getRegisteredElement().getTargetForJavaDoc( slot, dc ));
      }
    }
  }
  
  /**
   * Override the default impl to do nothing. 
   * 
   * We need the caller to invoke the actual code on the DataSlot.
   * 
   * @see oracle.bm.diagrammer.shape.BaseDiagramShape#drawGrabBars(oracle.bm.render.DrawingContext)
   */
  public void drawGrabBars( final DrawingContext dc )
  {
    // do nothing, the caller to do it now.
  }
  
  /**
   * Checks up on whether this data should attempt to honour the markup size
   * 
   * @return true, if markup size honoured
   */
  public boolean maintainNaturalSize()
  {
    return m_maintainNaturalSize;
  }
  
  /**
   * Allows you to decide whether this should attempt to honour the markup size
   * 
   * @param flag whether the natural size is maintained
   */
  public void setMaintainNaturalSize( final boolean flag )
  {
    m_maintainNaturalSize = flag;
  }
  
  /**
   * Allows the change the extent of this shape regardless to whether it is stuck within the
   * parent.
   * 
   * @param sizeLP the new desired extent frame
   */
  public void setExtentFixed( final Rectangle2D.Float sizeLP )
  {
    // Delegates straight to setExtent with the same rectangle.
    setExtent( sizeLP );
  }
  
  /**
   * Get the internal path which is contained within the shape, which in this case is the path
   * of the shape itself
   * 
   * @returns the internal path
   */
  public Shape getInternalPath()
  {
    // Returns a fresh copy of the extent, so callers may alter it freely.
    return getExtent( new Rectangle2D.Float() );
  }
  
  /**
   * Deteremines whether this shape tool is currently being moved.
   * 
   * @return whether the shape is currently being moved
   */
  public boolean isMoving()
  {
    // Always reports false, even during a drag.
    return false;
  }
}
