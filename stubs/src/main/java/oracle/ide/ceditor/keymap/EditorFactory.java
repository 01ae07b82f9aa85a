// Stand-in for the IDE host's factory of code editor panes.
package oracle.ide.ceditor.keymap;

import oracle.javatools.editor.BasicEditorPane;

/**
 * Makes editor panes that are not tied to a node.
 */
public final class EditorFactory
{
  private EditorFactory()
  {
  }

  /** Returns a new plain text editor pane. */
  public static BasicEditorPane createStandaloneEditorPane()
  {
    return new BasicEditorPane();
  }
}
