// Stand-in for the IDE host's delegate that makes the XML model of an XHTML document.
package oracle.jdevimpl.webapp.html;

import oracle.bali.xml.grammar.Grammar;
import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.grammar.SimpleGrammarProvider;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.model.XmlModel;
import oracle.jdeveloper.webapp.WebDocumentNode;
import oracle.jdeveloper.webapp.XMLSourceNodeDelegate;
import oracle.jdeveloper.xml.dtd.DtdRegistry;

/**
 * Makes an {@link HtmlXmlModel} over the HTML grammars (the XHTML grammar, when a DTD is
 * registered for the XHTML namespace).
 */
public class XHtmlXMLSourceNodeDelegate
  extends XMLSourceNodeDelegate
{
  /** The XHTML namespace URI. */
  public static final String XHTML_NAMESPACE = "http://www.w3.org/1999/xhtml";

  public XHtmlXMLSourceNodeDelegate(WebDocumentNode node)
  {
    super(node);
  }

  public XmlModel createXmlModel(JDevXmlContext context, MetadataProvider metadataProvider)
  {
    return new HtmlXmlModel(metadataProvider);
  }

  protected GrammarProvider createGrammarProvider(JDevXmlContext context)
  {
    return createHtmlGrammarProvider(context, super.createGrammarProvider(context));
  }

  /** The HTML grammars layered over the given provider. */
  protected SimpleGrammarProvider createHtmlGrammarProvider(JDevXmlContext context,
                                                            GrammarProvider grammarProvider)
  {
    SimpleGrammarProvider html = new SimpleGrammarProvider(grammarProvider);
    Grammar xhtml = DtdRegistry.findNamespaceGrammar(XHTML_NAMESPACE);
    if (xhtml != null)
    {
      html.addGrammar(xhtml);
    }
    return html;
  }
}
