package oracle.bm.diagrammer.event;

/**
 * <code>DiagramLockEvent</code> is for replying to session locking scenarios
 * that prevent auto layout or editor modification.
 * 
 */
@SuppressWarnings( "serial" )
public class DiagramLockEvent extends DiagramChangeEvent
{

//==============================================================================
// PUBLIC CONSTANT DATA
//==============================================================================

    // the event types
    public static final int LOCK = 15;

    /**
     * Locks mouse interaction only; isLocked reports false for it.
     */
    public static final int LOCK_MOUSE = 16;

    public static final int UNLOCK = 17;

    /**
     * First free action id for subclasses that add further actions.
     */
    protected static final int LASTID = 18;

//==============================================================================
// CONSTRUCTORS
//==============================================================================

    /***************************************************************************
     * Constructor
     * 
     * @param source
     *            Source of the event
     * @param action
     *            The event action (one of {@link LOCK}, {@link LOCK_MOUSE},
     *            {@link UNLOCK} )
     **************************************************************************/
    public DiagramLockEvent( Object source, int action )
    {
        // The action is not validated here; an unknown value only fails later in isLocked or
        // isInteractionLocked.
        super( source, action );
    }

//==============================================================================
// PUBLIC METHODS
//==============================================================================

    /***************************************************************************
     * Is the event a lock event? {@link LOCK}.
     * @return true if a locked event.
     **************************************************************************/
    public boolean isLocked()
    {
        if ( getAction() == LOCK )
            return true;

        // Any action other than the three lock constants throws.
        if ( getAction() == UNLOCK || getAction() == LOCK_MOUSE )
            return false;

        throw new IllegalStateException( "Not a valid object state" );
    }

    /***************************************************************************
     * Is the event a lock event? {@link LOCK_MOUSE}, {@link LOCK}.
     * @return true if a mouse locked event.
     **************************************************************************/
    public boolean isInteractionLocked()
    {
        // A full LOCK also counts as an interaction lock, so both queries return true for it.
        if ( getAction() == LOCK_MOUSE || getAction() == LOCK )
            return true;

        if ( getAction() == UNLOCK )
            return false;

        throw new IllegalStateException( "Not a valid object state" );

    }

}
