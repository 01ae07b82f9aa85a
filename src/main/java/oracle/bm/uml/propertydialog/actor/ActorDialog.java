/*
 * Builds the actor property dialog from three pages, added in this order: the actor general page,
 * the shared classifier generalization page, then the scope page.
 */
package oracle.bm.uml.propertydialog.actor;

import oracle.bm.uml.propertydialog.classifier.ClassifierDialog;
import oracle.bm.uml.propertydialog.classifier.GeneralizationPage;
import oracle.bm.uml.propertydialog.scope.ScopePage;

public class ActorDialog extends ClassifierDialog 
{

    protected void addPages()
    {
        addPage(new GeneralPage());
        addPage(new GeneralizationPage());
        addPage(new ScopePage());
        
    }
}
