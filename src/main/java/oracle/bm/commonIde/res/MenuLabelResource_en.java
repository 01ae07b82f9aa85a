/*
 * Adds nothing, so the en locale uses the base labels unchanged.
 */
package oracle.bm.commonIde.res;

public class MenuLabelResource_en extends MenuLabelResource {
}
