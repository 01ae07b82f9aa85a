/*
 * Binds UMLOperation and four list-of-values properties at positions 11 to 14. Each is followed by
 * a null constant whose declared MMD_ type is its only content.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaLOV;

public interface MMUMLOperation extends MMBehavioralFeature   {

     MetaElement   ME$ = MMUML.MM$.getElement("UMLOperation");

     MetaLOV       IS_ABSTRACT = (MetaLOV) ME$.getPropertyAt(11);

     MMD_Boolean       IS_ABSTRACT_val=null;

     MetaLOV       IS_LEAF = (MetaLOV) ME$.getPropertyAt(12);

     MMD_Boolean       IS_LEAF_val=null;

     MetaLOV       IS_ROOT = (MetaLOV) ME$.getPropertyAt(13);

     MMD_Boolean       IS_ROOT_val=null;

     MetaLOV       CONCURRENCY = (MetaLOV) ME$.getPropertyAt(14);

     MMD_CallConcurrencyKind       CONCURRENCY_val=null;

     String   TYPE$ = ME$.getName();
     
}
