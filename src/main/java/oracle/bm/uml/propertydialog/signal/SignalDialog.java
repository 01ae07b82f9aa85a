/*
 * Defines the signal dialog as a classifier dialog with five pages: this package's general page,
 * then the attribute, operation, generalization and realization pages taken from the classifier
 * dialog package.
 */
package oracle.bm.uml.propertydialog.signal;

import oracle.bm.uml.propertydialog.classifier.AttributePage;
import oracle.bm.uml.propertydialog.classifier.ClassifierDialog;
import oracle.bm.uml.propertydialog.classifier.GeneralizationPage;
import oracle.bm.uml.propertydialog.classifier.OperationPage;
import oracle.bm.uml.propertydialog.classifier.RealizationPage;

public class SignalDialog extends ClassifierDialog
{
  protected void addPages()
  {
    addPage( new GeneralPage() );
    addPage( new AttributePage() );
    addPage( new OperationPage() );
    addPage( new GeneralizationPage() );
    addPage( new RealizationPage() );
  }
}
