// Stand-in for the IDE host's Java source model: a type as written in source.
package oracle.javatools.parser.java.v2.model;

import java.util.List;

/**
 * A type as written in source, e.g. {@code java.util.List<String>[]}.
 */
public interface SourceTypeReference
  extends SourceElement, JavaHasName, JavaHasType
{
  /** The name as written, without type arguments and array brackets. */
  String getName();

  /** The type arguments, as {@link SourceTypeArgument}s. */
  List getTypeArguments();

  int getArrayDimension();

  boolean isArray();

  boolean isPrimitive();
}
