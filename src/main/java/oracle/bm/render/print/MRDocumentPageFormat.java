/*
 * Mutable page format whose setters ignore null and update the inherited objects in place, plus
 * changeOrientation, which builds a new format instead of changing this one.
 */
package oracle.bm.render.print;

import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRInsets;

/**
 * DocumentPageFormat describes a page size, margins and orientation.
 */
public class MRDocumentPageFormat extends MRBasePageFormat {
    public void setPrinterName(String n) {
        m_printerName = n;
    }


    public void setPageSize(MRDimension pageSize) {
        if (pageSize != null) {
            m_pageSize.setSize(pageSize);
        }
    }


    public void setInsets(MRInsets insets) {
        if (insets != null) {
            m_insets.setInsets(insets);
        }
    }


    /**
     * Copies the printer name, insets and page size into a new format with newOrientation set
     * explicitly, and swaps width and height only when this format's effective orientation is the
     * other one; a 600 by 800 page with derived portrait orientation asked for LANDSCAPE becomes
     * 800 by 600.
     */
    public MRDocumentPageFormat changeOrientation(int newOrientation) {
        MRDocumentPageFormat newFormat = new MRDocumentPageFormat();
        newFormat.setInsets((MRInsets)getInsets().clone());
        newFormat.setOrientation(newOrientation);
        newFormat.setPageSize((MRDimension)getPageSize().clone());
        newFormat.setPrinterName(getPrinterName());
        MRDimension newPageSize = newFormat.getPageSize();
        newFormat.getInsets();
        // only the page size is swapped; the insets are kept as they are
        if ((newOrientation == PORTRAIT && getOrientation() == LANDSCAPE) || 
            (newOrientation == LANDSCAPE && getOrientation() == PORTRAIT)) {
            float temp = newPageSize.width;
            newPageSize.width = newPageSize.height;
            newPageSize.height = temp;
            // getPageSize returned a new object, so the swapped size has to be set back to reach
            // newFormat.
            newFormat.setPageSize(newPageSize);
        }
        return newFormat;
    }
}
