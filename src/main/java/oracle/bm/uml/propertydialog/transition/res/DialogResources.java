/*
 * Supplies the English text for the transition property dialog's general, effect action and
 * integration pages. A list resource bundle holds the key/value table, while the static helpers
 * resolve keys through one bundle that ResourceBundle.getBundle loads for the default locale and a
 * static field caches. The get method is the base lookup, res returns the same result under a
 * second name, and format passes the looked-up pattern through MessageFormat. Each string constant
 * spells out exactly one key of the table.
 */
package oracle.bm.uml.propertydialog.transition.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class DialogResources extends ListResourceBundle {
    /**
     * Starts as null; the first getBundle call fills it and every later static lookup reuses it.
     */
    private static ResourceBundle instance;

    /**
     * The first call loads and caches the bundle and later calls return that cached object. The
     * locale is therefore fixed by the default locale in effect at that first call, and later
     * changes to the default are ignored.
     */
    public final static ResourceBundle getBundle() {
        if (instance == null) {
            // The base name is this class's own name, so a locale subclass such as
            // DialogResources_en is found by suffix, with this class as the fallback parent.
            instance = ResourceBundle.getBundle("oracle.bm.uml.propertydialog.transition.res.DialogResources");
        }
        return instance;
    }

    public static String get(String key) {
        // A key absent from the whole bundle chain makes getString throw MissingResourceException
        // rather than return null.
        return getBundle().getString(key);
    }

    public static String res(String key) {
        return get(key);
    }

    public static String format(String key, Object... arguments) {
        // For example, the IntegrationPage hint text still goes through MessageFormat even though
        // it has no placeholders. Because no value here contains braces or single quotes, the
        // output matches what get returns.
        return MessageFormat.format(get(key), arguments);
    }

    /**
     * Returns the static table, which DialogResources_en inherits, so both classes serve the same
     * 32 entries.
     */
    public Object[][] getContents() {
        return contents;
    }

    final static Object[][] contents = {
      { "GeneralPage.pagetitle" , "General" },
      { "GeneralPage.hinttext" , "A transition shows a change of state. It can be triggered by an optional guarded event and on firing may perform an action. " },
      { "GeneralPage.helptag" , "f1_amodsetbastranprops_html" },
      { "GeneralPage.TRIGGER_EVENT_REFERENCE.mnemonic" , "T" },
      { "GeneralPage.GUARD_CONDITION.mnemonic" , "G" },
      { "EFFECTActionPage.pagetitle" , "Effect" },
      { "EFFECTActionPage.hinttext" , "An effect is an action which is executed when the transition fires." },
      { "EFFECTActionPage.helptag" , "f1_amodtransitioneffect_html" },
      { "EFFECTActionPage.hasactioncheckbox" , "Has Effect" },
      { "EFFECTActionPage.argumentnamecolumn" , "Argument Name" },
      { "EFFECTActionPage.hasactioncheckbox.mnemonic" , "E" },
      { "EFFECTActionPage.TYPE.mnemonic" , "T" },
      { "EFFECTActionPage.SCRIPT.mnemonic" , "P" },
      { "EFFECTActionPage.RECURRENCE.mnemonic" , "R" },
      { "EFFECTActionPage.TARGET.mnemonic" , "G" },
      { "EFFECTActionPage.OPERATION_REFERENCE.mnemonic" , "O" },
      { "EFFECTActionPage.IS_ASYNCHRONOUS.mnemonic" , "Y" },
      { "EFFECTActionPage.CLASSIFIER_REFERENCE.mnemonic" , "C" },
      { "EFFECTActionPage.SIGNAL_REFERENCE.mnemonic" , "S" },
      { "EFFECTActionPage.SIGNAL_REFERENCE.browsebutton.mnemonic" , "W" },
      { "EFFECTActionPage.Argument.listlabel.mnemonic" , "M" },
      { "EFFECTActionPage.Argument.newbutton.mnemonic" , "N" },
      { "EFFECTActionPage.Argument.deletebutton.mnemonic" , "D" },
      { "IntegrationPage.pagetitle" , "Integration" },
      { "IntegrationPage.hinttext" , "If the transition is the endpoint of an EBI, you need to supply a channel for communication. If there is a decision point, you need to supply condition code. Broadcast and Instance Selector Code properties only apply if the transition targets a multi-instance swimlane." },
      { "IntegrationPage.helptag" , "f1_amodsetinttranprops_html" },
      { "IntegrationPage.CHANNEL_REFERENCE.mnemonic" , "C" },
      { "IntegrationPage.CODE_FRAGMENT.mnemonic" , "D" },
      { "IntegrationPage.CODE_FRAGMENT.editbutton.mnemonic" , "E" },
      { "IntegrationPage.BROADCAST_FLAG.mnemonic" , "R" },
      { "IntegrationPage.INSTANCE_SELECTOR.mnemonic" , "I" },
      { "IntegrationPage.INSTANCE_SELECTOR.editbutton.mnemonic" , "T" }
    };

    /**
     * Each constant equals the key it is named after, upper-cased with dots turned into
     * underscores. For example, GeneralPage.TRIGGER_EVENT_REFERENCE.mnemonic becomes
     * GENERALPAGE_TRIGGER_EVENT_REFERENCE_MNEMONIC.
     */
    public final static String GENERALPAGE_PAGETITLE = "GeneralPage.pagetitle";
    public final static String GENERALPAGE_HINTTEXT = "GeneralPage.hinttext";
    public final static String GENERALPAGE_HELPTAG = "GeneralPage.helptag";
    public final static String GENERALPAGE_TRIGGER_EVENT_REFERENCE_MNEMONIC = "GeneralPage.TRIGGER_EVENT_REFERENCE.mnemonic";
    public final static String GENERALPAGE_GUARD_CONDITION_MNEMONIC = "GeneralPage.GUARD_CONDITION.mnemonic";
    /**
     * Effect action page keys: the checkbox and column labels, plus mnemonics for the action
     * properties, the signal browse button and the argument list buttons.
     */
    public final static String EFFECTACTIONPAGE_PAGETITLE = "EFFECTActionPage.pagetitle";
    public final static String EFFECTACTIONPAGE_HINTTEXT = "EFFECTActionPage.hinttext";
    public final static String EFFECTACTIONPAGE_HELPTAG = "EFFECTActionPage.helptag";
    public final static String EFFECTACTIONPAGE_HASACTIONCHECKBOX = "EFFECTActionPage.hasactioncheckbox";
    public final static String EFFECTACTIONPAGE_ARGUMENTNAMECOLUMN = "EFFECTActionPage.argumentnamecolumn";
    public final static String EFFECTACTIONPAGE_HASACTIONCHECKBOX_MNEMONIC = "EFFECTActionPage.hasactioncheckbox.mnemonic";
    public final static String EFFECTACTIONPAGE_TYPE_MNEMONIC = "EFFECTActionPage.TYPE.mnemonic";
    public final static String EFFECTACTIONPAGE_SCRIPT_MNEMONIC = "EFFECTActionPage.SCRIPT.mnemonic";
    public final static String EFFECTACTIONPAGE_RECURRENCE_MNEMONIC = "EFFECTActionPage.RECURRENCE.mnemonic";
    public final static String EFFECTACTIONPAGE_TARGET_MNEMONIC = "EFFECTActionPage.TARGET.mnemonic";
    public final static String EFFECTACTIONPAGE_OPERATION_REFERENCE_MNEMONIC = "EFFECTActionPage.OPERATION_REFERENCE.mnemonic";
    public final static String EFFECTACTIONPAGE_IS_ASYNCHRONOUS_MNEMONIC = "EFFECTActionPage.IS_ASYNCHRONOUS.mnemonic";
    public final static String EFFECTACTIONPAGE_CLASSIFIER_REFERENCE_MNEMONIC = "EFFECTActionPage.CLASSIFIER_REFERENCE.mnemonic";
    public final static String EFFECTACTIONPAGE_SIGNAL_REFERENCE_MNEMONIC = "EFFECTActionPage.SIGNAL_REFERENCE.mnemonic";
    public final static String EFFECTACTIONPAGE_SIGNAL_REFERENCE_BROWSEBUTTON_MNEMONIC = "EFFECTActionPage.SIGNAL_REFERENCE.browsebutton.mnemonic";
    public final static String EFFECTACTIONPAGE_ARGUMENT_LISTLABEL_MNEMONIC = "EFFECTActionPage.Argument.listlabel.mnemonic";
    public final static String EFFECTACTIONPAGE_ARGUMENT_NEWBUTTON_MNEMONIC = "EFFECTActionPage.Argument.newbutton.mnemonic";
    public final static String EFFECTACTIONPAGE_ARGUMENT_DELETEBUTTON_MNEMONIC = "EFFECTActionPage.Argument.deletebutton.mnemonic";
    /**
     * Integration page keys: its four property fields plus the editbutton entries under
     * CODE_FRAGMENT and INSTANCE_SELECTOR.
     */
    public final static String INTEGRATIONPAGE_PAGETITLE = "IntegrationPage.pagetitle";
    public final static String INTEGRATIONPAGE_HINTTEXT = "IntegrationPage.hinttext";
    public final static String INTEGRATIONPAGE_HELPTAG = "IntegrationPage.helptag";
    public final static String INTEGRATIONPAGE_CHANNEL_REFERENCE_MNEMONIC = "IntegrationPage.CHANNEL_REFERENCE.mnemonic";
    public final static String INTEGRATIONPAGE_CODE_FRAGMENT_MNEMONIC = "IntegrationPage.CODE_FRAGMENT.mnemonic";
    public final static String INTEGRATIONPAGE_CODE_FRAGMENT_EDITBUTTON_MNEMONIC = "IntegrationPage.CODE_FRAGMENT.editbutton.mnemonic";
    public final static String INTEGRATIONPAGE_BROADCAST_FLAG_MNEMONIC = "IntegrationPage.BROADCAST_FLAG.mnemonic";
    public final static String INTEGRATIONPAGE_INSTANCE_SELECTOR_MNEMONIC = "IntegrationPage.INSTANCE_SELECTOR.mnemonic";
    public final static String INTEGRATIONPAGE_INSTANCE_SELECTOR_EDITBUTTON_MNEMONIC = "IntegrationPage.INSTANCE_SELECTOR.editbutton.mnemonic";
}
