// Stand-in for the IDE host's Java source model: a list of formal parameters.
package oracle.javatools.parser.java.v2.model;

import java.util.List;

/**
 * The formal parameters of a new method or constructor.
 */
public interface SourceFormalParameterList
  extends SourceElement
{
  /** The parameters, as {@link SourceLocalVariable}s. */
  List getSourceParameters();
}
