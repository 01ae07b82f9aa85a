// Stand-in for the IDE host's migrator of user data from an earlier install.
package oracle.ide.migration;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Migrates numbered items of user data; the user selects which items to migrate.
 */
public abstract class Migrator
{
  private final int[] m_items;
  private final Set<Integer> m_selected = new HashSet<>();

  protected Migrator(int[] items)
  {
    m_items = items == null ? new int[0] : items.clone();
  }

  public int[] getItems()
  {
    return m_items.clone();
  }

  /** The description of an item shown to the user. */
  public abstract String getDescription(int index);

  public synchronized boolean isSelected(int index)
  {
    return m_selected.contains(Integer.valueOf(index));
  }

  public synchronized void setSelected(int index, boolean selected)
  {
    if (selected)
    {
      m_selected.add(Integer.valueOf(index));
    }
    else
    {
      m_selected.remove(Integer.valueOf(index));
    }
  }

  /** Migrates the selected items from the old folder to the new one; nothing by default. */
  public void migrate(File sourceDir, File destinationDir) throws Exception
  {
  }
}
