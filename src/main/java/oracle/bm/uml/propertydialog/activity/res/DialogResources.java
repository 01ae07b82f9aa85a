/*
 * Supplies the English labels, hint texts, help tags and single-letter mnemonics for the activity
 * property dialog pages through the standard ResourceBundle mechanism. A static accessor loads the
 * bundle once by this class's name and caches it, and get, res and format all go through that
 * cached bundle. Keys are dotted strings of page prefix, field and kind, and the public constants
 * further down repeat each key so callers can refer to them by name. The contents table and the
 * constants must be kept in step, because a key present in only one of them fails only when it is
 * looked up.
 */
package oracle.bm.uml.propertydialog.activity.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Lookup works through ListResourceBundle, which builds its key table from getContents on first
 * use, so the class keeps no per-instance state of its own.
 */
public class DialogResources extends ListResourceBundle {
  /**
   * Cached bundle shared by every caller of the static helpers; it stays null until getBundle
   * first runs and is never reset.
   */
  private static ResourceBundle instance = null;
  /**
   * Loads the bundle family named after this class for the default locale, so an English default
   * resolves to DialogResources_en, and a locale with no closer match falls back to this base
   * table. Because the result is cached, the locale in effect at the first call decides the bundle
   * for the rest of the run, and later locale changes are not picked up.
   */
  public static final ResourceBundle getBundle() {
     // The null check means the load happens on the first call, and later calls reuse the cached
     // object.
     if (instance == null) instance = ResourceBundle.getBundle(DialogResources.class.getName());
     return instance;
  }
  /**
   * Returns the string stored under key; for example, get(GENERALPAGE_NAME_MNEMONIC) gives "N". An
   * unknown key makes ResourceBundle throw MissingResourceException, and since every value in
   * contents is a String, getString never meets a value of another type here.
   */
  public static String get(String key) { return getBundle().getString(key); }
  /**
   * Same lookup as get under a shorter name; it adds no behaviour of its own.
   */
  public static String res(String key) { return get(key); }
  /**
   * Passes the looked-up text through MessageFormat, so braces in a value act as argument
   * placeholders and single quotes act as quoting characters. None of the current values contain
   * either, so format(WORKFLOWPAGE_PAGETITLE) returns the title unchanged and any arguments are
   * ignored.
   */
  public static String format(String key, Object... arguments) {return MessageFormat.format(get(key), arguments);}
  /**
   * Hands ListResourceBundle the shared static array itself, so this class and its subclass both
   * get their key table from this one definition.
   */
  public Object[][] getContents() { return contents; }
  /**
   * Each row is a key followed by its String value, and each key appears once. Keys follow
   * Page.field.kind: pagetitle, hinttext and helptag describe the page, and mnemonic rows hold one
   * letter for a control. No two controls on one page share a letter. The three action pages use
   * the same letters for matching controls, except the has-action checkbox, which is V on the
   * do-activity page and E on the entry and exit pages.
   */
  static final Object[][] contents = {

    { "GeneralPage.pagetitle", "General" },
    { "GeneralPage.hinttext", "An activity is a process that is performed in a business or system. "+
                            "The minimum information you need to supply for an activity is a name." },
    { "GeneralPage.helptag", "f1_amodsetactivityprops_html" },
    { "GeneralPage.NAMESPACE_REFERENCE.mnemonic", "P"},
    { "GeneralPage.NAME.mnemonic", "N"},
    { "GeneralPage.IS_DYNAMIC.mnemonic", "D"},
    { "GeneralPage.DYNAMIC_MULTIPLICITY.mnemonic", "M"},
    { "GeneralPage.DYNAMIC_ARGUMENTS.mnemonic", "R"},


    { "ActivityAttributePage.pagetitle", "Activity Attributes" },
    { "ActivityAttributePage.hinttext", "???"},
    { "ActivityAttributePage.helptag", "???" },

    { "WorkflowPage.pagetitle", "\u00abWorkflow\u00bb" },
    { "WorkflowPage.hinttext", "A workflow activity represents a particular task which is undertaken "+
                             "by a user or an automated system. "+
                             "If the activity is workflow enabled, "+
                             "the minimum information you need to supply is the implementation name." },
    { "WorkflowPage.helptag", "???" },

    { "ENTRYActionPage.pagetitle", "Entry Action" },
    { "ENTRYActionPage.hinttext", "An entry action is executed as soon as the activity is entered." },
    { "ENTRYActionPage.helptag", "f1_amodactivityentryaction_html" },
    { "ENTRYActionPage.hasactioncheckbox", "Has Entry Action" },
    { "ENTRYActionPage.argumentnamecolumn", "Argument Name" },
    { "ENTRYActionPage.hasactioncheckbox.mnemonic", "E" },
    { "ENTRYActionPage.TYPE.mnemonic", "T" },
    { "ENTRYActionPage.SCRIPT.mnemonic", "P" },
    { "ENTRYActionPage.RECURRENCE.mnemonic", "R" },
    { "ENTRYActionPage.TARGET.mnemonic", "G" },
    { "ENTRYActionPage.OPERATION_REFERENCE.mnemonic", "O" },
    { "ENTRYActionPage.IS_ASYNCHRONOUS.mnemonic", "Y" },
    { "ENTRYActionPage.CLASSIFIER_REFERENCE.mnemonic", "C" },
    { "ENTRYActionPage.SIGNAL_REFERENCE.mnemonic", "S" },
    { "ENTRYActionPage.SIGNAL_REFERENCE.browsebutton.mnemonic", "W"},
    { "ENTRYActionPage.Argument.listlabel.mnemonic", "M"},
    { "ENTRYActionPage.Argument.newbutton.mnemonic", "N"},
    { "ENTRYActionPage.Argument.deletebutton.mnemonic", "D"},


    { "DO_ACTIVITYActionPage.pagetitle", "Do Activity Action" },
    { "DO_ACTIVITYActionPage.hinttext", "A do activity action is executed after the entry action completes." },
    { "DO_ACTIVITYActionPage.helptag", "f1_amodactivitydoaction_html" },
    { "DO_ACTIVITYActionPage.argumentnamecolumn", "Argument Name" } ,
    { "DO_ACTIVITYActionPage.hasactioncheckbox", "Has Do Activity Action" },
    { "DO_ACTIVITYActionPage.hasactioncheckbox.mnemonic", "V" },
    { "DO_ACTIVITYActionPage.TYPE.mnemonic", "T" },
    { "DO_ACTIVITYActionPage.SCRIPT.mnemonic", "P" },
    { "DO_ACTIVITYActionPage.RECURRENCE.mnemonic", "R" },
    { "DO_ACTIVITYActionPage.TARGET.mnemonic", "G" },
    { "DO_ACTIVITYActionPage.OPERATION_REFERENCE.mnemonic", "O" },
    { "DO_ACTIVITYActionPage.IS_ASYNCHRONOUS.mnemonic", "Y" },
    { "DO_ACTIVITYActionPage.CLASSIFIER_REFERENCE.mnemonic", "C" },
    { "DO_ACTIVITYActionPage.SIGNAL_REFERENCE.mnemonic", "S" },
    { "DO_ACTIVITYActionPage.SIGNAL_REFERENCE.browsebutton.mnemonic", "W"},
    { "DO_ACTIVITYActionPage.Argument.listlabel.mnemonic", "M"},
    { "DO_ACTIVITYActionPage.Argument.newbutton.mnemonic", "N"},
    { "DO_ACTIVITYActionPage.Argument.deletebutton.mnemonic", "D"},

    { "EXITActionPage.pagetitle", "Exit Action" },
    { "EXITActionPage.hinttext", "An exit action is executed as the final step of an activity, "+
                               "before any transitions are fired."},
    { "EXITActionPage.helptag", "f1_amodactivityexitaction_html" },
    { "EXITActionPage.hasactioncheckbox", "Has Exit Action" },
    { "EXITActionPage.argumentnamecolumn", "Argument Name" } ,
    { "EXITActionPage.hasactioncheckbox.mnemonic", "E" },
    { "EXITActionPage.TYPE.mnemonic", "T" },
    { "EXITActionPage.SCRIPT.mnemonic", "P" },
    { "EXITActionPage.RECURRENCE.mnemonic", "R" },
    { "EXITActionPage.TARGET.mnemonic", "G" },
    { "EXITActionPage.OPERATION_REFERENCE.mnemonic", "O" },
    { "EXITActionPage.IS_ASYNCHRONOUS.mnemonic", "Y" },
    { "EXITActionPage.CLASSIFIER_REFERENCE.mnemonic", "C" },
    { "EXITActionPage.SIGNAL_REFERENCE.mnemonic", "S" },
    { "EXITActionPage.SIGNAL_REFERENCE.browsebutton.mnemonic", "W"},
    { "EXITActionPage.Argument.listlabel.mnemonic", "M"},
    { "EXITActionPage.Argument.newbutton.mnemonic", "N"},
    { "EXITActionPage.Argument.deletebutton.mnemonic", "D"},

    { "DeferredEventsPage.pagetitle", "Deferred Events" },
    { "DeferredEventsPage.hinttext", "An event which does not fire a transition from the activity will be consumed unless "+
                                   "it is marked as deferred. Select the events which need to be deferred." },
    { "DeferredEventsPage.helptag", "f1_amodactivitydeferredevents_html" }
  };

