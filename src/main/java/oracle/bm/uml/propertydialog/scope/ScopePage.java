/*
 * Fills the scope page with a single shuttle field, bound to the main editor and to the MMScopeOf
 * metaelement, that works on its element reference and its subject reference.
 */
package oracle.bm.uml.propertydialog.scope;

import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.elementdialog.ShuttleField;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.PartialInheritanceGraph;
import oracle.bm.uml.metamodel.MMScopeOf;
import oracle.bm.uml.metamodel.MMSubject;

/**
 * Implementation for the Scope Page of a Scope Dialog.
 */
public class ScopePage extends Page
{
  protected void init( FieldLayoutBuilder flb )
  {
    // The graph is built from MMSubject.ME$ alone, with null in its other three slots, and the
    // trailing 1 is passed to the layout builder along with the field.
    flb.add( new ShuttleField(
                 getDialog().getMainEditor(), 
                 MMScopeOf.ME$, 
                 MMScopeOf.ELEMENT_REFERENCE, 
                 MMScopeOf.SUBJECT_REFERENCE,
                 new PartialInheritanceGraph(null, null, new MetaElement[] {MMSubject.ME$}, null)), 
             1 );
  }
}
