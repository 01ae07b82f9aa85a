package oracle.bm.data.transaction;

/**
 * Exception thrown to indicate that operations requiring an active ODT
 * cannot proceed because no ODT is currently running.
 *
 */
public class NoActiveTransactionException extends Exception 
{
  
  /**
   * Creates a new NoActiveTransactionException with the default message.
   */
  public NoActiveTransactionException() {
    // This is the only constructor, so every instance carries this fixed message.
    super("There are no active transactions");
  }
}
