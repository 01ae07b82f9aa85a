// Stand-in for the IDE host's Java model: a parameterized type such as List<String>.
package oracle.javatools.parser.java.v2.internal;

import java.net.URL;
import java.util.Collection;
import java.util.List;

import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceElement;

/**
 * A generic class with actual type arguments; everything but the arguments is the generic class's.
 */
final class ParamType
  implements JavaClass
{
  private final JavaClass m_base;
  private final List<JavaType> m_args;

  ParamType(JavaClass base, List<JavaType> args)
  {
    m_base = base;
    m_args = args;
  }

  public boolean hasActualTypeArguments()
  {
    return !m_args.isEmpty();
  }

  public List getActualTypeArguments()
  {
    return m_args;
  }

  public JavaType getResolvedType()
  {
    return this;
  }

  public boolean isSubtypeOf(JavaType type)
  {
    return Types.isSubtype(this, type);
  }

  public String getName()
  {
    return m_base.getName();
  }

  public String getRawName()
  {
    return m_base.getRawName();
  }

  public String getQualifiedName()
  {
    return m_base.getQualifiedName();
  }

  public String getPackageName()
  {
    return m_base.getPackageName();
  }

  public JavaClass getOwningClass()
  {
    return m_base.getOwningClass();
  }

  public boolean isPrimitive()
  {
    return false;
  }

  public boolean isArray()
  {
    return false;
  }

  public boolean isInterface()
  {
    return m_base.isInterface();
  }

  public boolean isEnum()
  {
    return m_base.isEnum();
  }

  public boolean isAnnotation()
  {
    return m_base.isAnnotation();
  }

  public JavaType getComponentType()
  {
    return null;
  }

  public boolean isSourceElement()
  {
    return m_base.isSourceElement();
  }

  public SourceElement getSourceElement()
  {
    return m_base.getSourceElement();
  }

  public int getModifiers()
  {
    return m_base.getModifiers();
  }

  public boolean isPublic()
  {
    return m_base.isPublic();
  }

  public boolean isProtected()
  {
    return m_base.isProtected();
  }

  public boolean isPrivate()
  {
    return m_base.isPrivate();
  }

  public boolean isStatic()
  {
    return m_base.isStatic();
  }

  public boolean isAbstract()
  {
    return m_base.isAbstract();
  }

  public boolean isFinal()
  {
    return m_base.isFinal();
  }

  public JavaType getSuperclass()
  {
    return m_base.getSuperclass();
  }

  public Collection getInterfaces()
  {
    return m_base.getInterfaces();
  }

  public Collection getDeclaredFields()
  {
    return m_base.getDeclaredFields();
  }

  public Collection getDeclaredMethods()
  {
    return m_base.getDeclaredMethods();
  }

  public Collection getDeclaredConstructors()
  {
    return m_base.getDeclaredConstructors();
  }

  public Collection getDeclaredClasses()
  {
    return m_base.getDeclaredClasses();
  }

  public Collection getTypeParameters()
  {
    return m_base.getTypeParameters();
  }

  public JavaField getDeclaredField(String name)
  {
    return m_base.getDeclaredField(name);
  }

  public JavaMethod getDeclaredMethod(String name, JavaType[] parameterTypes)
  {
    return m_base.getDeclaredMethod(name, parameterTypes);
  }

  public JavaMethod getDeclaredConstructor(JavaType[] parameterTypes)
  {
    return m_base.getDeclaredConstructor(parameterTypes);
  }

  public URL getURL()
  {
    return m_base.getURL();
  }

  public String toString()
  {
    StringBuilder b = new StringBuilder(getQualifiedName()).append('<');
    for (int i = 0; i < m_args.size(); i++)
    {
      b.append(i == 0 ? "" : ", ").append(m_args.get(i).getQualifiedName());
    }
    return b.append('>').toString();
  }
}
