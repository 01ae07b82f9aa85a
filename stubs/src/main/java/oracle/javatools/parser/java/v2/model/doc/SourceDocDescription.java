// Stand-in for the IDE host's Java source model: the text of a doc comment or tag.
package oracle.javatools.parser.java.v2.model.doc;

/**
 * The description of a doc comment or of a tag.
 */
public interface SourceDocDescription
{
  String getDocText();
}
