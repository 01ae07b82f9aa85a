/*
 * Supplies the Japanese text for the transition property dialog as a ListResourceBundle: page
 * titles, hint texts, a column label and single-letter mnemonics for the General, effect and
 * Integration pages. All entries live in one key/value table. The public constants below repeat
 * each key so that page code can look values up without spelling out the string. Keys and
 * constants match one for one, so a key added in one place needs adding in the other.
 */
package oracle.bm.uml.propertydialog.transition.res;

import java.util.ListResourceBundle;

/**
 * The _ja suffix is what the standard ResourceBundle lookup matches against a Japanese locale. A
 * key this table lacks is looked for in the parent bundle, and getObject throws
 * MissingResourceException if no bundle in the chain has it.
 */
public class DialogResources_ja extends ListResourceBundle
{
    /**
     * Returns the shared static table itself, from which ListResourceBundle builds its key lookup.
     */
    public Object[][] getContents()
        { return contents; }

    /**
     * Each row is a {key, value} pair with a String key, grouped by page prefix. Mnemonic values
     * are single letters, and within each page no letter repeats (the effect page uses E, T, P, R,
     * G, O, Y, C, S, W, M, N and D). A new mnemonic on a page should therefore pick an unused
     * letter, while the same letter may appear on different pages, as T does on all three.
     */
    static final Object[][] contents =
    {
        { "GeneralPage.pagetitle",       "一般" },
        { "GeneralPage.hinttext",
"遷移は状態の変化を示します。オプションとして、イベントを指定することによって、それをトリガーとしてアクションを実行させることができます。 "
        },
        { "GeneralPage.TRIGGER_EVENT_REFERENCE.mnemonic",   "T" },
        {  "GeneralPage.GUARD_CONDITION.mnemonic",          "G" },

        { "EFFECTActionPage.pagetitle", "effect" },
        { "EFFECTActionPage.hinttext",
            "effectは、遷移が起動されたときに実行されるアクションです。" },
        { "EFFECTActionPage.hasactioncheckbox",           "effectの指定" },
        { "EFFECTActionPage.argumentnamecolumn", "引数名" },
        { "EFFECTActionPage.hasactioncheckbox.mnemonic",  "E" },
        { "EFFECTActionPage.TYPE.mnemonic",               "T" },
        { "EFFECTActionPage.SCRIPT.mnemonic",             "P" },
        { "EFFECTActionPage.RECURRENCE.mnemonic",         "R" },
        { "EFFECTActionPage.TARGET.mnemonic",             "G" },
        { "EFFECTActionPage.OPERATION_REFERENCE.mnemonic","O" },
        { "EFFECTActionPage.IS_ASYNCHRONOUS.mnemonic",    "Y" },
        { "EFFECTActionPage.CLASSIFIER_REFERENCE.mnemonic", "C" },
        { "EFFECTActionPage.SIGNAL_REFERENCE.mnemonic", "S" },
        { "EFFECTActionPage.SIGNAL_REFERENCE.browsebutton.mnemonic", "W" },
        { "EFFECTActionPage.Argument.listlabel.mnemonic", "M" },
        { "EFFECTActionPage.Argument.newbutton.mnemonic", "N" },
        { "EFFECTActionPage.Argument.deletebutton.mnemonic", "D" },

        { "IntegrationPage.pagetitle", "統合" },
        {
            "IntegrationPage.hinttext",
            "遷移がE-Business統合のエンドポイントである場合、通信用のチャネルを指定する必要があります。"
            + "判断点である場合には、さらに条件のコードを提供する必要があります。"
            + "遷移先が複数インスタンスのスイムレーンの場合にのみ、ブロードキャストとインスタンス・セレクタ・コード・プロパティが適用されます。"
        },
        {   "IntegrationPage.CHANNEL_REFERENCE.mnemonic",
            "C"
        },
        {   "IntegrationPage.CODE_FRAGMENT.mnemonic",
            "D"
        },
        {   "IntegrationPage.CODE_FRAGMENT.editbutton.mnemonic",
            "E"
        },
        {   "IntegrationPage.BROADCAST_FLAG.mnemonic",
            "R"
        },
        {   "IntegrationPage.INSTANCE_SELECTOR.mnemonic",
            "I"
        },
        {   "IntegrationPage.INSTANCE_SELECTOR.editbutton.mnemonic",
            "T"
        }
    };

    /**
     * Key names for the General page; each constant equals the matching key in contents, so using
     * it instead of a literal keeps lookups in step with the table.
     */
    public static final String GENERALPAGE_PAGETITLE =
        "GeneralPage.pagetitle";
    public static final String GENERALPAGE_HINTTEXT =
        "GeneralPage.hinttext";
    public static final String GENERALPAGE_TRIGGER_EVENT_REFERENCE_MNEMONIC =
        "GeneralPage.TRIGGER_EVENT_REFERENCE.mnemonic";
    public static final String GENERALPAGE_GUARD_CONDITION_MNEMONIC =
        "GeneralPage.GUARD_CONDITION.mnemonic";

