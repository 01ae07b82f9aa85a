// Stand-in for the IDE host's Java model: a member of a class.
package oracle.javatools.parser.java.v2.model;

/**
 * A member of a class: a field, a method or constructor, or a member class.
 */
public interface JavaMember
  extends JavaElement, JavaHasName
{
  /** The modifiers as {@link java.lang.reflect.Modifier} bits. */
  int getModifiers();

  boolean isPublic();

  boolean isProtected();

  boolean isPrivate();

  boolean isStatic();

  boolean isAbstract();

  boolean isFinal();

  /** The class that declares this member, or null for a top-level class. */
  JavaClass getOwningClass();
}
