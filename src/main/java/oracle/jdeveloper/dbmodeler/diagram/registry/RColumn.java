/*
 * Diagram registry behaviour for table columns shown as data slots. Inline edits go to a column
 * signature redactor, and full edits open the schema object wizard on the owning table.
 * isRemovableFromContext consults a column verifier, while removeElement does not. Removal
 * resolves the column, copies its table, drops the column from the copy and hands both versions to
 * the provider.
 */
package oracle.jdeveloper.dbmodeler.diagram.registry;

import java.awt.Frame;

import oracle.bm.common.CmnAppContext;
import oracle.bm.data.ElementReference;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.diagrammer.registry.RBaseDataSlot;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.ide.util.Assert;
import oracle.javatools.db.Column;
import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.Table;
import oracle.jdeveloper.dbmodeler.data.exception.DBModelerException;
import oracle.jdeveloper.dbmodeler.diagram.redact.ColumnSignatureRedactor;
import oracle.jdeveloper.dbmodeler.util.DBUtil;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;
import oracle.jdeveloper.offlinedb.wizard.SchemaObjectWizard;
import oracle.jdeveloper.offlinedb.wizard.verifier.OfflineColumnInfoVerifier;

public
class RColumn extends RBaseDataSlot
{

     public 
     Redactor getRedactor(DiagramView view,
                          String type,
                          String property)
     {
          // Every type and property gets the same redactor kind, built on the application context
          // of the view's document.
          return new ColumnSignatureRedactor(
              (CmnAppContext)view.getDoc().getApplicationContext(), view);
     }

     public boolean isEditable(DiagramElement element)
     {
          return true;

     }

     public void editContents(
                            Frame modalContext, DiagramElement element)
          throws Exception
     {
          CmnAppContext app = (CmnAppContext) element.getDiagram().getApplicationContext();


          // The cast ties editing to an offline project provider, which the wizard call below
          // takes as its first argument.
          OfflineDBObjectProvider offline = (OfflineDBObjectProvider)DBUtil.getProvider(app.getProject());

          Column theColumn = (Column) element.getPrimaryElement().getElementReferenced(app,app.getUnresolvedElementManager());
          // The wizard is opened on the owning table together with the column, so the column is
          // edited in the context of its relation.
          Table theTable   = (Table) theColumn.getRelation();


          SchemaObjectWizard.editObject(offline, theTable, theColumn);
     }

     public boolean isRemovableFromContext(ShapeSet shapes, 
                                           DiagramElement element,
                                           boolean destroy)
     {
          //This determines whether the column may be removed.

          boolean ret = false;

          // Only true removal is vetted; when destroy is false, the column is reported as not
          // removable.
          if(destroy)
          {
               ElementReference erCol = ((DataSlot)element).getPrimaryElement();

               CmnAppContext app = (CmnAppContext) element.getDiagram().getApplicationContext();

               try
               {
                    Column col = (Column) erCol.getElementReferenced(app, app.getUnresolvedElementManager());

                    OfflineColumnInfoVerifier ver  =new OfflineColumnInfoVerifier();

                    ret = ver.canRemoveColumn(col);                       
               }
               catch(UnresolvedElementException ure)
               {
                    // An unresolvable reference is logged and leaves ret false, so the column is
                    // reported as not removable.
                    Assert.printStackTrace(ure);
               }
          }

          return ret;

     }

     public void removeElement(DiagramElement element,
                               boolean        removeTotal) throws Exception
     {

          removeElement(element,removeTotal,false);
     }

     public void removeElement(DiagramElement element,
                               boolean        removeTotal,
                               boolean        removeInternal) throws Exception
     {
          //This does the actual removal.

          CmnAppContext app = (CmnAppContext) element.getDiagram().getApplicationContext();


          DBObjectProvider prv = DBUtil.getProvider(app.getProject());

          Column theColumn = (Column) element.getPrimaryElement().getElementReferenced(app,app.getUnresolvedElementManager());
          Table theTable   = (Table) theColumn.getRelation();

          // The provider's update takes the stored table and a changed version, so the change is
          // made on a copy while the original is passed as the base.
          Table theTableCopy = (Table)DBUtil.getCopy(theTable);

          // The resolved column belongs to the original table, so its counterpart in the copy is
          // found by name before being removed.
          Column theColumnCopy = theTableCopy.getColumn(theColumn.getName());


          // remove the matching column from the table copy
          theTableCopy.removeColumn(theColumnCopy);
          try
          {
               prv.updateObject(theTable,theTableCopy);
          }
          catch (DBException dbe)
          {
               // Provider failures are rethrown as modeler exceptions; removeTotal and
               // removeInternal do not change which steps run.
               throw new DBModelerException(dbe);
          }
     }
}
