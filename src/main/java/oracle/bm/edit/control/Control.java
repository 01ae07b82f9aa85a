package oracle.bm.edit.control;

import java.awt.Component;
import java.awt.Insets;
import java.util.List;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import oracle.bali.inspector.ActionGroup;

/**
 * Control objects act as AbstractBean forms to provide functionality for a
 * particular datum and any interface components associated with it. These
 * objects are meant to be added to a {@link Controller} in order to plug into
 * the save, validate and context phases of the inspector. This interface is
 * represents the lowest common denominator of control functionality, without
 * regards to label construction, actual component types and such.
 */
public interface Control
{
	/**
	 * Default placement for labels created along with controls.
	 */
	public static final Insets LABEL_INSETS = new Insets(2, 0, 5, 12);

	/**
	 * Default placement for components created for controls.
	 */
	public static final Insets CONTROL_INSETS = new Insets(0, 0, 5, 0);

	/** Returns true if this control has a label. */
	public boolean hasLabel();

	/**
	 * Returns the text for this control's label, or null if no label is
	 * associated with this property.
	 */
	public String getLabelText();

	/**
	 * Returns the header text for this control, or null if no header is
	 * associated with this property.
	 */
	public String getHeaderText();

	/**
	 * Returns a Component for this control's user interface. A null return
	 * value is acceptable if the control does not have a visible user
	 * interface.
	 */
	public Component getUIComponent();

  /**
   * Returns a Component for this control's user interface for forms.
   * This method will always return the same
   * Component.  A null return value is acceptable if
   * the control does not have a visible user interface.
   * By default, this method returns the same control as
   * <code>getUIComponent</code>, but it can be
   * overrided by subclasses which may want a different form
   * control (for example, one that does not draw a border). 
   */
   public Component getFormComponent();
   
	/**
	 * Returns true if this control has action groups associated with it.<br>
	 * <br>
	 * Note: This method and the getActionGroups method are necessary in lieu of
	 * a Control implementing the ActionGroupProducer interface because a
	 * Control could be used out of context, or with some other control that
	 * defines its parent. Defining a parent would be both overkill and
	 * inconvenient if this information is already used in the real context.
	 */
	public boolean hasActionGroups();

	/**
	 * Returns a list of ActionGroups for this control, or null if no action
	 * groups are defined (note: If this method returns non-null, it is
	 * expected that hasActionGroups returns true). For additional
	 * clarification, see the comments for hasActionGroups.
	 */
	public List<ActionGroup> getActionGroups();

	/**
	 * Returns a TableCellRenderer for this control. This will be null if this
	 * control does not support being displayed by a TableCellRenderer.
	 */
	public TableCellRenderer getCellRenderer();

	/**
	 * Returns an TableCellEditor for this control. This will be null if this
	 * control does not support being edited by a TableCellEditor. If this is
	 * returned, the get call to getUIComponent do not have to implement the
	 * TableCellEditor interface.
	 */
	public TableCellEditor getCellEditor();

	/**
	 * Called to add this Control to the specified LayoutBuilder. This method
	 * should handle adding a label if needed, adding the UI component and also
	 * making sure that the UI component is fully configured for use within the
	 * LayoutBuilder.
	 * 
	 * @param flb the layout builder to add the label and component to
	 * @param columnSpan the number of columns this control should span
	 */
	public void addToLayoutBuilder(ControlLayoutBuilder flb, int columnSpan);

	/**
	 * Called to configure the control after it is added to the specified
	 * Controller. This method should be used to add any Savers, Validators, and
	 * ContextHandlers to the Controller.
	 */
	public void setUp(Controller cntrlr);
}
