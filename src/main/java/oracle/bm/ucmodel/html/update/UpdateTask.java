/*
 * Represents one step of an update, in one of two forms. Either an action applies to a primary
 * bean with an optional secondary bean, or an action wraps a nested UpdateGroup. Each constructor
 * nulls the other form's fields, so a task with a sub-group has no beans and a bean task has no
 * sub-group.
 */
package oracle.bm.ucmodel.html.update;

import oracle.bm.ucmodel.html.bean.TBean;

public class UpdateTask
{
    private final ActionEnumeration m_action;
    private final TBean             m_primaryBean;
    private final TBean             m_secondaryBean;
    private final UpdateGroup       m_subUpdateGroup;

    /**
     * In UPDATE tasks from Util, the primary bean is the new version and the secondary is the old
     * one. ADD and DELETE tasks pass null as the secondary.
     */
    public UpdateTask(ActionEnumeration action, TBean primaryBean, TBean secondaryBean)
    {
      m_action         = action;
      m_primaryBean    = primaryBean;
      m_secondaryBean  = secondaryBean;
      m_subUpdateGroup = null;
    }

    public UpdateTask(ActionEnumeration action, UpdateGroup subUpdateGroup)
    {
      m_action = action;
          m_subUpdateGroup = subUpdateGroup;
      m_primaryBean    = null;
      m_secondaryBean  = null;
    }

    public ActionEnumeration getAction()
    {
      return m_action;
    }

    public TBean getPrimaryBean()
    {
      return m_primaryBean;
    }

    public TBean getSecondaryBean()
    {
      return m_secondaryBean;
    }

    public UpdateGroup getUpdateGroup()
    {
      return m_subUpdateGroup;
    }

    /**
     * Null parts are skipped, so an ADD task prints only its action and its bean.
     */
    public String toString()
    {
    StringBuffer buff = new StringBuffer("UpdateTask\n[\n");
        buff.append("action=");
    buff.append(m_action);
    if (m_primaryBean != null)
    {
        buff.append('\n');
        buff.append(m_primaryBean);
    }
        if (m_secondaryBean != null)
        {
        buff.append('\n');
        buff.append(m_secondaryBean);
        }
    if (m_subUpdateGroup != null)
    {
        buff.append('\n');
                buff.append(m_subUpdateGroup);
    }
    buff.append("\n]");

    return buff.toString();
    }
}
