/*
 * Maps logical coordinates to device coordinates with the inherited affine matrix, and maps device
 * coordinates back with its inverse. LPtoDP applies the matrix directly, while DPtoLP computes
 * createInverse afresh on every call. Points, lines, dimensions and rectangles are changed in
 * place. Rectangles become the axis-aligned box around their four mapped corners, and dimensions
 * reuse that rectangle path at the origin. Shapes come back as new objects. When the matrix has no
 * inverse, the in-place DPtoLP overloads map by the identity instead, and the Shape overload
 * returns null.
 */
package oracle.bm.render.geom;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * 描述从设备级 (x, y) 坐标空间到逻辑级 (x, y) 坐标空间的线性映射。
 * 该类扩展了 AffineTransform，通过该类的构造函数和方法，可将缩放、比例调整、平移和矩阵乘法结合在一起使用。
 */
public class MRAffineTransform extends AffineTransform implements MRTransform {
    /**
     * 构造仿射变换。缺省情况下，该仿射变换是一个标识矩阵。
     */
    public MRAffineTransform() {
        setToIdentity();
    }

    /**
     * 构造一个指定变量的仿射变换。
     */
    public MRAffineTransform(double scaleX, double shearX,
                             double translateX, double scaleY, double shearY,
                             double translateY) {
        // Arguments go to AffineTransform in its (m00, m10, m01, m11, m02, m12) order, so the
        // y shear is passed before the x shear and the translations come last.
        super(scaleX, shearY, shearX, scaleY, translateX, translateY);
    }

    /**
     * 复制 MRAffineTransform 对象。
     */
    public MRAffineTransform(MRAffineTransform tx) {
        super(tx);
    }

    // ------------------- Class specific methods --------------------------
    public void copyInto(MRAffineTransform to) {
        // Overwrites all six coefficients of the target, so afterwards to is equal by value to
        // this transform.
        to.setTransform(getScaleX(), getShearY(), getShearX(), getScaleY(),
                        getTranslateX(), getTranslateY());
    }

    /**
     * Compares the six coefficients with ==, so a NaN coefficient never matches and 0.0 matches
     * -0.0; t must not be null.
     */
    public boolean equalsByValue(MRAffineTransform t) {
        return getScaleX() == t.getScaleX() &&
            getShearX() == t.getShearX() && getTranslateX() == t.getTranslateX() &&
            getScaleY() == t.getScaleY() && getShearY() == t.getShearY() &&
            getTranslateY() == t.getTranslateY();
    }

    /**
     * 旋转指定的 MRAffineTransform 对象，由 dx 和 dy 参数决定。
     * @param dx 向量 dx 分量
     * @param dy 向量 dy 分量
     */
    public void rotate(double dx, double dy) {
        // Rotates by the direction of the vector (dx, dy), concatenated onto this transform as
        // AffineTransform.rotate does; the length r only normalises the components.
        double r = Math.sqrt(dx * dx + dy * dy);
        // A zero vector has no direction, so the transform is left unchanged.
        if (r == 0) {
            return;
        }
        // acos gives 0 to π when dy >= 0, and asin gives -π/2 to 0 when dx >= 0 and dy < 0. For dx
        // < 0 and dy < 0 the angle is π - asin(dy/r). For example, (-1, -1) has asin(-1/√2) =
        // -π/4, giving 5π/4.
        if (dx < 0) {
            if (dy < 0) {
                super.rotate(Math.PI - Math.asin(dy / r));
            } else {
                super.rotate(Math.acos(dx / r));
            }
        } else {
            if (dy < 0) {
                super.rotate(Math.asin(dy / r));
            } else {
                super.rotate(Math.acos(dx / r));
            }
        }
    }

    // ------------------- MRTransform methods -----------------------------
    /**
     * 对以设备坐标表示的点进行反变换，然后返回以逻辑坐标表示的点。
     */
    public void DPtoLP(Point2D.Float p) {
        // Starts as the identity so that a non-invertible transform leaves the point's values as
        // they were instead of throwing.
        AffineTransform deviceToLogical = new AffineTransform();
        try {
            deviceToLogical = createInverse();
        } catch (NoninvertibleTransformException nite) {
        }

        double x = p.x;
        double y = p.y;
        p.setLocation((float)(deviceToLogical.getScaleX() * x +
                              deviceToLogical.getShearX() * y +
                              deviceToLogical.getTranslateX()),
                      (float)(deviceToLogical.getScaleY() * y +
                              deviceToLogical.getShearY() * x +
                              deviceToLogical.getTranslateY()));
    }

    /**
     * 对以设备坐标表示的维度进行反变换，然后返回以逻辑坐标表示的维度。
     */
    public void DPtoLP(MRDimension dimension) {
        // The size is treated as a rectangle at the origin so translation cancels out; under
        // rotation or shear the result is the size of the bounding box. With an inverse that
        // halves both axes, 200 by 100 becomes 100 by 50.
        Rectangle2D.Float r =
            new Rectangle2D.Float(0, 0, dimension.width, dimension.height);

        DPtoLP(r);

        dimension.width = r.width;
        dimension.height = r.height;
    }

