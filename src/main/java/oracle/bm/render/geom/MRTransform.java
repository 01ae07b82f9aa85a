/*
 * Declares paired conversions between logical and device coordinates for points, sizes, lines,
 * shapes and rectangles; DPtoLP goes from device to logical, and LPtoDP goes back. The void
 * overloads can only report their result through the argument. The getters match AffineTransform's
 * signatures, so MRAffineTransform inherits them.
 */
package oracle.bm.render.geom;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * 定义在设备级 (x, y) 坐标空间和逻辑级 (x, y) 坐标空间中执行点、形状和离散数据转换的接口。
 */
public interface MRTransform {
    // ------------------- Class specific methods --------------------------
    void DPtoLP(Point2D.Float point);
    void DPtoLP(MRDimension dimension);
    void DPtoLP(Line2D.Float line);
    Shape DPtoLP(Shape shape);
    void DPtoLP(Rectangle2D.Float rectangle);

    void LPtoDP(Point2D.Float l);
    void LPtoDP(MRDimension dimension);
    void LPtoDP(Line2D.Float line);
    Shape LPtoDP(Shape shape);
    void LPtoDP(Rectangle2D.Float rect);

    // ------------------- Other methods --------------------------
    public boolean isIdentity();
    public double getScaleX();
    public double getTranslateX();
    public double getScaleY();
    public double getTranslateY();

    public AffineTransform getAffineTransform();
}
