/*
 * Holds the English association dialog strings as a list resource bundle and offers static lookups
 * through one lazily loaded bundle. Keys follow a page.item form: a title, a hint text and a help
 * tag for each page, a mnemonic letter for each field, and the plain text entries EndsPage.scope
 * and EndsPage.changeability. getBundle resolves the base name against the default locale. On a
 * Japanese locale the Japanese class is searched first, and this class, as its parent, supplies
 * the keys that class lacks, such as the two help tags. The string constants let callers name a
 * key without typing its text.
 */
package oracle.bm.uml.propertydialog.association.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class DialogResources extends ListResourceBundle
{

	private static ResourceBundle instance;

	public final static ResourceBundle getBundle() 
	{
		// The null check loads the bundle once; every later call returns the same bundle, so
		// changing the default locale afterwards does not switch the language.
		if(instance == null) 
		{
			instance =  ResourceBundle.getBundle("oracle.bm.uml.propertydialog.association.res.DialogResources");
		}
		return instance;
	}

	public static String get(String resourceKey)
	{
		// ResourceBundle.getString throws MissingResourceException when neither the chosen bundle
		// nor its parents hold the key; it never returns null for a missing key.
		return getBundle().getString(resourceKey);
	}

	public static String res(String resourceKey)
	{
		// Performs the same lookup as get, under a second name.
		return get(resourceKey);
	}

	public static String format(String resourceKey, Object... arguments)
	{
				// MessageFormat replaces {0}, {1} and so on with the arguments; for example, the
				// pattern "End {0} of {1}" with 1 and 2 gives "End 1 of 2". A single quote in a
				// pattern acts as an escape, so literal apostrophes must be doubled.
				return MessageFormat.format(get(resourceKey), arguments);
	}

  public Object[][] getContents()
  {
        return contents;
  }


	/**
	 * Each row is a key and its English text. Mnemonic letters are unique within each page:
	 * GeneralPage uses P, W, N, F, B and R, and EndsPage uses C, L, G, N, V, M, S, F, E and T. F
	 * appears on both pages, but only once on each.
	 */
	static final Object[][] contents = {
		{ "GeneralPage.pagetitle",	"General" },
		{ "GeneralPage.hinttext",	"An association is a relationship between two classifiers. The minimum information you need to supply for an association is a name." },
		{ "GeneralPage.helptag",	"f1_cmdassocnameprops_html" },
		{ "GeneralPage.NAMESPACE_REFERENCE.mnemonic",	"P" },
		{ "GeneralPage.NAMESPACE_REFERENCE.browsebutton.mnemonic",	"W" },
		{ "GeneralPage.NAME.mnemonic",	"N" },
		{ "GeneralPage.IS_LEAF.mnemonic",	"F" },
		{ "GeneralPage.IS_ABSTRACT.mnemonic",	"B" },
		{ "GeneralPage.IS_ROOT.mnemonic",	"R" },
		{ "EndsPage.pagetitle",	"Association Ends" },
		{ "EndsPage.hinttext",	"An association has two ends, corresponding to the classifiers in the relationship. The minimum information you need to supply for an association end is a classifier and, if navigable, a unique name." },
		{ "EndsPage.helptag",	"f1_cmdassocendsprops_html" },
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
		 * The 24 constants match the 24 table keys one for one and in the same order, so renaming
		 * a key means changing both the row and its constant.
		 */
		public static final String GENERALPAGE_PAGETITLE = "GeneralPage.pagetitle";
		public static final String GENERALPAGE_HINTTEXT = "GeneralPage.hinttext";
		public static final String GENERALPAGE_HELPTAG = "GeneralPage.helptag";
		public static final String GENERALPAGE_NAMESPACE_REFERENCE_MNEMONIC = "GeneralPage.NAMESPACE_REFERENCE.mnemonic";
		public static final String GENERALPAGE_NAMESPACE_REFERENCE_BROWSEBUTTON_MNEMONIC = "GeneralPage.NAMESPACE_REFERENCE.browsebutton.mnemonic";
		public static final String GENERALPAGE_NAME_MNEMONIC = "GeneralPage.NAME.mnemonic";
		public static final String GENERALPAGE_IS_LEAF_MNEMONIC = "GeneralPage.IS_LEAF.mnemonic";
		public static final String GENERALPAGE_IS_ABSTRACT_MNEMONIC = "GeneralPage.IS_ABSTRACT.mnemonic";
		public static final String GENERALPAGE_IS_ROOT_MNEMONIC = "GeneralPage.IS_ROOT.mnemonic";
		public static final String ENDSPAGE_PAGETITLE = "EndsPage.pagetitle";
		public static final String ENDSPAGE_HINTTEXT = "EndsPage.hinttext";
		public static final String ENDSPAGE_HELPTAG = "EndsPage.helptag";
		/**
		 * These two keys hold the plain words static and final rather than mnemonics; the ends
		 * page fetches them by the short keys scope and changeability.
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
