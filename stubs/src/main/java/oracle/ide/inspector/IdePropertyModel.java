// Stand-in for the IDE host's inspector model that knows its context.
package oracle.ide.inspector;

import oracle.bali.inspector.multi.MultiObjectModel;
import oracle.ide.Context;
import oracle.ide.model.Subject;

/**
 * A property model the inspector makes (by reflection, with the no-argument constructor) for a
 * context and a selection of property models. Its subjects are observed so that the inspector
 * reads the values again when they change.
 */
public abstract class IdePropertyModel extends MultiObjectModel
{
  /** The help id of a property. */
  public static final Object COLUMN_HELP = new Object()
  {
    public String toString()
    {
      return "help";
    }
  };

  private Context m_context;

  protected IdePropertyModel()
  {
  }

  public void setContext(Context context)
  {
    m_context = context;
  }

  public Context getContext()
  {
    return m_context;
  }

  /** Returns the subjects to observe, or null. */
  public Subject[] getSubjects()
  {
    return null;
  }
}
