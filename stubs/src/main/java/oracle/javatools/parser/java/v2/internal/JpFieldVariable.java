// Stand-in for the IDE host's Java source model: a field variable or enum constant in source.
package oracle.javatools.parser.java.v2.internal;

import java.lang.reflect.Modifier;

import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.body.EnumConstantDeclaration;
import com.github.javaparser.ast.body.FieldDeclaration;
import com.github.javaparser.ast.body.VariableDeclarator;
import com.github.javaparser.ast.type.Type;

import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFieldDeclaration;
import oracle.javatools.parser.java.v2.model.SourceFieldVariable;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;

/**
 * One variable of a field declaration, or an enum constant. Doc comment and modifiers are those of
 * the declaration.
 */
final class JpFieldVariable
  extends JpMember
  implements SourceFieldVariable
{
  JpFieldVariable(JpSourceFile file, Node node)
  {
    super(file, node);
  }

  private boolean isConstant()
  {
    return m_node instanceof EnumConstantDeclaration;
  }

  Node declarationNode()
  {
    if (isConstant())
    {
      return m_node;
    }
    Node p = m_node.getParentNode().orElse(null);
    return p instanceof FieldDeclaration ? p : m_node;
  }

  public String getName()
  {
    return isConstant() ? ((EnumConstantDeclaration)m_node).getNameAsString()
      : ((VariableDeclarator)m_node).getNameAsString();
  }

  public boolean isEnumConstant()
  {
    return isConstant();
  }

  int impliedModifiers()
  {
    if (isConstant() || inInterface(declarationNode()))
    {
      return Modifier.PUBLIC | Modifier.STATIC | Modifier.FINAL;
    }
    return 0;
  }

  public JavaType getResolvedType()
  {
    if (isConstant())
    {
      return getEnclosingClass();
    }
    Type t = ((VariableDeclarator)m_node).getType();
    return m_file.getModel().resolveType(t, m_file, m_node);
  }

  public SourceTypeReference getSourceType()
  {
    return isConstant() ? null
      : (SourceTypeReference)m_file.wrap(((VariableDeclarator)m_node).getType());
  }

  /**
   * Sets the type; a variable that shares its declaration with others first gets a declaration
   * of its own, right after the shared one.
   */
  public void setSourceType(SourceTypeReference type)
  {
    if (isConstant() || type == null)
    {
      return;
    }
    Type t = (Type)LiveList.detach(((JpElement)type).getNode());
    VariableDeclarator me = (VariableDeclarator)m_node;
    Node d = declarationNode();
    if (d instanceof FieldDeclaration && ((FieldDeclaration)d).getVariables().size() > 1
        && d.getParentNode().orElse(null) instanceof com.github.javaparser.ast.body.TypeDeclaration)
    {
      FieldDeclaration fd = (FieldDeclaration)d;
      com.github.javaparser.ast.NodeList<com.github.javaparser.ast.body.BodyDeclaration<?>> members =
        ((com.github.javaparser.ast.body.TypeDeclaration<?>)fd.getParentNode().get()).getMembers();
      int at = 0;
      while (at < members.size() && members.get(at) != fd)
      {
        at++;
      }
      for (int i = 0; i < fd.getVariables().size(); i++)
      {
        if (fd.getVariables().get(i) == me)
        {
          fd.getVariables().remove(i);
          break;
        }
      }
      me.setType(t);
      members.add(at + 1, new FieldDeclaration(Mods.toList(Mods.bits(fd.getModifiers())), me));
      return;
    }
    me.setType(t);
  }

  public SourceFieldDeclaration getFieldDeclaration()
  {
    Node d = declarationNode();
    return d instanceof FieldDeclaration ? (SourceFieldDeclaration)m_file.wrap(d) : null;
  }

  public void removeSelf()
  {
    Node d = declarationNode();
    if (d instanceof FieldDeclaration && ((FieldDeclaration)d).getVariables().size() == 1)
    {
      d.remove();
    }
    else
    {
      m_node.remove();
    }
  }

  /** A copy standing alone in a copy of its declaration (with modifiers and doc comment). */
  public SourceElement cloneSelf(SourceFile file)
  {
    JpSourceFile target = file instanceof JpSourceFile ? (JpSourceFile)file : m_file;
    Node d = declarationNode();
    if (!(d instanceof FieldDeclaration))
    {
      return target.wrap(cleanCopy(m_node));
    }
    FieldDeclaration copy = (FieldDeclaration)cleanCopy(d);
    VariableDeclarator mine = null;
    for (VariableDeclarator v : new java.util.ArrayList<>(copy.getVariables()))
    {
      if (mine == null && v.getNameAsString().equals(getName()))
      {
        mine = v;
      }
      else
      {
        copy.getVariables().remove(v);
      }
    }
    return target.wrap(mine);
  }
}
