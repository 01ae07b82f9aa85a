/*
 * Return type field for operations that treats an operation named exactly like its owning
 * classifier as a constructor. For a constructor, the combo box offers only a null entry, the
 * default is empty and saving clears the property. Other operations get the primitive type names
 * plus "void", default to "void" and save normally.
 */
package oracle.bm.uml.field;

import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.field.HistoryReferenceField;
import oracle.bm.meta.MetaReference;
import oracle.bm.uml.metamodel.MMClassifier;
import oracle.bm.uml.metamodel.MMUMLOperation;
import oracle.ide.util.Assert;

public class ReturnTypeReferenceField extends HistoryReferenceField {

  private static final String[] RETURN_COMBOBOX_CONTENTS = {"Boolean", "Integer", "Real", "String", "UnlimitedNatural", "void"};
  /**
   * A single null entry, so a constructor has no type name to pick.
   */
  private static final String[] CONSTRUCTOR_COMBOBOX_CONTENTS = {null};
  
  private static final String RETURN_DEFAULT_VALUE = "void";  
  
  public ReturnTypeReferenceField(ElementEditor editor, MetaReference property) {
      super(editor, property);
  }

  protected void saveName(String name) {
      // Whatever text was entered, a constructor stores null as its return type.
      if (isConstructor()) {
          m_editor.setProperty(m_property, null);		
      } else {
          super.saveName(name);
      }
  }
  protected String[] getComboBoxContents() {
      return isConstructor() ? CONSTRUCTOR_COMBOBOX_CONTENTS : RETURN_COMBOBOX_CONTENTS;
  }
  
  protected String getDefaultValue() {
      return isConstructor() ? "" : RETURN_DEFAULT_VALUE;
  }   
  
  /**
   * True only when the name is non-empty, the classifier reference resolves to an element, and the
   * two names are equal with case counted. Example: operation "Order" in classifier "Order" gives
   * true; "order" gives false. An unresolved classifier is logged and gives false.
   */
  private boolean isConstructor() {
    final String operationName =
        (String)m_editor.getProperty(MMUMLOperation.NAME);
    if (operationName == null || operationName.length() <= 0)
        return false;
    try {
        final DataElement classifierElem =
            m_editor.getCacheUser().getReferencedElement(
                m_editor.getCurrentElement(), MMUMLOperation.CLASSIFIER_REFERENCE);
        if (classifierElem == null)
            return false;
        final String classifierName =
            (String)classifierElem.getProperty(MMClassifier.NAME);
        if (!operationName.equals(classifierName))
            return false;
    } catch (UnresolvedElementException urex) {
        Assert.printStackTrace(urex);
        return false;
    }
    return true;
  } 
}
