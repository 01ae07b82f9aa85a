// Stand-in for the IDE host's offline database: may a column change as edited?
package oracle.jdeveloper.offlinedb.wizard.verifier;

import java.util.Objects;

import oracle.javatools.db.Column;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.Table;

/**
 * Tells whether the change of a column from the base table to the updated one is allowed: a
 * change is allowed unless it breaks a constraint. The type and size of a column that is in a
 * referenced key or in a foreign key cannot change, a referenced key column cannot be removed,
 * and a renamed column cannot take the name of another.
 */
public class OfflineColumnInfoVerifier
{
  private DBObjectProvider m_provider;
  private Table m_base;
  private Table m_update;

  public OfflineColumnInfoVerifier()
  {
  }

  /**
   * @param base the stored table (null for a new one)
   * @param update the edited copy
   */
  public void initializeVerifier(DBObjectProvider provider, Table base, Table update)
  {
    m_provider = provider;
    m_base = base;
    m_update = update;
  }

  /**
   * Whether the column's name may be (or has been) changed: a new column, or a column whose name
   * is unchanged, may; a renamed one only to a name no other column of its table has.
   */
  public boolean canRenameColumn(Column col)
  {
    if (col == null)
    {
      return false;
    }
    Column before = baseColumn(col);
    if (before == null || Objects.equals(before.getName(), col.getName()))
    {
      return true;
    }
    Table table = (m_update != null) ? m_update : (Table) col.getRelation();
    if (col.getName() == null || table == null)
    {
      return col.getName() != null;
    }
    for (Column other : table.getColumns())
    {
      if (other != col && !Objects.equals(other.getID(), col.getID()) && col.getName().equals(other.getName()))
      {
        return false;
      }
    }
    return true;
  }

  /**
   * Whether the column's data type may be changed: not for a column in a referenced key or a
   * foreign key. Callers ask before they change the column.
   */
  public boolean canChangeColumnType(Column col)
  {
    return !isConstrained(col);
  }

  /** Whether the column's size or precision may be changed; as {@link #canChangeColumnType}. */
  public boolean canChangeColumnSize(Column col)
  {
    return !isConstrained(col);
  }

  /** Whether the column may be removed: not when a foreign key references a key it is in. */
  public boolean canRemoveColumn(Column col)
  {
    return col != null && !VerifierSupport.inReferencedKey(VerifierSupport.provider(m_provider, col), col);
  }

  private boolean isConstrained(Column col)
  {
    return VerifierSupport.inReferencedKey(VerifierSupport.provider(m_provider, col), col)
      || VerifierSupport.inForeignKey(col);
  }

  private Column baseColumn(Column col)
  {
    return (m_base == null || col == null) ? null : VerifierSupport.same(m_base.getColumns(), col);
  }
}
