// Stand-in for the IDE host's Java source model: a member declared in source.
package oracle.javatools.parser.java.v2.model;

import oracle.javatools.parser.java.v2.model.doc.SourceDocComment;

/**
 * A class member (class, field variable, field declaration, method, constructor, initializer)
 * in source.
 */
public interface SourceMember
  extends SourceElement
{
  /** The doc comment, or null. */
  SourceDocComment getDocComment();

  /** Replaces the doc comment; null removes it. */
  void setDocComment(SourceDocComment doc);

  /** The class whose body holds this member, or null for a top-level class. */
  SourceClass getEnclosingClass();

  /** The member that holds this one (the enclosing class), or null. */
  SourceMember getOwningMember();

  /** The modifiers as {@link java.lang.reflect.Modifier} bits. */
  int getModifiers();

  void setModifiers(int modifiers);

  void addModifiers(int modifiers);

  void removeModifiers(int modifiers);

  /** A copy of this member, not attached anywhere, to be added in the given file. */
  SourceElement cloneSelf(SourceFile file);
}
