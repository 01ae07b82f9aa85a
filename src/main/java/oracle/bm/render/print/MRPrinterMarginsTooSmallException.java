package oracle.bm.render.print;

/**
 * Signals that the page margins are too small for the printer.
 *
 */
public class MRPrinterMarginsTooSmallException extends MRPrinterException {
    /**
     * Without a message, getMessage() returns null.
     */
    public MRPrinterMarginsTooSmallException() {}


    public MRPrinterMarginsTooSmallException(String msg) {
        super(msg);
    }
}
