/*
 * Icon-only button for a RemoveReferenceAction. The action's name becomes the tooltip, the text is
 * hidden, and the margins are zero.
 */
package oracle.bm.edit.field;

import java.awt.Insets;

import javax.swing.Action;
import javax.swing.JButton;

public final class RemoveReferenceButton extends JButton 
{
    public RemoveReferenceButton(RemoveReferenceAction action) 
    {
        super(action);

        setToolTipText((String)getAction().getValue(Action.NAME));
        setDefaultCapable(false);
        setMargin(new Insets(0, 0, 0, 0));

        putClientProperty("hideActionText", true);
    }
}
