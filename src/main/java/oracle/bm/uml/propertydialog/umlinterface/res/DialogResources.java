/*
 * Supplies the English texts of the interface dialog's General page and a String constant for each
 * of its seven keys. It has no IS_LEAF, IS_ABSTRACT or IS_ACTIVE mnemonic entries, so those fields
 * get no access key from this bundle.
 */
package oracle.bm.uml.propertydialog.umlinterface.res;

import java.util.ListResourceBundle;

/**
 * Base bundle of the interface dialog.
 */
public class DialogResources extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * The mnemonic letters N, P, V and R are distinct; a field added to this page needs a letter not
   * yet used here.
   */
  static final Object[][] contents =
  {
    { "GeneralPage.pagetitle", "General" },
    { "GeneralPage.hinttext", "An interface defines a set of services that a class can provide. The minimum you must specify for an interface is its namespace and name." },
    { "GeneralPage.helptag", "f1_cmdinterfacegeneralproperties_html" },
    { "GeneralPage.NAME.mnemonic", "N" },
    { "GeneralPage.NAMESPACE_REFERENCE.mnemonic", "P" },
    { "GeneralPage.VISIBILITY.mnemonic", "V" },
    { "GeneralPage.IS_ROOT.mnemonic", "R" },
  };

  public static final String GENERALPAGE_PAGETITLE = "GeneralPage.pagetitle";
  public static final String GENERALPAGE_HINTTEXT = "GeneralPage.hinttext";
  public static final String GENERALPAGE_HELPTAG = "GeneralPage.helptag";
  public static final String GENERALPAGE_NAME_MNEMONIC = "GeneralPage.NAME.mnemonic";
  public static final String GENERALPAGE_NAMESPACE_REFERENCE_MNEMONIC = "GeneralPage.NAMESPACE_REFERENCE.mnemonic";
  public static final String GENERALPAGE_VISIBILITY_MNEMONIC = "GeneralPage.VISIBILITY.mnemonic";
  public static final String GENERALPAGE_IS_ROOT_MNEMONIC = "GeneralPage.IS_ROOT.mnemonic";
}
