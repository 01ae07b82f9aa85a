/*
 * Holds the "Database" metamodel, fetched once from the shared manager when the interface is first
 * initialized.
 */
package oracle.jdeveloper.dbmodeler.metamodel;

import oracle.bm.meta.MetaModel;
import oracle.bm.meta.MetaModelManager;

public interface MMDatabase
{
  MetaModel MM$ = MetaModelManager.getInstance().getModel("Database");
}
