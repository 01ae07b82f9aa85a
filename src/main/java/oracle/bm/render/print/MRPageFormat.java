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
public interface MRPageFormat {
    /**
     * -1 is left free for the orientation derived from the page size in MRBasePageFormat.
     */
    public static final int LANDSCAPE = 0;
    public static final int PORTRAIT = 1;


    public String getPrinterName();


    public MRDimension getPageSize();


    /**
     * Page size less the insets.
     */
    public MRDimension getImageableSize();


    public Rectangle2D.Float getImageableArea();


    // offset to the imageable area
    public Point2D.Float getImageableOffset();


    // the full margins
    public MRInsets getInsets();


    public int getOrientation();
}
