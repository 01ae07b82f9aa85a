/*
 * Builds a font preferences page from a hint label, a font chooser bound to the FONT_TYPE
 * namespace attribute through a FontNamespaceTransfer, and a preview area below it. The
 * constructor creates, lays out and localizes the components, then connects the preview to the
 * chooser and sets the chooser's maximum font size to 72.
 */
package oracle.bm.diagrammer.ui.shape;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;

import javax.swing.JFrame;

import oracle.bali.ewt.chooser.font.FontPreviewArea;
import oracle.bm.util.ResourcePicker;
import oracle.bm.util.ui.CustomFontPane;
import oracle.bm.util.ui.HintLabel;
import oracle.javatools.columnlayout.LayoutBuilder;

public class FontOptionsPanel
    extends BasePanel
{
    private HintLabel m_HintText = null;
    private CustomFontPane m_FontPanel = null;
    private FontPreviewArea m_FontPreviewPanel = null;

    private int m_testField;

    public FontOptionsPanel() {
        setName("FontOptionsPanel");
        createComponents();
        layoutComponents();
        localizeComponentsMethod();
        // setFontPane needs both the preview and the chooser to exist, so it can only follow
        // createComponents.
        m_FontPreviewPanel.setFontPane(m_FontPanel);
        m_FontPanel.setMaximumFontSize(72);
    }

    private void createComponents() {
        m_HintText = new oracle.bm.util.ui.HintLabel();
        m_HintText.setName("HintText");
        m_FontPanel = new oracle.bm.util.ui.CustomFontPane();
        m_FontPanel.setName("FontPanel");
        m_FontPreviewPanel = new oracle.bali.ewt.chooser.font.FontPreviewArea();
        m_FontPreviewPanel.setName("FontPreviewPanel");
        try {
            // The transfer registers itself as a property listener on the chooser and keeps its
            // own font copy in step with name, size and style changes; if its constructor throws,
            // the trace is printed and the page is left with no font binding.
            registerTransfer(new FontNamespaceTransfer
                             (oracle.ide.util.Namespace.class, "FONT_TYPE",
                              m_FontPanel));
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
        builder.add(c, i, 1, false, true);
        builder.nl();
        c = m_FontPanel;
        builder.setDefaultAnchor(java.awt.GridBagConstraints.NORTHWEST);
        builder.add(c, i, 1, true, true);
        builder.nl();
        c = m_FontPreviewPanel;
        builder.setDefaultAnchor(java.awt.GridBagConstraints.NORTHWEST);
        builder.add(c, i, 1, true, true);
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

    public CustomFontPane getFontPanel() {
        return m_FontPanel;
    }

    public FontPreviewArea getFontPreviewPanel() {
        return m_FontPreviewPanel;
    }

    public static void main(String[] argv) {
        JFrame frame = new JFrame("Test");
        frame.getContentPane().setLayout(new BorderLayout());
        frame.getContentPane().add("Center", new FontOptionsPanel());
        frame.pack();
        frame.setVisible(true);
    }
}
