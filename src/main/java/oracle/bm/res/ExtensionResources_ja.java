package oracle.bm.res;

import java.util.ListResourceBundle;

//-----------------------------------------------------------------------------
/**
 * Japanese version of the Extension Resources.
 */
public class ExtensionResources_ja
    extends ListResourceBundle
{
        /**
         * Returns the shared static array itself; each row pairs a key with its Japanese text, and
         * the keys must match the string constants declared below.
         */
        @Override
        public Object[][] getContents()
        {
            return contents;
        }

    //---- Fields ----
    //
    static final Object[][] contents =
    {
        { "EXTENSION_NAME", "ビジネス・モデラー" },
        { "EXTENSION_OWNER", "Oracle" },
        { "EXTENSION_DESCRIPTION", "UML v1アクティビティ図および一般モデリングのサポート" },
    };


    /**
     * The key used in the #getContents
     * static array
     */
    public static final String EXTENSION_NAME = "EXTENSION_NAME";

    /**
     * The key used in the #getContents
     * static array
     */
    public static final String EXTENSION_OWNER = "EXTENSION_OWNER";

    /**
     * The key used in the #getContents
     * static array.
     */
    public static final String EXTENSION_DESCRIPTION = "EXTENSION_DESCRIPTION";
}
