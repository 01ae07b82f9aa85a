/*
 * Defines the sub-activity state dialog as an activity dialog whose pages are the general page,
 * the deferred-events page and one action page each for entry, do and exit. Its descriptor is the
 * title of the activity found in the cache through the current element's activity reference, or an
 * empty string when that reference cannot be resolved.
 */
package oracle.bm.uml.propertydialog.subactivitymachine;

import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.edit.elementdialog.ElementDialog;
import oracle.bm.uml.metamodel.MMAction;
import oracle.bm.uml.metamodel.MMSubActivityMachine;
import oracle.bm.uml.propertydialog.action.ActionPage;
import oracle.bm.uml.propertydialog.activity.ActivityDialog;
import oracle.bm.uml.propertydialog.activity.DeferredEventsPage;

/**
 * Base implementation for the sub-activity Dialog
 */
public class SubActivityMachineDialog extends ActivityDialog
{
  /**
   * Create a name for this SubActiviyMachine  
   * @return the title of the referenced activity
   */
  protected String createElementDescriptor()
  {
    try
    {
      DataElement subActivityMachine = getMainEditor().getCurrentElement();
      DataElement activity =
        getCache().getReferencedElement( subActivityMachine,
                      MMSubActivityMachine.ACTIVITY_REFERENCE );
      return new ElementDialog.TitleCreator( activity ).createTitle();
    }
    catch( UnresolvedElementException uee )
    {
      // Catching the exception here keeps an unresolved activity from propagating out of
      // descriptor creation.
      return "";
    }
  }


  protected void addPages()
  {
    addPage( new GeneralPage() );
    addPage( new DeferredEventsPage() );

    // action pages for entry, do, exit
    addPage(new ActionPage(MMAction.DISCRIMINATOR_val.ENTRY));
    addPage(new ActionPage(MMAction.DISCRIMINATOR_val.DO_ACTIVITY));
    addPage(new ActionPage(MMAction.DISCRIMINATOR_val.EXIT));
  }
}
