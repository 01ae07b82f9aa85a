/*
 * Exposes the metamodel named Java as one shared constant, which each sibling metaelement
 * interface queries by element name.
 */
package oracle.bm.umljava.metamodel;

import oracle.bm.meta.MetaModel;
import oracle.bm.meta.MetaModelManager;

public interface MMJava {
  
  public MetaModel MM$ = MetaModelManager.getInstance()
                                         .getModel("Java");
}
