package oracle.bm.addinUtil;

import java.awt.Cursor;
import java.awt.geom.Point2D;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.commonIde.ModelNode;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.LockedAction;
import oracle.bm.diagrammer.PageView;
import oracle.bm.diagrammer.SelectionView;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.uml.metamodel.MMUMLContainer;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controls.progress.DetailedProgressWatcher;
import oracle.ide.controls.progress.ProgressFactory;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;

/**
 * Implement utilities for diagrams.
 */

public class DiagramAddInUtil
{
    /**
     * Create a new diagram.  Finds or creates a ModelNode for the URL,
     * ensures its package path exists, adds it to the project, opens it
     * in an editor and saves it.
     * <p>
     * @param modelerProject        the ModelerProjectContext.
     * @param diagramURL            the url for the diagram.
     * @return                      the new diagram, or null on failure.
     */
    public static Diagram createNewDiagram(final IModelerProjectContext modelerProject,
                                                final URL diagramURL)
    {
        // Any Throwable is printed and the result stays null. In every path that reaches the
        // editor step, the root pane cursor ends up back at its previous value.
        Diagram theDiagram = null;


        modelerProject.ensureModelerProjectSettings();
        Project v_project = modelerProject.getProject();


        final IProjectCache v_bmc = modelerProject.getCache();
        final JRootPane rootPane = Ide.getMainWindow().getRootPane();
        final Cursor rootCursor = rootPane.getCursor();

        ModelNode newNode = null;
        try
        {
            newNode = (ModelNode)NodeFactory.findOrCreate(diagramURL);
            // Register the diagram in its container and the Project
            String diagName = diagramURL.getPath();
            String defLoc = modelerProject.getDefaultLocation().getPath();
            // When the diagram path contains the default location path, that many leading
            // characters are removed. For example "/ws/model/" and "/ws/model/a/b/D.ext" give
            // "a/b/D.ext".
            int defaultInd = diagName.indexOf(defLoc);
            if(defaultInd != -1)
            {
                diagName = diagName.substring(defLoc.length());
            }
            // The package path runs from just after the first ':' to the last '/'. With no ':' the
            // start is -1 + 1 = 0, so "a/b/D.ext" gives "a/b". With no '/' the end is 0, so the
            // path is empty.
            int packagePathStart = diagName.indexOf(':');
            int packagePathEnd = diagName.lastIndexOf('/');
            if(packagePathEnd == -1)
                packagePathEnd = 0;
            String packagePath = diagName.substring(packagePathStart+1, packagePathEnd);
            DataElement v_package = null;
            try
            {
                // If ensuring the package path fails, the transaction is aborted and the exception
                // rethrown. The outer catch then turns it into a null result.
                v_bmc.getTransactionManager().openTransaction();
                v_package = PackageUtil.ensurePackagePath(v_bmc, packagePath, ("/$"), MMUMLContainer.ME$);
                v_bmc.getTransactionManager().closeTransaction();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                v_bmc.getTransactionManager().abortTransaction();
                throw ex;
            }
            // Nodes with model node attribute s_HIDE_SYSTEM_NAVIGATOR are not added to the project, as in
            // CoreModelWizard.
            if(!newNode.hasModelNodeAttribute(ModelNode.s_HIDE_SYSTEM_NAVIGATOR))
                v_project.add(newNode, true);
            // The wait cursor covers only the opening of the editor. The catch blocks below also
            // restore the cursor.
            rootPane.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            Editor newEditor = EditorManager.getEditorManager().openDefaultEditorInFrame(Context.newIdeContext(newNode));
            EditorManager.getEditorManager().setExplicit(newEditor, true);
            rootPane.setCursor(rootCursor);
            // The node is marked dirty so that save writes the new diagram.
            newNode.markDirty(true);
            newNode.save();
            theDiagram = newNode.getDiagram();
        }
        catch (ExceptionInInitializerError e)
        {
            // The wrapped exception is printed as well, since the error's own trace does not show
            // it.
            e.printStackTrace();
            e.getException().printStackTrace();
            rootPane.setCursor(rootCursor);
        }
        catch (Throwable e)
        {
            e.printStackTrace();
            rootPane.setCursor(rootCursor);
        }
        return theDiagram;
    }


    /**
     * Create a new diagram and draw the specified shapes using default layout
     * positions.
     * @param modelerProject        the ModelerProjectContext.
     * @param diagramURL            the url for the diagram.
     * @param refs                  the <code>ElementReference</code>s for the shapes.
     * @return                      the new diagram.
     * @see #createNewDiagram(IModelerProjectContext,URL)
     * @see #createNewDiagramWithProgressUI(IModelerProjectContext,URL,ElementReference[])
     * @see #createShapes(Diagram,ElementReference[],boolean)
     */
    public static Diagram createNewDiagram(
        IModelerProjectContext modelerProject,
        URL diagramURL,
        ElementReference[] refs)
    {
        // Create the diagram.
        Diagram diag = createNewDiagram(modelerProject, diagramURL);

        // Generate shapes.
        createShapes(diag, refs, true);

        // Save the diagram to persist it.
        try {diag.saveDiagram(false,false);} catch(Exception ex) {ex.printStackTrace();}

        // Return the diagram.
        return diag;
    }

