/*
 * Combines several flushable states into one, keyed by each state's runtime class, so at most one
 * state per class is held. The composite can be flushed only when every held state can be flushed.
 */
package oracle.bm.data.element;

import java.util.HashMap;
import java.util.Iterator;

public class CompositeFlushableState
    implements ICompositeFlushableState {
    protected HashMap m_states = new HashMap();

    public CompositeFlushableState() {

    }

    public void addState(IFlushableState state) {
        if (state != null) {
            // A second state of the same class replaces the first; null is ignored.
            m_states.put(state.getClass(), state);
        }
    }

    public void clearState() {
        m_states.clear();
    }

    public boolean canBeFlushed() {
        boolean flushFlag = true;
        Iterator ite = m_states.values().iterator();
        IFlushableState fState;
        // Stops at the first state that refuses; with no states held the result stays true.
        while (ite.hasNext() && flushFlag) {
            fState = (IFlushableState) ite.next();
            flushFlag = fState.canBeFlushed();
        }

        return flushFlag;
    }

    public IFlushableState getState(Class clazz) {
        return (IFlushableState) m_states.get(clazz);
    }
}
