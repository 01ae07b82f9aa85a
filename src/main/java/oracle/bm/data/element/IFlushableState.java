/*
 * The single question asked of every flushable state: whether it may be flushed.
 */
package oracle.bm.data.element;

public interface IFlushableState {

    public boolean canBeFlushed();
}
