// Stand-in for the IDE host's Java model: a class, interface, enum or annotation type.
package oracle.javatools.parser.java.v2.model;

import java.net.URL;
import java.util.Collection;

/**
 * A class, interface, enum or annotation type, from source or from a compiled class.
 */
public interface JavaClass
  extends JavaType, JavaMember
{
  /** The superclass; java.lang.Object for a class without extends clause, null for interfaces. */
  JavaType getSuperclass();

  /** The implemented interfaces (the extended ones for an interface), as {@link JavaType}s. */
  Collection getInterfaces();

  /** The fields, enum constants first, as {@link JavaField}s. */
  Collection getDeclaredFields();

  /** The methods, without constructors, as {@link JavaMethod}s. */
  Collection getDeclaredMethods();

  /** The constructors, as {@link JavaMethod}s. */
  Collection getDeclaredConstructors();

  /** The member classes, as {@link JavaClass}es. */
  Collection getDeclaredClasses();

  /** The type parameters, as {@link JavaTypeVariable}s. */
  Collection getTypeParameters();

  JavaField getDeclaredField(String name);

  /** The method with that name and those parameter types (compared by erasure), or null. */
  JavaMethod getDeclaredMethod(String name, JavaType[] parameterTypes);

  JavaMethod getDeclaredConstructor(JavaType[] parameterTypes);

  /** The URL of the source file or of the class file, or null. */
  URL getURL();
}
