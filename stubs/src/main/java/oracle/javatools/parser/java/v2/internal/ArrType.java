// Stand-in for the IDE host's Java model: an array type.
package oracle.javatools.parser.java.v2.internal;

import oracle.javatools.parser.java.v2.model.JavaType;

/**
 * An array type; names end in "[]".
 */
final class ArrType
  extends AbstractType
{
  private final JavaType m_component;

  ArrType(JavaType component)
  {
    m_component = component;
  }

  /** The type with that many array dimensions added. */
  static JavaType of(JavaType type, int dims)
  {
    for (int i = 0; i < dims && type != null; i++)
    {
      type = new ArrType(type);
    }
    return type;
  }

  public String getName()
  {
    return m_component.getName() + "[]";
  }

  public String getRawName()
  {
    return m_component.getRawName() + "[]";
  }

  public String getQualifiedName()
  {
    return m_component.getQualifiedName() + "[]";
  }

  public String getPackageName()
  {
    return m_component.getPackageName();
  }

  public boolean isArray()
  {
    return true;
  }

  public JavaType getComponentType()
  {
    return m_component;
  }
}
