// Stand-in for the IDE host's Java model: subtype tests and member lookups over type views.
package oracle.javatools.parser.java.v2.internal;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Deque;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.javatools.parser.java.v2.model.JavaHasName;
import oracle.javatools.parser.java.v2.model.JavaLocalVariable;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.JavaTypeVariable;

/**
 * Helpers over {@link JavaType}s, comparing types by their erased raw names.
 */
final class Types
{
  static final String s_OBJECT = "java.lang.Object";

  private Types()
  {
  }

  /** The raw name of the erasure of the type, or null for null. */
  static String erasure(JavaType type)
  {
    if (type == null)
    {
      return null;
    }
    if (type.isArray())
    {
      String c = erasure(type.getComponentType());
      return c == null ? null : c + "[]";
    }
    return type.getRawName();
  }

  /** Whether a is b or a subtype of b. */
  static boolean isSubtype(JavaType a, JavaType b)
  {
    if (a == null || b == null)
    {
      return false;
    }
    String target = erasure(b);
    if (target == null)
    {
      return false;
    }
    if (a.isArray() || b.isArray())
    {
      if (a.isArray() && b.isArray())
      {
        return isSubtype(a.getComponentType(), b.getComponentType());
      }
      return a.isArray() && (target.equals(s_OBJECT) || target.equals("java.lang.Cloneable")
                             || target.equals("java.io.Serializable"));
    }
    if (a.isPrimitive() || b.isPrimitive())
    {
      return target.equals(erasure(a));
    }
    if (target.equals(s_OBJECT))
    {
      return true;
    }
    Set<String> seen = new HashSet<>();
    Deque<JavaType> todo = new ArrayDeque<>();
    todo.add(a);
    while (!todo.isEmpty())
    {
      JavaType t = todo.poll();
      String raw = erasure(t);
      if (raw == null || !seen.add(raw))
      {
        continue;
      }
      if (raw.equals(target))
      {
        return true;
      }
      if (t instanceof JavaTypeVariable)
      {
        todo.addAll(((JavaTypeVariable)t).getBounds());
      }
      else if (t instanceof JavaClass)
      {
        JavaClass c = (JavaClass)t;
        if (c.getSuperclass() != null)
        {
          todo.add(c.getSuperclass());
        }
        todo.addAll(c.getInterfaces());
      }
    }
    return false;
  }

  static JavaField findField(Collection fields, String name)
  {
    for (Iterator it = fields.iterator(); it.hasNext(); )
    {
      JavaField f = (JavaField)it.next();
      if (f.getName().equals(name))
      {
        return f;
      }
    }
    return null;
  }

  /** The method of that name whose parameter erasures are those of the given types. */
  static JavaMethod findMethod(Collection methods, String name, JavaType[] types)
  {
    for (Iterator it = methods.iterator(); it.hasNext(); )
    {
      JavaMethod m = (JavaMethod)it.next();
      if (!m.getName().equals(name))
      {
        continue;
      }
      List params = m.getParameters();
      int n = types == null ? 0 : types.length;
      if (params.size() != n)
      {
        continue;
      }
      boolean match = true;
      for (int i = 0; i < n && match; i++)
      {
        JavaType p = ((JavaLocalVariable)params.get(i)).getResolvedType();
        String pe = erasure(p);
        String te = erasure(types[i]);
        match = pe == null ? te == null : pe.equals(te);
      }
      if (match)
      {
        return m;
      }
    }
    return null;
  }

  /** The simple name of a dotted name. */
  static String simpleName(String name)
  {
    return name.substring(name.lastIndexOf('.') + 1);
  }

  static String nameOf(Object o)
  {
    return o instanceof JavaHasName ? ((JavaHasName)o).getName() : String.valueOf(o);
  }
}
