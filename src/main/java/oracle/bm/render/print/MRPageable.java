package oracle.bm.render.print;

/**
 * To print a Pageable an instance of MRPrinterJob is used.
 * Each page drawn is passed to a Printable from a Pageable
 * non-destructively.
 *
 */
public interface MRPageable {
    /**
     * Same value as Pageable.UNKNOWN_NUMBER_OF_PAGES in java.awt.print, so MRPrinterJob passes the
     * page count through unchanged.
     */
    public static final int UNKNOWN_NUMBER_OF_PAGES = -1;


    /**
     * Pageable documents may return UNKNOWN_NUMBER_OF_PAGES when the pageable can only determine the number
     * of pages by asking for a page oriented Printable and treating a Printable with
     * NO_SUCH_PAGE as the end of the PrintJob.
     */
    public int getNumberOfPages();

    /**
     * Mixed orientation pageables will return differing MRPageFormats from getPageFormat for
     * the various concrete page numbers.
     */
    public MRPageFormat getPageFormat(int pageIndex);

    /**
     * Return a MRPrintable for pageIndex and return null when no such page exists.
     */
    public MRPrintable getPrintable(int pageIndex);

}
