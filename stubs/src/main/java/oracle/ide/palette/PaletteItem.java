// Stand-in for the IDE host's palette item.
package oracle.ide.palette;

import java.awt.datatransfer.DataFlavor;

/**
 * One item of a palette page: a label and icon, and what it stands for (its class path, its
 * type and its info, e.g. the id of the shape it creates). The pointer item of a page stands
 * for nothing ({@link #hasItem()} is false).
 */
public class PaletteItem
{
  /** The flavor in which a dragged palette item is transferred (within this JVM, not copied). */
  public static final DataFlavor PALETTE_ITEM_FLAVOR = localFlavor();

  private final PalettePage m_page;
  private String m_iconPath;
  private String m_classPath;
  private final boolean m_hasItem;
  private String m_name;
  private String m_description;
  private String m_itemType;
  private String m_itemInfo;
  private String m_codeSnippet;
  private final boolean m_pointer;

  /**
   * Creates an item of the page.
   *
   * @param iconPath the class-path resource of its icon ("" for none)
   * @param classPath what it stands for (e.g. the id of the shape it creates)
   * @param hasItem false for an item that stands for nothing
   * @param name its label
   * @param description its tooltip
   * @param itemType its kind
   * @param itemInfo its info (e.g. the id of the shape it creates)
   * @param codeSnippet text it carries
   */
  public PaletteItem(PalettePage page, String iconPath, String classPath, boolean hasItem, String name,
                     String description, String itemType, String itemInfo, String codeSnippet)
  {
    this(page, iconPath, classPath, hasItem, name, description, itemType, itemInfo, codeSnippet, false);
  }

  PaletteItem(PalettePage page, String iconPath, String classPath, boolean hasItem, String name,
              String description, String itemType, String itemInfo, String codeSnippet, boolean pointer)
  {
    m_page = page;
    m_iconPath = iconPath;
    m_classPath = classPath;
    m_hasItem = hasItem;
    m_name = name;
    m_description = description;
    m_itemType = itemType;
    m_itemInfo = itemInfo;
    m_codeSnippet = codeSnippet;
    m_pointer = pointer;
  }

  private static DataFlavor localFlavor()
  {
    try
    {
      return new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + ";class=" + PaletteItem.class.getName(),
                            "Palette Item", PaletteItem.class.getClassLoader());
    }
    catch (ClassNotFoundException cnfe)
    {
      throw new IllegalStateException(cnfe);
    }
  }

  /** Creates the pointer item of a page. */
  static PaletteItem createPointer(PalettePage page)
  {
    return new PaletteItem(page, "", null, false, "Pointer", "Select shapes", null, null, null, true);
  }

  public PalettePage getPage()
  {
    return m_page;
  }

  public String getIconPath()
  {
    return m_iconPath;
  }

  public String getClassPath()
  {
    return m_classPath;
  }

  public boolean hasItem()
  {
    return m_hasItem;
  }

  public String getName()
  {
    return m_name;
  }

  void setName(String name)
  {
    m_name = name;
  }

  public String getShortLabel()
  {
    return m_name;
  }

  public String getDescription()
  {
    return m_description;
  }

  public String getItemType()
  {
    return m_itemType;
  }

  public Object getItemInfo()
  {
    return m_itemInfo;
  }

  public String getItemCodeSnippet()
  {
    return m_codeSnippet;
  }

  public void setItemCodeSnippet(String snippet)
  {
    m_codeSnippet = snippet;
  }

  /** Tells whether this is a page's pointer item. */
  public boolean isPointer()
  {
    return m_pointer;
  }

  /** Tells whether choosing this item resets the editor to selecting (the pointer does). */
  public boolean isResetItem()
  {
    return m_pointer;
  }

  public String toString()
  {
    return m_name != null ? m_name : "";
  }
}
