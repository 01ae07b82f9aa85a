package oracle.bm.render.print;

/**
 * Provides a facility for a printer job to indicate that
 * it can't find a required native library.
 *
 */
public class MRPrinterNativeLibraryException extends MRPrinterException {
    /**
     * The no-argument form carries no message.
     */
    public MRPrinterNativeLibraryException() {}


    public MRPrinterNativeLibraryException(String msg) {
        super(msg);
    }
}
