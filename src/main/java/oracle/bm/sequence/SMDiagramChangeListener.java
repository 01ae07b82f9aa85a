package oracle.bm.sequence;

import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.event.DiagramChangeEvent;
import oracle.bm.diagrammer.event.DiagramChangeListener;
import oracle.bm.diagrammer.event.ShapeChangeEvent;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.sequence.event.LifelineChangeEvent;
import oracle.bm.sequence.registry.RSequenceDiagramComponent;
import oracle.bm.sequence.shape.SMLifeline;

/**
 *
 * A document listener that passes lifeline, shape and diagram changes
 * on to the layout engine.
 *
 *
 * @see SMLayoutEngine
 */
public class SMDiagramChangeListener
    implements DiagramChangeListener
{
    /**
     * The constructor.
     */
    public SMDiagramChangeListener()
    {
    }

    /**
     * Handles a doc change.
     *
     *
     */
    public void docChangePerformed(DiagramChangeEvent event)
    {
        // Lifeline events are tested before shape events. Any other event type goes to the diagram
        // handler, which acts on its action code.
        if (event instanceof LifelineChangeEvent)
        {
            lifelineChangePerformed((LifelineChangeEvent)event);
        }
        else if (event instanceof ShapeChangeEvent)
        {
            shapeChangePerformed((ShapeChangeEvent)event);
        }
        else
        {
            diagramChangePerformed(event);
        }
    }

    /**
     * Handles a doc change.
     *
     *
     */
    void lifelineChangePerformed(LifelineChangeEvent lce)
    {
        // Only action 1 (lifeline moved) and action 2 (execution occurrence resized) reach the
        // layout engine; other codes are ignored.
        switch (lce.getAction())
        {
              case LifelineChangeEvent.LIFELINE_MOVED:
                m_layoutEngine.processLifelineMoved(lce);
                break;
            case LifelineChangeEvent.EXECUTION_OCCURRENCE_RESIZED:
                m_layoutEngine.processExecutionOccurrenceResized(lce);
                break;
        }
    }

    /**
     * Handles a doc change.
     *
     *
     */
    void shapeChangePerformed(ShapeChangeEvent sce)
    {
        DiagramShape s = sce.getShape();
        // Only an added lifeline matters to the layout engine, so events with no shape or a shape
        // that is not a lifeline are dropped.
        if (s == null)
        {
            return;
        }

        if (!(s instanceof SMLifeline))
        {
           return;
        }

        switch (sce.getAction())
        {
            // a shape was added
            case ShapeChangeEvent.ADD:
                m_layoutEngine.lifelineAdded((SMLifeline) s) ;
                break;
       }
    }

    /**
     * Handles a doc change.
     *
     *
     */
    void diagramChangePerformed(DiagramChangeEvent event)
    {
        switch (event.getAction())
        {
            case DiagramChangeEvent.UPDATE:
            case DiagramChangeEvent.UPDATE_ALL:
                // check the state of the layout lifelines preference.  if it
                // changed, then re-layout the whole diagram.
                Diagram doc = event.getDiagram();
                Boolean layoutKey =
                    (Boolean) doc.getDisplayPreferenceProperty(
                        "layoutLifelines",
                        RSequenceDiagramComponent.s_LAYOUT_LIFELINES_DEFAULT);
                // The diagram is re-laid out only when the value has changed to true; a change to
                // false moves nothing.
                if ((m_previousLayoutKey != null)
                    && !m_previousLayoutKey.equals(layoutKey))
                {
                    if (layoutKey.booleanValue() == true)
                    {
                        m_layoutEngine.performHorizontalLayout(
                            event.getDiagram(), null);
                    }
                }

                m_previousLayoutKey = layoutKey;
                break;

            // Actions 7 and 8 verify every shape's layout with false; action 9 does the same with
            // true.
            case DiagramChangeEvent.DIAGRAM_LOADED:
                // fall through

            case DiagramChangeEvent.MOVE_COMPLETE:
                m_layoutEngine.doVerifyAllShapeLayout(event.getDiagram(), false);
                break;

            case DiagramChangeEvent.MOVE_STEP:
                m_layoutEngine.doVerifyAllShapeLayout(event.getDiagram(), true);
                break;
        }
    }

    /**
     * Our layout engine object.
     */
    private SMLayoutEngine m_layoutEngine = new SMLayoutEngine();

    /**
     * Preference value seen on the last action 0 or 1 event; the default until the first such event.
     */
    private Boolean m_previousLayoutKey = RSequenceDiagramComponent.s_LAYOUT_LIFELINES_DEFAULT;
}
