/*
 * Declares view locking: lock, unlock, and a check of the view's own lock state.
 */
package oracle.bm.diagrammer;

public abstract interface LockableView
{
    public abstract void lockThisView()
        throws IllegalStateException;

    public abstract void unlockThisView();

    public abstract boolean isThisViewLocked();
}
