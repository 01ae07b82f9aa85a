// Stand-in for the IDE host's Java model: base of every element of the Java model.
package oracle.javatools.parser.java.v2.model;

/**
 * An element of the Java model: a package, a type, a member or a variable, read from source or
 * from a compiled class.
 */
public interface JavaElement
{
  /** Whether this element is read from source (it then is a {@link SourceElement}). */
  boolean isSourceElement();

  /** The source element behind this element, or null for a compiled one. */
  SourceElement getSourceElement();
}
