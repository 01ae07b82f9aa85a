package oracle.bm.diagrammer.shape;

import java.awt.Component;
import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoTuple;
import oracle.bm.data.resolve.ImageHelper;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.util.GraphicalProperties;
import oracle.bm.diagrammer.util.ViewContext;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.MRImage;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRTransform;
import oracle.bm.util.alert.CWException;

/**
 * Diagram shape for miscellaneous image files.
 */
public final class ImageShape extends BaseFormattedShape implements Cloneable
{
  /**
   * Display property key whose tuple supplies both the image reference and the tooltip text.
   */
  public static final String s_ICON = "image";

  /**
   * Indents, image and tooltip are transient and are rebuilt by notifyChange and evaluateExtents;
   * m_extentShown is not transient.
   */
  private transient float m_indentX = 0;
  private transient float m_indentY = 0;
  private boolean m_extentShown = false;
  private transient MRImage m_image;
  private transient MRDimension m_imageSize;
  private transient String m_toolTip = null;

  /**
   * Constructor for ImageShape()
   * 
   * @param delegate
   */
  public ImageShape(GraphicalProperties delegate)
  {
    super(delegate, ElementReference.createElementReference("ImageShape", "IMAGE"));
    // Placeholder size until notifyChange reads the real image size.
    m_imageSize = new MRDimension(32, 32);
    setMaintainNaturalSize(true);
    notifyChange();
  }

  /**
   * Constructor for ImageShape() from a stored root node.
   * 
   * @param rootNode
   * @param delegate
   */
  public ImageShape(InfoMap rootNode, GraphicalProperties delegate)
  {
    super(rootNode, delegate);
    m_imageSize = new MRDimension(32, 32);
    setMaintainNaturalSize(true);
  }

  /**
   * Initialize this shape after creation. If onCreate is true, this shape is being created from scratch for the first time. Whatever applies to the
   * onCreate event should be done here. If onAddToDiagram is true, this shape is being added to a diagram. Do any work that's releated to running on a
   * diagram. For example, if the shape is "anchored" to other shapes, then when being created, add those "anchor to" shape references and isssue a
   * addDataChangedListener call. Then, set the anchor field to true so proper serialization will take place.
   * 
   * @param onCreate
   * @param onAddToDiagram
   */
  @Override
  public void initShape(boolean onCreate, boolean onAddToDiagram) throws CWException
  {
    super.initShape(onCreate, onAddToDiagram);
    try
    {
      notifyChange();
    }
    catch (Exception e)
    {
      oracle.bm.util.alert.Util.throwException(e);
    }
  }

  @Override
  public Object getToolTipText(Point2D.Float pointLP, boolean getSecondaryShapeToolTip)
  {
    return m_toolTip;
  }

  /**
   * Sets whether the base shape is drawn around the image.
   */
  public final void setExtentShown(boolean b)
  {
    m_extentShown = b;
  }

  public final boolean isExtentShown()
  {
    return m_extentShown;
  }

  /**
   * Keeps the horizontal centre and top edge of the requested extent but always forces the size to
   * the image size. Example: x=10, width=100 with a 32x32 image gives x=10+50-16=44, width 32,
   * height 32.
   */
  @Override
  public void setExtentFixed(Rectangle2D.Float sizeLP)
  {
    // maintain center of object regardless of size changes
    setExtent(new Rectangle2D.Float(sizeLP.x + sizeLP.width / 2 - m_imageSize.width / 2, sizeLP.y, m_imageSize.width, m_imageSize.height));
  }

  public boolean canBeCurrentEditShape()
  {
    return false;
  }

  public final MRDimension calcNaturalSize(MRDimension sizeLP)
  {
    sizeLP.width = m_imageSize.width;
    sizeLP.height = m_imageSize.height;
    return sizeLP;
  }

  @Override
  public MRDimension calcMinimumSize(MRDimension sizeLP)
  {
    return calcNaturalSize(sizeLP);
  }

  public final boolean isClipped()
  {
    Rectangle2D.Float ext = getExtent(new Rectangle2D.Float());
    // True when the image is wider or taller than the extent.
    return m_imageSize.width > ext.width ? true : m_imageSize.height > ext.height;
  }

  /**
   * Reports the combined result of both axes, not the vertical axis alone.
   */
  public boolean isClippedVertically()
  {
    return isClipped();
  }

  /**
   * Reports the combined result of both axes, not the horizontal axis alone.
   */
  public boolean isClippedHorizontally()
  {
    return isClipped();
  }

