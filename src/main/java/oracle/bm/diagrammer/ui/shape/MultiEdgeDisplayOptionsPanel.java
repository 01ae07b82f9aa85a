/*
 * Builds a display-options page with a hint, a three-state stereotype check box and a labelled
 * edge-type combo box, each control bound to a namespace attribute. Construction creates the
 * controls and registers their transfers, then lays them out, then localizes them. The nested
 * PanelContentHandler passes the same two attribute keys, stereotypeOfClass and edgeType, to
 * GenericPanelContentHandler together with a namespace and a presentation name.
 */
package oracle.bm.diagrammer.ui.shape;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;

import oracle.bm.diagrammer.ui.GenericPanelContentHandler;
import oracle.bm.util.ResourcePicker;
import oracle.bm.util.ui.HintLabel;
import oracle.bm.util.ui.TriStateCheckBox;
import oracle.javatools.columnlayout.LayoutBuilder;

public class MultiEdgeDisplayOptionsPanel
    extends BasePanel
{
    private HintLabel m_HintText = null;
    private TriStateCheckBox m_ShowStereotype = null;
    private JLabel m_EdgeTypeLabel = null;
    private JComboBox m_EdgeType = null;

    public MultiEdgeDisplayOptionsPanel() {
        setName("MultiEdgeDisplayOptionsPanel");
        createComponents();
        layoutComponents();
        localizeComponentsMethod();
    }

    private void createComponents() {
        m_HintText = new oracle.bm.util.ui.HintLabel();
        m_HintText.setName("HintText");
        m_ShowStereotype = new oracle.bm.util.ui.TriStateCheckBox();
        m_ShowStereotype.setName("ShowStereotype");
        m_EdgeTypeLabel = new JLabel();
        m_EdgeTypeLabel.setName("EdgeTypeLabel");
        m_EdgeType = new JComboBox();
        m_EdgeType.setName("EdgeType");
        // setLabelFor lets the label's mnemonic, once localized, move focus to the combo.
        m_EdgeTypeLabel.setLabelFor(m_EdgeType);
        // Both registrations share one try block, so if the toggle transfer throws, the edge-type
        // transfer is skipped as well, while the panel is still built.
        try {
            registerTransfer(new ToggleNamespaceTransfer(oracle.ide.util.Namespace.class,"stereotypeOfClass",m_ShowStereotype));
            // With the zero-default transfer, a missing edgeType selects the first combo item,
            // index 0; an empty selection is stored as null and then reads back as 0.
            registerTransfer(new ComboIndexNamespaceTransferWithZeroDefault(oracle.ide.util.Namespace.class,"edgeType", m_EdgeType));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void layoutComponents() {
        int insetSize = 2;
        Insets i = new Insets(insetSize, insetSize, insetSize, insetSize);
        LayoutBuilder builder = new LayoutBuilder();
        Component c = m_HintText;
        builder.setDefaultAnchor(java.awt.GridBagConstraints.NORTHWEST);
        builder.add(c, i, 2, false, true);
        builder.nl();
        c = m_ShowStereotype;
        builder.setDefaultAnchor(java.awt.GridBagConstraints.NORTHWEST);
        builder.add(c, i, 1, false, true);
        builder.nl();
        c = m_EdgeTypeLabel;
        builder.setDefaultAnchor(java.awt.GridBagConstraints.NORTHWEST);
        builder.add(c, i, 1, false, false);
        builder.addHGap();
        c = m_EdgeType;
        builder.setDefaultAnchor(java.awt.GridBagConstraints.NORTHWEST);
        builder.add(c, i, 1, false, true);
        builder.nl();
        // The vertical filler takes spare height, keeping the controls at the top.
        builder.addVFiller();
        builder.nl();
        builder.addToPanel(this);
    }

    private void localizeComponentsMethod() {
        // A missing bundle or any other failure is printed and rethrown as IllegalStateException,
        // so construction fails.
        try {
            ResourcePicker rp = new ResourcePicker(oracle.javatools.util.BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramPrefResource"));
            rp.start(this);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new IllegalStateException("Cannot find resource for oracle.bm.diagrammer.res.DiagramPrefResource");
        }
    }

    public HintLabel getHintText() {
        return m_HintText;
    }

    public TriStateCheckBox getShowStereotype() {
        return m_ShowStereotype;
    }

    public JLabel getEdgeTypeLabel() {
        return m_EdgeTypeLabel;
    }

    public JComboBox getEdgeType() {
        return m_EdgeType;
    }


    public static void main(String[] argv) {
        JFrame frame = new JFrame("Test");
        frame.getContentPane().setLayout(new BorderLayout());
        frame.getContentPane().add("Center", new MultiEdgeDisplayOptionsPanel());
        frame.pack();
        frame.setVisible(true);
    }

    /**
     * Hands GenericPanelContentHandler the panel class and the same attribute keys that the
     * panel's transfers are registered with.
     */
    public static class PanelContentHandler extends GenericPanelContentHandler
    {
        public PanelContentHandler(String presentationName)
        {
            // With only a presentation name, the namespace defaults to displayPreference and
            // isInitialSelection to false.
            this("displayPreference",presentationName,false);
        }

        /**
         * Passes false for isInitialSelection.
         */
        public PanelContentHandler(String namespace,String presentationName)
        {
            this(namespace,presentationName,false);
        }

        public PanelContentHandler(String namespace,String presentationName,boolean isInitialSelection)
        {
            super(MultiEdgeDisplayOptionsPanel.class,
                  new String[] {"stereotypeOfClass", "edgeType"},
                  namespace, presentationName, isInitialSelection);
        }
    }

}
