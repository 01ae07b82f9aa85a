// Stand-in for the IDE host's Java source model: a field declaration.
package oracle.javatools.parser.java.v2.model;

import java.util.List;

/**
 * A field declaration, holding one or more field variables.
 */
public interface SourceFieldDeclaration
  extends SourceMember
{
  /** The variables, as {@link SourceFieldVariable}s. */
  List getSourceFieldVariables();
}
