/*
 * Gives the history reference field a fixed list of primitive type names for the classifier type
 * combo box, with "String" as the default value.
 */
package oracle.bm.uml.field;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.field.HistoryReferenceField;
import oracle.bm.meta.MetaReference;

public class ClassifierTypeReferenceField  extends HistoryReferenceField {

  private static final String[] COMBOBOX_CONTENTS = {"Boolean", "Integer", "Real", "String", "UnlimitedNatural"};
  private static final String DEFAULT_VALUE = "String";
  
  public ClassifierTypeReferenceField(ElementEditor editor, MetaReference property) {
      super(editor, property);
  }

  protected String[] getComboBoxContents() {
      return COMBOBOX_CONTENTS;
  }
  
  protected String getDefaultValue() {
      return DEFAULT_VALUE;
  }
      
}
