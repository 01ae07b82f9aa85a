// Stand-in for the IDE host's view: a part of the main window that shows something.
package oracle.ide.view;

import java.awt.Component;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.IdeMainWindow;
import oracle.ide.controller.Controller;
import oracle.ide.help.HelpInfo;
import oracle.ide.layout.ViewId;
import oracle.ide.model.Element;

/**
 * A view: a component in the main window with a context, a controller and a selection.
 */
public abstract class View
{
  private static int s_counter;

  /** The view's context. */
  protected Context _context;

  private final List<ViewSelectionListener> m_selectionListeners = new ArrayList<>();
  private ViewId m_viewId;
  private String m_id;

  protected View()
  {
  }

  protected View(ViewId viewId)
  {
    m_viewId = viewId;
  }

  /** The view's component; null by default. */
  public Component getGUI()
  {
    return null;
  }

  /** The view's controller; null by default. */
  public Controller getController()
  {
    return null;
  }

  public Context getContext()
  {
    return _context;
  }

  /** A context of this view for an event: a copy of its context with the view and the event. */
  public Context getContext(EventObject event)
  {
    Context c = _context != null ? new Context(_context) : Context.newIdeContext((View) null);
    c.setView(this);
    c.setEvent(event);
    Element[] sel = getSelection();
    if (sel != null)
    {
      c.setSelection(sel);
    }
    return c;
  }

  public void setContext(Context context)
  {
    _context = context;
  }

  /** The selected elements; by default those of the context. */
  public Element[] getSelection()
  {
    return _context == null ? null : _context.getSelection();
  }

  public ViewId getViewId()
  {
    return m_viewId;
  }

  /** The view's id: its view id's text, else a name made once per view. */
  public String getId()
  {
    if (m_viewId != null)
    {
      return m_viewId.toString();
    }
    if (m_id == null)
    {
      synchronized (View.class)
      {
        m_id = getClass().getName() + "#" + (++s_counter);
      }
    }
    return m_id;
  }

  public String getTitleName()
  {
    return m_viewId != null ? m_viewId.getName() : getClass().getSimpleName();
  }

  public String getTabName()
  {
    return getTitleName();
  }

  /** Whether the view's component shows on screen. */
  public boolean isVisible()
  {
    Component c = getGUI();
    return c != null && c.isShowing();
  }

  /** Called when the view becomes the active one. */
  public void activate()
  {
    IdeMainWindow main = Ide.getMainWindow();
    if (main != null)
    {
      main.setLastActiveView(this);
    }
  }

  public void deactivate()
  {
  }

  /** Refreshes the selection (from {@link #getSelectionFromUI}) and tells the listeners. */
  public void updateSelection()
  {
    if (_context != null)
    {
      _context.setSelection(getSelectionFromUI());
    }
    fireViewSelectionChanged(new ViewSelectionEvent(this));
  }

  /** The selection that the view's component shows; views with a selection of their own override it. */
  protected Element[] getSelectionFromUI()
  {
    return getSelection();
  }

  public void addViewSelectionListener(ViewSelectionListener l)
  {
    synchronized (m_selectionListeners)
    {
      if (!m_selectionListeners.contains(l))
      {
        m_selectionListeners.add(l);
      }
    }
  }

  public void removeViewSelectionListener(ViewSelectionListener l)
  {
    synchronized (m_selectionListeners)
    {
      m_selectionListeners.remove(l);
    }
  }

  protected void fireViewSelectionChanged(ViewSelectionEvent e)
  {
    List<ViewSelectionListener> ls;
    synchronized (m_selectionListeners)
    {
      ls = new ArrayList<>(m_selectionListeners);
    }
    for (ViewSelectionListener l : ls)
    {
      l.viewSelectionChanged(e);
    }
  }

  /** The help topic of the view, or null. */
  public HelpInfo getHelpInfo()
  {
    return null;
  }

  /** Closes the view; nothing by default. */
  public void close()
  {
  }
}
