// Stand-in for the IDE host's Java name checks.
package oracle.jdeveloper.java.legacy;

import javax.lang.model.SourceVersion;

/**
 * Checks of Java names.
 */
public final class JotNames
{
  private JotNames()
  {
  }

  /** Whether the name is a valid (possibly qualified) class name: identifiers that are not keywords. */
  public static boolean isValidClassName(String name)
  {
    return name != null && !name.isEmpty() && SourceVersion.isName(name);
  }

  /** Whether the name is a valid package name ("" is the default package). */
  public static boolean isValidPackageName(String name)
  {
    return name != null && (name.isEmpty() || SourceVersion.isName(name));
  }
}
