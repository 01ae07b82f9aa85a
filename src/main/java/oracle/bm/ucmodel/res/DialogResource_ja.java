/*
 * Supplies dialog strings for the Japanese locale as a ListResourceBundle. getContents hands the
 * static key/value table to the ResourceBundle lookup, which finds entries by key. The string
 * constants further down repeat each key, so callers can name an entry without writing the
 * literal. The values are written as Unicode escapes, so the source stays ASCII.
 */
package oracle.bm.ucmodel.res;

import java.util.ListResourceBundle;

public class DialogResource_ja extends ListResourceBundle 
{
    /**
     * Returns the shared static array itself, not a copy. ListResourceBundle reads it into its
     * lookup table on first access, so every row needs a non-null String key and a non-null value,
     * or that load throws NullPointerException.
     */
    public Object[][] getContents()
    {
        return contents;
    }
    
    static final Object[][] contents =
    {
        { "TemplatePanel.title", "\u30e6\u30fc\u30b9\u30b1\u30fc\u30b9\u30fb\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u306e\u8ffd\u52a0" },
        { "Browse.text", "\u53c2\u7167(&B)" },
        { "Name.text", "\u540d\u524d(&N)" },
        { "Path.text", "\u30d1\u30b9(&P)" },
        { "Label.text", "\u30b3\u30f3\u30dd\u30fc\u30cd\u30f3\u30c8\u30fb\u30d1\u30ec\u30c3\u30c8\u306b\u8ffd\u52a0\u3059\u308b\u30b3\u30f3\u30dd\u30fc\u30cd\u30f3\u30c8\u306e\u540d\u524d\u3092\u6307\u5b9a\u3057\u3066\u3001\u3053\u306e\u30b3\u30f3\u30dd\u30fc\u30cd\u30f3\u30c8\u306e\u30d9\u30fc\u30b9\u306b\u306a\u308b\u30e6\u30fc\u30b9\u30b1\u30fc\u30b9\u30fb\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u3078\u306e\u30d1\u30b9\u3092\u6307\u5b9a\u3057\u307e\u3059\u3002" },
        { "FilterText.text", "\u30e6\u30fc\u30b9\u30b1\u30fc\u30b9\u30fb\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8" },
        { "MustHaveName.text", "\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u306e\u540d\u524d\u3092\u9078\u629e\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059\u3002" },
        { "MustHaveURL.text", "\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u306e\u30d5\u30a1\u30a4\u30eb\u3092\u9078\u629e\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059\u3002" },
        { "WrongFileExtension.text", "\u6709\u52b9\u306a\u62e1\u5f35\u5b50\u3092\u6301\u3064\u30d5\u30a1\u30a4\u30eb\u3092\u9078\u629e\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059\u3002" },
        { "NameAlreadyExists.text", "\u540d\u524d\u306f\u3059\u3067\u306b\u5b58\u5728\u3057\u307e\u3059\u3002\u5225\u306e\u540d\u524d\u3092\u9078\u629e\u3057\u3066\u304f\u3060\u3055\u3044\u3002" },
        { "TemplateError.text", "\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u30fb\u30a8\u30e9\u30fc" }
    };

    /**
     * Each constant is the exact key string of one row in contents. If a key is renamed in one
     * place but not the other, getString throws MissingResourceException for that key.
     */
    public static final String TEMPLATEPANEL_TITLE = "TemplatePanel.title";
    public static final String BROWSE_TEXT = "Browse.text";
    public static final String NAME_TEXT = "Name.text";
    public static final String PATH_TEXT = "Path.text";
    public static final String LABEL_TEXT = "Label.text";
    public static final String FILTERTEXT_TEXT = "FilterText.text";
    public static final String MUSTHAVENAME_TEXT = "MustHaveName.text";
    public static final String MUSTHAVEURL_TEXT = "MustHaveURL.text";
    public static final String WRONGFILEEXTENSION_TEXT = "WrongFileExtension.text";
    public static final String NAMEALREADYEXISTS_TEXT = "NameAlreadyExists.text";
    public static final String TEMPLATEERROR_TEXT = "TemplateError.text";
}
