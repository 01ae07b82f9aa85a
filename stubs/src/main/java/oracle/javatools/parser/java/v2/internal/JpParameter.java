// Stand-in for the IDE host's Java source model: a method parameter in source.
package oracle.javatools.parser.java.v2.internal;

import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.body.Parameter;
import com.github.javaparser.ast.type.Type;

import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceLocalVariable;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;

/**
 * A method parameter; a varargs parameter has an array type.
 */
final class JpParameter
  extends JpElement
  implements SourceLocalVariable
{
  JpParameter(JpSourceFile file, Parameter node)
  {
    super(file, node);
  }

  public String getName()
  {
    return ((Parameter)m_node).getNameAsString();
  }

  public JavaType getResolvedType()
  {
    Parameter p = (Parameter)m_node;
    JavaType t = m_file.getModel().resolveType(p.getType(), m_file, p);
    return p.isVarArgs() ? ArrType.of(t, 1) : t;
  }

  public SourceTypeReference getSourceType()
  {
    return (SourceTypeReference)m_file.wrap(((Parameter)m_node).getType());
  }

  public void setSourceType(SourceTypeReference type)
  {
    Node n = ((JpElement)type).getNode();
    LiveList.detach(n);
    ((Parameter)m_node).setType((Type)n);
  }
}
