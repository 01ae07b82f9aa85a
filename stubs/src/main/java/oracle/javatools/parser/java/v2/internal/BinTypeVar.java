// Stand-in for the IDE host's Java model: a type variable of a compiled class or method.
package oracle.javatools.parser.java.v2.internal;

import java.lang.reflect.Executable;
import java.lang.reflect.GenericDeclaration;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.List;

import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.JavaTypeVariable;

/**
 * A type variable read by reflection. Its raw name is that of its first bound.
 */
final class BinTypeVar
  extends AbstractType
  implements JavaTypeVariable
{
  private final TypeVariable<?> m_var;

  BinTypeVar(TypeVariable<?> var)
  {
    m_var = var;
  }

  public String getName()
  {
    return m_var.getName();
  }

  public String getQualifiedName()
  {
    return m_var.getName();
  }

  public String getRawName()
  {
    Type[] b = m_var.getBounds();
    if (b.length == 0 || b[0] instanceof TypeVariable)
    {
      return b.length == 0 ? Types.s_OBJECT : new BinTypeVar((TypeVariable<?>)b[0]).getRawName();
    }
    return Types.erasure(BinClass.convert(b[0]));
  }

  public JavaClass getOwningClass()
  {
    GenericDeclaration d = m_var.getGenericDeclaration();
    if (d instanceof Class)
    {
      return BinClass.of((Class<?>)d);
    }
    return d instanceof Executable ? BinClass.of(((Executable)d).getDeclaringClass()) : null;
  }

  public List getBounds()
  {
    List<JavaType> list = new ArrayList<>();
    for (Type t : m_var.getBounds())
    {
      if (t != Object.class)
      {
        list.add(BinClass.convert(t));
      }
    }
    return list;
  }
}
