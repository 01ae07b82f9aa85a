/*
 * Runs a new-model wizard for one registered diagram type inside the IDE. invokeWizard finds the
 * first free default file name, then asks the subclass's dialog for a name and asks again until
 * the name maps to a file that neither exists nor is open. It then creates the node, hands it to
 * the subclass to add to the project, and applies the diagram's technology scope. Finally it marks
 * the node dirty, opens and pins a default editor, centres its view on a later event turn and
 * saves it. Labels, description and icons come from the registered diagram's properties, which are
 * looked up once and cached.
 */
package oracle.bm.addinUtil;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Image;
import java.net.URL;
import java.text.MessageFormat;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

import oracle.bm.commonIde.ModelNode;
import oracle.bm.commonIde.node.NodeUtil;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.PageView;
import oracle.bm.diagrammer.registry.DiagramRoot;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Element;
import oracle.ide.model.Folder;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.RelativeDirectoryContextFolder;
import oracle.ide.model.TechnologyScopeConfiguration;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.Assert;
import oracle.ide.wizard.Wizard;
import oracle.ide.wizard.WizardManager;
import oracle.jdeveloper.model.JavaProject;

/**
 * Wizard that creates a new model node and opens it in an editor.
 * <p>
 * Subclasses such as {@link CachelessModelWizard} supply the base location,
 * the project handling and the name dialog.
 */
public abstract class AbstractModelWizard extends Wizard
{
    /**
     * This field is null until getRegisteredDiagram first looks the diagram up by type; after
     * that, the cached value is returned.
     */
    private RegisteredDiagram m_rDiagram = null;
    private String m_diagramType;

    /**
     * The icons are created on first use. The small icon is shared by getSmallImage and getIcon.
     */
    private ImageIcon m_largeImage = null;
    private ImageIcon m_smallImage = null;

    public AbstractModelWizard(String diagramType)
    {
        this.m_diagramType = diagramType;
    }
    
    public String getDiagramType()
    {
        return m_diagramType;
    }

    public String getDescription()
    {
        // Formatting the three parts with no arguments applies MessageFormat's quote handling to
        // each. The results are then placed as arguments 0, 1 and 2 into the
        // "ModelWizard.description" pattern.
        RegisteredDiagram rd = getRegisteredDiagram();
        Object[] args = {};
        String textHead = MessageFormat.format(
            (String)rd.getProperty("ModelWizard.description.head"), args);
        String textUse = MessageFormat.format(
            (String)rd.getProperty("ModelWizard.description.use"), args);
        String textEnable = MessageFormat.format(
            (String)rd.getProperty("ModelWizard.description.enable"), args);
        Object[] args1 = { textHead, textUse, textEnable };
        String text = MessageFormat.format(
            (String)rd.getProperty("ModelWizard.description"), args1);

        return text;
    }

    public RegisteredDiagram getRegisteredDiagram()
    {
        if (m_rDiagram == null)
        {
            m_rDiagram = DiagramRoot.getRegisteredDiagram(getDiagramType());
        }

        return m_rDiagram;
    }

    public String getShortLabel()
    {
        String s = null;

        try
        {
            // The label is the registered "Name.text" property. Any exception is printed and the
            // method returns null.
            s = (String)getRegisteredDiagram().getProperty("Name.text");
        }
        catch (Exception e)
        {
            Assert.printStackTrace(e);
        }

        return s;
    }

