/*
 * Association property dialog that shows a general page and then an ends page. Creating a new
 * association also creates its two end elements in the cache.
 */
package oracle.bm.uml.propertydialog.association;

import oracle.bm.data.DataElement;
import oracle.bm.edit.elementdialog.ElementDialog;
import oracle.bm.uml.metamodel.MMAssociationEnd;

public class AssociationDialog extends ElementDialog 
{

  /**
   * Creates the association together with its two ends.
   */
  protected DataElement createMainElement()
  {
    DataElement de = super.createMainElement();
    for (int i = 0; i < 2; i++)
    {
      DataElement end = getCache().createDataElement(MMAssociationEnd.ME$);
      // Each end points at the new association's id, and that reference is what the ends page uses
      // to list the ends.
      end.setProperty(MMAssociationEnd.ASSOCIATION_REFERENCE, de.getId());
      end.setProperty(MMAssociationEnd.SEQUENCE, new Integer(i * 10));
      end.setProperty(MMAssociationEnd.NAME, "");
    }
    return de;
  }

  protected void addPages() 
 {
    addPage(new GeneralPage());
    addPage(new EndsPage());
 }
}
