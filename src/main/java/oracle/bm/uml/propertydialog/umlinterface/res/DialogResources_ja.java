/*
 * Japanese resource bundle for the interface property dialog, giving the general page's title and
 * hint text. The constants hold the same key strings that the table uses.
 */
package oracle.bm.uml.propertydialog.umlinterface.res;

import java.util.ListResourceBundle;

/**
 * Japanese interface Resources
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
        { "GeneralPage.hinttext", "インタフェースは、クラスが提供可能な一連のサービスを定義します。インタフェースの最小必須指定項目はネームスペースと名前です。" }
    };
    
    public static final String GENERALPAGE_PAGETITLE = "GeneralPage.pagetitle";
    public static final String GENERALPAGE_HINTTEXT = "GeneralPage.hinttext";
}