  /**
   * Key names for the general page entries. Each constant holds exactly the key string used in
   * contents, so a misspelling here still compiles but fails at lookup time.
   */
  public static final String GENERALPAGE_PAGETITLE="GeneralPage.pagetitle";
  public static final String GENERALPAGE_HINTTEXT="GeneralPage.hinttext";
  public static final String GENERALPAGE_HELPTAG="GeneralPage.helptag";
  public static final String GENERALPAGE_NAMESPACE_REFERENCE_MNEMONIC="GeneralPage.NAMESPACE_REFERENCE.mnemonic";
  public static final String GENERALPAGE_NAME_MNEMONIC="GeneralPage.NAME.mnemonic";
  public static final String GENERALPAGE_IS_DYNAMIC_MNEMONIC="GeneralPage.IS_DYNAMIC.mnemonic";
  public static final String GENERALPAGE_DYNAMIC_MULTIPLICITY_MNEMONIC="GeneralPage.DYNAMIC_MULTIPLICITY.mnemonic";
  public static final String GENERALPAGE_DYNAMIC_ARGUMENTS_MNEMONIC="GeneralPage.DYNAMIC_ARGUMENTS.mnemonic";

  /**
   * Deferred events page keys; this page has only the title, hint and help tag, with no mnemonics.
   */
  public static final String DEFERREDEVENTSPAGE_PAGETITLE="DeferredEventsPage.pagetitle";
  public static final String DEFERREDEVENTSPAGE_HINTTEXT="DeferredEventsPage.hinttext";
  public static final String DEFERREDEVENTSPAGE_HELPTAG="DeferredEventsPage.helptag";

