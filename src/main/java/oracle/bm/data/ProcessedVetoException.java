package oracle.bm.data;

/**
 * This exception signals that a requested process was vetoed
 * by the underlying object.
 */

public class ProcessedVetoException extends Exception
{

   /**
    * Creates a new <code>ProcessedVetoException</code>.
    */
   public ProcessedVetoException()
   {
      // The message is fixed; the exception carries no other detail.
      super("The process was vetoed by the underlying object");
   }

}
