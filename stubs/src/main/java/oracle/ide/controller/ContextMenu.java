// Stand-in for the IDE host's context menu.
package oracle.ide.controller;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import oracle.ide.Context;
import oracle.ide.util.MnemonicSolver;

/**
 * A popup menu filled by its {@link ContextMenuListener}s each time it is shown for a context.
 * Items are added with a section; sections are kept in order with separators between them.
 */
public class ContextMenu extends MenuManager
{
  private static final List<ContextMenuListener> s_hostListeners = new ArrayList<>();
  private final List<ContextMenuListener> m_listeners = new ArrayList<>();
  private final MnemonicSolver m_mnemonics;
  private JPopupMenu m_popup;
  private Context m_context;

  public ContextMenu()
  {
    this(null);
  }

  public ContextMenu(MnemonicSolver mnemonics)
  {
    m_mnemonics = mnemonics;
  }

  public void addContextMenuListener(ContextMenuListener l)
  {
    synchronized (m_listeners)
    {
      if (!m_listeners.contains(l))
      {
        m_listeners.add(l);
      }
    }
  }

  public void removeContextMenuListener(ContextMenuListener l)
  {
    synchronized (m_listeners)
    {
      m_listeners.remove(l);
    }
  }

  /** Adds a listener of the host's own add-ins, which fills every context menu after its own listeners. */
  public static void addHostContextMenuListener(ContextMenuListener l)
  {
    synchronized (s_hostListeners)
    {
      s_hostListeners.add(l);
    }
  }

  private List<ContextMenuListener> listeners()
  {
    synchronized (m_listeners)
    {
      return new ArrayList<>(m_listeners);
    }
  }

  /** The context the menu is shown for. */
  public Context getContext()
  {
    return m_context;
  }

  /** The popup menu; made when {@code create} is set and there is none yet. */
  public JPopupMenu getGUI(boolean create)
  {
    if (m_popup == null && create)
    {
      m_popup = new JPopupMenu();
      m_popup.addPopupMenuListener(new PopupMenuListener()
      {
        public void popupMenuWillBecomeVisible(PopupMenuEvent e)
        {
        }

        public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
        {
          for (ContextMenuListener l : listeners())
          {
            l.menuWillHide(ContextMenu.this);
          }
        }

        public void popupMenuCanceled(PopupMenuEvent e)
        {
        }
      });
    }
    return m_popup;
  }

  /** Adds an item (or menu, or separator) at the end. */
  public void add(Component item)
  {
    getGUI(true).add(item);
  }

  /** Adds an item in the section. */
  public void add(Component item, float section)
  {
    if (item instanceof javax.swing.JComponent)
    {
      ((javax.swing.JComponent) item).putClientProperty(SECTION_PROPERTY, Float.valueOf(section));
    }
    insertOrdered(getGUI(true), item);
  }

  public void addSeparator()
  {
    getGUI(true).addSeparator();
  }

  public void remove(Component item)
  {
    if (m_popup != null)
    {
      m_popup.remove(item);
    }
  }

  public int getMenuCount()
  {
    return m_popup == null ? 0 : m_popup.getComponentCount();
  }

  /** Removes all items. */
  public void clear()
  {
    if (m_popup != null)
    {
      m_popup.removeAll();
    }
  }

  /**
   * Clears the menu, lets the listeners fill it for the context and shows it where the context's
   * mouse event happened.
   */
  public void show(Context context)
  {
    m_context = context;
    clear();
    getGUI(true);
    for (ContextMenuListener l : listeners())
    {
      l.menuWillShow(this);
    }
    List<ContextMenuListener> host;
    synchronized (s_hostListeners)
    {
      host = new ArrayList<>(s_hostListeners);
    }
    for (ContextMenuListener l : host)
    {
      l.menuWillShow(this);
    }
    if (m_mnemonics != null)
    {
      for (Component c : m_popup.getComponents())
      {
        if (c instanceof JMenuItem)
        {
          m_mnemonics.assignMnemonic((JMenuItem) c);
        }
      }
    }
    for (Component c : m_popup.getComponents())
    {
      if (c instanceof JMenuItem)
      {
        Object a = ((JMenuItem) c).getClientProperty(IdeAction.class);
        if (a instanceof IdeAction)
        {
          ((IdeAction) a).updateAction(context);
        }
      }
    }
    EventObject e = context == null ? null : context.getEvent();
    if (e instanceof MouseEvent && m_popup.getComponentCount() > 0)
    {
      MouseEvent me = (MouseEvent) e;
      m_popup.show(me.getComponent(), me.getX(), me.getY());
    }
  }

  /** Asks the listeners to perform the context's default action; answers whether one did. */
  public boolean handleDefaultAction(Context context)
  {
    m_context = context;
    for (ContextMenuListener l : listeners())
    {
      if (l.handleDefaultAction(context))
      {
        return true;
      }
    }
    return false;
  }
}
