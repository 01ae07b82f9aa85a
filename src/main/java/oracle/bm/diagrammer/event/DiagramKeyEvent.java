package oracle.bm.diagrammer.event;

import java.awt.event.KeyEvent;

import oracle.bm.diagrammer.DiagramView;

/**
 * The {@code DiagramKeyEvent} is for diagrammer specific key events.
 */
public class DiagramKeyEvent extends KeyEvent implements DiagramInputEvent
{

//==============================================================================
// CONSTRUCTORS
//==============================================================================

    /***************************************************************************
     * Standard Constructor.
     * @param keyEvent the Key event.
     * @param viewContext The View that this event is associated with.
     **************************************************************************/
    public DiagramKeyEvent( final KeyEvent keyEvent, DiagramView viewContext )
    {
        // Copies component, ID, time, extended modifiers, key code and key char from the AWT
        // event; the key location is not carried over. The source component must be non-null,
        // since EventObject rejects a null source.
        super( keyEvent.getComponent(), keyEvent.getID(), keyEvent.getWhen(),
                keyEvent.getModifiersEx(), keyEvent.getKeyCode(), keyEvent
                        .getKeyChar() );
        // The view is not checked, so getView may return null.
        m_view = viewContext;
    }

//==============================================================================
// OVERRIDEEN/IMPLEMENTED METHODS
//==============================================================================

    /***************************************************************************
     * Returns The View that this event is associated with.
     * @return The View that this event is associated with.
     * @see oracle.bm.diagrammer.event.DiagramInputEvent#getView()
     **************************************************************************/
    public DiagramView getView()
    {
        return m_view;
    }

    /***************************************************************************
     * Consume the event
     * @see oracle.bm.diagrammer.event.DiagramInputEvent#consume()
     * @exception IllegalStateException if the event has been consumed already.
     **************************************************************************/
    public void consume()
    {
        // Consuming twice is treated as a programming error and throws. This override does not
        // call the inherited AWT consume, so the flag lives only in this class.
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
     * Consume the actual AWT {@link Event}.
     **************************************************************************/
    public void consumeAWTEvent()
    {
        // Records the request only; forwarding it to the original AWT event is up to the code that
        // checks isConsumedAWTEvent.
        m_consumeAWT = true;
    }

    /***************************************************************************
     * Is the actual AWT {@link Event} consumed?
     * @return true if the actual AWT {@link Event} is consumed.
     **************************************************************************/
    public boolean isConsumedAWTEvent()
    {
        return m_consumeAWT;
    }

    /***************************************************************************
     * @see java.lang.Object#toString()
     **************************************************************************/
    public String toString()
    {
        // The view and the AWT-consumed flag are not included in this text.
        StringBuffer buf = new StringBuffer("DiagramKeyEvent[");
        buf.append("component=");
        buf.append(getComponent());
        buf.append(";id=");
        buf.append(getID());
        buf.append(";modifiers=");
        buf.append(getModifiers());
        buf.append(";Key Code=");
        buf.append(this.getKeyCode());
        buf.append(";Key Char=");
        buf.append(this.getKeyChar());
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

    /** Is the actual AWT {@link Event} consumed? */
    private boolean m_consumeAWT;

    /** Reference to the <code>View</code> that generated this event */
    private final DiagramView m_view;
    
    
}
