package oracle.bm.render.print;

import java.awt.Graphics;
import java.awt.print.PageFormat;

/**
 * A callback interface for rendering content onto the printer through a
 * Graphics context.
 *
 */
public interface MRPrintable {
    /**
     * Reversed from java.awt.print.Printable, where PAGE_EXISTS is 0, so MRPrinterJob maps results
     * explicitly.
     */
    public static final int NO_SUCH_PAGE = 0;
    public static final int PAGE_EXISTS = 1;


    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws MRPrinterException;


    /**
     * A Printable is often reused for multiple printer jobs. The setPrintJob() is invoked on the
     * thread in which the subsequent print() will be called.
     */
    public void setPrintJob(MRPrinterJob printJob);
}
