// Stand-in for the IDE host's Java source model: a class member in source.
package oracle.javatools.parser.java.v2.internal;

import java.lang.reflect.Modifier;

import com.github.javaparser.ast.DataKey;
import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.body.AnnotationDeclaration;
import com.github.javaparser.ast.body.ClassOrInterfaceDeclaration;
import com.github.javaparser.ast.body.TypeDeclaration;
import com.github.javaparser.ast.comments.Comment;
import com.github.javaparser.ast.comments.JavadocComment;
import com.github.javaparser.ast.comments.TraditionalJavadocComment;
import com.github.javaparser.ast.nodeTypes.NodeWithModifiers;

import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceMember;
import oracle.javatools.parser.java.v2.model.doc.SourceDocComment;

/**
 * A member in source (also used as is for initializers and annotation members): its doc comment,
 * modifiers (declared and implied) and enclosing class.
 */
class JpMember
  extends JpElement
  implements SourceMember
{
  private static final DataKey<JpDocComment> s_DOC = new DataKey<JpDocComment>() { };

  JpMember(JpSourceFile file, Node node)
  {
    super(file, node);
  }

  /** The node that holds the doc comment and modifiers. */
  Node declarationNode()
  {
    return m_node;
  }

  /** The class whose body holds the node, or null. */
  static TypeDeclaration<?> enclosingType(Node n)
  {
    for (Node p = n.getParentNode().orElse(null); p != null; p = p.getParentNode().orElse(null))
    {
      if (p instanceof TypeDeclaration)
      {
        return (TypeDeclaration<?>)p;
      }
    }
    return null;
  }

  /** Whether the node is declared in the body of an interface or annotation type. */
  static boolean inInterface(Node n)
  {
    Node p = n.getParentNode().orElse(null);
    return p instanceof AnnotationDeclaration
      || (p instanceof ClassOrInterfaceDeclaration && ((ClassOrInterfaceDeclaration)p).isInterface());
  }

  public SourceClass getEnclosingClass()
  {
    TypeDeclaration<?> t = enclosingType(declarationNode());
    return t == null ? null : (SourceClass)m_file.wrap(t);
  }

  public SourceMember getOwningMember()
  {
    return getEnclosingClass();
  }

  public JavaClass getOwningClass()
  {
    return getEnclosingClass();
  }

  //--------------------------------------------------------------------------------------------
  // Modifiers
  //--------------------------------------------------------------------------------------------

  /** The declared modifier bits. */
  int declaredModifiers()
  {
    Node d = declarationNode();
    return d instanceof NodeWithModifiers ? Mods.bits(((NodeWithModifiers<?>)d).getModifiers()) : 0;
  }

  /** The modifier bits implied by where the member is declared. */
  int impliedModifiers()
  {
    return 0;
  }

  public int getModifiers()
  {
    return declaredModifiers() | impliedModifiers();
  }

  public void setModifiers(int modifiers)
  {
    Node d = declarationNode();
    if (d instanceof NodeWithModifiers)
    {
      Mods.set((NodeWithModifiers<?>)d, modifiers);
    }
  }

  public void addModifiers(int modifiers)
  {
    setModifiers(declaredModifiers() | modifiers);
  }

  public void removeModifiers(int modifiers)
  {
    setModifiers(declaredModifiers() & ~modifiers);
  }

  public boolean isPublic()
  {
    return Modifier.isPublic(getModifiers());
  }

  public boolean isProtected()
  {
    return Modifier.isProtected(getModifiers());
  }

  public boolean isPrivate()
  {
    return Modifier.isPrivate(getModifiers());
  }

  public boolean isStatic()
  {
    return Modifier.isStatic(getModifiers());
  }

  public boolean isAbstract()
  {
    return Modifier.isAbstract(getModifiers());
  }

  public boolean isFinal()
  {
    return Modifier.isFinal(getModifiers());
  }

  //--------------------------------------------------------------------------------------------
  // Doc comment
  //--------------------------------------------------------------------------------------------

  public SourceDocComment getDocComment()
  {
    Node d = declarationNode();
    Comment c = d.getComment().orElse(null);
    if (!(c instanceof JavadocComment))
    {
      return null;
    }
    if (d.containsData(s_DOC))
    {
      JpDocComment doc = d.getData(s_DOC);
      if (doc.isFrom(c) && doc.getOwner() == this)
      {
        return doc;
      }
    }
    JpDocComment doc = JpDocComment.parse(this, (JavadocComment)c);
    d.setData(s_DOC, doc);
    return doc;
  }

  public void setDocComment(SourceDocComment doc)
  {
    Node d = declarationNode();
    if (doc == null)
    {
      d.removeComment();
      return;
    }
    JpDocComment jd = (JpDocComment)doc;
    if (jd.getOwner() != null && jd.getOwner() != this)
    {
      jd = jd.copy();
    }
    jd.setOwner(this);
    jd.write();
  }

  /** Puts the rendered doc comment on the node. */
  void writeDoc(JpDocComment doc, String content)
  {
    Node d = declarationNode();
    JavadocComment c = new TraditionalJavadocComment(content);
    d.setComment(c);
    doc.setSource(c);
    d.setData(s_DOC, doc);
  }

  /** The indentation of the declaration's line, "" for a new declaration. */
  String indent()
  {
    Node d = declarationNode();
    return d.getRange().isPresent() ? m_file.indentOfLine(d.getRange().get().begin.line) : "";
  }

  //--------------------------------------------------------------------------------------------
  // Copy
  //--------------------------------------------------------------------------------------------

  /** A copy of a node without the data of its tree (elements, printer state). */
  static Node cleanCopy(Node n)
  {
    Node copy = n.clone();
    copy.walk(x -> {
      for (DataKey<?> k : new java.util.ArrayList<>(x.getDataKeys()))
      {
        x.removeData(k);
      }
    });
    return copy;
  }

  public SourceElement cloneSelf(SourceFile file)
  {
    JpSourceFile target = file instanceof JpSourceFile ? (JpSourceFile)file : m_file;
    return target.wrap(cleanCopy(declarationNode()));
  }
}
