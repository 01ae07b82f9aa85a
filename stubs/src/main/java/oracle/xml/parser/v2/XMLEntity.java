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

  private Entity entity()
  {
    return (Entity) m_node;
  }

  public String getPublicId()
  {
    return entity().getPublicId();
  }

  public String getSystemId()
  {
    return entity().getSystemId();
  }

  public String getNotationName()
  {
    return entity().getNotationName();
  }

  public String getInputEncoding()
  {
    return entity().getInputEncoding();
  }

  public String getXmlEncoding()
  {
    return entity().getXmlEncoding();
  }

  public String getXmlVersion()
  {
    return entity().getXmlVersion();
  }
}
