/*
 * Holds the Japanese page title and hint text, written as Unicode escapes, plus the same two
 * mnemonic keys as the base bundle, which this class does not extend.
 */
package oracle.bm.uml.propertydialog.classifierinstate.res;

import java.util.ListResourceBundle;

/**
 * Japanese localization for ClassifierInState dialog resources.
 */
public class DialogResources_ja extends ListResourceBundle
{
    @Override
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * No help tag entry is here, so a lookup of GeneralPage.helptag under a Japanese locale is
     * answered by the base DialogResources parent bundle.
     */
    static final Object[][] contents =
    {
        {"GeneralPage.pagetitle", (Object)"\u4E00\u822C"},
        {"GeneralPage.hinttext", (Object)"\u72B6\u614B\u306E\u5206\u985E\u5B50\u306F\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u5206\u985E\u5B50\u306E\u30A4\u30F3\u30B9\u30BF\u30F3\u30B9\u7279\u6027\u3092\u6307\u5B9A\u3057\u307E\u3059\u3002\u3059\u3079\u3066\u306e\u72b6\u614B\u306e\u5206\u985e\u5b50\u306e\u60c5\u5831\u3092\u6307\u5B9A\u3059\u308B\u5FC5\u8981\u304C\u3042\u308A\u307E\u3059\u3002"},        
		{"GeneralPage.OBJECT_REFERENCE.mnemonic", "F"},
		{"GeneralPage.NAME.mnemonic", "N"},
    };
    
    
    /**
     * These constants repeat the keys above and must stay identical to them.
     */
    public static final String GENERALPAGE_PAGETITLE = "GeneralPage.pagetitle";
    public static final String GENERALPAGE_HINTTEXT = "GeneralPage.hinttext";
	
	public static final String GENERALPAGE_OBJECT_REFERENCE_MNEMONIC  = "GeneralPage.OBJECT_REFERENCE.mnemonic";
	public static final String GENERALPAGE_NAME_MNEMONIC  = "GeneralPage.NAME.mnemonic";
}
