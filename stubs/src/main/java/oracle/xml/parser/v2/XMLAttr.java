// Stand-in for the host XML parser's attribute node; adapts a JAXP attribute.
package oracle.xml.parser.v2;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.TypeInfo;

/**
 * Attribute of the parser's DOM.
 */
public class XMLAttr
  extends XMLNode
  implements Attr
{
  XMLAttr(Attr node)
  {
    super(node);
  }

  private Attr attr()
  {
    return (Attr) m_node;
  }

  public String getName()
  {
    return attr().getName();
  }

  public boolean getSpecified()
  {
    return attr().getSpecified();
  }

  public String getValue()
  {
    return attr().getValue();
  }

  public void setValue(String value)
  {
    try
    {
      attr().setValue(value);
    }
    catch (DOMException e)
    {
      throw convert(e);
    }
  }

  public Element getOwnerElement()
  {
    return wrapAs(attr().getOwnerElement());
  }

  public TypeInfo getSchemaTypeInfo()
  {
    return attr().getSchemaTypeInfo();
  }

  public boolean isId()
  {
    return attr().isId();
  }
}
