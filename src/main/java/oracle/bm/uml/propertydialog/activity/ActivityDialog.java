/*
 * Assembles the activity property dialog in this order: general properties, deferred events, then
 * one action page each for entry, do-activity and exit actions.
 */
package oracle.bm.uml.propertydialog.activity;

import oracle.bm.edit.elementdialog.ElementDialog;
import oracle.bm.uml.metamodel.MMAction;
import oracle.bm.uml.metamodel.MMD_ActionOwnershipDiscriminator;
import oracle.bm.uml.propertydialog.action.ActionPage;

public class ActivityDialog extends ElementDialog
{

  //----------------------------------------------------------------------------
  protected void addPages ()
  {
    addPage(new GeneralPage());
    addPage(new DeferredEventsPage());
    MMD_ActionOwnershipDiscriminator discriminator;
    discriminator = MMAction.DISCRIMINATOR_val;
    // Each ActionPage constructor checks its discriminator against the action domain and throws
    // IllegalArgumentException if the value is not in it.
    addPage(new ActionPage(MMD_ActionOwnershipDiscriminator.ENTRY));
    discriminator = MMAction.DISCRIMINATOR_val;
    addPage(new ActionPage(MMD_ActionOwnershipDiscriminator.DO_ACTIVITY));
    discriminator = MMAction.DISCRIMINATOR_val;
    addPage(new ActionPage(MMD_ActionOwnershipDiscriminator.EXIT));
  }

}
