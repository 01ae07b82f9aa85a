/*
 * Japanese variant of the partition-instance dialog strings, which ResourceBundle.getBundle finds
 * under the DialogResources base name when the locale's language is Japanese. Its table is keyed
 * by the DialogResources constants, so its keys match the base table exactly, and its values are
 * written as Unicode escapes. The help tag key is absent here, so a lookup of it falls through to
 * the parent DialogResources bundle. Because it extends ListResourceBundle rather than
 * DialogResources, it has no static helpers, and callers reach it through DialogResources.get.
 */
package oracle.bm.uml.propertydialog.partitioninstance.res;

import java.util.ListResourceBundle;

/**
 * It inherits nothing from DialogResources, so its fallback for missing keys comes only from the
 * parent chain that ResourceBundle.getBundle sets up.
 */
public class DialogResources_ja extends ListResourceBundle
{
   public static final String GENERALPAGE_PAGETITLE = "GeneralPage.pagetitle"; //$NON-NLS-1$
   public static final String GENERALPAGE_HINTTEXT = "GeneralPage.hinttext"; //$NON-NLS-1$

   /**
    * The mnemonic values are the same letters as in the base table: N, C, W, U, P and S.
    */
   public static final String GENERALPAGE_NAME_MNEMONIC = "GeneralPage.NAME.mnemonic"; //$NON-NLS-1$
   public static final String GENERALPAGE_CONNECTION_NAME_MNEMONIC = "GeneralPage.CONNECTION_NAME.mnemonic"; //$NON-NLS-1$
   public static final String GENERALPAGE_CONNECTION_NAME_NEWBUTTON_MNEMONIC = "GeneralPage.CONNECTION_NAME.newbutton.mnemonic"; //$NON-NLS-1$
   public static final String GENERALPAGE_AQ_SERVLET_URL_MNEMONIC = "GeneralPage.AQ_SERVLET_URL.mnemonic"; //$NON-NLS-1$
   public static final String GENERALPAGE_DEPLOYMENTPROFILESELECTOR_MNEMONIC = "GeneralPage.DeploymentProfileSelector.mnemonic"; //$NON-NLS-1$
   public static final String GENERALPAGE_DEPLOYMENTPROFILESELECTOR_SELECTPROFILEBUTTON_MNEMONIC = "GeneralPage.DeploymentProfileSelector.selectprofilebutton.mnemonic"; //$NON-NLS-1$

   /**
    * The adapter column, select-profile button, filter text and chooser title have translated
    * values, unlike the mnemonics.
    */
   public static final String DEPLOYMENTPROFILESELECTOR_ADAPTERNAMECOLUMN = "DeploymentProfileSelector.adapternamecolumn"; //$NON-NLS-1$
   public static final String DEPLOYMENTPROFILESELECTOR_SELECTPROFILEBUTTON = "DeploymentProfileSelector.selectprofilebutton"; //$NON-NLS-1$
   public static final String DEPLOYMENTPROFILESELECTOR_FILTERTEXT = "DeploymentProfileSelector.filtertext"; //$NON-NLS-1$
   public static final String DEPLOYMENTPROFILESELECTOR_URLCHOOSERTITLE = "DeploymentProfileSelector.urlchoosertitle"; //$NON-NLS-1$

   /**
    * The contents of this resource bundle.
    */
   static final Object[][] contents = { { DialogResources.GENERALPAGE_PAGETITLE, "\u4e00\u822c" }, //$NON-NLS-1$
         { DialogResources.GENERALPAGE_HINTTEXT,
           "\u30b7\u30b9\u30c6\u30e0\u30fb\u30a4\u30f3\u30b9\u30bf\u30f3\u30b9\u306f\u3001\u30b9\u30a4\u30e0\u30ec\u30fc\u30f3\u306e\u7269\u7406\u7684\u306a\u5b9f\u88c5\u3067\u3059\u3002\u6700\u5c0f\u5fc5\u9808\u6307\u5b9a\u9805\u76ee\u306f\u540d\u524d\u3001\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0\u3067\u4e00\u610f\u306e\u63a5\u7d9a\u3001\u5404\u30c7\u30d7\u30ed\u30a4\u30e1\u30f3\u30c8\u30fb\u30d7\u30ed\u30d5\u30a1\u30a4\u30eb\u30fb\u30bb\u30ec\u30af\u30bf\u3054\u3068\u306b\u30c7\u30d7\u30ed\u30a4\u30e1\u30f3\u30c8\u30fb\u30d7\u30ed\u30d5\u30a1\u30a4\u30eb\u3067\u3059\u3002" },
         { DialogResources.GENERALPAGE_NAME_MNEMONIC, "N" }, //$NON-NLS-1$
         { DialogResources.GENERALPAGE_CONNECTION_NAME_MNEMONIC, "C" }, //$NON-NLS-1$
         { DialogResources.GENERALPAGE_CONNECTION_NAME_NEWBUTTON_MNEMONIC, "W" }, //$NON-NLS-1$
         { DialogResources.GENERALPAGE_AQ_SERVLET_URL_MNEMONIC, "U" }, //$NON-NLS-1$
         { DialogResources.GENERALPAGE_DEPLOYMENTPROFILESELECTOR_MNEMONIC, "P" }, //$NON-NLS-1$
         { DialogResources.GENERALPAGE_DEPLOYMENTPROFILESELECTOR_SELECTPROFILEBUTTON_MNEMONIC, "S" }, //$NON-NLS-1$
         { DialogResources.DEPLOYMENTPROFILESELECTOR_ADAPTERNAMECOLUMN, "\u30a2\u30c0\u30d7\u30bf" }, //$NON-NLS-1$
         { DialogResources.DEPLOYMENTPROFILESELECTOR_SELECTPROFILEBUTTON, "\u30d7\u30ed\u30d5\u30a1\u30a4\u30eb\u306e\u9078\u629e..." }, //$NON-NLS-1$
         { DialogResources.DEPLOYMENTPROFILESELECTOR_FILTERTEXT, "\u30c7\u30d7\u30ed\u30a4\u30e1\u30f3\u30c8\u30fb\u30d7\u30ed\u30d5\u30a1\u30a4\u30eb" }, //$NON-NLS-1$
         { DialogResources.DEPLOYMENTPROFILESELECTOR_URLCHOOSERTITLE, "\u30c7\u30d7\u30ed\u30a4\u30e1\u30f3\u30c8\u30fb\u30d7\u30ed\u30d5\u30a1\u30a4\u30eb\u306e\u9078\u629e" } //$NON-NLS-1$
   };

   /**
    * Returns the static table without copying it; ListResourceBundle builds its lookup from it on
    * first use, so each row must hold a non-null key and value.
    */
   @Override
   public Object[][] getContents()
   {
      return contents;
   }
}
