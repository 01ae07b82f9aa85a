/*
 * Diagram registry behaviour for table constraints shown as data slots. Inline edits use a
 * constraint signature redactor, and full edits open the schema object wizard on the owning table.
 * Removability is judged by a constraints verifier set up with the provider and the owning
 * relation. Removal edits a copy of the table, which the provider then applies over the original.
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
import oracle.javatools.db.Constraint;
import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.Table;
import oracle.jdeveloper.dbmodeler.data.exception.DBModelerException;
import oracle.jdeveloper.dbmodeler.diagram.redact.ConstraintSignatureRedactor;
import oracle.jdeveloper.dbmodeler.util.DBUtil;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;
import oracle.jdeveloper.offlinedb.wizard.SchemaObjectWizard;
import oracle.jdeveloper.offlinedb.wizard.verifier.OfflineConstraintsInfoVerifier;

public
class RConstraint extends RBaseDataSlot
{
     public
     boolean isEditable(DiagramElement element)
     {
          return true;
      }

     public
     void editContents(Frame modalContext, DiagramElement element)
          throws Exception
     {
          CmnAppContext app =
               (CmnAppContext)element.getDiagram().getApplicationContext();

          OfflineDBObjectProvider offline =
               (OfflineDBObjectProvider)DBUtil.getProvider(app.getProject());

          Constraint theConstraint =
               (Constraint)element.getPrimaryElement().getElementReferenced(
                app, app.getUnresolvedElementManager());

          // The owning relation is cast to Table, so constraints edited here are expected to
          // belong to tables.
          Table theTable = (Table)theConstraint.getRelation();

          SchemaObjectWizard.editObject(offline, theTable, theConstraint);
     }

     public
     Redactor getRedactor(DiagramView view, String type, String property)
     {
          // Every type and property gets the same redactor, built on the application context of
          // the view's document.
          return
             new ConstraintSignatureRedactor(
                  (CmnAppContext)view.getDoc().getApplicationContext(), view);
     }

     public
     boolean isRemovableFromContext(ShapeSet shapes,
                                    DiagramElement element, boolean destroy)
     {
          // determines whether the constraint may be removed
          boolean ret = false;

          // Removal is only checked when destroying; otherwise false is returned.
          if(destroy)
          {
               ElementReference erCon = ((DataSlot)element).getPrimaryElement();
               CmnAppContext app =
                 (CmnAppContext)element.getDiagram().getApplicationContext();

               try
               {
                    Constraint con = (Constraint)erCon.getElementReferenced(
                     app, app.getUnresolvedElementManager());

                    OfflineConstraintsInfoVerifier ver =
                      new OfflineConstraintsInfoVerifier();

                    DBObjectProvider prv = DBUtil.getProvider(app.getProject());

                    // The verifier is given the provider and the owning relation before it is
                    // asked to judge; the third argument is passed as null.
                    ver.initializeVerifier(prv, con.getRelation(), null);

                    ret = ver.canRemoveConstraint(con);

               } catch (UnresolvedElementException ure)
               {
                    // An unresolved reference is logged, and the constraint is then reported as
                    // not removable.
                    Assert.printStackTrace(ure);
               }
          }

          return ret;
     }

     public void removeElement(DiagramElement element,
                               boolean        removeTotal) throws Exception
     {
          // Delegates with removeInternal set to false; the three-argument form runs the same
          // steps whatever the flags are.
          removeElement(element, removeTotal, false);
     }

     public
     void removeElement(DiagramElement element,
                        boolean        removeTotal,
                        boolean        removeInternal) throws Exception
     {
          CmnAppContext app =
            (CmnAppContext)element.getDiagram().getApplicationContext();


          DBObjectProvider prv = DBUtil.getProvider(app.getProject());

          Constraint theConstraint =
            (Constraint)element.getPrimaryElement().getElementReferenced(
              app, app.getUnresolvedElementManager());
          Table theTable = (Table)theConstraint.getRelation();

          Table theTableCopy = (Table)DBUtil.getCopy(theTable);

          // The resolved constraint belongs to the original table, so its counterpart in the copy
          // is found by name, and only the copy is changed.
          Constraint theConstraintCopy =
            theTableCopy.getConstraint(theConstraint.getName());

          theTableCopy.removeConstraint(theConstraintCopy);
          try
          {
               // The provider receives the original table as base and the edited copy as the
               // update; a DBException is wrapped in a DBModelerException.
               prv.updateObject(theTable,theTableCopy);
          }
          catch (DBException dbe)
          {
               throw new DBModelerException(dbe);
          }
    }
}
