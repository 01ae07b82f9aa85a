/*
 * Base class for interactive trackers, which receive diagram mouse and key events while they sit
 * on a TrackerStack. The overloaded processEvent methods route each event by its AWT id to a no-op
 * handler that subclasses override. Key events that an earlier handler already consumed are
 * dropped. Escape aborts the tracker, which refreshes the stack's view and then pops the tracker
 * with a null result. A static block picks platform-specific modifier masks once, when the class
 * loads, and subclasses test input against them.
 */
package oracle.bm.diagrammer.track;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import oracle.bm.diagrammer.UpdateView;
import oracle.bm.diagrammer.event.DiagramDragGestureEvent;
import oracle.bm.diagrammer.event.DiagramKeyEvent;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.event.DiagramTrackerEvent;
import oracle.bm.render.DrawingContext;
import oracle.bm.util.cursor.CursorConstants;

/**
   The rubber band tracker framework. The base class for all
   trackers.
 */
public abstract class ModularTracker implements CursorConstants
{
    /**
     * Platform modifier masks and keys, filled in by the static block below and shared by every
     * tracker. They are not final, so other code may reassign them at runtime.
     */
    public static int ADD_TO_LIST_MODIFIER;
    public static int SNAP_TO_LINE_MODIFIER;
    public static int SNAP_TO_LINE_KEY;
    public static int COPY_MODIFIER;
    public static int SHORT_CUT_MODIFIER;
    public static int FAST_CREATE_MODIFIER;
    public static int INCLUDE_MODIFIER;

    static
    {
        // Any os.name containing "Mac OS X" gets the Mac mapping: Shift adds to the list and
        // snaps, Alt copies, and Meta drives shortcut, fast-create and include. Every other
        // platform uses Ctrl for add, snap and copy, so one Ctrl press satisfies all three tests.
        if (System.getProperty("os.name").indexOf("Mac OS X") != -1)
        {
            ADD_TO_LIST_MODIFIER = InputEvent.SHIFT_DOWN_MASK;
            SNAP_TO_LINE_MODIFIER = InputEvent.SHIFT_DOWN_MASK;
            SNAP_TO_LINE_KEY = KeyEvent.VK_SHIFT;
            COPY_MODIFIER = InputEvent.ALT_DOWN_MASK;
            SHORT_CUT_MODIFIER = InputEvent.META_MASK;
            FAST_CREATE_MODIFIER = InputEvent.META_MASK;
            INCLUDE_MODIFIER = InputEvent.META_MASK;
        }
        else
        {
            ADD_TO_LIST_MODIFIER = InputEvent.CTRL_DOWN_MASK;
            SNAP_TO_LINE_MODIFIER = InputEvent.CTRL_DOWN_MASK;
            SNAP_TO_LINE_KEY = KeyEvent.VK_CONTROL;
            COPY_MODIFIER = InputEvent.CTRL_DOWN_MASK;
            SHORT_CUT_MODIFIER = InputEvent.ALT_DOWN_MASK;
            FAST_CREATE_MODIFIER = InputEvent.SHIFT_DOWN_MASK;
            INCLUDE_MODIFIER = InputEvent.ALT_DOWN_MASK;
        }
    }

    /**
     * Tracker lifecycle values stored in m_nTrackerState. A tracker starts at STATE_INITIAL, and
     * subclasses move it to the later states as events arrive.
     */
    public static final int STATE_INITIAL = 0;
    public static final int STATE_NORMAL = 1;
    public static final int STATE_FINAL = 2;

    /**
     * MODE_NONE is the only mode defined here and the default for m_nTrackerMode.
     */
    protected static final int MODE_NONE = 0;

    protected int m_nTrackerMode = MODE_NONE;
    protected int m_nTrackerState = STATE_INITIAL;

    protected Point2D.Float m_ptTrackLast;

    /**
     * The stack that owns this tracker; end and abort remove the tracker from it.
     */
    private TrackerStack m_stack;

    public ModularTracker(TrackerStack stack)
    {
        m_stack = stack;
    }

    public TrackerStack getStack()
    {
        return m_stack;
    }

    /**
     * By default nothing is drawn; the one-argument overload forwards here with false.
     */
    public void draw(DrawingContext dc, boolean showDynamicText)
    {
    }

