/*
 * Builds the general page of the pseudostate dialog, with editable fields for the element's name
 * and type.
 */
package oracle.bm.uml.propertydialog.pseudostate;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMPseudostate;

/**
 * <code>GeneralPage</code> is the editor page of
 * <code>MMPseudostate</code> for use in the
 * <code>PseudostateDialog</code>.
 */
public class GeneralPage extends Page
{
   @Override
   protected void init(
      FieldLayoutBuilder flb_)
   {
      // The dialog's main editor holds the element whose properties these fields edit.
      ElementEditor editor = getDialog().getMainEditor();

      // Fields are added in array order, name and then type, and a vertical filler follows them.
      flb_.add(editor, new MetaProperty[]{MMPseudostate.NAME,
                                          MMPseudostate.TYPE});
      flb_.addVFiller();
   }
}
