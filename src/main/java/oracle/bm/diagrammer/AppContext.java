/*
 * Declares what the diagrammer needs from its surrounding editor. This covers the parent frame,
 * status text, resource-keyed user messages and output devices, help, and the current diagram and
 * view. It also covers building diagrams from URLs, centering and shape visibility, change
 * notifications, container locking, navigation to other diagrams, and drag-and-drop handling. By
 * extending the command-UI client, element controller and data-change listener contracts, one
 * implementing object serves all those roles as well.
 */
package oracle.bm.diagrammer;

import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.net.URL;
import java.util.ResourceBundle;

import oracle.bm.data.ElementController;
import oracle.bm.data.ElementReference;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.event.DataChangeListener;
import oracle.bm.diagrammer.cmdUI.CmdUIClient;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.render.DrawingContext;
import oracle.bm.util.alert.CWException;
import oracle.bm.util.messageWindow.ExtendedOutputDevice;
import oracle.ide.Context;
import oracle.ide.controller.IdeAction;
import oracle.ide.model.Project;

public interface AppContext
	extends CmdUIClient, ElementController, DataChangeListener
{
	// Actions
	public void closeEditor();

	// UI accessors
	public Frame getParentFrame();

	public void setStatusText(
		String statusText);

    /**
     * Messages are named by resource keys rather than text; this overload takes a single detail
     * argument.
     */
    public void writeUserMessage(
        String resourceKeyDetail,
        String resourceKeySummary,
        Object resourceDetailArgument
	);
    /**
     * This variant takes several detail arguments plus a separate argument for the summary.
     */
    public void writeUserMessage(
        String resourceKeyDetail,
        String resourceKeySummary,
        Object[] resourceDetailArguments,
        Object resourceSummaryArgument
	);
	public String setUserMessageResource(
        String resourcePrefix,
        ResourceBundle bundle
	);
	public ExtendedOutputDevice getOutputDevice(
		String resourcePrefix, 
		ResourceBundle bundle
	);
	
	public void showHelp(
		ElementReference eleRef,
		Point location
	);

	// Diagram accessors
	public Diagram getCurrentDiagram();
	public PageView getCurrentView();

	/**
	 * Failure while building is reported through CWException.
	 */
	public Diagram buildDiagram(
		Diagram diag, URL diagramURL, boolean readOnly
	) throws CWException;

	public URL getURL(Diagram diagram);

	public DrawingContext getDefaultDC();

	public void centerOnElement(
		ElementReference elementRef
	);

	public void setShapeVisibility(
		ElementReference[] eleRefs, 
		boolean showsSlot
	);

	public void close();

	public Container getDiagramPanel();	
	public RegisteredDiagram getRegisteredDiagram();	
	public void itemEnablementChanged(Object item);
	public void itemEnablementChanged();	
	public void elementSelectionChanged();	
	public boolean handleEvent(IdeAction ideAction);
	public void diagramModified(
		Diagram resourceDiagram,
		boolean readOnly
	);	
	public void setDrawingMode(Object drawingMode);

	/**
	 * Declared as a pair: this one receives the element reference involved, while
	 * notifyContentsHasChanged receives only the diagram.
	 */
	public void notifyContentsWillChange(
		Diagram diagram, 
		ElementReference eleRef
	);
	public void notifyContentsHasChanged(Diagram diagram);
	public void lockContainer(boolean isLocking);
	public boolean isContainerLocked();
	
	/**
	 * Throws UnresolvedElementException when element references involved cannot be resolved.
	 */
	public boolean invokeOtherDiagram(
		ElementReference sourceElementRef,
		String targetDiagram,
		ElementReference targetElementRef,
		ElementReference objectElementRef
	) throws UnresolvedElementException;
	/**
	 * Loaded and loading are queried separately, so a caller can tell a finished load from one in
	 * progress.
	 */
	public boolean isDiagramLoaded();	
	public boolean isDiagramLoading();	

	//
	// Drag'n'drop convenience methods
	//
	public void processDragEnteredEvent(
		DiagramView diagView, DropTargetDragEvent e
	);
	/**
	 * Declared to throw any Exception, so callers must handle checked failures from drop
	 * processing.
	 */
	public void processDropEvent(
		DiagramView diagView, DropTargetDropEvent e
	) throws Exception;
	public Project getProject();
	public String getPackageName(Diagram diagram);
	public Context getContext();
	public boolean isCurrentDiagramReadOnly();
}
