package oracle.bm.diagrammer.cmdUI;

import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;

/**
 * The context getters may return null when the item has none. CmdUIActionItem leaves checkItem
 * empty, so on it only setSelected changes button state. Its getItemId returns a new Integer each
 * time, so compare ids with equals.
 */
public interface CmdUIItem
{
	/**
	 * Item identifier.
	 * 
	 * @return Item identifer (could be Integer, String, etc).
	 */
	public Object getItemId();
	
	/**
	 * Application context relative to item, if any.
	 * 
	 * @return AppContext context.
	 * @see AppContext
	 */
	public AppContext getApplicationContext();
	
	/**
	 * Diagram relative to item, if any.
	 * 
	 * @return Diagram diagram.
	 */
	public Diagram getDiagram();
	
	/**
	 * View relative to item, if any.
	 * 
	 * @return View.
	 * @see DiagramView
	 */
	public DiagramView getDiagramView();
	
	/**
	 * Diagram element context, when Selection is involved.
	 * Refers to the object upon which the operation mode applies.
	 * 
	 * @return DiagramElement element selected.
	 */
	public DiagramElement getElement();
	
	/**
	 * Disable command UI.
	 */
	public void disableItem();
	
	/**
	 * Enable command UI.
	 */
	public void enableItem();
	
	/**
	 * enable/disable command UI.
	 * 
	 * @param en enable disable directive.
	 */
	public void setEnabled(boolean en);
	
	/**
	 * Select command UI.
	 * 
	 * @param en State of selection.
	 */
	public void setSelected(boolean en);
	
	/**
	 * Check command UI.
	 * 
	 * @param bCheck True to check.
	 */
	public void checkItem(boolean bCheck);
}
