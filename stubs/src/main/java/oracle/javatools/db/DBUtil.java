// Stand-in for the IDE host's database object API: helpers on database objects.
package oracle.javatools.db;

import java.util.Comparator;

/**
 * Helpers on database objects.
 */
public final class DBUtil
{
  private static final Comparator<DBObject> s_nameComparator = (a, b) ->
  {
    String n1 = (a == null) ? null : a.getName();
    String n2 = (b == null) ? null : b.getName();
    if (n1 == null || n2 == null)
    {
      return (n1 == null ? 0 : 1) - (n2 == null ? 0 : 1);
    }
    int c = n1.compareToIgnoreCase(n2);
    return c != 0 ? c : n1.compareTo(n2);
  };

  private DBUtil()
  {
  }

  /** Orders objects by name, ignoring case first; unnamed objects come first. */
  public static Comparator<DBObject> getNameComparator()
  {
    return s_nameComparator;
  }

  /** Whether the name can be written in SQL without quotes. */
  public static boolean isPlainIdentifier(String name)
  {
    return name != null && name.matches("[A-Z][A-Z0-9_$#]*");
  }

  /** The name as written in SQL: quoted unless it is a plain upper-case identifier. */
  public static String quoteIfNeeded(String name)
  {
    if (name == null || isPlainIdentifier(name))
    {
      return name;
    }
    return "\"" + name + "\"";
  }
}
