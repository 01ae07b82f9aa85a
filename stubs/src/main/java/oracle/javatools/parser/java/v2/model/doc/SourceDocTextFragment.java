// Stand-in for the IDE host's Java source model: a piece of doc comment text.
package oracle.javatools.parser.java.v2.model.doc;

/**
 * A piece of plain text in a doc comment.
 */
public interface SourceDocTextFragment
{
  String getText();
}
