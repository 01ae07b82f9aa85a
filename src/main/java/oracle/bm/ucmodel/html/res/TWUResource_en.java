/*
 * English bundle that inherits every entry from TWUResource unchanged.
 */
package oracle.bm.ucmodel.html.res;

public class TWUResource_en extends TWUResource
{

  public TWUResource_en()
  {
    super();
  }
}
