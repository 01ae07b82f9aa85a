package oracle.bm.edit.control;

import java.awt.Component;
import java.awt.Dimension;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import oracle.bali.inspector.ActionGroup;

/**
 * Superclass for controls that create new Components. Subclasses should
 * override createUIComponent to create or retrieve a new Component for the
 * Control's user interface.
 */
public abstract class AbstractControl implements Control
{
	/** Component to ensure that every call to getUIComponent returns the same */
	private Component m_uiComponent = null;
	/** Cell renderer for use in tables **/
	private TableCellRenderer m_cellRenderer = null;
	/** Cell editor for use in tables **/
	private TableCellEditor m_cellEditor = null;

	/**
	 * Creates a new AbstractControl.
	 */
	public AbstractControl()
	{
	}

	public String getLabelText()
	{
		return null;
	}

	public String getHeaderText()
	{
		return null;
	}

	public boolean hasLabel()
	{
		// The label exists exactly when getLabelText is non-null, so subclasses only override
		// getLabelText to get one.
		return getLabelText() != null;
	}

	/**
	 * Returns a Component for this control's user interface. This method will
	 * always return the same Component. Throws IllegalStateException if
	 * createUIComponent returns null.
	 */
	public Component getUIComponent()
	{
		// Created once and cached; later calls return the same instance. A change to
		// getControlName after creation is not applied.
		if (m_uiComponent == null)
		{
			m_uiComponent = createUIComponent();
			if (m_uiComponent == null)
			{
				throw new IllegalStateException("The created component was null");
			}
			// Named before it is returned, because FieldLabel copies this name and MnemonicMaker
			// builds resource keys from it.
			m_uiComponent.setName(getControlName());
		}
		return m_uiComponent;
	}

     /**
      * Cached separately from m_uiComponent. createFormComponent calls createUIComponent, not
      * getUIComponent, so whether both getters return one object depends on createUIComponent.
      */
     private Component m_formComponent;
    
    /**
     * Returns a Component for this control's user interface. This
     * method will always return the same Component.  Throws
     * IllegalStateException if createFormComponent returns null.
     * By default, this method returns the same
     * control as <code>getUIComponent</code>, but it can be
     * overrided by subclasses which may want a different form
     * control (for example, one that does not draw a border)
     * for forms.  This should typically only be used by Controls
     * that host other Controls. If the control does not do so,
     * subclasses should just use the default implementation.
     */
    public Component getFormComponent()
    {
      if (m_formComponent == null)
      {
        m_formComponent = createFormComponent();
        if (m_formComponent == null)
        {
          throw new IllegalStateException("The created component was null");
        }
        m_formComponent.setName(getControlName());
      }
      return m_formComponent;
    }
	         
	/**
	 * Returns false. Subclasses that have contextual action groups should
	 * override this method and getActionGroups to return them.
	 */
	public boolean hasActionGroups()
	{
		return false;
	}

	/** Returns null. See hasActionGroups for an explanation. */
	public List<ActionGroup> getActionGroups()
	{
		return null;
	}

	/**
	 * Returns a TableCellRenderer for this control, or null if no renderer was
	 * defined.
	 */
	public TableCellRenderer getCellRenderer()
	{
		// A null result is not remembered, so createCellRenderer runs again on each call while it
		// returns null.
		if (m_cellRenderer == null)
		{
			m_cellRenderer = createCellRenderer();
		}
		return m_cellRenderer;
	}

	/**
	 * Return a TableCellEditor for this control, or null if no editor was
	 * defined.
	 */
	public TableCellEditor getCellEditor()
	{
		// As with the renderer, a null from createCellEditor is retried on every call.
		if (m_cellEditor == null)
		{
			m_cellEditor = createCellEditor();
		}
		return m_cellEditor;
	}

	/**
	 * Returns the name to use for getUIComponent().getName(). Use of this
	 * method makes it easier to find the control in automation interfaces.
	 * Returning null causes no name to be set.
	 */
	protected String getControlName()
	{
		return null;
	}

	/**
	 * Creates and returns a new Component for getUIComponent to return. Control
	 * subclasses should override this method if they might return a live
	 * component from getUIComponent. The default implementation returns null,
	 * which makes getUIComponent throw an IllegalStateException.
	 */
	protected Component createUIComponent()
	{
		return null;
	}

	/** Returns the result of createUIComponent */
  protected Component createFormComponent()
  {
    return createUIComponent();
  }
	
	/**
	 * Returns a TableCellRenderer for this control. By default it returns null.
	 * Note: This method will only be called once. The returned value from this
	 * method will be cached, and this object will return it from get method.
	 */
	protected TableCellRenderer createCellRenderer()
	{
		return null;
	}

	/**
	 * Returns a TableCellEditor for this control. By default it returns null.
	 * Note: This method will only be called once. The returned value of this
	 * method will be cached, and this object will return it from get method.
	 */
	protected TableCellEditor createCellEditor()
	{
		return null;
	}

	protected void doLabelAdd(ControlLayoutBuilder flb)
	{
		if (hasLabel())
		{
			// Passing getUIComponent creates and names the component before the label, so
			// FieldLabel can copy its name.
			flb.add(new FieldLabel(getLabelText(), getUIComponent()), LABEL_INSETS, 1, false, false);
		}
	}

	protected void doComponentAdd(ControlLayoutBuilder clb, int columnSpan, boolean isRowResizable,
			boolean isColumnResizable)
	{

		// Throws ClassCastException if the UI component is not a JComponent.
		JComponent component = (JComponent) getUIComponent();
		// A resizable direction keeps 0 so the layout can stretch it; a fixed direction keeps the
		// preferred size. With preferred 120x20, row-resizable only gives 120x0.
		Dimension properDimension = new Dimension(0, 0);

		if (!isRowResizable)
		{
			properDimension.height = component.getPreferredSize().height;
		}

		if (!isColumnResizable)
		{
			properDimension.width = component.getPreferredSize().width;
		}

		// This overrides the preferred size, so a later call reads the 0 written here rather than
		// the natural size.
		component.setPreferredSize(properDimension);
		clb.add(component, CONTROL_INSETS, columnSpan, isRowResizable, isColumnResizable);
	}
}