    /**
     * Create a new diagram and draw the specified shapes using default layout
     * positions, showing a progress dialog while the shapes are created and
     * laid out.  The work is run on the event dispatch thread.
     * @param modelerProject        the ModelerProjectContext.
     * @param diagramURL            the url for the diagram.
     * @param refs                  the <code>ElementReference</code>s for the shapes.
     * @return                      the new diagram.
     * @see #createNewDiagram(IModelerProjectContext,URL)
     * @see #createNewDiagram(IModelerProjectContext,URL,ElementReference[])
     * @see #createShapes(Diagram,ElementReference[],boolean)
     */
    public static Diagram createNewDiagramWithProgressUI(
        final IModelerProjectContext modelerProject,
        final URL diagramURL,
        final ElementReference[] refs)
    {
        // Run in the event thread.
        if(!SwingUtilities.isEventDispatchThread())
        {
            // Create the diagram.
            final Diagram[] result = new Diagram[1];
            // invokeAndWait blocks until the work finishes on the event thread. A failure there is
            // printed and the result stays null.
            try
            {
                SwingUtilities.invokeAndWait(
                    new Runnable()
                    {
                        public void run()
                        {
                            result[0] = createNewDiagramWithProgressUIImpl(modelerProject, diagramURL, refs);
                        }
                    });
            }
            catch(Throwable th)
            {
                th.printStackTrace();
            }
            return result[0];
        }
        else
        {
            // Already in event thread.
            return createNewDiagramWithProgressUIImpl(modelerProject, diagramURL, refs);
        }
    }

