/*
 * Holds the Japanese text for the subject property dialog pages as a list resource bundle. It has
 * no helptag keys and no GeneralizationPage entry. When it is loaded through
 * ResourceBundle.getBundle on the base name, lookups of those keys fall through to the parent
 * DialogResources and return its English values. Its key constants match its own contents keys, so
 * it has no helptag constants either.
 */
package oracle.bm.uml.propertydialog.subject.res;

import java.util.ListResourceBundle;

/**
 * <p>
 * Resource bundle for ja languages.
 *
 */
public class DialogResources_ja extends ListResourceBundle {
    public Object[][] getContents() {
        return contents;
    }

    final static Object[][] contents = {
      { "GeneralPage.pagetitle" , "一般" },
      { "GeneralPage.hinttext" , "サブジェクトはシステム境界を定義します。サブジェクトの最小必須指定項目はネームスペースと名前です。" },      
      { "GeneralPage.TEMPLATE.mnemonic" , "T" },
      { "ScopePage.pagetitle" , "スコープ" },
      { "ScopePage.hinttext" , "サブジェクトは、別のサブジェクトによるスコープが可能です。" },  
      { "ScopedElementPage.pagetitle" , "スコープした要素" },
      { "ScopedElementPage.hinttext" , "サブジェクトは、ユースケース、アクターおよびサブジェクトをスコープできます。" },    
    };

    public final static String GENERALPAGE_PAGETITLE = "GeneralPage.pagetitle";
    public final static String GENERALPAGE_HINTTEXT = "GeneralPage.hinttext";

    public final static String GENERALPAGE_TEMPLATE_MNEMONIC = "GeneralPage.TEMPLATE.mnemonic";        
    public final static String SCOPEPAGE_PAGETITLE = "ScopePage.pagetitle";
    public final static String SCOPEPAGE_HINTTEXT = "ScopePage.hinttext";

    public final static String SCOPEDELEMENTPAGE_PAGETITLE = "ScopedElementPage.pagetitle";
    public final static String SCOPEDELEMENTPAGE_HINTTEXT = "ScopedElementPage.hinttext";
}
