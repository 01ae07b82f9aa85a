// Stand-in for the IDE host's Java source model: a doc comment.
package oracle.javatools.parser.java.v2.model.doc;

import java.util.Collection;
import java.util.List;

/**
 * A doc comment: a description and block tags. Changes are written to the member that holds it.
 */
public interface SourceDocComment
{
  /** The description, or null. */
  SourceDocDescription getDescription();

  void setDescription(SourceDocDescription description);

  /** The block tags, live, as {@link SourceDocTag}s. */
  List getBlockTags();

  /** The tags with that name (with "@"), as {@link SourceDocTag}s. */
  Collection findTags(String name);

  /** The comment text, without the comment delimiters and leading stars. */
  String getDocText();
}
