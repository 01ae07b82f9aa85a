package oracle.bm.activitymodel;

import java.awt.geom.Rectangle2D;

import oracle.bm.diagrammer.event.DiagramChangeEvent;

/**
 * Adds activity diagram action codes 10 to 13. They share the action argument with
 * DiagramChangeEvent, so they must stay distinct from its codes.
 */
public class AMDiagramChangeEvent extends DiagramChangeEvent
{
    /**
     * Change the Diagram size
     */
    public static final int CHANGE_DIAGRAM_SIZE = 10;

    /**
     * [de]activate swimlanes
     */
    public static final int TOGGLE_SHOW_SWIMLANES = 11;

    /**
     * [de]activate default org unit
     */
    public static final int TOGGLE_SHOW_DEFAULT_ORG_UNIT = 12;

    /**
     * Inform about a new Swimlane
     */
    public static final int SWIMLANE_ADDED = 13;

    /**
     * Construct a DiagramChangeEvent.
     */
    public AMDiagramChangeEvent(Object source, Rectangle2D.Float rectLP, int action)
    {
        // rectLP, the affected area, is passed on unchanged.
        super(source,rectLP,action);
    }
}
