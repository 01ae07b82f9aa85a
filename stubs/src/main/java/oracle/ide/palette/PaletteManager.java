// Stand-in for the IDE host's palette manager.
package oracle.ide.palette;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import oracle.ide.Context;
import oracle.ide.editor.Editor;

/**
 * Owns the palette and its window. An editor that opens calls {@link #showPalette} with its type,
 * which shows the pages for that type (its default page first) and tells the displayable
 * listeners. Wizards registered for a page type add items to pages of that type.
 */
public final class PaletteManager
{
  private static PaletteManager s_instance;

  private final Palette m_palette = new Palette();
  private PaletteWindow m_window;
  private final Map<String, String> m_defaultPages = new HashMap<String, String>();
  private final Map<String, Invokable> m_wizards = new HashMap<String, Invokable>();
  private final List<PaletteDisplayableListener> m_displayableListeners = new ArrayList<PaletteDisplayableListener>();

  private PaletteManager()
  {
  }

  public static synchronized PaletteManager getPaletteManager()
  {
    if (s_instance == null)
    {
      s_instance = new PaletteManager();
    }
    return s_instance;
  }

  public Palette getPalette()
  {
    return m_palette;
  }

  /** Returns the palette window (made on first use). */
  public synchronized PaletteWindow getPaletteWindow()
  {
    if (m_window == null)
    {
      m_window = new PaletteWindow(m_palette);
    }
    return m_window;
  }

  /**
   * Makes the named page the one shown first for editors of the type.
   */
  public void setPageAsDefault(String editorType, String pageName)
  {
    synchronized (m_defaultPages)
    {
      m_defaultPages.put(editorType, pageName);
    }
  }

  public String getDefaultPage(String editorType)
  {
    synchronized (m_defaultPages)
    {
      return m_defaultPages.get(editorType);
    }
  }

  /**
   * Shows the pages for editors of the type, the default page first, and tells the displayable
   * listeners which editor the palette serves now.
   */
  public void showPalette(String editorType, Context context, Editor editor)
  {
    PaletteWindow w = getPaletteWindow();
    w.setEditorType(editorType, editor != null);
    String def = getDefaultPage(editorType);
    PalettePage page = def != null ? m_palette.getPalettePage(def) : null;
    if (page != null)
    {
      w.showPage(page, true);
    }
    List<PaletteDisplayableListener> ls;
    synchronized (m_displayableListeners)
    {
      ls = new ArrayList<PaletteDisplayableListener>(m_displayableListeners);
    }
    for (PaletteDisplayableListener l : ls)
    {
      l.paletteDisplayed(context, editor);
    }
  }

  /**
   * Shows the pages for the editor that became the current one: its type is the extension of its
   * node's file (a diagram's type), without the dot. An editor without a node shows all pages; no
   * editor shows none.
   */
  public void editorActivated(Editor editor)
  {
    Context context = editor != null ? editor.getContext() : null;
    String type = null;
    if (context != null && context.getNode() != null && context.getNode().getURL() != null)
    {
      String path = context.getNode().getURL().getPath();
      int slash = path.lastIndexOf('/');
      int dot = path.lastIndexOf('.');
      if (dot > slash)
      {
        type = path.substring(dot + 1);
      }
    }
    showPalette(type, context, editor);
  }

  /**
   * Shows the named page.
   */
  public void showPalettePage(String pageName)
  {
    PalettePage page = m_palette.getPalettePage(pageName);
    if (page != null)
    {
      getPaletteWindow().showPage(page, true);
    }
  }

  /**
   * Makes the pointer the active item again and ends sticky mode, without telling the listeners.
   */
  public void resetPalette()
  {
    PalettePage page = m_palette.getActivePage();
    if (page == null)
    {
      return;
    }
    PaletteItem pointer = page.getPaletteItems().get(0);
    getPaletteWindow().setSticky(false);
    getPaletteWindow().setActivePanelItemSelected(pointer, true);
  }

  /**
   * Makes the item the active one and shows it selected, without telling the listeners.
   *
   * @param persistent whether the item stays active after use (sticky)
   */
  public void activateItem(PaletteItem item, boolean persistent)
  {
    if (item == null)
    {
      return;
    }
    PaletteWindow w = getPaletteWindow();
    if (item.getPage() != null && item.getPage() != m_palette.getActivePage())
    {
      w.showPage(item.getPage(), false);
    }
    w.setActivePanelItemSelected(item, true);
    w.setSticky(persistent && item.hasItem());
  }

  /**
   * Shows the palette's current pages again.
   */
  public void refreshPalette()
  {
    m_palette.pagesChanged();
  }

  /**
   * Registers the wizard that adds items to pages of the type.
   */
  public void registerPaletteWizard(String pageType, Invokable wizard)
  {
    synchronized (m_wizards)
    {
      m_wizards.put(pageType, wizard);
    }
  }

  public Invokable getPaletteWizard(String pageType)
  {
    synchronized (m_wizards)
    {
      return m_wizards.get(pageType);
    }
  }

  /**
   * Runs the wizard registered for the page's type (or for the edit page's empty type); returns
   * whether it added something.
   */
  public boolean invokePaletteWizard(PalettePage page, Context context)
  {
    Invokable wizard = getPaletteWizard(page != null && page.getType() != null ? page.getType() : "");
    return wizard != null && wizard.invoke(context, new String[] { page != null ? page.getName() : null });
  }

  public void addPaletteDisplayableListener(PaletteDisplayableListener listener)
  {
    synchronized (m_displayableListeners)
    {
      if (!m_displayableListeners.contains(listener))
      {
        m_displayableListeners.add(listener);
      }
    }
  }

  public void removePaletteDisplayableListener(PaletteDisplayableListener listener)
  {
    synchronized (m_displayableListeners)
    {
      m_displayableListeners.remove(listener);
    }
  }
}
