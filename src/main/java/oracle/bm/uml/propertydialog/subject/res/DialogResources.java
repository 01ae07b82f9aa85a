/*
 * Supplies the English text for the subject property dialog pages as a list resource bundle, and
 * offers static lookups through one lazily loaded shared bundle. The get, res and format methods
 * all resolve a key through getBundle, which loads the bundle by its fully qualified name on first
 * use and caches it. The format method then fills MessageFormat placeholders with the given
 * arguments. Each string constant repeats one key of the contents table.
 */
package oracle.bm.uml.propertydialog.subject.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class DialogResources extends ListResourceBundle {
    /**
     * Cached bundle shared by every static helper; it stays null until the first getBundle call.
     */
    private static ResourceBundle instance;

    public final static ResourceBundle getBundle() {
        // ResourceBundle.getBundle picks the subclass for the default locale, such as
        // DialogResources_ja, with this class as its parent. A Japanese lookup of
        // GeneralPage.helptag, which _ja lacks, therefore falls back to the English value here.
        if (instance == null) {
            instance = ResourceBundle.getBundle("oracle.bm.uml.propertydialog.subject.res.DialogResources");
        }
        return instance;
    }

    public static String get(String key) {
        // getString throws MissingResourceException when the key is in neither the locale bundle
        // nor its parents.
        return getBundle().getString(key);
    }

    public static String res(String key) {
        return get(key);
    }

    public static String format(String key, Object... arguments) {
        // None of the values here contains a placeholder or an apostrophe, so format returns the
        // same text that get would.
        return MessageFormat.format(get(key), arguments);
    }

    public Object[][] getContents() {
        return contents;
    }

    /**
     * The DialogResources_en subclass inherits this table unchanged, so English lookups through
     * either class see the same entries.
     */
    final static Object[][] contents = {
      { "GeneralPage.pagetitle" , "General" },
      { "GeneralPage.hinttext" , "A subject defines a system boundary. The minimum information you need to supply for a subject is a namespace and a name." },
      { "GeneralPage.helptag" , "f1_cmdsubjectgeneralproperties_html" },
      { "GeneralPage.TEMPLATE.mnemonic" , "T" },      
      { "GeneralizationPage.helptag" , "f1_cmdsubjectgeneralizationsproperties_html" },
      { "ScopePage.pagetitle" , "Scopes" },
      { "ScopePage.hinttext" , "A subject can be scoped by another subject." },
      { "ScopePage.helptag" , "f1_cmdsubjectscopesproperties_html" },
      { "ScopedElementPage.pagetitle" , "Scoped Elements" },
      { "ScopedElementPage.hinttext" , "A subject can scope use cases, actors and subjects." },
      { "ScopedElementPage.helptag" , "f1_cmdsubjectscopedelementsproperties_html" },   
    };

    public final static String GENERALPAGE_PAGETITLE = "GeneralPage.pagetitle";
    public final static String GENERALPAGE_HINTTEXT = "GeneralPage.hinttext";
    public final static String GENERALPAGE_HELPTAG = "GeneralPage.helptag";
    public final static String GENERALPAGE_TEMPLATE_MNEMONIC = "GeneralPage.TEMPLATE.mnemonic";    
    public final static String GENERALIZATIONPAGE_HELPTAG = "GeneralizationPage.helptag";
    public final static String SCOPEPAGE_PAGETITLE = "ScopePage.pagetitle";
    public final static String SCOPEPAGE_HINTTEXT = "ScopePage.hinttext";
    public final static String SCOPEPAGE_HELPTAG = "ScopePage.helptag";
    public final static String SCOPEDELEMENTPAGE_PAGETITLE = "ScopedElementPage.pagetitle";
    public final static String SCOPEDELEMENTPAGE_HINTTEXT = "ScopedElementPage.hinttext";
    public final static String SCOPEDELEMENTPAGE_HELPTAG = "ScopedElementPage.helptag";    
}
