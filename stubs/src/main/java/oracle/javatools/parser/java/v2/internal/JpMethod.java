// Stand-in for the IDE host's Java source model: a method or constructor in source.
package oracle.javatools.parser.java.v2.internal;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import com.github.javaparser.ast.body.CallableDeclaration;
import com.github.javaparser.ast.body.ConstructorDeclaration;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.github.javaparser.ast.body.Parameter;

import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;

/**
 * A method or constructor in source; a constructor is named {@code <init>}.
 */
final class JpMethod
  extends JpMember
  implements SourceMethod
{
  JpMethod(JpSourceFile file, CallableDeclaration<?> node)
  {
    super(file, node);
  }

  private CallableDeclaration<?> decl()
  {
    return (CallableDeclaration<?>)m_node;
  }

  public String getName()
  {
    return isConstructor() ? "<init>" : decl().getNameAsString();
  }

  public boolean isConstructor()
  {
    return m_node instanceof ConstructorDeclaration;
  }

  public boolean isSynthetic()
  {
    return false;
  }

  public boolean isVarargs()
  {
    List<Parameter> p = decl().getParameters();
    return !p.isEmpty() && p.get(p.size() - 1).isVarArgs();
  }

  int impliedModifiers()
  {
    if (!inInterface(m_node))
    {
      return 0;
    }
    int declared = declaredModifiers();
    int bits = Modifier.isPrivate(declared) ? 0 : Modifier.PUBLIC;
    MethodDeclaration m = m_node instanceof MethodDeclaration ? (MethodDeclaration)m_node : null;
    if (m != null && !m.isDefault() && !m.isStatic() && !m.isPrivate() && !m.getBody().isPresent())
    {
      bits |= Modifier.ABSTRACT;
    }
    return bits;
  }

  public JavaType getResolvedType()
  {
    if (isConstructor())
    {
      return null;
    }
    MethodDeclaration m = (MethodDeclaration)m_node;
    return m_file.getModel().resolveType(m.getType(), m_file, m);
  }

  public List getParameters()
  {
    return getSourceParameters();
  }

  public List getSourceParameters()
  {
    List<Object> list = new ArrayList<>();
    for (Parameter p : decl().getParameters())
    {
      list.add(m_file.wrap(p));
    }
    return list;
  }

  public SourceTypeReference getSourceReturnType()
  {
    return isConstructor() ? null
      : (SourceTypeReference)m_file.wrap(((MethodDeclaration)m_node).getType());
  }

  public SourceBlock getSourceBlock()
  {
    if (m_node instanceof ConstructorDeclaration)
    {
      return (SourceBlock)m_file.wrap(((ConstructorDeclaration)m_node).getBody());
    }
    return ((MethodDeclaration)m_node).getBody().map(b -> (SourceBlock)m_file.wrap(b)).orElse(null);
  }
}
