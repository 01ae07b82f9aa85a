// Stand-in for the IDE host's XML context of a node open in the IDE.
package oracle.bali.xml.gui.jdev;

import java.io.IOException;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.jdeveloper.xml.dtd.DtdRegistry;

import org.xml.sax.InputSource;

/**
 * The XML context of an {@link XMLSourceNode}: one per node, made on first request together with
 * the node's model ({@link XMLSourceNode#createXmlModel}), after which the setup hooks run. The
 * model reads the node's text (opening the node when needed), so unsaved edits of the node are
 * seen; a committed transaction sets the node's text, leaving the node modified (unsaved). External
 * entities resolve to the local copies registered with {@link DtdRegistry}.
 */
public class JDevXmlContext
  extends XmlContext
{
  private static final Map<XMLSourceNode, JDevXmlContext> s_contexts =
    new WeakHashMap<XMLSourceNode, JDevXmlContext>();

  private final XMLSourceNode m_node;

  protected JDevXmlContext(XMLSourceNode node)
  {
    super(node.getURL());
    m_node = node;
  }

  /**
   * The XML context of the node of an IDE context, made on first request; null when the context
   * has no XML source node.
   */
  public static JDevXmlContext getXmlContext(Context context)
  {
    Node node = context != null ? context.getNode() : null;
    if (node instanceof XMLSourceNode)
    {
      return getXmlContext((XMLSourceNode)node);
    }
    return null;
  }

  /** The XML context of a node, made on first request. */
  public static JDevXmlContext getXmlContext(XMLSourceNode node)
  {
    JDevXmlContext context;
    synchronized (s_contexts)
    {
      context = s_contexts.get(node);
      if (context != null)
      {
        return context;
      }
      context = new JDevXmlContext(node);
      context.setModel(node.createXmlModel(context));
      s_contexts.put(node, context);
    }
    context.runSetupHooks();
    return context;
  }

  /** The node whose text this context holds. */
  public XMLSourceNode getIdeDocument()
  {
    return m_node;
  }

  public XmlModel getModel()
  {
    return super.getModel();
  }

  /** The node's current URL (it follows renames). */
  public URL getURL()
  {
    return m_node.getURL();
  }

  /** The node's text; the node is opened (read from its file) first when it is not open. */
  protected String readSource()
    throws IOException
  {
    synchronized (m_node)
    {
      if (!m_node.isOpen())
      {
        m_node.open();
      }
      return m_node.getText();
    }
  }

  /** Sets the node's text; the node is modified, as an edit in its editor makes it. */
  protected void writeSource(String text)
    throws IOException
  {
    synchronized (m_node)
    {
      if (!m_node.isOpen())
      {
        m_node.open();
      }
      m_node.setText(text);
    }
  }

  protected InputSource resolveEntity(String name, String publicId, String systemId)
    throws IOException
  {
    URL local = systemId != null ? DtdRegistry.findSystemId(systemId) : null;
    if (local != null)
    {
      return new InputSource(local.toString());
    }
    return super.resolveEntity(name, publicId, systemId);
  }
}
