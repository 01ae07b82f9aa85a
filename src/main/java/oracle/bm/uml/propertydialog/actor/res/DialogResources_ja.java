/*
 * Japanese actor dialog strings, held as a plain list resource bundle with page titles, hint texts
 * and the template mnemonic. It defines no help tags. When it is loaded through the base class's
 * getBundle, those keys fall back to the base bundle as its parent.
 */
package oracle.bm.uml.propertydialog.actor.res;

import java.util.ListResourceBundle;

public class DialogResources_ja extends ListResourceBundle
{

  public Object[][] getContents()
  {
      return contents;
  }

	static final Object[][] contents = {
		{ "GeneralPage.pagetitle",	"一般" },
		{ "GeneralPage.hinttext",	"アクターはロールを定義します。アクターの最小必須指定項目はネームスペースと名前です。" },
		{ "GeneralPage.TEMPLATE.mnemonic",	"T" },
		{ "ScopePage.pagetitle",	"スコープ" },
		{ "ScopePage.hinttext",	"アクターは、サブジェクトによるスコープが可能です。" },

	};


	
		public static final String GENERALPAGE_PAGETITLE = "GeneralPage.pagetitle";
		public static final String GENERALPAGE_HINTTEXT = "GeneralPage.hinttext";
		public static final String GENERALPAGE_TEMPLATE_MNEMONIC = "GeneralPage.TEMPLATE.mnemonic";
		public static final String SCOPEPAGE_PAGETITLE = "ScopePage.pagetitle";
		public static final String SCOPEPAGE_HINTTEXT = "ScopePage.hinttext";

}
