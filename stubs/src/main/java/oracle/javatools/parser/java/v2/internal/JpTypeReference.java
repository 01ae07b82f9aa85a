// Stand-in for the IDE host's Java source model: a type as written in source.
package oracle.javatools.parser.java.v2.internal;

import java.util.ArrayList;
import java.util.List;

import com.github.javaparser.ast.type.ClassOrInterfaceType;
import com.github.javaparser.ast.type.PrimitiveType;
import com.github.javaparser.ast.type.Type;
import com.github.javaparser.ast.type.VoidType;

import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;

/**
 * A type node; it resolves in the scope where it stands (a new one in the scope of its file).
 */
final class JpTypeReference
  extends JpElement
  implements SourceTypeReference
{
  JpTypeReference(JpSourceFile file, Type node)
  {
    super(file, node);
  }

  private Type type()
  {
    return (Type)m_node;
  }

  public String getName()
  {
    return JavaModel.typeName(type());
  }

  public List getTypeArguments()
  {
    List<Object> list = new ArrayList<>();
    Type e = type().getElementType();
    if (e instanceof ClassOrInterfaceType && ((ClassOrInterfaceType)e).getTypeArguments().isPresent())
    {
      for (Type a : ((ClassOrInterfaceType)e).getTypeArguments().get())
      {
        list.add(new JpTypeArgument(m_file, a));
      }
    }
    return list;
  }

  public int getArrayDimension()
  {
    return type().getArrayLevel();
  }

  public boolean isArray()
  {
    return type().getArrayLevel() > 0;
  }

  public boolean isPrimitive()
  {
    Type e = type().getElementType();
    return e instanceof PrimitiveType || e instanceof VoidType;
  }

  public JavaType getResolvedType()
  {
    return m_file.getModel().resolveType(type(), m_file, m_node);
  }
}
