package oracle.bm.edit.field;

import java.awt.Insets;

import javax.swing.Action;
import javax.swing.JButton;

/**
 * Icon-only button for an AddElementAction, using the action's name as tooltip.
 */
public final class AddElementButton extends JButton {
    
    /** 
     * Layer in the JButton class. picks attrs from the action to construct the button
     * @param action AddElementAction
     */
    public AddElementButton(AddElementAction action) {
        super(action);
        // The tooltip is the only place the action's NAME appears, because hideActionText
        // suppresses the button text.
        setToolTipText((String)getAction().getValue(Action.NAME));
        setDefaultCapable(false);
        // Zero margins keep the icon-only button as small as its icon.
        setMargin(new Insets(0, 0, 0, 0));
        putClientProperty("hideActionText", true);
    }
}
