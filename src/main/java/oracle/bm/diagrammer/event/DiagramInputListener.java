package oracle.bm.diagrammer.event;

/**
 * The {@code DiagramInputListener} is a listener on diagram input events.
 * 
 */
public interface DiagramInputListener
{
    /*************************************************************************
     * Processes mouse events occurring on this view by
     * dispatching them to any registered <code>DiagramMouseListener</code> objects.
     * 
     * @param e
     *            the {@link DiagramMouseEvent}
     **************************************************************************/
    public void processEvent( final DiagramMouseEvent e ) throws Throwable;

    /*************************************************************************
     * Processes <code>DiagramKeyEvent</code> objects occurring on this view by
     * dispatching them to any registered <code>DiagramKeyListener</code> objects.
     * 
     * @param e
     *            the <code>DiagramKeyEvent</code>
     **************************************************************************/
    public void processEvent( final DiagramKeyEvent e ) throws Throwable;

    /*************************************************************************
     * Processes <code>DiagramTrackerEvent</code> objects occurring on this view
     * by dispatching them to any registered <code>DiagramInternalStateListener</code>
     * objects.
     * 
     * @param e
     *            the <code>DiagramTrackerEvent</code>
     **************************************************************************/
    public void processEvent( final DiagramTrackerEvent e ) throws Throwable;

}
