/*
 * Supplies Japanese display text for the activity property dialog's pages (general, deferred
 * events, and the entry, do-activity and exit action pages) as a key-to-value resource bundle. The
 * JDK resource bundle machinery calls getContents to read the key/value pairs, and getString or
 * getObject then looks values up by key. The public String constants repeat each key literally, so
 * callers can name a key without typing the string. Each key follows the pattern page prefix,
 * optional field or control name, then a suffix such as pagetitle, hinttext or mnemonic.
 */
package oracle.bm.uml.propertydialog.activity.res;

import java.util.ListResourceBundle;

/**
 * The _ja suffix is how ResourceBundle.getBundle picks this class for a Japanese locale under the
 * same base name. Any key missing here is looked up in the parent bundle that getBundle links in,
 * if one exists.
 */
public class DialogResources_ja extends ListResourceBundle
{
  /**
   * Returns the shared static table itself, not a copy. ListResourceBundle reads it when it first
   * builds its lookup map, and every later lookup uses that map. A null key or value in the table
   * makes that build throw NullPointerException. If a key appears twice, the map keeps only one of
   * the values, so each key must stay unique.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row is a two-element pair: the key first, then the display value. Row order does not
   * affect lookup; for example, the DO_ACTIVITY rows list argumentnamecolumn before
   * hasactioncheckbox, unlike the other action pages. Every mnemonic value is a one-character
   * string. Within each page prefix the letters are distinct: GeneralPage uses P, N, D, M and R,
   * and ENTRYActionPage uses E, T, P, R, G, O, Y, C, S, W, M, N and D. When you add a control,
   * pick a letter not yet used under that prefix.
   */
  static final Object[][] contents = {
    { "GeneralPage.pagetitle", "一般" },
    { "GeneralPage.hinttext", 
                            "アクティビティは、ビジネスやシステムで実行されるプロセスです。アクティビティに対しての最小必須指定項目は名前です。" },
    { "GeneralPage.NAMESPACE_REFERENCE.mnemonic", "P" },
    { "GeneralPage.NAME.mnemonic", "N" },
    { "GeneralPage.IS_DYNAMIC.mnemonic", "D" },
    { "GeneralPage.DYNAMIC_MULTIPLICITY.mnemonic", "M" },
    { "GeneralPage.DYNAMIC_ARGUMENTS.mnemonic", "R" },
    { "DeferredEventsPage.pagetitle", "遅延イベント" },
    { "DeferredEventsPage.hinttext", 
                                   "アクティビティからの遷移を行わないイベントについては、遅延としてマークします。遅延する必要があるイベントを選択してください。" },
    { "ENTRYActionPage.pagetitle", "entryアクション" },
    { "ENTRYActionPage.hinttext", 
                                "entryアクションは、アクティビティが開始されるとすぐに実行されます。" },
    { "ENTRYActionPage.hasactioncheckbox", "entryアクションの指定" },
    { "ENTRYActionPage.argumentnamecolumn", "引数名" },
    { "ENTRYActionPage.hasactioncheckbox.mnemonic", "E" },
    { "ENTRYActionPage.TYPE.mnemonic", "T" },
    { "ENTRYActionPage.SCRIPT.mnemonic", "P" },
    { "ENTRYActionPage.RECURRENCE.mnemonic", "R" },
    { "ENTRYActionPage.TARGET.mnemonic", "G" },
    { "ENTRYActionPage.OPERATION_REFERENCE.mnemonic", "O" },
    { "ENTRYActionPage.IS_ASYNCHRONOUS.mnemonic", "Y" },
    { "ENTRYActionPage.CLASSIFIER_REFERENCE.mnemonic", "C" },
    { "ENTRYActionPage.SIGNAL_REFERENCE.mnemonic", "S" },
    { "ENTRYActionPage.SIGNAL_REFERENCE.browsebutton.mnemonic", "W" },
    { "ENTRYActionPage.Argument.listlabel.mnemonic", "M" },
    { "ENTRYActionPage.Argument.newbutton.mnemonic", "N" },
    { "ENTRYActionPage.Argument.deletebutton.mnemonic", "D" },
    { "DO_ACTIVITYActionPage.pagetitle",
      "doアクティビティ・アクション" },
    { "DO_ACTIVITYActionPage.hinttext", 
                                      "doアクティビティ・アクションは、entryアクションが完了した後に実行されます。" },
    { "DO_ACTIVITYActionPage.argumentnamecolumn", "引数名" },
    { "DO_ACTIVITYActionPage.hasactioncheckbox",
      "doアクティビティ・アクションの指定" },
    { "DO_ACTIVITYActionPage.hasactioncheckbox.mnemonic", "V" },
    { "DO_ACTIVITYActionPage.TYPE.mnemonic", "T" },
    { "DO_ACTIVITYActionPage.SCRIPT.mnemonic", "P" },
    { "DO_ACTIVITYActionPage.RECURRENCE.mnemonic", "R" },
    { "DO_ACTIVITYActionPage.TARGET.mnemonic", "G" },
    { "DO_ACTIVITYActionPage.OPERATION_REFERENCE.mnemonic", "O" },
    { "DO_ACTIVITYActionPage.IS_ASYNCHRONOUS.mnemonic", "Y" },
    { "DO_ACTIVITYActionPage.CLASSIFIER_REFERENCE.mnemonic", "C" },
    { "DO_ACTIVITYActionPage.SIGNAL_REFERENCE.mnemonic", "S" },
    { "DO_ACTIVITYActionPage.SIGNAL_REFERENCE.browsebutton.mnemonic", "W" },
    { "DO_ACTIVITYActionPage.Argument.listlabel.mnemonic", "M" },
    { "DO_ACTIVITYActionPage.Argument.newbutton.mnemonic", "N" },
    { "DO_ACTIVITYActionPage.Argument.deletebutton.mnemonic", "D" },
    { "EXITActionPage.pagetitle", "exitアクション" },
    { "EXITActionPage.hinttext", 
                               "exitアクションは、次の状態へと遷移する前にアクティビティの最終ステップとして実行されます。" },
    { "EXITActionPage.hasactioncheckbox", "exitアクションの指定" },
    { "EXITActionPage.argumentnamecolumn", "引数名" },
    { "EXITActionPage.hasactioncheckbox.mnemonic", "E" },
    { "EXITActionPage.TYPE.mnemonic", "T" },
    { "EXITActionPage.SCRIPT.mnemonic", "P" },
    { "EXITActionPage.RECURRENCE.mnemonic", "R" },
    { "EXITActionPage.TARGET.mnemonic", "G" },
    { "EXITActionPage.OPERATION_REFERENCE.mnemonic", "O" },
    { "EXITActionPage.IS_ASYNCHRONOUS.mnemonic", "Y" },
    { "EXITActionPage.CLASSIFIER_REFERENCE.mnemonic", "C" },
    { "EXITActionPage.SIGNAL_REFERENCE.mnemonic", "S" },
    { "EXITActionPage.SIGNAL_REFERENCE.browsebutton.mnemonic", "W" },
    { "EXITActionPage.Argument.listlabel.mnemonic", "M" },
    { "EXITActionPage.Argument.newbutton.mnemonic", "N" },
    { "EXITActionPage.Argument.deletebutton.mnemonic", "D" }
  };

