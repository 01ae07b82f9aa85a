/*
 * Project node type for database diagram files, bound to the "oxd_db" diagram type key.
 */
package oracle.jdeveloper.dbmodeler.diagram;

import oracle.bm.commonIde.node.DiagramNode;

public class DBNode
  extends DiagramNode
{
  public DBNode() { super("oxd_db"); }
}
