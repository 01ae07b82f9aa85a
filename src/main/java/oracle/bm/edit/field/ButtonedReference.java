package oracle.bm.edit.field;

import java.awt.Component;

import javax.swing.JButton;

/**
 * A ButtonedReference is a RightButtonedComponent with up to three buttons: browse, new and clear.
 */
public class ButtonedReference extends RightButtonedComponent {

    /**
     * Constructor.
     * @param main  not null main component for this RBC
     * @param browseButton  null or button to browse to element being referenced
     * @param addButton  null or button for add new element to reference
     * @param removeButton  null or button for remove element from reference
     */
    public ButtonedReference(Component main, JButton browseButton, JButton addButton, JButton removeButton) {
        // Buttons appear as browse, new, clear. Null ones are skipped, and the rest keep that
        // relative order.
        super(main, false);
        intlAddButton(browseButton);
        intlAddButton(addButton);
        intlAddButton(removeButton);
    }
    
    // adds a button only if non null
    private void intlAddButton(JButton button) {
        if (button != null) {
            addButton(button);
        }
    }
    
}
