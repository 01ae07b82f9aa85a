package oracle.bm.uml.propertydialog.transition;

import oracle.bm.edit.elementdialog.ElementDialog;
import oracle.bm.uml.metamodel.MMAction;
import oracle.bm.uml.metamodel.MMD_ActionOwnershipDiscriminator;
import oracle.bm.uml.propertydialog.action.ActionPage;

/**
 * Class that represents the property dialog for a transition.
 */
public class TransitionDialog extends ElementDialog {
    /**
     * Adds pages specific to a transition
     */
    @Override
    protected void addPages() {
        addPage(new GeneralPage());

        // Effect propery page
        MMD_ActionOwnershipDiscriminator ownerMeta = MMAction.DISCRIMINATOR_val;
        // The EFFECT discriminator picks the action page whose texts sit under the
        // EFFECTActionPage keys in this package's resources.
        addPage(new ActionPage(MMD_ActionOwnershipDiscriminator.EFFECT));
        addPage(new IntegrationPage());
    }
}
