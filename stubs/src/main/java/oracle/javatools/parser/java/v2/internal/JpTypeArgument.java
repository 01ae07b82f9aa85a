// Stand-in for the IDE host's Java source model: a type argument in source.
package oracle.javatools.parser.java.v2.internal;

import com.github.javaparser.ast.type.Type;
import com.github.javaparser.ast.type.WildcardType;

import oracle.javatools.parser.java.v2.model.SourceTypeArgument;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;

/**
 * A type argument: a type, or a wildcard with its bound.
 */
final class JpTypeArgument
  extends JpElement
  implements SourceTypeArgument
{
  JpTypeArgument(JpSourceFile file, Type node)
  {
    super(file, node);
  }

  public int getBound()
  {
    if (m_node instanceof WildcardType)
    {
      return ((WildcardType)m_node).getSuperType().isPresent() ? BOUND_SUPER : BOUND_EXTENDS;
    }
    return BOUND_EXACT;
  }

  public SourceTypeReference getSourceType()
  {
    if (m_node instanceof WildcardType)
    {
      WildcardType w = (WildcardType)m_node;
      Type t = w.getExtendedType().isPresent() ? w.getExtendedType().get()
        : w.getSuperType().orElse(null);
      return t == null ? null : (SourceTypeReference)m_file.wrap(t);
    }
    return (SourceTypeReference)m_file.wrap(m_node);
  }
}
