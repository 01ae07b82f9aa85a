// Stand-in for the IDE host's per-node strategy for the XML model of a web document.
package oracle.jdeveloper.webapp;

import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.grammar.SimpleGrammarProvider;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.model.XmlModel;

/**
 * Decides how the XML model of a {@link WebDocumentNode} is made: its grammars and model class.
 */
public class XMLSourceNodeDelegate
{
  private final WebDocumentNode m_node;

  public XMLSourceNodeDelegate(WebDocumentNode node)
  {
    m_node = node;
  }

  /** The node this delegate serves. */
  public WebDocumentNode getNode()
  {
    return m_node;
  }

  /** Makes the node's model: its grammars, then the model over them. */
  public XmlModel createXmlModel(JDevXmlContext context)
  {
    final GrammarProvider grammars = createGrammarProvider(context);
    MetadataProvider metadata = new MetadataProvider()
    {
      public GrammarProvider getGrammarProvider()
      {
        return grammars;
      }
    };
    return createXmlModel(context, metadata);
  }

  /** Makes the model over the given metadata; a plain XML model here. */
  public XmlModel createXmlModel(JDevXmlContext context, MetadataProvider metadataProvider)
  {
    return new XmlModel(metadataProvider);
  }

  /** The grammars of the node's documents; none here. */
  protected GrammarProvider createGrammarProvider(JDevXmlContext context)
  {
    return new SimpleGrammarProvider();
  }

  /** Whether elements of other namespaces may appear in the content; false here. */
  public boolean allowOtherNamespaceInContent()
  {
    return false;
  }
}
