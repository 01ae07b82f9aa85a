/*
 * Holds a page's size, insets, printer name and orientation for subclasses to fill in, and derives
 * the imageable size, area and offset by subtracting the insets from the page size. Getters hand
 * back new objects built from the fields. Until an orientation is set explicitly, it is worked out
 * from the page shape.
 */
package oracle.bm.render.print;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRInsets;

/**
 * The logical size of a page, currently including only Portrait and Landscape
 * orientations.
 *
 */
public abstract class MRBasePageFormat implements MRPageFormat {
    protected String m_printerName;
    protected MRDimension m_pageSize = new MRDimension();
    protected MRInsets m_insets = new MRInsets();
    // -1 (derived from the page size), LANDSCAPE=0, PORTRAIT=1
    protected int m_orientation = -1;


    public MRBasePageFormat() {
        super();
    }


    @Override
    public String getPrinterName() {
        return m_printerName;
    }


    @Override
    public MRDimension getPageSize() {
        return new MRDimension(m_pageSize);
    }


    @Override
    public MRDimension getImageableSize() {
        // Example: a 600 by 800 page with left and right insets of 50 and top and bottom insets of
        // 40 and 60 gives 500 by 700; insets wider than the page give negative sizes.
        return new MRDimension(m_pageSize.width - m_insets.left - m_insets.right,
                               m_pageSize.height - m_insets.top - m_insets.bottom);
    }


    @Override
    public Rectangle2D.Float getImageableArea() {
        return new Rectangle2D.Float(m_insets.left, 
                                     m_insets.top,
                                     m_pageSize.width - m_insets.left - m_insets.right, 
                                     m_pageSize.height - m_insets.top - m_insets.bottom);
    }


    @Override
    public Point2D.Float getImageableOffset() {
        return new Point2D.Float(m_insets.left, m_insets.top);
    }


    @Override
    public MRInsets getInsets() {
        return new MRInsets(m_insets);
    }


    @Override
    public int getOrientation() {
        if (m_orientation == -1) {
            // Only a strictly taller page counts as portrait, so a square page reports LANDSCAPE.
            if (m_pageSize.height > m_pageSize.width)
                return PORTRAIT;
            return LANDSCAPE;
        } else {
            return m_orientation;
        }
    }


    public void setOrientation(String workout) {
        assert workout != null : "Cannot understand null values";
        // Accepts the numeric text of an orientation, "0" or "1"; non-numeric text, or null once
        // assertions are off, makes parseInt throw NumberFormatException.
        int orientation = Integer.parseInt(workout);
        setOrientation(orientation);
    }


    public void setOrientation(int orientation) {
        // The range check is an assert, so without assertions enabled any int is stored and
        // returned by getOrientation as is.
        assert orientation == PORTRAIT || orientation == LANDSCAPE : "Orientation out of range";
        m_orientation = orientation;

    }
}
