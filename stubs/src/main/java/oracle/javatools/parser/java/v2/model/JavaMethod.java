// Stand-in for the IDE host's Java model: a method or constructor.
package oracle.javatools.parser.java.v2.model;

import java.util.List;

/**
 * A method or a constructor. A constructor is named {@code <init>}. The resolved type is the
 * return type.
 */
public interface JavaMethod
  extends JavaMember, JavaHasType
{
  boolean isConstructor();

  boolean isSynthetic();

  boolean isVarargs();

  /** The parameters, as {@link JavaLocalVariable}s. */
  List getParameters();
}
