/*
 * Supplies the texts of automatic diagram layouts as a list resource bundle: getContents returns
 * the fixed key-value table, and the public constants repeat its keys so callers can look texts up
 * by name.
 */
package oracle.bm.diagrammer.layout.res;

import java.util.ListResourceBundle;

/**
 * Texts of the automatic diagram layouts.
 */
public class layoutResource extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
    { "LayoutError.title", "Diagram Layout" },
    { "LayoutError.text", "The {0} layout could not be performed: {1}" },
    { "SymmetricLayout.text", "Symmetric" },
    { "HierarchicalLayout.text", "Hierarchical" },
    { "GridLayout.text", "Grid" },
  };

  public static final String LAYOUTERROR_TITLE = "LayoutError.title";
  /**
   * The text holds two MessageFormat placeholders, {0} and {1}, which the caller fills.
   */
  public static final String LAYOUTERROR_TEXT = "LayoutError.text";
  public static final String SYMMETRICLAYOUT_TEXT = "SymmetricLayout.text";
  public static final String HIERARCHICALLAYOUT_TEXT = "HierarchicalLayout.text";
  public static final String GRIDLAYOUT_TEXT = "GridLayout.text";
}
