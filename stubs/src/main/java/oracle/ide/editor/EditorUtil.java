// Stand-in for the IDE host's editor helpers.
package oracle.ide.editor;

import java.net.URL;

import oracle.ide.Context;
import oracle.ide.model.Element;
import oracle.ide.model.Node;

/**
 * Opens default editors.
 */
public final class EditorUtil
{
  private EditorUtil()
  {
  }

  public static Editor openDefaultEditorInFrame(URL url)
  {
    return EditorManager.getEditorManager().openDefaultEditorInFrame(url);
  }

  public static Editor openDefaultEditorInFrame(Node node)
  {
    return EditorManager.getEditorManager().openDefaultEditorInFrame(Context.newIdeContext(node));
  }

  /** Opens the element's node; an element that is not a node is selected in a context of no node. */
  public static Editor openDefaultEditorInFrame(Element element)
  {
    if (element instanceof Node)
    {
      return openDefaultEditorInFrame((Node) element);
    }
    Context c = Context.newIdeContext();
    c.setSelection(new Element[] { element });
    return EditorManager.getEditorManager().openDefaultEditorInFrame(c);
  }
}
