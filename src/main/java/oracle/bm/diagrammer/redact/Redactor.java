package oracle.bm.diagrammer.redact;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionListener;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.util.alert.CWException;

/**
 * Interface for all redactor classes.
 */
public interface Redactor
{
  /**
   * Returns false if the redactor has failed or has disappeared. A
   * redactor can be spawned from a redactor so the state of the
   * redactor should be checked in every redactor event processing 
   * call to be sure it  is still interested in receiving events. 
   */
  public boolean   isActive();

  /**
   * Notifies the redactor about the object and slot/edge
   * to be edited.
   */
	public void setObject(ElementReference erefid, ElementReference erefslot)
  throws CWException;
  
  /**
   * Associates a diagram element with this redactor.
   */
	public void setDiagramElement(DiagramElement object) throws CWException;
  
  /**
   * The returned rectangle indicates the minimum extents for the
   * redact operation.
   * @param extentsRect Rectangle to update.
   * @return Initialized rectangle.
   */
  public Rectangle getMinExtent(Rectangle extentsRect);

  /**
   * Set the minimum extent.
   * @param extentsRect Minimum extents.
   */
  public void setMinExtent(Rectangle extentsRect);
  
  /**
   * The returned rectangle indicates the maximum extents for the
   * redact operation.
   * @param extentsRect Rectangle to update.
   * @return Initialized rectangle.
   */
  public Rectangle	getMaxExtent(Rectangle extentsRect);
  
  /**
   * Set the maximum extent.
   * @param extentsRect Maximum extents.
   */
  public void setMaxExtent(Rectangle extentsRect); 
  
  /**
   * Used to create a redactor for the creation of an object.
   */
	public void createNewObject(ElementReference diag, ElementReference name) throws CWException;

 /**
   * Aborts the current redaction.
   */
	public void abortRedact() throws CWException;
  
  /**
   * Starts the current redaction.
   */
	public void startRedact()   throws CWException;
  
 /**
   * Ends the current redaction.
   * Returns false if no further processing should be performed.
   */
	public boolean	endRedact() throws CWException;
  
  /**
   * Returns true if this command should NOT depend on a command
   * on a StackListener.
   */
	public boolean	isDeferred();
  
  /**
   * Spawns the component for the new editor.
   */
  public Component createComponent (ActionListener action) throws Exception;

  /**
   *  Validates the data entered.
   */
  public void validate () throws CWException;

  /**
   * Returns true if this redactor can spawn more than one useful component.
   * @return boolean
   */
  public boolean isMassCreateRedactor ();

  /**
   * Sets the index of the slot being redacted.
   */
  public void setSlotIndex(int action);
  
  /**
   * For basic spawn-and-go type Redactors 
   * (those that only spawn a single component),
   * this sets the focus to that component.
   */
  public void setFocus();
  
  /**
   * In BaseRedactor this returns the value last given to setRegisteredType, or null before any
   * call.
   */
  public String getRegisteredType ();
  
  /**
   * BaseRedactor stores the string as given, without checking it.
   */
  public void setRegisteredType (String rType);
}
