/*
 * Maps the four keys named by the public constants to the editor's texts and an icon location,
 * read as a ListResourceBundle.
 */
package oracle.bm.ucmodel.html.editor.res;

import java.util.ListResourceBundle;

/**
 * Texts of the use-case document editor.
 */
public class UmlEditorResource extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * The icon value is a classpath-style path string, not an icon object.
   */
  static final Object[][] contents =
  {
    { "UmlEditor.text", "Editor" },
    { "UmlEditor.menmonic", "E" },
    { "UmlEditor.icon", "/oracle/bm/ucmodel/html/editor/images/editor.png" },
    { "UsecaseActorNode.name", "Use Case/Actor Node" },
  };

  public static final String UMLEDITOR_TEXT = "UmlEditor.text";
  /**
   * The constant's value keeps the key's spelling, so the key and the constant must change
   * together.
   */
  public static final String UMLEDITOR_MENMONIC = "UmlEditor.menmonic";
  public static final String UMLEDITOR_ICON = "UmlEditor.icon";
  public static final String USECASEACTORNODE_NAME = "UsecaseActorNode.name";
}
