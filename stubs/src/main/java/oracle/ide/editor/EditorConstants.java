// Stand-in for the IDE host's editor command ids.
package oracle.ide.editor;

/**
 * Command ids of the editor framework.
 */
public final class EditorConstants
{
  /** The command that opens the selected node in its default editor. */
  public static final int OPEN_EDITOR_CMD_ID = 57;

  private EditorConstants()
  {
  }
}
