package oracle.bm.diagrammer.event;

/**
 * The {@code GPChangeListener } interface methods directly correspond
 * to methods in {@link GPObserver}.
 * 
 */
public interface GPChangeListener {
	
	/*************************************************************************
	 * Called when the graphic property object has changed.
	 * @param mask the mask that describes why the graphic property has changed
	 **************************************************************************/
	public void gpChanged(int mask);

}
