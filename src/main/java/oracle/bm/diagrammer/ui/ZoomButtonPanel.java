/*
 * Builds a small panel with one icon button for each of the five zoom actions, in the order of
 * m_buttonOrder, laid out as a single row or a single column. Each button is driven by its action,
 * takes its tooltip from the action's Name value, and drops margins, borders and mnemonics so it
 * fits a 15 by 15 size. Minimum and maximum size both return the preferred size, so layouts
 * neither shrink nor stretch the panel.
 */
package oracle.bm.diagrammer.ui;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;

import oracle.bm.diagrammer.DiagramConstants;
import oracle.bm.util.ui.IconicButton;
import oracle.ide.controller.IdeAction;

/**
 * UI Element holding the diagram zoom action buttons. 
 *
 */
public class ZoomButtonPanel extends JPanel {

    protected static final int s_SIZE = 15;
    protected static final int s_SPACING = 1;
    protected static final Insets s_NO_MARGIN = new Insets(0, 0, 0, 0);
    protected static final Dimension s_BUTTON_DIMENSION =
        new Dimension(s_SIZE, s_SIZE);

    protected final IdeAction[] m_buttonOrder = {
        DiagramConstants.ACT_ZOOM_IN, 
        DiagramConstants.ACT_ZOOM_OUT,
        DiagramConstants.ACT_ZOOM_SEL,
        DiagramConstants.ACT_ZOOM_DIAG,
        DiagramConstants.ACT_ZOOM_NORMAL};
    
    /**
     * Create a zoom panel. 
     *
     * @param horizontal    true if the panel is horizontal, false
     *                      if vertical.
     */
    public ZoomButtonPanel(boolean horizontal) {

        this.setBorder(null);

        if ( horizontal) {
            // With a nonzero row count GridLayout ignores the column count, so all five buttons
            // still sit in one row, s_SPACING pixels apart.
            this.setLayout(new GridLayout(1, 2, s_SPACING, 0));
        } else {
            // Zero rows and one column put one button per row, stacking them vertically.
            this.setLayout(new GridLayout(0, 1, 0, s_SPACING));
        }

        for (int i=0; i < m_buttonOrder.length; i++) {
           IdeAction j = m_buttonOrder[i];
           // Both mnemonic setters do nothing, so no mnemonic is applied to these buttons.
           JButton button = new IconicButton(j) {
                /**
                 * This is herein a noop as there is 
                 * no sentence to underline.
                 */
                public void setMnemonic(int i) {}
                
                public void setMnemonic(char c) {}
            };
            
            button.setMargin(s_NO_MARGIN);
            button.setDefaultCapable(false);
            button.setPreferredSize(s_BUTTON_DIMENSION);
            button.setBorder(null);
            button.setToolTipText((String)j.getValue("Name"));
            add( button);
        }
    }

    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    public Dimension getMaximumSize() {
        return getPreferredSize();
    }
    
}
