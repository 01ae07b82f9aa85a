/*
 * Lays out the partition dialog's general page: the name and namespace reference fields of the
 * element under edit, followed by a vertical filler.
 */
package oracle.bm.uml.propertydialog.partition;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMPartition;

public class GeneralPage extends Page
{

  public GeneralPage()
  {
    
  }

  protected void init(FieldLayoutBuilder flb)
  {
    ElementEditor ee = getDialog().getMainEditor();
    flb.add(ee, new MetaProperty[] { 
        MMPartition.NAME, MMPartition.NAMESPACE_REFERENCE });
    
    flb.addVFiller();
  }
}
