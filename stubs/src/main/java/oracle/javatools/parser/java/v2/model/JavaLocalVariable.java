// Stand-in for the IDE host's Java model: a parameter or local variable.
package oracle.javatools.parser.java.v2.model;

/**
 * A method parameter or a local variable.
 */
public interface JavaLocalVariable
  extends JavaVariable
{
}
