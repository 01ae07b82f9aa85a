/*
 * Exposes the EJBContainer meta element from the EJB metamodel and its type name.
 */
package oracle.jdeveloper.ejb.modeler.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.uml.metamodel.MMInternalContainer;

public interface MMEJBContainer extends MMInternalContainer
{
    MetaElement ME$ = MMEJB.MM$.getElement("EJBContainer");
    /**
     * Read from ME$, so it depends on that lookup succeeding.
     */
    String TYPE$ = ME$.getName();
}
