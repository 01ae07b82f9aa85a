/*
 * Empty English-locale bundle; it inherits the contents table unchanged.
 */
package oracle.bm.uml.propertydialog.partition.res;

public class DialogResources_en extends oracle.bm.uml.propertydialog.partition.res.DialogResources
{
}
