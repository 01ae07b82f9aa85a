// Stand-in for the IDE host's Java source model: a parameter in source.
package oracle.javatools.parser.java.v2.model;

/**
 * A method parameter in source.
 */
public interface SourceLocalVariable
  extends SourceVariable, JavaLocalVariable
{
}
