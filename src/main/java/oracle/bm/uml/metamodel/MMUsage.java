/*
 * Looks up the Usage element and caches its name in TYPE$.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;

public interface MMUsage extends MMDependency   {

     MetaElement   ME$ = MMUML.MM$.getElement("Usage");

     String   TYPE$ = ME$.getName();
     
}
