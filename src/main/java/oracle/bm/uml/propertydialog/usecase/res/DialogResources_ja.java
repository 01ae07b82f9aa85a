/*
 * Japanese texts for the use case dialog keys, kept as a separate list resource bundle rather than
 * a subclass of DialogResources. It has no help tag entries. When ResourceBundle.getBundle picks
 * this variant, help tag lookups fall through to the base DialogResources bundle, which is its
 * parent.
 */
package oracle.bm.uml.propertydialog.usecase.res;

import java.util.ListResourceBundle;

public class DialogResources_ja extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }
  
  /**
   * Covers titles, hint texts and the general page mnemonic; the trailing comma after the last
   * pair is allowed in a Java array initializer.
   */
  static final Object[][] contents =
  {
    { DialogResources_ja.GENERALPAGE_PAGETITLE,    "一般"},
    { DialogResources_ja.GENERALPAGE_HINTTEXT,     "ユースケースは、シナリオ内のステップのシーケンスを定義します。ユースケースの最小必須指定項目はネームスペースと名前です。"},
    { DialogResources_ja.GENERALPAGE_TEMPLATE_MNEMONIC, "T"},
    
    { DialogResources_ja.SCOPEPAGE_PAGETITLE,      "スコープ"},
    { DialogResources_ja.SCOPEPAGE_HINTTEXT,       "ユースケースは、サブジェクトによるスコープが可能です。"},
    
    { DialogResources_ja.INCLUDEPAGE_PAGETITLE,    "包含"},
    { DialogResources_ja.INCLUDEPAGE_HINTTEXT,     "ユースケースは、インクルード関係を使用して別のユースケースを包含できます。"},
    
    { DialogResources_ja.EXTENDPAGE_PAGETITLE,     "拡張"},
    { DialogResources_ja.EXTENDPAGE_HINTTEXT,      "ユースケースは、拡張関係を使用して別のユースケースに拡張できます。"},
    
    { DialogResources_ja.COMMUNICATEPAGE_PAGETITLE, "通信"},
    { DialogResources_ja.COMMUNICATEPAGE_HINTTEXT,  "ユースケースは、通信関係を使用して1つ以上のアクターと通信できます。"},
  };

  /**
   * Each key string must equal the one in DialogResources exactly, otherwise the lookup falls back
   * to the English text.
   */
  public static final String GENERALPAGE_PAGETITLE        = "GeneralPage.pagetitle";
  public static final String GENERALPAGE_HINTTEXT         = "GeneralPage.hinttext";
  public static final String GENERALPAGE_TEMPLATE_MNEMONIC= "GeneralPage.TEMPLATE.mnemonic";
  

  public static final String SCOPEPAGE_PAGETITLE          = "ScopePage.pagetitle";
  public static final String SCOPEPAGE_HINTTEXT           = "ScopePage.hinttext";

  public static final String INCLUDEPAGE_PAGETITLE        = "IncludePage.pagetitle";
  public static final String INCLUDEPAGE_HINTTEXT         = "IncludePage.hinttext";

  public static final String EXTENDPAGE_PAGETITLE         = "ExtendPage.pagetitle";
  public static final String EXTENDPAGE_HINTTEXT          = "ExtendPage.hinttext";

  public static final String COMMUNICATEPAGE_PAGETITLE    = "CommunicatePage.pagetitle";
  public static final String COMMUNICATEPAGE_HINTTEXT     = "CommunicatePage.hinttext";

}
