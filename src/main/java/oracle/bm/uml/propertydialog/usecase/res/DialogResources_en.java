/*
 * Empty English variant that inherits every entry from DialogResources.
 */
package oracle.bm.uml.propertydialog.usecase.res;

public class DialogResources_en extends DialogResources
{


}
