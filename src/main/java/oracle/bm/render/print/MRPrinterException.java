package oracle.bm.render.print;

/**
 * Base exception for errors raised while printing through an MRPrinterJob
 * or by its Printables.
 */
public class MRPrinterException extends Exception {
    /**
     * MRPrinterJob wraps other printer failures in this, keeping only the message.
     */
    public MRPrinterException() {}


    public MRPrinterException(String msg) {
        super(msg);
    }
}
