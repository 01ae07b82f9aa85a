// Stand-in for the IDE host's options of opening an editor.
package oracle.ide.editor;

import oracle.ide.Context;

/**
 * What to open (a context), which editor class, and where: next to another editor.
 */
public class OpenEditorOptions
{
  /** Flag: make the new editor the active one. */
  public static final int FOCUS = 1;
  /** Flag: show the new editor. */
  public static final int VISIBLE = 2;

  private final Context m_context;
  private Class m_editorClass;
  private Editor m_relativeTo;
  private int m_position;
  private int m_flags = FOCUS | VISIBLE;

  public OpenEditorOptions(Context context)
  {
    m_context = context;
  }

  public OpenEditorOptions(Context context, Class editorClass)
  {
    m_context = context;
    m_editorClass = editorClass;
  }

  public Context getContext()
  {
    return m_context;
  }

  public Class getEditorClass()
  {
    return m_editorClass;
  }

  public void setEditorClass(Class editorClass)
  {
    m_editorClass = editorClass;
  }

  /** Places the new editor relative to another one (position as the host's docking sides). */
  public void setPosition(Editor relativeTo, int position)
  {
    m_relativeTo = relativeTo;
    m_position = position;
  }

  public Editor getRelativeEditor()
  {
    return m_relativeTo;
  }

  public int getPosition()
  {
    return m_position;
  }

  public void setFlags(int flags)
  {
    m_flags = flags;
  }

  public int getFlags()
  {
    return m_flags;
  }
}
