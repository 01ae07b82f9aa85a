// Stand-in for the IDE host's Java source model: the name of a doc comment tag.
package oracle.javatools.parser.java.v2.model.doc;

/**
 * The name of a doc comment tag, with "@".
 */
public interface SourceDocTagName
{
  String getName();
}
