// Stand-in for the host XML parser's CDATA section node; adapts a JAXP CDATA section.
package oracle.xml.parser.v2;

import org.w3c.dom.CDATASection;

/**
 * CDATA section of the parser's DOM.
 */
class XMLCDATA
  extends XMLText
  implements CDATASection
{
  XMLCDATA(CDATASection node)
  {
    super(node);
  }
}
