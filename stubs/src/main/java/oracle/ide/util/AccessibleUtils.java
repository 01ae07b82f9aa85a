// Stand-in for the IDE host's accessibility helpers.
package oracle.ide.util;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;

/**
 * Sets accessible names.
 */
public final class AccessibleUtils
{
  private AccessibleUtils()
  {
  }

  /**
   * Sets the component's accessible name; with {@code onlyIfUnset} a name already set is kept.
   */
  public static void updateAccessibleName(Accessible component, String name, boolean onlyIfUnset)
  {
    if (component == null)
    {
      return;
    }
    AccessibleContext ac = component.getAccessibleContext();
    if (ac != null && (!onlyIfUnset || ac.getAccessibleName() == null))
    {
      ac.setAccessibleName(name);
    }
  }
}
