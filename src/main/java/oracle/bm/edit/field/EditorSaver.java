package oracle.bm.edit.field;

import oracle.bm.edit.control.Saver;
import oracle.bm.edit.editor.ElementEditor;

/**
 * The editor saver can save an element editor.
 */
public class EditorSaver implements Saver
{
  private ElementEditor m_editor;

  /**
   * Create the editor saver.
   *
   * @param editor The non-null editor.
   */
  public EditorSaver(ElementEditor editor)
  {
    if (editor == null)
      throw new IllegalArgumentException("Missing editor");

    m_editor = editor;
  }

  /**
   * Save the editor.
   */
  public void save()
  {
    m_editor.save();
  }

  /**
   * The equals test.
   *
   * @param o The other object.
   */
  public boolean equals(Object o)
  {
    // Equality is identity of the wrapped editor, consistent with hashCode. Two savers for the
    // same editor are therefore equal.
    return o instanceof EditorSaver
      && ((EditorSaver)o).m_editor == m_editor;
  }

  /**
   * Return the hash code which is that of the editor.
   *
   * @return The editor hash code.
   */
  public int hashCode()
  {
    return m_editor.hashCode();
  }
}
