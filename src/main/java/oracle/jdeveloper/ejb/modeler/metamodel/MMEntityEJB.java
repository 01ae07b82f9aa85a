/*
 * Exposes the EntityEJB meta element from the EJB metamodel and its type name.
 */
package oracle.jdeveloper.ejb.modeler.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.uml.metamodel.MMClassifier;

public interface MMEntityEJB extends MMClassifier
{
    MetaElement ME$ = MMEJB.MM$.getElement("EntityEJB");
    /**
     * Read from ME$ when the interface initializes.
     */
    String TYPE$ = ME$.getName();
}
