package oracle.bm.diagrammer.event;

/*******************************************************************************
 * The {@code ViewChangeListener} interface declares generic methods defined
 * to provide view character dependent distributed events.
 * 
 *
 **************************************************************************/
public interface ViewChangeListener {

/*******************************************************************************
 * Notifies the listener that something has changed in the diagram document presentation.
 * @param event The object change event that occurs.
 **************************************************************************/
public void viewChangePerformed(ViewChangeEvent event);
}
