/*
 * Maps logical points to device points independently on each axis with x' = scale * x + offset, so
 * the window origin lands on the viewport origin and the window origin plus its extent lands on
 * the viewport origin plus its extent. Every setter, copyInto and setTransform store the new
 * origin or extent and then call recalcCoefficients. That call caches both the forward and the
 * inverse scale and offset, so the conversion methods only read cached values. Points, lines,
 * rectangles and dimensions are converted in place; shapes go through getAffineTransform and come
 * back as new objects.
 */
package oracle.bm.render.geom;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Maps logical coordinates in a window onto device coordinates in a viewport
 * using a scale and an offset per axis, derived from the window and viewport
 * origins and extents.
 *
 */
public class MRViewportTransform implements MRTransform, Cloneable {
    private Point2D.Float m_windowOrg;
    private Point2D.Float m_viewportOrg;
    /**
     * Logical width and height that span the viewport extent; a zero component makes the forward
     * scale infinite, or NaN for 0/0, since float division does not throw.
     */
    private MRDimension m_windowExt;
    private MRDimension m_viewportExt;

    // Coefficients derived from the window and viewport settings
    private float m_LPtoDPxScale;
    private float m_LPtoDPxOffset;
    private float m_LPtoDPyScale;
    private float m_LPtoDPyOffset;
    /**
     * Inverse coefficients read by the DPtoLP overloads for points, lines, rectangles and
     * dimensions; DPtoLP(Shape) inverts the affine matrix instead.
     */
    private float m_DPtoLPxScale;
    private float m_DPtoLPxOffset;
    private float m_DPtoLPyScale;
    private float m_DPtoLPyOffset;


    public MRViewportTransform() {
        m_windowOrg = new Point2D.Float(0, 0);
        m_viewportOrg = new Point2D.Float(0, 0);
        m_windowExt = new MRDimension(1, 1);
        m_viewportExt = new MRDimension(1, 1);
        recalcCoefficients();
    }


    /**
     * Recomputes the coefficients from the copied settings instead of reading t's cached ones.
     */
    public MRViewportTransform(MRViewportTransform t) {
        m_windowOrg = new Point2D.Float(t.m_windowOrg.x, t.m_windowOrg.y);
        m_viewportOrg = new Point2D.Float(t.m_viewportOrg.x, t.m_viewportOrg.y);
        m_windowExt = new MRDimension(t.m_windowExt);
        m_viewportExt = new MRDimension(t.m_viewportExt);
        recalcCoefficients();
    }


    @Override
    protected Object clone() {
        // Goes through the copy constructor rather than Object.clone, so the clone gets its own
        // origin points instead of sharing them with this transform.
        return new MRViewportTransform(this);
    }


    /**
     * Copies the window and viewport settings of this transform into t.
     */
    public void copyInto(MRViewportTransform t) {
        // Writes into t's existing objects; these direct field writes bypass t's setters, so the
        // closing recalcCoefficients call is what brings t's cached coefficients back in line.
        t.m_windowOrg.setLocation(m_windowOrg.x, m_windowOrg.y);
        t.m_viewportOrg.setLocation(m_viewportOrg.x, m_viewportOrg.y);
        t.m_windowExt.setSize(m_windowExt.width, m_windowExt.height);
        t.m_viewportExt.setSize(m_viewportExt.width, m_viewportExt.height);
        t.recalcCoefficients();
    }


    /**
     * Equality here is based upon references only.
     */
    @Override
    public boolean equals(Object o) {
        // Two transforms with identical settings are unequal here; equalsByValue compares the
        // settings.
        return super.equals(o);
    }


    /**
     * Equality based upon values.
     */
    public boolean equalsByValue(MRViewportTransform t) {
        if (t == null) {
            return false;
        }
        // Compares the four settings, not the derived coefficients; the extents use ==, so a NaN
        // component never matches.
        return m_windowOrg.equals(t.m_windowOrg) &&
               m_viewportOrg.equals(t.m_viewportOrg) &&
               m_windowExt.width == t.m_windowExt.width &&
               m_windowExt.height == t.m_windowExt.height &&
               m_viewportExt.width == t.m_viewportExt.width &&
               m_viewportExt.height == t.m_viewportExt.height;
    }


