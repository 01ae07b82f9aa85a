// Stand-in for the IDE host's Java model: a type (class, primitive, array, type variable).
package oracle.javatools.parser.java.v2.model;

import java.util.List;

/**
 * A type. A type is its own resolved type.
 */
public interface JavaType
  extends JavaElement, JavaHasName, JavaHasType
{
  /** The dotted name without type arguments, e.g. {@code java.util.Map.Entry}. */
  String getRawName();

  /** The dotted name, e.g. {@code java.util.Map.Entry}. */
  String getQualifiedName();

  /** The package name, "" for the default package and for primitives. */
  String getPackageName();

  /** The enclosing class of a member class, or null. */
  JavaClass getOwningClass();

  boolean isPrimitive();

  boolean isArray();

  boolean isInterface();

  boolean isEnum();

  boolean isAnnotation();

  /** The component type of an array type, or null. */
  JavaType getComponentType();

  boolean hasActualTypeArguments();

  /** The actual type arguments of a parameterized type (each also a {@link JavaHasType}). */
  List getActualTypeArguments();

  /** Whether this type is the given type or one of its subtypes. */
  boolean isSubtypeOf(JavaType type);
}
