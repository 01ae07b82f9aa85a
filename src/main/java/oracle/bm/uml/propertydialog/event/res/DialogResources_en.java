/*
 * English bundle that inherits every base entry unchanged.
 */
package oracle.bm.uml.propertydialog.event.res;

public class DialogResources_en extends DialogResources {
}
