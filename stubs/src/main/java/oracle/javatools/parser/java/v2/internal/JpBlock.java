// Stand-in for the IDE host's Java source model: a block or other statement-level element.
package oracle.javatools.parser.java.v2.internal;

import com.github.javaparser.ast.Node;

import oracle.javatools.parser.java.v2.model.SourceBlock;

/**
 * A block of statements, or another node the model has no own view of.
 */
final class JpBlock
  extends JpElement
  implements SourceBlock
{
  JpBlock(JpSourceFile file, Node node)
  {
    super(file, node);
  }
}
