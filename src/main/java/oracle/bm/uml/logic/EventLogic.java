package oracle.bm.uml.logic;

import oracle.bm.edit.editor.ConjunctiveEnabler;
import oracle.bm.edit.editor.DisjunctiveEnabler;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMEvent;

/**
 * Implements the following rules: <ul> <li> If type is not CallEvent, disable Operation</li> <li> If type is not ChangeEvent, disable
 * Expression</li> <li> If type is not SignalEvent, disable External Signal</li> <li> If type is not TimeEvent, disable When</li> </ul>
 */
public class EventLogic extends ConjunctiveEnabler
{

  public EventLogic()
  {
    super(createEnablers());
  }

  /**
   * There is one enabler per event type. A given TYPE value enables at most one of the four
   * properties, and a type outside these four enables none.
   */
  private static DisjunctiveEnabler[] createEnablers()
  {
    DisjunctiveEnabler[] enablers = new DisjunctiveEnabler[4];

    // Operation is used only by call events.
    enablers[0] = new DisjunctiveEnabler(MMEvent.TYPE, MMEvent.TYPE_val.CALL, new MetaProperty[]{MMEvent.OPERATION_REFERENCE});

    enablers[1] = new DisjunctiveEnabler(MMEvent.TYPE, MMEvent.TYPE_val.CHANGE, new MetaProperty[]{MMEvent.CHANGE_EXPRESSION});

    enablers[2] = new DisjunctiveEnabler(MMEvent.TYPE, MMEvent.TYPE_val.SIGNAL, new MetaProperty[]{MMEvent.SIGNAL_REFERENCE});

    enablers[3] = new DisjunctiveEnabler(MMEvent.TYPE, MMEvent.TYPE_val.TIME, new MetaProperty[]{MMEvent.WHEN});

    return enablers;
  }
}