    @Override
    public int hashCode() {
        // Identity hash to match the reference equality above, so a transform's hash stays the
        // same when its settings change.
        return super.hashCode();
    }


    @Override
    public String toString() {
        return getClass().getName() +
               "(" +
                 "windOrg=(" + m_windowOrg.x + "," + m_windowOrg.y + ")," +
                 "windExt=(" + m_windowExt.width + "," + m_windowExt.height + ")," +
                 "viewOrg=(" + m_viewportOrg.x + "," + m_viewportOrg.y + ")," +
                 "viewExt=(" + m_viewportExt.width + "," + m_viewportExt.height + "))";
    }


    public void setWindowOrg(float x, float y) {
        m_windowOrg.setLocation(x, y);
        recalcCoefficients();
    }


    public void setWindowOrg(Point2D.Float p) {
        setWindowOrg(p.x, p.y);
    }


    public void setWindowExt(float width, float height) {
        m_windowExt.width = width;
        m_windowExt.height = height;
        recalcCoefficients();
    }


    public void setWindowExt(MRDimension d) {
        setWindowExt(d.width, d.height);
    }


    public void setViewportOrg(float x, float y) {
        m_viewportOrg.setLocation(x, y);
        recalcCoefficients();
    }


    public void setViewportOrg(Point2D.Float p) {
        setViewportOrg(p.x, p.y);
    }


    public void setViewportExt(float width, float height) {
        m_viewportExt.width = width;
        m_viewportExt.height = height;
        recalcCoefficients();
    }


    public void setViewportExt(MRDimension d) {
        setViewportExt(d.width, d.height);
    }


    public void setTransform(MRViewportTransform t) {
        m_windowOrg.setLocation(t.m_windowOrg.x, t.m_windowOrg.y);
        m_viewportOrg.setLocation(t.m_viewportOrg.x, t.m_viewportOrg.y);
        m_windowExt.setSize(t.m_windowExt.width, t.m_windowExt.height);
        m_viewportExt.setSize(t.m_viewportExt.width, t.m_viewportExt.height);
        recalcCoefficients();
    }


    /**
     * The getters fill the caller's object and return it, so the argument must be non-null; the
     * internal objects are never handed out.
     */
    public Point2D.Float getWindowOrg(Point2D.Float p) {
        p.setLocation(m_windowOrg.x, m_windowOrg.y);
        return p;
    }


    public MRDimension getWindowExt(MRDimension d) {
        d.width = m_windowExt.width;
        d.height = m_windowExt.height;
        return d;
    }


    public Point2D.Float getViewportOrg(Point2D.Float p) {
        p.setLocation(m_viewportOrg.x, m_viewportOrg.y);
        return p;
    }


    public MRDimension getViewportExt(MRDimension d) {
        d.width = m_viewportExt.width;
        d.height = m_viewportExt.height;
        return d;
    }

  @Override
  public double getScaleX() {
    return m_LPtoDPxScale;
  }

  @Override
  public double getTranslateX() {
    return m_LPtoDPxOffset;
  }

  @Override
  public double getScaleY() {
    return m_LPtoDPyScale;
  }

  @Override
  public double getTranslateY() {
    return m_LPtoDPyOffset;
  }

  @Override
  public void LPtoDP(Point2D.Float p) {
        // Example: window origin (10,0) and extent (100,50) with viewport origin (0,0) and extent
        // (200,100) give an x scale of 2 with offset -20 and a y scale of 2 with offset 0, so
        // (10,5) becomes (0,10).
        p.setLocation(p.x * m_LPtoDPxScale + m_LPtoDPxOffset,
                      p.y * m_LPtoDPyScale + m_LPtoDPyOffset);
    }


    @Override
    public void DPtoLP(Point2D.Float p) {
        p.setLocation(p.x * m_DPtoLPxScale + m_DPtoLPxOffset,
                      p.y * m_DPtoLPyScale + m_DPtoLPyOffset);
    }


    @Override
    public void LPtoDP(MRDimension d) {
        // Sizes are only scaled, since an offset does not apply to a length; a negative viewport
        // extent gives a negative width or height.
        d.width *= m_LPtoDPxScale;
        d.height *= m_LPtoDPyScale;
    }


    @Override
    public void DPtoLP(MRDimension d) {
        d.width *= m_DPtoLPxScale;
        d.height *= m_DPtoLPyScale;
    }


