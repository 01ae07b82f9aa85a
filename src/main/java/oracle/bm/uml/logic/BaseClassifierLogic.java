/*
 * Gives IEditorLogic empty element-change and property-change handlers, so classifier logic
 * subclasses override only the callbacks they need.
 */
package oracle.bm.uml.logic;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.editor.IEditorLogic;
import oracle.bm.meta.MetaProperty;

abstract public class BaseClassifierLogic implements IEditorLogic
{
  public void elementChanged(ElementEditor.RestrictedEditor editor)
  {
  }

  public void propertyChanged(ElementEditor.RestrictedEditor editor, MetaProperty prop)
  {
  }
}
