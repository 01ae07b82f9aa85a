// Stand-in for the IDE host's database support: a database object shown in a browser.
package oracle.ide.db.model;

import oracle.ide.model.Node;
import oracle.javatools.db.DBObject;
import oracle.javatools.db.DBObjectProvider;

/**
 * A node for an object of a database provider, as dragged from a database browser.
 */
public class DBObjectNode extends Node
{
  private final DBObjectProvider m_provider;
  private final DBObject m_object;

  public DBObjectNode(DBObjectProvider provider, DBObject object)
  {
    m_provider = provider;
    m_object = object;
  }

  public DBObjectProvider getProvider()
  {
    return m_provider;
  }

  public DBObject getDBObject()
  {
    return m_object;
  }

  /** The type of the object, e.g. TABLE. */
  public String getObjectType()
  {
    return m_object == null ? null : m_object.getType();
  }

  public String getShortLabel()
  {
    return m_object == null ? "" : m_object.getName();
  }
}
