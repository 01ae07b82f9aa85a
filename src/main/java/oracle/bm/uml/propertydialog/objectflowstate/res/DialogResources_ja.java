/*
 * Japanese-locale table for the object flow state General page, found by getBundle through the _ja
 * suffix. The escaped text replaces the title and hint, while the mnemonic letters C and S stay
 * the same as in the base bundle. The helptag key is not listed here, so it comes from the base
 * bundle through the parent chain.
 */
package oracle.bm.uml.propertydialog.objectflowstate.res;

import java.util.ListResourceBundle;

public class DialogResources_ja extends ListResourceBundle
{
    @Override
    public Object[][] getContents()
    {
        return contents;
    }    

    static final Object[][] contents = new Object[][] {{"GeneralPage.pagetitle", "\u4e00\u822c"}, {"GeneralPage.hinttext", "\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u30fb\u30d5\u30ed\u30fc\u72b6\u614b\u306f\u3001\u30a2\u30af\u30c6\u30a3\u30d3\u30c6\u30a3\u56f3\u306b\u3042\u308b\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u306e\u72b6\u614b\u306e\u5909\u5316\u3092\u8868\u3057\u307e\u3059\u3002"}, {"GeneralPage.CLASSIFIER_IN_STATE_REFERENCE.mnemonic", "C"}, {"GeneralPage.IS_SYNCH.mnemonic", "S"}};

    public static final String GENERALPAGE_PAGETITLE = "GeneralPage.pagetitle";
    public static final String GENERALPAGE_HINTTEXT = "GeneralPage.hinttext";
    public static final String GENERALPAGE_CLASSIFIER_IN_STATE_REFERENCE_MNEMONIC = "GeneralPage.CLASSIFIER_IN_STATE_REFERENCE.mnemonic";
    public static final String GENERALPAGE_IS_SYNCH_MNEMONIC = "GeneralPage.IS_SYNCH.mnemonic";
}
