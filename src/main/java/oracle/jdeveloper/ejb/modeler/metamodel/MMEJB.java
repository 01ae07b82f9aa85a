/*
 * Holds the metamodel fetched under "EJB" from the shared MetaModelManager.
 */
package oracle.jdeveloper.ejb.modeler.metamodel;

import oracle.bm.meta.MetaModel;
import oracle.bm.meta.MetaModelManager;

public interface MMEJB 
{
  /**
   * Looked up once, when the interface is first initialized.
   */
  static MetaModel MM$ = MetaModelManager.getInstance().getModel("EJB");
}
