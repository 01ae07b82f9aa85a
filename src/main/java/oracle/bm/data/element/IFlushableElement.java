/*
 * Element carrying a flushable state that can be read and replaced.
 */
package oracle.bm.data.element;

public interface IFlushableElement {

    public IFlushableState getState();

    public void setState(IFlushableState state);
}
