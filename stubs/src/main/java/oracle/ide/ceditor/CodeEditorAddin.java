// Stand-in for the IDE host's add-in of the source code editor.
package oracle.ide.ceditor;

import oracle.ide.editor.EditorAddin;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.TextNode;

/**
 * Registers the {@link CodeEditor} for text nodes.
 */
public class CodeEditorAddin extends EditorAddin
{
  public CodeEditorAddin()
  {
  }

  public Class getEditorClass()
  {
    return CodeEditor.class;
  }

  public boolean isDefault()
  {
    return true;
  }

  public void initialize()
  {
    EditorManager.getEditorManager().register(this, new Class[] { TextNode.class });
  }
}
