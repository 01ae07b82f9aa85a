package oracle.bm.diagrammer.event;

/*******************************************************************************
 * The {@code DiagramMouseListener} interface methods directly correspond
 * to methods in {@link MouseListener} and {@link MouseMotionListener} interfaces.
 * These listeners make available multiple mouse events that allow a drag and drop to
 * take place.
 * 
 *
 **************************************************************************/
public interface DiagramMouseListener
{
    /*************************************************************************
     * Invoked when a mouse button is pressed on a view and then dragged.
     * @param event contains event data.
     **************************************************************************/
    void mouseDragged(DiagramMouseEvent event);

    /*************************************************************************
     * Invoked when the mouse is moved on a view with no buttons pressed.
     * @param event contains event data.
     **************************************************************************/
    void mouseMoved(DiagramMouseEvent event);

    /*************************************************************************
     * Invoked when the mouse button has been clicked (pressed
     * and released) in a view.
     * @param event contains event data.
     **************************************************************************/
    void mouseClicked(DiagramMouseEvent event);

    /*************************************************************************
     * Invoked when a mouse button has been pressed on a view.
     * @param event contains event data.
     **************************************************************************/
    void mousePressed(DiagramMouseEvent event);

    /*************************************************************************
     * Invoked when a mouse button has been released on a view.
     * @param event contains event data.
     **************************************************************************/
    void mouseReleased(DiagramMouseEvent event);


    /*************************************************************************
     * Invoked when the mouse enters a view.
     * @param event contains event data.
     **************************************************************************/
    void mouseEntered(DiagramMouseEvent event);

    /*************************************************************************
     * Invoked when the mouse exits a view.
     * @param event contains event data.
     **************************************************************************/
    void mouseExited(DiagramMouseEvent event);
}
