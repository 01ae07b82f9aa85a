package oracle.bm.diagrammer;

import java.util.Date;
import java.util.Stack;

import oracle.bm.util.alert.CWException;
import oracle.bm.util.alert.Util;

/**
 * The distributable lock monitor knows how to allocate a distributable lock 
 * against a class.  Multiple requesters each get their own allocated lock var,
 * which is a Object.  These locks keep track of how many outstanding requests
 * there are for a lock.
 */
abstract class DistributableLockMonitor extends LockMonitor 
{

  /**
   * Holds one token per outstanding lock; tokens are released in reverse order of acquisition.
   */
  Stack m_lockStack = new Stack();

/**
 * Gets the number of outstanding lock requests.
 * @return int
 */
int getLockCount()
{
    return m_lockStack.size();
}
/**
 * Gets a lock.  Returns an object that represents the new lock 
 * @return java.lang.Object
 */
public Object acquireDistributableLock()
{      // Assuming this may be called by whoever wants a lock.
         // Create a lock obj
         Object newLockObject = this.getClass().getName() + " @ " + (new Date());

      // The acquire action runs only for the first outstanding lock.
      if (m_lockStack.empty())
      {
        doAcquireAction();
      }

      m_lockStack.push(newLockObject);

      return newLockObject;
}
/**
 * Performs the LockedAction and automatically acquires and releases locks. 
 * @return java.lang.Object 
 * @param action Interface to perform the action.
 */
Object performLockedAction(LockedAction action) throws CWException
{
  // The lock is released in the finally block whether or not the action throws.
  Object lockObject = this.acquireDistributableLock();

  Object result;
  try {
    result = action.performAction();
  } catch (Throwable th) {
  Util.throwException(th);
  result = null;
  } finally {
    this.releaseDistributableLock(lockObject);
  }
  return result;
}
/**
 * Releases a distributable lock.
 * @param lock 
 */
public void releaseDistributableLock(Object lock)
{
      // Only the top token is popped; any other token leaves the stack unchanged. peek throws
      // EmptyStackException if no lock is held.
      if (m_lockStack.peek() == lock)
      {
         m_lockStack.pop();
      } else
      {
         assert (m_lockStack.peek() != null) : "You are popping thew lock out of sequence";
      }

      // The release action runs once the last outstanding lock is gone.
      if (m_lockStack.empty())
      {
        doReleaseAction();
      }
}
/**
 * Actual release lock cleanup is carried out here. This method is called
 * automatically when no outstanding locks exist.
 */
abstract protected void doReleaseAction();
}
