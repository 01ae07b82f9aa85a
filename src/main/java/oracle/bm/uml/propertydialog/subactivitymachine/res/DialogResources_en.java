package oracle.bm.uml.propertydialog.subactivitymachine.res;

/**
 * Class DialogResources_en
 */
public class DialogResources_en extends DialogResources
{
}
