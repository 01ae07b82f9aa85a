// Stand-in for the IDE host's table of standard icons.
package oracle.ide.resource;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.UIManager;

/**
 * The host's standard icons by number; the look and feel's icons stand in for them.
 */
public final class IdeIcons
{
  /** The properties icon. */
  public static final int PROPERTIES_ICON = 23;

  private static final Map<Integer, String> s_keys = new HashMap<>();

  static
  {
    s_keys.put(Integer.valueOf(PROPERTIES_ICON), "FileView.fileIcon");
  }

  private IdeIcons()
  {
  }

  /** The icon of the number, or a generic file icon. */
  public static Icon getIcon(int id)
  {
    String key = s_keys.get(Integer.valueOf(id));
    Icon icon = UIManager.getIcon(key != null ? key : "FileView.fileIcon");
    return icon != null ? icon : UIManager.getIcon("Tree.leafIcon");
  }
}
