/*
 * Supplies the localized strings for an event's property dialog pages: page titles, hint texts,
 * help tags and one-letter mnemonics, each stored under a dotted key that the constants at the
 * bottom repeat. getBundle loads the bundle once through ResourceBundle.getBundle with this
 * class's own base name, so the standard locale lookup can return a subclass such as the Japanese
 * one. get, res and format all read through that cached bundle. Because
 * ResourceBundle.getBundle(String) uses the default locale, the locale in effect on the first call
 * decides the strings for every later call.
 */
package oracle.bm.uml.propertydialog.event.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class DialogResources extends ListResourceBundle {
  /**
   * Cached bundle, null until the first getBundle call and never reset afterwards.
   */
  private static ResourceBundle instance;
  
  /**
   * Loads the bundle on the first call and returns the same object on every later call.
   */
  public static final ResourceBundle getBundle() {
    if (instance == null)
      instance = ResourceBundle.getBundle("oracle.bm.uml.propertydialog.event.res.DialogResources"); 
    return instance;
  }
  
  /**
   * ResourceBundle.getString searches this bundle and then its parents, and throws
   * MissingResourceException when no bundle in the chain has the key.
   */
  public static String get(String key) {
    return getBundle().getString(key);
  }
  
  /**
   * Same lookup as get under a second name.
   */
  public static String res(String key) {
    return get(key);
  }
  
  /**
   * Runs the stored text through MessageFormat, so {0}, {1} and so on are filled from arguments
   * and single quotes act as escape characters; format(GENERALPAGE_PAGETITLE) returns "General"
   * because that value has neither.
   */
  public static String format(String key, Object... arguments) {
    return MessageFormat.format(get(key), arguments);
  }
  
  @Override
  public Object[][] getContents() {
    return contents;
  }
  
  /**
   * Each row is a key and its text. A key must appear only once, and locale subclasses override
   * entries by repeating the same key.
   */
  static final Object[][] contents = new Object[][] { 
      { "GeneralPage.pagetitle", "General" }, 
      { "GeneralPage.hinttext", "An event characterizes an instantaneous observable occurrence. The minimum information you need to supply for an event is a name and one of operation, change expression, signal or when depending on the type." }, 
      { "GeneralPage.helptag", "f1_amodseteventprops_html" }, 
      { "GeneralPage.NAMESPACE_REFERENCE.mnemonic", "P" }, 
      { "GeneralPage.NAME.mnemonic", "N" }, 
      { "GeneralPage.TYPE.mnemonic", "T" }, 
      { "GeneralPage.OPERATION_REFERENCE.mnemonic", "O" }, 
      { "GeneralPage.CHANGE_EXPRESSION.mnemonic", "C" }, 
      { "GeneralPage.SIGNAL_REFERENCE.mnemonic", "S" }, 
      { "GeneralPage.SIGNAL_REFERENCE.browsebutton.mnemonic", "R" }, 
      { "GeneralPage.WHEN.mnemonic", "W" }, 
      { "ParametersPage.pagetitle", "Parameters" }, 
      { "ParametersPage.hinttext", "An event can have parameters, which are unbound variables that can be passed, changed or returned. The minimum information you need to supply for a parameter is a name and a type." }, 
      { "ParametersPage.helptag", "f1_amodsetevntparmprop_html" }, 
      { "ParametersPage.KIND.mnemonic", "K" }, 
      { "ParametersPage.CLASSIFIER_REFERENCE.mnemonic", "T" }, 
      { "ParametersPage.DEFAULT_VALUE.mnemonic", "V" }, 
      { "ParametersPage.Parameter.newbutton.mnemonic", "N" }, 
      { "ParametersPage.Parameter.deletebutton.mnemonic", "D" } };
  
  /**
   * These constants must match the keys in contents character for character, or get throws for
   * them.
   */
  public static final String GENERALPAGE_PAGETITLE = "GeneralPage.pagetitle";
  
  public static final String GENERALPAGE_HINTTEXT = "GeneralPage.hinttext";
  
  public static final String GENERALPAGE_HELPTAG = "GeneralPage.helptag";
  
  public static final String GENERALPAGE_NAMESPACE_REFERENCE_MNEMONIC = "GeneralPage.NAMESPACE_REFERENCE.mnemonic";
  
  public static final String GENERALPAGE_NAME_MNEMONIC = "GeneralPage.NAME.mnemonic";
  
  public static final String GENERALPAGE_TYPE_MNEMONIC = "GeneralPage.TYPE.mnemonic";
  
  public static final String GENERALPAGE_OPERATION_REFERENCE_MNEMONIC = "GeneralPage.OPERATION_REFERENCE.mnemonic";
  
  public static final String GENERALPAGE_CHANGE_EXPRESSION_MNEMONIC = "GeneralPage.CHANGE_EXPRESSION.mnemonic";
  
  public static final String GENERALPAGE_SIGNAL_REFERENCE_MNEMONIC = "GeneralPage.SIGNAL_REFERENCE.mnemonic";
  
  public static final String GENERALPAGE_SIGNAL_REFERENCE_BROWSEBUTTON_MNEMONIC = "GeneralPage.SIGNAL_REFERENCE.browsebutton.mnemonic";
  
  public static final String GENERALPAGE_WHEN_MNEMONIC = "GeneralPage.WHEN.mnemonic";
  
  public static final String PARAMETERSPAGE_PAGETITLE = "ParametersPage.pagetitle";
  
  public static final String PARAMETERSPAGE_HINTTEXT = "ParametersPage.hinttext";
  
  public static final String PARAMETERSPAGE_HELPTAG = "ParametersPage.helptag";
  
  public static final String PARAMETERSPAGE_KIND_MNEMONIC = "ParametersPage.KIND.mnemonic";
  
  public static final String PARAMETERSPAGE_CLASSIFIER_REFERENCE_MNEMONIC = "ParametersPage.CLASSIFIER_REFERENCE.mnemonic";
  
  public static final String PARAMETERSPAGE_DEFAULT_VALUE_MNEMONIC = "ParametersPage.DEFAULT_VALUE.mnemonic";
  
  public static final String PARAMETERSPAGE_PARAMETER_NEWBUTTON_MNEMONIC = "ParametersPage.Parameter.newbutton.mnemonic";
  
  public static final String PARAMETERSPAGE_PARAMETER_DELETEBUTTON_MNEMONIC = "ParametersPage.Parameter.deletebutton.mnemonic";
}