    /**
     * 对以设备坐标表示的线进行反变换，然后返回以逻辑坐标表示的线。
     */
    public void DPtoLP(Line2D.Float l) {
        // Same identity fallback as the point overload.
        AffineTransform deviceToLogical = new AffineTransform();
        try {
            deviceToLogical = createInverse();
        } catch (NoninvertibleTransformException nite) {
        }

        // Locals keep the old endpoint because l.x1 is overwritten before l.y1 is computed, and
        // l.y1 needs the old x.
        double x = l.x1;
        double y = l.y1;
        l.x1 = (float)(deviceToLogical.getScaleX() * x +
                       deviceToLogical.getShearX() * y +
                       deviceToLogical.getTranslateX());

        l.y1 = (float)(deviceToLogical.getScaleY() * y +
                       deviceToLogical.getShearY() * x +
                       deviceToLogical.getTranslateY());

        x = l.x2;
        y = l.y2;
        l.x2 = (float)(deviceToLogical.getScaleX() * x +
                       deviceToLogical.getShearX() * y +
                       deviceToLogical.getTranslateX());
        l.y2 = (float)(deviceToLogical.getScaleY() * y +
                       deviceToLogical.getShearY() * x +
                       deviceToLogical.getTranslateY());
    }

    /**
     * 对以设备坐标表示的形状进行反变换，然后返回以逻辑坐标表示的形状。
     */
    public Shape DPtoLP(Shape shape) {
        try {
            // Unlike the other DPtoLP overloads, a non-invertible transform gives null here rather
            // than an identity mapping, so callers must check the result.
            return createInverse().createTransformedShape(shape);
        } catch (NoninvertibleTransformException nite) {
            return null;
        }
    }

    /**
     * 对以设备坐标表示的矩形进行反变换，然后返回以逻辑坐标表示的矩形。
     */
    public void DPtoLP(Rectangle2D.Float rectangle) {
        AffineTransform deviceToLogical = new AffineTransform();
        try {
            deviceToLogical = createInverse();
        } catch (NoninvertibleTransformException nite) {
        }

        // All four corners are mapped and only their minimum and maximum are kept, because a
        // rotated or sheared rectangle is no longer axis-aligned.
        double x = rectangle.x;
        double y = rectangle.y;
        double minx;
        double maxx = minx = deviceToLogical.getScaleX() * x +
            deviceToLogical.getShearX() * y +
            deviceToLogical.getTranslateX();
        double miny;
        double maxy = miny = deviceToLogical.getScaleY() * y +
            deviceToLogical.getShearY() * x +
            deviceToLogical.getTranslateY();

        x = rectangle.x + rectangle.width;
        y = rectangle.y;
        double xx = deviceToLogical.getScaleX() * x +
            deviceToLogical.getShearX() * y +
            deviceToLogical.getTranslateX();
        double yy = deviceToLogical.getScaleY() * y +
            deviceToLogical.getShearY() * x +
            deviceToLogical.getTranslateY();
        if (xx < minx) {
            minx = xx;
        }
        if (xx > maxx) {
            maxx = xx;
        }
        if (yy < miny) {
            miny = yy;
        }
        if (yy > maxy) {
            maxy = yy;
        }
        x = rectangle.x;
        y = rectangle.y + rectangle.height;
        xx = deviceToLogical.getScaleX() * x +
            deviceToLogical.getShearX() * y + deviceToLogical.getTranslateX();
        yy = deviceToLogical.getScaleY() * y +
            deviceToLogical.getShearY() * x + deviceToLogical.getTranslateY();
        if (xx < minx) {
            minx = xx;
        }
        if (xx > maxx) {
            maxx = xx;
        }
        if (yy < miny) {
            miny = yy;
        }
        if (yy > maxy) {
            maxy = yy;
        }

        x = rectangle.x + rectangle.width;
        y = rectangle.y + rectangle.height;
        xx = deviceToLogical.getScaleX() * x +
            deviceToLogical.getShearX() * y + deviceToLogical.getTranslateX();
        yy = deviceToLogical.getScaleY() * y +
            deviceToLogical.getShearY() * x + deviceToLogical.getTranslateY();
        if (xx < minx) {
            minx = xx;
        }
        if (xx > maxx) {
            maxx = xx;
        }
        if (yy < miny) {
            miny = yy;
        }
        if (yy > maxy) {
            maxy = yy;
        }

        // The box is rebuilt from the minimum and maximum, so a negative width or height in the
        // input comes out non-negative.
        rectangle.x = (float)minx;
        rectangle.y = (float)miny;
        rectangle.width = (float)(maxx - minx);
        rectangle.height = (float)(maxy - miny);
    }

