/*
 * Supplies basic diagram shape texts as a list resource bundle, with its keys repeated as public
 * constants.
 */
package oracle.bm.diagrammer.res;

import java.util.ListResourceBundle;

/**
 * Texts of the basic diagram shapes.
 */
public class ShapeResource extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
    { "DataMissing.text", "Data not found. " },
    { "BaseDiagramEdge.name", "{0} - {1}" },
  };

  public static final String DATAMISSING_TEXT = "DataMissing.text";
  /**
   * Its text joins two MessageFormat arguments with a dash.
   */
  public static final String BASEDIAGRAMEDGE_NAME = "BaseDiagramEdge.name";
}
