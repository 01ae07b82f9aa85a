package oracle.bm.transmute;

/**
 * Base class for transmuter exceptions.
 *  
 */

abstract class TransmuteException extends Exception {

    /**
     * Constructor
     */
    public TransmuteException() {
        // Package-private, so code outside this package handles the public subclasses instead.
        super();
    }

    /**
     * Constructor
     */
    public TransmuteException(String msg) {
        super(msg);
    }
}
