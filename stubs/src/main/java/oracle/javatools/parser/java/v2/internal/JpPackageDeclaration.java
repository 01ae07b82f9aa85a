// Stand-in for the IDE host's Java source model: a package declaration.
package oracle.javatools.parser.java.v2.internal;

import com.github.javaparser.ast.PackageDeclaration;

import oracle.javatools.parser.java.v2.model.SourcePackage;

/**
 * A package declaration.
 */
final class JpPackageDeclaration
  extends JpElement
  implements SourcePackage
{
  JpPackageDeclaration(JpSourceFile file, PackageDeclaration node)
  {
    super(file, node);
  }

  public String getName()
  {
    return ((PackageDeclaration)m_node).getNameAsString();
  }
}
