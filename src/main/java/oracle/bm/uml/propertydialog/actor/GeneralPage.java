/*
 * Lays out the actor general page, binding the name, namespace reference and template properties
 * to the dialog's main editor in one call. A vertical filler then goes below them.
 */
package oracle.bm.uml.propertydialog.actor;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMActor;

public class GeneralPage extends Page 
{

  public GeneralPage()
  {
    super();
  }

  protected void init(FieldLayoutBuilder flb)
  {
    ElementEditor ee = getDialog().getMainEditor();

    flb.add(ee, new MetaProperty[]{ MMActor.NAME, MMActor.NAMESPACE_REFERENCE, MMActor.TEMPLATE });

    flb.addVFiller();
  }

}
