/*
 * Japanese localized text for a property dialog with general, channel/adapter and instance pages,
 * supplied through the standard ListResourceBundle lookup. Each public constant is a lookup key,
 * and the contents table pairs that key with its display value. ResourceBundle picks this class by
 * the "_ja" suffix on its base name. Any key it lacks falls back to the parent bundle.
 */
package oracle.bm.uml.propertydialog.partition.res;

import java.util.ListResourceBundle;

/** 
 * Resource Bundle for NLS text
 */
public class DialogResources_ja extends ListResourceBundle
{

    /**
     * Keys follow the pattern "<Page>.<item>" with a pagetitle, hinttext or mnemonic suffix.
     * Callers look text up through these constants rather than repeating the literal strings, so a
     * key renamed here is renamed for every caller that uses the constant.
     */
    public static final String GENERALPAGE_PAGETITLE = "GeneralPage.pagetitle";
    public static final String GENERALPAGE_HINTTEXT = "GeneralPage.hinttext";
    public static final String GENERALPAGE_NAMESPACE_REFERENCE_MNEMONIC = "GeneralPage.NAMESPACE_REFERENCE.mnemonic";
    public static final String GENERALPAGE_NAME_MNEMONIC = "GeneralPage.NAME.mnemonic";
    public static final String CHANNELPAGE_PAGETITLE = "ChannelPage.pagetitle";
    public static final String CHANNELPAGE_HINTTEXT = "ChannelPage.hinttext";
    /**
     * The two category values are headings that group the channel properties and the messaging
     * adapter properties on the channel page.
     */
    public static final String CHANNELPAGE_CATEGORY_CHANNEL = "ChannelPage.category.Channel";
    public static final String CHANNELPAGE_CATEGORY_MESSAGINGADAPTER = "ChannelPage.category.MessagingAdapter";
    /**
     * Every mnemonic value in the table is a single Latin letter, even though the visible labels
     * are Japanese. This lets the keyboard shortcut be typed without an input method.
     */
    public static final String CHANNELPAGE_CATEGORY_MNEMONIC = "ChannelPage.category.mnemonic";
    public static final String CHANNELPAGE_CHANNEL_NEWBUTTON_MNEMONIC = "ChannelPage.Channel.newbutton.mnemonic";
    public static final String CHANNELPAGE_CHANNEL_DELETEBUTTON_MNEMONIC = "ChannelPage.Channel.deletebutton.mnemonic";
    public static final String CHANNELPAGE_QUEUE_NAME_MNEMONIC = "ChannelPage.QUEUE_NAME.mnemonic";
    public static final String CHANNELPAGE_IMPLEMENTATION_TYPE_MNEMONIC = "ChannelPage.IMPLEMENTATION_TYPE.mnemonic";
    public static final String CHANNELPAGE_AQ_QUEUE_TABLE_MNEMONIC = "ChannelPage.AQ_QUEUE_TABLE.mnemonic";
    public static final String CHANNELPAGE_DIRECTION_MNEMONIC = "ChannelPage.DIRECTION.mnemonic";
    public static final String CHANNELPAGE_PROTOCOL_MNEMONIC = "ChannelPage.PROTOCOL.mnemonic";
    public static final String CHANNELPAGE_SHOW_DEBUG_TRACING_MNEMONIC = "ChannelPage.SHOW_DEBUG_TRACING.mnemonic";
    public static final String CHANNELPAGE_TYPE_MNEMONIC = "ChannelPage.TYPE.mnemonic";
    public static final String CHANNELPAGE_TARGET_CLASS_MNEMONIC = "ChannelPage.TARGET_CLASS.mnemonic";
    public static final String CHANNELPAGE_TARGET_CLASS_BROWSEBUTTON_MNEMONIC = "ChannelPage.TARGET_CLASS.browsebutton.mnemonic";
    public static final String CHANNELPAGE_STYLESHEET_URL_MNEMONIC = "ChannelPage.STYLESHEET_URL.mnemonic";
    public static final String CHANNELPAGE_SERVICE_LIFETIME_MNEMONIC = "ChannelPage.SERVICE_LIFETIME.mnemonic";
    public static final String CHANNELPAGE_DEPTH_COUNT_MNEMONIC = "ChannelPage.DEPTH_COUNT.mnemonic";
    public static final String CHANNELPAGE_USE_SUBCLASSED_MNEMONIC = "ChannelPage.USE_SUBCLASSED.mnemonic";
    public static final String CHANNELPAGE_ADAPTER_CLASS_BROWSEBUTTON_MNEMONIC = "ChannelPage.ADAPTER_CLASS.browsebutton.mnemonic";
    /**
     * Instance page keys cover the connection name, the servlet URL, the deployment profile
     * selector and the new/delete buttons for partition instances.
     */
    public static final String INSTANCEPAGE_PAGETITLE = "InstancePage.pagetitle";
    public static final String INSTANCEPAGE_HINTTEXT = "InstancePage.hinttext";
    public static final String INSTANCEPAGE_CONNECTION_NAME_MNEMONIC = "InstancePage.CONNECTION_NAME.mnemonic";
    public static final String INSTANCEPAGE_CONNECTION_NAME_NEWBUTTON_MNEMONIC = "InstancePage.CONNECTION_NAME.newbutton.mnemonic";
    public static final String INSTANCEPAGE_AQ_SERVLET_URL_MNEMONIC = "InstancePage.AQ_SERVLET_URL.mnemonic";
    public static final String INSTANCEPAGE_DEPLOYMENTPROFILESELECTOR_MNEMONIC = "InstancePage.DeploymentProfileSelector.mnemonic";
    public static final String INSTANCEPAGE_DEPLOYMENTPROFILESELECTOR_SELECTPROFILEBUTTON_MNEMONIC = "InstancePage.DeploymentProfileSelector.selectprofilebutton.mnemonic";
    public static final String INSTANCEPAGE_PARTITIONINSTANCE_NEWBUTTON_MNEMONIC = "InstancePage.PartitionInstance.newbutton.mnemonic";
    public static final String INSTANCEPAGE_PARTITIONINSTANCE_DELETEBUTTON_MNEMONIC = "InstancePage.PartitionInstance.deletebutton.mnemonic";

