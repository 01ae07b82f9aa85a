/*
 * Abstract ElementDialog subtype for classifier dialogs that declares no members of its own.
 */
package oracle.bm.uml.propertydialog.classifier;

import oracle.bm.edit.elementdialog.ElementDialog;

public abstract class ClassifierDialog extends ElementDialog {
    protected ClassifierDialog() {
        super();
    }
}
