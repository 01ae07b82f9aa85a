/*
 * Builds a property page holding one shuttle field on the main editor, which edits scope-of links
 * between a subject reference and an element reference. The candidate elements are limited by an
 * inheritance graph that lists the use case and actor metaelements.
 */
package oracle.bm.uml.propertydialog.subject;

import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.elementdialog.ShuttleField;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.PartialInheritanceGraph;
import oracle.bm.uml.metamodel.MMActor;
import oracle.bm.uml.metamodel.MMScopeOf;
import oracle.bm.uml.metamodel.MMUseCase;

/**
 * User interface wrapper for an subject.
 */
public class ScopedElementPage extends Page {
    @Override
    protected void init(FieldLayoutBuilder flb) {
		// scoped elements field
		ShuttleField sfield = new ShuttleField(getDialog().getMainEditor(), MMScopeOf.ME$,
			MMScopeOf.SUBJECT_REFERENCE, MMScopeOf.ELEMENT_REFERENCE,
   		    new PartialInheritanceGraph(null, null, new MetaElement[] {
   		    							MMUseCase.ME$,
   		    							MMActor.ME$}, null));

		flb.add(sfield, 1);
    }
}
