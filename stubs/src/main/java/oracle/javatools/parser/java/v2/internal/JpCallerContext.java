// Stand-in for the IDE host's Java source model: the scope a type name is resolved in.
package oracle.javatools.parser.java.v2.internal;

import com.github.javaparser.ParseResult;
import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.type.Type;

import oracle.javatools.parser.java.v2.CallerContext;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.doc.SourceDocTag;

/**
 * The scope of a source element; names resolve as the model resolves them at that element.
 */
public final class JpCallerContext
  extends CallerContext
{
  private final SourceElement m_scope;

  private JpCallerContext(SourceElement scope)
  {
    m_scope = scope;
  }

  /** The context of the member whose doc comment holds the tag. */
  public static CallerContext forTag(SourceDocTag tag)
  {
    JpDocComment doc = tag instanceof JpDocComment.Tag ? ((JpDocComment.Tag)tag).getComment() : null;
    return new JpCallerContext(doc == null ? null : doc.getOwner());
  }

  public static CallerContext forElement(SourceElement element)
  {
    return new JpCallerContext(element);
  }

  public JavaType resolveTypeName(String name)
  {
    if (!(m_scope instanceof JpElement) || name == null || name.isBlank())
    {
      return null;
    }
    JpElement e = (JpElement)m_scope;
    JpSourceFile file = (JpSourceFile)e.getOwningSourceFile();
    ParseResult<Type> r = JpSourceFile.parser().parseType(name.trim());
    if (!r.isSuccessful() || !r.getResult().isPresent())
    {
      return null;
    }
    Node scope = e.getNode();
    return file.getModel().resolveTypeStrict(r.getResult().get(), file, scope);
  }

  public SourceElement getSourceScope()
  {
    return m_scope;
  }
}
