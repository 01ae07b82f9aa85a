/*
 * Builds the UML class property dialog from five pages: this package's General page followed by
 * the shared classifier pages for attributes, operations, realizations and comments, added in that
 * order.
 */
package oracle.bm.uml.propertydialog.umlclass;

import oracle.bm.uml.propertydialog.classifier.AttributePage;
import oracle.bm.uml.propertydialog.classifier.ClassifierDialog;
import oracle.bm.uml.propertydialog.classifier.CommentPage;
import oracle.bm.uml.propertydialog.classifier.OperationPage;
import oracle.bm.uml.propertydialog.classifier.RealizationPage;

public class UMLClassDialog extends ClassifierDialog {

    protected void addPages() {
        addPage(new GeneralPage());
        addPage(new AttributePage());
        addPage(new OperationPage());
        addPage(new RealizationPage());
        addPage(new CommentPage());
    }
}