    /**
     * Returns null if the name is null, the url already exists or is open,
     * or the url cannot be built.
     * @param inputName
     * @param path
     * @param ext
     */
    protected URL buildAndTestUrl(Project project, String inputName, URL path, String ext)
    {
        // A null name is the first probe made by invokeWizard's default-name loop, and returning
        // null there moves the loop on to the first numbered name.
        if (inputName == null)
        {
            return null;
        }

        try 
        {
            // The result is name + "." + ext resolved against path. For example, "Model1" with
            // extension "xyz" in directory D gives D/Model1.xyz.
            StringBuffer urlBuffer = new StringBuffer(inputName.length() + 8);
            urlBuffer.append(inputName);
            urlBuffer.append('.');
            urlBuffer.append(ext);
            String urlString = urlBuffer.toString();
            URL nodeUrl = URLFactory.newURL(path, urlString);

            /**
             * Check for a node (don't open an editor onto an existing node).
             */
            Node node = NodeFactory.find(nodeUrl);

            if (node != null && node.isOpen()) // Simple check. It's no use to
                                                // open the same node again.
            {
                return null;
            }

            /**
             * Check for the existence of the file too.
             */
            if (URLFileSystem.exists(nodeUrl))
            {
                return null;
            }

            // A cached node that is neither open nor backed by a file is dropped from the node
            // cache. NodeFactory.findOrCreate then builds a fresh node for this URL.
            if (node != null)
            {
                NodeFactory.uncache(nodeUrl);
            }

            return nodeUrl;

        }
        catch (Exception e)
        {
            return null;
        }

    }

    protected String calculateContextPackageName(Context context)
    {

        /**
         * If the context represents a location on the file system, we want
         * that, otherwise we go for a java default package name.
         */
        Project project = context.getProject();
        if (project == null)
        {
            return null;
        }

        Element element = context.getElement();
        // Only a directory folder with a non-empty relative path gives a package. NodeUtil's name
        // loses a trailing dot; for example, "com.acme." becomes "com.acme".
        if (element instanceof RelativeDirectoryContextFolder)
        {
            RelativeDirectoryContextFolder rcf = (RelativeDirectoryContextFolder)element;
            String relPath = rcf.getRelativePath();
            if (!"".equals(relPath))
            {
                String packageName = NodeUtil
                    .getPackageName((oracle.ide.model.RelativeDirectoryContextFolder)context
                        .getElement());
                if (packageName.endsWith("."))
                {
                    packageName = packageName.substring(0,
                        packageName.length() - 1);
                }
                return packageName;
            }

        }

        // In any other case the project's default Java package is used, and an empty string stands
        // in when there is none.
        String defaultPackage = JavaProject.getInstance(project).getDefaultPackage();
        return (defaultPackage == null) ? "" : defaultPackage;
    }

    protected abstract URL getDefaultBaseURL(Context context);
    /**
     * Add the new ModelNode into the project.
     * 
     * @param project
     * @param strModelName
     *            With extension and path
     * @param node
     *            The newly created node.
     * @return If the ModelNode was added to a container, return the container.
     *         Else <code>null</code>.
     */
    protected abstract Folder addDiagramNodeToProject(Project project, String strModelName, Node node);
    
    /**
     * Remove the ModelNode from the project; used when no editor could be
     * opened for the new node.
     * 
     * @param project
     * @param theCont
     * @param node
     */
    protected abstract void removeDiagramNodeFromProject(Project project, Folder theCont, Node node);

    /**
     * Runs the wizard; returns true if a model node was created.
     */
    public boolean invoke(Context context) 
    {
        ModelNode node = invokeWizard(context);
        return (node != null);
    }
    
