/*
 * Holds four mutable float borders. The filling and copying constructors, setInsets(MRInsets),
 * copyInto and clone all end in setInsets(float, float, float, float), so that method is where the
 * fields get written, and each copy is independent of its source.
 */
package oracle.bm.render.geom;

import java.io.Serializable;

/**
 * The borders of a container in float diagram units.
 */
public class MRInsets implements Cloneable, Serializable
{
  public float top;
  public float left;
  public float bottom;
  public float right;

  public MRInsets()
  {
  }

  public MRInsets(float top, float left, float bottom, float right)
  {
    setInsets(top, left, bottom, right);
  }

  public MRInsets(MRInsets insets)
  {
    setInsets(insets);
  }

  public float getTop()
  {
    return top;
  }

  public float getLeft()
  {
    return left;
  }

  public float getBottom()
  {
    return bottom;
  }

  public float getRight()
  {
    return right;
  }

  /**
   * Arguments run top, left, bottom, right, not clockwise; swapping the last three puts a border
   * on the wrong side.
   */
  public void setInsets(float top, float left, float bottom, float right)
  {
    this.top = top;
    this.left = left;
    this.bottom = bottom;
    this.right = right;
  }

  public void setInsets(MRInsets insets)
  {
    setInsets(insets.top, insets.left, insets.bottom, insets.right);
  }

  /**
   * Copies these insets into the given ones.
   */
  public void copyInto(MRInsets target)
  {
    // Writes into target and leaves this unchanged; a null target throws NullPointerException.
    target.setInsets(this);
  }

  public Object clone()
  {
    return new MRInsets(this);
  }
}
