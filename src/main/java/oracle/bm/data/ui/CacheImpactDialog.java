package oracle.bm.data.ui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;

import oracle.bm.dialog.ObmDialog;
import oracle.bm.dialog.ObmDialogPanel;
import oracle.bm.util.ResourcePicker;
import oracle.javatools.util.BundleLoader;

/**
 * Dialog panel showing a hint text above a list of strings.
 * 
 */
public class CacheImpactDialog extends ObmDialogPanel {
	protected final ListModel m_model;
	protected JList m_list;
	protected JTextArea m_taHint;
	protected final String m_hintKey;

	/**
	 * The title is resolved from the resource picker here, at construction, while the hint key is
	 * kept and resolved only in initPanel.
	 */
	protected CacheImpactDialog(ResourcePicker rp, String titleKey,
			String hintKey, ListModel model) {
		super(rp.getString(titleKey), new BorderLayout(), rp);
		m_model = model;
		m_hintKey = hintKey;
	}

	/**
	 * Initializes panel components.
	 */
	public void initPanel() {
		// The hint is shown as wrapped, read-only text on the panel background, so it reads as a
		// label rather than an input field.
		m_taHint = new JTextArea(getResourcePicker().getString(m_hintKey));
		m_taHint.setLineWrap(true);
		m_taHint.setWrapStyleWord(true);
		m_taHint.setEditable(false);
		m_taHint.setBackground(getBackground());
		add(m_taHint, BorderLayout.NORTH);

		m_list = new JList(m_model);
		// Single selection only; the selection is not read back, because copyDownPanel returns
		// null.
		m_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JScrollPane scroll = new JScrollPane(m_list);
		add(scroll, BorderLayout.CENTER);
	}

	/**
	 * Panels do not return data; hence this method simply returns null.
	 *
	 * @return null
	 * @see ObmDialogPanel#copyDownPanel
	 */
	public Object copyDownPanel(Object input) {
		// Returning null means the dialog result comes from ObmDialog alone, not from this panel.
		return null;
	}

	/**
	 * Displays a new panel inside an Obm dialog to display a message and
	 * a list of strings, returning the result of the dialog.
	 *
	 * @param parent
	 *            Frame to be parent to this new dialog
	 * @param titleKey
	 *            Key mapping to this dialog's title string
	 * @param hintKey
	 *            Key mapping to this dialog's hint text
	 * @param stringList
	 *            List of strings to present to the user
	 * @return result of showing the dialog
	 */
	public static Object show(Frame parent, String titleKey, String hintKey,
			List stringList) {
		// Both keys are looked up in the CacheImpact bundle, so callers must pass keys defined
		// there.
		ResourcePicker rp = new ResourcePicker(
				BundleLoader.getBundle("oracle.bm.data.ui.res.CacheImpact"));
		DefaultListModel lm = new DefaultListModel();

		// Every entry must be a String, or the cast throws ClassCastException. A null list throws
		// NullPointerException, and an empty list shows an empty list box.
		for (int i = 0; i < stringList.size(); ++i) {
			String name = (String) stringList.get(i);
			lm.addElement(name);
		}

		ObmDialog obmd = new ObmDialog(parent);
		obmd.setResourcePicker(rp);

		ObmDialogPanel obmt = new CacheImpactDialog(rp, titleKey, hintKey, lm);

		obmd.setMainPanel(obmt);
		return obmd.showDialog("");
	}
}
