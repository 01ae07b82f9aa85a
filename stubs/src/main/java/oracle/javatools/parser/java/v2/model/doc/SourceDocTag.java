// Stand-in for the IDE host's Java source model: a doc comment tag.
package oracle.javatools.parser.java.v2.model.doc;

/**
 * A block tag of a doc comment, e.g. {@code @label text}.
 */
public interface SourceDocTag
{
  /** The tag name with "@". */
  String getName();

  boolean isBlock();

  /** The text after the name, or null. */
  SourceDocDescription getDescription();

  void setDescription(SourceDocDescription description);

  /** Removes the tag from its comment. */
  void removeSelf();
}
