// Stand-in for the IDE host's Java model: a compiled class of the JDK, read by reflection.
package oracle.javatools.parser.java.v2.internal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaType;

/**
 * A compiled class seen through reflection. Its members are listed without being initialized.
 */
final class BinClass
  extends AbstractClass
{
  private static final Map<Class<?>, BinClass> s_classes = new ConcurrentHashMap<>();

  private final Class<?> m_class;

  private BinClass(Class<?> c)
  {
    m_class = c;
  }

  /** The view of a class object (not of a primitive or array class). */
  static BinClass of(Class<?> c)
  {
    return s_classes.computeIfAbsent(c, BinClass::new);
  }

  /** The class of that binary or dotted name from the JDK, or null. */
  static BinClass forName(String name)
  {
    String n = name;
    while (true)
    {
      try
      {
        Class<?> c = Class.forName(n, false, ClassLoader.getPlatformClassLoader());
        return c.isArray() || c.isPrimitive() ? null : of(c);
      }
      catch (ClassNotFoundException | LinkageError e)
      {
        int dot = n.lastIndexOf('.');
        if (dot < 0)
        {
          return null;
        }
        n = n.substring(0, dot) + '$' + n.substring(dot + 1);
      }
    }
  }

  /** The view of a reflected type. */
  static JavaType convert(Type t)
  {
    if (t instanceof Class)
    {
      Class<?> c = (Class<?>)t;
      if (c.isPrimitive())
      {
        return PrimType.get(c.getName());
      }
      if (c.isArray())
      {
        return new ArrType(convert(c.getComponentType()));
      }
      return of(c);
    }
    if (t instanceof ParameterizedType)
    {
      ParameterizedType p = (ParameterizedType)t;
      List<JavaType> args = new ArrayList<>();
      for (Type a : p.getActualTypeArguments())
      {
        args.add(convert(a));
      }
      return new ParamType(of((Class<?>)p.getRawType()), args);
    }
    if (t instanceof TypeVariable)
    {
      return new BinTypeVar((TypeVariable<?>)t);
    }
    if (t instanceof WildcardType)
    {
      WildcardType w = (WildcardType)t;
      Type[] b = w.getLowerBounds().length > 0 ? w.getLowerBounds() : w.getUpperBounds();
      return convert(b.length > 0 ? b[0] : Object.class);
    }
    if (t instanceof GenericArrayType)
    {
      return new ArrType(convert(((GenericArrayType)t).getGenericComponentType()));
    }
    return of(Object.class);
  }

  Class<?> getReflectClass()
  {
    return m_class;
  }

  public String getName()
  {
    return m_class.getSimpleName();
  }

  public String getRawName()
  {
    String n = m_class.getCanonicalName();
    return n != null ? n : m_class.getName().replace('$', '.');
  }

  public String getPackageName()
  {
    return m_class.getPackageName();
  }

  public JavaClass getOwningClass()
  {
    Class<?> d = m_class.getDeclaringClass();
    return d == null ? null : of(d);
  }

  public int getModifiers()
  {
    return m_class.getModifiers();
  }

  public boolean isInterface()
  {
    return m_class.isInterface();
  }

  public boolean isEnum()
  {
    return m_class.isEnum();
  }

  public boolean isAnnotation()
  {
    return m_class.isAnnotation();
  }

  public JavaType getSuperclass()
  {
    Type s = m_class.getGenericSuperclass();
    return s == null ? null : convert(s);
  }

  public Collection getInterfaces()
  {
    List<JavaType> list = new ArrayList<>();
    for (Type t : m_class.getGenericInterfaces())
    {
      list.add(convert(t));
    }
    return list;
  }

  public Collection getDeclaredFields()
  {
    List<Object> list = new ArrayList<>();
    try
    {
      for (Field f : m_class.getDeclaredFields())
      {
        list.add(new BinField(f));
      }
    }
    catch (LinkageError | SecurityException e)
    {
      // a class whose members cannot be listed shows none
    }
    return list;
  }

  public Collection getDeclaredMethods()
  {
    List<Object> list = new ArrayList<>();
    try
    {
      for (Method m : m_class.getDeclaredMethods())
      {
        list.add(new BinMethod(m));
      }
    }
    catch (LinkageError | SecurityException e)
    {
      // a class whose members cannot be listed shows none
    }
    return list;
  }

  public Collection getDeclaredConstructors()
  {
    List<Object> list = new ArrayList<>();
    try
    {
      for (Constructor<?> c : m_class.getDeclaredConstructors())
      {
        list.add(new BinMethod(c));
      }
    }
    catch (LinkageError | SecurityException e)
    {
      // a class whose members cannot be listed shows none
    }
    return list;
  }

  public Collection getDeclaredClasses()
  {
    List<Object> list = new ArrayList<>();
    try
    {
      for (Class<?> c : m_class.getDeclaredClasses())
      {
        list.add(of(c));
      }
    }
    catch (LinkageError | SecurityException e)
    {
      // a class whose members cannot be listed shows none
    }
    return list;
  }

  public Collection getTypeParameters()
  {
    List<Object> list = new ArrayList<>();
    for (TypeVariable<?> v : m_class.getTypeParameters())
    {
      list.add(new BinTypeVar(v));
    }
    return list;
  }

  public URL getURL()
  {
    return ClassLoader.getSystemResource(m_class.getName().replace('.', '/') + ".class");
  }
}
