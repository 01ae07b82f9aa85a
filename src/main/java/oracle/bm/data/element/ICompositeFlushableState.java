/*
 * Flushable state made of other states, which can be added, cleared and looked up by class.
 */
package oracle.bm.data.element;

public interface ICompositeFlushableState
    extends IFlushableState {

    public void addState(IFlushableState state);

    public void clearState();

    public IFlushableState getState(Class c);
}
