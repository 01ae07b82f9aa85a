// Stand-in for the IDE host's Java source model: an import declaration.
package oracle.javatools.parser.java.v2.internal;

import com.github.javaparser.ast.ImportDeclaration;

import oracle.javatools.parser.java.v2.model.SourceImport;

/**
 * An import declaration.
 */
final class JpImport
  extends JpElement
  implements SourceImport
{
  JpImport(JpSourceFile file, ImportDeclaration node)
  {
    super(file, node);
  }

  public String getName()
  {
    return ((ImportDeclaration)m_node).getNameAsString();
  }

  public boolean isStatic()
  {
    return ((ImportDeclaration)m_node).isStatic();
  }

  public boolean isOnDemand()
  {
    return ((ImportDeclaration)m_node).isAsterisk();
  }
}
