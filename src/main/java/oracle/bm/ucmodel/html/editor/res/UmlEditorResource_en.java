/*
 * English bundle that inherits every entry from UmlEditorResource unchanged.
 */
package oracle.bm.ucmodel.html.editor.res;

public class UmlEditorResource_en extends UmlEditorResource
{

  public UmlEditorResource_en()
  {
    super();
  }
}
