package oracle.jdeveloper.dbmodeler.addin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.DataElement;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.uml.browse.LoadedMini;
import oracle.jdeveloper.dbmodeler.metamodel.MMDatabaseProvider;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;

/**
 * Root browser node for a database container; its only children are one provider node per offline
 * database provider of the project.
 */
class DBContainerMini extends LoadedMini
{

  public DBContainerMini(IModelerProjectContext context, DataElement de)
  {
    super( context, de );
  }

  /*
   * Walks the namespace reference of the container, returning one
   * provider mini for each offline database provider of the project.
   */
  public List fetchReferencingElements(MetaReference ref, MetaElement type)
  {

    // Any other reference or target type throws IllegalArgumentException instead of returning an
    // empty list.
    if (!MMDatabaseProvider.NAMESPACE_REFERENCE.equals( ref ) )
      throw new IllegalArgumentException("Can only walk the namespace reference");

    if (!MMDatabaseProvider.ME$.equals( type ))
      throw new IllegalArgumentException("Can only walk to database packages");

    // for each offline db provider create a provider mini
    Iterator<OfflineDBObjectProvider> iter = OfflineDBObjectProvider.getProviderIterator( getProjectContext().getProject() );
    // A new list is built on each call; it is empty when the project has no providers.
    List provs = new ArrayList();
    while( iter.hasNext() )
    {
      OfflineDBObjectProvider prov = iter.next();
      DBProviderMini mini = new DBProviderMini( getProjectContext(), prov );
      provs.add( mini );
    }
    return provs;
  }

}
