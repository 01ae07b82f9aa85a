/*
 * Builds the transition's integration page from the main editor and four properties: channel
 * reference, code fragment, broadcast flag and instance selector. Unlike the general page, it
 * appends no vertical filler after its fields.
 */
package oracle.bm.uml.propertydialog.transition;

import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMTransition;

/**
 * User interface wrapper for a transition/decision edge.
 */
public class IntegrationPage extends Page {
    @Override
    protected void init(FieldLayoutBuilder flb) {
        flb.add(getDialog().getMainEditor(), new MetaProperty[] {
                                MMTransition.CHANNEL_REFERENCE,
                                MMTransition.CODE_FRAGMENT,
                                MMTransition.BROADCAST_FLAG,
                                MMTransition.INSTANCE_SELECTOR});
    }
}
