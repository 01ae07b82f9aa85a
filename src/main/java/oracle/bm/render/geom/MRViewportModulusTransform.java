/*
 * Runs the superclass's device-to-logical conversion, then snaps each resulting coordinate to the
 * nearest multiple of a per-axis modulus. modulusLPXValue and modulusLPYValue return the offset
 * from that multiple. The DPtoLP overrides for points, lines and rectangles subtract that offset.
 */
package oracle.bm.render.geom;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * 描述设备 (x, y) 坐标系与符合成像模式的逻辑 (x, y) 坐标系之间的线性比例映射。
 * 例如，对于一组特定的模式值（例如 75、90），设备坐标到逻辑坐标的转换结果会被对齐到该模式值的整数倍。
 * 此类扩展了 MRViewportTransform。
 */
public class MRViewportModulusTransform extends MRViewportTransform {
    public MRViewportModulusTransform(MRViewportTransform vpt,
                                      float xmodulus, float ymodulus) {
        super(vpt);
        m_xModulus = xmodulus;
        m_yModulus = ymodulus;
    }

    public MRViewportModulusTransform(MRViewportModulusTransform t) {
        this(t, t.getXModulus(), t.getYModulus());
    }

    // ------------------- Class specific methods --------------------------
    protected Object clone() {
        return new MRViewportModulusTransform(this);
    }

    public void copyInto(MRViewportModulusTransform to) {
        super.copyInto(to); //copy the super-class' data
        to.m_xModulus = m_xModulus;
        to.m_yModulus = m_yModulus;
    }

    /**
     * equals, equalsByValue and hashCode all defer to the superclass, so two transforms that
     * differ only in modulus compare equal.
     */
    public boolean equals(Object o) {
        return super.equals(o);
    }

    public boolean equalsByValue(MRViewportTransform t) {
        return super.equalsByValue(t);
    }

    public int hashCode() {
        return super.hashCode();
    }

    public String toString() {
        return super.toString() + " modulus=(" + m_xModulus + "," +
            m_yModulus + "))";
    }
    // ------------------- Modulus methods -----------------------------
    public float getXModulus() {
        return m_xModulus;
    }

    public float getYModulus() {
        return m_yModulus;
    }

    /**
     * Returns the signed distance from the nearest multiple. With modulus 75, the value 100 gives
     * 100 - 1×75 = 25 and 120 gives 120 - 2×75 = -30, so subtracting these offsets lands on 75 and
     * 150.
     */
    public float modulusLPXValue(float LPXValue) {
        float division = Math.round((LPXValue / m_xModulus));
        return LPXValue - (division * m_xModulus);
    }

    /**
     * With a modulus of 0 the offset equals the value itself, so the snapped coordinate becomes 0.
     */
    public float modulusLPYValue(float LPYValue) {
        float division = Math.round((LPYValue / m_yModulus));
        return LPYValue - (division * m_yModulus);
    }

    public void DPtoLP(Point2D.Float p) {
        super.DPtoLP(p);
        p.setLocation(p.x - modulusLPXValue(p.x), p.y -
                      modulusLPYValue(p.y));
    }

    public void DPtoLP(Line2D.Float l) {
        super.DPtoLP(l);
        l.x1 -= modulusLPXValue(l.x1);
        l.x2 -= modulusLPXValue(l.x2);
        l.y1 -= modulusLPYValue(l.y1);
        l.y2 -= modulusLPYValue(l.y2);
    }

    public void DPtoLP(Rectangle2D.Float r) {
        super.DPtoLP(r);
        r.x -= modulusLPXValue(r.x);
        r.y -= modulusLPYValue(r.y);
        // Width and height are snapped as lengths in their own right, not recomputed from the
        // snapped corners.
        r.width -= modulusLPXValue(r.width);
        r.height -= modulusLPYValue(r.height);
    }

    // ------------------- Class specific attributes --------------------------
    private float m_xModulus = Float.MAX_VALUE;
    private float m_yModulus = Float.MAX_VALUE;
}
