// Stand-in for the IDE host's database object API: a join of two FROM items.
package oracle.javatools.db.sql;

import java.util.ArrayList;
import java.util.List;

import oracle.javatools.db.AbstractDBObject;
import oracle.javatools.db.DBObject;

/**
 * A join of two FROM items with a join type (INNER, LEFT OUTER, ...) and an ON condition.
 */
public class JoinObject extends AbstractSQLFragment
{
  public static final String TYPE = "JOIN";

  private FromObject m_left;
  private FromObject m_right;
  private String m_joinType = "INNER";
  private SQLFragment m_condition;

  public JoinObject()
  {
  }

  public JoinObject(FromObject left, FromObject right, String joinType, SQLFragment condition)
  {
    setLeftExpression(left);
    setRightExpression(right);
    if (joinType != null)
    {
      m_joinType = joinType;
    }
    setCondition(condition);
  }

  public String getType()
  {
    return TYPE;
  }

  public FromObject getLeftExpression()
  {
    return m_left;
  }

  public void setLeftExpression(FromObject left)
  {
    m_left = adopt(left);
  }

  public FromObject getRightExpression()
  {
    return m_right;
  }

  public void setRightExpression(FromObject right)
  {
    m_right = adopt(right);
  }

  public String getJoinType()
  {
    return m_joinType;
  }

  public void setJoinType(String joinType)
  {
    m_joinType = joinType;
  }

  public SQLFragment getCondition()
  {
    return m_condition;
  }

  public void setCondition(SQLFragment condition)
  {
    m_condition = adopt(condition);
  }

  private <T extends SQLFragment> T adopt(T frag)
  {
    if (frag instanceof AbstractDBObject)
    {
      ((AbstractDBObject) frag).setParent(this);
    }
    return frag;
  }

  public String getSQLText()
  {
    StringBuilder sb = new StringBuilder();
    sb.append(m_left == null ? "" : m_left.getSQLText());
    sb.append(' ').append(m_joinType).append(" JOIN ");
    sb.append(m_right == null ? "" : m_right.getSQLText());
    if (m_condition != null)
    {
      sb.append(" ON ").append(m_condition.getSQLText());
    }
    return sb.toString();
  }

  public List<DBObject> getOwnedObjects()
  {
    List<DBObject> owned = new ArrayList<>();
    if (m_left != null)
    {
      owned.add(m_left);
    }
    if (m_right != null)
    {
      owned.add(m_right);
    }
    if (m_condition != null)
    {
      owned.add(m_condition);
    }
    return owned;
  }

  protected void copyState(AbstractDBObject copy, boolean copyIDs)
  {
    super.copyState(copy, copyIDs);
    JoinObject j = (JoinObject) copy;
    j.m_joinType = m_joinType;
    j.setLeftExpression(copyChild(m_left, j, copyIDs));
    j.setRightExpression(copyChild(m_right, j, copyIDs));
    j.setCondition(copyChild(m_condition, j, copyIDs));
  }
}
