// Stand-in for the host XML parser's comment node; adapts a JAXP comment.
package oracle.xml.parser.v2;

import org.w3c.dom.Comment;

/**
 * Comment of the parser's DOM.
 */
class XMLComment
  extends XMLNode.CharData
  implements Comment
{
  XMLComment(Comment node)
  {
    super(node);
  }
}
