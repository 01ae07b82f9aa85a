// Stand-in for the IDE host's palette model.
package oracle.ide.palette;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The pages of the palette, the active page and the active item. Model listeners hear pages and
 * items come and go.
 */
public class Palette
{
  /** Name of the page the user adds items to. */
  public static final String EDIT_PAGE_NAME = "Code Snippets";

  private final List<PalettePage> m_pages = new ArrayList<PalettePage>();
  private final List<PaletteModelListener> m_modelListeners = new ArrayList<PaletteModelListener>();
  private final List<Runnable> m_changeHooks = new ArrayList<Runnable>();
  private PalettePage m_activePage;
  private PaletteItem m_activeItem;

  Palette()
  {
  }

  /**
   * Adds a page, or returns the page of that name when there is one.
   *
   * @param name the page's name
   * @param description its description
   * @param type the editor type it is shown for
   * @param visible unused: every page can be shown
   * @param userPage whether the user may add items to it
   * @param removable unused: pages are not removed by the user here
   */
  public PalettePage addPage(String name, String description, String type, boolean visible, boolean userPage,
                             boolean removable)
  {
    PalettePage page;
    synchronized (m_pages)
    {
      page = getPalettePage(name);
      if (page != null)
      {
        return page;
      }
      page = new PalettePage(this, name, description, type, userPage);
      m_pages.add(page);
    }
    for (PaletteModelListener l : modelListeners())
    {
      l.palettePageAdded(page);
    }
    pagesChanged();
    return page;
  }

  public void removePage(PalettePage page)
  {
    boolean removed;
    synchronized (m_pages)
    {
      removed = m_pages.remove(page);
    }
    if (removed)
    {
      for (PaletteModelListener l : modelListeners())
      {
        l.palettePageRemoved(page);
      }
      pagesChanged();
    }
  }

  /**
   * Returns the page of that name, or null.
   */
  public PalettePage getPalettePage(String name)
  {
    synchronized (m_pages)
    {
      for (PalettePage p : m_pages)
      {
        if (p.getName() != null && p.getName().equals(name))
        {
          return p;
        }
      }
    }
    return null;
  }

  public List<PalettePage> getPalettePages()
  {
    synchronized (m_pages)
    {
      return Collections.unmodifiableList(new ArrayList<PalettePage>(m_pages));
    }
  }

  /**
   * Returns the page the user adds items to, creating it when absent.
   */
  public PalettePage getEditPage()
  {
    return addPage(EDIT_PAGE_NAME, "", "", true, true, false);
  }

  /**
   * Returns the item of that name on the page of that name, or null.
   */
  public PaletteItem getPaletteItem(String itemName, String pageName)
  {
    PalettePage page = getPalettePage(pageName);
    return page != null ? page.getPaletteItem(itemName) : null;
  }

  public PalettePage getActivePage()
  {
    return m_activePage;
  }

  void setActivePage(PalettePage page)
  {
    m_activePage = page;
    m_activeItem = page != null ? page.getPaletteItems().get(0) : null;
  }

  public PaletteItem getActiveItem()
  {
    return m_activeItem;
  }

  void setActiveItem(PaletteItem item)
  {
    m_activeItem = item;
  }

  public void addPaletteModelListener(PaletteModelListener listener)
  {
    synchronized (m_modelListeners)
    {
      m_modelListeners.add(listener);
    }
  }

  public void removePaletteModelListener(PaletteModelListener listener)
  {
    synchronized (m_modelListeners)
    {
      m_modelListeners.remove(listener);
    }
  }

  private List<PaletteModelListener> modelListeners()
  {
    synchronized (m_modelListeners)
    {
      return new ArrayList<PaletteModelListener>(m_modelListeners);
    }
  }

  void itemAdded(PaletteItem item)
  {
    for (PaletteModelListener l : modelListeners())
    {
      l.paletteItemAdded(item);
    }
    pagesChanged();
  }

  void itemRemoved(PaletteItem item)
  {
    for (PaletteModelListener l : modelListeners())
    {
      l.paletteItemRemoved(item);
    }
    pagesChanged();
  }

  /** Runs the hook (on any thread) whenever pages or items change. */
  void addChangeHook(Runnable hook)
  {
    m_changeHooks.add(hook);
  }

  void pagesChanged()
  {
    for (Runnable r : new ArrayList<Runnable>(m_changeHooks))
    {
      r.run();
    }
  }
}
