/*
 * Lays out buttons in one horizontal row. A zero-size filler in column 0 takes all the spare
 * width, so each button added later sits at the right end, in the order it was added. The bar's
 * preferred and minimum height follow the tallest button added so far.
 */
package oracle.bm.edit.elementdialog;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Special component that lays out buttons as a horizontal bar,
 * right-aligned behind a stretching filler.
 */
public class ButtonBar extends JPanel {
	
	private static final Insets
		BUTTON_INSETS = new Insets(0, 2, 0, 2),
		ZERO_INSETS = new Insets(0, 0, 0, 0);
	
	private static final Dimension
		ZERO_DIMENSION = new Dimension(0, 0);
	
	private int
		m_position = 0,
		m_currentHeight = 0;
		
	
	public ButtonBar() {
		setLayout(new GridBagLayout());
		JPanel filler = new JPanel();
		filler.setPreferredSize(ZERO_DIMENSION);
		add(filler, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ZERO_INSETS, 0, 0));
	}
	
	
	public void addButton(JButton button) {
		// The pre-increment puts the first button in column 1, right of the filler, and each later
		// button one column further right.
		add(button, new GridBagConstraints(++ m_position, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, BUTTON_INSETS, 0, 0));
		int height = button.getPreferredSize().height;
		if (height > m_currentHeight) {
			m_currentHeight = height;
			Dimension d = new Dimension(0, height);
			setPreferredSize(d);
			setMinimumSize(d);
		}
	}

}
