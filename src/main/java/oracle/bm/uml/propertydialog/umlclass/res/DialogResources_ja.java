/*
 * Japanese resource bundle for the class property dialog. It maps the general page's title, hint
 * text and generalization label keys to Japanese strings, and the public constants repeat those
 * key strings so callers need no literals.
 */
package oracle.bm.uml.propertydialog.umlclass.res;

import java.util.ListResourceBundle;

/**
 * Japanese class Resources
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
        { "GeneralPage.hinttext", "クラスは、格納するデータ(実際のものや抽象的なもの)を定義します。クラスの最小必須指定項目はネームスペースと名前です。" },
        { "GeneralPage.generalizationlabel", "特化" }
    };
    
    public static final String GENERALPAGE_PAGETITLE = "GeneralPage.pagetitle";
    public static final String GENERALPAGE_HINTTEXT = "GeneralPage.hinttext";
    public static final String GENERALPAGE_GENERALIZATIONLABEL = "GeneralPage.generalizationlabel";
}
