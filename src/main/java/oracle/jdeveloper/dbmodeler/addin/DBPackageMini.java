/*
 * Represents a database schema or named package in the browse tree, named either from a dotted
 * name or from a Schema object. Walking the namespace reference returns the child packages
 * attached through addChild when the package type is asked for. For any other type it returns one
 * DBObjectMini per object that the offline provider lists.
 */
package oracle.jdeveloper.dbmodeler.addin;

import java.util.ArrayList;
import java.util.List;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObject;
import oracle.javatools.db.Schema;
import oracle.javatools.db.SchemaObject;
import oracle.jdeveloper.dbmodeler.metamodel.MMDatabasePackage;
import oracle.jdeveloper.dbmodeler.util.TypeConverter;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;

class DBPackageMini extends DBObjectMini
{
  private String m_fullName = null;
  private String m_displayName = null;
  /**
   * This same list is returned by fetchReferencingElements for the package type, so later addChild
   * calls show up in lists already handed out.
   */
  private ArrayList m_children = new ArrayList(10);
  OfflineDBObjectProvider m_prv;

  public DBPackageMini(IModelerProjectContext context, OfflineDBObjectProvider prv, String fullName)
  {
    // No schema object here, so the walk for non-package types returns an empty list.
    super( context,MMDatabasePackage.ME$ , null);
    if (fullName == null)
      throw new IllegalArgumentException("Must have a name");

    m_fullName = fullName;
    // The display name is the part after the last dot, e.g. "A.B.C" gives "C"; without a dot it is
    // the whole name.
    int index = m_fullName.lastIndexOf('.');
    if (index == -1)
      m_displayName = m_fullName;
    else
      m_displayName = m_fullName.substring(index + 1, m_fullName.length());

    m_prv = prv;
  }

  public DBPackageMini(IModelerProjectContext context, OfflineDBObjectProvider prv, DBObject schema)
  {
    super( context, MMDatabasePackage.ME$ , schema);
    // The object must be a non-null Schema, since its name is read right away.
    m_fullName = ((Schema)getObject()).getName();
    int index = m_fullName.lastIndexOf('.');
    if (index == -1)
      m_displayName = m_fullName;
    else
      m_displayName = m_fullName.substring(index + 1, m_fullName.length());
    m_prv = prv;

	}


  public String            getDisplayName()      {return m_displayName;}

  public String            getFullName()
  {
    return m_fullName;
  }
  
  /**
   * Return the namespace elements (either package or offlinetypes)
   */
  public List fetchReferencingElements(MetaReference ref, MetaElement type)
  {
    if( !MMDatabasePackage.NAMESPACE_REFERENCE.equals( ref ))      
      throw new IllegalArgumentException("Can only walk the namespace reference not " + ref);

    // need to convert MetaModelTYpe to a type that DBPackageAdapter understands. 
    String objType = null;

    if( MMDatabasePackage.ME$.equals( type ))
      return m_children;
    else
    {
      objType = TypeConverter.getInstance().getOfflineType( type.getName() );
    }
    Schema schema = (Schema)getObject();
    if (schema == null)
      return new ArrayList(0);
    
    String[] strObjNames = null;
    try
    { 
      // On DBException the trace is printed and strObjNames stays null, so an empty list is
      // returned.
      strObjNames = m_prv.listObjects(objType, schema); 
    }
    catch (DBException dbe)
    { 
      dbe.printStackTrace(); 
    }
    if (strObjNames != null) 
    {
      ArrayList children = new ArrayList(strObjNames.length);
      // Walks the names from last to first, so children come in reverse listing order; an object
      // whose fetch fails is skipped.
      for (int i = strObjNames.length - 1;i >= 0; i--) 
      {
        try 
        {
          SchemaObject obj =  m_prv.getObject(objType, schema, strObjNames[i]);
          children.add( new DBObjectMini(getProjectContext(), type, obj ));
        } 
        catch (DBException dbe)
        {
          dbe.printStackTrace();
        }
      }
      return children;
    }      
    return new ArrayList(0);
	}

  void addChild(DBPackageMini child)
  {
    m_children.add(child);
	}
}
