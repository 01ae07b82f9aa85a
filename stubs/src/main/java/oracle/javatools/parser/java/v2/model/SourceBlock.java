// Stand-in for the IDE host's Java source model: a block of statements.
package oracle.javatools.parser.java.v2.model;

/**
 * A block of statements (a method body).
 */
public interface SourceBlock
  extends SourceElement
{
}
