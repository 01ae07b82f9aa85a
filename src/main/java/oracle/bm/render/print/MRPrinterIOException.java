package oracle.bm.render.print;

/**
 * Lets a Printable indicate a local printer interruption by throwing an
 * I/O exception.
 *
 */
public class MRPrinterIOException extends MRPrinterException {
    /**
     * The no-argument constructor leaves getMessage() returning null.
     */
    public MRPrinterIOException() {}


    public MRPrinterIOException(String msg) {
        super(msg);
    }
}
