/*
 * Builds the transition's general page by handing the dialog's main editor, with the trigger event
 * reference and guard condition properties, to the layout builder, then appending a vertical
 * filler.
 */
package oracle.bm.uml.propertydialog.transition;

import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMTransition;

/**
 * User interface wrapper for a transition/decision edge.
 */
public class GeneralPage extends Page {
    @Override
    protected void init(FieldLayoutBuilder flb) {
        flb.add(getDialog().getMainEditor(), new MetaProperty[] {
                                MMTransition.TRIGGER_EVENT_REFERENCE,
                                MMTransition.GUARD_CONDITION});
        flb.addVFiller();
    }
}
