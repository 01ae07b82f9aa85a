package oracle.bm.uml.propertydialog.umlclass.res;

/**
 * English class Resources
 */
public class DialogResources_en extends DialogResources
{


}
