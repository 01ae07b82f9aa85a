// Stand-in for the IDE host's offline database: may a constraint change as edited?
package oracle.jdeveloper.offlinedb.wizard.verifier;

import java.util.ArrayList;
import java.util.List;

import oracle.javatools.db.Column;
import oracle.javatools.db.ColumnConstraint;
import oracle.javatools.db.Constraint;
import oracle.javatools.db.DBObjectID;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.Relation;

/**
 * Tells whether the change of a constraint from the base relation to the updated one is allowed:
 * a key referenced by foreign keys keeps its columns and cannot be removed.
 */
public class OfflineConstraintsInfoVerifier
{
  private DBObjectProvider m_provider;
  private Relation m_base;
  private Relation m_update;

  public OfflineConstraintsInfoVerifier()
  {
  }

  /**
   * @param base the stored relation
   * @param update the edited copy, or null
   */
  public void initializeVerifier(DBObjectProvider provider, Relation base, Relation update)
  {
    m_provider = provider;
    m_base = base;
    m_update = update;
  }

  /** Whether the constraint may be (or has been) changed as it is in the update. */
  public boolean canModifyConstraint(Constraint con)
  {
    if (con == null)
    {
      return false;
    }
    Constraint before = (m_base == null) ? null : VerifierSupport.same(m_base.getConstraints(), con);
    if (before == null || !(con instanceof ColumnConstraint))
    {
      return true;
    }
    if (columnIDs((ColumnConstraint) before).equals(columnIDs((ColumnConstraint) con)))
    {
      return true;
    }
    return !VerifierSupport.isReferenced(VerifierSupport.provider(m_provider, before), before);
  }

  /** Whether the constraint may be removed: not a key that foreign keys reference. */
  public boolean canRemoveConstraint(Constraint con)
  {
    return con != null && !VerifierSupport.isReferenced(VerifierSupport.provider(m_provider, con), con);
  }

  /** The relation being edited, as given to initializeVerifier. */
  public Relation getUpdatedRelation()
  {
    return m_update;
  }

  private static List<Object> columnIDs(ColumnConstraint cc)
  {
    List<Object> ids = new ArrayList<>();
    for (Column c : cc.getColumns())
    {
      DBObjectID id = c.getID();
      ids.add(id != null ? id : c.getName());
    }
    return ids;
  }
}
