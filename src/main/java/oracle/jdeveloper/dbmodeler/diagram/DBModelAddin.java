/*
 * Registers the database diagram add-in by passing the model base class the "oxd_otd" key, the
 * registry component, the node class and the app context class.
 */
package oracle.jdeveloper.dbmodeler.diagram;

import oracle.bm.addinUtil.ModelAddin;
import oracle.jdeveloper.dbmodeler.diagram.registry.RDatabaseDiagramComponent;

public class DBModelAddin
  extends ModelAddin
{
  public DBModelAddin()
  { 
    super("oxd_otd", new RDatabaseDiagramComponent(), DBNode.class, DBAppContext.class, false);
  }
}
