/*
 * Adds a debug-trace command to the debugger menu and keeps its label and enabled state in step
 * with the active project. initialize() builds the menu item and attaches the addin as an observer
 * of the IDE system. Active-project and project-property messages then reach update(Object,
 * UpdateMessage), which moves observation to the new project and refreshes the action through
 * updateStartMenu on the Swing event thread. Running the command calls runUIDebug, which picks an
 * unused trace diagram URL and, once the debugger is ready, opens that diagram and tells it to
 * start the debug sequence. The _activeProject field links the observer path to the label and
 * enable logic.
 */
package oracle.bm.sequence;

import java.net.URL;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import oracle.bm.addinUtil.ModelAddin;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.commonIde.ModelNode;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.sequence.registry.RSequenceDiagramComponent;
import oracle.bm.util.LazyIdeAction;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.IdeConstants;
import oracle.ide.IdeMainWindow;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.Menubar;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.editor.OpenEditorOptions;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Observer;
import oracle.ide.model.Project;
import oracle.ide.model.UpdateMessage;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLPath;
import oracle.ide.runner.DebugStartAdapter;
import oracle.ide.runner.Debugger;
import oracle.ide.util.Assert;
import oracle.ide.view.View;
import oracle.jdeveloper.JDeveloperMenuConstants;
import oracle.jdeveloper.model.JavaProject;

//-----------------------------------------------------------------------------
/**
 * Model the Addin.
 */
