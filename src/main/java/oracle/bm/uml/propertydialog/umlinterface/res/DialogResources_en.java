package oracle.bm.uml.propertydialog.umlinterface.res;

/**
 * English interface Resources
 */
public class DialogResources_en extends DialogResources
{


}
