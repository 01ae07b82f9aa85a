/*
 * Property dialog for UML interfaces, built on the classifier dialog with general, attribute,
 * operation, generalization and comment pages. Once its transaction is open, it listens for
 * immediate changes to features in that transaction. It sets the visibility of each newly created
 * feature to public, so features added while this dialog is open start out public.
 */
package oracle.bm.uml.propertydialog.umlinterface;

import oracle.bm.data.DataElement;
import oracle.bm.data.event.TransactionImmediateChangeEvent;
import oracle.bm.data.event.TransactionImmediateChangeListener;
import oracle.bm.meta.MetaLOV;
import oracle.bm.uml.metamodel.MMD_VisibilityKind;
import oracle.bm.uml.metamodel.MMFeature;
import oracle.bm.uml.propertydialog.classifier.AttributePage;
import oracle.bm.uml.propertydialog.classifier.ClassifierDialog;
import oracle.bm.uml.propertydialog.classifier.CommentPage;
import oracle.bm.uml.propertydialog.classifier.GeneralizationPage;
import oracle.bm.uml.propertydialog.classifier.OperationPage;

public class UMLInterfaceDialog extends ClassifierDialog
{
    @Override
    protected void postOpenTransaction()
    {
        super.postOpenTransaction();
        // The listener is attached to the active transaction only after the superclass's post-open
        // work has run. It is keyed to MMFeature.ME$ so that it receives events for feature
        // elements.
        getCache().getActiveTransaction().addImmediateChangeListener(MMFeature.ME$, new TransactionImmediateChangeListener()
        {
            @Override
            public void transactionChanged(TransactionImmediateChangeEvent event)
            {
                if(event.isCreate()) // Only set default visibility when creating a new feature
                {
                    DataElement element = event.getElement();
                    MetaLOV lov = MMFeature.VISIBILITY;
                    MMD_VisibilityKind kind = MMFeature.VISIBILITY_val;
                    element.setProperty(lov, MMD_VisibilityKind.PUBLIC);
                }
            }
        });
    }
    
    @Override
    protected void addPages()
    {
        addPage(new GeneralPage());
        addPage(new AttributePage());
        addPage(new OperationPage());
        addPage(new GeneralizationPage());
        addPage(new CommentPage());
    }
}
