// Stand-in for the IDE host's editor plug-in contract.
package oracle.javatools.editor;

/**
 * A helper that attaches to an editor pane.
 */
public interface EditorPlugin
{
  /** Attaches to the pane. */
  void install(BasicEditorPane pane);

  /** Detaches from the pane. */
  void deinstall(BasicEditorPane pane);
}
