package oracle.bm.uml.propertydialog.classifierinstate.res;

/**
 * English (default) localization for ClassifierInState dialog resources.
 */
public class DialogResources_en extends DialogResources
{
}
