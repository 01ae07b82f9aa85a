/*
 * Reports a fixed persisted flag as its flushability; the two shared constants cover the persisted
 * case, which can be flushed, and the non-persisted case, which cannot.
 */
package oracle.bm.data.element;

public class FlushableState
    implements IFlushableState {
    static public final FlushableState s_PERSISTED_STATE = new FlushableState(true);
    static public final FlushableState s_NON_PERSISTED_STATE = new FlushableState(false);

    protected boolean m_persisted;

    protected FlushableState(boolean persistFlag) {
        this.m_persisted = persistFlag;
    }

    public boolean canBeFlushed() {
        return m_persisted;
    }
}
