/*
 * Japanese translations for the same dialog keys. The class extends ListResourceBundle directly,
 * so it has no get or format helpers and is reached only through DialogResources.getBundle when
 * the default locale is Japanese. ResourceBundle makes the base DialogResources bundle its parent,
 * so the two helptag keys missing here resolve to the base values. The mnemonics keep the same
 * Latin letters as the base.
 */
package oracle.bm.uml.propertydialog.event.res;

import java.util.ListResourceBundle;

public class DialogResources_ja extends ListResourceBundle {
  /**
   * Returns the same static array each time rather than a copy.
   */
  @Override
  public Object[][] getContents() {
    return contents;
  }
  
  /**
   * Keys must match the base keys exactly. Any key spelled differently here falls back to the
   * English text from the parent bundle.
   */
  static final Object[][] contents = new Object[][] { 
      { "GeneralPage.pagetitle", "一般" }, 
      { "GeneralPage.hinttext", "イベントは、ある時点において起きる出来事を表します。イベントに対する最小指定必須項目は、名前と(選択されたイベントのタイプによって)操作/変化を表す式/シグナル/発生時刻のいずれかです。" }, 
      { "GeneralPage.NAMESPACE_REFERENCE.mnemonic", "P" }, 
      { "GeneralPage.NAME.mnemonic", "N" }, 
      { "GeneralPage.TYPE.mnemonic", "T" }, 
      { "GeneralPage.OPERATION_REFERENCE.mnemonic", "O" }, 
      { "GeneralPage.CHANGE_EXPRESSION.mnemonic", "C" }, 
      { "GeneralPage.SIGNAL_REFERENCE.mnemonic", "S" }, 
      { "GeneralPage.SIGNAL_REFERENCE.browsebutton.mnemonic", "R" }, 
      { "GeneralPage.WHEN.mnemonic", "W" }, 
      { "ParametersPage.pagetitle", "パラメータ" }, 
      { "ParametersPage.hinttext", "イベントは、入出力パラメータを持つことができます。パラメータに対する最小指定必須項目は名前とタイプです。" }, 
      { "ParametersPage.KIND.mnemonic", "K" }, 
      { "ParametersPage.CLASSIFIER_REFERENCE.mnemonic", "T" }, 
      { "ParametersPage.DEFAULT_VALUE.mnemonic", "V" }, 
      { "ParametersPage.Parameter.newbutton.mnemonic", "N" }, 
      { "ParametersPage.Parameter.deletebutton.mnemonic", "D" } };
  
  /**
   * Mirrors the base class's key constants without the helptag keys. The lookups themselves depend
   * only on the strings in contents.
   */
  public static final String GENERALPAGE_PAGETITLE = "GeneralPage.pagetitle";
  
  public static final String GENERALPAGE_HINTTEXT = "GeneralPage.hinttext";
  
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
  
  public static final String PARAMETERSPAGE_KIND_MNEMONIC = "ParametersPage.KIND.mnemonic";
  
  public static final String PARAMETERSPAGE_CLASSIFIER_REFERENCE_MNEMONIC = "ParametersPage.CLASSIFIER_REFERENCE.mnemonic";
  
  public static final String PARAMETERSPAGE_DEFAULT_VALUE_MNEMONIC = "ParametersPage.DEFAULT_VALUE.mnemonic";
  
  public static final String PARAMETERSPAGE_PARAMETER_NEWBUTTON_MNEMONIC = "ParametersPage.Parameter.newbutton.mnemonic";
  
  public static final String PARAMETERSPAGE_PARAMETER_DELETEBUTTON_MNEMONIC = "ParametersPage.Parameter.deletebutton.mnemonic";
}
