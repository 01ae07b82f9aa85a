/*
 * Holds the English text, help tags and single-letter mnemonics for the object property dialog's
 * General and Classifier In State pages, and gives static access to them. getContents hands
 * ListResourceBundle the key/value table. getBundle loads the locale-matched bundle once and
 * caches it, and get, res and format all read through that cached bundle. The constants at the end
 * repeat each key as a string.
 */
package oracle.bm.uml.propertydialog.object.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class DialogResources extends ListResourceBundle
{
    @Override
    public Object[][] getContents()
    {
        return contents;
    }    

    /**
     * Each row is a key and its value, and keys follow Page.ITEM.kind, so
     * GeneralPage.NAME.mnemonic maps to the letter N. A locale bundle that has this class as its
     * parent gets any key it does not list from these rows.
     */
    static final Object[][] contents = new Object[][] {{"GeneralPage.pagetitle", "General"}, {"GeneralPage.hinttext", "An object is an indirection mechanism which allows the activity diagrammer to create placeholders for classifiers. The minimum information you need to supply for an object is a name."}, {"GeneralPage.helptag", "f1_amodsetobjprops_html"}, {"GeneralPage.NAMESPACE_REFERENCE.mnemonic", "P"}, {"GeneralPage.NAME.mnemonic", "N"}, {"GeneralPage.CLASSIFIER_REFERENCE.mnemonic", "C"}, {"GeneralPage.CLASSIFIER_REFERENCE.browsebutton.mnemonic", "W"}, {"ClassifierInStatePage.pagetitle", "Classifier In State"}, {"ClassifierInStatePage.hinttext", "An object instance can be in a state, which is characterized by a classifier in state. The minimum information you need to supply for a classifier in state is a name."}, {"ClassifierInStatePage.helptag", "f1_amodobjclassinstate_html"}, {"ClassifierInStatePage.ClassifierInState.listlabel.mnemonic", "C"}, {"ClassifierInStatePage.ClassifierInState.newbutton.mnemonic", "N"}, {"ClassifierInStatePage.ClassifierInState.deletebutton.mnemonic", "D"}};

    /**
     * Null until the first getBundle call, then kept for the life of the class.
     */
    private static ResourceBundle instance;
    
    /*
     * Provide access to the default bundle.
    */
    public static final ResourceBundle getBundle()
    {
        if (instance == null)
        {
          // Looked up by base name, so under a Japanese default locale this resolves to
          // DialogResources_ja with this class as its parent. The locale is the default in effect
          // at the first call, because the result is cached.
          instance = ResourceBundle.getBundle("oracle.bm.uml.propertydialog" +
            ".object.res.DialogResources");
    }

        return instance;
    }
    
    /*
     * Get a resource from the default bundle.
    */
    public static String get(String key)
    {
        // Throws MissingResourceException when the key is in neither the locale bundle nor its
        // parents.
        return getBundle().getString(key);
    }
    
    /*
     * Get a resource from the default bundle. Same as get.
    */
    public static String res(String key)
    {
        return get(key);
    }
    
    /*
     * Format a resource string from the default bundle.
    */
    public static String format(String key, Object... arguments)
    {
        // The stored text is a MessageFormat pattern, so a pattern "Name {0}" with argument "x"
        // would give "Name x". The values above have no braces or quotes, so they come back as
        // stored.
        return MessageFormat.format(get(key), arguments);
    }

    public static final String GENERALPAGE_PAGETITLE = "GeneralPage.pagetitle";
    public static final String GENERALPAGE_HINTTEXT = "GeneralPage.hinttext";
    public static final String GENERALPAGE_HELPTAG = "GeneralPage.helptag";
    public static final String GENERALPAGE_NAMESPACE_REFERENCE_MNEMONIC = "GeneralPage.NAMESPACE_REFERENCE.mnemonic";
    public static final String GENERALPAGE_NAME_MNEMONIC = "GeneralPage.NAME.mnemonic";
    public static final String GENERALPAGE_CLASSIFIER_REFERENCE_MNEMONIC = "GeneralPage.CLASSIFIER_REFERENCE.mnemonic";
    public static final String GENERALPAGE_CLASSIFIER_REFERENCE_BROWSEBUTTON_MNEMONIC = "GeneralPage.CLASSIFIER_REFERENCE.browsebutton.mnemonic";
    public static final String CLASSIFIERINSTATEPAGE_PAGETITLE = "ClassifierInStatePage.pagetitle";
    public static final String CLASSIFIERINSTATEPAGE_HINTTEXT = "ClassifierInStatePage.hinttext";
    public static final String CLASSIFIERINSTATEPAGE_HELPTAG = "ClassifierInStatePage.helptag";
    public static final String CLASSIFIERINSTATEPAGE_CLASSIFIERINSTATE_LISTLABEL_MNEMONIC = "ClassifierInStatePage.ClassifierInState.listlabel.mnemonic";
    public static final String CLASSIFIERINSTATEPAGE_CLASSIFIERINSTATE_NEWBUTTON_MNEMONIC = "ClassifierInStatePage.ClassifierInState.newbutton.mnemonic";
    public static final String CLASSIFIERINSTATEPAGE_CLASSIFIERINSTATE_DELETEBUTTON_MNEMONIC = "ClassifierInStatePage.ClassifierInState.deletebutton.mnemonic";
}
