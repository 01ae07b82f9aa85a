package oracle.bm.common.res;

/*
 * Locale Resources for Shapes
 */
public class ShapeResource_en extends ShapeResource
{
  /**
   * Adds no entries of its own; lookups return what ShapeResource supplies.
   */
  public ShapeResource_en()
  {
  }

}
