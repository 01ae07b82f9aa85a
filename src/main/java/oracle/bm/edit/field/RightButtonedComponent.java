package oracle.bm.edit.field;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import oracle.bm.util.ui.EnablingJPanel;
import oracle.bm.util.ui.table.CellUtils;

/**
 * Panel that houses a component plus one or more buttons on its right side.
 */
public class RightButtonedComponent extends EnablingJPanel 
{
    /**
     * Next free grid column in the button panel. Buttons are placed left to right in the order
     * they are added.
     */
    private int     m_nextPos = 0;
    private Insets  m_insets;
    private EnablingJPanel   m_buttonPanel = null;

    /**
     * 8 is default value.
     */
    private static final int _DEFAULT_GAP = 8;
    public static final int FORM_GAP = 5;

    /**
     * Wraps panel s.t. default gap of 8 pixels is applied
     *
     * @param main
     */
    public RightButtonedComponent(Component main, boolean useGaps) 
    {
        this( main, useGaps ? _DEFAULT_GAP : 0);
    }

    /**
     * This is the standard constructor. Arbitrary gap between panel and button panel (buttons) can be specified.
     *
     * @param main
     * @param gap
     */
    public RightButtonedComponent(Component main, int gap) 
    {
        super();

        if (main == null) {
            throw new IllegalArgumentException("Main component is missing");
        }

        if (gap < 0) {
            throw new IllegalArgumentException("Gap must not be negative");
        }

        setLayout(new BorderLayout());

        add(main, BorderLayout.CENTER);

        // Every button gets this gap on its left, so it separates the buttons from each other as
        // well as from the main component.
        m_insets = new Insets(0, gap, 0, 0);
    }

    /**
     * We forward those keystrokes intended for the main component to this component.
     */
    protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) 
    {
        // Keystrokes that arrive from outside this panel, such as from a table hosting it as a
        // cell editor, go to the main component.
        return SwingUtilities.isDescendingFrom((Component)e.getSource(), this) ? 
                super.processKeyBinding(ks, e, condition, pressed) :
                CellUtils.processKeyBinding(getComponent(0), ks, e, condition, pressed);
    }

    /**
     * Do not get the focus per *default* (the main component can still grab the focus if asked to)
     */
    public boolean isFocusTraversable() 
    {
        return false;
    }

    /**
     * When the focus is requested, give it to the main component.
     */
    public void requestFocus() 
    {
        // The main component is always child 0 because the constructor adds it before any button.
        getComponent(0).requestFocus();
    }

    public void addButton(JButton button) 
    {
        if (button == null) {
            throw new IllegalArgumentException("Button must not be null");
        }

        if (m_buttonPanel == null) {
            m_buttonPanel = new EnablingJPanel();
            // The button panel is created on the first button and takes this panel's opacity.
            m_buttonPanel.setOpaque(isOpaque());
            m_buttonPanel.setLayout(new GridBagLayout());
            add(m_buttonPanel, BorderLayout.EAST);
        }

        // Vertical fill with weighty 1.0 stretches each button to the full row height.
        m_buttonPanel.add(button, 
                          new GridBagConstraints(m_nextPos++, 0,
                                                 1, 1,
                                                 0.0, 1.0,
                                                 GridBagConstraints.WEST, 
                                                 GridBagConstraints.VERTICAL,
                                                 m_insets,
                                                 0, 0));

    }
}
