/*
 * Inherits getContents, so English lookups return the base DialogResources strings unchanged.
 */
package oracle.bm.edit.elementdialog.res;

public class DialogResources_en extends DialogResources {
}
