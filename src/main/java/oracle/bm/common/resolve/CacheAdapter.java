/*
 * Listens to a modeler cache and turns its flush and change events into a DataChangeEvent for one
 * DataChangeListener target, using element references instead of data elements. Flushed elements
 * are reported as deleted. On a change, updated and type-changed elements are merged, and primary
 * elements whose UML path differs from the pre-transaction snapshot are recorded as moved or
 * renamed. Every event reaches the target through notifyDataChanged on the Swing event dispatch
 * thread. A null target makes both handlers return at once, and any throwable is printed rather
 * than passed to the cache.
 */
package oracle.bm.common.resolve;

import java.util.HashMap;
import java.util.Objects;

import javax.swing.SwingUtilities;

import oracle.bm.common.Util;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.data.event.CacheChangeEvent;
import oracle.bm.data.event.CacheFlushEvent;
import oracle.bm.data.event.CacheListener;
import oracle.bm.data.event.CacheUnloadEvent;
import oracle.bm.data.event.DataChangeEvent;
import oracle.bm.data.event.DataChangeListener;
import oracle.bm.data.transaction.Transaction;
import oracle.ide.util.Assert;

/*
 * Adapter to resolver and the cache for data element events
 */
public class CacheAdapter implements CacheListener
{
  /**
   * Receives every converted event; it is fixed at construction and may be null.
   */
  private final DataChangeListener m_target;

  public CacheAdapter(DataChangeListener target)
  {
    m_target = target;
  }

  //-----------------------------------------------------------------------------
  private ElementReference[] convertToElementReferences(DataElement[] list)
  {
    // convert it into element references
    ElementReference[] elemArr = new ElementReference[list.length];
    int length = list.length;
    // The output keeps the input's order and length, one reference per element.
    for(int counter=0; counter < length; counter++)
    {
      DataElement ded = list[counter];
      elemArr[counter] = Util.makeER(ded);
    }
    return elemArr;
  }

  public void onCacheFlushed(CacheFlushEvent cacheEvent)
  {
    if(m_target == null)
      return;

    try
    {
      // Created and updated stay null because a flush only removes elements.
      DataChangeEvent dce = new DataChangeEvent();
      dce.setCreatedElements(null);
      dce.setUpdatedElements(null);

      // build the list of deleted elements
      CacheFlushEvent.IFlushRecord[] flushed = cacheEvent.getFlushedElements();
      // A null or empty flush sends no event, while onCacheChanged notifies even when every list
      // is empty.
      if(flushed != null && flushed.length > 0)
      {
        DataElement[] currentList = new DataElement[flushed.length];
        for(int i = 0; i < flushed.length; i++)
          currentList[i] = flushed[i].getElement();

        dce.setDeletedElements(convertToElementReferences(currentList));
        notifyDataChanged(dce);
      }
    }
    catch(Throwable th)
    {
      // RTE somewhere.. but in THIS plugin !!!
      th.printStackTrace();
    }
  }


  //-----------------------------------------------------------------------------
  public void onCacheUnloaded(CacheUnloadEvent unloadEvent)
  {
  }

  //-----------------------------------------------------------------------------
  public synchronized boolean onCacheChanged(CacheChangeEvent cacheEvent)
  {
    if(m_target == null) return false;

    try
    {
      // prepare the event
      DataChangeEvent dce = new DataChangeEvent();

      // process created elements
      DataElement[] currentList = cacheEvent.getCreatedDataElements();
      if(currentList != null && currentList.length > 0)
        dce.setCreatedElements(convertToElementReferences(currentList));
      else
        dce.setCreatedElements(null);

      // process UPDATED elements
      currentList = cacheEvent.getUpdatedDataElements();
      DataElement[] typeChangedElems = cacheEvent.getTypeChangeDataElements();
      if(typeChangedElems != null && typeChangedElems.length > 0)
      {
        // type-changed elements are reported as updated as well
        if(currentList != null && currentList.length != 0)
        {
          // Example: 2 updated and 1 type-changed element give an array of 3, with the updated
          // ones first.
          DataElement updatedAndTypeChanged[] = new DataElement[currentList.length +
              typeChangedElems.length];
          System.arraycopy(currentList, 0, updatedAndTypeChanged, 0, currentList.length);
          System.arraycopy(typeChangedElems, 0, updatedAndTypeChanged, currentList.length,
                                                                       typeChangedElems.length);
          currentList = updatedAndTypeChanged;
        }
        else
          currentList = typeChangedElems;
      }


      if(currentList != null && currentList.length > 0)
        dce.setUpdatedElements(convertToElementReferences(currentList));
      else
        dce.setUpdatedElements(null);

      // process DELETED elements
      currentList = cacheEvent.getDeletedDataElements();
      if (currentList != null && currentList.length > 0)
        dce.setDeletedElements(convertToElementReferences(currentList));
      else
        dce.setDeletedElements(null);

      // process UPDATED that are moved or renamed
      currentList = cacheEvent.getUpdatedDataElements();
      // Null is treated as an empty list so the map is still built and set on the event; only
      // plain updated elements are checked here, not the type-changed ones merged above.
      if(currentList == null)
        currentList = new DataElement[0];
      //noinspection unchecked
      HashMap movedRenamed = new HashMap((int)(currentList.length / 0.75f));
      // Capacity is length over the default load factor, e.g. 6 updates give (int)(6 / 0.75) = 8,
      // so filling the map need not rehash.
      if(currentList.length != 0)
      {
        Transaction transaction =
          cacheEvent.getCacheContext().getActiveTransaction();
        if (transaction != null)
        {
          // With no active transaction or no snapshot, no move is detected and the map stays
          // empty.
          IDataElementView snapshot = transaction.getPreTransactionView();
          if (snapshot != null)
          {
            for (int i = 0; i < currentList.length; i++)
            {
              DataElement updDE = currentList[i];
              
              // Only elements of a primary meta type are compared.
              if(updDE.getMetaType().isPrimary())
                try
                {
                  // The old element is looked up by the same id. An unresolved one is logged and
                  // skipped, and the loop goes on. An element not saved yet has no UML path.
                  DataElement oldDE = snapshot.getDataElementById(updDE.getId());
                  if(oldDE != null && !Objects.equals(oldDE.getId().getUMLPath(), updDE.getId().getUMLPath()))
                    movedRenamed.put(Util.makeER(oldDE), Util.makeER(updDE));
                }
                catch (UnresolvedElementException urex)
                {
                  Assert.printStackTrace(urex);
                }
            }
          }
        }
      }
      // The map is always set, possibly empty.
      dce.setMovedRenamedElements(movedRenamed);

      notifyDataChanged(dce);

    }
    catch(Throwable th)
    {
      // RTE somewhere.. but in THIS plugin !!!
      th.printStackTrace();
    }

    // Returns false on every path, including after a caught throwable.
    return false;
  }

  protected void notifyDataChanged(final DataChangeEvent dce)
  {
    // Off the dispatch thread the event is queued with invokeLater, so the target gets it later in
    // posting order; on that thread delivery is immediate.
    if(!(SwingUtilities.isEventDispatchThread()))
    {
    SwingUtilities.invokeLater(
    new Runnable()
    {
      public void run()
      {
        m_target.notifyDataChanged(dce);
      }
    });
      
    }
    else
    m_target.notifyDataChanged(dce);
  }


}
