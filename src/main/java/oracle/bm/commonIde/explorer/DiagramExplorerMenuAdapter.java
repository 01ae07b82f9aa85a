/*
 * Adds sort-order, centering and hide/unhide items to the context menu of a DiagramExplorer, and
 * gives the explorer a default action that centers the diagram on the selection. Each item calls
 * straight into the explorer. Ordering items call setComparitor, and visibility items call
 * setShapeVisibility, and both of those rebuild the tree. Centering opens the default editor when
 * the explorer has no live diagram. It then waits for a later event-queue pass, and if there is
 * still no diagram it leaves the centering to the explorer's next annotate.
 */
package oracle.bm.commonIde.explorer;

import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;
import javax.swing.SwingUtilities;

import oracle.bm.diagrammer.Diagram;
import oracle.bm.util.ResourcePicker;
import oracle.ide.Context;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controls.MenuItem;
import oracle.ide.controls.RadioMenuItem;
import oracle.ide.controls.ToggleAction;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.explorer.Explorer;
import oracle.ide.explorer.ExplorerWindow;
import oracle.ide.model.Element;
import oracle.ide.view.View;
import oracle.javatools.util.BundleLoader;

/**
 * Adds ordering, centering and shape visibility items to the diagram explorer context menu
 * and handles the explorer's default action.
*/
public class DiagramExplorerMenuAdapter implements ContextMenuListener{
    /**
     * Menu texts come from the same resource bundle that DiagramExplorer uses.
     */
    private ResourcePicker m_rp = new ResourcePicker(BundleLoader.getBundle("oracle.bm.commonIde.explorer.res.ExplorerResources"));

 	public void menuWillShow(ContextMenu contextMenu) {

		// The view is cast to ExplorerWindow with no check; views whose explorer is not a
		// DiagramExplorer return before any item is built, so their menu is left unchanged.
		final Explorer explorer = ((oracle.ide.explorer.ExplorerWindow)contextMenu.getContext().getView()).getExplorer();
        if(!(explorer instanceof DiagramExplorer)) {
		   return;
        }
       	
        final DiagramExplorer diagramExplorer = (DiagramExplorer) explorer;

        // Each ordering item swaps the explorer's comparator, and setComparitor rebuilds the tree
        // at once in the new order.
        String nameOrderText = m_rp.getStringResource("NameOrdering", "text");
        RadioMenuItem nameOrdered = new RadioMenuItem(new ToggleAction(nameOrderText, null) {

            public void actionPerformed(ActionEvent evt) {
                diagramExplorer.setComparitor(DiagramExplorer.NAME_COMPARITOR);
            }
        });

        String typeOrderText = m_rp.getStringResource("TypeOrdering", "text");
		RadioMenuItem typeOrdered = new RadioMenuItem(new ToggleAction(typeOrderText, null) {

            public void actionPerformed(ActionEvent evt) {
                 diagramExplorer.setComparitor(DiagramExplorer.TYPE_COMPARITOR);
            }
        });

        String visibilityOrderText = m_rp.getStringResource("VisibilityOrdering", "text");
		RadioMenuItem visOrdered = new RadioMenuItem(new ToggleAction(visibilityOrderText, null) {

            public void actionPerformed(ActionEvent evt) {
                diagramExplorer.setComparitor(DiagramExplorer.VIS_COMPARITOR);
            }
        });


		// Grouping the three radio items makes picking one clear the others.
		ButtonGroup orderGroup = new ButtonGroup();
		orderGroup.add(nameOrdered);
		orderGroup.add(typeOrdered);
		orderGroup.add(visOrdered);

        // getComparitor maps the active comparator back to its constant, so the checked item
        // matches the current sort; type ordering is the explorer's starting order.
        switch (diagramExplorer.getComparitor())
        {
        case DiagramExplorer.TYPE_COMPARITOR :
            typeOrdered.setSelected(true);
            break;
        case DiagramExplorer.NAME_COMPARITOR :
            nameOrdered.setSelected(true);
            break;
        case DiagramExplorer.VIS_COMPARITOR :
            visOrdered.setSelected(true);
        }

		// The context comes from the owning view for this event, or from the explorer's own
		// context when it has no owner, and centering then reuses handleDefaultAction.
		String centerText = m_rp.getStringResource("DiagramCenter", "text");
		MenuItem centerItem = new MenuItem(new ToggleAction(centerText, null) {

		public void actionPerformed(ActionEvent evt) {
					View view = diagramExplorer.owner();
					Context context = null;

					if(view != null) {
					   context = view.getContext(evt);
					} else {
					   context = diagramExplorer.getContext();
					}

				   handleDefaultAction(context);
				}
			});

       	// Hide and Unhide differ only in the flag passed to setShapeVisibility.
       	String hideText = m_rp.getStringResource("HideShapes", "text");
		   MenuItem hideItem = new MenuItem(new ToggleAction(hideText, null) {

            public void actionPerformed(ActionEvent evt) {
					View view = diagramExplorer.owner();
					Context context = null;

					if(view != null) {
					   context = view.getContext(evt);
					} else {
					   context = diagramExplorer.getContext();
					}

               diagramExplorer.setShapeVisibility(context,false);
            }
        });

		String unhideText = m_rp.getStringResource("UnHideShapes", "text");
       	MenuItem unhideItem = new MenuItem(new ToggleAction(unhideText, null) {

            public void actionPerformed(ActionEvent evt) {
					View view = diagramExplorer.owner();
					Context context = null;

					if(view != null) {
					   context = view.getContext(evt);
					} else {
					   context = diagramExplorer.getContext();
					}

               diagramExplorer.setShapeVisibility(context,true);
            }
        });

        contextMenu.add(nameOrdered, 1.0f);
        contextMenu.add(typeOrdered, 1.0f);
        contextMenu.add(visOrdered, 1.0f);

    	// Center is offered only for exactly one selected element, and only when that element is
    	// visible.
    	Element[] selectedElts = contextMenu.getContext().getSelection();

		if((selectedElts.length == 1)&&(selectedElts[0] instanceof ExplorerDiagramElement)&&(((ExplorerDiagramElement)selectedElts[0]).getVisibility()))
			contextMenu.add(centerItem);

        boolean hasVisibleShapes = false;
        boolean hasHiddenShapes = false;
        // Starting false for an empty selection keeps Hide off when nothing is selected.
        boolean onlyVisibleEdges = selectedElts.length > 0;

        // Every selected element is cast to ExplorerDiagramElement. For Hide, the flag holds only
        // if every selected element is a visible registered edge.
        for (int i = 0; i < selectedElts.length; i++) {

                if(((ExplorerDiagramElement)selectedElts[i]).getVisibility())
                      hasVisibleShapes = true;
                      else hasHiddenShapes = true;

			    if(!((ExplorerDiagramElement)selectedElts[i]).isRegisteredEdge()
			          || !((ExplorerDiagramElement)selectedElts[i]).getVisibility())
			          onlyVisibleEdges = false;
			}

            // Example: one visible edge plus one hidden shape leaves onlyVisibleEdges false and
            // hasHiddenShapes true, so only Unhide is added.
            if(onlyVisibleEdges)
			     contextMenu.add(hideItem);

			if(hasHiddenShapes)
			    contextMenu.add(unhideItem);

 	}


