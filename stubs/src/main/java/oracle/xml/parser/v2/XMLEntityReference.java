// Stand-in for the host XML parser's entity reference node; adapts a JAXP one.
package oracle.xml.parser.v2;

import org.w3c.dom.EntityReference;

/**
 * Entity reference of the parser's DOM.
 */
class XMLEntityReference
  extends XMLNode
  implements EntityReference
{
  XMLEntityReference(EntityReference node)
  {
    super(node);
  }
}
