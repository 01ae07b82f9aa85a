/*
 * Japanese bundle with three entries: the editor menu text, its mnemonic letter and a node display
 * name. The public constants name the same three keys.
 */
package oracle.bm.ucmodel.html.editor.res;

import java.util.ListResourceBundle;

public class UmlEditorResource_ja extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * getContents returns this array itself.
   */
  static final Object[][] contents =
  {
      { "UmlEditor.text", "\u30a8\u30c7\u30a3\u30bf" },
      { "UmlEditor.menmonic", "E" },
      { "UsecaseActorNode.name",
          "\u30e6\u30fc\u30b9\u30b1\u30fc\u30b9/\u30a2\u30af\u30bf\u30fc\u30fb\u30ce\u30fc\u30c9" } };
  public static final String UMLEDITOR_TEXT = "UmlEditor.text";
  public static final String UMLEDITOR_MENMONIC = "UmlEditor.menmonic";
  public static final String USECASEACTORNODE_NAME = "UsecaseActorNode.name";

}