  /**
   * Will return outline or icon shape of this object. Use when no hit testing will be needed.
   */
  @Override
  public Shape getInternalPath()
  {
    // Relies on m_image having been set by notifyChange.
    Rectangle2D.Float ext = getImageExtent();
    return m_image.getOutline(ext.x, ext.y, ext.width, ext.height);
  }

  /**
   * Draw this shape.
   * 
   * @param dc
   * @param dpc
   */
  public final void draw(DrawingContext dc, ViewContext dpc)
  {
    // The base shape is drawn first so the image paints over it.
    if (m_extentShown)
    {
      super.draw(dc, dpc);
    }
    Rectangle2D.Float t_ext = getImageExtent();
    // An empty or negative extent draws no image.
    if (t_ext.width <= 0 || t_ext.height <= 0)
    {
      return;
    }
    if (m_image != null)
    {
      dc.drawImage(m_image, t_ext.x, t_ext.y, t_ext.width, t_ext.height);
    }
    else
      System.err.println("[No image?]");
  }

  /**
   * Will adjust image extent to smallest rectangle possible containing this images full bitmap at the given location without scaling.
   */
  private Rectangle2D.Float getImageExtent()
  {
    // Offsets by the centring indents and clips to the extent without enlarging. Example: a 100x20
    // extent with a 32x32 image gives 32 wide and 20 high.
    Rectangle2D.Float t_ext = getExtent(new Rectangle2D.Float());
    t_ext.x += m_indentX;
    t_ext.y += m_indentY;
    t_ext.width = m_imageSize.width > t_ext.width ? t_ext.width : m_imageSize.width;
    t_ext.height = m_imageSize.height > t_ext.height ? t_ext.height : m_imageSize.height;
    return t_ext;
  }

  /**
   * Draws a thumbnail representation of this shape. Default is to simply call draw.
   * 
   * @param dc
   */
  public void drawAsThumbnail(DrawingContext dc)
  {
    ViewContext vc = null;
    draw(dc, vc);
  }

  public final void notifyChange()
  {
    InfoTuple t_it = (InfoTuple) getDisplayProperty(s_ICON);
    ElementReference elemRef;
    if (t_it == null)
    {
      elemRef = null;
    }
    else
    {
      elemRef = t_it.getElementReference();
    }
    m_image = null;
    if (elemRef != null)
    {
      m_image = (MRImage) elemRef.getElementReferenced();
    }
    // With no referenced image, the default image is used at a fixed 32x32.
    if (m_image == null)
    {
      m_image = ImageHelper.s_defaultImage;
      m_imageSize.width = 32;
      m_imageSize.height = 32;
    }
    else
    {
      Component comp = null;
      if (comp != null)
      {
        comp = getDiagram().getApplicationContext().getParentFrame();
      }
      // Writes the image's preferred size into m_imageSize in place.
      m_image.getPreferedDimensions(m_imageSize);
    }
    if (t_it != null)
    {
      m_toolTip = (String) t_it.getObject();
    }
    else
    {
      m_toolTip = null;
    }
  }

  /**
   * Calculates the indents that center the image within this shape's extent.
   */
  public final void evaluateExtents()
  {
    // Loads the image lazily when extents are evaluated before any notifyChange.
    if (m_image == null)
    {
      notifyChange();
    }
    if (m_image == null)
    {
    }
    Rectangle2D.Float t_ext = getExtentStorage();
    // Centres the image on each axis. Example: extent width 100, image 32 gives indentX 34. An
    // image as large as the extent, or larger, gets indent 0.
    if (m_imageSize.width < t_ext.width)
      m_indentX = (t_ext.width - m_imageSize.width) / 2;
    else
      m_indentX = 0;
    if (m_imageSize.height < t_ext.height)
      m_indentY = (t_ext.height - m_imageSize.height) / 2;
    else
      m_indentY = 0;
  }

  @Override
  public HitTest hitTestDP(MRTransform xform, Rectangle2D.Float rectDP, boolean hitSecondaryShapes)
  {
    // This shape is never hit.
    return null; // not edit enabled
  }

  public final boolean validate() throws Exception
  {
    // Indents are recomputed only after base validation succeeds.
    if (super.validate())
    {
      evaluateExtents();
      return true;
    }
    return false;
  }

  @Override
  public boolean isGrabbable(int slotNumber)
  {
    // No slot ever shows grab bars, and setGrabbable ignores changes.
    return false; // for no grab bars
  }

  @Override
  public void setGrabbable(int slotNumber, boolean b)
  {
  }
}
