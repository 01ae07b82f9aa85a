/*
 * Gives the Japanese title, escaped hint text and the same four mnemonic entries as the base
 * constraint bundle, which it does not extend.
 */
package oracle.bm.uml.propertydialog.constraint.res;

import java.util.ListResourceBundle;

/**
 * Japanese localization for Constraint dialog resources.
 */
public class DialogResources_ja extends ListResourceBundle
{
    @Override
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * The help tag key is absent here, so under a Japanese locale GeneralPage.helptag resolves
     * from the base DialogResources bundle that ResourceBundle.getBundle sets as the parent.
     */
    static final Object[][] contents =
    {
        {"GeneralPage.pagetitle", (Object)"\u4E00\u822C"},
        {"GeneralPage.hinttext", (Object)"\u5236\u7D04\u306F\u30E2\u30C7\u30EB\u8981\u7D20\u9593\u306B\u5BFE\u3059\u308B\u5236\u9650\u3092\u6307\u5B9A\u3057\u307E\u3059\u3002\u5236\u7D04\u306B\u5BFE\u3057\u3066\u306E\u6700\u5C0F\u5FC5\u9808\u6307\u5B9A\u9805\u76EE\u306F\u540D\u524D\u3067\u3059\u3002"},
        {"GeneralPage.NAMESPACE_REFERENCE.mnemonic", "P"},
		{"GeneralPage.NAMESPACE_REFERENCE.browsebutton.mnemonic", "W"},	
        {"GeneralPage.NAME.mnemonic", "N"},
		{"GeneralPage.BODY.mnemonic", "B"},            
    };
    
    
    /**
     * Kept in step with the keys above; there is no help tag constant because this bundle has no
     * such entry.
     */
    public static final String GENERALPAGE_PAGETITLE = "GeneralPage.pagetitle";
    public static final String GENERALPAGE_HINTTEXT = "GeneralPage.hinttext";
	
	public static final String GENERALPAGE_NAMESPACE_REFERENCE_MNEMONIC = "GeneralPage.NAMESPACE_REFERENCE.mnemonic";
	public static final String GENERALPAGE_NAMESPACE_REFERENCE_BROWSEBUTTON_MNEMONIC = "GeneralPage.NAMESPACE_REFERENCE.browsebutton.mnemonic";
    public static final String GENERALPAGE_NAME_MNEMONIC = "GeneralPage.NAME.mnemonic";
	public static final String GENERALPAGE_BODY_MNEMONIC = "GeneralPage.BODY.mnemonic";	
}
