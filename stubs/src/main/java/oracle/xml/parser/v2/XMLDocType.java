// Stand-in for the host XML parser's document type node; adapts a JAXP document type.
package oracle.xml.parser.v2;

import org.w3c.dom.DocumentType;
import org.w3c.dom.NamedNodeMap;

/**
 * Document type declaration of the parser's DOM.
 */
class XMLDocType
  extends XMLNode
  implements DocumentType
{
  XMLDocType(DocumentType node)
  {
    super(node);
  }

  private DocumentType dt()
  {
    return (DocumentType) m_node;
  }

  public String getName()
  {
    return dt().getName();
  }

  public NamedNodeMap getEntities()
  {
    return wrapMap(dt().getEntities());
  }

  public NamedNodeMap getNotations()
  {
    return wrapMap(dt().getNotations());
  }

  public String getPublicId()
  {
    return dt().getPublicId();
  }

  public String getSystemId()
  {
    return dt().getSystemId();
  }

  public String getInternalSubset()
  {
    return dt().getInternalSubset();
  }
}
