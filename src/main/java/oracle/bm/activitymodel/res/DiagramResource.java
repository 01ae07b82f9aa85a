/*
 * Holds the English display text, icon paths and help IDs for activity diagrams as a Java list
 * resource bundle, plus static helpers to read it. getBundle loads the bundle by base name once
 * and caches it in a static field. get and res read one key from that cached bundle, and format
 * fills a pattern entry with arguments through MessageFormat. The string constants at the end
 * repeat the keys of the contents table so callers can refer to them by name.
 */
package oracle.bm.activitymodel.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class DiagramResource extends ListResourceBundle {

  /**
   * Stays null until the first getBundle call. After that, the bundle resolved for the default
   * locale at that moment is reused, so a later change of default locale is not reflected.
   */
  private static ResourceBundle instance = null;

  public static final ResourceBundle getBundle() {
    if( instance == null ) {
      // Lookup uses the default locale. An English locale resolves DiagramResource_en, and any
      // other locale without its own subclass falls back to this base class.
      instance = ResourceBundle.getBundle( "oracle.bm.activitymodel.res.DiagramResource" );
    }
    return instance;
  }

  public static String get( String key ) {
    // ResourceBundle.getString throws MissingResourceException when the key is absent from the
    // resolved bundle and its parents, rather than returning null.
    return getBundle().getString( key );
  }
  /**
   * Same lookup as get under another name.
   */
  public static String res(String name) {
    return get(name);
  }

  /**
   * Example: format(TRANSITION_NAMETEMPLATE_TEXT, "A", "B") reads "{0} transitions to {1}" and
   * returns "A transitions to B". MessageFormat treats single quotes as quoting, so any pattern
   * passed here must double a literal apostrophe.
   */
  public static String format( String key, Object... oargs ) {
    return MessageFormat.format( get( key ), oargs );
  }

  /**
   * Returns the static table itself, which ListResourceBundle reads to build its key lookup.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Each row is a key followed by its value. Neither may be null, because ListResourceBundle
   * throws NullPointerException while loading such a row. Mnemonic entries hold one character, and
   * icon entries hold image paths.
   */
  static final Object[][] contents = {
    {"Name.text", "Activity Diagram"},
    {"FilePrefix.text", "Activity Diagram"},
    {"ShortName.text", "Activity"},
    {"PluralName.text", "Activity Diagrams"},
    {"HelpTopicCreate.help", "f1_dgmdcreatediagram_html"},
    {"TechnologyScope.id", "UML"},
    {"OpenViewAs.text", "Activity Diagrammer"},
    {"OpenViewAs.mnemonic", "A"},
    {"OpenViewAs.icon", "images/modelwiz.png"},
    {"SmallIcon.image", "images/modelwiz.png"},
    {"LargeIcon.image", "images/modelwiz.png"},

    {"Type.text", "Type"},
    {"AND.text", "AND"},
    {"OR.text", "OR"},
    {"INITIAL.text", "INITIAL"},
    {"FINAL.text", "FINAL"},

    {"WorkflowEvent.text", "wf_Result"},
    {"WorkflowEventParameter.text", "result"},

    {"ActivityReuse.text", "re-use"},
    {"ActivityTop.text", "top"},
    {"ActivityDefer.text", "defer"},

    {"ObjectStateName.text", "new state"},

    {"DefaultPalette.page", "Activity"},


    {"ModelWizard.description", "{0}  {1}\n\n{2}"},
    {"ModelWizard.description.head", "Opens the Create Activity Diagram dialog, in which you define the name and package for a new activity diagram."},
    {"ModelWizard.description.use", "Use activity diagrams to visually create activities, flows, and states.  "},
    {"ModelWizard.description.enable", "To enable this option, you must select a project or a file within a project in the Application Navigator."},

    {"ShowSwimlanes.text", "Show Swimlanes"},
    {"ShowSwimlanes.mnemonic", "S"},
    {"HideSwimlanes.text", "Hide Swimlanes"},
    {"HideSwimlanes.mnemonic", "H"},

    {"EAIGen.text", "Generate from Activity Diagram..."},
    {"EAIGen.mnemonic", "G"},
    {"InvokeIPWizard.text", "Integration Point Wizard..."},
    {"InvokeIPWizard.mnemonic", "I"},

    {"SelectAsHub.text", "Select as Hub"},
    {"SelectAsHub.mnemonic", "H"},
    {"DeselectAsHub.text", "Deselect as Hub"},
    {"DeselectAsHub.mnemonic", "H"},
    {"HideDescHierarchy.text", "Hide Descendant Hierarchy"},
    {"HideDescHierarchy.mnemonic", "n"},
    {"ShowDescHierarchy.text", "Show Descendant Hierarchy"},
    {"ShowDescHierarchy.mnemonic", "n"},

    {"HideSwimlane.text", "Hide Swimlane" },
    {"HideSwimlane.mnemonic", "S"},
    {"ShowHiddenParent.text", "Show Hidden Parent"},
    {"ShowHiddenParent.mnemonic", "w"},

    {"DeferredEvent.text", "Create Deferred Event"},
    {"DeferredEvent.mnemonic", "e"},

    {"CreateActivity.text", "Create Activity Reference...."},

    {"MakeHorizontal.text", "Make Horizontal"},
    {"MakeHorizontal.mnemonic", "M"},
    {"MakeVertical.text", "Make Vertical"},
    {"MakeVertical.mnemonic", "M"},



    {"GroupName.text", "Activity Modeling"},
    {"GroupDescription.text", "Define Activity diagrams with activities and transitions to visually define the processes of your system."},

    {"Transition.NameTemplate.text", "{0} transitions to {1}"},

  };

  /**
   * Each constant equals the key of one row in the table above, so a renamed key must be changed
   * in both places.
   */
  public static final String NAME_TEXT = "Name.text";
  public static final String FILEPREFIX_TEXT = "FilePrefix.text";
  public static final String SHORTNAME_TEXT = "ShortName.text";
  public static final String PLURALNAME_TEXT = "PluralName.text";
  public static final String HELPTOPICCREATE_HELP = "HelpTopicCreate.help";
  public static final String TECHNOLOGYSCOPE_ID = "TechnologyScope.id";
  public static final String OPENVIEWAS_TEXT = "OpenViewAs.text";
  public static final String OPENVIEWAS_MNEMONIC = "OpenViewAs.mnemonic";
  public static final String OPENVIEWAS_ICON = "OpenViewAs.icon";
  public static final String SMALLICON_IMAGE = "SmallIcon.image";
  public static final String LARGEICON_IMAGE = "LargeIcon.image";
  public static final String TYPE_TEXT = "Type.text";
  public static final String AND_TEXT = "AND.text";
  public static final String OR_TEXT = "OR.text";
  public static final String INITIAL_TEXT = "INITIAL.text";
  public static final String FINAL_TEXT = "FINAL.text";
  public static final String WORKFLOWEVENT_TEXT = "WorkflowEvent.text";
  public static final String WORKFLOWEVENTPARAMETER_TEXT = "WorkflowEventParameter.text";
  public static final String ACTIVITYREUSE_TEXT = "ActivityReuse.text";
  public static final String ACTIVITYTOP_TEXT = "ActivityTop.text";
  public static final String ACTIVITYDEFER_TEXT = "ActivityDefer.text";
  public static final String OBJECTSTATENAME_TEXT = "ObjectStateName.text";
  public static final String DEFAULTPALETTE_PAGE = "DefaultPalette.page";

  /**
   * The pattern "{0}  {1}\n\n{2}" takes three arguments. Filled with the head, use and enable
   * texts, it gives the head, two spaces, the use text, a blank line, then the enable text.
   */
  public static final String MODELWIZARD_DESCRIPTION = "ModelWizard.description";
  public static final String MODELWIZARD_DESCRIPTION_HEAD = "ModelWizard.description.head";
  public static final String MODELWIZARD_DESCRIPTION_USE = "ModelWizard.description.use";
  public static final String MODELWIZARD_DESCRIPTION_ENABLE = "ModelWizard.description.enable";

  public static final String SHOWSWIMLANES_TEXT =  "ShowSwimlanes.text";
  public static final String SHOWSWIMLANES_MNEMONIC =  "ShowSwimlanes.mnemonic";
  public static final String HIDESWIMLANES_TEXT =  "HideSwimlanes.text";
  public static final String HIDESWIMLANES_MNEMONIC =  "HideSwimlanes.mnemonic";

  public static final String EAIGEN_TEXT = "EAIGen.text";
  public static final String EAIGEN_MNEMONIC = "EAIGen.mnemonic";
  public static final String INVOKEIPWIZARD_TEXT = "InvokeIPWizard.text";
  public static final String INVOKEIPWIZARD_MNEMONIC = "InvokeIPWizard.mnemonic";

  public static final String SELECTASHUB_TEXT = "SelectAsHub.text";
  public static final String SELECTASHUB_MNEMONIC = "SelectAsHub.mnemonic";
  public static final String DESELECTASHUB_TEXT =  "DeselectAsHub.text";
  public static final String DESELECTASHUB_MNEMONIC =  "DeselectAsHub.mnemonic";
  public static final String HIDEDESCHIERARCHY_TEXT = "HideDescHierarchy.text";
  public static final String HIDEDESCHIERARCHY_MNEMONIC = "HideDescHierarchy.mnemonic";
  public static final String SHOWDESCHIERARCHY_TEXT = "ShowDescHierarchy.text";
  public static final String SHOWDESCHIERARCHY_MNEMONIC = "ShowDescHierarchy.mnemonic";

  public static final String HIDESWIMLANE_TEXT =  "HideSwimlane.text";
  public static final String HIDESWIMLANE_MNEMONIC =  "HideSwimlane.mnemonic";
  public static final String SHOWHIDDENPARENT_TEXT = "ShowHiddenParent.text";
  public static final String SHOWHIDDENPARENT_MNEMONIC = "ShowHiddenParent.mnemonic";

  public static final String DEFERREDEVENT_TEXT = "DeferredEvent.text";
  public static final String DEFERREDEVENT_MNEMONIC = "DeferredEvent.mnemonic";

  public static final String CREATEACTIVITY_TEXT = "CreateActivity.text";

  public static final String MAKEHORIZONTAL_TEXT = "MakeHorizontal.text";
  public static final String MAKEHORIZONTAL_MNEMONIC = "MakeHorizontal.mnemonic";
  public static final String MAKEVERTICAL_TEXT = "MakeVertical.text";
  public static final String MAKEVERTICAL_MNEMONIC = "MakeVertical.mnemonic";

  public static final String GROUPNAME_TEXT = "GroupName.text";
  public static final String GROUPDESCRIPTION_TEXT = "GroupDescription.text";

  /**
   * A two-argument pattern, to be filled through format rather than read with get.
   */
  public static final String TRANSITION_NAMETEMPLATE_TEXT= "Transition.NameTemplate.text";
}
