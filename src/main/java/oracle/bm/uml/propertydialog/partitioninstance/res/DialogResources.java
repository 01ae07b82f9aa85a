/*
 * Supplies the default strings for the partition-instance dialog: page title, hint text, help tag,
 * single-letter mnemonics and deployment-profile selector labels, all held in one key/value table.
 * Callers use the static get, res or format helpers, which share one bundle that getBundle loads
 * lazily. That load lets the standard ResourceBundle lookup pick a locale variant such as
 * DialogResources_ja, and this class answers any key the variant lacks.
 */
package oracle.bm.uml.propertydialog.partitioninstance.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class DialogResources extends ListResourceBundle
{
   /**
    * The locale variants build their tables from these constants, so changing a constant's string
    * changes the key in every table at once.
    */
   public static final String GENERALPAGE_PAGETITLE = "GeneralPage.pagetitle"; //$NON-NLS-1$
   public static final String GENERALPAGE_HINTTEXT = "GeneralPage.hinttext"; //$NON-NLS-1$
   public static final String GENERALPAGE_HELPTAG = "GeneralPage.helptag"; //$NON-NLS-1$

   public static final String GENERALPAGE_NAME_MNEMONIC = "GeneralPage.NAME.mnemonic"; //$NON-NLS-1$
   public static final String GENERALPAGE_CONNECTION_NAME_MNEMONIC = "GeneralPage.CONNECTION_NAME.mnemonic"; //$NON-NLS-1$
   public static final String GENERALPAGE_CONNECTION_NAME_NEWBUTTON_MNEMONIC = "GeneralPage.CONNECTION_NAME.newbutton.mnemonic"; //$NON-NLS-1$
   public static final String GENERALPAGE_AQ_SERVLET_URL_MNEMONIC = "GeneralPage.AQ_SERVLET_URL.mnemonic"; //$NON-NLS-1$
   public static final String GENERALPAGE_DEPLOYMENTPROFILESELECTOR_MNEMONIC = "GeneralPage.DeploymentProfileSelector.mnemonic"; //$NON-NLS-1$
   public static final String GENERALPAGE_DEPLOYMENTPROFILESELECTOR_SELECTPROFILEBUTTON_MNEMONIC = "GeneralPage.DeploymentProfileSelector.selectprofilebutton.mnemonic"; //$NON-NLS-1$

   public static final String DEPLOYMENTPROFILESELECTOR_ADAPTERNAMECOLUMN = "DeploymentProfileSelector.adapternamecolumn"; //$NON-NLS-1$
   public static final String DEPLOYMENTPROFILESELECTOR_SELECTPROFILEBUTTON = "DeploymentProfileSelector.selectprofilebutton"; //$NON-NLS-1$
   public static final String DEPLOYMENTPROFILESELECTOR_FILTERTEXT = "DeploymentProfileSelector.filtertext"; //$NON-NLS-1$
   public static final String DEPLOYMENTPROFILESELECTOR_URLCHOOSERTITLE = "DeploymentProfileSelector.urlchoosertitle"; //$NON-NLS-1$

   /**
    * Null until the first getBundle call, then kept for the life of the class, so the locale in
    * effect at that first call stays fixed afterwards.
    */
   private static ResourceBundle _instance;

   public static final ResourceBundle getBundle()
   {
      // ResourceBundle.getBundle resolves the base name against the default locale; for a Japanese
      // default it returns DialogResources_ja with this class as its parent, and for English it
      // returns DialogResources_en.
      if (_instance == null)
         _instance =
            ResourceBundle.getBundle("oracle.bm.uml.propertydialog.partitioninstance.res.DialogResources"); //$NON-NLS-1$
      return _instance;
   }

   public static String get(String key_)
   {
      // getString throws MissingResourceException when neither the chosen locale bundle nor its
      // parents define the key.
      return getBundle().getString(key_);
   }

   public static String res(String key_)
   {
      return get(key_);
   }

   public static String format(String key_, Object... arguments_)
   {
      // MessageFormat replaces {0}, {1} and so on with the arguments, so a template "Select {0}"
      // with "X" gives "Select X"; single quotes in a template act as escapes.
      String template = get(key_);
      return MessageFormat.format(template, arguments_);
   }

   @Override
   public Object[][] getContents()
   {
      // ListResourceBundle builds its lookup map from this array on first access; each row is a
      // key followed by its value, and a null in either place fails with NullPointerException.
      return contents;
   }

   /**
    * The contents of this resource bundle.
    */
   static final Object[][] contents = { { GENERALPAGE_PAGETITLE, "General" }, //$NON-NLS-1$
         { GENERALPAGE_HINTTEXT,
           "A system instance is a physical implementation of a swimlane. The minimum information needed for an instance is a name, a connection which is unique for the diagram and a deployment profile for each deployment profile selector." },
         { GENERALPAGE_HELPTAG, "f1_amodsysteminstance_html" },
         { GENERALPAGE_NAME_MNEMONIC, "N" }, //$NON-NLS-1$
         { GENERALPAGE_CONNECTION_NAME_MNEMONIC, "C" }, //$NON-NLS-1$
         { GENERALPAGE_CONNECTION_NAME_NEWBUTTON_MNEMONIC, "W" }, //$NON-NLS-1$
         { GENERALPAGE_AQ_SERVLET_URL_MNEMONIC, "U" }, //$NON-NLS-1$
         { GENERALPAGE_DEPLOYMENTPROFILESELECTOR_MNEMONIC, "P" }, //$NON-NLS-1$
         { GENERALPAGE_DEPLOYMENTPROFILESELECTOR_SELECTPROFILEBUTTON_MNEMONIC, "S" }, //$NON-NLS-1$
         { DEPLOYMENTPROFILESELECTOR_ADAPTERNAMECOLUMN, "Adapter" }, //$NON-NLS-1$
         { DEPLOYMENTPROFILESELECTOR_SELECTPROFILEBUTTON, "Select Profile..." }, //$NON-NLS-1$
         { DEPLOYMENTPROFILESELECTOR_FILTERTEXT, "Deployment Profile" }, //$NON-NLS-1$
         { DEPLOYMENTPROFILESELECTOR_URLCHOOSERTITLE, "Select Deployment Profile" }, //$NON-NLS-1$
   };
}
