/*
 * Work run by LockMonitor.performLockedAction while the lock is held.
 */
package oracle.bm.diagrammer;

public abstract interface LockedAction
{
    public abstract Object performAction() throws Exception;
}
