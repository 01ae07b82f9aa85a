// Stand-in for the IDE host's palette page.
package oracle.ide.palette;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A named page of palette items of a type. It is shown for editors of the types it is set to
 * show for (by default its own type). Its first item is the pointer.
 */
public class PalettePage
{
  private final Palette m_palette;
  private String m_name;
  private final String m_description;
  private final String m_type;
  private final boolean m_userPage;
  private final List<PaletteItem> m_items = new ArrayList<PaletteItem>();
  private final List<String> m_showForTypes = new ArrayList<String>();

  PalettePage(Palette palette, String name, String description, String type, boolean userPage)
  {
    m_palette = palette;
    m_name = name;
    m_description = description;
    m_type = type;
    m_userPage = userPage;
    if (type != null && type.length() > 0)
    {
      m_showForTypes.add(type);
    }
    m_items.add(PaletteItem.createPointer(this));
  }

  public String getName()
  {
    return m_name;
  }

  void setName(String name)
  {
    m_name = name;
  }

  public String getDescription()
  {
    return m_description;
  }

  public String getType()
  {
    return m_type;
  }

  /** Tells whether the user may add items to the page. */
  public boolean isUserPage()
  {
    return m_userPage;
  }

  /**
   * Adds an item (see {@link PaletteItem#PaletteItem}) at the end of the page.
   */
  public PaletteItem addPaletteItem(String iconPath, String classPath, boolean hasItem, String name,
                                    String description, String itemType, String itemInfo, String codeSnippet)
  {
    PaletteItem item = new PaletteItem(this, iconPath, classPath, hasItem, name, description, itemType, itemInfo,
                                       codeSnippet);
    synchronized (m_items)
    {
      m_items.add(item);
    }
    m_palette.itemAdded(item);
    return item;
  }

  public void removePaletteItem(PaletteItem item)
  {
    boolean removed;
    synchronized (m_items)
    {
      removed = !item.isPointer() && m_items.remove(item);
    }
    if (removed)
    {
      m_palette.itemRemoved(item);
    }
  }

  /**
   * Returns the item with the given label, or null.
   */
  public PaletteItem getPaletteItem(String name)
  {
    synchronized (m_items)
    {
      for (PaletteItem item : m_items)
      {
        if (!item.isPointer() && name != null && name.equals(item.getName()))
        {
          return item;
        }
      }
    }
    return null;
  }

  /** Returns the items, the pointer first. */
  public List<PaletteItem> getPaletteItems()
  {
    synchronized (m_items)
    {
      return Collections.unmodifiableList(new ArrayList<PaletteItem>(m_items));
    }
  }

  /**
   * Sets the editor types (comma or space separated) the page is shown for.
   */
  public void setShowForTypes(String types)
  {
    m_showForTypes.clear();
    if (types != null)
    {
      for (String t : Arrays.asList(types.split("[,\\s]+")))
      {
        if (t.length() > 0)
        {
          m_showForTypes.add(t);
        }
      }
    }
    m_palette.pagesChanged();
  }

  public List<String> getShowForTypes()
  {
    return Collections.unmodifiableList(m_showForTypes);
  }

  /** Tells whether the page is shown for editors of the type. */
  public boolean isShownFor(String type)
  {
    return type != null && m_showForTypes.contains(type);
  }

  public String toString()
  {
    return m_name;
  }
}
