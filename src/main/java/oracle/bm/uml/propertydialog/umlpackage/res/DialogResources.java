/*
 * Default resource bundle for the package property dialog, plus static helpers that load it once
 * and read strings from it. getBundle resolves the base name through the standard ResourceBundle
 * lookup. A Japanese default locale therefore picks DialogResources_ja, and keys missing there,
 * such as the help tag, fall back to this class's table.
 */
package oracle.bm.uml.propertydialog.umlpackage.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * English Resources
 */
public class DialogResources extends ListResourceBundle
{
    /**
     * Holds the bundle from the first getBundle call. It reflects the default locale at that
     * moment, and later locale changes do not replace it.
     */
    private static ResourceBundle instance = null;
    
    public static final ResourceBundle getBundle()
    {
        if (instance == null)
            instance = ResourceBundle.getBundle("oracle.bm.uml.propertydialog.umlpackage.res.DialogResources");
        return instance;
    }
    
    /**
     * Throws MissingResourceException when the key is in neither the localized bundle nor its
     * parents.
     */
    public static String get(String key)
    {
        return getBundle().getString(key);
    }
    
    public static String res(String key)
    {
        return get(key);
    }
    
    /**
     * Fills the string's MessageFormat placeholders; for example, a pattern "{0} items" with
     * argument 3 gives "3 items".
     */
    public static String format(String key, Object...arguments)
    {
        return MessageFormat.format(get(key), arguments);
    }
    
    
    @Override
    public Object[][] getContents()
    {
        return contents;
    }
    


    static final Object[][] contents =
    {
        { "GeneralPage.pagetitle", "General" },
        { "GeneralPage.hinttext", "A package is a general-purpose mechanism for organizing elements into groups. The minimum information you need to supply for a package is a name." },
        { "GeneralPage.helptag", "f1_mcomdpackageproperties_html" },        
        { "GeneralPage.NAMESPACE_REFERENCE.mnemonic", "P" },
        { "GeneralPage.NAME.mnemonic", "N" },
    };

    
    /** Page Title */
    public static final String GENERALPAGE_PAGETITLE = "GeneralPage.pagetitle";
    
    /** Page Hint Text */
    public static final String GENERALPAGE_HINTTEXT = "GeneralPage.hinttext";
    
    /** Page Help Tag */
    public static final String GENERALPAGE_HELPTAG = "GeneralPage.helptag";
    
    /** Namespace reference mnemonic */
    public static final String GENERALPAGE_NAMESPACE_REFERENCE_MNEMONIC = "GeneralPage.NAMESPACE_REFERENCE.mnemonic";

    /** Name mnemonic */
    public static final String GENERALPAGE_NAME_MNEMONIC = "GeneralPage.NAME.mnemonic";
}
