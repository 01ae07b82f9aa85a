/*
 * Shows a page holding only a localized hint label, kept at the top by a vertical filler, with the
 * panel name supplied by the caller.
 */
package oracle.bm.diagrammer.ui.shape;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;

import javax.swing.JFrame;

import oracle.bm.util.ResourcePicker;
import oracle.bm.util.ui.HintLabel;
import oracle.javatools.columnlayout.LayoutBuilder;

/**
 * A page consisting of a single hint label.
 */
public class HintPagePanel
    extends BasePanel
{
    private HintLabel m_HintText = null;

    public HintPagePanel()
    {
        // The no-argument form names the panel with an empty string.
        this("");
    }

    public HintPagePanel(String name) {
        setName(name);
        createComponents();
        layoutComponents();
        localizeComponentsMethod();
    }

    private void createComponents() {
        m_HintText = new oracle.bm.util.ui.HintLabel();
        m_HintText.setName("HintText");
    }

    private void layoutComponents() {
        int insetSize = 2;
        Insets i = new Insets(insetSize, insetSize, insetSize, insetSize);
        LayoutBuilder builder = new LayoutBuilder();
        Component c = m_HintText;
        builder.add(c, i, 1, false, true);
        builder.nl();
        // The vertical filler below the hint absorbs spare height, so the hint stays at the top.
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

    public static void main(String[] argv) {
        JFrame frame = new JFrame("Test");
        frame.getContentPane().setLayout(new BorderLayout());
        frame.getContentPane().add("Center", new HintPagePanel("HintPanelPage"));
        frame.pack();
        frame.setVisible(true);
        // setBounds runs after pack, so the frame opens at 600 by 400 at position 100,100 instead
        // of at its packed size.
        frame.setBounds(100,100,600,400);
    }
}
