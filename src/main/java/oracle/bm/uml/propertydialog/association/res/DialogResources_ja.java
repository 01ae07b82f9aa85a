/*
 * Japanese strings for the association dialog, held in a plain list resource bundle rather than a
 * subclass of the English one. It repeats every base key except the two help tags and keeps the
 * same mnemonic letters. It leaves EndsPage.scope and EndsPage.changeability as the English words
 * static and final. When it is loaded through the base class's getBundle on a Japanese default
 * locale, it becomes the first bundle searched. The base bundle, as its parent, then supplies the
 * help tags.
 */
package oracle.bm.uml.propertydialog.association.res;

import java.util.ListResourceBundle;

public class DialogResources_ja extends ListResourceBundle
{

  /**
   * Returns the shared static table, which ListResourceBundle reads to build its own key lookup.
   */
  public Object[][] getContents()
  {
      return contents;
  }

	/**
	 * The mnemonic letters match the English table key for key, so access keys stay the same in
	 * both languages. The page titles and hint texts are translations of the English ones.
	 */
	static final Object[][] contents = {
		{ "GeneralPage.pagetitle",	"一般" },
		{ "GeneralPage.hinttext",	"アソシエーションは、2つの分類子間の関係を示しています。アソシエーションに対しての最小必須指定項目は名前です。" },
		{ "GeneralPage.NAMESPACE_REFERENCE.mnemonic",	"P" },
		{ "GeneralPage.NAMESPACE_REFERENCE.browsebutton.mnemonic",	"W" },
		{ "GeneralPage.NAME.mnemonic",	"N" },
		{ "GeneralPage.IS_LEAF.mnemonic",	"F" },
		{ "GeneralPage.IS_ABSTRACT.mnemonic",	"B" },
		{ "GeneralPage.IS_ROOT.mnemonic",	"R" },
		{ "EndsPage.pagetitle",	"アソシエーションの端" },
		{ "EndsPage.hinttext",	"アソシエーションには、関係付けされている分類子に対応する2つの端があります。アソシエーションの端に対する最小必須指定項目は分類子と、(誘導可能な場合)一意な名前です。" },
		{ "EndsPage.scope",	"static" },
		{ "EndsPage.changeability",	"final" },
		{ "EndsPage.CLASSIFIER_REFERENCE.mnemonic",	"C" },
		{ "EndsPage.java.lang.JavaCollection.mnemonic",	"L" },
		{ "EndsPage.AGGREGATION.mnemonic",	"G" },
		{ "EndsPage.IS_NAVIGABLE.mnemonic",	"N" },
		{ "EndsPage.VISIBILITY.mnemonic",	"V" },
		{ "EndsPage.MULTIPLICITY.mnemonic",	"M" },
		{ "EndsPage.SCOPE.mnemonic",	"S" },
		{ "EndsPage.CHANGEABILITY.mnemonic",	"F" },
		{ "EndsPage.COMMENT.mnemonic",	"E" },
		{ "EndsPage.AssociationEnd.listlabel.mnemonic",	"T" },

	};


	
		/**
		 * There are 22 constants, following this table's rows in order. They leave out the
		 * help-tag keys and hold the same strings as the base class constants of the same names.
		 */
		public static final String GENERALPAGE_PAGETITLE = "GeneralPage.pagetitle";
		public static final String GENERALPAGE_HINTTEXT = "GeneralPage.hinttext";
		public static final String GENERALPAGE_NAMESPACE_REFERENCE_MNEMONIC = "GeneralPage.NAMESPACE_REFERENCE.mnemonic";
		public static final String GENERALPAGE_NAMESPACE_REFERENCE_BROWSEBUTTON_MNEMONIC = "GeneralPage.NAMESPACE_REFERENCE.browsebutton.mnemonic";
		public static final String GENERALPAGE_NAME_MNEMONIC = "GeneralPage.NAME.mnemonic";
		public static final String GENERALPAGE_IS_LEAF_MNEMONIC = "GeneralPage.IS_LEAF.mnemonic";
		public static final String GENERALPAGE_IS_ABSTRACT_MNEMONIC = "GeneralPage.IS_ABSTRACT.mnemonic";
		public static final String GENERALPAGE_IS_ROOT_MNEMONIC = "GeneralPage.IS_ROOT.mnemonic";
		public static final String ENDSPAGE_PAGETITLE = "EndsPage.pagetitle";
		public static final String ENDSPAGE_HINTTEXT = "EndsPage.hinttext";
		/**
		 * Like the English table, these two entries hold the words static and final, which the
		 * ends page fetches by the short keys scope and changeability.
		 */
		public static final String ENDSPAGE_SCOPE = "EndsPage.scope";
		public static final String ENDSPAGE_CHANGEABILITY = "EndsPage.changeability";
		public static final String ENDSPAGE_CLASSIFIER_REFERENCE_MNEMONIC = "EndsPage.CLASSIFIER_REFERENCE.mnemonic";
		public static final String ENDSPAGE_JAVA_LANG_JAVACOLLECTION_MNEMONIC = "EndsPage.java.lang.JavaCollection.mnemonic";
		public static final String ENDSPAGE_AGGREGATION_MNEMONIC = "EndsPage.AGGREGATION.mnemonic";
		public static final String ENDSPAGE_IS_NAVIGABLE_MNEMONIC = "EndsPage.IS_NAVIGABLE.mnemonic";
		public static final String ENDSPAGE_VISIBILITY_MNEMONIC = "EndsPage.VISIBILITY.mnemonic";
		public static final String ENDSPAGE_MULTIPLICITY_MNEMONIC = "EndsPage.MULTIPLICITY.mnemonic";
		public static final String ENDSPAGE_SCOPE_MNEMONIC = "EndsPage.SCOPE.mnemonic";
		public static final String ENDSPAGE_CHANGEABILITY_MNEMONIC = "EndsPage.CHANGEABILITY.mnemonic";
		public static final String ENDSPAGE_COMMENT_MNEMONIC = "EndsPage.COMMENT.mnemonic";
		public static final String ENDSPAGE_ASSOCIATIONEND_LISTLABEL_MNEMONIC = "EndsPage.AssociationEnd.listlabel.mnemonic";

}
