// Stand-in for the IDE host's Java model: an element with a type.
package oracle.javatools.parser.java.v2.model;

/**
 * An element with a type: a variable, a method (its return type), a type reference or a type.
 */
public interface JavaHasType
{
  /** The resolved type, or null when it cannot be resolved. */
  JavaType getResolvedType();
}