	public void menuWillHide(ContextMenu popup) {
		// NOP
	}

   // Centers the diagram on the selected explorer element, opening the diagram editor first if needed
	public boolean handleDefaultAction(Context context) {

	    // This uses the same unchecked ExplorerWindow cast as menuWillShow; returning false leaves
	    // the default action to other handlers.
	    final Explorer explorer = ((oracle.ide.explorer.ExplorerWindow)context.getView()).getExplorer();
	    if(!(explorer instanceof DiagramExplorer)) {
	      return false;
	    }

	    final DiagramExplorer diagramExplorer = (DiagramExplorer) explorer;

        Element[] selectedElts = context.getSelection();
        Diagram diag = diagramExplorer.getDiagram();

        // With no diagram the explorer was built from the file, so the default editor is opened
        // first; if none opens, the action is still reported as handled.
        if (diag == null) 
        {
            Editor editor = EditorManager.getEditorManager().openDefaultEditorInFrame(new Context(context));
            if(editor == null)
	            return true;

		    EditorManager.getEditorManager().setExplicit(editor, true);
	    }

        // Centering runs on a later event-queue pass, after the editor opening above.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
		   
                if(selectedElts.length == 1 && selectedElts[0] instanceof ExplorerDiagramElement) 
                {
                    // getCurrentElement repeats the single-selection check on the same context, so
                    // currentElt is not null here.
                    ExplorerDiagramElement currentElt = diagramExplorer.getCurrentElement(context);
                    Diagram myDiag = diagramExplorer.getDiagram();
                    if(myDiag != null) {
                        myDiag.getApplicationContext().centerOnElement(currentElt.getElementReference());
	                } else {
                        // With still no diagram, the flag makes the explorer's next annotate
                        // center on the selection once it has rebuilt.
                        diagramExplorer.setDeferredCenterOnElement();
	                }
	            }
            }
        });

        // True is returned even when nothing gets centered, for example with several elements
        // selected.
        return true;
    }

    

}
