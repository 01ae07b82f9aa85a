/*
 * English bundle that inherits every base entry and method unchanged.
 */
package oracle.bm.typemodel.res;

public class DialogResource_en
    extends DialogResource
 {
  public DialogResource_en() {
    super();
  }
}
