package oracle.bm.uml.propertydialog.subactivitymachine.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Class DialogResources contains default translatable resources
 */
public class DialogResources extends ListResourceBundle
{
  /**
   * Cached by the first getBundle() call and never reset, so the bundle stays the one for the
   * default locale at that first call.
   */
  private static ResourceBundle instance;

  public static final ResourceBundle getBundle()
  {
    if( instance==null )
    {
      instance = ResourceBundle.getBundle( 
        "oracle.bm.uml.propertydialog.subactivitymachine.res.DialogResources" );
    }
    return instance;
  }

  public static String get( String key )
  {
    // getString throws MissingResourceException for an unknown key and ClassCastException if the
    // value is not a String.
    return getBundle().getString(key);
  }

  public static String res( String key )
  {
    // Alias for get() with identical behaviour.
    return get(key);
  }

  public static String format( String key, Object ... arguments )
  {
    // The value is parsed as a MessageFormat pattern, so {n} placeholders are filled from
    // arguments and single quotes must be doubled. For example, "{0} of {1}" with 2 and 5 gives "2
    // of 5".
    String pattern = get( key );
    MessageFormat messageFormat = new MessageFormat( pattern );
    return messageFormat.format( arguments );
  }

  /**
   * These values are the fallback for every locale bundle of this name. The ENTRY and EXIT key
   * prefixes match the discriminators the dialog passes to ActionPage.
   */
  static final Object[][] contents =
  {
      // General Page resources
      { "GeneralPage.pagetitle",    "General" }, //NLS
      { "GeneralPage.hinttext",     "A subactivity state is a reuse of an " + //NLS
                                  "activity." }, //NLS
      { "GeneralPage.helptag",      "f1_amodsubactgeneralprops_html" },              //NLS
      { "DeferredEventsPage.hinttext", "A event which does not fire a transition from " + //NLS
                                  "the subactivity state will be consumed " + //NLS
                                  "unless it is marked as deferred. "+ //NLS
                                  "Select the events which need to be deferred." }, //NLS

      // entry action resources
      {"ENTRYActionPage.hinttext", "An entry action is executed as soon " +//NLS
                                  "as the subactivity state is entered." }, //NLS
      // exit action resources
      {"EXITActionPage.hinttext", "An exit action is executed as the " + //NLS
                                  "final step of a subactivity state, " + //NLS
                                  "before any transitions are fired."}, //NLS

      // workflow page resources
      {"WorkflowPage.pagetitle",    "Workflow"}, //NLS
      {"WorkflowPage.hinttext",     "A workflow activity represents a "   + //NLS
                                  "particular task which is undertaken "+ //NLS
                                  "by a user or an automated system. " + //NLS
                                  "If the activity is workflow enabled, " + //NLS
                                  "the minimum information you need to " + //NLS
                                  "supply is the implementation name."},  //NLS
      {"WorkflowPage.helptag",      "!no tag"}, //$NON-NLS-1$

      // Attribute Page resources
      { "ActivityAttributePage.pagetitle",    "Activity Attributes" }, //NLS
      { "ActivityAttributePage.hinttext",     "!NLS" },                //NLS
      { "ActivityAttributePage.helptag",      "!no tag" }              //NLS
  };

  /**
   * Resource for GeneralPage title
   */
  public static final String GENERALPAGE_PAGETITLE = "GeneralPage.pagetitle"; //$NON-NLS-1$

  /**
   * Resource for GeneralPage hint text
   */
  public static final String GENERALPAGE_HINTTEXT = "GeneralPage.hinttext"; //$NON-NLS-1$

  /**
   * Resource for GeneralPage helptag
   */
  public static final String GENERALPAGE_HELPTAG = "GeneralPage.helptag";//NLS

  /**
   * Resource for DeferredEventsPage hint text
   */
  public static final String DEFERREDEVENTSPAGE_HINTTEXT
                                   = "DeferredEventsPage.hinttext"; //$NON-NLS-1$


  /**
   * Resource for ActionPage hint text
   */
  public static final String ENTRYACTIONPAGE_HINTTEXT
                                   = "ENTRYActionPage.hinttext"; //$NON-NLS-1$
  /**
   * As with ENTRYACTIONPAGE_HINTTEXT, this value must equal its key in the contents table.
   */
  public static final String EXITACTIONPAGE_HINTTEXT
                                   = "EXITActionPage.hinttext"; //$NON-NLS-1$


  /**
   * Resource for WorkflowPage title
   */
  public static final String WORKFLOWPAGE_PAGETITLE = "WorkflowPage.pagetitle"; //$NON-NLS-1$

  /**
   * Resource for WorkflowPage hint text
   */
  public static final String WORKFLOWPAGE_HINTTEXT = "WorkflowPage.hinttext"; //$NON-NLS-1$

  /**
   * Resource for WorkflowPage helptag
   */
  public static final String WORKFLOWPAGE_HELPTAG = "WorkflowPage.helptag";//NLS

  /**
   * Resource for Attribute title
   */
  public static final String ACTIVITYATTRIBUTEPAGE_PAGETITLE = "ActivityAttributePage.pagetitle"; //$NON-NLS-1$

  /**
   * Resource for Attribute hint text
   */
  public static final String ACTIVITYATTRIBUTEPAGE_HINTTEXT = "ActivityAttributePage.hinttext"; //$NON-NLS-1$

  /**
   * Resource for Attribute helptag
   */
  public static final String ACTIVITYATTRIBUTEPAGE_HELPTAG = "ActivityAttributePage.helptag";//NLS

  @Override
  public Object[][] getContents()
  {
    // Returns the shared table itself, not a copy.
    return contents;
  }
}
