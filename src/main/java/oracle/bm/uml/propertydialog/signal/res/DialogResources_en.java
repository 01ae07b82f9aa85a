package oracle.bm.uml.propertydialog.signal.res;

/**
 * Class DialogResources_en
 */
public class DialogResources_en extends DialogResources
{
}
