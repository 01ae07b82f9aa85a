package oracle.bm.edit.elementdialog;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Component has the feature of allowing you to add buttons at the south
 * area which is separated from its main component.
 *  
 */
public class ButtonedComponent extends JPanel {
	
	private static final EmptyBorder
		BUTTON_GAP = new EmptyBorder(4, 0, 0, 0);
	
	
	private ButtonBar
		m_bar = null;


	public ButtonedComponent(Component component) {
		if (component == null) {
			throw new IllegalArgumentException("Missing component argument");
		}
		setLayout(new BorderLayout());
		add(component, BorderLayout.CENTER);
	}
	

	public void addButton(JButton button) {
		// The bar and its 4-pixel top gap are built on the first button only, so a component
		// without buttons gets no south area at all.
		if (m_bar == null) {
			m_bar = new ButtonBar();
			JPanel barBorder = new JPanel();
			barBorder.setBorder(BUTTON_GAP);
			barBorder.setLayout(new BorderLayout());
			barBorder.add(m_bar, BorderLayout.CENTER);
			add(barBorder, BorderLayout.SOUTH);
		}
		m_bar.addButton(button);
	}
	

}
