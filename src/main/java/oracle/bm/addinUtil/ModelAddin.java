package oracle.bm.addinUtil;

import java.net.URL;

import javax.swing.ImageIcon;

import oracle.bm.diagrammer.registry.DiagramRoot;
import oracle.bm.diagrammer.registry.RCompositeDiagram;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.registry.RegisteredDiagramAddin;
import oracle.bm.persist.PersistedTypesRegistry;
import oracle.ide.editor.EditorAddin;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.DocumentInfo;
import oracle.ide.model.Recognizer;
import oracle.ide.util.MenuSpec;

/**
 * Generic class for an IDE Addin for the base Model structure
 */
public abstract class ModelAddin extends EditorAddin
{
    // Local Data

    protected MenuSpec m_menuSpec = null;

    /**
     * m_registeredDiagram and m_againstType are set only by the constructors that take an against
     * type. They stay null with the RegisteredDiagramAddin constructors.
     */
    private RegisteredDiagramAddin m_registeredDiagramAddin;
    private RegisteredDiagram m_registeredDiagram;
    private String m_againstType;

    /**
     * When true, initialize registers only the diagram extension, with no editor, recognizer or
     * document info. getEditorClass then returns null.
     */
    private boolean m_preventIDERegistration = false;

    /**
     * Cached reference to the editor class.
     */
    protected Class m_editorType = null;

    /**
     * Property key prefix for the "open view as" menu.
     */
    public static final String s_MENU_VIEW_AS = "OpenViewAs";

    /**
     * The addin defaults to presentable, so IDE registration is allowed.
     */
    public ModelAddin(RegisteredDiagramAddin rd)
    {
        this(rd, true);
    }

    public ModelAddin(RegisteredDiagramAddin rd, boolean presentable)
    {
        m_registeredDiagramAddin = rd;
        m_preventIDERegistration = !presentable;
    }

    public ModelAddin(String againstType, RegisteredDiagram rd)
    {
        this(againstType, rd, true);
    }

    public ModelAddin(String againstType,
                      RegisteredDiagram rd,
                      boolean presentable)
    {
        this(againstType, rd, null, null, presentable);
    }


    public ModelAddin(String againstType,
                      RegisteredDiagram rd,
                      Class node,
                      Class appcontext)
    {
        this(againstType,
             rd,
             node,
             appcontext,
             true);
    }

    /**
     * Wraps the registered diagram in a composite diagram addin; IDE
     * registration is prevented when no node or application context class
     * is given.
     */
    public ModelAddin(String againstType,
                      RegisteredDiagram rd,
                      Class node,
                      Class appcontext,
                      boolean presentable)
    {
        // This is set first; a missing node or application context class below can only force it
        // to true.
        m_preventIDERegistration = !presentable;

        m_registeredDiagram = rd;
        m_againstType = againstType;
        // The composite diagram takes the type and package prefix of rd; it is presentable (has
        // preference pages) when it names its node and editor, whatever the IDE registration.
        RCompositeDiagram rcd = new RCompositeDiagram(rd.getType(),
                                                      rd.getPackagePrefix(),
                                                      null,
                                                      presentable || node != null && appcontext != null,
                                                      true);
        m_registeredDiagramAddin = rcd;
        if (node != null)
        {
            rcd.registerComponent("navigatorNode",
                                  node);
        }
        else
        {
            m_preventIDERegistration = true;
        }
        if (appcontext != null)
        {
            rcd.registerComponent("applicationContextForDiagram",
                                  appcontext);
        }
        else
        {
            m_preventIDERegistration = true;
        }
    }

    /**
     * @return registered diagram addin
     */
    protected RegisteredDiagramAddin getRegisteredDiagramAddin()
    {
        return m_registeredDiagramAddin;
    }

    /**
     * @return the component registered against type
     */
    protected Class getComponent(String type)
    {
        return getRegisteredDiagramAddin().getComponent(type);
    }

