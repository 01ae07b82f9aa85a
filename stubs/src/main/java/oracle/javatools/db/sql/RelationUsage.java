// Stand-in for the IDE host's database object API: the use of a table or view in a query.
package oracle.javatools.db.sql;

import oracle.javatools.db.AbstractDBObject;
import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObject;
import oracle.javatools.db.DBObjectID;
import oracle.javatools.db.DBUtil;
import oracle.javatools.db.Relation;
import oracle.javatools.db.Schema;
import oracle.javatools.db.View;

/**
 * The use of a relation in a FROM item, by the relation's ID. The relation's name and schema are
 * kept as well, for the SQL text when the ID does not resolve.
 */
public class RelationUsage extends AbstractSQLFragment
{
  public static final String TYPE = "RelationUsage";

  private DBObjectID m_objectID;
  private String m_relationName;
  private String m_schemaName;

  public RelationUsage()
  {
  }

  public RelationUsage(Relation relation)
  {
    m_objectID = relation.getID();
    m_relationName = relation.getName();
    m_schemaName = relation.getSchema() == null ? null : relation.getSchema().getName();
  }

  public RelationUsage(DBObjectID objectID, String schemaName, String relationName)
  {
    m_objectID = objectID;
    m_schemaName = schemaName;
    m_relationName = relationName;
  }

  public String getType()
  {
    return TYPE;
  }

  /** The ID of the used relation. */
  public DBObjectID getObjectID()
  {
    return m_objectID;
  }

  public void setObjectID(DBObjectID id)
  {
    m_objectID = id;
  }

  /** The used relation, or null when its ID does not resolve. */
  public Relation getRelation()
  {
    try
    {
      DBObject o = (m_objectID == null) ? null : m_objectID.resolveID();
      return (o instanceof Relation) ? (Relation) o : null;
    }
    catch (DBException e)
    {
      return null;
    }
  }

  /** The current name of the used relation (the kept name when it does not resolve). */
  public String getRelationName()
  {
    Relation r = getRelation();
    return r != null ? r.getName() : m_relationName;
  }

  /** The current schema name of the used relation (the kept one when it does not resolve). */
  public String getSchemaName()
  {
    Relation r = getRelation();
    if (r != null)
    {
      return r.getSchema() == null ? null : r.getSchema().getName();
    }
    return m_schemaName;
  }

  public String getName()
  {
    return getRelationName();
  }

  /** The relation's name, qualified by its schema when that differs from the view's. */
  public String getSQLText()
  {
    String name = DBUtil.quoteIfNeeded(getRelationName());
    String schema = getSchemaName();
    View view = owningView();
    Schema viewSchema = (view == null) ? null : view.getSchema();
    if (schema != null && (viewSchema == null || !schema.equals(viewSchema.getName())))
    {
      return DBUtil.quoteIfNeeded(schema) + "." + name;
    }
    return name;
  }

  private View owningView()
  {
    DBObject p = getParent();
    for (int i = 0; p != null && i < 10; i++)
    {
      if (p instanceof View)
      {
        return (View) p;
      }
      p = p.getParent();
    }
    return null;
  }

  protected void copyState(AbstractDBObject copy, boolean copyIDs)
  {
    super.copyState(copy, copyIDs);
    RelationUsage ru = (RelationUsage) copy;
    ru.m_objectID = m_objectID;
    ru.m_relationName = getRelationName();
    ru.m_schemaName = getSchemaName();
  }
}
