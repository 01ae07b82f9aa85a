/*
 * An abstract Swing action shared by several buttons and menu items, whose enabled and selected
 * states it mirrors. When triggered, it records a screen point beside the pressed control and then
 * hands itself to the client's onCmdUI.
 */
package oracle.bm.diagrammer.cmdUI;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JMenuItem;

public abstract class CmdUIActionItem extends AbstractAction
	implements CmdUISpatialItem
{
	int m_nId = 0;
	CmdUIClient				m_client;
	Vector 					m_buttons = new Vector();
	Point 					m_last = new Point();		// last position of button
	/**
	 * Maps a composite menu item to its parent button, so that a press on the item is placed at
	 * the parent's position.
	 */
	HashMap					m_composite = new HashMap();

	public CmdUIActionItem(CmdUIClient client, String strLabel, int nId) {
		super(strLabel);
		m_client = client;
		m_nId = nId;
	}

	public Object getItemId() {
		return new Integer(m_nId);
	}

	public void disableItem() {
		setEnabled(false);
	}
	public void enableItem() {
		setEnabled(true);
	}
	public void checkItem(boolean bCheck) {
	}

	public void actionPerformed(ActionEvent e) {
		AbstractButton ab = (AbstractButton)e.getSource();
		if ( ab instanceof JMenuItem ) { // Composite item
			AbstractButton parent = (AbstractButton)m_composite.get((JMenuItem)ab);
			if (parent != null) {
				ab = parent;
			}
		}
		// A hidden control, or a menu item with no parent, gives a null context point. Otherwise
		// the point is the top-right screen corner: a button at (100,50) with width 30 gives
		// (130,50).
		if ((!ab.isVisible()) || (ab  instanceof JMenuItem ) ) {
			m_last = null;
		} else {
			try {
				m_last = ab.getLocationOnScreen();
				m_last.x += ab.getBounds().width;
			}
			catch(Exception ex) {
				ex.printStackTrace();
				// If the screen location cannot be read, the point falls back to (0,0).
				m_last = new Point();
			}
		}
		m_client.onCmdUI(this);
	}

	public Point getContextPoint() {
		return m_last;
	}

	public void setEnabled(boolean en) {
		super.setEnabled(en);

		int length = m_buttons.size();
	  for(int counter = 0; counter < length; counter++) {
	  	((AbstractButton)m_buttons.elementAt(counter)).setEnabled(en);
	  }
	}
	public void setSelected(boolean en) {
		int length = m_buttons.size();
	  for(int counter = 0; counter < length; counter++) {
	  	((AbstractButton)m_buttons.elementAt(counter)).setSelected(en);
	  }
	}

	public void addButton(AbstractButton but)
	{
		m_buttons.addElement(but);
	}

	public void addCompositeItem(AbstractButton parent, JMenuItem item)
	{
		addButton(item);
		if (parent != null) {
			m_composite.put(item, parent);
		}
	}
}
