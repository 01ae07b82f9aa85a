/*
 * Connects Java method shapes on a diagram to the IDE's refactoring tools. Each path first
 * resolves the shape's primary element to the source method it references. Removal runs a safe
 * delete, source editing opens the editor on the top-level shape that holds the method, and the
 * Javadoc path joins the enclosing shape's path with the method signature. Seven refactoring
 * actions share one static handler that reads the command id from the menu item and starts the
 * matching refactoring.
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
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.jdeveloper.refactoring.RefactoringManager;

public class RJCMMethod
  extends RJCMDataSlot
{


  public RJCMMethod()
  {
  }

  /**
   * Removes this method from the source through a safe delete refactoring.
   * @param elem The element to remove.
   * @param removeTotal if <CODE>true</CODE>, the element should be totally
   * removed from the model if it's not referenced by other diagrams as well.
   */
  public void removeElement(DiagramElement elem, boolean removeTotal, boolean interactive)
    throws Exception
  {
     RefactoringManager refMan = RefactoringManager.getRefactoringManager();

     // The referenced element is resolved in the diagram's application context and must be a
     // SourceMethod, or the cast below throws.
     JavaElement jElem = (JavaElement)elem.getPrimaryElement().getElementReferenced(elem.getDiagram().getApplicationContext());

     refMan.safeDeleteMethod(Context.newIdeContext(), (SourceMethod)jElem);

  }


  public void editSource(Frame modalContext, DiagramElement shape)
    throws Exception
  {
    DiagramElement classifier;
    // Walks up until the parent is the diagram itself, so the loop stops on the shape placed
    // directly on the diagram that encloses this method.
    for (classifier = shape; !classifier.getParentDiagramElement().isDiagram(); classifier = classifier.getParentDiagramElement())
      ;
    // Only the first node that the enclosing shape represents is used when opening the editor.
    Element mainElement = classifier.getRegisteredElement().getRepresentedNodes(classifier)[0];
    JCMResolveUtil.OpenEditor(mainElement, shape);

  }

  protected boolean hasJavaDoc()
  {
    return true;
  }

  public Object getPathForJavaDoc(DiagramElement shape, DrawingContext context)
  {
    DiagramElement parent = getTopLevelNode(shape);
    String methodSig = (String) shape.getPrimaryElement().getReferenceID();

    // Keeps only the text after the last colon, so a reference id "a:b:foo(int)" gives "foo(int)";
    // with no colon, lastIndexOf returns -1 and the whole id is kept.
    methodSig = methodSig.substring(methodSig.lastIndexOf(':') + 1);
    // The result is the enclosing shape's Javadoc path, a "#" and the signature, for example
    // "…#foo(int)".
    return (parent.getRegisteredElement().getPathForJavaDoc(parent, context) + "#" + methodSig);
  }

/**
 * Each action is looked up once by its refactoring command id when the instance is built.
 */
private IdeAction changeMeth = IdeAction.find(RefactoringManager.CHANGE_METHOD_CMD_ID);
private IdeAction moveMeth =   IdeAction.find( RefactoringManager.MOVE_CMD_ID);
private IdeAction renameMeth = IdeAction.find(RefactoringManager.RENAME_CMD_ID);
private IdeAction pullDown =   IdeAction.find(RefactoringManager.PUSH_DOWN_CMD_ID);
private IdeAction pushUp =     IdeAction.find(RefactoringManager.PULL_UP_CMD_ID);
private IdeAction makeStatic = IdeAction.find(RefactoringManager.MAKE_STATIC_CMD_ID);
private IdeAction safeDelete = IdeAction.find(RefactoringManager.SAFE_DELETE_CMD_ID);

protected void registerReceivers()
{
  // The superclass receivers are registered first, then each refactoring action is bound to the
  // same shared handler.
  super.registerReceivers();
  registerReceiver(moveMeth, s_refHandler);
  registerReceiver(renameMeth, s_refHandler);
  registerReceiver(changeMeth, s_refHandler);
  registerReceiver(pullDown, s_refHandler);
  registerReceiver(pushUp, s_refHandler);
  registerReceiver(makeStatic, s_refHandler);
  registerReceiver(safeDelete, s_refHandler);

}

/**
 * The handler is static and holds no state, so one instance serves every RJCMMethod and every
 * action.
 */
private static CmdUIReceiver.Checked s_refHandler =
  new CmdUIReceiver.Checked() {
    public CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem item)
      throws Exception
    {
      RefactoringManager refMan = RefactoringManager.getRefactoringManager();

      JavaElement jElem = (JavaElement)item.getElement().getPrimaryElement().getElementReferenced(item.getApplicationContext());
      SourceMethod meth = (SourceMethod)jElem;

      // The item id must be an Integer equal to one of the command ids; any other value matches no
      // branch but still returns HANDLED.
      int actionID = ((Integer)item.getItemId()).intValue();
      if(actionID == RefactoringManager.MOVE_CMD_ID)
        refMan.initiateMoveMember(Context.newIdeContext(), meth);
      else
      if(actionID == RefactoringManager.RENAME_CMD_ID)
        refMan.initiateRenameMethod(Context.newIdeContext(), meth);
      else
      if(actionID == RefactoringManager.CHANGE_METHOD_CMD_ID)
        refMan.initiateChangeMethod(Context.newIdeContext(), meth);
      else
      if(actionID == RefactoringManager.PUSH_DOWN_CMD_ID)
        refMan.initiatePushDown(Context.newIdeContext(), meth.getEnclosingClass(), meth);
      else
      if(actionID == RefactoringManager.PULL_UP_CMD_ID)
        refMan.initiatePullUp(Context.newIdeContext(), meth.getEnclosingClass(), meth);
      else
      if(actionID == RefactoringManager.MAKE_STATIC_CMD_ID)
        refMan.initiateMakeStatic(Context.newIdeContext(), meth);
      else
      if(actionID == RefactoringManager.SAFE_DELETE_CMD_ID)
        safeDeleteSelection(item);


      return CmdUIReceiver.Result.HANDLED;
    }

    public CmdUIReceiver.Result onCheckedUpdateCmdUIEvent(CmdUIItem item)
    {
      // Actions are disabled when the shape has no primary element, since the handler needs one to
      // resolve the method.
      if(item.getElement().getPrimaryElement() == null)
        return CmdUIReceiver.Result.DISABLED;
      return CmdUIReceiver.Result.ENABLED;
    }
  };



}
