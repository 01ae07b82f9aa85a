/*
 * Builds a browse node for an offline database provider whose children are package nodes, one per
 * schema, nested into a tree by the dots in their full names. fetchReferencingElements lists the
 * provider's schemas, wraps each in a DBPackageMini keyed by full name, then addToParent links
 * every node to its parent and returns the roots. Where a dotted prefix has no schema of its own,
 * a placeholder package is made for it. The node's id and display name come from the provider's
 * URL and name.
 */
package oracle.jdeveloper.dbmodeler.addin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.uml.browse.AbstractMini;
import oracle.javatools.db.DBException;
import oracle.javatools.db.Schema;
import oracle.jdeveloper.dbmodeler.metamodel.MMDatabasePackage;
import oracle.jdeveloper.dbmodeler.metamodel.MMDatabaseProvider;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;

/**
 * Class DBProviderMini.
 */
class DBProviderMini extends AbstractMini
{
  
  /**
   * Provider whose schemas and identity this node exposes; it is also passed to every package node
   * built here.
   */
  private OfflineDBObjectProvider m_prv;
  
  
  /**
   * @param ctx
   * @param prv
   */
  public DBProviderMini(IModelerProjectContext ctx, OfflineDBObjectProvider prv)
  {
    super(ctx);
    m_prv= prv;
  }
  
  public List fetchReferencingElements(MetaReference ref, MetaElement type)
  {
    // Only the namespace reference towards database packages can be walked; any other pair is
    // rejected before the provider is touched.
    if (!MMDatabasePackage.NAMESPACE_REFERENCE.equals(ref))
      throw new IllegalArgumentException("Can only walk the namespace reference");
    if (!MMDatabasePackage.ME$.equals(type))
      throw new IllegalArgumentException("Can only walk to database packages");
    getProjectContext();
    
    Schema[] arrSchemas= null;
    try
    {
      // If listing fails, the stack trace is printed and arrSchemas stays null, so an empty list
      // is returned.
      arrSchemas= m_prv.listSchemas();
    }
    catch (DBException dbe)
    {   dbe.printStackTrace();
    }
    if (arrSchemas != null)
    {
      HashMap mapSchemas= new HashMap(2 * arrSchemas.length);
      // Walks backwards, so when two schemas share a full name, the one at the lower index is put
      // last and wins the map entry.
      for (int i= arrSchemas.length - 1; i >= 0; i--)
      {
        Schema sch= arrSchemas[i];
        DBPackageMini mini= new DBPackageMini(getProjectContext(), m_prv, sch);
        mapSchemas.put(mini.getFullName(), mini);
      }
      ArrayList topLevel= new ArrayList(arrSchemas.length);
      // Holds placeholder packages for dotted prefixes that have no schema, so that siblings share
      // one placeholder instead of each getting a copy.
      HashMap missingMinis= new HashMap(arrSchemas.length);
      Iterator iter= mapSchemas.values().iterator();
      while (iter.hasNext())
        addToParent((DBPackageMini)iter.next(), mapSchemas, missingMinis, topLevel);
      return topLevel;
    }
    return new ArrayList(0);
  }
  
  /**
   * Full name "A.B.C" takes parent "A.B". A real schema is looked up first, then a cached
   * placeholder. A new placeholder is attached recursively only when it is created, so "A" is made
   * and becomes a root exactly once.
   */
  private void addToParent(DBPackageMini child, HashMap dbBasedMinis, HashMap missingMinis, ArrayList topLevel)
  {
    String fullName= child.getFullName();
    int index= fullName.lastIndexOf('.');
    if (index == -1)
      topLevel.add(child);
    else
    {
      String parentFullPath= fullName.substring(0, index);
      DBPackageMini parent= (DBPackageMini)dbBasedMinis.get(parentFullPath);
      if (parent == null)
      {
        parent= (DBPackageMini)missingMinis.get(parentFullPath);
        if (parent == null)
        {
          parent= new DBPackageMini(getProjectContext(), m_prv, parentFullPath);
          missingMinis.put(parentFullPath, parent);
          addToParent(parent, dbBasedMinis, missingMinis, topLevel);
        }
      }
      parent.addChild(child);
    }
  }
  
  public DataElement fetchDataElement()
  {
    // This node is built from the provider on demand and has no cached DataElement, so the call
    // always fails.
    throw new IllegalStateException("Database Modeler is not cache-based. Cannot fetch DataElement");
  }
  
  public CID fetchId()
  {
    // Name-based on the provider type and URL, so two nodes for the same provider URL yield the
    // same id.
    return CID.createNameBased(getType(), m_prv.getURL().toExternalForm());
  }
  
  public String getDisplayName()
  { return m_prv.getName();
  }
  
  public MetaElement getType()
  {
    return MMDatabaseProvider.ME$;
  }
  
}
