// Stand-in for the IDE host's Java source model: the scope a name is resolved in.
package oracle.javatools.parser.java.v2;

import oracle.javatools.parser.java.v2.internal.JpCallerContext;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.doc.SourceDocTag;

/**
 * The scope of a source element, for resolving type names as the compiler would there: type
 * variables, member classes, imports, the package, java.lang, qualified names.
 */
public abstract class CallerContext
{
  /** The context of the member whose doc comment holds the tag. */
  public static CallerContext createContext(SourceDocTag tag)
  {
    return JpCallerContext.forTag(tag);
  }

  /** The context of a source element. */
  public static CallerContext createContext(SourceElement element)
  {
    return JpCallerContext.forElement(element);
  }

  /** The type named so in this scope, or null. */
  public abstract JavaType resolveTypeName(String name);

  /** The source element of this scope. */
  public abstract SourceElement getSourceScope();
}
