// Stand-in for the IDE host's Java source model: a field declaration in source.
package oracle.javatools.parser.java.v2.internal;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import com.github.javaparser.ast.body.FieldDeclaration;
import com.github.javaparser.ast.body.VariableDeclarator;

import oracle.javatools.parser.java.v2.model.SourceFieldDeclaration;

/**
 * A field declaration in source.
 */
final class JpFieldDeclaration
  extends JpMember
  implements SourceFieldDeclaration
{
  JpFieldDeclaration(JpSourceFile file, FieldDeclaration node)
  {
    super(file, node);
  }

  public String getName()
  {
    FieldDeclaration f = (FieldDeclaration)m_node;
    return f.getVariables().isEmpty() ? "" : f.getVariable(0).getNameAsString();
  }

  int impliedModifiers()
  {
    return inInterface(m_node) ? Modifier.PUBLIC | Modifier.STATIC | Modifier.FINAL : 0;
  }

  public List getSourceFieldVariables()
  {
    List<Object> list = new ArrayList<>();
    for (VariableDeclarator v : ((FieldDeclaration)m_node).getVariables())
    {
      list.add(m_file.wrap(v));
    }
    return list;
  }
}
