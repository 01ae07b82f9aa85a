/*
 * Supplies the English texts of the signal dialog's General page as key/value pairs, with one
 * String constant per key so callers can name a key without retyping its literal. Each constant
 * must stay equal to its key in contents, or a lookup through it finds nothing and getString
 * throws MissingResourceException.
 */
package oracle.bm.uml.propertydialog.signal.res;

import java.util.ListResourceBundle;

/**
 * Base bundle of the signal dialog.
 */
public class DialogResources extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * The mnemonic letters N, P, V, L, B and R all differ, so no two fields on the page share an
   * access key; a new field needs a letter not yet used here.
   */
  static final Object[][] contents =
  {
    { "GeneralPage.pagetitle", "General" },
    { "GeneralPage.hinttext", "A signal specifies an asynchronous communication between instances. The minimum you must specify for a signal is its name." },
    { "GeneralPage.helptag", "f1_cmdsignalgeneralproperties_html" },
    { "GeneralPage.NAME.mnemonic", "N" },
    { "GeneralPage.NAMESPACE_REFERENCE.mnemonic", "P" },
    { "GeneralPage.VISIBILITY.mnemonic", "V" },
    { "GeneralPage.IS_LEAF.mnemonic", "L" },
    { "GeneralPage.IS_ABSTRACT.mnemonic", "B" },
    { "GeneralPage.IS_ROOT.mnemonic", "R" },
  };

  public static final String GENERALPAGE_PAGETITLE = "GeneralPage.pagetitle";
  public static final String GENERALPAGE_HINTTEXT = "GeneralPage.hinttext";
  public static final String GENERALPAGE_HELPTAG = "GeneralPage.helptag";
  public static final String GENERALPAGE_NAME_MNEMONIC = "GeneralPage.NAME.mnemonic";
  public static final String GENERALPAGE_NAMESPACE_REFERENCE_MNEMONIC = "GeneralPage.NAMESPACE_REFERENCE.mnemonic";
  public static final String GENERALPAGE_VISIBILITY_MNEMONIC = "GeneralPage.VISIBILITY.mnemonic";
  public static final String GENERALPAGE_IS_LEAF_MNEMONIC = "GeneralPage.IS_LEAF.mnemonic";
  public static final String GENERALPAGE_IS_ABSTRACT_MNEMONIC = "GeneralPage.IS_ABSTRACT.mnemonic";
  public static final String GENERALPAGE_IS_ROOT_MNEMONIC = "GeneralPage.IS_ROOT.mnemonic";
}
