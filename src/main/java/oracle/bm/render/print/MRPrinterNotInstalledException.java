package oracle.bm.render.print;

/**
 * Provides a facility for a printer job to indicate that
 * it can't find a suitable printer on the local system.
 *
 */
public class MRPrinterNotInstalledException extends MRPrinterException {
    /**
     * getMessage() is null when built this way.
     */
    public MRPrinterNotInstalledException() {}


    public MRPrinterNotInstalledException(String msg) {
        super(msg);
    }
}
