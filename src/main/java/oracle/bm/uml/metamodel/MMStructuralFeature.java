/*
 * Binds the StructuralFeature element and three of its properties, at positions 8 to 10, from the
 * UML metamodel; MMUMLAttribute continues the numbering at 11.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaLOV;
import oracle.bm.meta.MetaText;

public interface MMStructuralFeature extends MMFeature   {

     MetaElement   ME$ = MMUML.MM$.getElement("StructuralFeature");

     MetaLOV       CHANGEABILITY = (MetaLOV) ME$.getPropertyAt(8);

     /**
      * Constant null; it holds no value, only a declared type.
      */
     MMD_ChangeableKind       CHANGEABILITY_val=null;

     MetaText      MULTIPLICITY = (MetaText) ME$.getPropertyAt(9);

     MetaLOV       TARGET_SCOPE = (MetaLOV) ME$.getPropertyAt(10);

     MMD_ScopeKind       TARGET_SCOPE_val=null;

     String   TYPE$ = ME$.getName();
     
}
