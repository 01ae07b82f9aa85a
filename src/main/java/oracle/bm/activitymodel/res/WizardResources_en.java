/*
 * English-locale bundle that adds nothing, inheriting every entry from WizardResources.
 */
package oracle.bm.activitymodel.res;

public class WizardResources_en extends WizardResources
{
}
