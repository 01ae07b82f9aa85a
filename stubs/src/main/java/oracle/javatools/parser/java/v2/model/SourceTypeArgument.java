// Stand-in for the IDE host's Java source model: a type argument.
package oracle.javatools.parser.java.v2.model;

/**
 * A type argument: {@code T}, {@code ? extends T}, {@code ? super T} or {@code ?}.
 */
public interface SourceTypeArgument
  extends SourceElement
{
  int BOUND_EXACT = 0;
  int BOUND_EXTENDS = 1;
  int BOUND_SUPER = 2;

  /** 0 exact, 1 extends, 2 super. */
  int getBound();

  /** The type, or null for an unbounded wildcard. */
  SourceTypeReference getSourceType();
}
