// Stand-in for the IDE host's Java model: a type variable.
package oracle.javatools.parser.java.v2.model;

import java.util.List;

/**
 * A type variable of a class or method. Its raw name is the raw name of its erasure.
 */
public interface JavaTypeVariable
  extends JavaType
{
  /** The bounds, as {@link JavaType}s (empty when unbounded). */
  List getBounds();
}
