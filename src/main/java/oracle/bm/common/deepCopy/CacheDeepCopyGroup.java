/*
 * Wraps a deep copy in one transaction of the diagram's modeler cache. initializeDeepCopy opens
 * the transaction and returns the cache as the group context, which finishDeepCopy gets back and
 * closes. An UnresolvedElementException on close aborts the transaction and is rethrown as an
 * IllegalStateException. A missing transaction is also rethrown as an IllegalStateException. A
 * ValidationException aborts the transaction without throwing.
 */
package oracle.bm.common.deepCopy;

import oracle.bm.common.CmnAppContext;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.transaction.NoActiveTransactionException;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.util.DeepCopyFacility;
import oracle.bm.diagrammer.util.DeepCopyGroup;

/**
 * The cache deep copy group to be used for deep copy
 * of diagram elements in diagrams of uml model pacakges.
 */
public class CacheDeepCopyGroup implements DeepCopyGroup
{
  public static String s_CACHE_GROUP = "CacheDeepCopyGroup";
  
  public Object initializeDeepCopy(Diagram diagram)
  {
    // The diagram's application context must be a CmnAppContext, or this cast throws a
    // ClassCastException.
    IProjectCache bmc = ((CmnAppContext)diagram.getApplicationContext()).getModelerCache();
    bmc.getTransactionManager().openTransaction();
    return bmc;
  }
  
  public void finishDeepCopy(Object groupContext, DeepCopyFacility.DeepCopyResult result)
  {
    IProjectCache bmc = (IProjectCache) groupContext;
     
    try {
      bmc.getTransactionManager().closeTransaction();
    } catch (UnresolvedElementException uex) {	
      try {
        bmc.getTransactionManager().abortTransaction();
      } catch (NoActiveTransactionException naex) {
      }
      throw new IllegalStateException(uex);
    } catch (NoActiveTransactionException naex) {
      throw new IllegalStateException(naex);
    } catch (ValidationException vex) {
      // A validation failure aborts the transaction.
      try {
        bmc.getTransactionManager().abortTransaction();
        } catch (NoActiveTransactionException naex) {
        }
    }
  }
}
