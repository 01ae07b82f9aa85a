package oracle.bm.render.print;

/**
 * An abort exception provides an exception alternative to a Printable returning a NO_SUCH_PAGE
 * status for all pages.
 *
 */
public class MRPrinterAbortException extends MRPrinterException {
    /**
     * MRPrinterJob translates this to and from PrinterAbortException, without the message.
     */
    public MRPrinterAbortException() {}


    public MRPrinterAbortException(String msg) {
        super(msg);
    }
}
