/*
 * Browse button driven by a SelectElementAction, named for lookup and never made the default
 * button.
 */
package oracle.bm.edit.field;

import javax.swing.JButton;

public final class SelectElementButton extends JButton {

    public SelectElementButton(SelectElementAction action) 
    {
        super(action);

        setName("browsebutton");
        setDefaultCapable(false);
    }

}