  /**
   * Entry action page keys. Besides the three page texts, this page has the checkbox label and the
   * argument table's column header, followed by one mnemonic key per control.
   */
  public static final String ENTRYACTIONPAGE_PAGETITLE="ENTRYActionPage.pagetitle";
  public static final String ENTRYACTIONPAGE_HINTTEXT="ENTRYActionPage.hinttext";
  public static final String ENTRYACTIONPAGE_HELPTAG="ENTRYActionPage.helptag";
  public static final String ENTRYACTIONPAGE_HASACTIONCHECKBOX="ENTRYActionPage.hasactioncheckbox";
  public static final String ENTRYACTIONPAGE_ARGUMENTNAMECOLUMN="ENTRYActionPage.argumentnamecolumn";
  public static final String ENTRYACTIONPAGE_HASACTIONCHECKBOX_MNEMONIC="ENTRYActionPage.hasactioncheckbox.mnemonic";
  public static final String ENTRYACTIONPAGE_TYPE_MNEMONIC="ENTRYActionPage.TYPE.mnemonic";
  public static final String ENTRYACTIONPAGE_SCRIPT_MNEMONIC="ENTRYActionPage.SCRIPT.mnemonic";
  public static final String ENTRYACTIONPAGE_RECURRENCE_MNEMONIC="ENTRYActionPage.RECURRENCE.mnemonic";
  public static final String ENTRYACTIONPAGE_TARGET_MNEMONIC="ENTRYActionPage.TARGET.mnemonic";
  public static final String ENTRYACTIONPAGE_OPERATION_REFERENCE_MNEMONIC="ENTRYActionPage.OPERATION_REFERENCE.mnemonic";
  public static final String ENTRYACTIONPAGE_IS_ASYNCHRONOUS_MNEMONIC="ENTRYActionPage.IS_ASYNCHRONOUS.mnemonic";
  public static final String ENTRYACTIONPAGE_CLASSIFIER_REFERENCE_MNEMONIC="ENTRYActionPage.CLASSIFIER_REFERENCE.mnemonic";
  public static final String ENTRYACTIONPAGE_SIGNAL_REFERENCE_MNEMONIC="ENTRYActionPage.SIGNAL_REFERENCE.mnemonic";
  public static final String ENTRYACTIONPAGE_SIGNAL_REFERENCE_BROWSEBUTTON_MNEMONIC="ENTRYActionPage.SIGNAL_REFERENCE.browsebutton.mnemonic";
  public static final String ENTRYACTIONPAGE_ARGUMENT_LISTLABEL_MNEMONIC="ENTRYActionPage.Argument.listlabel.mnemonic";
  public static final String ENTRYACTIONPAGE_ARGUMENT_NEWBUTTON_MNEMONIC="ENTRYActionPage.Argument.newbutton.mnemonic";
  public static final String ENTRYACTIONPAGE_ARGUMENT_DELETEBUTTON_MNEMONIC="ENTRYActionPage.Argument.deletebutton.mnemonic";

