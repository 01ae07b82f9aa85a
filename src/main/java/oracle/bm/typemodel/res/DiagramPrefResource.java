/*
 * Supplies the English labels, keyboard mnemonics, hint texts, help topic identifiers, choice
 * lists and preference display names for the diagram display options panels. The key/value pairs
 * live in the static contents table, which ListResourceBundle reads through getContents. The
 * static getBundle loads this bundle once by its own base name and caches it, and get, res and
 * format all look keys up through that cached bundle, with format also filling MessageFormat
 * placeholders. The String constants repeat the table's keys so that callers can name a key
 * without retyping it.
 */
package oracle.bm.typemodel.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * ResourceBundle.getBundle can only create this class because it is public and has the implicit
 * public no-argument constructor; for an English default locale the lookup may pick the
 * DiagramPrefResource_en subclass, which serves this same table.
 */
public class DiagramPrefResource extends ListResourceBundle {
  /**
   * Cached bundle that every static lookup shares; it stays null until the first call to getBundle
   * and is never reset afterwards.
   */
  private static ResourceBundle instance;

  /**
   * Loads the bundle on the first call only and hands back the same object after that, so the
   * default locale in effect at that first call decides which locale variant every later lookup
   * uses. If no bundle can be found for the base name, ResourceBundle.getBundle throws
   * MissingResourceException and nothing is cached, so the next call tries again.
   */
  public final static ResourceBundle getBundle() {
    if (instance == null) {
      instance = ResourceBundle.getBundle("oracle.bm.typemodel.res.DiagramPrefResource");
    }
    return instance;
  }
  
  /**
   * Returns the stored value unchanged: a value that begins with "@>" comes back as written, so
   * get("PrefShowAttributes.displayname") yields "@>ShowAttributes.text", not "Show Attributes".
   * An unknown key makes getString throw MissingResourceException, and a null key throws
   * NullPointerException.
   */
  public static String get(String key) {
    return getBundle().getString(key);
  }
  
  /**
   * Second name for get with the same result and the same exceptions.
   */
  public static String res(String key) {
    return get(key);
  }

  /**
   * Looks the pattern up through get first, so a missing key fails before any formatting is done.
   * MessageFormat then replaces {0}, {1} and so on with the arguments. No value in this table has
   * a placeholder or a quote, so format("ShowStereotype.text", "x") returns "Show Stereotype" and
   * any extra arguments are ignored.
   */
  public static String format(String key, Object... arguments) {
    String pattern = get(key);
    return MessageFormat.format(pattern, arguments);
  }
  
    /**
     * ListResourceBundle calls this to build its key lookup; it returns the shared static array
     * itself, so every key must be a String and every value here is a String for getString to
     * return.
     */
    public Object[][] getContents() {
        return contents;
    }

