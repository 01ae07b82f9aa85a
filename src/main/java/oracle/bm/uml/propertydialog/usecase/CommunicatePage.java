/*
 * Page of the use case dialog that edits communicate links. It adds a shuttle field over
 * MMCommunicate elements between the use case and actor references, with choices drawn from an
 * inheritance graph given only MMActor.
 */
package oracle.bm.uml.propertydialog.usecase;

import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.elementdialog.ShuttleField;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.PartialInheritanceGraph;
import oracle.bm.uml.metamodel.MMActor;
import oracle.bm.uml.metamodel.MMCommunicate;

public class CommunicatePage extends Page
{
   
    @Override
    protected void init(FieldLayoutBuilder flb)
    {
        flb.add(new ShuttleField(getDialog().getMainEditor(), MMCommunicate.ME$, MMCommunicate.USECASE_REFERENCE,
                MMCommunicate.ACTOR_REFERENCE, new PartialInheritanceGraph(null, null,
                        new MetaElement[] { MMActor.ME$ }, null)), 1);
    }

}
