package oracle.bm.edit.editor;

import java.util.EventObject;

/**
 * Defines a unique event that can be accessed via the {@link EventObject#getSource}
 * method as the {@link ElementEditor}.
 */
public abstract class AEditorEvent
  extends EventObject
{
  public AEditorEvent(ElementEditor editor) {
    super(editor);
  }

  public ElementEditor getEditor() {
    // This cast holds because the constructor only accepts an ElementEditor as source.
    return (ElementEditor) getSource();
  }
}
