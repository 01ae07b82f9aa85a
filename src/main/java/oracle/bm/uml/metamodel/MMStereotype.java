/*
 * Looks up the Stereotype element in the shared UML metamodel and exposes its text properties at
 * positions 5 and 6 as typed constants.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaText;

public interface MMStereotype extends MMModelElement   {

     MetaElement   ME$ = MMUML.MM$.getElement("Stereotype");

     MetaText      ICON = (MetaText) ME$.getPropertyAt(5);

     MetaText      BASE_CLASS = (MetaText) ME$.getPropertyAt(6);

     String   TYPE$ = ME$.getName();
     
}