    /**
     * Each row is a {key, value} pair, and ListResourceBundle requires both to be non-null. The
     * keys listed here are all distinct, so each one resolves to exactly one value.
     */
    static final Object [][] contents =
        { 
        { GENERALPAGE_PAGETITLE, "一般" },
        { GENERALPAGE_HINTTEXT, "スイムレーンは論理的に独立した組織/システムを表現しています。スイムレーンに対しての最小必須指定項目は名前です。" },
        { GENERALPAGE_NAMESPACE_REFERENCE_MNEMONIC, "P" },
        { GENERALPAGE_NAME_MNEMONIC, "N" },
        { CHANNELPAGE_PAGETITLE, "チャネル/アダプタ" },
        { CHANNELPAGE_HINTTEXT, "スイムレーンには、通信エンド・ポイントを表すチャネルを設定できます。チャネルにはオプションでメッセージ・アダプタを指定できます。" },
        { CHANNELPAGE_CATEGORY_CHANNEL, "チャネル・プロパティ" },
        { CHANNELPAGE_CATEGORY_MESSAGINGADAPTER, "メッセージ・アダプタ・プロパティ" },
        { CHANNELPAGE_CATEGORY_MNEMONIC, "V" },
        { CHANNELPAGE_CHANNEL_NEWBUTTON_MNEMONIC, "N" },
        { CHANNELPAGE_CHANNEL_DELETEBUTTON_MNEMONIC, "D" },
        { CHANNELPAGE_QUEUE_NAME_MNEMONIC, "Q" },
        { CHANNELPAGE_IMPLEMENTATION_TYPE_MNEMONIC, "I" },
        { CHANNELPAGE_AQ_QUEUE_TABLE_MNEMONIC, "T" },
        { CHANNELPAGE_DIRECTION_MNEMONIC, "R" },
        { CHANNELPAGE_PROTOCOL_MNEMONIC, "P" },
        { CHANNELPAGE_SHOW_DEBUG_TRACING_MNEMONIC, "E" },
        { CHANNELPAGE_TYPE_MNEMONIC, "T" },
        { CHANNELPAGE_TARGET_CLASS_MNEMONIC, "R" },
        { CHANNELPAGE_TARGET_CLASS_BROWSEBUTTON_MNEMONIC, "B" },
        { CHANNELPAGE_STYLESHEET_URL_MNEMONIC, "S" },
        { CHANNELPAGE_SERVICE_LIFETIME_MNEMONIC, "L" },
        { CHANNELPAGE_DEPTH_COUNT_MNEMONIC, "P" },
        { CHANNELPAGE_USE_SUBCLASSED_MNEMONIC, "U" },
        { CHANNELPAGE_ADAPTER_CLASS_BROWSEBUTTON_MNEMONIC, "O" },
        { INSTANCEPAGE_PAGETITLE, "インスタンス" },
        { INSTANCEPAGE_HINTTEXT, "システム・インスタンスとは、スイムレーンの物理的な実装を意味します。最小指定必須項目は、名前、接続名(ダイアグラムで一意であることが必要)、デプロイメント・プロファイル(各デプロイメント・プロファイル・セレクタごとに指定)です。" },
        { INSTANCEPAGE_CONNECTION_NAME_MNEMONIC, "C" },
        { INSTANCEPAGE_CONNECTION_NAME_NEWBUTTON_MNEMONIC, "W" },
        { INSTANCEPAGE_AQ_SERVLET_URL_MNEMONIC, "U" },
        { INSTANCEPAGE_DEPLOYMENTPROFILESELECTOR_MNEMONIC, "P" },
        { INSTANCEPAGE_DEPLOYMENTPROFILESELECTOR_SELECTPROFILEBUTTON_MNEMONIC, "S" },
        { INSTANCEPAGE_PARTITIONINSTANCE_NEWBUTTON_MNEMONIC, "N" },
        { INSTANCEPAGE_PARTITIONINSTANCE_DELETEBUTTON_MNEMONIC, "D" }
    };

    /**
     * The same static array is returned on every call, not a copy. ListResourceBundle reads it
     * when building its lookup table on first use, so a later change to the array is not seen by a
     * bundle that is already loaded.
     */
    public Object[] [] getContents()
    {
        return contents;
    }

}
