/*
 * Use case property dialog built on the classifier dialog; its transaction setup only defers to
 * the superclass. It adds general, communicate, generalization, extend, include and scope pages,
 * mixing its own pages with shared classifier and scope pages.
 */
package oracle.bm.uml.propertydialog.usecase;

import oracle.bm.uml.propertydialog.classifier.ClassifierDialog;
import oracle.bm.uml.propertydialog.classifier.GeneralizationPage;
import oracle.bm.uml.propertydialog.scope.ScopePage;

/**
 * Property dialog for use cases.
 */
public class UseCaseDialog extends ClassifierDialog
{

    @Override
    protected void postOpenTransaction()
    {
        super.postOpenTransaction();
    }

    @Override
    protected void addPages()
    {
        addPage(new GeneralPage());
        
        addPage(new CommunicatePage());
        addPage(new GeneralizationPage());
        addPage(new ExtendPage());
        addPage(new IncludePage());
        
        addPage(new ScopePage());
    }
}
