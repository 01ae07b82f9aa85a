/*
 * Japanese list bundle that pairs each layout message key with its translated text. getContents
 * hands ResourceBundle the static table, and the public constants spell the same keys so callers
 * need not repeat the literals.
 */
package oracle.bm.diagrammer.layout.res;

import java.util.ListResourceBundle;

public class layoutResource_ja extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents = 
  {
      {"LayoutError.title", "\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0\u306e\u30ec\u30a4\u30a2\u30a6\u30c8"},
      {"LayoutError.text", "{0}\u306e\u30ec\u30a4\u30a2\u30a6\u30c8\u3092\u5b9f\u884c\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f: {1}"},
      {"SymmetricLayout.text", "\u5bfe\u79f0"},  // Symmetric
      {"HierarchicalLayout.text", "\u968e\u5c64"},  // Hierarchical
      {"GridLayout.text","\u30b0\u30ea\u30c3\u30c9"},  // Grid
  };

  public static final String LAYOUTERROR_TITLE = "LayoutError.title";
  public static final String LAYOUTERROR_TEXT = "LayoutError.text";

  public static final String SYMMETRICLAYOUT_TEXT = "SymmetricLayout.text";
  public static final String HIERARCHICALLAYOUT_TEXT = "HierarchicalLayout.text";
  public static final String GRIDLAYOUT_TEXT = "GridLayout.text";
}