  /**
   * Do-activity page keys match the entry page set one for one, differing only in the DO_ACTIVITY
   * prefix, so the three action pages offer the same set of suffixes.
   */
  public static final String DO_ACTIVITYACTIONPAGE_PAGETITLE="DO_ACTIVITYActionPage.pagetitle";
  public static final String DO_ACTIVITYACTIONPAGE_HINTTEXT="DO_ACTIVITYActionPage.hinttext";
  public static final String DO_ACTIVITYACTIONPAGE_HELPTAG="DO_ACTIVITYActionPage.helptag";
  public static final String DO_ACTIVITYACTIONPAGE_ARGUMENTNAMECOLUMN="DO_ACTIVITYActionPage.argumentnamecolumn";
  public static final String DO_ACTIVITYACTIONPAGE_HASACTIONCHECKBOX="DO_ACTIVITYActionPage.hasactioncheckbox";
  public static final String DO_ACTIVITYACTIONPAGE_HASACTIONCHECKBOX_MNEMONIC="DO_ACTIVITYActionPage.hasactioncheckbox.mnemonic";
  public static final String DO_ACTIVITYACTIONPAGE_TYPE_MNEMONIC="DO_ACTIVITYActionPage.TYPE.mnemonic";
  public static final String DO_ACTIVITYACTIONPAGE_SCRIPT_MNEMONIC="DO_ACTIVITYActionPage.SCRIPT.mnemonic";
  public static final String DO_ACTIVITYACTIONPAGE_RECURRENCE_MNEMONIC="DO_ACTIVITYActionPage.RECURRENCE.mnemonic";
  public static final String DO_ACTIVITYACTIONPAGE_TARGET_MNEMONIC="DO_ACTIVITYActionPage.TARGET.mnemonic";
  public static final String DO_ACTIVITYACTIONPAGE_OPERATION_REFERENCE_MNEMONIC="DO_ACTIVITYActionPage.OPERATION_REFERENCE.mnemonic";
  public static final String DO_ACTIVITYACTIONPAGE_IS_ASYNCHRONOUS_MNEMONIC="DO_ACTIVITYActionPage.IS_ASYNCHRONOUS.mnemonic";
  public static final String DO_ACTIVITYACTIONPAGE_CLASSIFIER_REFERENCE_MNEMONIC="DO_ACTIVITYActionPage.CLASSIFIER_REFERENCE.mnemonic";
  public static final String DO_ACTIVITYACTIONPAGE_SIGNAL_REFERENCE_MNEMONIC="DO_ACTIVITYActionPage.SIGNAL_REFERENCE.mnemonic";
  public static final String DO_ACTIVITYACTIONPAGE_SIGNAL_REFERENCE_BROWSEBUTTON_MNEMONIC="DO_ACTIVITYActionPage.SIGNAL_REFERENCE.browsebutton.mnemonic";
  public static final String DO_ACTIVITYACTIONPAGE_ARGUMENT_LISTLABEL_MNEMONIC="DO_ACTIVITYActionPage.Argument.listlabel.mnemonic";
  public static final String DO_ACTIVITYACTIONPAGE_ARGUMENT_NEWBUTTON_MNEMONIC="DO_ACTIVITYActionPage.Argument.newbutton.mnemonic";
  public static final String DO_ACTIVITYACTIONPAGE_ARGUMENT_DELETEBUTTON_MNEMONIC="DO_ACTIVITYActionPage.Argument.deletebutton.mnemonic";

