/*
 * Collects the elements belonging to a package by asking every registered fetcher in turn and
 * joining their answers into one list. A single shared instance holds the fetchers.
 */
package oracle.bm.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.bm.common.IModelerProjectContext;

public class PackEltsFetcherManager
{

  /**
   * Created eagerly when the class loads, and the private constructor allows no other instance, so
   * every caller shares these fetchers.
   */
  private static PackEltsFetcherManager MANAGER = new PackEltsFetcherManager();

  private List m_fetchers;

  private PackEltsFetcherManager()
  {

    m_fetchers = new ArrayList();

  }

  public static PackEltsFetcherManager getInstance()
  {
    return MANAGER;
  }

  /**
   * Fetchers are kept in registration order. The list does not check for duplicates, so a fetcher
   * added twice is asked twice.
   */
  public void addFetcher(PackageElementsFetcher fetcher)
  {
    m_fetchers.add(fetcher);
  }

  /**
   * Returns the internal list itself, not a copy, so changes made through it affect later fetches.
   */
  public List getFetchers()
  {
    return m_fetchers;

  }
  
  /**
   * Results are appended in registration order, and a null or empty answer is skipped. An
   * exception from any fetcher stops the loop and propagates, discarding what was gathered. With
   * no fetchers registered, an empty list is returned.
   */
  public List fetchElements(IModelerProjectContext context, DataElement pkgEl) throws Exception
  {
  
    
    List allElts = new ArrayList();
    
    PackageElementsFetcher fetcher;
    List elts;
    
    
    Iterator fIte = m_fetchers.iterator();
    while(fIte.hasNext())
    {
      fetcher = (PackageElementsFetcher)fIte.next();
      elts =  fetcher.getPackageElements( context, pkgEl);
      if( (elts != null) && !elts.isEmpty())
      { 
      allElts.addAll(elts);
      }
    } // while
    
    return allElts;
    
  }
  

}
