package oracle.bm.diagrammer.event;

import oracle.bm.diagrammer.DiagramView;

/**
 * Defines the interface to a diagram input event
 */
public interface DiagramInputEvent
{

//==============================================================================
// PUBLIC METHODS
//==============================================================================

    /***************************************************************************
     * Returns The View that this event is associated with.
     * @return The View that this event is associated with.
     **************************************************************************/
    public DiagramView getView();

    /***************************************************************************
     * Consume the event
     **************************************************************************/
    public void consume();

    /***************************************************************************
     * Get the modifiers
     * @return The modifiers.
     **************************************************************************/
    public int getModifiers();

    /***************************************************************************
     * Get the extended modifiers.
     * @return The extended modifiers.
     **************************************************************************/
    public int getModifiersEx();

    /***************************************************************************
     * Was the event consumed?
     * @return true it event was consumed, otherwise false
     **************************************************************************/
    public boolean isConsumed();
    
    /***************************************************************************
     * Consume the actual AWT {@link Event}.
     **************************************************************************/
    public void consumeAWTEvent();

    /***************************************************************************
     * Is the actual AWT {@link Event} consumed?
     * @return true if the actual AWT {@link Event} is consumed.
     **************************************************************************/
    public boolean isConsumedAWTEvent();

}
