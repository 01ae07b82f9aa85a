/*
 * English locale bundle that serves the base table unchanged through inheritance.
 */
package oracle.bm.uml.propertydialog.objectflowstate.res;

public class DialogResources_en extends oracle.bm.uml.propertydialog.objectflowstate.res.DialogResources {
    
}
