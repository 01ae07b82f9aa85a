/*
 * Japanese resource bundle for the package property dialog, holding the general page title, hint
 * text and the mnemonic letters for the namespace reference and name fields. It has no help tag
 * entry, so that key is looked up in the parent base DialogResources bundle instead. The public
 * constants mirror the keys in the table.
 */
package oracle.bm.uml.propertydialog.umlpackage.res;

import java.util.ListResourceBundle;

/**
 * Japanese package Resources
 */
public class DialogResources_ja extends ListResourceBundle
{
    @Override
    public Object[][] getContents()
    {
        return contents;
    }    
    
    static final Object[][] contents =
    {
        { "GeneralPage.pagetitle", "一般" },
        { "GeneralPage.hinttext", "パッケージとは、要素をグループ化するための一般的な方法です。パッケージに対しての最小必須指定項目は名前です。" },
        { "GeneralPage.NAMESPACE_REFERENCE.mnemonic", "P" },
        { "GeneralPage.NAME.mnemonic", "N" },
    };

    /** Page Title */
    public static final String GENERALPAGE_PAGETITLE = "GeneralPage.pagetitle";
    /** Page Hint Text */
    public static final String GENERALPAGE_HINTTEXT = "GeneralPage.hinttext";
    /** Namespace reference mnemonic */
    public static final String GENERALPAGE_NAMESPACE_REFERENCE_MNEMONIC = "GeneralPage.NAMESPACE_REFERENCE.mnemonic";

    /** Name mnemonic */
    public static final String GENERALPAGE_NAME_MNEMONIC = "GeneralPage.NAME.mnemonic";
}
