package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaModel;
import oracle.bm.meta.MetaModelManager;

/**
 * This interface provides a common access to metamodel elements
 * 
 */
public interface MMUML {
    /**
     * Every ME$ initializer reads this; a null result makes each of them throw on first use.
     */
    MetaModel MM$ = MetaModelManager.getInstance().getModel("UML");
}
