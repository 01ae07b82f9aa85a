/*
 * Holds a mutable width and height; the copy constructor, setSize(MRDimension) and clone all copy
 * the two floats, so a copy shares no state with its source.
 */
package oracle.bm.render.geom;

import java.io.Serializable;

/**
 * A width and a height in float diagram units.
 */
public class MRDimension implements Cloneable, Serializable
{
  public float width;
  public float height;

  public MRDimension()
  {
  }

  public MRDimension(float width, float height)
  {
    this.width = width;
    this.height = height;
  }

  /**
   * A null size throws NullPointerException, since its fields are read directly.
   */
  public MRDimension(MRDimension size)
  {
    this(size.width, size.height);
  }

  public float getWidth()
  {
    return width;
  }

  public float getHeight()
  {
    return height;
  }

  public void setSize(float width, float height)
  {
    this.width = width;
    this.height = height;
  }

  public void setSize(MRDimension size)
  {
    setSize(size.width, size.height);
  }

  public Object clone()
  {
    return new MRDimension(this);
  }
}
