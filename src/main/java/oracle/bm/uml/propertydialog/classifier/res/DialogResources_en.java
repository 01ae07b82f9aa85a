/*
 * English locale bundle that inherits the base table unchanged, adding no entries.
 */
package oracle.bm.uml.propertydialog.classifier.res;

public class DialogResources_en extends DialogResources {
    public DialogResources_en() {
        super();
    }
}
