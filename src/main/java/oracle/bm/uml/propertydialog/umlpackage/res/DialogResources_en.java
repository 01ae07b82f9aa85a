package oracle.bm.uml.propertydialog.umlpackage.res;

/**
 * English package Resources
 */
public class DialogResources_en extends DialogResources
{
}
