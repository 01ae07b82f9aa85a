// Stand-in for the IDE host's offline database: may a constraint change as edited?
package oracle.jdeveloper.offlinedb.wizard.verifier;

import oracle.javatools.db.Constraint;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.Relation;

/**
 * Tells whether the change of a constraint from the base relation to the updated one is allowed:
 * a key referenced by foreign keys cannot be changed or removed.
 */
public class OfflineConstraintsInfoVerifier
{
  private DBObjectProvider m_provider;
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
    m_update = update;
  }

  /**
   * Whether the constraint may be changed: not a key that foreign keys reference. Callers ask
   * before they change the constraint.
   */
  public boolean canModifyConstraint(Constraint con)
  {
    return canRemoveConstraint(con);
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
}