        /**
         * Rows are {key, value} pairs. Keys ending in .text, .mnemonic, .HintText.text and .help
         * belong to one control or panel, and each mnemonic is a single letter. The numbered
         * FilterByVisbility keys order the visibility choices: .0 lists all four, each next index
         * drops the least visible one, and .3 keeps PUBLIC only. Most Pref*.displayname values
         * hold "@>" followed by another key from this table rather than text of their own.
         */
        static final Object[][] contents = {

            //==============UI Property Resources==================

            {"ShowStereotype.text", "Show Stereotype"},
            {"ShowStereotype.mnemonic", "S"},
            {"ShowOperations.text", "Show Operations"},
            {"ShowOperations.mnemonic", "o"},
            {"ShowAttributes.text", "Show Attributes"},
            {"ShowAttributes.mnemonic", "A"},
            {"ConstraintOptionsPanel.HintText.text", 
             "Specify diagram display properties for constraints."},
            {"ClassifierOptionsPanel.HintText.text", 
             "Specify diagram display properties for classes."},
            {"ShowPackage.text", "Show Package"},
            {"ShowPackage.mnemonic", "P"},

            {"ClassifierOptionsPanel.ShowInnerClasses.text", "Show Inner Classes"},
            {"ClassifierOptionsPanel.ShowInnerClasses.mnemonic", "I"},
            {"ClassifierOptionsPanel.help", "f1_cmdclassdisplayprops_html"},

            {"AttributeOptionsPanel.HintText.text", 
            "Specify diagram display properties for class attributes."},
            {"AttributeOptionsPanel.help", "f1_cmdclassattrdisplayprops_html"},
            {"SortAlpha.text", "Sort Alphabetically"},
            {"SortAlpha.mnemonic", "L"},
            {"ShowVisibility.text", "Show Visibility"},
            {"ShowVisibility.mnemonic", "V"},

            {"AttributeOptionsPanel.ShowAttributeType.text", "Show Types of the Attributes"},
            {"AttributeOptionsPanel.ShowAttributeType.mnemonic", "T"},
            {"AttributeOptionsPanel.ShowStaticAttributes.text", "Show Static Attributes"},
            {"AttributeOptionsPanel.ShowStaticAttributes.mnemonic", "S"},

            {"AttributeOptionsPanel.FilterByVisbilityLabel.text", 
            "Filter Attributes by Visibility:"},
            {"AttributeOptionsPanel.FilterByVisbilityLabel.mnemonic", "A"},

            {"AttributeOptionsPanel.FilterByVisbility.0", "PUBLIC PROTECTED PACKAGE PRIVATE"},
            {"AttributeOptionsPanel.FilterByVisbility.1", "PUBLIC PROTECTED PACKAGE"},
            {"AttributeOptionsPanel.FilterByVisbility.2", "PUBLIC PROTECTED"},
            {"AttributeOptionsPanel.FilterByVisbility.3", "PUBLIC"},

            {"AttributeOptionsPanel.FilterByTextLabel.text", "Exclude Attributes Filter:"},
            {"AttributeOptionsPanel.FilterByTextLabel.mnemonic", "E"},

            {"OperationOptionsPanel.HintText.text", 
            "Specify diagram display properties for class operations."},
            {"OperationOptionsPanel.ShowReturnType.text", "Show Return Type of Operation"},
            {"OperationOptionsPanel.ShowReturnType.mnemonic", "R"},
            {"OperationOptionsPanel.ShowStatic.text", "Show Static Operations"},
            {"OperationOptionsPanel.ShowStatic.mnemonic", "S"},
            {"OperationOptionsPanel.ShowParametersLabel.text", "Show Parameters Preference:"},
            {"OperationOptionsPanel.ShowParametersLabel.mnemonic", "P"},

            {"OperationOptionsPanel.ShowParameters.0", "foo(bar int) : int"},
            {"OperationOptionsPanel.ShowParameters.1", "foo(int) : int"},
            {"OperationOptionsPanel.ShowParameters.2", "foo(...) : int"},

            {"OperationOptionsPanel.FilterByVisbilityLabel.text", 
            "Filter Operations by Visibility:"},
            {"OperationOptionsPanel.FilterByVisbilityLabel.mnemonic", "O"},

            {"OperationOptionsPanel.FilterByVisbility.0", "PUBLIC PROTECTED PACKAGE PRIVATE"},
            {"OperationOptionsPanel.FilterByVisbility.1", "PUBLIC PROTECTED PACKAGE"},
            {"OperationOptionsPanel.FilterByVisbility.2", "PUBLIC PROTECTED"},
            {"OperationOptionsPanel.FilterByVisbility.3", "PUBLIC"},

            {"OperationOptionsPanel.FilterByTextLabel.text", "Exclude Operations Filter:"},
            {"OperationOptionsPanel.FilterByTextLabel.mnemonic", "E"},

            {"OperationOptionsPanel.help", "f1_cmdclassopdisplayprops_html"},
            {"AssociationOptionsPanel.HintText.text", 
             "Specify diagram display properties for associations."},
            {"AssociationOptionsPanel.ShowAssociationName.text", "Show Name"},
            {"AssociationOptionsPanel.ShowAssociationName.mnemonic", "A"},

            {"ShowRoleNames.text", "Show End Names"},
            {"ShowRoleNames.mnemonic", "R"},

            //cardinality
            {"ShowCardinality.text", "Show Multiplicities"},
            {"ShowCardinality.mnemonic", "C"},
            {"AssociationOptionsPanel.help", "f1_cmdassocdisplayprops_html"},
            
            {"WebServiceOptionsPanel.HintText.text", 
             "Specify diagram display properties for web services."},
            {"WebServiceOptionsPanel.help", "f1_cmdwsvisualproperties_html"},
               
            {"DependencyOptionsPanel.HintText.text", 
             "Specify diagram display properties for Dependencies."},
            {"DependencyOptionsPanel.ShowDependencyName.text", "Show Dependency Name"},
            {"DependencyOptionsPanel.ShowDependencyName.mnemonic", "N"},
            {"DependencyOptionsPanel.help", "f1_cmddependencydisplayprops_html"},

            // short description application option group name "PrefXxx.displayname"
            
            {"PrefShowStereotype.displayname", "@>ShowStereotype.text"},
            {"PrefGroupAttributes", "Attributes"},
            {"PrefShowAttributes.displayname", "@>ShowAttributes.text"},    
            {"PrefAttributeFilterVisibility.displayname", "@>AttributeOptionsPanel.FilterByVisbilityLabel.text"},     
            {"PrefAttributeSortAlpha.displayname", "@>SortAlpha.text"},     
            {"PrefAttributeShowStatic.displayname", "@>AttributeOptionsPanel.ShowStaticAttributes.text"},  
            {"PrefAttributeFilterName.displayname", "@>AttributeOptionsPanel.FilterByTextLabel.text"}, 
            {"PrefAttributeShowType.displayname", "@>AttributeOptionsPanel.ShowAttributeType.text"},
            {"PrefAttributeShowVisibility.displayname", "@>ShowVisibility.text"},    
            {"PrefGroupOperations", "Operations"},
            {"PrefShowOperations.displayname", "@>ShowOperations.text"},  
            {"PrefOperationFilterVisibility.displayname", "@>OperationOptionsPanel.FilterByVisbilityLabel.text"},   
            {"PrefOperationSortAlpha.displayname", "@>SortAlpha.text"},   
            {"PrefOperationShowStatic.displayname", "@>OperationOptionsPanel.ShowStatic.text"},    
            {"PrefOperationFilterName.displayname", "@>OperationOptionsPanel.FilterByTextLabel.text"},   
            {"PrefOperationShowReturnType.displayname", "@>OperationOptionsPanel.ShowReturnType.text"}, 
            {"PrefOperationShowVisibility.displayname", "@>ShowVisibility.text"}, 
            {"PrefOperationShowParameters.displayname", "@>OperationOptionsPanel.ShowParametersLabel.text"},   
            {"PrefShowOther.displayname", "@>ClassifierOptionsPanel.ShowInnerClasses.text"},   
      
            {"PrefShowDependencyName.displayname", "Show Name"},

            {"PrefShowAssociationName.displayname", "Show Name"},
            {"PrefShowAssociationStereotype.displayname", "Show Stereotype"},
            {"PrefShowAssociationRoleNames.displayname", "Show End Names"},
            {"PrefShowAssociationCardinality.displayname", "Show Multiplicities"}
        };
        
