/*
 * Backs field nodes on Java class diagrams by turning diagram actions into source edits and
 * refactorings. Deleting a field node runs a safe-delete refactoring on the field it references. A
 * Javadoc path is built by appending the field name to its top-level node's path, and editing
 * opens the outermost class's source. Six refactoring commands are registered against one static
 * handler, which resolves the field from the command item and dispatches on the item id.
 */
package oracle.bm.jcm.registry;

import java.awt.Frame;

import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;
import oracle.bm.jcm.resolve.JCMResolveUtil;
import oracle.bm.render.DrawingContext;
import oracle.ide.Context;
import oracle.ide.controller.IdeAction;
import oracle.ide.model.Element;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.SourceFieldVariable;
import oracle.jdeveloper.refactoring.RefactoringManager;

@SuppressWarnings("serial")
public class RJCMField extends RJCMDataSlot {

    @Override
    public void removeElement(DiagramElement element, boolean removeTotal, boolean removeInternal) throws Exception {
        // Delete the field in the source
        RefactoringManager refMan = RefactoringManager.getRefactoringManager();

        // The primary element is resolved through the diagram's application context and cast to
        // SourceFieldVariable, so it must reference a source field or the cast throws.
        JavaElement jElem = (JavaElement) element.getPrimaryElement().getElementReferenced(element.getDiagram().getApplicationContext());
        refMan.safeDeleteField(Context.newIdeContext(), (SourceFieldVariable) jElem);
    }

    /**
     * Return a path that will allow to derive to JavaDoc for the field.
     */
    @Override
    public Object getPathForJavaDoc(DiagramElement element, DrawingContext dc) {
        DiagramElement parent = getTopLevelNode(element);

        // The reference ID is a String, and the field name is the text after its last ':'. With no
        // ':', lastIndexOf gives -1, so substring(0) keeps the whole string.
        String fieldName = (String) element.getPrimaryElement().getReferenceID();

        // For example, an ID ending in ":count" yields "count", and the result becomes the
        // parent's Javadoc path followed by "#count".
        fieldName = fieldName.substring(fieldName.lastIndexOf(':') + 1);
        // Append the field to the parent element's path.
        return parent.getRegisteredElement().getPathForJavaDoc(parent, dc) + "#" + fieldName; //$NON-NLS-1$
    }


    /**
     * Open the source for the top-level node, not the element.
     */
    @Override
    public void editSource(Frame modalContext, DiagramElement shape) throws Exception {
        DiagramElement classifier = shape;
        // Climbs parents until the next one is the diagram itself, so a field of a nested class
        // opens the file of the outermost classifier. The loop assumes the shape is not itself the
        // diagram.
        while (!classifier.getParentDiagramElement().isDiagram()) {
            classifier = classifier.getParentDiagramElement();
        }
        Element mainElement = classifier.getRegisteredElement().getRepresentedNodes(classifier)[0];

        JCMResolveUtil.OpenEditor(mainElement, shape);
    }

    /**
     * Each IdeAction is looked up once per instance and routed to the shared handler in
     * registerReceivers.
     */
    private IdeAction moveField = IdeAction.find(RefactoringManager.MOVE_CMD_ID);
    private IdeAction renameField = IdeAction.find(RefactoringManager.RENAME_CMD_ID);
    private IdeAction pullDown = IdeAction.find(RefactoringManager.PUSH_DOWN_CMD_ID);
    private IdeAction pushUp = IdeAction.find(RefactoringManager.PULL_UP_CMD_ID);
    private IdeAction makeStatic = IdeAction.find(RefactoringManager.MAKE_STATIC_CMD_ID);
    private IdeAction safeDelete = IdeAction.find(RefactoringManager.SAFE_DELETE_CMD_ID);
    @Override
    protected void registerReceivers() {
        // The superclass receivers are registered first, so the commands inherited from it stay
        // active alongside these six.
        super.registerReceivers();
        registerReceiver(moveField, s_refHandler);
        registerReceiver(renameField, s_refHandler);
        registerReceiver(pullDown, s_refHandler);
        registerReceiver(pushUp, s_refHandler);
        registerReceiver(makeStatic, s_refHandler);
        registerReceiver(safeDelete, s_refHandler);
    }

    /**
     * The handler is static and holds no state; each event resolves its own field from the item's
     * primary element and application context.
     */
    private static CmdUIReceiver.Checked s_refHandler = new CmdUIReceiver.Checked() {
        @Override
        public CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem item) throws Exception {
            RefactoringManager refMan = RefactoringManager.getRefactoringManager();

            JavaElement jElem = (JavaElement) item.getElement().getPrimaryElement().getElementReferenced(item.getApplicationContext());
            SourceFieldVariable srcField = (SourceFieldVariable) jElem;
            // The item id is an Integer that is compared against the RefactoringManager command
            // IDs. An id matching none of them still returns HANDLED without doing anything.
            int actionID = ( (Integer) item.getItemId()).intValue();

            if (actionID == RefactoringManager.MOVE_CMD_ID) {
                refMan.initiateMoveMember(Context.newIdeContext(), srcField);
            } else if (actionID == RefactoringManager.RENAME_CMD_ID) {
                refMan.initiateRenameField(Context.newIdeContext(), srcField);
            } else if (actionID == RefactoringManager.PUSH_DOWN_CMD_ID) {
                // Push down and pull up also pass the field's enclosing class as the class the
                // member moves from.
                refMan.initiatePushDown(Context.newIdeContext(), srcField.getEnclosingClass(), srcField);
            } else if (actionID == RefactoringManager.PULL_UP_CMD_ID) {
                refMan.initiatePullUp(Context.newIdeContext(), srcField.getEnclosingClass(), srcField);
            } else if (actionID == RefactoringManager.MAKE_STATIC_CMD_ID) {
                refMan.initiateMakeStatic(Context.newIdeContext(), srcField);
            } else if (actionID == RefactoringManager.SAFE_DELETE_CMD_ID) {
                // Safe delete goes through safeDeleteSelection with the whole item, not the
                // resolved field.
                safeDeleteSelection(item);
            }
            return CmdUIReceiver.Result.HANDLED;
        }

        @Override
        public CmdUIReceiver.Result onCheckedUpdateCmdUIEvent(CmdUIItem item) {
            // Disable when no element is referenced
            if (item.getElement().getPrimaryElement() == null) {
                // Enablement checks only that a primary element exists; whether it resolves to a
                // field is tested only when the command runs.
                return CmdUIReceiver.Result.DISABLED;
            } else {
                return CmdUIReceiver.Result.ENABLED;
            }
        }
    };
};
