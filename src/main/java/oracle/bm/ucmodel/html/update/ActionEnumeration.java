/*
 * Defines six fixed update-action constants, numbered 1 to 6, each with a short label that
 * toString reports. UpdateTask holds one of them, and Util builds tasks with ADD, UPDATE and
 * DELETE.
 */
package oracle.bm.ucmodel.html.update;

import oracle.bm.util.AbstractEnumeration;

/**
 * Kinds of update actions.
 */
public class ActionEnumeration extends AbstractEnumeration
{
  public static ActionEnumeration s_ADD;
  public static ActionEnumeration s_UPDATE;
  public static ActionEnumeration s_RENAME;
  public static ActionEnumeration s_DELETE;
  public static ActionEnumeration s_ENSURE;
  public static ActionEnumeration s_SUB_GROUP;

  /**
   * If a constructor throws, the trace is printed, and that constant and every constant after it
   * stay null.
   */
  static
  {
    try
    {
      s_ADD = new ActionEnumeration(1, "add");
      s_UPDATE = new ActionEnumeration(2, "update");
      s_RENAME = new ActionEnumeration(3, "rename");
      s_DELETE = new ActionEnumeration(4, "delete");
      s_ENSURE = new ActionEnumeration(5, "ensure");
      s_SUB_GROUP = new ActionEnumeration(6, "subgroup");
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  private String m_type;

  /**
   * Private, and called only from the static block, so the six fields are the only instances.
   */
  private ActionEnumeration(int value, String type)
  {
    super(value);
    m_type = type;
  }

  public String toString()
  {
    return "ActionEnumeration: " + m_type;
  }

  /**
   * Prints "ActionEnumeration: add" to standard error.
   */
  public static void main(String[] argv)
  {
    System.err.println(s_ADD);
  }

}
