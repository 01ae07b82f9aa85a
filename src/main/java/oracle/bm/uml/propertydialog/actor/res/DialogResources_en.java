/*
 * English variant that inherits the base contents table, so its strings are the base ones.
 */
package oracle.bm.uml.propertydialog.actor.res;

public class DialogResources_en extends DialogResources
{

}