    @Override
    public void LPtoDP(Line2D.Float l) {
        l.x1 = l.x1 * m_LPtoDPxScale + m_LPtoDPxOffset;
        l.y1 = l.y1 * m_LPtoDPyScale + m_LPtoDPyOffset;
        l.x2 = l.x2 * m_LPtoDPxScale + m_LPtoDPxOffset;
        l.y2 = l.y2 * m_LPtoDPyScale + m_LPtoDPyOffset;
    }


  @Override
  public Shape LPtoDP(Shape shape) {
    return getAffineTransform().createTransformedShape(shape);
  }

  @Override
  public Shape DPtoLP(Shape shape) {
    try {
      // Inverts the forward matrix instead of using the cached DP-to-LP coefficients; a zero
      // scale, for instance from a zero viewport extent, cannot be inverted and yields null, which
      // callers must handle.
      return getAffineTransform().createInverse().createTransformedShape(shape);
    } catch (NoninvertibleTransformException nite) {
      return null;
    }
  }

    @Override
    public void DPtoLP(Line2D.Float l) {
        l.x1 = l.x1 * m_DPtoLPxScale + m_DPtoLPxOffset;
        l.y1 = l.y1 * m_DPtoLPyScale + m_DPtoLPyOffset;
        l.x2 = l.x2 * m_DPtoLPxScale + m_DPtoLPxOffset;
        l.y2 = l.y2 * m_DPtoLPyScale + m_DPtoLPyOffset;
    }


    @Override
    public void LPtoDP(Rectangle2D.Float r) {
        // Moves the corner by the full mapping but only scales the size, so a flipped axis leaves
        // a rectangle with negative width or height rather than a normalized one.
        r.x = r.x * m_LPtoDPxScale + m_LPtoDPxOffset;
        r.y = r.y * m_LPtoDPyScale + m_LPtoDPyOffset;
        r.width *= m_LPtoDPxScale;
        r.height *= m_LPtoDPyScale;
    }


    @Override
    public void DPtoLP(Rectangle2D.Float r) {
        r.x = r.x * m_DPtoLPxScale + m_DPtoLPxOffset;
        r.y = r.y * m_DPtoLPyScale + m_DPtoLPyOffset;
        r.width *= m_DPtoLPxScale;
        r.height *= m_DPtoLPyScale;
    }


  @Override
  public boolean isIdentity() {
        // Compares the forward coefficients exactly; equal origins and equal extents give scale 1
        // and offset 0, for example origins (5,5) and extents (1,1).
        return ( m_LPtoDPxScale == 1 &&
                 m_LPtoDPxOffset == 0 &&
                 m_LPtoDPyScale == 1 &&
                 m_LPtoDPyOffset == 0);
    }


    /**
     * Derived from x_device = viewportOrg.x + (x_logical - windowOrg.x) * viewportExt.width /
     * windowExt.width; the inverse swaps window and viewport, so each inverse scale is the
     * reciprocal of its forward scale.
     */
    private void recalcCoefficients() {
        m_DPtoLPxScale = m_windowExt.width / m_viewportExt.width;
        m_DPtoLPxOffset = m_windowOrg.x - m_DPtoLPxScale * m_viewportOrg.x;
        m_DPtoLPyScale = m_windowExt.height / m_viewportExt.height;
        m_DPtoLPyOffset = m_windowOrg.y - m_DPtoLPyScale * m_viewportOrg.y;

        m_LPtoDPxScale = m_viewportExt.width / m_windowExt.width;
        m_LPtoDPxOffset = m_viewportOrg.x - m_LPtoDPxScale * m_windowOrg.x;
        m_LPtoDPyScale = m_viewportExt.height / m_windowExt.height;
        m_LPtoDPyOffset = m_viewportOrg.y - m_LPtoDPyScale * m_windowOrg.y;
    }

  @Override
  public AffineTransform getAffineTransform() {
    AffineTransform newTransform = new AffineTransform();
    // Translating and then scaling concatenates so the scale applies to the point first, giving
    // scale * p + translate like LPtoDP; the opposite order would give scale * (p + translate).
    newTransform.translate(getTranslateX(), getTranslateY());
    newTransform.scale(getScaleX(), getScaleY());
    return newTransform;
  }
}
