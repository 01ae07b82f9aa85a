package oracle.bm.data.validation;

// -------------------------------------------------------------------------------------------------
/**
 * The class ValidationCallPoint is just typesafe enum class.
 * In case of putting validations into transactions it specifies the moment when to call the validation process.
 */
public class ValidationCallPoint
{
    /** will be called just at the beginning of the transaction (after TE.write() and TE.addChangedDataElements()) */
    public static final ValidationCallPoint s_PRE_TRANSACTION = new ValidationCallPoint();

    /** will be called just before committing all changes to the data model (during an active transaction) */
    public static final ValidationCallPoint s_COMMIT_TRANSACTION = new ValidationCallPoint();

    /** will be called just at the beginning of the generation transaction (before TE.write() */
    public static final ValidationCallPoint s_GENERATION = new ValidationCallPoint();

    /** will be called just at the beginning of the transformation transaction (before TE.write() */
    public static final ValidationCallPoint s_TRANSFORMATION = new ValidationCallPoint();

    /**
     * The only internal newInstance constructor to create a ValidationCallPoint.
     */
    protected ValidationCallPoint()
    {
    }
}
// -------------------------------------------------------------------------------------------------
