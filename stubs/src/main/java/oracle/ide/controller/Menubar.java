// Stand-in for the IDE host's main menubar.
package oracle.ide.controller;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

/**
 * The main window's menubar. It starts with the host's top-level menus (File, Edit, View, Tools,
 * Window, Help), each named by its label so {@link MenuManager#getJMenu(String)} finds it.
 */
public class Menubar extends MenuManager
{
  private final JMenuBar m_bar = new JMenuBar();

  public Menubar()
  {
    for (String name : new String[] { "File", "Edit", "View", "Tools", "Window", "Help" })
    {
      JMenu menu = createMenu(name, Integer.valueOf(name.charAt(0)));
      menu.setName(name);
      m_bar.add(menu);
    }
  }

  /** The Swing menubar. */
  public JMenuBar getGUI()
  {
    return m_bar;
  }

  /** The top-level menu with the name (or label), or null. */
  public JMenu getMenu(String name)
  {
    for (int i = 0; i < m_bar.getMenuCount(); i++)
    {
      JMenu m = m_bar.getMenu(i);
      if (m != null && (name.equals(m.getName()) || name.equals(m.getText())))
      {
        return m;
      }
    }
    return null;
  }

  /** Adds a top-level menu before the Window and Help menus. */
  public void add(JMenu menu)
  {
    int index = m_bar.getMenuCount();
    JMenu window = getMenu("Window");
    if (window != null)
    {
      index = getIndexOfChild(m_bar, window);
    }
    m_bar.add(menu, index);
  }
}
