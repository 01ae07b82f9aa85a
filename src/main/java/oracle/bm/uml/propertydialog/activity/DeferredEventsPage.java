/*
 * Fills the page with one shuttle field for deferred-event elements, which link the main editor's
 * activity through their activity reference to events through their event reference.
 */
package oracle.bm.uml.propertydialog.activity;

import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.elementdialog.ShuttleField;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.uml.metamodel.MMDeferredEvent;

public class DeferredEventsPage extends Page
{

  //----------------------------------------------------------------------------
  protected void init ( FieldLayoutBuilder flb )
  {
    flb.add(new ShuttleField(getDialog().getMainEditor(), MMDeferredEvent.ME$,
      MMDeferredEvent.ACTIVITY_REFERENCE, MMDeferredEvent.EVENT_REFERENCE), 1);
  }

}