    /**
     * Pop up the model dialog, get filename and add it to the project.
     * <p>
     * This method is called from the overridden {@link Wizard#invoke} method.
     */
    public ModelNode invokeWizard(Context context) 
    {
        ModelNode newNode = null;
        URL nodeUrl = null;
        
        // Without a project, the wizard stops before any dialog is shown.
        Project project = context.getProject();
        if (project == null)
        {
            return null;
        }
        
        
        String packageName = calculateContextPackageName(context);
        
       

        // The default name stem is chosen from, in order, "FilePrefix.text", "Name.text" and the
        // diagram type.
        String strModelStub = (String)getRegisteredDiagram().getProperty(
                "FilePrefix.text");
        if (strModelStub == null)
        {
            strModelStub = (String)getRegisteredDiagram().getProperty(
                    "Name.text");
        }

        if (strModelStub == null)
        {
            strModelStub = getDiagramType();
        }

        // This call is outside the try below, so an exception thrown by the subclass here reaches
        // the caller of invokeWizard.
        URL strSource = getDefaultBaseURL(context);
        String strModelName = null;
        String strModelStore = null;
        int counter = 1;
        // Find the first free default name.
        for (;;)
        {
            nodeUrl = buildAndTestUrl(project, strModelStore,
                    URLFactory.newDirURL(strSource, packageName.replace('.', '/')), getDiagramType());
            if (nodeUrl == null)
            {
                strModelStore = strModelStub + "" + counter;
                counter++;
            }
            else
            {
                break;
            }
        }

        JRootPane rootPane = Ide.getMainWindow().getRootPane();
        Cursor oldCursor = rootPane.getCursor();
        try
        {

            // The dialog result is a relative path that includes the extension. An empty or null
            // result means the user cancelled.
            strModelName = doModelDialog(project, Ide.getMainWindow(),
                    getDiagramType(), strModelStore, packageName, strSource, false);
            if (strModelName == null || strModelName.length() == 0)
            {
                return null;                    // cancelled
            }

            String strExtension = getDiagramType();
            String justName = null;
            // For example, "a/b/Foo.xyz" gives a dot position of 5 and slashNextPosition 4. That
            // yields the extension "xyz", justName "Foo" and packagePath "a/b". A name with no dot
            // leaves justName null, so the test fails and the user is asked again.
            int dotPosition = strModelName.indexOf('.');
            int slashNextPosition = strModelName.lastIndexOf('/') + 1;

            if (dotPosition != -1)
            {
                strExtension = strModelName.substring(dotPosition + 1, strModelName.length());
                justName = strModelName.substring(slashNextPosition, dotPosition);
            }
            
            String packagePath = ""; //$NON-NLS-1$
            if (slashNextPosition != 0)
            {
                packagePath = strModelName.substring(0, slashNextPosition - 1);
            }
           
            nodeUrl = buildAndTestUrl(project, justName, URLFactory.newDirURL(strSource, packagePath), strExtension);

            // The user is asked again, with the same default name and the last argument set to
            // true, until the name they enter resolves to a usable URL or they cancel.
            while (nodeUrl == null)
            {

                strModelName = doModelDialog(project, Ide.getMainWindow(),
                        getDiagramType(), strModelStore, packageName, strSource, true);
               
                if (strModelName == null || strModelName.length() == 0)
                { 
                    return null;            // cancelled
                }

                strExtension = getDiagramType();
                justName = null;
                dotPosition = strModelName.indexOf('.');
                slashNextPosition = strModelName.lastIndexOf('/') + 1;

                if (dotPosition != -1)
                {
                    strExtension = strModelName.substring(dotPosition + 1, strModelName.length());
                    justName = strModelName.substring(slashNextPosition, dotPosition);
                }

               packagePath = ""; //$NON-NLS-1$
                if (slashNextPosition != 0)
                {
                    packagePath = strModelName.substring(0, slashNextPosition - 1);
                }
             
                nodeUrl = buildAndTestUrl(project, justName, URLFactory.newDirURL(strSource, packagePath), strExtension);

            } // while nodeUrl == null

            if (nodeUrl == null)
            {
                return null;
            }

            /**
             * Create and add the node to the project now.
             */
            Folder theCont = null;
            try
            {
                
                // The subclass adds the node. The folder it returns is kept so the node can be
                // taken out of it again if no editor opens.
                newNode = (ModelNode)NodeFactory.findOrCreate(nodeUrl);
                
                if (newNode != null)
                {
                    theCont = addDiagramNodeToProject(project, strModelName, newNode);
                }
                String techScopeString = (String)getRegisteredDiagram()
                        .getProperty("TechnologyScope.id");

                // When the diagram declares a technology scope, that scope is added to the
                // project's configuration.
                if (techScopeString != null)
                {
                    TechnologyScopeConfiguration
                            .getInstance(project)
                            .updateTechnologyScope(new String[] { techScopeString });
                }
            }
            catch (Exception exc)
            {
                exc.printStackTrace();
                return null;
            }

            /**
             * Mark the model dirty before it is opened for the first time.
             */
            newNode.markDirty(true);

            // The wait cursor is set only from this point on. Every later return restores the
            // saved cursor, including those in the two catch blocks.
            rootPane.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            Editor editor = EditorManager.getEditorManager()
                    .openDefaultEditorInFrame(Context.newIdeContext(newNode));

            // If no editor opens, the node is taken back out of its container, when it was added
            // to one, and removed from the node cache, so the same name can be used again.
            if (editor == null)
            {
                if (theCont != null)
                {
                    removeDiagramNodeFromProject(project, theCont, newNode);
                }
                NodeFactory.uncache(newNode.getURL());
                rootPane.setCursor(oldCursor);
                return null;
            }

            /**
             * Avoid closing of the file without user's interaction.
             */
            EditorManager.getEditorManager().setExplicit(editor, true);

            PageView view = ((AppContext)editor).getCurrentView();

            final PageView view1 = view;
            // Centring is posted twice, so it runs two event-queue turns after this point, after
            // events that opening the editor puts on the queue.
            SwingUtilities.invokeLater(new Runnable() {
                public void run()
                {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() //take two
                        {
                            view1.getDoc();
                            view1.centerOnShape(null);
                        }
                    });
                }
            });
            