    /**
     * Each constant is its key written in capitals with dots replaced by underscores. Its string
     * must match a key in contents exactly, or get and format throw MissingResourceException for
     * it.
     */
    public static final String SHOWSTEREOTYPE_TEXT = "ShowStereotype.text";
    public static final String SHOWSTEREOTYPE_MNEMONIC = "ShowStereotype.mnemonic";
    public static final String SHOWOPERATIONS_TEXT = "ShowOperations.text";
    public static final String SHOWOPERATIONS_MNEMONIC = "ShowOperations.mnemonic";
    public static final String SHOWATTRIBUTES_TEXT = "ShowAttributes.text";
    public static final String SHOWATTRIBUTES_MNEMONIC = "ShowAttributes.mnemonic";
    public static final String CONSTRAINTOPTIONSPANEL_HINTTEXT_TEXT = "ConstraintOptionsPanel.HintText.text";
    public static final String CLASSIFIEROPTIONSPANEL_HINTTEXT_TEXT = "ClassifierOptionsPanel.HintText.text";
    public static final String SHOWPACKAGE_TEXT = "ShowPackage.text";
    public static final String SHOWPACKAGE_MNEMONIC = "ShowPackage.mnemonic";
    public static final String CLASSIFIEROPTIONSPANEL_SHOWINNERCLASSES_TEXT = "ClassifierOptionsPanel.ShowInnerClasses.text";
    public static final String CLASSIFIEROPTIONSPANEL_SHOWINNERCLASSES_MNEMONIC = "ClassifierOptionsPanel.ShowInnerClasses.mnemonic";
    public static final String CLASSIFIEROPTIONSPANEL_HELP = "ClassifierOptionsPanel.help";
    public static final String ATTRIBUTEOPTIONSPANEL_HINTTEXT_TEXT = "AttributeOptionsPanel.HintText.text";
    public static final String ATTRIBUTEOPTIONSPANEL_HELP = "AttributeOptionsPanel.help";
    public static final String SORTALPHA_TEXT = "SortAlpha.text";
    public static final String SORTALPHA_MNEMONIC = "SortAlpha.mnemonic";
    public static final String SHOWVISIBILITY_TEXT = "ShowVisibility.text";
    public static final String SHOWVISIBILITY_MNEMONIC = "ShowVisibility.mnemonic";
    public static final String ATTRIBUTEOPTIONSPANEL_SHOWATTRIBUTETYPE_TEXT = "AttributeOptionsPanel.ShowAttributeType.text";
    public static final String ATTRIBUTEOPTIONSPANEL_SHOWATTRIBUTETYPE_MNEMONIC = "AttributeOptionsPanel.ShowAttributeType.mnemonic";
    public static final String ATTRIBUTEOPTIONSPANEL_SHOWSTATICATTRIBUTES_TEXT = "AttributeOptionsPanel.ShowStaticAttributes.text";
    public static final String ATTRIBUTEOPTIONSPANEL_SHOWSTATICATTRIBUTES_MNEMONIC = "AttributeOptionsPanel.ShowStaticAttributes.mnemonic";
    public static final String ATTRIBUTEOPTIONSPANEL_FILTERBYVISBILITYLABEL_TEXT = "AttributeOptionsPanel.FilterByVisbilityLabel.text";
    public static final String ATTRIBUTEOPTIONSPANEL_FILTERBYVISBILITYLABEL_MNEMONIC = "AttributeOptionsPanel.FilterByVisbilityLabel.mnemonic";
    /**
     * These four keys carry the numbered visibility choices for the attribute filter, from .0 with
     * every visibility down to .3 with PUBLIC only.
     */
    public static final String ATTRIBUTEOPTIONSPANEL_FILTERBYVISBILITY_0 = "AttributeOptionsPanel.FilterByVisbility.0";
    public static final String ATTRIBUTEOPTIONSPANEL_FILTERBYVISBILITY_1 = "AttributeOptionsPanel.FilterByVisbility.1";
    public static final String ATTRIBUTEOPTIONSPANEL_FILTERBYVISBILITY_2 = "AttributeOptionsPanel.FilterByVisbility.2";
    public static final String ATTRIBUTEOPTIONSPANEL_FILTERBYVISBILITY_3 = "AttributeOptionsPanel.FilterByVisbility.3";
    public static final String ATTRIBUTEOPTIONSPANEL_FILTERBYTEXTLABEL_TEXT = "AttributeOptionsPanel.FilterByTextLabel.text";
    public static final String ATTRIBUTEOPTIONSPANEL_FILTERBYTEXTLABEL_MNEMONIC = "AttributeOptionsPanel.FilterByTextLabel.mnemonic";
    public static final String OPERATIONOPTIONSPANEL_HINTTEXT_TEXT = "OperationOptionsPanel.HintText.text";
    public static final String OPERATIONOPTIONSPANEL_SHOWRETURNTYPE_TEXT = "OperationOptionsPanel.ShowReturnType.text";
    public static final String OPERATIONOPTIONSPANEL_SHOWRETURNTYPE_MNEMONIC = "OperationOptionsPanel.ShowReturnType.mnemonic";
    public static final String OPERATIONOPTIONSPANEL_SHOWSTATIC_TEXT = "OperationOptionsPanel.ShowStatic.text";
    public static final String OPERATIONOPTIONSPANEL_SHOWSTATIC_MNEMONIC = "OperationOptionsPanel.ShowStatic.mnemonic";
    public static final String OPERATIONOPTIONSPANEL_SHOWPARAMETERSLABEL_TEXT = "OperationOptionsPanel.ShowParametersLabel.text";
    public static final String OPERATIONOPTIONSPANEL_SHOWPARAMETERSLABEL_MNEMONIC = "OperationOptionsPanel.ShowParametersLabel.mnemonic";
    /**
     * Keys of three sample renderings of one operation, in order: parameter names with types,
     * types only, and parameters collapsed to "...".
     */
    public static final String OPERATIONOPTIONSPANEL_SHOWPARAMETERS_0 = "OperationOptionsPanel.ShowParameters.0";
    public static final String OPERATIONOPTIONSPANEL_SHOWPARAMETERS_1 = "OperationOptionsPanel.ShowParameters.1";
    public static final String OPERATIONOPTIONSPANEL_SHOWPARAMETERS_2 = "OperationOptionsPanel.ShowParameters.2";
    public static final String OPERATIONOPTIONSPANEL_FILTERBYVISBILITYLABEL_TEXT = "OperationOptionsPanel.FilterByVisbilityLabel.text";
    public static final String OPERATIONOPTIONSPANEL_FILTERBYVISBILITYLABEL_MNEMONIC = "OperationOptionsPanel.FilterByVisbilityLabel.mnemonic";
    /**
     * Same numbered visibility choices as the attribute filter, stored under separate operation
     * keys with identical values.
     */
    public static final String OPERATIONOPTIONSPANEL_FILTERBYVISBILITY_0 = "OperationOptionsPanel.FilterByVisbility.0";
    public static final String OPERATIONOPTIONSPANEL_FILTERBYVISBILITY_1 = "OperationOptionsPanel.FilterByVisbility.1";
    public static final String OPERATIONOPTIONSPANEL_FILTERBYVISBILITY_2 = "OperationOptionsPanel.FilterByVisbility.2";
    public static final String OPERATIONOPTIONSPANEL_FILTERBYVISBILITY_3 = "OperationOptionsPanel.FilterByVisbility.3";
    public static final String OPERATIONOPTIONSPANEL_FILTERBYTEXTLABEL_TEXT = "OperationOptionsPanel.FilterByTextLabel.text";
    public static final String OPERATIONOPTIONSPANEL_FILTERBYTEXTLABEL_MNEMONIC = "OperationOptionsPanel.FilterByTextLabel.mnemonic";
    /**
     * Help keys map to topic identifier strings, not to text meant for display.
     */
    public static final String OPERATIONOPTIONSPANEL_HELP = "OperationOptionsPanel.help";
    public static final String ASSOCIATIONOPTIONSPANEL_HINTTEXT_TEXT = "AssociationOptionsPanel.HintText.text";
    public static final String ASSOCIATIONOPTIONSPANEL_SHOWASSOCIATIONNAME_TEXT = "AssociationOptionsPanel.ShowAssociationName.text";
    public static final String ASSOCIATIONOPTIONSPANEL_SHOWASSOCIATIONNAME_MNEMONIC = "AssociationOptionsPanel.ShowAssociationName.mnemonic";
    public static final String SHOWROLENAMES_TEXT = "ShowRoleNames.text";
    public static final String SHOWROLENAMES_MNEMONIC = "ShowRoleNames.mnemonic";
    public static final String SHOWCARDINALITY_TEXT = "ShowCardinality.text";
    public static final String SHOWCARDINALITY_MNEMONIC = "ShowCardinality.mnemonic";
    public static final String ASSOCIATIONOPTIONSPANEL_HELP = "AssociationOptionsPanel.help";
    public static final String WEBSERVICEOPTIONSPANEL_HINTTEXT_TEXT = "WebServiceOptionsPanel.HintText.text";
    public static final String WEBSERVICEOPTIONSPANEL_HELP = "WebServiceOptionsPanel.help";
    public static final String DEPENDENCYOPTIONSPANEL_HINTTEXT_TEXT = "DependencyOptionsPanel.HintText.text";
    public static final String DEPENDENCYOPTIONSPANEL_SHOWDEPENDENCYNAME_TEXT = "DependencyOptionsPanel.ShowDependencyName.text";
    public static final String DEPENDENCYOPTIONSPANEL_SHOWDEPENDENCYNAME_MNEMONIC = "DependencyOptionsPanel.ShowDependencyName.mnemonic";
    public static final String DEPENDENCYOPTIONSPANEL_HELP = "DependencyOptionsPanel.help";
    /**
     * Keys of preference display names; several of their values are "@>" references to the panel
     * label keys above, returned literally by get.
     */
    public static final String PREFSHOWSTEREOTYPE_DISPLAYNAME = "PrefShowStereotype.displayname";
    public static final String PREFGROUPATTRIBUTES = "PrefGroupAttributes";
    public static final String PREFSHOWATTRIBUTES_DISPLAYNAME = "PrefShowAttributes.displayname";
    public static final String PREFATTRIBUTEFILTERVISIBILITY_DISPLAYNAME = "PrefAttributeFilterVisibility.displayname";
    public static final String PREFATTRIBUTESORTALPHA_DISPLAYNAME = "PrefAttributeSortAlpha.displayname";
    public static final String PREFATTRIBUTESHOWSTATIC_DISPLAYNAME = "PrefAttributeShowStatic.displayname";
    public static final String PREFATTRIBUTEFILTERNAME_DISPLAYNAME = "PrefAttributeFilterName.displayname";
    public static final String PREFATTRIBUTESHOWTYPE_DISPLAYNAME = "PrefAttributeShowType.displayname";
    public static final String PREFATTRIBUTESHOWVISIBILITY_DISPLAYNAME = "PrefAttributeShowVisibility.displayname";
    public static final String PREFGROUPOPERATIONS = "PrefGroupOperations";
    public static final String PREFSHOWOPERATIONS_DISPLAYNAME = "PrefShowOperations.displayname";
    public static final String PREFOPERATIONFILTERVISIBILITY_DISPLAYNAME = "PrefOperationFilterVisibility.displayname";
    public static final String PREFOPERATIONSORTALPHA_DISPLAYNAME = "PrefOperationSortAlpha.displayname";
    public static final String PREFOPERATIONSHOWSTATIC_DISPLAYNAME = "PrefOperationShowStatic.displayname";
    public static final String PREFOPERATIONFILTERNAME_DISPLAYNAME = "PrefOperationFilterName.displayname";
    public static final String PREFOPERATIONSHOWRETURNTYPE_DISPLAYNAME = "PrefOperationShowReturnType.displayname";
    public static final String PREFOPERATIONSHOWVISIBILITY_DISPLAYNAME = "PrefOperationShowVisibility.displayname";
    public static final String PREFOPERATIONSHOWPARAMETERS_DISPLAYNAME = "PrefOperationShowParameters.displayname";
    public static final String PREFSHOWOTHER_DISPLAYNAME = "PrefShowOther.displayname";
    /**
     * These dependency and association display names store literal text rather than "@>"
     * references, so editing ShowRoleNames.text or ShowCardinality.text leaves these values
     * unchanged.
     */
    public static final String PREFSHOWDEPENDENCYNAME_DISPLAYNAME = "PrefShowDependencyName.displayname";
    public static final String PREFSHOWASSOCIATIONNAME_DISPLAYNAME = "PrefShowAssociationName.displayname";
    public static final String PREFSHOWASSOCIATIONSTEREOTYPE_DISPLAYNAME = "PrefShowAssociationStereotype.displayname";
    public static final String PREFSHOWASSOCIATIONROLENAMES_DISPLAYNAME = "PrefShowAssociationRoleNames.displayname";
    public static final String PREFSHOWASSOCIATIONCARDINALITY_DISPLAYNAME = "PrefShowAssociationCardinality.displayname";
}
