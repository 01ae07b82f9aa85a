package oracle.bm.jcm.res;

import java.util.ListResourceBundle;

/**
 * This class represents a Japanese resource bundle ListResourceBundle for the diagram preferences.
 * <P>
 *    1.  Class name convention: bundle name + "_" + language code. In this
 *        case, it will be "DiagramPrefResource_ja".
 *    2.  Always extends ListResourceBundle
 *    3.  The method with the signature of "Object[][] getContents()" must be overridden returning 
 *        the actual content.
 *    4.  The content is defined as a two-dimension array. The id of the resource always occupies 
 *        the first of the inner array, and its value occupies the second. 
 * </P>
 */
public class DiagramPrefResource_ja extends ListResourceBundle {

    /**
     * ListResourceBundle calls this on the first key lookup and copies the pairs into its own map.
     * Edits to the array after that point are not seen by that bundle instance. A null key or
     * value makes that load throw NullPointerException. If a key appears twice, the later pair
     * replaces the earlier one.
     */
    @Override
    public Object[][] getContents() {
        // This hands back the shared static array itself, not a copy. Writing through the result
        // changes the table for every bundle instance that loads afterwards.
        return contents;
    }
    
    // The actual content.
    static final Object[][] contents = { 
    	{ "PrefShowTypeParams.displayname", "\u6c4e\u7528\u30d1\u30e9\u30e1\u30fc\u30bf\u306e\u8868\u793a" },
    	{ "PrefShowEnumVals.displayname", "Enum\u5024\u306e\u8868\u793a" },
    	{ "ShowStereotype.text", "\u30b9\u30c6\u30ec\u30aa\u30bf\u30a4\u30d7\u306e\u8868\u793a" }, // U+30B9 U+30C6 U+30EC U+30AA U+30BF U+30A4 U+30D7 U+306E U+8868 U+793A
    	{ "ShowStereotype.mnemonic", "S" },
    	{ "ShowPackage.text", "\u30d1\u30c3\u30b1\u30fc\u30b8\u306e\u8868\u793a" }, // U+30D1 U+30C3 U+30B1 U+30FC U+30B8 U+306E U+8868 U+793A
    	{ "ShowPackage.mnemonic", "P" },
    	{ "ShowOperations.text", "\u30e1\u30bd\u30c3\u30c9\u306e\u8868\u793a" }, // U+30E1 U+30BD U+30C3 U+30C9 U+306E U+8868 U+793A
    	{ "ShowOperations.mnemonic", "M" },
    	{ "ShowAttributes.text", "\u30d5\u30a3\u30fc\u30eb\u30c9\u306e\u8868\u793a" }, // U+30D5 U+30A3 U+30FC U+30EB U+30C9 U+306E U+8868 U+793A
    	{ "ShowAttributes.mnemonic", "F" },
    	{ "ShowGenerics.text", "\u6c4e\u7528\u30d1\u30e9\u30e1\u30fc\u30bf\u306e\u8868\u793a" },
    	{ "ShowGenerics.mnemonic", "G" },
    	{ "ShowEnumValues.text", "Enum\u5024\u306e\u8868\u793a" },
    	{ "ShowEnumValues.mnemonic", "E" },
    	{ "ShowCardinality.text", "\u591a\u91cd\u5ea6\u306e\u8868\u793a" }, // U+591A U+91CD U+5EA6 U+306E U+8868 U+793A
    	{ "ShowCardinality.mnemonic", "R" },
    	{ "ShowRoleNames.text", "\u5b9b\u5148\u306e\u30d5\u30a3\u30fc\u30eb\u30c9\u540d\u306e\u8868\u793a" }, // U+5B9B U+5148 U+306E U+30D5 U+30A3 U+30FC U+30EB U+30C9 U+540D U+306E U+8868 U+793A
    	{ "ShowRoleNames.mnemonic", "D" },
    	{ "ShowVisibility.text", "\u53ef\u8996\u6027\u306e\u8868\u793a" }, // U+53EF U+8996 U+6027 U+306E U+8868 U+793A
    	{ "ShowVisibility.mnemonic", "V" },
    	{ "ShowReferenceLabel.text", "\u30e9\u30d9\u30eb\u306e\u8868\u793a" }, // U+30E9 U+30D9 U+30EB U+306E U+8868 U+793A
    	{ "ShowReferenceLabel.mnemonic", "L" },
    	{ "ClassifierOptionsPanel..text", "Java\u30af\u30e9\u30b9\u30fb\u30aa\u30d7\u30b7\u30e7\u30f3" },
    	{ "ClassifierOptionsPanel.HintText.text", "Java\u30af\u30e9\u30b9\u306e\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0\u8868\u793a\u30d7\u30ed\u30d1\u30c6\u30a3\u3092\u6307\u5b9a\u3057\u307e\u3059\u3002" },
    	{ "ClassifierOptionsPanel.ShowInnerClasses.text", "\u5185\u90e8\u30af\u30e9\u30b9\u306e\u8868\u793a" }, // U+5185 U+90E8 U+30AF U+30E9 U+30B9 U+306E U+8868 U+793A
    	{ "ClassifierOptionsPanel.ShowInnerClasses.mnemonic", "I" },
    	{ "ReferenceOptionsPanel.text", "Java\u53c2\u7167\u30aa\u30d7\u30b7\u30e7\u30f3" },
    	{ "ReferenceOptionsPanel.HintText.text", "Java\u53c2\u7167\u306e\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0\u8868\u793a\u30d7\u30ed\u30d1\u30c6\u30a3\u3092\u6307\u5b9a\u3057\u307e\u3059\u3002" },
    	{ "FieldOptionsPanel.ShowAttributeType.text", "\u30d5\u30a3\u30fc\u30eb\u30c9\u306e\u30bf\u30a4\u30d7\u306e\u8868\u793a" }, // U+30D5 U+30A3 U+30FC U+30EB U+30C9 U+306E U+30BF U+30A4 U+30D7 U+306E U+8868 U+793A
    	{ "FieldOptionsPanel.ShowAttributeType.mnemonic", "T" },
    	{ "FieldOptionsPanel.ShowStaticAttributes.text", "Static\u30d5\u30a3\u30fc\u30eb\u30c9\u306e\u8868\u793a" }, // U+0053 U+0074 U+0061 U+0074 U+0069 U+0063 U+30D5 U+30A3 U+30FC U+30EB U+30C9 U+306E U+8868 U+793A
    	{ "FieldOptionsPanel.ShowStaticAttributes.mnemonic", "S" },
    	{ "FieldOptionsPanel.FilterByVisbilityLabel.text", "\u53ef\u8996\u6027\u306b\u3088\u308b\u30d5\u30a3\u30fc\u30eb\u30c9\u306e\u30d5\u30a3\u30eb\u30bf:" }, // U+53EF U+8996 U+6027 U+306B U+3088 U+308B U+30D5 U+30A3 U+30FC U+30EB U+30C9 U+306E U+30D5 U+30A3 U+30EB U+30BF U+003A
    	{ "FieldOptionsPanel.FilterByVisbilityLabel.mnemonic", "A" },
    	{ "FieldOptionsPanel.FilterByTextLabel.text", "\u5bfe\u8c61\u5916\u306e\u30d5\u30a3\u30fc\u30eb\u30c9\u30fb\u30d5\u30a3\u30eb\u30bf:" }, // U+5BFE U+8C61 U+5916 U+306E U+30D5 U+30A3 U+30FC U+30EB U+30C9 U+30FB U+30D5 U+30A3 U+30EB U+30BF U+003A
    	{ "FieldOptionsPanel.FilterByTextLabel.mnemonic", "E" },
    	{ "MethodOptionsPanel.HintText.text", "\u30af\u30e9\u30b9\u30fb\u30e1\u30bd\u30c3\u30c9\u306e\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0\u8868\u793a\u30d7\u30ed\u30d1\u30c6\u30a3\u3092\u6307\u5b9a\u3057\u307e\u3059\u3002" }, // U+30AF U+30E9 U+30B9 U+30FB U+30E1 U+30BD U+30C3 U+30C9 U+306E U+30C0 U+30A4 U+30A2 U+30B0 U+30E9 U+30E0 U+8868 U+793A U+30D7 U+30ED U+30D1 U+30C6 U+30A3 U+3092 U+6307 U+5B9A U+3057 U+307E U+3059 U+3002
    	{ "MethodOptionsPanel.ShowReturnType.text", "\u30e1\u30bd\u30c3\u30c9\u306e\u623b\u308a\u30bf\u30a4\u30d7\u306e\u8868\u793a" }, // U+30E1 U+30BD U+30C3 U+30C9 U+306E U+623B U+308A U+30BF U+30A4 U+30D7 U+306E U+8868 U+793A
    	{ "MethodOptionsPanel.ShowReturnType.mnemonic", "R" },
    	{ "MethodOptionsPanel.ShowStatic.text", "Static\u30e1\u30bd\u30c3\u30c9\u306e\u8868\u793a" }, // U+0053 U+0074 U+0061 U+0074 U+0069 U+0063 U+30E1 U+30BD U+30C3 U+30C9 U+306E U+8868 U+793A
    	{ "MethodOptionsPanel.ShowStatic.mnemonic", "S" },
    	{ "MethodOptionsPanel.ShowParametersLabel.text", "\u30e1\u30bd\u30c3\u30c9\u30fb\u30d1\u30e9\u30e1\u30fc\u30bf\u306e\u8868\u793a:" }, // U+30E1 U+30BD U+30C3 U+30C9 U+30FB U+30D1 U+30E9 U+30E1 U+30FC U+30BF U+306E U+8868 U+793A U+003A
    	{ "MethodOptionsPanel.ShowParametersLabel.mnemonic", "P" },
    	{ "MethodOptionsPanel.FilterByVisbilityLabel.text", "\u53ef\u8996\u6027\u306b\u3088\u308b\u30e1\u30bd\u30c3\u30c9\u306e\u30d5\u30a3\u30eb\u30bf:" }, // U+53EF U+8996 U+6027 U+306B U+3088 U+308B U+30E1 U+30BD U+30C3 U+30C9 U+306E U+30D5 U+30A3 U+30EB U+30BF U+003A
    	{ "MethodOptionsPanel.FilterByVisbilityLabel.mnemonic", "O" },
    	{ "MethodOptionsPanel.FilterByTextLabel.text", "\u5bfe\u8c61\u5916\u306e\u30e1\u30bd\u30c3\u30c9\u30fb\u30d5\u30a3\u30eb\u30bf:" }, // U+5BFE U+8C61 U+5916 U+306E U+30E1 U+30BD U+30C3 U+30C9 U+30FB U+30D5 U+30A3 U+30EB U+30BF U+003A
    	{ "MethodOptionsPanel.FilterByTextLabel.mnemonic", "E" },
    	{ "PrefShowAttributes.displayname", "@>ShowAttributes.text" },
    	{ "PrefAttributeFilterVisibility.displayname", "@>FieldOptionsPanel.FilterByVisbilityLabel.text" },
    	{ "PrefAttributeShowStatic.displayname", "@>FieldOptionsPanel.ShowStaticAttributes.text" },
    	{ "PrefAttributeFilterName.displayname", "@>FieldOptionsPanel.FilterByTextLabel.text" },
    	{ "PrefAttributeShowType.displayname", "@>FieldOptionsPanel.ShowAttributeType.text" },
    	{ "PrefAttributeShowVisibility.displayname", "@>ShowVisibility.text" },
    	{ "PrefGroupOperations", "\u64cd\u4f5c" }, // U+64CD U+4F5C
    	{ "PrefShowOperations.displayname", "@>ShowOperations.text" },
    	{ "PrefOperationFilterVisibility.displayname", "@>MethodOptionsPanel.FilterByVisbilityLabel.text" },
    	{ "PrefOperationShowStatic.displayname", "@>MethodOptionsPanel.ShowStatic.text" },
    	{ "PrefOperationFilterName.displayname", "@>MethodOptionsPanel.FilterByTextLabel.text" },
    	{ "PrefOperationShowReturnType.displayname", "@>MethodOptionsPanel.ShowReturnType.text" },
    	{ "PrefOperationShowVisibility.displayname", "@>ShowVisibility.text" },
    	{ "PrefOperationShowParameters.displayname", "@>MethodOptionsPanel.ShowParametersLabel.text" },
    	{ "PrefShowAssociationRoleNames.displayname", "\u5b9b\u5148\u306e\u30d5\u30a3\u30fc\u30eb\u30c9\u540d\u306e\u8868\u793a" }, // U+5B9B U+5148 U+306E U+30D5 U+30A3 U+30FC U+30EB U+30C9 U+540D U+306E U+8868 U+793A
    	{ "PrefShowAssociationCardinality.displayname", "\u591a\u91cd\u5ea6\u306e\u8868\u793a" }, // U+591A U+91CD U+5EA6 U+306E U+8868 U+793A
    };
    
