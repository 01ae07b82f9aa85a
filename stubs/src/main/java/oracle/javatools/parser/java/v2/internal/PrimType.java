// Stand-in for the IDE host's Java model: a primitive type (or void).
package oracle.javatools.parser.java.v2.internal;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * A primitive type or void.
 */
final class PrimType
  extends AbstractType
{
  private static final Map<String, PrimType> s_types = new HashMap<>();
  static
  {
    for (String n : Arrays.asList("boolean", "byte", "char", "short", "int", "long", "float",
                                  "double", "void"))
    {
      s_types.put(n, new PrimType(n));
    }
  }

  private final String m_name;

  private PrimType(String name)
  {
    m_name = name;
  }

  /** The primitive type of that name, or null. */
  static PrimType get(String name)
  {
    return s_types.get(name);
  }

  public String getName()
  {
    return m_name;
  }

  public String getRawName()
  {
    return m_name;
  }

  public boolean isPrimitive()
  {
    return true;
  }
}
