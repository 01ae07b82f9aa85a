/*
 * Composite state built from a persistence state and a type state; flushable only when both allow
 * it, and a null argument is skipped.
 */
package oracle.bm.data.element;

public class ElementFlushableState
    extends CompositeFlushableState {
    public ElementFlushableState(FlushableState fState, TypeFlushableState tState ) {
        super();
        this.addState(fState);
        this.addState(tState);
    }
}