public class SMModelAddin
    extends      ModelAddin
    implements Controller, Observer
{
    //---- Fields ----
    // The command IDs and IdeActions
    public static final int RUN_DEBUG_TRACE_CMD_ID =
           Ide.findOrCreateCmdID("RUN_DEBUG_TRACE");

    /**
     * The action is built when the class loads, so the debugger and its debug menu must already be
     * reachable then; its resources come from the DebugTrace key of the DiagramResource bundle.
     */
    static public final IdeAction RUN_DEBUG_TRACE_ACTION =
        LazyIdeAction.get(RUN_DEBUG_TRACE_CMD_ID,
           Debugger.getDebugger().getDebugMenu().getName(),
           SMModelAddin.class.getClassLoader(),
           "oracle.bm.sequence.res.DiagramResource", "DebugTrace");


    /**
     * Default constructor.
     */
    public SMModelAddin()
    {
        super("oxd_otd",
              new RSequenceDiagramComponent(),
              SMNode.class, SMAppContext.class, false);
    }

    /**
     * Initializes the addin.
     */
    @Override
    public void initialize()
    {
        // The base addin is set up first, before the menu item is created and before this addin
        // starts observing the IDE system.
        super.initialize();
        // Create the actions and add them to the menu(s)
        createActions();
        // Attaching here is what delivers ACTIVE_PROJECT_CHANGED messages; until the first one
        // arrives, _activeProject stays null, so update disables the action and gives it the
        // generic label.
        Ide.getSystem().attach(this);
    }

    /**
     * Creates the action and adds it to the menu.
     */
    private void createActions()
    {
        Menubar globalMenubar = Ide.getMenubar();
        JMenuItem menuItem;

        // -- UI Debugging.
        menuItem = globalMenubar.createMenuItem(RUN_DEBUG_TRACE_ACTION,
                                                JDeveloperMenuConstants.WEIGHT_DEBUG_UI_DEBUG_PROJECT);

        JMenu debugMenu = Debugger.getDebugger().getDebugMenu();
        // The item is placed in the debug UI section of the debugger's own menu, ordered by the
        // debug project weight.
        globalMenubar.add(menuItem, debugMenu, JDeveloperMenuConstants.SECTION_DEBUG_UI_DEBUG);

        // Registering this addin as the controller routes handleEvent and update for the action to
        // the methods below.
        RUN_DEBUG_TRACE_ACTION.addController(this);

    }

    /**
     * Handles the Controller interface method. Delegates the action processing
     * to the specific component object.
     */
    public boolean handleEvent(IdeAction action, Context context)
    {
        // The check compares identity with the shared static action, and any other action returns
        // false so it is left unhandled here.
        if (action == RUN_DEBUG_TRACE_ACTION)
        {
            return runUIDebug(context);
        }
        else
        {
            return false;
        }
    }

    /**
     * Updates an action. Delegates the action processing to the specific
     * component object. <P>
     */
    public boolean update(IdeAction action, Context context)
    {
        boolean updateHandled = false;

        int commandId = action.getCommandId();

        // The match is on command id rather than identity, so any action carrying this id gets
        // this label and enabled state.
        if (commandId == RUN_DEBUG_TRACE_CMD_ID)
        {
            ResourceBundle rb = ResourceBundle.getBundle("oracle.bm.sequence.res.DiagramResource");
            String name = null;
            // With a project, argument {0} of the DebugTrace.text template is filled with the
            // project's short label, so a project labelled MyProj puts MyProj where {0} stands.
            if (_activeProject != null)
            {
                String projectShortLabel = _activeProject.getShortLabel();
                String template = rb.getString("DebugTrace.text");
                Object[] args = new Object[] { projectShortLabel };
                name = MessageFormat.format(template, args);
                action.setEnabled(true);
            }
            else
            {
                name = rb.getString("DebugTrace.contextIndependentName.text");
                action.setEnabled(false);
            }
            action.putValue(IdeAction.NAME, name);
            updateHandled = true;
        }

        return updateHandled;
    }

    /**
     * Every path returns true, including the early return when no workspace or project is active
     * and the path where an exception is caught, so the command always counts as handled even when
     * no debugger starts.
     */
    private static boolean runUIDebug(Context context)
    {
        final Context runUIDebugContext = context;
        final URL returnUrl;

        if (Ide.getActiveWorkspace() == null ||
            Ide.getActiveProject() == null)
        {
            return true;
        }

        try
        {
            Project project = context.getProject();

            IModelerProjectContext modelerContext =
                IDEModelerProjectContext.getContextFor(project);

            ResourceBundle rb = ResourceBundle.getBundle(
                "oracle.bm.sequence.res.DiagramResource");
            String template =
                rb.getString("TraceDiagramTemplate.text");

            URLPath modelPath =
                modelerContext.getModelersPath();
            // Get just the root.
            URL modSet_url = modelPath.getFirstEntry();

            // The package is based on the project default package.
            String projectPackage =
                JavaProject.getInstance(project).getDefaultPackage();

            // Base URL for the trace diagram.
            URL base_url = modSet_url;
            // For a default package of com.acme.app, the base becomes the directory com/acme/app
            // under the first modeler path entry; a null package leaves the root as the base.
            if (projectPackage != null)
            {
                base_url = URLFactory.newDirURL(modSet_url , projectPackage.replace('.', '/'));
            }


            // Loop looking for a free trace diagram name.
            URL model_url = null;
            String suffix;
            // Tries counters 1, 2, 3 and so on, stopping at the first URL with no existing file
            // and no node (an earlier trace not saved yet). The null test forces at least one pass.
            for (int ii = 1; model_url == null ||
                     URLFileSystem.exists(model_url) ||
                     NodeFactory.find(model_url) != null; ii++)
            {
                // Each pass fills {0} with the default project name and {1} with the counter, then
                // adds the oxd_seq extension; if the files for counters 1 and 2 exist, the third
                // pass yields the name for 3.
                suffix = MessageFormat.format(template,
                                new Object[]
                                    {Project.getDefaultName(),
                                     new Integer(ii)});

                model_url = URLFactory.newURL(base_url,
                                suffix + "."
                                + "oxd_seq");

            }

            // The chosen URL is copied into a final local so the anonymous DebugStartAdapter can
            // still read it when the debugger calls back later.
            returnUrl = model_url;

            // Start the debugger.
            Debugger.getDebugger().startDebugger(context, new DebugStartAdapter()
            {
                public boolean readyToStart()
                {
                    ModelNode objectNode;

                    try
                    {
                        // The diagram node is found or created only once the debugger is ready;
                        // any failure is printed and readyToStart returns false.
                        objectNode = (ModelNode)NodeFactory.findOrCreate(returnUrl);
                    }
                    catch (Exception ex)
                    {
                        Assert.printStackTrace(ex);
                        return false;
                    }

                    EditorManager editorManager =
                        EditorManager.getEditorManager();

                    // If the invoking context carries no node, the node of the current editor's
                    // context is used instead.
                    Node dataContext = runUIDebugContext.getNode();

                    // data context editor.
                    Node dataContextEditor = dataContext != null ?
                        dataContext :
                        editorManager.getCurrentEditor().getContext().getNode();

                    // Open the default diagram editor.
                    OpenEditorOptions options = new OpenEditorOptions(Context.newIdeContext(objectNode));
                    // The diagram editor is placed relative to the editor found for the data node.
                    // The opened editor is cast to AppContext, so the editor for a trace node must
                    // implement it.
                    options.setPosition(editorManager.searchEditor(dataContextEditor), 3);
                    options.setFlags(3);
                    Editor editor = editorManager.openEditor(options);
                     ((AppContext)editor).handleEvent(RSequenceDiagramComponent.ACT_DEBUG_SEQUENCE);

                    // Open the default editor.
                    editorManager.openDefaultEditorInFrame(Context.newIdeContext(dataContextEditor));
                    return true;
                }
            });

        }
        catch(Exception e)
        {
            Assert.printStackTrace(e);
        }

        return true;
    }


    public void update(Object observed, UpdateMessage change)
    {
        int messageID = change.getMessageID();

        // Update the menu bar entry for the debug trace action
        if (observed == Ide.getSystem())
        {
            // On an active project change, observation moves from the old project to the new one,
            // so only the current project's PROPERTY_SET messages refresh the label.
            if (messageID == IdeConstants.ACTIVE_PROJECT_CHANGED)
            {
                if (_activeProject != null)
                {
                    _activeProject.detach(this);
                }

                _activeProject = Ide.getActiveProject();
                if (_activeProject != null)
                {
                    _activeProject.attach(this);
                }

                updateStartMenu();
            }
        }
        else if (observed instanceof Project)
        {
            // A property change on the observed project rebuilds the label, which is built from
            // the project's short label.
            if (messageID == UpdateMessage.PROPERTY_SET)
            {
                updateStartMenu();
            }
        }
    }

    /**
     * Called off the event thread, this reposts itself with invokeLater and runs again on that
     * thread; the context passed to update comes from the main window's last active view.
     */
    private void updateStartMenu()
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            IdeMainWindow mainWindow = Ide.getMainWindow();
            View activeView = mainWindow.getLastActiveView();
            Context context = activeView.getContext();
            update(RUN_DEBUG_TRACE_ACTION, context);
        }
        else
        {
            Runnable mTask =
                new Runnable()
                {
                    public void run()
                    {
                        updateStartMenu();
                    }
                };
            SwingUtilities.invokeLater(mTask);
        }
    }

    /**
     * A reference to the active project.
     */
    private Project  _activeProject;

}
