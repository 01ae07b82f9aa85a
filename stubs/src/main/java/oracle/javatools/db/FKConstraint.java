// Stand-in for the IDE host's database object API: a foreign key.
package oracle.javatools.db;

/**
 * A foreign key: its columns, the ID of the primary or unique key it references, and what a
 * delete of a parent row does.
 */
public class FKConstraint extends ColumnConstraint
{
  /** Parent rows with children cannot be deleted. */
  public static final int DELETE_RESTRICT = 0;
  /** Deleting a parent row deletes its children. */
  public static final int DELETE_CASCADE = 1;
  /** Deleting a parent row sets the children's key columns to null. */
  public static final int DELETE_SET_NULL = 2;

  private DBObjectID m_referenceID;
  private int m_deleteMode = DELETE_RESTRICT;

  public FKConstraint()
  {
  }

  public FKConstraint(String name)
  {
    super(name);
  }

  public String getConstraintType()
  {
    return "FKConstraint";
  }

  /** The ID of the referenced primary or unique key. */
  public DBObjectID getReferenceID()
  {
    return m_referenceID;
  }

  public void setReferenceID(DBObjectID id)
  {
    m_referenceID = id;
  }

  /** One of DELETE_RESTRICT, DELETE_CASCADE, DELETE_SET_NULL. */
  public int getDeleteMode()
  {
    return m_deleteMode;
  }

  public void setDeleteMode(int mode)
  {
    m_deleteMode = mode;
  }

  protected void copyState(AbstractDBObject copy, boolean copyIDs)
  {
    super.copyState(copy, copyIDs);
    FKConstraint fk = (FKConstraint) copy;
    fk.m_referenceID = m_referenceID;
    fk.m_deleteMode = m_deleteMode;
  }
}
