// Stand-in for the IDE host's Java model: a variable (field or local variable).
package oracle.javatools.parser.java.v2.model;

/**
 * A field, a parameter or a local variable.
 */
public interface JavaVariable
  extends JavaElement, JavaHasName, JavaHasType
{
}
