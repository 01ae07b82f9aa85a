/*
 * IDE node for the three kinds of uml XHTML document, which are told apart only by file suffix.
 * Loading the class registers the uml DTD under UML_NAMESPACE and binds UmlNodeInspectable as this
 * node's inspector. An instance derives its icon from the suffix and labels itself with the file
 * name. It routes XML handling through UmlXMLSourceNodeDelegate, which adds the uml grammar over
 * the HTML one.
 */
package oracle.bm.ucmodel.html.dom;

import java.net.URL;

import javax.swing.Icon;

import oracle.bm.util.IconCache;
import oracle.ide.inspector.InspectorFactory;
import oracle.ide.model.ElementAttributes;
import oracle.ide.net.URLFileSystem;
import oracle.jdeveloper.webapp.XMLSourceNodeDelegate;
import oracle.jdeveloper.xml.dtd.DtdRegistry;
import oracle.jdevimpl.webapp.html.XHtmlSourceNode;

/**
 * A document node for use case, actor and subject XHTML files.
 */
public class UmlNode extends XHtmlSourceNode
{

    /**
     * The dotted forms are what getIconURL compares against URLFileSystem.getSuffix and what
     * UmlNodeInspectable compares against the text from the last dot.
     */
    public static final String USECASE_EXTENSION =".xhtml_usc";
    public static final String USECASE_EXTENSION_SANS_DOT = "xhtml_usc";
    public static final String ACTOR_EXTENSION =".xhtml_act";
    public static final String ACTOR_EXTENSION_SANS_DOT = "xhtml_act";
    public static final String SUBJECT_EXTENSION =".xhtml_sub";
    public static final String SUBJECT_EXTENSION_SANS_DOT = "xhtml_sub";

    static
    {
        try
        {
            // Failures are printed and swallowed, so class initialization still completes and the
            // inspector registration below still runs.
            DtdRegistry.registerSystemId(UmlDocumentConstants.UML_NAMESPACE,
                    UmlNode.class.getResource("dtd/uml.dtd"),true,false);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

        // Register my inspector:
        try
        {
            InspectorFactory.getInstance().
                    registerInspectable(UmlNode.class,
                                     UmlNodeInspectable.class);
        }
        catch (ClassCastException ccex)
        {
            ccex.printStackTrace();
        }

    }


    private Icon m_icon;
    private String m_shortLabel;

    /**
     * Only this constructor unsets these attributes; a node built with the URL constructor keeps
     * them.
     */
    public UmlNode()
    {
        super();
        // Disable some of the properties on the default popupMenu:
        getAttributes().unset(ElementAttributes.DEPLOYABLE);
        getAttributes().unset(ElementAttributes.RENAMEABLE);
        getAttributes().unset(ElementAttributes.REMOVEABLE);
        getAttributes().unset(ElementAttributes.SAVEABLE_AS);
        getAttributes().unset(ElementAttributes.EDITOR_SAVEABLE_AS);
    }



    public UmlNode(URL url)
    {
        super(url);
    }


    public Icon getIcon()
    {
        // The icon is resolved once per instance and cached; a later change of URL does not
        // refresh it.
        if (m_icon == null)
        {
            m_icon =
                IconCache.getInstance()
                         .getIcon(getIconURL());
        }
        return m_icon;
    }

    protected URL getIconURL()
    {
        // For example, ".../Login.xhtml_usc" gives the suffix ".xhtml_usc" and so usecase.png.
        // Every suffix that is neither the use case nor the subject one, including ".xhtml_act",
        // falls to actor.png.
        String suffix =
            URLFileSystem.getSuffix(getURL());
        String iconFile = null;
        if (suffix.equals(USECASE_EXTENSION))
        {
            iconFile = "usecase.png";
        }
        else if (suffix.equals(SUBJECT_EXTENSION))
        {
            iconFile = "subject.png";
        }
        else
        {   // Default to actor.
            iconFile = "actor.png";
        }
        // The image is loaded as a class-path resource; getResource returns null if it is absent.
        return getClass().getClassLoader()
                         .getResource(
                "oracle/bm/uml/images/" + iconFile);
    }


    public String getShortLabel()
    {
        // This is computed from the URL on every call, not read from m_shortLabel.
        return URLFileSystem.getFileName(getURL());
    }


    protected XMLSourceNodeDelegate
        createDefaultXMLSourceNodeDelegate()
    {
        // Supplies the delegate that adds the uml DTD grammar and the use-case metadata resolver.
        return new UmlXMLSourceNodeDelegate(this);
    }

}