            // The node is saved only after the editor has opened. Centring is still pending at
            // that point.
            newNode.save();
            rootPane.setCursor(oldCursor);
            return newNode;
        }
        catch (ExceptionInInitializerError e)
        { 
            // For an initializer failure, the wrapped exception's trace is printed as well.
            e.printStackTrace();
            e.getException().printStackTrace();
            rootPane.setCursor(oldCursor);
            return null;
        }
        catch (Throwable e)
        { 
            e.printStackTrace();
            rootPane.setCursor(oldCursor);
            return null;
        }
    }

    public Image getBigImage()
    {
        if (m_largeImage == null)
        {
            m_largeImage = getImage(true);
        }

        return m_largeImage.getImage();
    }

    public Image getSmallImage()
    {
        if (m_smallImage == null)
        {
            m_smallImage = getImage(false);
        }

        return m_smallImage.getImage();
    }

    /**
     * The icon path comes from the registered property or, failing that, from a default GIF.
     * getClass() resolves it against the concrete subclass's package.
     */
    protected ImageIcon getImage(boolean large)
    {
        ImageIcon image = null;
        String imageLocation = (String)getRegisteredDiagram().getProperty(
            large ? "LargeIcon.image" : "SmallIcon.image");

        if (imageLocation == null)
        {
            imageLocation = large ? "images/LargeIcon.gif"
                    : "images/SmallIcon.gif";
        }

        Class cl = this.getClass();
        URL imageUrl = cl.getResource(imageLocation);
        image = new ImageIcon(imageUrl);
        return image;
    }

    public int getInfo()
    {
        return 261;
    }

    public boolean isAvailable(Context context)
    {
        // The wizard is offered only where the context has a project, which matches the first
        // check in invokeWizard.
        if (null != (context).getProject())
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Retrieve the model file name from user.
     *
     * @param project
     * @param parent
     * @param diagramType
     * @param fileName
     * @param packageName Java package name
     * @param path file directory path
     * 
     * @return modelFileName 
     */
    protected abstract String doModelDialog(Project project, Frame parent, String diagramType, String fileName, String packageName, URL path, boolean ignoreCase);

    public void initialize()
    {
        // Registers this wizard with the IDE's wizard manager, which makes it available to the
        // IDE.
        WizardManager.getInstance().registerWizard(this);
    }

    /**
     * This method shares the small-icon cache with getSmallImage, so the icon is loaded at most
     * once.
     */
    public Icon getIcon()
    {
        if (m_smallImage == null)
        {
            m_smallImage = getImage(false);
        }

        return m_smallImage;
    }

    public String getLongLabel()
    {
        return getDescription();
    }
}
