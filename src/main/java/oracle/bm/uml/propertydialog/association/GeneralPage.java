/*
 * Lays out the association general page with a name row and a namespace reference row, both bound
 * to the main editor. A row of the leaf, abstract and root flags follows, with a gap before root.
 * Horizontal and vertical fillers then take up spare width and height.
 */
package oracle.bm.uml.propertydialog.association;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.uml.metamodel.MMAssociation;

public class GeneralPage extends Page 
{

  public GeneralPage()
  {
    super();
  }

  protected void init(FieldLayoutBuilder flb)
  {
    ElementEditor ee = getDialog().getMainEditor();
    flb.add(ee, MMAssociation.NAME, 4);
    flb.nl();
    flb.add(ee, MMAssociation.NAMESPACE_REFERENCE, 4);
    flb.nl();
    flb.add(ee, MMAssociation.IS_LEAF);
    flb.add(ee, MMAssociation.IS_ABSTRACT);
    flb.addHGap();
    flb.add(ee, MMAssociation.IS_ROOT);
    flb.addHFiller();
    flb.nl();
    flb.addVFiller();
  }

}