    /**
     * 对以逻辑坐标表示的点进行变换，然后返回以设备坐标表示的点。
     */
    public void LPtoDP(Point2D.Float p) {
        // Applies the matrix forward with no inverse, so any matrix works here, singular ones
        // included.
        double x = p.getX();
        double y = p.getY();
        p.setLocation((float)(this.getScaleX() * x + this.getShearX() * y +
                              this.getTranslateX()),
                      (float)(this.getScaleY() * y + this.getShearY() * x +
                              this.getTranslateY()));
    }

    /**
     * 对以逻辑坐标表示的维度进行变换，然后返回以设备坐标表示的维度。
     */
    public void LPtoDP(MRDimension dimension) {
        // Same origin-rectangle approach as DPtoLP(MRDimension), applied forward.
        Rectangle2D.Float r =
            new Rectangle2D.Float(0, 0, dimension.width, dimension.height);

        LPtoDP(r);

        dimension.width = r.width;
        dimension.height = r.height;
    }

    /**
     * 对以逻辑坐标表示的线进行变换，然后返回以设备坐标表示的线。
     */
    public void LPtoDP(Line2D.Float l) {
        // Locals hold the old endpoint for the same reason as in DPtoLP(Line2D.Float).
        double x = l.x1;
        double y = l.y1;
        l.x1 = (float)(this.getScaleX() * x + this.getShearX() * y +
                       this.getTranslateX());
        l.y1 = (float)(this.getScaleY() * y + this.getShearY() * x +
                       this.getTranslateY());

        x = l.x2;
        y = l.y2;
        l.x2 = (float)(this.getScaleX() * x + this.getShearX() * y +
                       this.getTranslateX());
        l.y2 = (float)(this.getScaleY() * y + this.getShearY() * x +
                       this.getTranslateY());
    }

    /**
     * 对以逻辑坐标表示的形状进行变换，然后返回以设备坐标表示的形状。
     */
    public Shape LPtoDP(Shape shape) {
        // Returns a new shape and leaves the argument unchanged.
        return createTransformedShape(shape);
    }

    /**
     * 对以逻辑坐标表示的矩形进行变换，然后返回以设备坐标表示的矩形。
     */
    public void LPtoDP(Rectangle2D.Float rectangle) {
        // For a 90° rotation, (x, y) maps to (-y, x). The rectangle (0, 0, 10, 20) then has its
        // corners at (0, 0), (0, 10), (-20, 0) and (-20, 10), giving x = -20, y = 0, width 20 and
        // height 10.
        double x = rectangle.x;
        double y = rectangle.y;
        double minx;
        double maxx = minx = this.getScaleX() * x + this.getShearX() * y +
            this.getTranslateX();
        double miny;
        double maxy = miny = this.getScaleY() * y + this.getShearY() * x +
            this.getTranslateY();

        x = rectangle.x + rectangle.width;
        y = rectangle.y;
        double xx = this.getScaleX() * x + this.getShearX() * y +
            this.getTranslateX();
        double yy = this.getScaleY() * y + this.getShearY() * x +
            this.getTranslateY();
        if (xx < minx) {
            minx = xx;
        }
        if (xx > maxx) {
            maxx = xx;
        }
        if (yy < miny) {
            miny = yy;
        }
        if (yy > maxy) {
            maxy = yy;
        }

        x = rectangle.x;
        y = rectangle.y + rectangle.height;
        xx = this.getScaleX() * x + this.getShearX() * y +
            this.getTranslateX();
        yy = this.getScaleY() * y + this.getShearY() * x +
            this.getTranslateY();
        if (xx < minx) {
            minx = xx;
        }
        if (xx > maxx) {
            maxx = xx;
        }
        if (yy < miny) {
            miny = yy;
        }
        if (yy > maxy) {
            maxy = yy;
        }

        x = rectangle.x + rectangle.width;
        y = rectangle.y + rectangle.height;
        xx = this.getScaleX() * x + this.getShearX() * y +
            this.getTranslateX();
        yy = this.getScaleY() * y + this.getShearY() * x +
            this.getTranslateY();
        if (xx < minx) {
            minx = xx;
        }
        if (xx > maxx) {
            maxx = xx;
        }
        if (yy < miny) {
            miny = yy;
        }
        if (yy > maxy) {
            maxy = yy;
        }

        rectangle.x = (float)minx;
        rectangle.y = (float)miny;
        rectangle.width = (float)(maxx - minx);
        rectangle.height = (float)(maxy - miny);
    }

    /**
     * 将此 MRAffineTransform 对象的内部状态以 AffineTransform 对象的形式返回。
     */
    public AffineTransform getAffineTransform() {
        // Returns a separate AffineTransform copy, so changes to it do not alter this object.
        return new AffineTransform(this);
    }
}
