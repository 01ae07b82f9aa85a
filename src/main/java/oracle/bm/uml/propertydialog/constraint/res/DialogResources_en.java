package oracle.bm.uml.propertydialog.constraint.res;

/**
 * English (default) localization for Constraint dialog resources.
 */
public class DialogResources_en extends DialogResources
{
}
