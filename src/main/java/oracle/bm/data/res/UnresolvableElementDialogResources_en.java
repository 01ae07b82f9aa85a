/*
 * Adds no entries, so the en locale uses every text in UnresolvableElementDialogResources.
 */
package oracle.bm.data.res;

public class UnresolvableElementDialogResources_en extends UnresolvableElementDialogResources {

}
