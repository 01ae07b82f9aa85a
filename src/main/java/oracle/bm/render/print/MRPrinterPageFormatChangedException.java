package oracle.bm.render.print;

/**
 * Signals a non-fatal error: the PageFormat to be used for printing has been changed,
 * and the new format is made available via the getNewPageFormat() method.
 */

public class MRPrinterPageFormatChangedException extends MRPrinterException {
    protected MRPageFormat m_newPageFormat;


    /**
     * m_newPageFormat stays null unless the two-argument constructor is used.
     */
    public MRPrinterPageFormatChangedException() {}


    public MRPrinterPageFormatChangedException(String msg) {
        super(msg);
    }


    public MRPrinterPageFormatChangedException(String msg, MRPageFormat newPageFormat) {
        super(msg);
        m_newPageFormat = newPageFormat;
    }


    /**
     * May return null.
     */
    public MRPageFormat getNewPageFormat() {
        return m_newPageFormat;
    }
}
