/*
 * Holds the ja-locale values for the class-diagram strings as its own list resource bundle, which
 * ResourceBundle.getBundle finds through the _ja suffix on DiagramResource's base name. It extends
 * ListResourceBundle directly rather than DiagramResource, so it has no lookup helpers and callers
 * go through DiagramResource.get or format. Keys it omits, such as the icon paths and
 * TechnologyScope.id, resolve from the base bundle, which getBundle sets as this bundle's parent.
 */
package oracle.bm.acmodel.res;

import java.util.ListResourceBundle;

public class DiagramResource_ja extends ListResourceBundle {
    /**
     * Returns the shared static array that ListResourceBundle turns into its key table.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Translated values are written as Unicode escapes, while FilePrefix.text, both mnemonics and
     * DefaultPalette.page keep the base values. The {0} and {1} placeholders in the two name
     * templates and the three in ModelWizard.description must survive translation, because
     * DiagramResource.format fills them by index. A key spelled differently from the base bundle
     * is never found, and the base value is shown instead.
     */
    final static Object contents[][] = {

    {"Name.text",      /*"{TRANSLATE}"*/           
    "\u30af\u30e9\u30b9\u56f3" 
    },
            {"FilePrefix.text", /* for Class Diagram */
            "Class Diagram" /* @TRANSLATE */
            },

            {"ShortName.text", /* for Class Diagram */
            "\u30af\u30e9\u30b9" /* @TRANSLATE */
            },
            {"PluralName.text", /* for part of name of accs view */
            "\u30af\u30e9\u30b9\u56f3" /* @TRANSLATE */
            },

            {"OpenViewAs.text", /*"{TRANSLATE}"*/
            "\u30af\u30e9\u30b9\u56f3"
            /* @TRANSLATE */
            },
            {"OpenViewAs.mnemonic", /*"{TRANSLATE}"*/
            "J" /*@TRANSLATE*/
            /* @TRANSLATE - MUST BE UPPER CASE */
            },

            {"DefaultPalette.page", /* xml resource name for the default palette page*/
            "Class" /* @NOTRANSLATE */
            },

            {"GroupName.text", /*"{TRANSLATE}"*/
            "\u30af\u30e9\u30b9\u30fb\u30e2\u30c7\u30ea\u30f3\u30b0"
            /* @TRANSLATE */
            },

            {
                "GroupDescription.text",
                "\u30b7\u30b9\u30c6\u30e0\u8981\u4ef6\u3092\u8996\u899a\u7684\u306b\u5b9a\u7fa9\u3059\u308b\u305f\u3081\u3001\u30af\u30e9\u30b9\u3068\u30a4\u30f3\u30bf\u30d5\u30a7\u30fc\u30b9\u3092\u4f7f\u7528\u3057\u3066\u30af\u30e9\u30b9\u56f3\u3092\u4f5c\u6210\u3057\u307e\u3059\u3002 "
            /* @TRANSLATE*/
            },
            {
                "ModelWizard.description",
                /* @Translate */
                "{0}  {1}\n\n{2}"
            },
            {
                "ModelWizard.description.head",
                "\u300c\u30af\u30e9\u30b9\u56f3\u306e\u4f5c\u6210\u300d\u30c0\u30a4\u30a2\u30ed\u30b0\u3092\u958b\u3044\u3066\u3001\u65b0\u898f\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0\u306e\u540d\u524d\u3068\u30d1\u30c3\u30b1\u30fc\u30b8\u3092\u5b9a\u7fa9\u3057\u307e\u3059\u3002"
            },
            {
                "ModelWizard.description.use",
                "\u30af\u30e9\u30b9\u56f3\u3092\u4f7f\u7528\u3057\u3066\u30af\u30e9\u30b9\u3001\u30a4\u30f3\u30bf\u30d5\u30a7\u30fc\u30b9\u3001\u5c5e\u6027\u3001\u64cd\u4f5c\u3001\u30a2\u30bd\u30b7\u30a8\u30fc\u30b7\u30e7\u30f3\u3001\u7d99\u627f\u95a2\u4fc2\u304a\u3088\u3073\u5b9f\u88c5\u95a2\u4fc2\u3092\u8996\u899a\u7684\u306b\u4f5c\u6210\u307e\u305f\u306f\u30a4\u30f3\u30b9\u30da\u30af\u30c8\u3057\u307e\u3059\u3002"
            },
            {
                "ModelWizard.description.enable",
                "\u3053\u306e\u30aa\u30d7\u30b7\u30e7\u30f3\u3092\u6709\u52b9\u306b\u3059\u308b\u306b\u306f\u3001\u30a2\u30d7\u30ea\u30b1\u30fc\u30b7\u30e7\u30f3\u30fb\u30ca\u30d3\u30b2\u30fc\u30bf\u3067\u3001\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u307e\u305f\u306f\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u5185\u306e\u30d5\u30a1\u30a4\u30eb\u3092\u9078\u629e\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059\u3002"
            },
            {"ConvertToAssociation.text",
             "\u30a2\u30bd\u30b7\u30a8\u30fc\u30b7\u30e7\u30f3\u306b\u5909\u63db" /* @TRANSLATE*/},
            {"ConvertToAssociation.mnemonic",
             "A" /* @TRANSLATE*/},
             
             {
                 "ClassifierGeneralization.NameTemplate.text",
                 "{0}\u306f{1}\u3092\u6c4e\u5316\u3057\u307e\u3059"
             /* @TRANSLATE */
             },
             
              {
                 "Realization.NameTemplate.text",
                 "{0}\u306f{1}\u3092\u5b9f\u73fe\u3057\u307e\u3059"
             /* @TRANSLATE */
             }
    };

    // BEGIN_ICD_BLOCK
    public static final String NAME_TEXT = "Name.text";
    /**
     * Mirrors the base class's key constants, without the four for the icon and scope keys this
     * bundle omits, and each value must equal the base key exactly.
     */
    public static final String FILEPREFIX_TEXT = "FilePrefix.text";
    public static final String SHORTNAME_TEXT = "ShortName.text";
    public static final String PLURALNAME_TEXT = "PluralName.text";
    public static final String OPENVIEWAS_TEXT = "OpenViewAs.text";
    public static final String OPENVIEWAS_MNEMONIC = "OpenViewAs.mnemonic";
    public static final String DEFAULTPALETTE_PAGE = "DefaultPalette.page";
    public static final String GROUPNAME_TEXT = "GroupName.text";
    public static final String GROUPDESCRIPTION_TEXT = "GroupDescription.text";
    public static final String MODELWIZARD_DESCRIPTION = "ModelWizard.description";
    public static final String MODELWIZARD_DESCRIPTION_HEAD = "ModelWizard.description.head";
    public static final String MODELWIZARD_DESCRIPTION_USE = "ModelWizard.description.use";
    public static final String MODELWIZARD_DESCRIPTION_ENABLE = "ModelWizard.description.enable";
    public static final String CONVERTTOASSOCIATION_TEXT = "ConvertToAssociation.text";
    public static final String CONVERTTOASSOCIATION_MNEMONIC = "ConvertToAssociation.mnemonic";
    public static final String CLASSIFIERGENERALIZATION_NAMETEMPLATE_TEXT = "ClassifierGeneralization.NameTemplate.text";
    public static final String REALIZATION_NAMETEMPLATE_TEXT = "Realization.NameTemplate.text";
// END_ICD_BLOCK
}