    /**
     * Create the shapes for the specified <code>ElementReference</code>s at
     * the default layout positions, inside a diagram locked action.
     * References whose type has no registered shape are skipped.
     * @param diag                  the parent diagram.
     * @param refs                  the <code>ElementReference</code>s for the shapes.
     * @param allLayoutFlag         true to lay out all shapes or false to only lay out
     *                              the new shapes.
     */
    public static void createShapes(final Diagram diag, final ElementReference[] refs, final boolean allLayoutFlag)
    {
        // Shape creation runs under the diagram lock. Exceptions are printed, not rethrown, so a
        // null diagram gives no result.
        try
        {
            // Create the shapes, set the DataElements into them using default layout positions.
            diag.performDiagramLockedAction(
                new LockedAction()
                {
                    public Object performAction()
                        throws Exception
                    {
                        createShapesImpl(diag, refs, allLayoutFlag);
                        return Boolean.TRUE;
                    }
                });
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

    }

    /**
     * Create a new diagram and draw the specified shapes using default layout
     * positions, showing a progress dialog while the shapes are created and
     * laid out.  Implementation of the method to be run within a UI thread
     * context.
     * @param modelerProject        the ModelerProjectContext.
     * @param diagramURL            the url for the diagram.
     * @param refs                  the <code>ElementReference</code>s for the shapes.
     * @return                      the new diagram.
     */
    protected static Diagram createNewDiagramWithProgressUIImpl(
        final IModelerProjectContext modelerProject,
        final URL diagramURL,
        final ElementReference[] refs)
    {
        // Create the diagram.
        final Diagram diag = createNewDiagram(modelerProject, diagramURL);
        // A diagram that could not be created stops here, before any lock or progress dialog.
        if(diag == null)
        {
            return null;
        }
        // The current view must be a DiagramView; its selection drives the layout below.
        final DiagramView view = (DiagramView)diag.getApplicationContext().getCurrentView();

        try
        {
            // Generate Shapes and Layout.
            diag.performDiagramLockedAction(
                new LockedAction()
                {
                    public Object performAction()
                        throws Exception
                    {
                        try
                        {
                            // The resize lock is taken inside the diagram lock, so both are held
                            // while the progress task runs.
                            diag.performDiagramResizeLockedAction(
                                new LockedAction()
                                {
                                    public Object performAction()
                                        throws Exception
                                    {
                                        // Create the indeterminate progress dialog.
                                        final DetailedProgressWatcher dpw = ProgressFactory.getIndeterminateProgressWatcher();
                                        dpw.setStoppable(false);
                                        dpw.setPauseBeforeDisplay(1000);

                                        // Create the task.
                                        Runnable task = new Runnable()
                                        {
                                            // invokeAndWait throws an Error when called on the
                                            // event dispatch thread, and that Error is only
                                            // printed here. Shapes are created and straightened
                                            // only when this task runs on another thread. The
                                            // auto-layout between those two steps runs on the
                                            // task's thread.
                                            public void run()
                                            {
                                                // The watcher is finished in the finally block, so
                                                // the dialog closes even if the task throws.
                                                try
                                                {
                                                    // Create the shapes (add them to the diagram).
                                                    final InfoMap[] maps = createInfoMaps(diag, refs);
                                                    // With no shapes to create, nothing is done and the
                                                    // dialog is finished at once.
                                                    if (maps.length > 0)
                                                    {
                                                        try
                                                        {
                                                            SwingUtilities.invokeAndWait(
                                                                new Runnable()
                                                                {
                                                                    public void run()
                                                                    {
                                                                        dpw.displayMessage((String)diag.getRegisteredDiagram().getProperty("CreatingShapes.text"));
                                                                        diag.createShapesFromInfo(maps, true, new Point2D.Float());
                                                                    }
                                                                });
                                                        }
                                                        catch(Throwable th)
                                                        {
                                                            th.printStackTrace();
                                                        }
                                                        dpw.displayMessage((String)diag.getRegisteredDiagram().getProperty("LayingOutShapes.text"));
                                                        // Only the view's current selection is laid out, as
                                                        // it stands after the shapes were created.
                                                        diag.doAutoLayout(view.getSelection());
                                                        try
                                                        {
                                                            SwingUtilities.invokeAndWait(
                                                                new Runnable()
                                                                {
                                                                    public void run()
                                                                    {
                                                                        view.invokeStraighten(false, true);
                                                                        // The action log is cleared after straightening, so
                                                                        // the generated shapes and layout leave no undo
                                                                        // entries.
                                                                        view.getDoc().getActionLog().clearLog();
                                                                    }
                                                                });
                                                        }
                                                        catch(Throwable th)
                                                        {
                                                            th.printStackTrace();
                                                        }
                                                    }
                                                }
                                                finally
                                                {
                                                    // Finish the progress dialog.
                                                    dpw.finish();
                                                }
                                            }
                                        };

                                        // Show the indeterminate dialog until the task completes.
                                        dpw.showDialog(Ide.getMainWindow(), (String)diag.getRegisteredDiagram().getProperty("AddingShapeToDiagram.text"), task);

                                        // Return completion.
                                        return Boolean.TRUE;
                                    }
                                });
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                        // Returns TRUE even when the resize-locked action failed; that failure is
                        // only printed.
                        return Boolean.TRUE;
                    }
                });

            // Save the diagram to persist it.
            diag.saveDiagram(false, false);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        // Return the diagram.
        return diag;
    }

    /**
     * Create <code>InfoMap</code>s for the specified
     * <code>ElementReference</code>s.  Types without a registered shape
     * are skipped.
     * @param diag                  the parent diagram.
     * @param refs                  the <code>ElementReference</code>s for the shapes.
     * @return                      the <code>InfoMap</code>s.
     */
    protected static InfoMap[] createInfoMaps(Diagram diag, ElementReference[] refs)
    {
        // The result keeps the order of refs and skips references whose type has no registered
        // shape. It may be empty and is never longer than refs.
        ArrayList list = new ArrayList(refs.length);
        for (int i = 0; i < refs.length; i++)
        {
            ElementReference theRef = refs[i];

            // Look up the registered shape for the type.
            RegisteredShape regShape = diag.getRegisteredDiagram().getRegisteredShape(theRef.getType());
            if(regShape != null)
            {
                // Collect the InfoMap.
                list.add(new InfoMap(theRef));
            }
        }
        return (InfoMap[])list.toArray(new InfoMap[list.size()]);
    }

    /**
     * Create the shapes for the specified <code>ElementReference</code>s at
     * the default layout positions and lay them out.  References whose type
     * has no registered shape are skipped.  Implementation of the method to
     * be run within a UI thread context.
     * @param diag                  the parent diagram.
     * @param refs                  the <code>ElementReference</code>s for the shapes.
     * @param allLayoutFlag         true to lay out all shapes or false to only lay out
     *                              the new shapes.
     */
    protected static void createShapesImpl(Diagram diag, ElementReference[] refs, boolean allLayoutFlag)
    {
        // Get the view.
        PageView view = diag.getApplicationContext().getCurrentView();

        // Create the InfoMaps.
        InfoMap[] maps = createInfoMaps(diag, refs);

        // Generate shapes.
        if (maps.length > 0)
        {
            // The selection is cleared before the shapes are created.
            if(view instanceof SelectionView)
            {
                // Clear the view selection.
                ((SelectionView)view).clearSelection();
            }

            // Create the shapes (add them to the diagram).
            int nbAdded = diag.createShapesFromInfo(maps, true, new Point2D.Float());
            // Layout runs only when at least one shape was added.
            if(nbAdded != 0)
            {

                // Perform layout.
                if(allLayoutFlag)
                {
                    diag.doAutoLayout(diag.getShapeSet());
                }
                else
                {
                    // With allLayoutFlag false, only the view's selection is laid out. A view that
                    // is not a SelectionView gets no layout.
                    if(view instanceof SelectionView)
                    {
                        // Layout the new shapes only.
                        ShapeSet selection = ((SelectionView)view).getSelection();
                        diag.doAutoLayout(selection);
                    }
                }
            }
        }
    }
}