    /**
     * Key names for the effect action page, covering its title, hint, checkbox, argument column
     * and the mnemonics of its fields and argument buttons.
     */
    public static final String EFFECTACTIONPAGE_PAGETITLE =
        "EFFECTActionPage.pagetitle";
    public static final String EFFECTACTIONPAGE_HINTTEXT =
        "EFFECTActionPage.hinttext";
    public static final String EFFECTACTIONPAGE_HASACTIONCHECKBOX =
        "EFFECTActionPage.hasactioncheckbox";
    public static final String EFFECTACTIONPAGE_ARGUMENTNAMECOLUMN =
        "EFFECTActionPage.argumentnamecolumn";
    public static final String EFFECTACTIONPAGE_HASACTIONCHECKBOX_MNEMONIC =
        "EFFECTActionPage.hasactioncheckbox.mnemonic";
    public static final String EFFECTACTIONPAGE_TYPE_MNEMONIC =
        "EFFECTActionPage.TYPE.mnemonic";
    public static final String EFFECTACTIONPAGE_SCRIPT_MNEMONIC =
        "EFFECTActionPage.SCRIPT.mnemonic";
    public static final String EFFECTACTIONPAGE_RECURRENCE_MNEMONIC =
        "EFFECTActionPage.RECURRENCE.mnemonic";
    public static final String EFFECTACTIONPAGE_TARGET_MNEMONIC =
        "EFFECTActionPage.TARGET.mnemonic";
    public static final String EFFECTACTIONPAGE_OPERATION_REFERENCE_MNEMONIC =
       "EFFECTActionPage.OPERATION_REFERENCE.mnemonic";
    public static final String EFFECTACTIONPAGE_IS_ASYNCHRONOUS_MNEMONIC =
        "EFFECTActionPage.IS_ASYNCHRONOUS.mnemonic";
    public static final String EFFECTACTIONPAGE_CLASSIFIER_REFERENCE_MNEMONIC =
        "EFFECTActionPage.CLASSIFIER_REFERENCE.mnemonic";
    public static final String EFFECTACTIONPAGE_SIGNAL_REFERENCE_MNEMONIC =
        "EFFECTActionPage.SIGNAL_REFERENCE.mnemonic";
    public static final String EFFECTACTIONPAGE_SIGNAL_REFERENCE_BROWSEBUTTON_MNEMONIC =
        "EFFECTActionPage.SIGNAL_REFERENCE.browsebutton.mnemonic";
    public static final String EFFECTACTIONPAGE_ARGUMENT_LISTLABEL_MNEMONIC =
        "EFFECTActionPage.Argument.listlabel.mnemonic";
    public static final String EFFECTACTIONPAGE_ARGUMENT_NEWBUTTON_MNEMONIC =
        "EFFECTActionPage.Argument.newbutton.mnemonic";
    public static final String EFFECTACTIONPAGE_ARGUMENT_DELETEBUTTON_MNEMONIC =
        "EFFECTActionPage.Argument.deletebutton.mnemonic";

    /**
     * Key names for the Integration page, whose hint text in the table is joined from three string
     * literals with + into one constant value.
     */
    public static final String INTEGRATIONPAGE_PAGETITLE =
        "IntegrationPage.pagetitle";
    public static final String INTEGRATIONPAGE_HINTTEXT =
        "IntegrationPage.hinttext";
    public static final String INTEGRATIONPAGE_CHANNEL_REFERENCE_MNEMONIC =
        "IntegrationPage.CHANNEL_REFERENCE.mnemonic";
    public static final String INTEGRATIONPAGE_CODE_FRAGMENT_MNEMONIC =
        "IntegrationPage.CODE_FRAGMENT.mnemonic";
    public static final String INTEGRATIONPAGE_CODE_FRAGMENT_EDITBUTTON_MNEMONIC =
        "IntegrationPage.CODE_FRAGMENT.editbutton.mnemonic";
    public static final String INTEGRATIONPAGE_BROADCAST_FLAG_MNEMONIC =
        "IntegrationPage.BROADCAST_FLAG.mnemonic";
    public static final String INTEGRATIONPAGE_INSTANCE_SELECTOR_MNEMONIC =
        "IntegrationPage.INSTANCE_SELECTOR.mnemonic";
    public static final String INTEGRATIONPAGE_INSTANCE_SELECTOR_EDITBUTTON_MNEMONIC =
        "IntegrationPage.INSTANCE_SELECTOR.editbutton.mnemonic";
}
