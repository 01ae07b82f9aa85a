// Stand-in for the IDE host's Java source model: a type parameter in source.
package oracle.javatools.parser.java.v2.model;

import java.util.List;

/**
 * A type parameter in source, e.g. {@code T extends Comparable<T>}.
 */
public interface SourceTypeParameter
  extends SourceElement, JavaTypeVariable
{
  /** The bounds as written, as {@link SourceTypeReference}s. */
  List getSourceBounds();
}
