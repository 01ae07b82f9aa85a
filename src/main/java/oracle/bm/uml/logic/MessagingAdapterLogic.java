package oracle.bm.uml.logic;

import oracle.bm.edit.editor.ConjunctiveEnabler;
import oracle.bm.edit.editor.DisjunctiveEnabler;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMMessagingAdapter;

/**
 * Implements the following rules: <ul> <li> If Type is not BC4J, disable:<ul> <li>Stylesheet URL</li> <li>Depth Count</li> <li>Service
 * Lifetime</li> <li>Use Subclassed</li> <li>Adapter Class</li> </ul> </li> <li> If Direction is not Receiving, disable:<ul> <li>Service
 * Lifetime</li> <li>Use Subclassed</li> <li>Adapter Class</li> </ul> </li> <li> If <code>Use Subclassed</code> is not true, disable Adapter
 * Class</li> </ul>
 */
public class MessagingAdapterLogic extends ConjunctiveEnabler
{

  public MessagingAdapterLogic()
  {
    super(createEnablers());
  }

  private static DisjunctiveEnabler[] createEnablers()
  {
    // Rules overlap: Adapter Class is enabled only when Type is BC4J, Direction is Receiving and
    // Use Subclassed is true. Service Lifetime and Use Subclassed need both of the first two.
    DisjunctiveEnabler[] enablers = new DisjunctiveEnabler[3];

    enablers[0] = new DisjunctiveEnabler(MMMessagingAdapter.TYPE, MMMessagingAdapter.TYPE_val.BC4J, new MetaProperty[]{
      MMMessagingAdapter.STYLESHEET_URL,MMMessagingAdapter.DEPTH_COUNT, MMMessagingAdapter.SERVICE_LIFETIME, MMMessagingAdapter.USE_SUBCLASSED,MMMessagingAdapter.ADAPTER_CLASS
    });


    enablers[1] = new DisjunctiveEnabler(MMMessagingAdapter.DIRECTION, MMMessagingAdapter.DIRECTION_val.RECEIVING, new MetaProperty[]{
       MMMessagingAdapter.SERVICE_LIFETIME, MMMessagingAdapter.USE_SUBCLASSED,MMMessagingAdapter.ADAPTER_CLASS
    });

    // Use Subclassed is itself disabled unless the first two rules hold, so Adapter Class follows
    // it.
    enablers[2] = new DisjunctiveEnabler(MMMessagingAdapter.USE_SUBCLASSED, MMMessagingAdapter.USE_SUBCLASSED_val.TRUE, new MetaProperty[]{
      MMMessagingAdapter.ADAPTER_CLASS
    });

    return enablers;
  }
}
