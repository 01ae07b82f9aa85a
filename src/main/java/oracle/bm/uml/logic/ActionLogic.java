package oracle.bm.uml.logic;

import oracle.bm.edit.editor.ConjunctiveEnabler;
import oracle.bm.edit.editor.DisjunctiveEnabler;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMAction;

/**
 * Enables depending on the <code>Type</code> value: <ul> <li> If type is not CallAction, DestroyAction, SendAction or
 * UninterpretedAction: disable on Target</li> <li> If type is not CallAction: disable on Operation</li> <li> If type is not CreateAction:
 * disable on Classifier</li> <li> If type is not SendAction: disable on External Signal</li> </ul>
 */
public class ActionLogic extends ConjunctiveEnabler
{

  public ActionLogic()
  {
    super(createEnablers());
  }

  /**
   * Each enabler keeps its properties enabled only when TYPE has one of its values. The
   * conjunctive parent disables a property whenever its enabler fails.
   */
  private static DisjunctiveEnabler[] createEnablers()
  {
    DisjunctiveEnabler[] enablers = new DisjunctiveEnabler[4];
    // The property and value arrays run in parallel, so TYPE is repeated once per value. Target is
    // enabled for any of the four types.
    enablers[0] = new DisjunctiveEnabler(new MetaProperty[]{MMAction.TYPE, MMAction.TYPE, MMAction.TYPE, MMAction.TYPE}, new Object[]{
      MMAction.TYPE_val.CALL, MMAction.TYPE_val.DESTROY, MMAction.TYPE_val.SEND, MMAction.TYPE_val.UNINTERPRETED
    }, new MetaProperty[]{MMAction.TARGET});

    // Operation, Classifier and Signal each depend on a single type value.
    enablers[1] = new DisjunctiveEnabler(MMAction.TYPE, MMAction.TYPE_val.CALL, new MetaProperty[]{MMAction.OPERATION_REFERENCE});

    enablers[2] = new DisjunctiveEnabler(MMAction.TYPE, MMAction.TYPE_val.CREATE, new MetaProperty[]{MMAction.CLASSIFIER_REFERENCE});

    enablers[3] = new DisjunctiveEnabler(MMAction.TYPE, MMAction.TYPE_val.SEND, new MetaProperty[]{MMAction.SIGNAL_REFERENCE});

    return enablers;
  }
}
