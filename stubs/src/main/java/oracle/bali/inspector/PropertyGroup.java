// Stand-in for the IDE host's property group of the inspector.
package oracle.bali.inspector;

import java.util.Locale;

/**
 * A named group of properties in the inspector.
 */
public interface PropertyGroup
{
  /** Returns the group's name in the locale. */
  String getName(Locale locale);
}
