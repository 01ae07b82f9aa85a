/*
 * Adapts XHTML source handling to uml documents. It builds an HtmlXmlModel subclass whose metadata
 * resolver reports the preferred palette page as disabled. It layers the uml DTD grammar over the
 * HTML grammar provider it inherits. Instances are created by UmlNode and by
 * UmlXMLSourceNodeDelegateFactory.
 */
package oracle.bm.ucmodel.html.dom;

import java.io.IOException;
import java.util.ResourceBundle;

import oracle.bali.xml.grammar.Grammar;
import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.grammar.SimpleGrammarProvider;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.MetadataEvaluator;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.model.XmlModel;
import oracle.jdeveloper.webapp.WebDocumentNode;
import oracle.jdeveloper.xml.dtd.DtdRegistry;
import oracle.jdevimpl.webapp.common.WebAppMetadataResolver;
import oracle.jdevimpl.webapp.html.HtmlXmlModel;
import oracle.jdevimpl.webapp.html.XHtmlXMLSourceNodeDelegate;

public class UmlXMLSourceNodeDelegate extends XHtmlXMLSourceNodeDelegate
{
    public UmlXMLSourceNodeDelegate(WebDocumentNode webDocumentNode)
    {
        super(webDocumentNode);
    }

    public boolean allowOtherNamespaceInContent()
    {
        // This returns true for every document, with no per-node check.
        return true;
    }

    public XmlModel createXmlModel(JDevXmlContext context,
                                   MetadataProvider metaDataProvider)
    {
        // The context argument is not used; only the metadata provider reaches the model.
        return new UmlXmlModel(metaDataProvider);
    }


    /**
     * Differs from HtmlXmlModel only in the metadata resolver it creates.
     */
    private class UmlXmlModel extends HtmlXmlModel
    {
        public UmlXmlModel(MetadataProvider provider)
        {
            super(provider);
        }

        protected WebAppMetadataResolver
                      createWebAppMetadataResolver(MetadataEvaluator evaluator)
        {
            return new UseCaseMetadataResolver(evaluator,this);
        }
    }


    @Override
    protected SimpleGrammarProvider
                      createHtmlGrammarProvider(JDevXmlContext context,
                                                GrammarProvider grammarProvider)
    {
        // The uml grammar is added to a new provider built over the inherited one, not to the
        // inherited provider itself.
        SimpleGrammarProvider base =
            super.createHtmlGrammarProvider(context, grammarProvider);
        // Add our DTD grammar:
        SimpleGrammarProvider layer =
            new SimpleGrammarProvider(base);
        // getBundle sits outside the try, so a missing bundle propagates out of this method. A
        // missing key is thrown inside the try and is only printed.
        ResourceBundle rb =
            ResourceBundle.getBundle("oracle.bm.ucmodel.html.res.TWUResource");
        try
        {
            // UML_NAMESPACE is passed both as the system id that UmlNode registered the DTD under
            // and as the grammar's namespace.
            Grammar grammar =
                DtdRegistry.getGrammarDefinition(UmlDocumentConstants.UML_NAMESPACE,
                                                 rb.getString("UseCasePalettePage.text"),
                                                 UmlDocumentConstants.UML_NAMESPACE);
            layer.addGrammar(grammar);
        }
        catch (IOException ioExc)
        {
            ioExc.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // If loading failed, the layer is returned without the uml grammar, leaving only the
        // inherited HTML grammars.
        return layer;
    }

}
