/*
 * Holds the values that ResourceBundle.getBundle returns for a Japanese default locale when
 * DialogResources loads its bundle. It extends ListResourceBundle directly rather than
 * DialogResources, so it keeps its own table and constants. Any key missing here is looked up in
 * the base DialogResources bundle, which getBundle sets as this bundle's parent. Neither helptag
 * key appears in this table, so both help tags resolve to the base values.
 */
package oracle.bm.uml.propertydialog.channel.res;

import java.util.ListResourceBundle;

public class DialogResources_ja extends ListResourceBundle
{
    /**
     * Returns the static table itself, not a copy; ListResourceBundle builds its key-to-value map
     * from it on first lookup.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    static final Object[][] contents = new Object[][] { 
        {"GeneralPage.pagetitle", "\u4e00\u822c"},
        {"GeneralPage.hinttext", "\u30c1\u30e3\u30cd\u30eb\u306f\u30b7\u30b9\u30c6\u30e0\u306e\u901a\u4fe1\u30a8\u30f3\u30c9\u30dd\u30a4\u30f3\u30c8\u3067\u3059\u3002\u30c1\u30e3\u30cd\u30eb\u306e\u3059\u3079\u3066\u306e\u60c5\u5831\u3092\u8a2d\u5b9a\u3057\u3066\u304f\u3060\u3055\u3044\u3002"}, 
        {"GeneralPage.NAME.mnemonic", "N"},
        {"GeneralPage.QUEUE_NAME.mnemonic", "Q"},
        {"GeneralPage.IMPLEMENTATION_TYPE.mnemonic", "I"},
        {"GeneralPage.AQ_QUEUE_TABLE.mnemonic", "T"},
        {"GeneralPage.DIRECTION.mnemonic", "R"},
        {"GeneralPage.PROTOCOL.mnemonic", "P"},

        {"MessagingAdapterPage.pagetitle", "\u30e1\u30c3\u30bb\u30fc\u30b8\u30fb\u30a2\u30c0\u30d7\u30bf"},
        {"MessagingAdapterPage.hinttext", "\u30e1\u30c3\u30bb\u30fc\u30b8\u30fb\u30a2\u30c0\u30d7\u30bf\u306f\u3001JMS/AQ\u30df\u30c9\u30eb\u30a6\u30a7\u30a2\u3092\u4f7f\u7528\u3057\u3066\u30a2\u30af\u30c6\u30a3\u30d3\u30c6\u30a3\u5b9f\u88c5\u3092\u7d71\u5408\u3059\u308b\u305f\u3081\u306e\u30d5\u30ec\u30fc\u30e0\u30ef\u30fc\u30af\u3092\u63d0\u4f9b\u3057\u307e\u3059\u3002\u30e1\u30c3\u30bb\u30fc\u30b8\u30fb\u30a2\u30c0\u30d7\u30bf\u306e\u4f7f\u7528\u304c\u5fc5\u8981\u306a\u30c1\u30e3\u30cd\u30eb\u306e\u5834\u5408\u306b\u306f\u3001\u30dc\u30c3\u30af\u30b9\u3092\u30c1\u30a7\u30c3\u30af\u3057\u3066\u3059\u3079\u3066\u306e\u60c5\u5831\u3092\u6307\u5b9a\u3057\u3066\u304f\u3060\u3055\u3044\u3002"}, 
        {"MessagingAdapterPage.SHOW_DEBUG_TRACING.mnemonic", "E"}, 
        {"MessagingAdapterPage.TYPE.mnemonic", "T"}, 
        {"MessagingAdapterPage.TARGET_CLASS.mnemonic", "R"}, 
        {"MessagingAdapterPage.TARGET_CLASS.browsebutton.mnemonic", "B"}, 
        {"MessagingAdapterPage.STYLESHEET_URL.mnemonic", "S"}, 
        {"MessagingAdapterPage.SERVICE_LIFETIME.mnemonic", "L"}, 
        {"MessagingAdapterPage.DEPTH_COUNT.mnemonic", "P"},
        {"MessagingAdapterPage.USE_SUBCLASSED.mnemonic", "U"}, 
        {"MessagingAdapterPage.ADAPTER_CLASS.browsebutton.mnemonic", "O"}, 

        {"MessagingAdapterCheckBox.receiving", "\u53d7\u4fe1\u30a2\u30c0\u30d7\u30bf\u306e\u6307\u5b9a"},
        {"MessagingAdapterCheckBox.receiving.mnemonic", "G"},

        {"MessagingAdapterCheckBox.sending", "\u9001\u4fe1\u30a2\u30c0\u30d7\u30bf\u306e\u6307\u5b9a"},
        {"MessagingAdapterCheckBox.sending.mnemonic", "G"},
    };

    /**
     * These constants repeat those in DialogResources, except that no helptag constants exist
     * here. A lookup of a helptag key string still succeeds through the parent bundle.
     */
    public static final String GENERALPAGE_PAGETITLE = "GeneralPage.pagetitle";
    public static final String GENERALPAGE_HINTTEXT = "GeneralPage.hinttext";
    public static final String GENERALPAGE_NAME_MNEMONIC = "GeneralPage.NAME.mnemonic";
    public static final String GENERALPAGE_QUEUE_NAME_MNEMONIC = "GeneralPage.QUEUE_NAME.mnemonic";
    public static final String GENERALPAGE_IMPLEMENTATION_TYPE_MNEMONIC = "GeneralPage.IMPLEMENTATION_TYPE.mnemonic";
    public static final String GENERALPAGE_AQ_QUEUE_TABLE_MNEMONIC = "GeneralPage.AQ_QUEUE_TABLE.mnemonic";
    public static final String GENERALPAGE_DIRECTION_MNEMONIC = "GeneralPage.DIRECTION.mnemonic";
    public static final String GENERALPAGE_PROTOCOL_MNEMONIC = "GeneralPage.PROTOCOL.mnemonic";

