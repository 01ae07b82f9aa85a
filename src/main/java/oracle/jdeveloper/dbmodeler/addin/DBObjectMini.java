/*
 * Wraps a database object as a browse mini with a fixed metatype, giving its names and a
 * GUID-based id. It is a leaf with no referencing elements and never yields a DataElement.
 */
package oracle.jdeveloper.dbmodeler.addin;

import java.util.ArrayList;
import java.util.List;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.uml.browse.AbstractMini;
import oracle.javatools.db.DBObject;
import oracle.javatools.db.SchemaObject;
import oracle.jdeveloper.offlinedb.OfflineDBObjectID;

////////////////////////////////////////////////////////////////////////////////
//
//     DBObjectMini.java
//     A mini representing a DB object, used from the browser and links.
//
////////////////////////////////////////////////////////////////////////////////

class DBObjectMini extends AbstractMini
{
  /**
   * May be null; DBPackageMini passes null when built from a name alone.
   */
  private DBObject m_so;
  private MetaElement    m_type;


  public DBObjectMini(IModelerProjectContext context, MetaElement type, DBObject so)
  {
    super( context );
    if ( type == null )
      throw new IllegalArgumentException("Must provide a type");

    m_type = type;
    m_so = so;
  }

  protected DBObject        getObject()        {return m_so;}

  /**
   * Prefixes the schema name when it is non-empty: schema "HR" and object "EMP" give "HR.EMP",
   * while no schema or an empty schema name gives "EMP".
   */
  public String getFullName()
  {
    String prefix = "";
    if (m_so instanceof SchemaObject) 
    {
      SchemaObject theObj = (SchemaObject) m_so;
      if ((theObj.getSchema() != null) &&
          theObj.getSchema().getName() != null && 
          theObj.getSchema().getName().length() > 0) {
        prefix = theObj.getSchema().getName()+".";
      }
    }
    return prefix+m_so.getName();
  }

  public String                getDisplayName()     {return m_so.getName();}
  public MetaElement                   getType()     {return m_type;}
  public CID fetchId() throws UnresolvedElementException
  {
    // The cast assumes the object's id is an OfflineDBObjectID; any other id type throws
    // ClassCastException.
    OfflineDBObjectID id = (OfflineDBObjectID) m_so.getID();
    return CID.createGuidBased(id.getID(), getType(), m_so.getName() );
  }
  
  public DataElement              fetchDataElement() throws UnresolvedElementException
  {
    // Always throws; fetchId is the way this mini exposes its identity.
    throw new IllegalStateException("Database Modeler is not cache-based. Cannot fetch DataElement");
  }

  public List fetchReferencingElements(MetaReference ref, MetaElement type)
  {
    // A database object has no children to walk, so any reference yields a new empty list.
    return new ArrayList();
  }
}
