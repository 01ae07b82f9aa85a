/*
 * Holds the English actor dialog strings as a list resource bundle, with keys of the form
 * page.item. Its static helpers look strings up through one shared, lazily loaded bundle.
 * getBundle resolves the base name against the default locale, so on a Japanese locale the
 * Japanese class is searched first. This class acts as its parent and supplies any keys that class
 * lacks, such as the help tags. The string constants below repeat the table's keys, one for one
 * and in the same order.
 */
package oracle.bm.uml.propertydialog.actor.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class DialogResources extends ListResourceBundle
{

	private static ResourceBundle instance;

	public final static ResourceBundle getBundle() 
	{
		// The bundle loads on the first call and is reused afterwards, so the default locale at
		// that first call decides the language for every later lookup.
		if(instance == null) 
		{
			instance =  ResourceBundle.getBundle("oracle.bm.uml.propertydialog.actor.res.DialogResources");
		}
		return instance;
	}

	public static String get(String resourceKey)
	{
		// ResourceBundle.getString throws MissingResourceException when neither the chosen bundle
		// nor its parents hold the key; it does not return null.
		return getBundle().getString(resourceKey);
	}

	public static String res(String resourceKey)
	{
		return get(resourceKey);
	}

	public static String format(String resourceKey, Object... arguments)
	{
				return MessageFormat.format(get(resourceKey), arguments);
	}

  public Object[][] getContents()
  {
        return contents;
  }


	static final Object[][] contents = {
		{ "GeneralPage.pagetitle",	"General" },
		{ "GeneralPage.hinttext",	"An actor defines a role. The minimum information you need to supply for an actor is a namespace and a name." },
		{ "GeneralPage.helptag",	"f1_cmdactorgeneralproperties_html" },
		{ "GeneralPage.TEMPLATE.mnemonic",	"T" },
		{ "GeneralizationPage.helptag",	"f1_cmdactorgeneralizationsproperties_html" },
		{ "ScopePage.pagetitle",	"Scopes" },
		{ "ScopePage.hinttext",	"An actor can be scoped by a subject." },
		{ "ScopePage.helptag",	"f1_cmdactorscopesproperties_html" },

	};


	
		public static final String GENERALPAGE_PAGETITLE = "GeneralPage.pagetitle";
		public static final String GENERALPAGE_HINTTEXT = "GeneralPage.hinttext";
		public static final String GENERALPAGE_HELPTAG = "GeneralPage.helptag";
		public static final String GENERALPAGE_TEMPLATE_MNEMONIC = "GeneralPage.TEMPLATE.mnemonic";
		public static final String GENERALIZATIONPAGE_HELPTAG = "GeneralizationPage.helptag";
		public static final String SCOPEPAGE_PAGETITLE = "ScopePage.pagetitle";
		public static final String SCOPEPAGE_HINTTEXT = "ScopePage.hinttext";
		public static final String SCOPEPAGE_HELPTAG = "ScopePage.helptag";

}
