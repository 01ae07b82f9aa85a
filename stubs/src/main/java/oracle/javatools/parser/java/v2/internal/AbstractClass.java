// Stand-in for the IDE host's Java model: defaults shared by the class views.
package oracle.javatools.parser.java.v2.internal;

import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;

/**
 * A class view: lookups of members by name run over the member collections.
 */
abstract class AbstractClass
  extends AbstractType
  implements JavaClass
{
  public JavaType getSuperclass()
  {
    return null;
  }

  public Collection getInterfaces()
  {
    return Collections.EMPTY_LIST;
  }

  public Collection getDeclaredFields()
  {
    return Collections.EMPTY_LIST;
  }

  public Collection getDeclaredMethods()
  {
    return Collections.EMPTY_LIST;
  }

  public Collection getDeclaredConstructors()
  {
    return Collections.EMPTY_LIST;
  }

  public Collection getDeclaredClasses()
  {
    return Collections.EMPTY_LIST;
  }

  public Collection getTypeParameters()
  {
    return Collections.EMPTY_LIST;
  }

  public URL getURL()
  {
    return null;
  }

  public int getModifiers()
  {
    return 0;
  }

  public boolean isPublic()
  {
    return Modifier.isPublic(getModifiers());
  }

  public boolean isProtected()
  {
    return Modifier.isProtected(getModifiers());
  }

  public boolean isPrivate()
  {
    return Modifier.isPrivate(getModifiers());
  }

  public boolean isStatic()
  {
    return Modifier.isStatic(getModifiers());
  }

  public boolean isAbstract()
  {
    return Modifier.isAbstract(getModifiers());
  }

  public boolean isFinal()
  {
    return Modifier.isFinal(getModifiers());
  }

  public JavaField getDeclaredField(String name)
  {
    return Types.findField(getDeclaredFields(), name);
  }

  public JavaMethod getDeclaredMethod(String name, JavaType[] parameterTypes)
  {
    return Types.findMethod(getDeclaredMethods(), name, parameterTypes);
  }

  public JavaMethod getDeclaredConstructor(JavaType[] parameterTypes)
  {
    return Types.findMethod(getDeclaredConstructors(), "<init>", parameterTypes);
  }
}
