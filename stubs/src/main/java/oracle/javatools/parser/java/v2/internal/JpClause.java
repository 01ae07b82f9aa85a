// Stand-in for the IDE host's Java source model: an extends or implements clause.
package oracle.javatools.parser.java.v2.internal;

import com.github.javaparser.ast.Node;

import oracle.javatools.parser.java.v2.model.SourceElement;

/**
 * The extends or implements clause of a class, located at its first type. Removing it removes
 * that type.
 */
final class JpClause
  extends JpElement
  implements SourceElement
{
  JpClause(JpSourceFile file, Node firstType)
  {
    super(file, firstType);
  }
}
