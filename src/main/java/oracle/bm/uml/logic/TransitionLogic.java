package oracle.bm.uml.logic;

import oracle.bm.edit.editor.ConjunctiveEnabler;
import oracle.bm.edit.editor.DisjunctiveEnabler;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMActivity;
import oracle.bm.uml.metamodel.MMTransition;

/**
 * Implements the following rules: <ul> <li> If Broadcast is not false, disable Instance Selector</li> <li> If Target is not an activity,
 * disable Instance Selector and Broadcast</li> </ul>
 */
public class TransitionLogic extends ConjunctiveEnabler
{
  public TransitionLogic()
  {
    super(createEnablers());
  }

  private static DisjunctiveEnabler[] createEnablers()
  {
    DisjunctiveEnabler[] enablers = new DisjunctiveEnabler[2];

    enablers[0] = new DisjunctiveEnabler(MMTransition.BROADCAST_FLAG, MMTransition.BROADCAST_FLAG_val.FALSE, new MetaProperty[]{
      MMTransition.INSTANCE_SELECTOR
    });

    // The target reference matches by type, not value. It must point to an Activity or a subtype.
    // Instance Selector is therefore enabled only for an activity target with Broadcast false.
    enablers[1] = new DisjunctiveEnabler(MMTransition.TARGET_TYPE_REFERENCE, new TypeEqualityChecker(MMActivity.ME$), new MetaProperty[]{
      MMTransition.BROADCAST_FLAG, MMTransition.INSTANCE_SELECTOR
    });
    return enablers;
  }
}