    // Keys of the resources above.
    public static final String PREFSHOWTYPEPARAMS_DISPLAYNAME = "PrefShowTypeParams.displayname";
    /**
     * Each constant must equal its key in contents character for character, because lookups match
     * the exact string. Renaming one side only makes getString on that key throw
     * MissingResourceException, unless a parent bundle supplies the key.
     */
    public static final String PREFSHOWENUMVALS_DISPLAYNAME = "PrefShowEnumVals.displayname";
    public static final String SHOWSTEREOTYPE_TEXT = "ShowStereotype.text";
    public static final String SHOWSTEREOTYPE_MNEMONIC = "ShowStereotype.mnemonic";
    public static final String SHOWPACKAGE_TEXT = "ShowPackage.text";
    public static final String SHOWPACKAGE_MNEMONIC = "ShowPackage.mnemonic";
    public static final String SHOWOPERATIONS_TEXT = "ShowOperations.text";
    public static final String SHOWOPERATIONS_MNEMONIC = "ShowOperations.mnemonic";
    public static final String SHOWATTRIBUTES_TEXT = "ShowAttributes.text";
    public static final String SHOWATTRIBUTES_MNEMONIC = "ShowAttributes.mnemonic";
    /**
     * The same string is also written out in full under PrefShowTypeParams.displayname. Editing
     * one copy does not update the other.
     */
    public static final String SHOWGENERICS_TEXT = "ShowGenerics.text";
    public static final String SHOWGENERICS_MNEMONIC = "ShowGenerics.mnemonic";
    public static final String SHOWENUMVALUES_TEXT = "ShowEnumValues.text";
    public static final String SHOWENUMVALUES_MNEMONIC = "ShowEnumValues.mnemonic";
    /**
     * This value is repeated literally under PrefShowAssociationCardinality.displayname, so keep
     * both in step.
     */
    public static final String SHOWCARDINALITY_TEXT = "ShowCardinality.text";
    public static final String SHOWCARDINALITY_MNEMONIC = "ShowCardinality.mnemonic";
    /**
     * This value is repeated literally under PrefShowAssociationRoleNames.displayname, so keep
     * both in step.
     */
    public static final String SHOWROLENAMES_TEXT = "ShowRoleNames.text";
    public static final String SHOWROLENAMES_MNEMONIC = "ShowRoleNames.mnemonic";
    /**
     * Both PrefAttributeShowVisibility and PrefOperationShowVisibility point at this key through
     * "@>". Renaming it leaves both of those values naming a key that is no longer here.
     */
    public static final String SHOWVISIBILITY_TEXT = "ShowVisibility.text";
    public static final String SHOWVISIBILITY_MNEMONIC = "ShowVisibility.mnemonic";
    public static final String SHOWREFERENCELABEL_TEXT = "ShowReferenceLabel.text";
    public static final String SHOWREFERENCELABEL_MNEMONIC = "ShowReferenceLabel.mnemonic";
    /**
     * The key contains two consecutive dots, which map to the two underscores in the constant
     * name. Neither may be collapsed to one on its own, or the constant stops matching the key.
     */
    public static final String CLASSIFIEROPTIONSPANEL__TEXT = "ClassifierOptionsPanel..text";
    public static final String CLASSIFIEROPTIONSPANEL_HINTTEXT_TEXT = "ClassifierOptionsPanel.HintText.text";
    public static final String CLASSIFIEROPTIONSPANEL_SHOWINNERCLASSES_TEXT = "ClassifierOptionsPanel.ShowInnerClasses.text";
    public static final String CLASSIFIEROPTIONSPANEL_SHOWINNERCLASSES_MNEMONIC = "ClassifierOptionsPanel.ShowInnerClasses.mnemonic";
    public static final String REFERENCEOPTIONSPANEL_TEXT = "ReferenceOptionsPanel.text";
    public static final String REFERENCEOPTIONSPANEL_HINTTEXT_TEXT = "ReferenceOptionsPanel.HintText.text";
    public static final String FIELDOPTIONSPANEL_SHOWATTRIBUTETYPE_TEXT = "FieldOptionsPanel.ShowAttributeType.text";
    public static final String FIELDOPTIONSPANEL_SHOWATTRIBUTETYPE_MNEMONIC = "FieldOptionsPanel.ShowAttributeType.mnemonic";
    public static final String FIELDOPTIONSPANEL_SHOWSTATICATTRIBUTES_TEXT = "FieldOptionsPanel.ShowStaticAttributes.text";
    public static final String FIELDOPTIONSPANEL_SHOWSTATICATTRIBUTES_MNEMONIC = "FieldOptionsPanel.ShowStaticAttributes.mnemonic";
    /**
     * The key and the constant share this exact spelling, which also appears inside the "@>" value
     * of PrefAttributeFilterVisibility.displayname. All three must stay identical.
     */
    public static final String FIELDOPTIONSPANEL_FILTERBYVISBILITYLABEL_TEXT = "FieldOptionsPanel.FilterByVisbilityLabel.text";
    public static final String FIELDOPTIONSPANEL_FILTERBYVISBILITYLABEL_MNEMONIC = "FieldOptionsPanel.FilterByVisbilityLabel.mnemonic";
    public static final String FIELDOPTIONSPANEL_FILTERBYTEXTLABEL_TEXT = "FieldOptionsPanel.FilterByTextLabel.text";
    public static final String FIELDOPTIONSPANEL_FILTERBYTEXTLABEL_MNEMONIC = "FieldOptionsPanel.FilterByTextLabel.mnemonic";
    public static final String METHODOPTIONSPANEL_HINTTEXT_TEXT = "MethodOptionsPanel.HintText.text";
    public static final String METHODOPTIONSPANEL_SHOWRETURNTYPE_TEXT = "MethodOptionsPanel.ShowReturnType.text";
    public static final String METHODOPTIONSPANEL_SHOWRETURNTYPE_MNEMONIC = "MethodOptionsPanel.ShowReturnType.mnemonic";
    public static final String METHODOPTIONSPANEL_SHOWSTATIC_TEXT = "MethodOptionsPanel.ShowStatic.text";
    public static final String METHODOPTIONSPANEL_SHOWSTATIC_MNEMONIC = "MethodOptionsPanel.ShowStatic.mnemonic";
    public static final String METHODOPTIONSPANEL_SHOWPARAMETERSLABEL_TEXT = "MethodOptionsPanel.ShowParametersLabel.text";
    public static final String METHODOPTIONSPANEL_SHOWPARAMETERSLABEL_MNEMONIC = "MethodOptionsPanel.ShowParametersLabel.mnemonic";
    /**
     * As with the field variant, this spelling is repeated in the key, this constant and the "@>"
     * value of PrefOperationFilterVisibility.displayname.
     */
    public static final String METHODOPTIONSPANEL_FILTERBYVISBILITYLABEL_TEXT = "MethodOptionsPanel.FilterByVisbilityLabel.text";
    public static final String METHODOPTIONSPANEL_FILTERBYVISBILITYLABEL_MNEMONIC = "MethodOptionsPanel.FilterByVisbilityLabel.mnemonic";
    public static final String METHODOPTIONSPANEL_FILTERBYTEXTLABEL_TEXT = "MethodOptionsPanel.FilterByTextLabel.text";
    public static final String METHODOPTIONSPANEL_FILTERBYTEXTLABEL_MNEMONIC = "MethodOptionsPanel.FilterByTextLabel.mnemonic";
    /**
     * The values of the Pref*.displayname keys from here on are "@>" followed by another key in
     * this bundle, except for the last two. The bundle returns such a value as written, prefix
     * included, so the named key must keep existing under that exact name.
     */
    public static final String PREFSHOWATTRIBUTES_DISPLAYNAME = "PrefShowAttributes.displayname";
    public static final String PREFATTRIBUTEFILTERVISIBILITY_DISPLAYNAME = "PrefAttributeFilterVisibility.displayname";
    public static final String PREFATTRIBUTESHOWSTATIC_DISPLAYNAME = "PrefAttributeShowStatic.displayname";
    public static final String PREFATTRIBUTEFILTERNAME_DISPLAYNAME = "PrefAttributeFilterName.displayname";
    public static final String PREFATTRIBUTESHOWTYPE_DISPLAYNAME = "PrefAttributeShowType.displayname";
    public static final String PREFATTRIBUTESHOWVISIBILITY_DISPLAYNAME = "PrefAttributeShowVisibility.displayname";
    /**
     * This key has no ".displayname" suffix, unlike its neighbours, and its value is plain text
     * rather than an "@>" reference.
     */
    public static final String PREFGROUPOPERATIONS = "PrefGroupOperations";
    public static final String PREFSHOWOPERATIONS_DISPLAYNAME = "PrefShowOperations.displayname";
    public static final String PREFOPERATIONFILTERVISIBILITY_DISPLAYNAME = "PrefOperationFilterVisibility.displayname";
    public static final String PREFOPERATIONSHOWSTATIC_DISPLAYNAME = "PrefOperationShowStatic.displayname";
    public static final String PREFOPERATIONFILTERNAME_DISPLAYNAME = "PrefOperationFilterName.displayname";
    public static final String PREFOPERATIONSHOWRETURNTYPE_DISPLAYNAME = "PrefOperationShowReturnType.displayname";
    public static final String PREFOPERATIONSHOWVISIBILITY_DISPLAYNAME = "PrefOperationShowVisibility.displayname";
    public static final String PREFOPERATIONSHOWPARAMETERS_DISPLAYNAME = "PrefOperationShowParameters.displayname";
    /**
     * Unlike the Pref entries above it, this key and the next one carry literal text rather than
     * an "@>" reference. They therefore do not follow later edits to the ShowRoleNames and
     * ShowCardinality texts.
     */
    public static final String PREFSHOWASSOCIATIONROLENAMES_DISPLAYNAME = "PrefShowAssociationRoleNames.displayname";
    public static final String PREFSHOWASSOCIATIONCARDINALITY_DISPLAYNAME = "PrefShowAssociationCardinality.displayname";

}
