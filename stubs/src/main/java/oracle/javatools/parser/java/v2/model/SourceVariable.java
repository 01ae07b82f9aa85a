// Stand-in for the IDE host's Java source model: a variable in source.
package oracle.javatools.parser.java.v2.model;

/**
 * A field variable, parameter or local variable in source.
 */
public interface SourceVariable
  extends SourceElement, JavaVariable
{
  /** The declared type as written. */
  SourceTypeReference getSourceType();

  void setSourceType(SourceTypeReference type);
}