    /**
     * Each constant must match a key in contents exactly. If a key is renamed only in
     * DialogResources, the old row here is never read, and this locale falls back to the base
     * value for the new key.
     */
    public static final String MESSAGINGADAPTERPAGE_PAGETITLE = "MessagingAdapterPage.pagetitle";
    public static final String MESSAGINGADAPTERPAGE_HINTTEXT = "MessagingAdapterPage.hinttext";
    public static final String MESSAGINGADAPTERPAGE_SHOW_DEBUG_TRACING_MNEMONIC = "MessagingAdapterPage.SHOW_DEBUG_TRACING.mnemonic";
    public static final String MESSAGINGADAPTERPAGE_TYPE_MNEMONIC = "MessagingAdapterPage.TYPE.mnemonic";
    public static final String MESSAGINGADAPTERPAGE_TARGET_CLASS_MNEMONIC = "MessagingAdapterPage.TARGET_CLASS.mnemonic";
    public static final String MESSAGINGADAPTERPAGE_TARGET_CLASS_BROWSEBUTTON_MNEMONIC = "MessagingAdapterPage.TARGET_CLASS.browsebutton.mnemonic";
    public static final String MESSAGINGADAPTERPAGE_STYLESHEET_URL_MNEMONIC = "MessagingAdapterPage.STYLESHEET_URL.mnemonic";
    public static final String MESSAGINGADAPTERPAGE_SERVICE_LIFETIME_MNEMONIC = "MessagingAdapterPage.SERVICE_LIFETIME.mnemonic";
    public static final String MESSAGINGADAPTERPAGE_DEPTH_COUNT_MNEMONIC = "MessagingAdapterPage.DEPTH_COUNT.mnemonic";
    public static final String MESSAGINGADAPTERPAGE_USE_SUBCLASSED_MNEMONIC = "MessagingAdapterPage.USE_SUBCLASSED.mnemonic";
    public static final String MESSAGINGADAPTERPAGE_ADAPTER_CLASS_BROWSEBUTTON_MNEMONIC = "MessagingAdapterPage.ADAPTER_CLASS.browsebutton.mnemonic";
    public static final String MESSAGINGADAPTERCHECKBOX_RECEIVING = "MessagingAdapterCheckBox.receiving";
    public static final String MESSAGINGADAPTERCHECKBOX_RECEIVING_MNEMONIC = "MessagingAdapterCheckBox.receiving.mnemonic";
    public static final String MESSAGINGADAPTERCHECKBOX_SENDING = "MessagingAdapterCheckBox.sending";
    public static final String MESSAGINGADAPTERCHECKBOX_SENDING_MNEMONIC = "MessagingAdapterCheckBox.sending.mnemonic";

    /**
     * Lets ResourceBundle.getBundle instantiate this class by reflection when the default locale
     * is Japanese.
     */
    public DialogResources_ja()
    {
        super();
    }
}
