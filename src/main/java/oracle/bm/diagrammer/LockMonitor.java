/*
 * Reference-counted lock: nested performLockedAction calls share one acquisition. doAcquireAction
 * runs when the count goes from 0 to 1, and doReleaseAction when it returns to 0.
 */
package oracle.bm.diagrammer;

import oracle.bm.util.alert.CWException;
import oracle.bm.util.alert.Util;

abstract class LockMonitor
{
    int m_lockCount = 0;

    int getLockCount() {
        return this.m_lockCount;
    }

    private void acquire() {
        // If doAcquireAction throws, the count is rolled back, so the next call tries the acquire
        // again.
        if (++this.m_lockCount == 1)
        {
            boolean done = false;
            try
            {
                doAcquireAction();
                done = true;
            }
            finally
            {
                if (!done)
                {
                    this.m_lockCount--;
                }
            }
        }
    }

    protected abstract void doAcquireAction();

    Object performLockedAction(LockedAction actionc)
            throws CWException
    {
        boolean acquired = false;
        try
        {
            acquire();
            acquired = true;

            return actionc.performAction();
        }
        catch (Throwable ex)
        {
            Util.throwException(ex);

            return null;
        }
        finally
        {
            // Release happens only after a successful acquire, so a failed acquire never lowers
            // the count below its earlier value.
            if (acquired)
            {
                release();
            }
        }
    }

    private void release() {
        if (--this.m_lockCount == 0)
        {
            doReleaseAction();
        }
    }

    protected abstract void doReleaseAction();
}
