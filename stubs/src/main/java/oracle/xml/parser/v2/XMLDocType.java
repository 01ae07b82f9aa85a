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

  private DocumentType docType()
  {
    return (DocumentType) m_node;
  }

  public String getName()
  {
    return docType().getName();
  }

  public NamedNodeMap getEntities()
  {
    return wrapMap(docType().getEntities());
  }

  public NamedNodeMap getNotations()
  {
    return wrapMap(docType().getNotations());
  }

  public String getPublicId()
  {
    return docType().getPublicId();
  }

  public String getSystemId()
  {
    return docType().getSystemId();
  }

  public String getInternalSubset()
  {
    return docType().getInternalSubset();
  }
}
