// Stand-in for the IDE host's Java source model: a method or constructor in source.
package oracle.javatools.parser.java.v2.model;

import java.util.List;

/**
 * A method or constructor in source.
 */
public interface SourceMethod
  extends JavaMethod, SourceMember
{
  /** The return type as written, or null for a constructor. */
  SourceTypeReference getSourceReturnType();

  /** The parameters, as {@link SourceLocalVariable}s. */
  List getSourceParameters();

  /** The body, or null. */
  SourceBlock getSourceBlock();
}
