/*
 * Supplies the localized strings of the partition dialog: page titles, hint texts, help tags,
 * sub-page category labels and single-letter mnemonics for the general, channel and instance
 * pages. The class is both the ResourceBundle base for its package and a static lookup helper.
 * getBundle loads the bundle once through ResourceBundle.getBundle and caches it, and get, res and
 * format all read through that cached bundle. The contents table pairs each key constant declared
 * at the bottom with its English text.
 */
package oracle.bm.uml.propertydialog.partition.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class DialogResources extends ListResourceBundle
{
  /**
   * Cached bundle, null until the first getBundle call. It keeps whatever ResourceBundle.getBundle
   * chose for the default locale at that moment, so later locale changes do not reach it.
   */
  private static ResourceBundle instance;

  public static final ResourceBundle getBundle()
  {
    // ResourceBundle.getBundle searches locale-specific classes such as DialogResources_en before
    // falling back to this base class, and it throws MissingResourceException if none is found.
    if(instance == null)
      instance = ResourceBundle.getBundle("oracle.bm.uml.propertydialog.partition.res.DialogResources");
    return instance;
  }

  public static String get(String key)
  {
    // getString throws MissingResourceException for an unknown key rather than returning null. The
    // lookup also consults the bundle's parent chain, so a locale subclass without an entry still
    // gets the base text.
    return getBundle().getString(key);
  }
  
  public static String res(String key)
  {
    // Same lookup as get, under another name.
    return get(key);
  }
  
  public static String format(String key, Object ... args)
  {
    // The stored text is used as a MessageFormat pattern, so args fill {0}, {1} and so on. For
    // example, a pattern "{0} of {1}" with args 2 and 5 gives "2 of 5". A single quote in the text
    // acts as an escape, so literal apostrophes must be doubled.
    return MessageFormat.format(get(key), args);
  }

  public Object[][] getContents()
  {
    // Returns the shared static table itself; ListResourceBundle reads it to build its key lookup.
    return contents;
  }

  /**
   * Each row is a key and its English text. ListResourceBundle stores the rows in a map, so a
   * repeated key would leave only one of its texts. Every key is a constant declared below, so the
   * pages and this table name the same string.
   */
  static final Object contents[][] =
  {   
          {DialogResources.GENERALPAGE_PAGETITLE, "General"},
          {DialogResources.GENERALPAGE_HINTTEXT, "A swimlane represents a logically isolated system. The minimum information you need to supply for a swimlane is a name."},
          {DialogResources.GENERALPAGE_HELPTAG, "f1_amodsetswmlnmprop_html"},
          {DialogResources.GENERALPAGE_NAMESPACE_REFERENCE_MNEMONIC, "P"},
          {DialogResources.GENERALPAGE_NAME_MNEMONIC, "N"},
          {DialogResources.CHANNELPAGE_PAGETITLE, "Channels/Adapters"},
          {DialogResources.CHANNELPAGE_HINTTEXT, "A swimlane can have channels, which represent communication end points. A channel can optionally have a messaging adapter."},
          {DialogResources.CHANNELPAGE_HELPTAG, "f1_amodsetchanprop_html"},
          {DialogResources.CHANNELPAGE_CATEGORY_CHANNEL, "Channel Properties"},{DialogResources.CHANNELPAGE_CATEGORY_MESSAGINGADAPTER, "Messaging Adapter Properties"},
          {DialogResources.CHANNELPAGE_CATEGORY_MNEMONIC, "V"},
          {DialogResources.CHANNELPAGE_CHANNEL_NEWBUTTON_MNEMONIC, "N"},
          {DialogResources.CHANNELPAGE_CHANNEL_DELETEBUTTON_MNEMONIC, "D"},
          {DialogResources.CHANNELPAGE_QUEUE_NAME_MNEMONIC, "Q"},
          {DialogResources.CHANNELPAGE_IMPLEMENTATION_TYPE_MNEMONIC, "I"},
          {DialogResources.CHANNELPAGE_AQ_QUEUE_TABLE_MNEMONIC, "T"},
          {DialogResources.CHANNELPAGE_DIRECTION_MNEMONIC, "R"},
          {DialogResources.CHANNELPAGE_PROTOCOL_MNEMONIC, "P"},
          {DialogResources.CHANNELPAGE_SHOW_DEBUG_TRACING_MNEMONIC, "E"},
          {DialogResources.CHANNELPAGE_TYPE_MNEMONIC, "T"},
          {DialogResources.CHANNELPAGE_TARGET_CLASS_MNEMONIC, "R"},
          {DialogResources.CHANNELPAGE_TARGET_CLASS_BROWSEBUTTON_MNEMONIC, "B"},
          {DialogResources.CHANNELPAGE_STYLESHEET_URL_MNEMONIC, "S"},
          {DialogResources.CHANNELPAGE_SERVICE_LIFETIME_MNEMONIC, "L"},
          {DialogResources.CHANNELPAGE_DEPTH_COUNT_MNEMONIC, "P"},
          {DialogResources.CHANNELPAGE_USE_SUBCLASSED_MNEMONIC, "U"},
          {DialogResources.CHANNELPAGE_ADAPTER_CLASS_BROWSEBUTTON_MNEMONIC, "O"},
          {DialogResources.INSTANCEPAGE_PAGETITLE, "Instances"},
          {DialogResources.INSTANCEPAGE_HINTTEXT, "A system instance is a physical implementation of the swimlane. The minimum information needed for an instance is a name, a connection which is unique for the diagram and a deployment profile for each deployment profile selector."},
          {DialogResources.INSTANCEPAGE_HELPTAG, "f1_amodsetswmlinstprop_html"},
          {DialogResources.INSTANCEPAGE_CONNECTION_NAME_MNEMONIC, "C"},
          {DialogResources.INSTANCEPAGE_CONNECTION_NAME_NEWBUTTON_MNEMONIC, "W"},
          {DialogResources.INSTANCEPAGE_AQ_SERVLET_URL_MNEMONIC, "U"},
          {DialogResources.INSTANCEPAGE_DEPLOYMENTPROFILESELECTOR_MNEMONIC, "P"},
          {DialogResources.INSTANCEPAGE_DEPLOYMENTPROFILESELECTOR_SELECTPROFILEBUTTON_MNEMONIC, "S"},
          {DialogResources.INSTANCEPAGE_PARTITIONINSTANCE_NEWBUTTON_MNEMONIC, "N"},
          {DialogResources.INSTANCEPAGE_PARTITIONINSTANCE_DELETEBUTTON_MNEMONIC, "D"}, 
    };

  /**
   * These are compile-time String constants, which is why the table above may name them before
   * their declarations. Each name runs: page class, then a property or part, then pagetitle,
   * hinttext, helptag or mnemonic.
   */
  public static final String GENERALPAGE_PAGETITLE = "GeneralPage.pagetitle";
  public static final String GENERALPAGE_HINTTEXT = "GeneralPage.hinttext";
  public static final String GENERALPAGE_HELPTAG = "GeneralPage.helptag";
  public static final String GENERALPAGE_NAMESPACE_REFERENCE_MNEMONIC = "GeneralPage.NAMESPACE_REFERENCE.mnemonic";
  public static final String GENERALPAGE_NAME_MNEMONIC = "GeneralPage.NAME.mnemonic";
  public static final String CHANNELPAGE_PAGETITLE = "ChannelPage.pagetitle";
  public static final String CHANNELPAGE_HINTTEXT = "ChannelPage.hinttext";
  public static final String CHANNELPAGE_HELPTAG = "ChannelPage.helptag";
  /**
   * These keys end with the category.Channel and category.MessagingAdapter strings that
   * ChannelPage passes to getResourceString when it titles its two sub-pages.
   */
  public static final String CHANNELPAGE_CATEGORY_CHANNEL = "ChannelPage.category.Channel";
  public static final String CHANNELPAGE_CATEGORY_MESSAGINGADAPTER = "ChannelPage.category.MessagingAdapter";
  public static final String CHANNELPAGE_CATEGORY_MNEMONIC = "ChannelPage.category.mnemonic";
  public static final String CHANNELPAGE_CHANNEL_NEWBUTTON_MNEMONIC = "ChannelPage.Channel.newbutton.mnemonic";
  public static final String CHANNELPAGE_CHANNEL_DELETEBUTTON_MNEMONIC = "ChannelPage.Channel.deletebutton.mnemonic";
  /**
   * The middle part of these mnemonic keys repeats MMChannel property names that ChannelPage lays
   * out, such as QUEUE_NAME and AQ_QUEUE_TABLE.
   */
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
  public static final String INSTANCEPAGE_PAGETITLE = "InstancePage.pagetitle";
  public static final String INSTANCEPAGE_HINTTEXT = "InstancePage.hinttext";
  public static final String INSTANCEPAGE_HELPTAG = "InstancePage.helptag";
  /**
   * Instance page keys likewise reuse MMPartitionInstance property names from InstancePage, such
   * as CONNECTION_NAME and AQ_SERVLET_URL.
   */
  public static final String INSTANCEPAGE_CONNECTION_NAME_MNEMONIC = "InstancePage.CONNECTION_NAME.mnemonic";
  public static final String INSTANCEPAGE_CONNECTION_NAME_NEWBUTTON_MNEMONIC = "InstancePage.CONNECTION_NAME.newbutton.mnemonic";
  public static final String INSTANCEPAGE_AQ_SERVLET_URL_MNEMONIC = "InstancePage.AQ_SERVLET_URL.mnemonic";
  public static final String INSTANCEPAGE_DEPLOYMENTPROFILESELECTOR_MNEMONIC = "InstancePage.DeploymentProfileSelector.mnemonic";
  public static final String INSTANCEPAGE_DEPLOYMENTPROFILESELECTOR_SELECTPROFILEBUTTON_MNEMONIC = "InstancePage.DeploymentProfileSelector.selectprofilebutton.mnemonic";
  public static final String INSTANCEPAGE_PARTITIONINSTANCE_NEWBUTTON_MNEMONIC = "InstancePage.PartitionInstance.newbutton.mnemonic";
  public static final String INSTANCEPAGE_PARTITIONINSTANCE_DELETEBUTTON_MNEMONIC = "InstancePage.PartitionInstance.deletebutton.mnemonic";
}
