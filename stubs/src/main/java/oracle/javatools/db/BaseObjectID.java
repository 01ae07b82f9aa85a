// Stand-in for the IDE host's database object API: an ID that prints its whole path.
package oracle.javatools.db;

/**
 * An ID whose text form is the whole path from the object to the top, leaf first:
 * {@code TYPE::ID[::PARENTTYPE::PARENTID...]}. Neither part may contain ':'.
 */
public abstract class BaseObjectID implements DBObjectID
{
  /** The ID part of this level of the path. */
  protected abstract String getIDText();

  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    DBObjectID id = this;
    while (id != null)
    {
      if (sb.length() > 0)
      {
        sb.append("::");
      }
      sb.append(id.getType()).append("::");
      sb.append(id instanceof BaseObjectID ? ((BaseObjectID) id).getIDText() : String.valueOf(id));
      id = id.getParent();
    }
    return sb.toString();
  }
}
