package oracle.jdeveloper.dbmodeler.data.resolve;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import oracle.bm.diagrammer.AppContext;
import oracle.ide.util.Assert;
import oracle.ide.util.ModelUtil;
import oracle.javatools.db.BaseObjectID;
import oracle.javatools.db.DBObject;
import oracle.javatools.db.DBObjectID;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.SchemaObject;
import oracle.javatools.db.TemporaryObjectID;
import oracle.jdeveloper.dbmodeler.util.DBUtil;
import oracle.jdeveloper.offlinedb.OfflineDBObjectID;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;

/**
 * Class DBModelerId.
 * 
 * This class wraps the object ID in a database-specific structure, and is used to
 * hold a CID or ER for database objects in the modeler.
 * 
 * This class currently assumes an OfflineDBObjectID is specified.
 *
 */
public class DBModelerId
{
  /**
   * StringTokenizer treats each ':' as a delimiter and drops empty tokens. So a ':' inside a type
   * or id splits it.
   */
  private static final String s_SEP = "::";

  private DBObjectID m_id;

  /**
   * Constructor from id
   * 
   * @param id
   */
  public DBModelerId(DBObjectID id)
  {
    m_id = id;
  }

  /**
   * Constructor. cid is the object ID and sType is the object type
   * 
   * @param cid
   * @param sType
   */
  public DBModelerId(String cid, String sType)
  {
    // For example, type "TABLE" with cid "X" gives "TABLE::X".
    this(sType + s_SEP + cid);
  }

  /**
   * Constructor. Use toString() to get the object description
   * 
   * @param desc
   */
  public DBModelerId(String desc)
  {
    // The description is leaf first, type before id, then the parents. Inserting at index 0
    // reverses the tokens, so reading starts at the root as id, type pairs. For example,
    // "COLUMN::C::TABLE::T" gives [T, TABLE, C, COLUMN], and T becomes the parent of C.
    StringTokenizer st = new StringTokenizer(desc, s_SEP);
    List info = new ArrayList();
    while (st.hasMoreElements())
      info.add(0, (String) st.nextElement());
    DBObjectID thisID = null;
    DBObjectID lastID = null;
    String type = null;
    String id = null;
    Iterator iter = info.iterator();
    while (iter.hasNext())
    {
      id = (String) iter.next();
      // With assertions off, an odd count makes next() throw NoSuchElementException.
      assert iter.hasNext() : "BUG: Odd number of elements in ID description";
      type = (String) iter.next();
      thisID = new OfflineDBObjectID(type, id);
      ((OfflineDBObjectID) thisID).setParent(lastID);
      lastID = thisID;
      thisID = null;
    }
    m_id = lastID;
    // An empty description leaves m_id null.
    assert m_id != null : "Invalid DBModelerId created";
  }

  /**
   * Equal if database IDs are equal
   * 
   * @param obj
   * @return true if equal
   */
  public boolean equals(Object obj)
  {
    if (obj instanceof DBModelerId)
    {
      DBModelerId compare = (DBModelerId) obj;
      return ModelUtil.areEqual(m_id, compare.m_id);
    }
    return false;
  }

  /**
   * Hashcode method. Based on the toString method
   */
  public int hashCode()
  {
    // toString can return null on failure; the hash is then 0.
    String s = toString();
    return s != null ? s.hashCode() : 0;
  }

  /**
   * Set ID method. Only allowed while no ID or a temporary ID is held.
   * 
   * @param id
   */
  public void setID(DBObjectID id)
  {
    // A permanent id cannot be replaced; a null or temporary one can.
    if (m_id != null && !(m_id instanceof TemporaryObjectID))
    {
      throw new IllegalStateException("Illegal acceess of DBModelerId class");
    }
    m_id = id;
  }

  /**
   * Print out the description of this object
   */
  public String toString()
  {
    try
    {
      DBObjectID thisID = m_id;
      if (thisID instanceof BaseObjectID)
      { // table, etc. Return the ID itself, not the parent
        return thisID.toString();
      }
      // Written leaf first as type::id per level, joined by "::", which is the order the String
      // constructor reverses.
      StringBuffer buffer = new StringBuffer();
      do
      {
        if (buffer.length() > 0)
        {
          buffer.append(s_SEP);
        }
        buffer.append(thisID.getType());
        buffer.append(s_SEP);
        if (thisID instanceof OfflineDBObjectID)
        {
          buffer.append(((OfflineDBObjectID) thisID).getID());
        }
        else if (thisID instanceof TemporaryObjectID)
        {
          DBObject obj = ((TemporaryObjectID) thisID).resolveID();
          // A temporary id that does not resolve cannot be written.
          if (obj == null)
          {
            throw new IllegalStateException("Unresolved temporary ID");
          }
          buffer.append(obj.getName());
        }

        thisID = thisID.getParent();
      } while (thisID != null);
      return buffer.toString();
    }
    catch (Exception e)
    {
      // Any failure gives null instead of an exception.
      Assert.println("Cannot write database modeler ID");
      return null;
    }
  }

  /**
   * Resolve the object for this node. Note that this code assumes an
   * OfflineDBObjectID is used here, which likely works only for Offline DB.
   * 
   * @param context
   * @return the DBObject which this object represents, or null if it cannot be
   *         found
   * @throws Exception
   */
  public Object resolve(AppContext context) throws Exception
  {
    // The cast needs an offline provider; any other provider throws ClassCastException.
    OfflineDBObjectProvider offline = (OfflineDBObjectProvider) DBUtil.getProvider(context.getProject());
    DBObjectID thisID = m_id;
    if (m_id instanceof TemporaryObjectID)
    { // May have been changed...
      thisID = getUpToDateObjectForTemporaryID(offline, (TemporaryObjectID) m_id);
    }
    if (thisID instanceof OfflineDBObjectID)
    { // ensure that the object provider is sane...
      ((OfflineDBObjectID) thisID).ensureProvider(offline);
    }
    return thisID.resolveID();
  }



  // Resolve the ID and see if it belongs to an existing object
  private static DBObjectID getUpToDateObjectForTemporaryID(DBObjectProvider pr, TemporaryObjectID id) throws Exception
  {
    DBObject old = id.resolveID();
    if (old == null)
    {
      return id;
    }
    DBObject candidate = null;
    if (old instanceof SchemaObject)
    { // ensure that temporary table has not evolved into real table. Only
      // checking
      // for schema objects
      SchemaObject so = (SchemaObject) old;
      candidate = pr.getObject(so.getType(), so.getSchema(), so.getName());
    }
    return candidate == null ? old.getID() : candidate.getID();
  }

}