  /**
   * Each constant below holds exactly one key string from the table. If a literal here and the
   * matching table row differ, a lookup through the constant finds nothing and getString throws
   * MissingResourceException. Constant names come from upper-casing the key and turning dots into
   * underscores, so GeneralPage.pagetitle becomes GENERALPAGE_PAGETITLE.
   */
  public static final String GENERALPAGE_PAGETITLE = "GeneralPage.pagetitle";
  public static final String GENERALPAGE_HINTTEXT = "GeneralPage.hinttext";
  /**
   * The GeneralPage mnemonic keys put the field name between the page prefix and the mnemonic
   * suffix. For example, NAMESPACE_REFERENCE gives GeneralPage.NAMESPACE_REFERENCE.mnemonic, which
   * maps to P in the table.
   */
  public static final String GENERALPAGE_NAMESPACE_REFERENCE_MNEMONIC =
    "GeneralPage.NAMESPACE_REFERENCE.mnemonic";
  public static final String GENERALPAGE_NAME_MNEMONIC =
    "GeneralPage.NAME.mnemonic";
  public static final String GENERALPAGE_IS_DYNAMIC_MNEMONIC =
    "GeneralPage.IS_DYNAMIC.mnemonic";
  public static final String GENERALPAGE_DYNAMIC_MULTIPLICITY_MNEMONIC =
    "GeneralPage.DYNAMIC_MULTIPLICITY.mnemonic";
  public static final String GENERALPAGE_DYNAMIC_ARGUMENTS_MNEMONIC =
    "GeneralPage.DYNAMIC_ARGUMENTS.mnemonic";
  /**
   * DeferredEventsPage has only a title and a hint text, with no mnemonic keys.
   */
  public static final String DEFERREDEVENTSPAGE_PAGETITLE =
    "DeferredEventsPage.pagetitle";
  public static final String DEFERREDEVENTSPAGE_HINTTEXT =
    "DeferredEventsPage.hinttext";
  /**
   * The three action pages use the same set of key suffixes under the prefixes ENTRYActionPage,
   * DO_ACTIVITYActionPage and EXITActionPage. A key added to one page therefore usually needs
   * matching rows and constants for the other two.
   */
  public static final String ENTRYACTIONPAGE_PAGETITLE =
    "ENTRYActionPage.pagetitle";
  public static final String ENTRYACTIONPAGE_HINTTEXT =
    "ENTRYActionPage.hinttext";
  public static final String ENTRYACTIONPAGE_HASACTIONCHECKBOX =
    "ENTRYActionPage.hasactioncheckbox";
  public static final String ENTRYACTIONPAGE_ARGUMENTNAMECOLUMN =
    "ENTRYActionPage.argumentnamecolumn";
  /**
   * Under ENTRYActionPage the checkbox mnemonic is E, and under DO_ACTIVITYActionPage it is V.
   * Both letters are unused by the other controls on their own page.
   */
  public static final String ENTRYACTIONPAGE_HASACTIONCHECKBOX_MNEMONIC =
    "ENTRYActionPage.hasactioncheckbox.mnemonic";
  public static final String ENTRYACTIONPAGE_TYPE_MNEMONIC =
    "ENTRYActionPage.TYPE.mnemonic";
  public static final String ENTRYACTIONPAGE_SCRIPT_MNEMONIC =
    "ENTRYActionPage.SCRIPT.mnemonic";
  public static final String ENTRYACTIONPAGE_RECURRENCE_MNEMONIC =
    "ENTRYActionPage.RECURRENCE.mnemonic";
  public static final String ENTRYACTIONPAGE_TARGET_MNEMONIC =
    "ENTRYActionPage.TARGET.mnemonic";
  public static final String ENTRYACTIONPAGE_OPERATION_REFERENCE_MNEMONIC =
    "ENTRYActionPage.OPERATION_REFERENCE.mnemonic";
  public static final String ENTRYACTIONPAGE_IS_ASYNCHRONOUS_MNEMONIC =
    "ENTRYActionPage.IS_ASYNCHRONOUS.mnemonic";
  public static final String ENTRYACTIONPAGE_CLASSIFIER_REFERENCE_MNEMONIC =
    "ENTRYActionPage.CLASSIFIER_REFERENCE.mnemonic";
  public static final String ENTRYACTIONPAGE_SIGNAL_REFERENCE_MNEMONIC =
    "ENTRYActionPage.SIGNAL_REFERENCE.mnemonic";
  /**
   * This key nests one level deeper than the field mnemonics: field name, then control, then
   * mnemonic. Its constant name joins all four segments, giving
   * ENTRYACTIONPAGE_SIGNAL_REFERENCE_BROWSEBUTTON_MNEMONIC.
   */
  public static final String ENTRYACTIONPAGE_SIGNAL_REFERENCE_BROWSEBUTTON_MNEMONIC =
    "ENTRYActionPage.SIGNAL_REFERENCE.browsebutton.mnemonic";
  /**
   * The Argument keys keep the mixed-case segment Argument from the key. Only the constant name
   * upper-cases it, so a key built at run time must use Argument with a capital A and lowercase
   * after it.
   */
  public static final String ENTRYACTIONPAGE_ARGUMENT_LISTLABEL_MNEMONIC =
    "ENTRYActionPage.Argument.listlabel.mnemonic";
  public static final String ENTRYACTIONPAGE_ARGUMENT_NEWBUTTON_MNEMONIC =
    "ENTRYActionPage.Argument.newbutton.mnemonic";
  public static final String ENTRYACTIONPAGE_ARGUMENT_DELETEBUTTON_MNEMONIC =
    "ENTRYActionPage.Argument.deletebutton.mnemonic";
  /**
   * The DO_ACTIVITY prefix already contains an underscore, and the upper-cased constant name keeps
   * it, as in DO_ACTIVITYACTIONPAGE_PAGETITLE.
   */
  public static final String DO_ACTIVITYACTIONPAGE_PAGETITLE =
    "DO_ACTIVITYActionPage.pagetitle";
  public static final String DO_ACTIVITYACTIONPAGE_HINTTEXT =
    "DO_ACTIVITYActionPage.hinttext";
  /**
   * These constants follow the table's DO_ACTIVITY order, putting argumentnamecolumn before
   * hasactioncheckbox. Declaration order has no effect on behaviour.
   */
  public static final String DO_ACTIVITYACTIONPAGE_ARGUMENTNAMECOLUMN =
    "DO_ACTIVITYActionPage.argumentnamecolumn";
  public static final String DO_ACTIVITYACTIONPAGE_HASACTIONCHECKBOX =
    "DO_ACTIVITYActionPage.hasactioncheckbox";
  public static final String DO_ACTIVITYACTIONPAGE_HASACTIONCHECKBOX_MNEMONIC =
    "DO_ACTIVITYActionPage.hasactioncheckbox.mnemonic";
  public static final String DO_ACTIVITYACTIONPAGE_TYPE_MNEMONIC =
    "DO_ACTIVITYActionPage.TYPE.mnemonic";
  public static final String DO_ACTIVITYACTIONPAGE_SCRIPT_MNEMONIC =
    "DO_ACTIVITYActionPage.SCRIPT.mnemonic";
  public static final String DO_ACTIVITYACTIONPAGE_RECURRENCE_MNEMONIC =
    "DO_ACTIVITYActionPage.RECURRENCE.mnemonic";
  public static final String DO_ACTIVITYACTIONPAGE_TARGET_MNEMONIC =
    "DO_ACTIVITYActionPage.TARGET.mnemonic";
  public static final String DO_ACTIVITYACTIONPAGE_OPERATION_REFERENCE_MNEMONIC =
    "DO_ACTIVITYActionPage.OPERATION_REFERENCE.mnemonic";
  public static final String DO_ACTIVITYACTIONPAGE_IS_ASYNCHRONOUS_MNEMONIC =
    "DO_ACTIVITYActionPage.IS_ASYNCHRONOUS.mnemonic";
  public static final String DO_ACTIVITYACTIONPAGE_CLASSIFIER_REFERENCE_MNEMONIC =
    "DO_ACTIVITYActionPage.CLASSIFIER_REFERENCE.mnemonic";
  public static final String DO_ACTIVITYACTIONPAGE_SIGNAL_REFERENCE_MNEMONIC =
    "DO_ACTIVITYActionPage.SIGNAL_REFERENCE.mnemonic";
  public static final String DO_ACTIVITYACTIONPAGE_SIGNAL_REFERENCE_BROWSEBUTTON_MNEMONIC =
    "DO_ACTIVITYActionPage.SIGNAL_REFERENCE.browsebutton.mnemonic";
  public static final String DO_ACTIVITYACTIONPAGE_ARGUMENT_LISTLABEL_MNEMONIC =
    "DO_ACTIVITYActionPage.Argument.listlabel.mnemonic";
  public static final String DO_ACTIVITYACTIONPAGE_ARGUMENT_NEWBUTTON_MNEMONIC =
    "DO_ACTIVITYActionPage.Argument.newbutton.mnemonic";
  public static final String DO_ACTIVITYACTIONPAGE_ARGUMENT_DELETEBUTTON_MNEMONIC =
    "DO_ACTIVITYActionPage.Argument.deletebutton.mnemonic";
  /**
   * EXITActionPage reuses the letter set of ENTRYActionPage, including E for its checkbox. This
   * causes no conflict, because each page checks its mnemonics only against its own prefix.
   */
  public static final String EXITACTIONPAGE_PAGETITLE =
    "EXITActionPage.pagetitle";
  public static final String EXITACTIONPAGE_HINTTEXT =
    "EXITActionPage.hinttext";
  public static final String EXITACTIONPAGE_HASACTIONCHECKBOX =
    "EXITActionPage.hasactioncheckbox";
  public static final String EXITACTIONPAGE_ARGUMENTNAMECOLUMN =
    "EXITActionPage.argumentnamecolumn";
  public static final String EXITACTIONPAGE_HASACTIONCHECKBOX_MNEMONIC =
    "EXITActionPage.hasactioncheckbox.mnemonic";
  public static final String EXITACTIONPAGE_TYPE_MNEMONIC =
    "EXITActionPage.TYPE.mnemonic";
  public static final String EXITACTIONPAGE_SCRIPT_MNEMONIC =
    "EXITActionPage.SCRIPT.mnemonic";
  public static final String EXITACTIONPAGE_RECURRENCE_MNEMONIC =
    "EXITActionPage.RECURRENCE.mnemonic";
  public static final String EXITACTIONPAGE_TARGET_MNEMONIC =
    "EXITActionPage.TARGET.mnemonic";
  public static final String EXITACTIONPAGE_OPERATION_REFERENCE_MNEMONIC =
    "EXITActionPage.OPERATION_REFERENCE.mnemonic";
  public static final String EXITACTIONPAGE_IS_ASYNCHRONOUS_MNEMONIC =
    "EXITActionPage.IS_ASYNCHRONOUS.mnemonic";
  public static final String EXITACTIONPAGE_CLASSIFIER_REFERENCE_MNEMONIC =
    "EXITActionPage.CLASSIFIER_REFERENCE.mnemonic";
  public static final String EXITACTIONPAGE_SIGNAL_REFERENCE_MNEMONIC =
    "EXITActionPage.SIGNAL_REFERENCE.mnemonic";
  public static final String EXITACTIONPAGE_SIGNAL_REFERENCE_BROWSEBUTTON_MNEMONIC =
    "EXITActionPage.SIGNAL_REFERENCE.browsebutton.mnemonic";
  public static final String EXITACTIONPAGE_ARGUMENT_LISTLABEL_MNEMONIC =
    "EXITActionPage.Argument.listlabel.mnemonic";
  public static final String EXITACTIONPAGE_ARGUMENT_NEWBUTTON_MNEMONIC =
    "EXITActionPage.Argument.newbutton.mnemonic";
  /**
   * This is the last key constant. Each of the table's rows has exactly one constant here, so a
   * row added to the table needs a matching constant to keep that one-to-one pairing.
   */
  public static final String EXITACTIONPAGE_ARGUMENT_DELETEBUTTON_MNEMONIC =
    "EXITActionPage.Argument.deletebutton.mnemonic";
}
