/*
 * Japanese-locale table for the object property dialog pages, which ResourceBundle.getBundle picks
 * up by the _ja suffix when the base DialogResources bundle is requested. It extends
 * ListResourceBundle directly rather than the base class, so it has no static get or format
 * helpers of its own, and lookups go through the base class's cached bundle. Keys not listed in
 * this table, such as the two helptag keys, resolve through the parent chain to the base bundle's
 * values.
 */
package oracle.bm.uml.propertydialog.object.res;

import java.util.ListResourceBundle;

public class DialogResources_ja extends ListResourceBundle
{
    @Override
    public Object[][] getContents()
    {
        return contents;
    }    

    /**
     * Text values are written as Unicode escapes so the source stays ASCII. The mnemonic letters
     * are the same as the base bundle's, so each control keeps the same mnemonic in either locale.
     */
    static final Object[][] contents = new Object[][] {{"GeneralPage.pagetitle", "\u4e00\u822c"}, {"GeneralPage.hinttext", "\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u3092\u4f7f\u7528\u3059\u308b\u3053\u3068\u3067\u3001\u30a2\u30af\u30c6\u30a3\u30d3\u30c6\u30a3\u56f3\u306b\u3001\u5206\u985e\u5b50\u306b\u5bfe\u5fdc\u3059\u308b\u30d7\u30ec\u30fc\u30b9\u30db\u30eb\u30c0\u3092\u4f5c\u6210\u3059\u308b\u3053\u3068\u304c\u3067\u304d\u307e\u3059\u3002\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u306b\u5bfe\u3059\u308b\u6700\u5c0f\u5fc5\u9808\u6307\u5b9a\u9805\u76ee\u306f\u3001\u540d\u524d\u3067\u3059\u3002"}, {"GeneralPage.NAMESPACE_REFERENCE.mnemonic", "P"}, {"GeneralPage.NAME.mnemonic", "N"}, {"GeneralPage.CLASSIFIER_REFERENCE.mnemonic", "C"}, {"GeneralPage.CLASSIFIER_REFERENCE.browsebutton.mnemonic", "W"}, {"ClassifierInStatePage.pagetitle", "\u72b6\u614b\u306e\u5206\u985e\u5b50"}, {"ClassifierInStatePage.hinttext", "\u305d\u308c\u305e\u308c\u306e\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u30fb\u30a4\u30f3\u30b9\u30bf\u30f3\u30b9\u304c\u304a\u304b\u308c\u308b\u72b6\u614b\u306f\u3001\u72b6\u614b\u306e\u5206\u985e\u5b50\u306b\u3088\u3063\u3066\u7279\u5fb4\u4ed8\u3051\u3089\u308c\u307e\u3059\u3002\u72b6\u614b\u306e\u5206\u985e\u5b50\u306b\u5bfe\u3057\u3066\u306e\u6700\u5c0f\u5fc5\u9808\u6307\u5b9a\u9805\u76ee\u306f\u540d\u524d\u3067\u3059\u3002"}, {"ClassifierInStatePage.ClassifierInState.listlabel.mnemonic", "C"}, {"ClassifierInStatePage.ClassifierInState.newbutton.mnemonic", "N"}, {"ClassifierInStatePage.ClassifierInState.deletebutton.mnemonic", "D"}};

    /**
     * These are the same key strings as the base class constants, so either set finds the values
     * here. There are no helptag constants, which matches the keys this table lists.
     */
    public static final String GENERALPAGE_PAGETITLE = "GeneralPage.pagetitle";
    public static final String GENERALPAGE_HINTTEXT = "GeneralPage.hinttext";
    public static final String GENERALPAGE_NAMESPACE_REFERENCE_MNEMONIC = "GeneralPage.NAMESPACE_REFERENCE.mnemonic";
    public static final String GENERALPAGE_NAME_MNEMONIC = "GeneralPage.NAME.mnemonic";
    public static final String GENERALPAGE_CLASSIFIER_REFERENCE_MNEMONIC = "GeneralPage.CLASSIFIER_REFERENCE.mnemonic";
    public static final String GENERALPAGE_CLASSIFIER_REFERENCE_BROWSEBUTTON_MNEMONIC = "GeneralPage.CLASSIFIER_REFERENCE.browsebutton.mnemonic";
    public static final String CLASSIFIERINSTATEPAGE_PAGETITLE = "ClassifierInStatePage.pagetitle";
    public static final String CLASSIFIERINSTATEPAGE_HINTTEXT = "ClassifierInStatePage.hinttext";
    public static final String CLASSIFIERINSTATEPAGE_CLASSIFIERINSTATE_LISTLABEL_MNEMONIC = "ClassifierInStatePage.ClassifierInState.listlabel.mnemonic";
    public static final String CLASSIFIERINSTATEPAGE_CLASSIFIERINSTATE_NEWBUTTON_MNEMONIC = "ClassifierInStatePage.ClassifierInState.newbutton.mnemonic";
    public static final String CLASSIFIERINSTATEPAGE_CLASSIFIERINSTATE_DELETEBUTTON_MNEMONIC = "ClassifierInStatePage.ClassifierInState.deletebutton.mnemonic";
}