    public void draw(DrawingContext dc)
    {
        draw(dc, false);
    }

    public void update(UpdateView view)
    {
        view.updateView();
    }

    /**
     * Normal completion pops this tracker with a null result through safePop.
     */
    public void end() throws Exception
    {
        getStack().safePop(this, (Object) null);
    }

    public void cancel()
    {
        throw new IllegalStateException("This code doth nothing");
    }

    /**
     * The view is refreshed through the stack before the pop, so the tracker's own update runs
     * while the tracker is still the one being removed.
     */
    public void abort() throws Exception
    {
        update(getStack().getView());
        getStack().safePop(this, (Object) null);
    }

    public int getCurrentCursor(DiagramMouseEvent dme)
    {
        return CURSOR_DEFAULT;
    }

    /**
     * Only the seven listed mouse ids are dispatched; any other id, such as a wheel event, is
     * ignored. A handler still runs if the event was consumed earlier.
     */
    public void processEvent(DiagramMouseEvent die) throws Exception
    {
        // there is no consumption check for mouse events

        int id = die.getID();

        switch(id)
        {
            case MouseEvent.MOUSE_CLICKED:
                mouseClicked(die);
                break;

            case MouseEvent.MOUSE_PRESSED:
                mousePressed(die);
                break;

            case MouseEvent.MOUSE_RELEASED:
                mouseReleased(die);
                break;

            case MouseEvent.MOUSE_MOVED:
                mouseMoved(die);
                break;

            case MouseEvent.MOUSE_ENTERED:
                mouseEntered(die);
                break;

            case MouseEvent.MOUSE_EXITED:
                mouseExited(die);
                break;
                
            case MouseEvent.MOUSE_DRAGGED:
                mouseDragged(die);
                break;
        }
    }

    /**
     * Consumed key events are skipped, so a handler that ran earlier and consumed the event takes
     * precedence over this tracker.
     */
    public void processEvent(DiagramKeyEvent die) throws Exception
    {
        if (die.isConsumed())
        {
            return;
        }

        int id = die.getID();

        switch(id)
        {
            case KeyEvent.KEY_TYPED:
                keyTyped(die);
                break;

            case KeyEvent.KEY_PRESSED:
                keyPressed(die);
                break;

            case KeyEvent.KEY_RELEASED:
                keyReleased(die);
                break;
        }
    }

    /**
     * Tracker and drag-gesture events are ignored unless a subclass overrides these methods.
     */
    public void processEvent(DiagramTrackerEvent die) throws Exception
    {
    }

    public void processEvent(DiagramDragGestureEvent dge) throws Exception
    {
    }

    public void postRepaintEvent(Rectangle2D.Float updateRect)
    {
    }

    public void mouseDragged(DiagramMouseEvent e) throws Exception {}

    public void mouseMoved(DiagramMouseEvent e) throws Exception {}

    public void mouseClicked(DiagramMouseEvent e) throws Exception {}

    public void mousePressed(DiagramMouseEvent e) throws Exception {}

    public void mouseReleased(DiagramMouseEvent e) throws Exception {}

    public void mouseEntered(DiagramMouseEvent e) throws Exception {}

    public void mouseExited(DiagramMouseEvent e) throws Exception {}

    public void keyTyped(DiagramKeyEvent e) throws Exception {}

    public void keyPressed(DiagramKeyEvent e) throws Exception 
    {
        // The Escape event is consumed before abort runs, so any later
        // processEvent(DiagramKeyEvent) call sees it as consumed and skips it.
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
        {
            e.consume();
            abort();
        }
    }

    public void keyReleased(DiagramKeyEvent e) throws Exception {}

    /**
       The pointer that the tracker is updating should autoscroll

       @return true if the tracker should autoscroll when driven by a pointer reaching the
               scroll boundaries.
     */
    public boolean isAutoScrollTracker()
    {
        return true;
    }

    /**
       The pointer that the tracker is updating should autoscroll horizontally

       @return true if the tracker should autoscroll horizontally when driven by a pointer reaching the
               horizontal scroll boundaries.
     */
    public boolean isHorizontalAutoScrollTracker()
    {
        return true;
    }
}
