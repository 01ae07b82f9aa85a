package oracle.bm.transmute;

/**
 * Transmuter not found for a given combination of from and to type models.
 *  
 */
 
public class NoTransmuterException extends TransmuteException
{
    /**
     * Thrown when no transmuter exists for a source and destination type pair.
     */
    public NoTransmuterException()
    {
        super();
    }
    /**
     * The message carries the looked-up transmuter class name or the metamodel name.
     */
    public NoTransmuterException( String msg )
    {
        super( msg );
    }
}
