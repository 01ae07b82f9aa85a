package oracle.bm.edit.control;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;

import javax.swing.JLabel;

import oracle.javatools.util.BundleLoader;

/**
 * Label that matches it's field for automation and support other customizationss.
 */
public class FieldLabel extends JLabel
{
	/**
	 * The labels usually come out like this : <Name>:
	 */
	private static final String SEPARATOR;
	
	/**
	 * Read once at class load; a missing bundle or key makes FieldLabel fail to initialize.
	 */
	static
	{
		ResourceBundle rb = BundleLoader.getBundle("oracle.bm.edit.control.res.ControlResources");
		SEPARATOR = rb.getString("labelseparator");
	}

	/**
	 * Constructor.
	 * @param text to be attached to the label
	 * @param component to be described by the label
	 */
	public FieldLabel(String text, final Component component)
	{
		super(text + SEPARATOR);
		setLabelFor(component);
		// The name is copied now, so the component must already be named; MnemonicMaker finds this
		// label's resource by it.
		setName(component.getName());

		// The label follows the component's enabled state. The listener holds this label for as
		// long as the component keeps it.
		component.addPropertyChangeListener("enabled", new PropertyChangeListener()
		{
			public void propertyChange(PropertyChangeEvent evt)
			{
				setEnabled(component.isEnabled());
			}
		});
		// Initial sync, since the listener only reports later changes.
		setEnabled(component.isEnabled());
	}
}
