// Stand-in for the host XML parser's entity declaration node; adapts a JAXP entity.
package oracle.xml.parser.v2;

import org.w3c.dom.Entity;

/**
 * Entity declared in a document type.
 */
class XMLEntity
  extends XMLNode
  implements Entity
{
  XMLEntity(Entity node)
  {
    super(node);
  }

  private Entity en()
  {
    return (Entity) m_node;
  }

  public String getPublicId()
  {
    return en().getPublicId();
  }

  public String getSystemId()
  {
    return en().getSystemId();
  }

  public String getNotationName()
  {
    return en().getNotationName();
  }

  public String getInputEncoding()
  {
    return en().getInputEncoding();
  }

  public String getXmlEncoding()
  {
    return en().getXmlEncoding();
  }

  public String getXmlVersion()
  {
    return en().getXmlVersion();
  }
}
