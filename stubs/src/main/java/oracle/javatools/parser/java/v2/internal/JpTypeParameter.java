// Stand-in for the IDE host's Java source model: a type parameter in source.
package oracle.javatools.parser.java.v2.internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.github.javaparser.ast.body.TypeDeclaration;
import com.github.javaparser.ast.type.ClassOrInterfaceType;
import com.github.javaparser.ast.type.TypeParameter;

import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceClass;

/**
 * A type parameter of a class or method in source. Its raw name is that of its first bound.
 */
final class JpTypeParameter
  extends JpElement
  implements oracle.javatools.parser.java.v2.model.SourceTypeParameter
{
  JpTypeParameter(JpSourceFile file, TypeParameter node)
  {
    super(file, node);
  }

  private TypeParameter decl()
  {
    return (TypeParameter)m_node;
  }

  public String getName()
  {
    return decl().getNameAsString();
  }

  public String getQualifiedName()
  {
    return getName();
  }

  public String getRawName()
  {
    List b = getBounds();
    return b.isEmpty() ? Types.s_OBJECT : Types.erasure((JavaType)b.get(0));
  }

  public String getPackageName()
  {
    return "";
  }

  public JavaClass getOwningClass()
  {
    TypeDeclaration<?> t = m_node.getParentNode().orElse(null) instanceof TypeDeclaration
      ? (TypeDeclaration<?>)m_node.getParentNode().get() : JpMember.enclosingType(m_node);
    return t == null ? null : (SourceClass)m_file.wrap(t);
  }

  public List getBounds()
  {
    List<JavaType> list = new ArrayList<>();
    for (ClassOrInterfaceType t : decl().getTypeBound())
    {
      list.add(m_file.getModel().resolveOrName(t, m_file, m_node));
    }
    return list;
  }

  public List getSourceBounds()
  {
    return new LiveList(m_file, decl().getTypeBound(), n -> true, ClassOrInterfaceType.class);
  }

  public JavaType getResolvedType()
  {
    return this;
  }

  public boolean isPrimitive()
  {
    return false;
  }

  public boolean isArray()
  {
    return false;
  }

  public boolean isInterface()
  {
    return false;
  }

  public boolean isEnum()
  {
    return false;
  }

  public boolean isAnnotation()
  {
    return false;
  }

  public JavaType getComponentType()
  {
    return null;
  }

  public boolean hasActualTypeArguments()
  {
    return false;
  }

  public List getActualTypeArguments()
  {
    return Collections.EMPTY_LIST;
  }

  public boolean isSubtypeOf(JavaType type)
  {
    return Types.isSubtype(this, type);
  }
}
