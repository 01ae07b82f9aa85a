/*
 * Handles drops of offline database browser schema object nodes onto a diagram in the same
 * project. interested and processObjects both restrict each node's schema object to TABLE, VIEW,
 * SEQUENCE or SYNONYM. Each accepted object is turned by DBERMaker.makeER into one item to add to
 * the diagram.
 */
package oracle.jdeveloper.dbmodeler.diagram.dropHandler;

import java.util.ArrayList;
import java.util.List;

import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.dropHandler.BaseDropHandler;
import oracle.javatools.db.SchemaObject;
import oracle.jdeveloper.dbmodeler.data.resolve.DBERMaker;
import oracle.jdeveloper.offlinedb.browser.SchemaObjectNode;

public class OfflineDBObjectDropDBHandler
  extends BaseDropHandler
{
  @Override
public boolean requiresSameProject()
  {
    return true;
  }
  
  @Override
public boolean interested(DiagramView view, Object object)
  {
    if ((object instanceof SchemaObjectNode)) {
      SchemaObjectNode schemaObjNode = (SchemaObjectNode)object;
      return interested(schemaObjNode.getSchemaObject());
    }
    return false;
  }
  /**
   * A null schema object is rejected before its type is read, and the type is compared exactly.
   */
  private boolean interested(SchemaObject obj) { if (obj != null) {
      String type = obj.getType();
      return (type.equals("TABLE")) || (type.equals("VIEW")) || 
        (type.equals("SEQUENCE")) || (type.equals("SYNONYM"));
    }
    return false;
  }
  
  @Override
public List processObjects(DiagramView view, Object[] object) throws Exception
  {
    List thingsToAdd = new ArrayList();
    // Elements of other classes, and objects of unsupported types, are skipped without error, so a
    // mixed selection yields only the supported items, in drop order.
    for (int nodeIndex = 0; nodeIndex < object.length; nodeIndex++) {
      if ((object[nodeIndex] instanceof SchemaObjectNode)) {
        SchemaObject obj = ((SchemaObjectNode)object[nodeIndex]).getSchemaObject();
        if (interested(obj)) {
          thingsToAdd.add(DBERMaker.makeER(obj));
        }
      }
    }
    return thingsToAdd;
  }
}
