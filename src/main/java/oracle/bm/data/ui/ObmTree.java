package oracle.bm.data.ui;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JScrollPane;
import javax.swing.JTree;

import oracle.bm.dialog.ObmDialog;
import oracle.bm.dialog.ObmDialogPanel;
import oracle.bm.util.ResourcePicker;
import oracle.javatools.util.BundleLoader;

/**
 * Dialog used to provide a tree representation of an Obm object structure.
 * 
 */
public class ObmTree extends ObmDialogPanel {
	protected JScrollPane m_scroll;
	protected JTree m_tree;
	protected Object m_base;

	protected ObmTree(ResourcePicker pck, Object base) {
		// The title is a fixed literal and is not taken from the resource bundle.
		super("Useful UI Thing For Seeing Diagram Data", new BorderLayout(),
				pck);
		m_base = base;
	}

	/**
	 * Displays a new panel inside an Obm dialog showing the tree for the
	 * given object.
	 *
	 * @param parent
	 *            Frame to be parent to this new dialog
	 * @param base
	 *            Object to show as a tree
	 */
	public static void show(Frame parent, Object base) {
		ResourcePicker rp = new ResourcePicker(
				BundleLoader.getBundle("oracle.bm.diagrammer.res.NodeTree"));
		ObmDialog obmd = new ObmDialog(parent);
		obmd.setResourcePicker(rp);

		ObmDialogPanel obmt = new ObmTree(rp, base);

		obmd.setMainPanel(obmt);
		obmd.showDialog("");
	}

	/**
	 * Initializes panel components for base dialog.
	 */
	public void initPanel() {
		m_tree = new JTree();
		m_scroll = new JScrollPane(m_tree);
		// Dereferences m_base, so a null base fails here with NullPointerException before the
		// model is built.
		System.out.println(m_base);
		System.out.println(m_base.getClass());
		// ObmTreeModel accepts only AppContext or InfoMap; any other base type throws
		// IllegalStateException.
		m_tree.setModel(new ObmTreeModel(m_base));
		add(m_scroll, BorderLayout.CENTER);
	}
}
