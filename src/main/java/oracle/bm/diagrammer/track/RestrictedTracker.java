/*
 * Handles input for a diagram whose document is read-only. Popup triggers and double-clicks still
 * work, while a press, key or drag gesture first tries to make the document's file writable. If
 * that works the event is sent again through the view's tracker stack; otherwise it falls back to
 * the inherited handling.
 */
package oracle.bm.diagrammer.track;

import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.event.DiagramDragGestureEvent;
import oracle.bm.diagrammer.event.DiagramInputEvent;
import oracle.bm.diagrammer.event.DiagramKeyEvent;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.util.cursor.CursorConstants;
import oracle.ide.controller.IdeAction;
import oracle.ide.net.URLFileSystem;

/**
 * Overall tracker for objects that cannot be edited but can be selected.
 */
public class RestrictedTracker extends ModularTracker
  implements CursorConstants
{
  public RestrictedTracker(TrackerStack stack)
  {
    super(stack);
  }

  public void processEvent(DiagramMouseEvent die)
    throws Exception
  {
    // A popup trigger goes to the view for its menu and is then marked consumed. Any other event
    // reaches the inherited dispatch only if nothing earlier consumed it.
    if (die.isPopupTrigger())
    {
      die.getView().onPopupTrigger(die);

      if (!die.isConsumed())
        die.consume();
    }
    else
      if (!die.isConsumed())
        super.processEvent(die);
  }

  public void mouseClicked(DiagramMouseEvent dme)
   throws Exception
  {
    // Only clicks with a count above one act; a click that hits nothing, or hits no shape, does
    // nothing.
    if (dme.getClickCount() > 1)
    {
      HitTest hit = dme.getHitTest(dme.getView().getFontReadable());
      if (hit.getHowHit() != HitTest.HIT_NONE)
      {
        DiagramShape shape = hit.getShape();
        if (shape != null)
          shape.getDiagram().getApplicationContext().
            handleEvent(IdeAction.find(56));
      }
    }
  }

  public int getCurrentCursor(DiagramMouseEvent dme)
  {
    HitTest hit = dme.getHitTest(dme.getView().getFontReadable());
    // Returns 0 when the pointer is over any shape and -1 elsewhere.
    return (hit.getShape() != null ? 0 : -1);
  }

  private boolean checkOutIfPossible(DiagramInputEvent die)
  {
    AppContext appC = die.getView().getDoc().getApplicationContext();
    // Clears the read-only flag on the URL of the context's node. The returned boolean decides
    // whether each caller resends the event or uses the superclass.
    return URLFileSystem.setReadOnly(appC.getContext().getNode().getURL(), false);
  }

  public void processEvent(DiagramDragGestureEvent dge)
    throws Exception
  {
    if (checkOutIfPossible(dge))
      dge.getView().getStack().processEvent(dge);
    else
      super.processEvent(dge);
   }

  public void mousePressed(DiagramMouseEvent e)
    throws Exception
  {
    if (checkOutIfPossible(e))
      e.getView().getStack().processEvent(e);
    else
      super.mousePressed(e);
  }

  public void keyPressed(DiagramKeyEvent e)
    throws Exception
  {
    if (checkOutIfPossible(e))
      e.getView().getStack().processEvent(e);
    else
      super.keyPressed(e);
  }
}
