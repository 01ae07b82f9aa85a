/*
 * Holds English strings for database diagrams as a list resource bundle, with static helpers to
 * read them. getBundle loads the bundle by its fully qualified name and keeps it in a static
 * field. get, res and format all read through that cached bundle, and format also fills
 * MessageFormat placeholders such as {0}. The constants at the end hold the keys of the contents
 * table so callers can name keys instead of typing strings.
 */
package oracle.jdeveloper.dbmodeler.diagram.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class DiagramResource extends ListResourceBundle
{
  /**
   * Cached bundle shared by all callers; null until getBundle first runs.
   */
  private static ResourceBundle instance = null;
  
  public static final ResourceBundle getBundle()
  {
    // ResourceBundle.getBundle uses the default locale, choosing for example DiagramResource_en
    // under an English locale and falling back to this class. The result is kept, so a later
    // change of default locale is not seen.
    if (instance == null) 
    {
      instance = ResourceBundle.getBundle("oracle.jdeveloper.dbmodeler.diagram.res.DiagramResource" );
    }
    return instance;
  }
  public static String get(String key)
  {
    // getString throws MissingResourceException for an unknown key rather than returning null.
    return getBundle().getString(key);
  }

  public static String res(String key) 
  {
    // Plain alias of get with no extra behavior.
    return get(key);
  }
  public static String format(String key, Object ... params) 
  {
    // The pattern is read first and then filled; a key without placeholders is returned as its
    // text.
    String translatedMessage = get(key);
    // Example: format(MODELWIZARD_DESCRIPTION, "a", "b", "c") yields "a  b", a blank line, then
    // "c". Extra arguments are ignored, and unfilled placeholders stay as written.
    return MessageFormat.format(translatedMessage,params);     
  }

  public Object[][] getContents()
  {
    // ListResourceBundle reads the key/value pairs from this; it returns the shared static table
    // itself, not a copy.
    return contents;
  }

//BEGIN_LOC_STUB  
  static final Object[][] contents =
  {
    {"Name.text",       "Database Diagram"},
    {"FilePrefix.text", "Database Diagram"},
    {"ShortName.text", "Database"},
    {"PluralName.text", "Database Diagrams"},
    {"SmallIcon.image", "images/dbdiagram.png"},
    {"LargeIcon.image", "images/dbdiagram.png"},
    {"TechnologyScope.id", "Database"},
    
    {"OpenViewAs.text",  "Database Diagram"},
    {"OpenViewAs.mnemonic", "D"},
    {"OpenViewAs.icon", "images/dbdiagram.png"},
    {"DefaultPalette.page", "Database"},    
    {"Columns.text", "Columns"},
    {"Constraints.text", "Constraints"},
    {"ViewColumns.text", "View Columns"},
    {"RelationUsages.text", "Relation Usages"},

    {"GroupName.text", "Database Modeling"},
    {"GroupDescription.text", "Define database diagrams with classes and components to visually relate the requirements of your system."},
    
    {"ModelWizard.description", "{0}  {1}\n\n{2}" },
    {"ModelWizard.description.head", "Opens the Create Database Diagram dialog, in which you define the name and package for a new diagram."},
    {"ModelWizard.description.use", ""},
    {"ModelWizard.description.enable", "To enable this option, you must select a project or a file within a project in the Application Navigator."},

    {"ColumnsCompartmentTooltip.text", "Use this compartment to add a new column"},
    {"ConstraintsCompartmentTooltip.text", "This compartment displays the primary key, unique key, foreign key and check constraints of the table"},

    {"SelectObjectsCompartmentTooltip.text", "Use this compartment to add to the SELECT clause of the View"},
    {"FromObjectsCompartmentTooltip.text", "This compartment displays the components of the FROM clause of the View"},
    {"SequencePropertiesCompartmentTooltip.text", "Use this compartment to edit the properties of the Sequence"},
    
    {"GenerateDDLSelection.text", "Data Definition Language"},
    {"GenerateDDLSelection.mnemonic", "A"},
    {"GenerateDDLDiagram.text", "Data Definition Language for Diagram"},
    {"GenerateDDLDiagram.mnemonic", "I"},

    {"DropCantHaveTableFromOtherSchema.code","typemodel.DropCantHaveTableFromOtherConnection"},
    {"DropCantHaveTableFromOtherSchema.message","The schema object {0} does not exist in the schema {1}"},
    {"DropCantHaveTableFromOtherSchema.type","E"},
    {"DropCantHaveTableFromOtherSchema.cause","Offline database objects cannot be generated if they exist in different offline schemas."},
    {"DropCantHaveTableFromOtherSchema.action","Select sets of objects belonging to only one schema and try again."},
    
    {"Primary.text", "PK"},
    {"Unique.text", "UK"},
    {"ForeignKey.text", "FK"},
    {"Check.text", "Check"},
    
    {"InvalidUniqueConstraintSignature.text", "Unable to parse constraint signature. Ensure it is of the form: <NAME> : <COL1>, <COL2>, ..."},
    {"InvalidCheckConstraintSignature.text", "Unable to parse check constraint signature. Ensure it is of the form: <NAME> : <CONDITION>"},
    {"CantFindColumns.text", "Unable to find the following columns in the table: {0}"},
    
    {"DefaultAliasFragmentString.text", "ALIAS(EXPR)"},
    
    {"ColumnDefaultRedactorString.text", "COL : CHAR"}
  };
//END_LOC_STUB

  public static final String NAME_TEXT = "Name.text";
  /**
   * Every key in the contents table has a constant in this list, so a misspelt key name fails at
   * compile time instead of at lookup.
   */
  public static final String FILEPREFIX_TEXT = "FilePrefix.text";
  public static final String SHORTNAME_TEXT = "ShortName.text";
  public static final String PLURALNAME_TEXT = "PluralName.text";
  public static final String SMALLICON_IMAGE = "SmallIcon.image";
  public static final String LARGEICON_IMAGE = "LargeIcon.image";
  public static final String TECHNOLOGYSCOPE_ID = "TechnologyScope.id";
  public static final String OPENVIEWAS_TEXT = "OpenViewAs.text";
  public static final String OPENVIEWAS_MNEMONIC = "OpenViewAs.mnemonic";
  public static final String OPENVIEWAS_ICON = "OpenViewAs.icon";
  public static final String DEFAULTPALETTE_PAGE = "DefaultPalette.page";
  public static final String COLUMNS_TEXT = "Columns.text";
  public static final String CONSTRAINTS_TEXT = "Constraints.text";
  public static final String VIEWCOLUMNS_TEXT = "ViewColumns.text";
  public static final String RELATIONUSAGES_TEXT = "RelationUsages.text";
  public static final String GROUPNAME_TEXT = "GroupName.text";
  public static final String GROUPDESCRIPTION_TEXT = "GroupDescription.text";
  /**
   * This value is a pattern with three placeholders, so read it through format; get returns the
   * braces literally.
   */
  public static final String MODELWIZARD_DESCRIPTION = "ModelWizard.description";
  public static final String MODELWIZARD_DESCRIPTION_HEAD = "ModelWizard.description.head";
  /**
   * Maps to an empty string, so using it as a format argument leaves that slot blank.
   */
  public static final String MODELWIZARD_DESCRIPTION_USE = "ModelWizard.description.use";
  public static final String MODELWIZARD_DESCRIPTION_ENABLE = "ModelWizard.description.enable";
  public static final String COLUMNSCOMPARTMENTTOOLTIP_TEXT = "ColumnsCompartmentTooltip.text";
  public static final String CONSTRAINTSCOMPARTMENTTOOLTIP_TEXT = "ConstraintsCompartmentTooltip.text";
  public static final String SELECTOBJECTSCOMPARTMENTTOOLTIP_TEXT = "SelectObjectsCompartmentTooltip.text";
  public static final String FROMOBJECTSCOMPARTMENTTOOLTIP_TEXT = "FromObjectsCompartmentTooltip.text";
  public static final String SEQUENCEPROPERTIESCOMPARTMENTTOOLTIP_TEXT = "SequencePropertiesCompartmentTooltip.text";
  public static final String GENERATEDDLSELECTION_TEXT = "GenerateDDLSelection.text";
  public static final String GENERATEDDLSELECTION_MNEMONIC = "GenerateDDLSelection.mnemonic";
  public static final String GENERATEDDLDIAGRAM_TEXT = "GenerateDDLDiagram.text";
  public static final String GENERATEDDLDIAGRAM_MNEMONIC = "GenerateDDLDiagram.mnemonic";
  /**
   * These five keys form one message group of code, message, type, cause and action. The message
   * takes the object name as {0} and the schema as {1}.
   */
  public static final String DROPCANTHAVETABLEFROMOTHERSCHEMA_CODE = "DropCantHaveTableFromOtherSchema.code";
  public static final String DROPCANTHAVETABLEFROMOTHERSCHEMA_MESSAGE = "DropCantHaveTableFromOtherSchema.message";
  public static final String DROPCANTHAVETABLEFROMOTHERSCHEMA_TYPE = "DropCantHaveTableFromOtherSchema.type";
  public static final String DROPCANTHAVETABLEFROMOTHERSCHEMA_CAUSE = "DropCantHaveTableFromOtherSchema.cause";
  public static final String DROPCANTHAVETABLEFROMOTHERSCHEMA_ACTION = "DropCantHaveTableFromOtherSchema.action";
  public static final String PRIMARY_TEXT = "Primary.text";
  public static final String UNIQUE_TEXT = "Unique.text";
  public static final String FOREIGNKEY_TEXT = "ForeignKey.text";
  public static final String CHECK_TEXT = "Check.text";
  public static final String INVALIDUNIQUECONSTRAINTSIGNATURE_TEXT = "InvalidUniqueConstraintSignature.text";
  public static final String INVALIDCHECKCONSTRAINTSIGNATURE_TEXT = "InvalidCheckConstraintSignature.text";
  /**
   * Its text has one placeholder, {0}, for the list of columns that were not found.
   */
  public static final String CANTFINDCOLUMNS_TEXT = "CantFindColumns.text";
  public static final String DEFAULTALIASFRAGMENTSTRING_TEXT = "DefaultAliasFragmentString.text";
  public static final String COLUMNDEFAULTREDACTORSTRING_TEXT = "ColumnDefaultRedactorString.text";
  
}
