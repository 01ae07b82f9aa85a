package oracle.bm.diagrammer.event;

import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.track.ModularTracker;

/**
 * The {@code DiagramTrackerEvent} is a way to detect when events occur on an
 * instance of a {@link ModularTracker} out of the normal bounds of {@link DiagramEvent}s.  An
 * instance of this would , for example, be propagated to show when a {@link BaseTracker} is
 * completes (normally or abnormally).
 * 
 */
public class DiagramTrackerEvent implements DiagramInputEvent
{

//==============================================================================
// PUBLIC CONSTANT DATA
//==============================================================================

    /** The {@link BaseTracker} is created for the first time. */
    public static final int s_TRACKER_CREATED = 0;

    /** The {@link BaseTracker} is destroyed in a normal manner. */
    public static final int s_TRACKER_FINISHED = 1;

    /**
     * The tracker is nearly finished.
     */
    public static final int s_TRACKER_NEARLY_FINISHED = 2;

    /**
     * The system wants to zoom, scroll and in general play around with the view.
     */
    public static final int s_TRACKER_WARNING_ZOOM = 10;

    /**
     * The system wants to zoom, scroll and in general play around with the view.
     */
    public static final int s_TRACKER_WARNING_SCROLL = 11;

    /**
     * The Diagram is being messed with by the outside world. No distractions
     * please.
     */
    public static final int s_TRACKER_WARNING_EXTERNAL_ACTION = 12;

    /** The diagram is closing. */
    public static final int s_TRACKER_WARNING_DIAGRAM_CLOSING = 13;

    /** The diagram is saving. */
    public static final int s_TRACKER_WARNING_DIAGRAM_SAVING = 14;

//==============================================================================
// CONSTRUCTORS
//==============================================================================

    /***************************************************************************
     * Standard Constructor.
     * 
     * @param tracker
     *            The {@link ModularTracker} that is causing this event.
     * @param object
     *            The object causing this event, if any.
     * @param state
     *            The tracker state.
     * @param modifiers
     *            The AWT key state.
     * @param viewContext
     *            The View that this event is associated with.
     **************************************************************************/
    public DiagramTrackerEvent( ModularTracker tracker, Object object,
            int state, int modifiers, DiagramView viewContext )
    {
        super();
        // Accepts every state from s_TRACKER_CREATED (0) to s_TRACKER_WARNING_DIAGRAM_SAVING (14)
        // inclusive, including 3 to 9, which have no named constant. A new state outside this
        // range needs this bound moved, or the constructor throws.
        if ( state < s_TRACKER_CREATED || state > s_TRACKER_WARNING_DIAGRAM_SAVING )
            throw new IllegalStateException( "Invalid parameters" );
        // Tracker, object and view are stored unchecked and may be null.
        m_object = object;
        m_tracker = tracker;
        m_state = state;
        m_view = viewContext;
        m_modifiers = modifiers;
    }

    /***************************************************************************
     * Constructor to deal with common case of not supplying an object or
     * modifiers
     * 
     * @param tracker
     *            The {@link ModularTracker} that is causing this event.
     * @param state
     *            The tracker state.
     * @param viewContext
     *            The View that this event is associated with.
     **************************************************************************/
    public DiagramTrackerEvent( ModularTracker tracker, int state,
            DiagramView viewContext )
    {
        // No object and modifiers 0, so getModifiers and getModifiersEx both report no keys held.
        this( tracker, null, state, 0, viewContext );
    }

//==============================================================================
// PUBLIC METHODS
//==============================================================================

    /***************************************************************************
     * Returns The View that this event is associated with.
     * 
     * @return The View that this event is associated with.
     **************************************************************************/
    public DiagramView getView()
    {
        return m_view;
    }

    /***************************************************************************
     * Get the tracker state. One of the <code>s_TRACKER_</code> constants.
     * @return The tracker state.
     **************************************************************************/
    public int getState()
    {
        // Only values 0 to 14 reach here, as the constructor rejects others.
        return m_state;
    }

    /***************************************************************************
     * Get the object that generates this. Usually <code>null</code>
     * @return The object that generates this.
     **************************************************************************/
    public Object getObject()
    {
        return m_object;
    }

    /***************************************************************************
     * Get the tracker that generates this.
     * @return The tracker that generates this.
     **************************************************************************/
    public ModularTracker getTracker()
    {
        return m_tracker;
    }

    /***************************************************************************
     * Get the modifiers
     * @see oracle.bm.diagrammer.event.DiagramInputEvent#getModifiers()
     **************************************************************************/
    public int getModifiers()
    {
        return m_modifiers;
    }

    /***************************************************************************
     * Get the extended modifiers.
     * @return The extended modifiers.
     **************************************************************************/
    public int getModifiersEx()
    {
        // Only one modifier value is stored, so this returns exactly what getModifiers returns;
        // whichever AWT style the creator passed is reported by both.
        return m_modifiers; // same same
    }

    /***************************************************************************
     * Consume the event
     * 
     * @see oracle.bm.diagrammer.event.DiagramInputEvent#consume()
     * @exception IllegalStateException if the event has been consumed already.
     **************************************************************************/
    public void consume()
    {
        // Consuming twice is treated as a programming error and throws, so listeners should check
        // isConsumed first.
        if ( m_consumed )
        {
            throw new IllegalStateException(
                    "This event has allready been consumed. What are you on?" );
        }
        m_consumed = true;
    }

    /***************************************************************************
     * Returns true if this event has been consumed.
     * @see oracle.bm.diagrammer.event.DiagramInputEvent#isConsumed()
     **************************************************************************/
    public boolean isConsumed()
    {
        return m_consumed;
    }

    /***************************************************************************
     * Not supported for tracker events.
     * @exception IllegalStateException always.
     **************************************************************************/
    public void consumeAWTEvent()
    {
        // A tracker event has no underlying AWT event. Code handling a general DiagramInputEvent
        // must check the type before calling this or isConsumedAWTEvent, since both always throw.
        throw new IllegalStateException(
                "Cannot call this on a track change event" );
    }

    /***************************************************************************
     * Not supported for tracker events.
     * @exception IllegalStateException always.
     **************************************************************************/
    public boolean isConsumedAWTEvent()
    {
        throw new IllegalStateException(
                "Cannot call this on a track change event" );
    }

    /***************************************************************************
     * @see java.lang.Object#toString()
     **************************************************************************/
    public String toString()
    {
        // The view and modifiers are not included in this text.
        StringBuffer buf = new StringBuffer("DiagramTrackerEvent[");
        buf.append("state=");
        buf.append(m_state);
        buf.append(";tracker=");
        buf.append(m_tracker);
        buf.append(";object=");
        buf.append(m_object);
        buf.append(";isConsumed=");
        buf.append(isConsumed());
        buf.append(']');
        return buf.toString();
    }

//==============================================================================
// INSTANCE DATA
//==============================================================================

    /** Is the event consumed? */
    private boolean m_consumed;

    /** Reference to the <code>View</code> that generated this event */
    private DiagramView m_view;

    /** Reference to the {@link ModularTracker} this is from */
    private ModularTracker m_tracker;

    /** The tracker state */
    private int m_state;

    /** The AWT key state */
    private int m_modifiers;

    /** Is an object associated with this tracker event (usually null) */
    private Object m_object;

}