    /**
     * Order matters here. The addin is first linked with the addin registered for the against
     * type, if one exists. Then it is registered under its own type. Only after that is IDE
     * registration done.
     */
    public void initialize()
    {
        RegisteredDiagramAddin rda = DiagramRoot.getRegisteredDiagramAddin(
                                         m_againstType);
        if (m_registeredDiagram != null && rda != null)
        {
            rda.registerDiagramComponent(m_registeredDiagram);
        }
        if (m_registeredDiagramAddin != null && rda != null)
        {
            m_registeredDiagramAddin.registerDiagramComponentFor(rda);
        }

        if (m_registeredDiagramAddin != null)
        {
            DiagramRoot.registerDiagram(m_registeredDiagramAddin.getType(),
                                        m_registeredDiagramAddin);
            Class classNode = getComponent(
                                  "navigatorNode");
            // Editor, extension and document info registration need both a navigator node class
            // and registration not prevented. When registration is prevented, only the diagram
            // extension is registered. When the node class is missing and registration is not
            // prevented, neither is registered.
            if ((classNode != null) && !m_preventIDERegistration)
            {
                // Register the editor for the node
                EditorManager.getEditorManager().register(this, new Class[]
                {
                    classNode
                });

                // Register this node as an extension
                Recognizer.mapExtensionToClass(m_registeredDiagramAddin.
                                               getType(),
                                               classNode);

                // Register the node's document info
                Recognizer.registerDocumentInfo(classNode,
                                                new DocumentInfo( (String)
                        m_registeredDiagramAddin.getProperty(
                                 "Name.text"),
                        true));


                PersistedTypesRegistry.getInstance().registerDiagramExtension(
                        m_registeredDiagramAddin.getType());

            }
            else if (m_preventIDERegistration)
            {
                PersistedTypesRegistry.getInstance().registerDiagramExtension(
                        m_registeredDiagramAddin.getType());

            }
        }

    }

    /**
     * Can always shut down.
     */
    public boolean canShutdown()
    {
        return true;
    }

    /**
     * Must be implemented
     */
    public void shutdown()
    { }

    public boolean isDefault()
    {
        return true;
    }

    public boolean isDuplicable()
    {
        return false;
    }

    /**
     * Builds the menu specification from the addin's "OpenViewAs" properties.
     */
    public synchronized MenuSpec getMenuSpecification()
    {
        getRegisteredDiagramAddin();

        if (m_menuSpec == null)
        {
            String image = (String)m_registeredDiagramAddin.
                getProperty(s_MENU_VIEW_AS + ".icon");
            Class cl = getClass();
            URL imageUrl = cl.getResource(image);
            ImageIcon icon =  (imageUrl == null) ? null : new ImageIcon(imageUrl);
            String mnemonic = (String)m_registeredDiagramAddin.
                getProperty(s_MENU_VIEW_AS + ".mnemonic");
            String text = (String)m_registeredDiagramAddin.
                getProperty(s_MENU_VIEW_AS + ".text");

            m_menuSpec = new MenuSpec(text, new Integer(mnemonic.charAt(0)), icon);
        }
        return m_menuSpec;
    }


    /**
     * Returns the editor class, or null when this addin is not registered
     * with the IDE.
     */
    public Class getEditorClass()
    {
        // An addin that is not registered with the IDE has no editor class.
        if (m_preventIDERegistration)
        {
            return null;
        }

        // Don't return an editor class if this addin has been replaced by
        // one of the same flavor, but with a different addin
        String type = (m_registeredDiagram != null
                            ? m_registeredDiagram.getType()
                            : m_registeredDiagramAddin.getType());

        // This is an identity check: if another addin is now registered under the same type, this
        // one yields no editor class.
        if (DiagramRoot.getRegisteredDiagramAddin(type) != m_registeredDiagramAddin)
        {
            return null;
        }

        // The editor class is looked up once and cached. A null result is not cached, so the
        // lookup is repeated.
        if (m_editorType == null)
        {
            m_editorType = getComponent(
                "applicationContextForDiagram");
        }
        return m_editorType;
    }
}
