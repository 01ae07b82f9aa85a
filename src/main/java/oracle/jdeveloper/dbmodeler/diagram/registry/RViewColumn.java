/*
 * Registers view columns, the select-list entries of a view's query, as data slots on a diagram.
 * Editing a column opens the schema object wizard on the owning view. Removing a column resolves
 * its SelectObject, finds the same entry by name in a copy of the view, deletes it there and
 * commits the copy through the provider. A DBException from that commit is rethrown as a
 * DBModelerException.
 */
package oracle.jdeveloper.dbmodeler.diagram.registry;

import java.awt.Frame;

import oracle.bm.common.CmnAppContext;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.diagrammer.registry.RBaseDataSlot;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.meta.MetaElementFetcher;
import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.View;
import oracle.javatools.db.sql.SQLQueryBuilder;
import oracle.javatools.db.sql.SelectObject;
import oracle.jdeveloper.dbmodeler.data.exception.DBModelerException;
import oracle.jdeveloper.dbmodeler.diagram.redact.ViewColumnSignatureRedactor;
import oracle.jdeveloper.dbmodeler.util.DBUtil;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;
import oracle.jdeveloper.offlinedb.wizard.SchemaObjectWizard;

/**
 *   This class represents the registry entry for the global 
 *   view column, which forms the botttom of the (model,diagram)
 *   element hierarchy
 */
public class RViewColumn extends RBaseDataSlot
  {

  public boolean isEditable(DiagramElement theElem)
    {
    // Every view column element is editable.
    return true;  
    }

  public void editContents(Frame theFrame, DiagramElement elem) throws Exception
    {
    CmnAppContext app    = (CmnAppContext) elem.getDiagram().getApplicationContext();
    // The wizard requires an OfflineDBObjectProvider, so this cast throws if the project's
    // provider is of another kind.
    OfflineDBObjectProvider pr = (OfflineDBObjectProvider) DBUtil.getProvider(app.getProject());
    SelectObject so = (SelectObject)elem.getPrimaryElement().
                                 getElementReferenced(app,
                                                      app.getUnresolvedElementManager());
    View view               = DBUtil.getView(so);
    
    // The wizard gets the owning view together with the select entry.
    SchemaObjectWizard.editObject(pr, view, so);
    }

  public Redactor getRedactor(DiagramView dv, String propName, String propValue)
    {
    // One redactor type serves every property; the meta element is looked up from propName.
    return new ViewColumnSignatureRedactor(
                  (CmnAppContext)dv.getDoc().getApplicationContext(), dv,
                  MetaElementFetcher.fetchMetaElement(propName));
    }
  
  public boolean isRemovableFromContext(ShapeSet selectedShapes, 
                                        DiagramElement elementToRemove,
                                        boolean removeFromModel)
    {
    // Allowed only when removal from the model is asked for; the selection is not consulted.
    return removeFromModel;
    }    
          
  public void removeElement(DiagramElement theElem, 
                            boolean isRemoveTotal) throws Exception
    {
    // Delegates with removeInternal set to false.
    removeElement(theElem, isRemoveTotal, false);
    }

  public void removeElement(DiagramElement theElem, 
                            boolean isRemoveTotal,
                            boolean removeInternal) throws Exception
    {
    CmnAppContext app = (CmnAppContext)theElem.getDiagram().getApplicationContext();
    DBObjectProvider         prv = DBUtil.getProvider(app.getProject());
    SelectObject theSo = (SelectObject)theElem.getPrimaryElement().
                                 getElementReferenced(app,
                                                      app.getUnresolvedElementManager());
    View theView                = DBUtil.getView(theSo);

    View           theViewCopy     = (View)(DBUtil.getCopy(theView));    
    
    SQLQueryBuilder       builder         = DBUtil.getSQLQueryBuilder(prv, theViewCopy);
    
    // The builder works on the copied view, so the entry is looked up again by name before it is
    // removed.
    SelectObject theSoCopy = builder.getSelectObject(theSo.getName());
    builder.removeSelectObject(theSoCopy);  
    
    try
      {
      prv.updateObject(theView, theViewCopy);
      }
    catch(DBException dbe)
      {
      // Only DBException is wrapped; other exceptions pass through as thrown.
      throw new DBModelerException(dbe);
      }
    }
  
  }
