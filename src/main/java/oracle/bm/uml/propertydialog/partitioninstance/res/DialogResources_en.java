/*
 * Empty English variant that serves the inherited DialogResources strings unchanged.
 */
package oracle.bm.uml.propertydialog.partitioninstance.res;

public class DialogResources_en extends DialogResources
{
}
