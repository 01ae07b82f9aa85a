/*
 * Supplies Japanese-locale strings for the activity diagram as a ListResourceBundle.
 * ResourceBundle.getBundle picks this class for a Japanese locale by its _ja suffix and calls
 * getContents once to load the key/value rows in contents. Callers then look entries up by key,
 * and the same keys are published as the String constants below so code can avoid retyping them.
 * Most display text is written as Unicode escapes. Keys ending in .mnemonic hold single-character
 * strings, and a few values are MessageFormat-style templates with numbered placeholders.
 */
package oracle.bm.activitymodel.res;

import java.util.ListResourceBundle;

/**
 * Activity Diagram translated resources - Japanese.
 */
public class DiagramResource_ja extends ListResourceBundle
{ 
    /**
     * ListResourceBundle calls this to build its lookup table the first time any key is requested.
     * Each row it returns must hold a non-null String key and a non-null value, or loading the
     * bundle fails with a NullPointerException.
     */
    public Object[][] getContents()
    {
        // Returns the shared static array itself, not a copy, so every instance of this bundle
        // exposes the same rows.
        return contents;
    }
    
    /**
     * Each row is a {key, value} pair. A key left out here is looked up in the parent bundle that
     * ResourceBundle.getBundle links for the less specific locale, so removing a row makes that
     * text fall back to the parent value. ModelWizard.description is a template rather than
     * finished text: given the arguments "A", "B" and "C", MessageFormat yields "A  B", then a
     * blank line, then "C". Transition.NameTemplate.text takes two arguments in the same way.
     */
    static final Object[][] contents =
    {
    { "Name.text", "\u30A2\u30AF\u30C6\u30A3\u30D3\u30C6\u30A3\u56F3" }, 
    { "FilePrefix.text", "Activity Diagram" },
    { "ShortName.text", "\u30A2\u30AF\u30C6\u30A3\u30D3\u30C6\u30A3" }, 
    { "PluralName.text", "\u30A2\u30AF\u30C6\u30A3\u30D3\u30C6\u30A3\u56F3" }, 
    { "OpenViewAs.text", "\u30A2\u30AF\u30C6\u30A3\u30D3\u30C6\u30A3\u56F3" }, 
    { "OpenViewAs.mnemonic", "A" }, 
    { "ActivityReuse.text", "\u518D\u4F7F\u7528" },  
    { "ActivityTop.text", "top" }, 
    { "ActivityDefer.text", "\u9045\u5EF6" }, 
    { "ObjectStateName.text", "\u65B0\u898F\u72B6\u614B" },
    { "ModelWizard.description", "{0}  {1}\n\n{2}" }, 
    { "ModelWizard.description.head", "\u300C\u30A2\u30AF\u30C6\u30A3\u30D3\u30C6\u30A3\u56F3\u306E\u4F5C\u6210\u300D\u30C0\u30A4\u30A2\u30ED\u30B0\u3092\u958B\u3044\u3066\u3001\u65B0\u898F\u30A2\u30AF\u30C6\u30A3\u30D3\u30C6\u30A3\u56F3\u306E\u540D\u524D\u3068\u30D1\u30C3\u30B1\u30FC\u30B8\u3092\u5B9A\u7FA9\u3057\u307E\u3059\u3002" }, 
    { "ModelWizard.description.use", "\u30A2\u30AF\u30C6\u30A3\u30D3\u30C6\u30A3\u56F3\u3092\u4F7F\u7528\u3057\u3066\u3001\u30A2\u30AF\u30C6\u30A3\u30D3\u30C6\u30A3\u3001\u30D5\u30ED\u30FC\u304A\u3088\u3073\u72B6\u614B\u3092\u8996\u899A\u7684\u306B\u4F5C\u6210\u3057\u307E\u3059\u3002  " }, 
    { "ModelWizard.description.enable","\u3053\u306E\u30AA\u30D7\u30B7\u30E7\u30F3\u3092\u6709\u52B9\u306B\u3059\u308B\u306B\u306F\u3001\u30A2\u30D7\u30EA\u30B1\u30FC\u30B7\u30E7\u30F3\u30FB\u30CA\u30D3\u30B2\u30FC\u30BF\u3067\u3001\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u307E\u305F\u306F\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u5185\u306E\u30D5\u30A1\u30A4\u30EB\u3092\u9078\u629E\u3059\u308B\u5FC5\u8981\u304C\u3042\u308A\u307E\u3059\u3002" }, 
    { "ShowSwimlanes.text", "\u30B9\u30A4\u30E0\u30EC\u30FC\u30F3\u306E\u8868\u793A" }, 
    { "ShowSwimlanes.mnemonic", "S" }, 
    { "HideSwimlanes.text", "\u30B9\u30A4\u30E0\u30EC\u30FC\u30F3\u306E\u975E\u8868\u793A" }, 
    { "HideSwimlanes.mnemonic", "H" }, 
    { "EAIGen.text", "\u30A2\u30AF\u30C6\u30A3\u30D3\u30C6\u30A3\u56F3\u304B\u3089\u751F\u6210..." }, 
    { "EAIGen.mnemonic", "G" },
    { "InvokeIPWizard.text", "\u7D71\u5408\u70B9\u30A6\u30A3\u30B6\u30FC\u30C9..." }, 
    { "InvokeIPWizard.mnemonic", "I" },
    { "SelectAsHub.text", "\u30CF\u30D6\u3068\u3057\u3066\u9078\u629E" }, 
    { "SelectAsHub.mnemonic", "H" },
    { "DeselectAsHub.text", "\u30CF\u30D6\u3068\u3057\u3066\u9078\u629E\u89E3\u9664" }, 
    { "DeselectAsHub.mnemonic", "H" },
    { "HideDescHierarchy.text", "\u4E0B\u4F4D\u968E\u5C64\u306E\u975E\u8868\u793A" }, 
    { "HideDescHierarchy.mnemonic", "n" }, 
    { "ShowDescHierarchy.text", "\u4E0B\u4F4D\u968E\u5C64\u306E\u8868\u793A" }, 
    { "ShowDescHierarchy.mnemonic", "n" }, 
    { "HideSwimlane.text", "\u30B9\u30A4\u30E0\u30EC\u30FC\u30F3\u306E\u975E\u8868\u793A" }, 
    { "HideSwimlane.mnemonic", "S" }, 
    { "ShowHiddenParent.text", "\u975E\u8868\u793A\u306E\u89AA\u306E\u8868\u793A" }, 
    { "ShowHiddenParent.mnemonic", "w" }, 
    { "DeferredEvent.text", "\u9045\u5EF6\u30A4\u30D9\u30F3\u30C8\u306E\u4F5C\u6210" }, 
    { "DeferredEvent.mnemonic", "e" }, 
    { "CreateActivity.text", "\u30A2\u30AF\u30C6\u30A3\u30D3\u30C6\u30A3\u53C2\u7167\u306E\u4F5C\u6210...." }, 
    { "MakeHorizontal.text", "\u6C34\u5E73\u306B\u4F5C\u6210" }, 
    { "MakeHorizontal.mnemonic", "M" }, 
    { "MakeVertical.text", "\u5782\u76F4\u306B\u4F5C\u6210" }, 
    { "MakeVertical.mnemonic", "M" }, 
    { "GroupName.text", "\u30A2\u30AF\u30C6\u30A3\u30D3\u30C6\u30A3\u30FB\u30E2\u30C7\u30EA\u30F3\u30B0" }, 
    { "GroupDescription.text", "\u30A2\u30AF\u30C6\u30A3\u30D3\u30C6\u30A3\u3068\u9077\u79FB\u304C\u8A18\u8FF0\u3055\u308C\u305F\u30A2\u30AF\u30C6\u30A3\u30D3\u30C6\u30A3\u56F3\u3092\u5B9A\u7FA9\u3057\u3001\u8996\u899A\u7684\u306B\u30B7\u30B9\u30C6\u30E0\u306E\u30D7\u30ED\u30BB\u30B9\u3092\u5B9A\u7FA9\u3057\u307E\u3059\u3002" }, 
    { "Transition.NameTemplate.text", "{0}\u306F{1}\u3078\u9077\u79FB\u3057\u307E\u3059" },        
    };
    /**
     * Each constant must match the key spelled in contents character for character, including
     * case, because ResourceBundle compares keys exactly. A mismatch is not a fallback: the lookup
     * ends in a MissingResourceException once no bundle in the chain has the key.
     */
    public static final String NAME_TEXT = "Name.text";
    public static final String FILEPREFIX_TEXT = "FilePrefix.text";
    public static final String SHORTNAME_TEXT = "ShortName.text";
    public static final String PLURALNAME_TEXT = "PluralName.text";
    public static final String OPENVIEWAS_TEXT = "OpenViewAs.text";
    /**
     * Each mnemonic key pairs with the text key of the same prefix, for example
     * OpenViewAs.mnemonic with OpenViewAs.text. Several mnemonics in this table share the same
     * letter.
     */
    public static final String OPENVIEWAS_MNEMONIC = "OpenViewAs.mnemonic"; 
    public static final String ACTIVITYREUSE_TEXT = "ActivityReuse.text";
    public static final String ACTIVITYTOP_TEXT = "ActivityTop.text";
    public static final String ACTIVITYDEFER_TEXT = "ActivityDefer.text";
    public static final String OBJECTSTATENAME_TEXT = "ObjectStateName.text";
    /**
     * This key names a three-slot template, so callers must format it with arguments for {0}, {1}
     * and {2} rather than showing it directly.
     */
    public static final String MODELWIZARD_DESCRIPTION = "ModelWizard.description";
    public static final String MODELWIZARD_DESCRIPTION_HEAD = "ModelWizard.description.head";
    public static final String MODELWIZARD_DESCRIPTION_USE = "ModelWizard.description.use";
    public static final String MODELWIZARD_DESCRIPTION_ENABLE = "ModelWizard.description.enable";
    public static final String SHOWSWIMLANES_TEXT = "ShowSwimlanes.text";
    public static final String SHOWSWIMLANES_MNEMONIC = "ShowSwimlanes.mnemonic";
    public static final String HIDESWIMLANES_TEXT = "HideSwimlanes.text";
    public static final String HIDESWIMLANES_MNEMONIC = "HideSwimlanes.mnemonic";
    public static final String EAIGEN_TEXT = "EAIGen.text";
    public static final String EAIGEN_MNEMONIC = "EAIGen.mnemonic";
    public static final String INVOKEIPWIZARD_TEXT = "InvokeIPWizard.text";
    public static final String INVOKEIPWIZARD_MNEMONIC = "InvokeIPWizard.mnemonic";
    public static final String SELECTASHUB_TEXT = "SelectAsHub.text";
    public static final String SELECTASHUB_MNEMONIC = "SelectAsHub.mnemonic";
    public static final String DESELECTASHUB_TEXT = "DeselectAsHub.text";
    public static final String DESELECTASHUB_MNEMONIC = "DeselectAsHub.mnemonic";
    public static final String HIDEDESCHIERARCHY_TEXT = "HideDescHierarchy.text";
    public static final String HIDEDESCHIERARCHY_MNEMONIC = "HideDescHierarchy.mnemonic";
    public static final String SHOWDESCHIERARCHY_TEXT = "ShowDescHierarchy.text";
    public static final String SHOWDESCHIERARCHY_MNEMONIC = "ShowDescHierarchy.mnemonic"; 
    public static final String HIDESWIMLANE_TEXT = "HideSwimlane.text";
    public static final String HIDESWIMLANE_MNEMONIC = "HideSwimlane.mnemonic";
    public static final String SHOWHIDDENPARENT_TEXT = "ShowHiddenParent.text";
    public static final String SHOWHIDDENPARENT_MNEMONIC = "ShowHiddenParent.mnemonic"; 
    public static final String DEFERREDEVENT_TEXT = "DeferredEvent.text";
    public static final String DEFERREDEVENT_MNEMONIC = "DeferredEvent.mnemonic";
    /**
     * Unlike its neighbours, this text key has no matching mnemonic key, and neither do the group
     * name and description keys below.
     */
    public static final String CREATEACTIVITY_TEXT = "CreateActivity.text";
    public static final String MAKEHORIZONTAL_TEXT = "MakeHorizontal.text";
    public static final String MAKEHORIZONTAL_MNEMONIC = "MakeHorizontal.mnemonic";
    public static final String MAKEVERTICAL_TEXT = "MakeVertical.text";
    public static final String MAKEVERTICAL_MNEMONIC = "MakeVertical.mnemonic";
    public static final String GROUPNAME_TEXT = "GroupName.text";
    public static final String GROUPDESCRIPTION_TEXT = "GroupDescription.text";
    public static final String TRANSITION_NAMETEMPLATE_TEXT = "Transition.NameTemplate.text";
      
}
