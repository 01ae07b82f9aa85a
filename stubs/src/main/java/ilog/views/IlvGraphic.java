// Stand-in for the graph library's graphic object base class.
package ilog.views;

/**
 * A graphic object held by a manager. It has a bounding box in manager coordinates and can be
 * moved.
 */
public abstract class IlvGraphic
{
  private IlvManager m_bag;

  /** Returns the bounding box in manager coordinates. */
  public IlvRect boundingBox()
  {
    return boundingBox(null);
  }

  /** Returns the bounding box transformed by t (null for none). */
  public abstract IlvRect boundingBox(IlvTransformer t);

  /** Moves the graphic by the given distances. */
  public abstract void translate(float dx, float dy);

  /** Moves the graphic so its bounding box starts at (x, y). */
  public void move(float x, float y)
  {
    IlvRect r = boundingBox();
    translate(x - r.x, y - r.y);
  }

  /** The manager holding this graphic, or null. */
  public IlvManager getGraphicBag()
  {
    return m_bag;
  }

  void setGraphicBag(IlvManager bag)
  {
    m_bag = bag;
  }

  /** Applies t (null for none) to a copy of the rectangle. */
  protected static IlvRect transformed(IlvRect r, IlvTransformer t)
  {
    IlvRect copy = new IlvRect(r.x, r.y, r.width, r.height);
    if (t != null)
    {
      t.boundingBox(copy);
    }
    return copy;
  }
}
