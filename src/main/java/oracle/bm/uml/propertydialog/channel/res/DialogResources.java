/*
 * Supplies the titles, hint texts, help tags and one-letter mnemonics for the General and
 * Messaging Adapter dialog pages through the standard ResourceBundle mechanism. The static
 * getBundle loads this bundle family once by its own class name and caches it. The get, res and
 * format methods all read through that cache. The string constants name the keys of the contents
 * table.
 */
package oracle.bm.uml.propertydialog.channel.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class DialogResources extends ListResourceBundle
{
    /**
     * Null until the first getBundle call, then shared by every static accessor.
     */
    private static ResourceBundle instance;

    /**
     * Loads on the first call using the default Locale at that moment, so a Japanese default
     * yields DialogResources_ja and an English one DialogResources_en, each with this class as
     * parent for keys it lacks. Later calls return the cached bundle even if the default Locale
     * changes.
     */
    public static final ResourceBundle getBundle()
    {
        if (instance == null)
            instance = ResourceBundle.getBundle("oracle.bm.uml.propertydialog.channel.res.DialogResources");
        return instance;
    }

    /**
     * Throws MissingResourceException when no bundle in the chain has the key.
     */
    public static String get(String key)
    {
        return getBundle().getString(key);
    }

    /**
     * Same lookup as get under a second name, with no added behaviour.
     */
    public static String res(String key)
    {
        return get(key);
    }

    /**
     * Treats the stored value as a MessageFormat pattern: a pattern "{0} of {1}" with arguments 2
     * and 5 gives "2 of 5". Single quotes in a value act as MessageFormat quoting, so a value read
     * through here needs a doubled apostrophe to show one.
     */
    public static String format(String key, Object...arguments)
    {
        return MessageFormat.format(get(key), arguments);
    }

    /**
     * Called by ListResourceBundle to build its lookup table; it returns the static array itself,
     * which DialogResources_en also inherits.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Each row pairs a key with its value, and each mnemonic value is one letter. A key added or
     * renamed here also needs its constant below and a row in DialogResources_ja; without that
     * row, the Japanese locale shows this value.
     */
    static final Object[][] contents = new Object[][] { 
        {"GeneralPage.pagetitle", "General"},
        {"GeneralPage.hinttext", "A channel is a communication end point for a system. You need to supply all the information for a channel."}, 
        {"GeneralPage.helptag", "f1_amodtranschannelprop_html"}, 
        {"GeneralPage.NAME.mnemonic", "N"},
        {"GeneralPage.QUEUE_NAME.mnemonic", "Q"},
        {"GeneralPage.IMPLEMENTATION_TYPE.mnemonic", "I"},
        {"GeneralPage.AQ_QUEUE_TABLE.mnemonic", "T"},
        {"GeneralPage.DIRECTION.mnemonic", "R"},
        {"GeneralPage.PROTOCOL.mnemonic", "P"},

        {"MessagingAdapterPage.pagetitle", "Messaging Adapter"},
        {"MessagingAdapterPage.hinttext", "A messaging adapter provides a framework for integrating activity implementations using JMS/AQ middleware. If this channel needs to use a messaging adapter, check the box and supply all the information."}, 
        {"MessagingAdapterPage.helptag", "f1_amodsetadaptprops_html"},

        {"MessagingAdapterPage.SHOW_DEBUG_TRACING.mnemonic", "E"}, 
        {"MessagingAdapterPage.TYPE.mnemonic", "T"}, 
        {"MessagingAdapterPage.TARGET_CLASS.mnemonic", "R"}, 
        {"MessagingAdapterPage.TARGET_CLASS.browsebutton.mnemonic", "B"}, 
        {"MessagingAdapterPage.STYLESHEET_URL.mnemonic", "S"}, 
        {"MessagingAdapterPage.SERVICE_LIFETIME.mnemonic", "L"}, 
        {"MessagingAdapterPage.DEPTH_COUNT.mnemonic", "P"},
        {"MessagingAdapterPage.USE_SUBCLASSED.mnemonic", "U"}, 
        {"MessagingAdapterPage.ADAPTER_CLASS.browsebutton.mnemonic", "O"}, 

        {"MessagingAdapterCheckBox.receiving", "Has Receiving Adapter"},
        {"MessagingAdapterCheckBox.receiving.mnemonic", "G"},

        {"MessagingAdapterCheckBox.sending", "Has Sending Adapter"},
        {"MessagingAdapterCheckBox.sending.mnemonic", "G"},
    };

    /**
     * Each constant must equal its key in contents exactly, or get throws
     * MissingResourceException.
     */
    public static final String GENERALPAGE_PAGETITLE = "GeneralPage.pagetitle";
    public static final String GENERALPAGE_HINTTEXT = "GeneralPage.hinttext";
    public static final String GENERALPAGE_HELPTAG = "GeneralPage.helptag";
    public static final String GENERALPAGE_NAME_MNEMONIC = "GeneralPage.NAME.mnemonic";
    public static final String GENERALPAGE_QUEUE_NAME_MNEMONIC = "GeneralPage.QUEUE_NAME.mnemonic";
    public static final String GENERALPAGE_IMPLEMENTATION_TYPE_MNEMONIC = "GeneralPage.IMPLEMENTATION_TYPE.mnemonic";
    public static final String GENERALPAGE_AQ_QUEUE_TABLE_MNEMONIC = "GeneralPage.AQ_QUEUE_TABLE.mnemonic";
    public static final String GENERALPAGE_DIRECTION_MNEMONIC = "GeneralPage.DIRECTION.mnemonic";
    public static final String GENERALPAGE_PROTOCOL_MNEMONIC = "GeneralPage.PROTOCOL.mnemonic";

    public static final String MESSAGINGADAPTERPAGE_PAGETITLE = "MessagingAdapterPage.pagetitle";
    public static final String MESSAGINGADAPTERPAGE_HINTTEXT = "MessagingAdapterPage.hinttext";
    public static final String MESSAGINGADAPTERPAGE_HELPTAG = "MessagingAdapterPage.helptag";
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
     * ResourceBundle.getBundle creates bundle classes by reflection, which needs this public
     * no-argument constructor.
     */
    public DialogResources()
    {
        super();
    }

}
