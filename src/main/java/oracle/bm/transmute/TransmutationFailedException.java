package oracle.bm.transmute;

/**
 * Transmutation failed
 */

public class TransmutationFailedException extends TransmuteException {
    /** Constructor */
    public TransmutationFailedException() {
        super();
    }

    /**
     * Constructor
     * @param msg Message
     */
    public TransmutationFailedException(String msg) {
        // Checked, so every caller of ITransmuter.transmute must catch or declare it.
        super(msg);
    }

}
