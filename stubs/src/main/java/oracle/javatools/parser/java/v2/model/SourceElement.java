// Stand-in for the IDE host's Java source model: an element of a parsed source file.
package oracle.javatools.parser.java.v2.model;

/**
 * An element of a source file. Changes made to it go into the file's open transaction and are
 * written when the transaction commits.
 */
public interface SourceElement
  extends JavaElement
{
  /** The source file that holds this element (for a new, unattached element: the file of its factory). */
  SourceFile getOwningSourceFile();

  /** The offset of the element's first character in the file text, or -1 if not known yet. */
  int getStartOffset();

  /** The offset just past the element's last character in the file text, or -1 if not known yet. */
  int getEndOffset();

  /** The element's source text. */
  String getText();

  /** Removes this element from its parent. */
  void removeSelf();
}
