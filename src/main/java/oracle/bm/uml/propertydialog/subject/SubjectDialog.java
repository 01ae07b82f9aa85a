package oracle.bm.uml.propertydialog.subject;

import oracle.bm.uml.propertydialog.classifier.ClassifierDialog;
import oracle.bm.uml.propertydialog.classifier.GeneralizationPage;
import oracle.bm.uml.propertydialog.scope.ScopePage;

public class SubjectDialog extends ClassifierDialog {
    /**
     * This page list is used instead of the classifier dialog's own, since it never calls the
     * superclass. Pages appear in the order added.
     */
    @Override
    protected void addPages() {
    	// Add pages specific to a subject
    	addPage(new GeneralPage());

    	// Generalization Page (abstract based)
    	addPage(new GeneralizationPage());

    	// Add pages specific to a subject
    	addPage(new ScopePage());
    	addPage(new ScopedElementPage());
    }
}