  /**
   * Exit action page keys, the same suffix set again under the EXIT prefix.
   */
  public static final String EXITACTIONPAGE_PAGETITLE="EXITActionPage.pagetitle";
  public static final String EXITACTIONPAGE_HINTTEXT="EXITActionPage.hinttext";
  public static final String EXITACTIONPAGE_HELPTAG="EXITActionPage.helptag";
  public static final String EXITACTIONPAGE_HASACTIONCHECKBOX="EXITActionPage.hasactioncheckbox";
  public static final String EXITACTIONPAGE_ARGUMENTNAMECOLUMN="EXITActionPage.argumentnamecolumn";
  public static final String EXITACTIONPAGE_HASACTIONCHECKBOX_MNEMONIC="EXITActionPage.hasactioncheckbox.mnemonic";
  public static final String EXITACTIONPAGE_TYPE_MNEMONIC="EXITActionPage.TYPE.mnemonic";
  public static final String EXITACTIONPAGE_SCRIPT_MNEMONIC="EXITActionPage.SCRIPT.mnemonic";
  public static final String EXITACTIONPAGE_RECURRENCE_MNEMONIC="EXITActionPage.RECURRENCE.mnemonic";
  public static final String EXITACTIONPAGE_TARGET_MNEMONIC="EXITActionPage.TARGET.mnemonic";
  public static final String EXITACTIONPAGE_OPERATION_REFERENCE_MNEMONIC="EXITActionPage.OPERATION_REFERENCE.mnemonic";
  public static final String EXITACTIONPAGE_IS_ASYNCHRONOUS_MNEMONIC="EXITActionPage.IS_ASYNCHRONOUS.mnemonic";
  public static final String EXITACTIONPAGE_CLASSIFIER_REFERENCE_MNEMONIC="EXITActionPage.CLASSIFIER_REFERENCE.mnemonic";
  public static final String EXITACTIONPAGE_SIGNAL_REFERENCE_MNEMONIC="EXITActionPage.SIGNAL_REFERENCE.mnemonic";
  public static final String EXITACTIONPAGE_SIGNAL_REFERENCE_BROWSEBUTTON_MNEMONIC="EXITActionPage.SIGNAL_REFERENCE.browsebutton.mnemonic";
  public static final String EXITACTIONPAGE_ARGUMENT_LISTLABEL_MNEMONIC="EXITActionPage.Argument.listlabel.mnemonic";
  public static final String EXITACTIONPAGE_ARGUMENT_NEWBUTTON_MNEMONIC="EXITActionPage.Argument.newbutton.mnemonic";
  public static final String EXITACTIONPAGE_ARGUMENT_DELETEBUTTON_MNEMONIC="EXITActionPage.Argument.deletebutton.mnemonic";

  /**
   * Workflow page keys: title, hint and help tag only.
   */
  public static final String WORKFLOWPAGE_PAGETITLE="WorkflowPage.pagetitle";
  public static final String WORKFLOWPAGE_HINTTEXT="WorkflowPage.hinttext";
  public static final String WORKFLOWPAGE_HELPTAG="WorkflowPage.helptag";

  /**
   * Activity attribute page keys, likewise only the three page texts.
   */
  public static final String ACTIVITYATTRIBUTEPAGE_PAGETITLE="ActivityAttributePage.pagetitle";
  public static final String ACTIVITYATTRIBUTEPAGE_HINTTEXT="ActivityAttributePage.hinttext";
  public static final String ACTIVITYATTRIBUTEPAGE_HELPTAG="ActivityAttributePage.helptag";



}
