/*
 * English-locale variant that inherits every entry unchanged from the base table.
 */
package oracle.bm.uml.propertydialog.activity.res;

public class DialogResources_en extends DialogResources {
}
