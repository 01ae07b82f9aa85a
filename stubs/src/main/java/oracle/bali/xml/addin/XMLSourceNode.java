// Stand-in for the IDE host's node of an XML source file.
package oracle.bali.xml.addin;

import java.net.URL;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.model.TextNode;

/**
 * A text node whose text is XML. Its XML model is reached through
 * {@link JDevXmlContext#getXmlContext}.
 */
public class XMLSourceNode
  extends TextNode
{
  public XMLSourceNode()
  {
  }

  public XMLSourceNode(URL url)
  {
    super(url);
  }

  /**
   * Creates the XML model of this node for its context; called once, when the context is made.
   * This class gives a plain model.
   */
  public XmlModel createXmlModel(JDevXmlContext context)
  {
    return new XmlModel();
  }
}
