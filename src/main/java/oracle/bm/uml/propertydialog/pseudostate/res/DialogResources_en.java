/*
 * Empty English variant that returns the inherited DialogResources table unchanged.
 */
package oracle.bm.uml.propertydialog.pseudostate.res;

public class DialogResources_en extends DialogResources
{
}
