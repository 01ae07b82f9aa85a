/*
 * Class editor logic that passes element and property changes on to the empty base handlers, so it
 * changes no editor state itself.
 */
package oracle.bm.uml.logic;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.meta.MetaProperty;

public class UMLClassLogic extends BaseClassifierLogic
{
  public void elementChanged(ElementEditor.RestrictedEditor editor)
  {
    super.elementChanged(editor);
  }

  public void propertyChanged(ElementEditor.RestrictedEditor editor, MetaProperty prop)
  {
    super.propertyChanged(editor, prop);
  }
}
