// Stand-in for the IDE host's Java source model: the factory of new source elements of a file.
package oracle.javatools.parser.java.v2.internal;

import com.github.javaparser.ParseResult;
import com.github.javaparser.ast.ImportDeclaration;
import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.NodeList;
import com.github.javaparser.ast.PackageDeclaration;
import com.github.javaparser.ast.body.AnnotationDeclaration;
import com.github.javaparser.ast.body.ClassOrInterfaceDeclaration;
import com.github.javaparser.ast.body.ConstructorDeclaration;
import com.github.javaparser.ast.body.EnumDeclaration;
import com.github.javaparser.ast.body.FieldDeclaration;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.github.javaparser.ast.body.Parameter;
import com.github.javaparser.ast.body.TypeDeclaration;
import com.github.javaparser.ast.body.VariableDeclarator;
import com.github.javaparser.ast.expr.Name;
import com.github.javaparser.ast.stmt.BlockStmt;
import com.github.javaparser.ast.type.Type;
import com.github.javaparser.ast.type.VoidType;

import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFieldDeclaration;
import oracle.javatools.parser.java.v2.model.SourceFieldVariable;
import oracle.javatools.parser.java.v2.model.SourceFormalParameterList;
import oracle.javatools.parser.java.v2.model.SourceImport;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.model.SourcePackage;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.javatools.parser.java.v2.model.doc.SourceDocComment;
import oracle.javatools.parser.java.v2.model.doc.SourceDocDescription;
import oracle.javatools.parser.java.v2.model.doc.SourceDocTag;
import oracle.javatools.parser.java.v2.model.doc.SourceDocTagName;
import oracle.javatools.parser.java.v2.model.doc.SourceDocTextFragment;

/**
 * Creates new javaparser nodes, unattached, and hands out their elements.
 */
final class JpFactory
  implements SourceFactory
{
  private final JpSourceFile m_file;

  JpFactory(JpSourceFile file)
  {
    m_file = file;
  }

  private static Type parseType(String text)
  {
    if (text == null || text.isBlank())
    {
      return null;
    }
    ParseResult<Type> r = JpSourceFile.parser().parseType(text.trim());
    return r.isSuccessful() ? r.getResult().orElse(null) : null;
  }

  /** The node of an element, taken out of where it was (a copy if that fails). */
  private static Node take(SourceElement e)
  {
    if (e == null)
    {
      return null;
    }
    return LiveList.detach(((JpElement)e).getNode());
  }

  public SourceTypeReference createType(String name)
  {
    Type t = parseType(name);
    return t == null ? null : (SourceTypeReference)m_file.wrap(t);
  }

  public SourceTypeReference createType(String name, int dimensions)
  {
    return createType(name == null ? null : name.trim() + "[]".repeat(Math.max(0, dimensions)));
  }

  public SourceTypeReference createTypeFromText(String text)
  {
    return createType(text);
  }

  public SourceClass createClass(int kind, String name)
  {
    TypeDeclaration<?> t;
    switch (kind)
    {
      case KIND_INTERFACE:
        t = new ClassOrInterfaceDeclaration(new NodeList<>(), true, name);
        break;
      case KIND_ENUM:
        t = new EnumDeclaration(new NodeList<>(), name);
        break;
      case KIND_ANNOTATION:
        t = new AnnotationDeclaration(new NodeList<>(), name);
        break;
      default:
        t = new ClassOrInterfaceDeclaration(new NodeList<>(), false, name);
    }
    return (SourceClass)m_file.wrap(t);
  }

  public SourcePackage createPackageDeclaration(String name)
  {
    Name n = JpSourceFile.parser().parseName(name.trim()).getResult()
      .orElseThrow(() -> new IllegalArgumentException(name));
    return (SourcePackage)m_file.wrap(new PackageDeclaration(n));
  }

  public SourceImport createImportDeclaration(String name)
  {
    String n = name.trim();
    boolean all = n.endsWith(".*");
    if (all)
    {
      n = n.substring(0, n.length() - 2);
    }
    return (SourceImport)m_file.wrap(new ImportDeclaration(n, false, all));
  }

  public SourceFieldVariable createFieldVariable(int modifiers, SourceTypeReference type, String name)
  {
    VariableDeclarator v = new VariableDeclarator((Type)take(type), name);
    new FieldDeclaration(Mods.toList(modifiers), v);
    return (SourceFieldVariable)m_file.wrap(v);
  }

  public SourceFieldDeclaration createFieldDeclaration(SourceFieldVariable variable)
  {
    Node v = ((JpElement)variable).getNode();
    Node p = v.getParentNode().orElse(null);
    if (p instanceof FieldDeclaration && !p.getParentNode().isPresent()
        && ((FieldDeclaration)p).getVariables().size() == 1)
    {
      return (SourceFieldDeclaration)m_file.wrap(p);
    }
    int mods = variable.getModifiers();
    VariableDeclarator copy = (VariableDeclarator)JpMember.cleanCopy(v);
    return (SourceFieldDeclaration)m_file.wrap(new FieldDeclaration(Mods.toList(mods), copy));
  }

  public SourceBlock createBlock()
  {
    return (SourceBlock)m_file.wrap(new BlockStmt());
  }

  public SourceFormalParameterList createFormalParameterList()
  {
    return new JpParameterList(m_file);
  }

  private static NodeList<Parameter> params(SourceFormalParameterList list)
  {
    NodeList<Parameter> p = new NodeList<>();
    if (list instanceof JpParameterList)
    {
      for (Parameter x : ((JpParameterList)list).getNodes())
      {
        p.add((Parameter)JpMember.cleanCopy(x));
      }
    }
    return p;
  }

  public SourceMethod createConstructor(SourceFormalParameterList parameters,
                                        SourceElement throwsClause, SourceBlock block)
  {
    // the name is that of the class the constructor is added to
    ConstructorDeclaration c = new ConstructorDeclaration("Constructor");
    c.setParameters(params(parameters));
    c.setBody(block == null ? new BlockStmt() : (BlockStmt)take(block));
    return (SourceMethod)m_file.wrap(c);
  }

  public SourceMethod createMethod(int modifiers, SourceTypeReference returnType, String name,
                                   SourceFormalParameterList parameters, SourceBlock block)
  {
    MethodDeclaration m = new MethodDeclaration(Mods.toList(modifiers),
      returnType == null ? new VoidType() : (Type)take(returnType), name);
    m.setParameters(params(parameters));
    if (block != null)
    {
      m.setBody((BlockStmt)take(block));
    }
    return (SourceMethod)m_file.wrap(m);
  }

  public SourceDocComment createDocComment()
  {
    return new JpDocComment();
  }

  public SourceDocTextFragment createDocTextFragment(String text)
  {
    return new JpDocComment.Text(text);
  }

  public SourceDocDescription createDocDescription(SourceDocTextFragment text)
  {
    return new JpDocComment.Text(text == null ? "" : text.getText());
  }

  public SourceDocTagName createDocTagName(String name)
  {
    return new JpDocComment.Text(name);
  }

  public SourceDocTag createDocBlockTag(SourceDocTagName name)
  {
    return new JpDocComment.Tag(null, name.getName(), "");
  }
}
