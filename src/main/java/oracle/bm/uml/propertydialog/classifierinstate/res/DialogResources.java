/*
 * Supplies the English title, hint text, help tag and field mnemonics for the classifier-in-state
 * dialog as a list bundle, with static helpers that look strings up through the standard
 * locale-aware bundle search. Under a Japanese locale DialogResources_ja answers first, and keys
 * it lacks fall back to this class.
 */
package oracle.bm.uml.propertydialog.classifierinstate.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * This class is the resources for the classifierinstate dialog.
 */
public class DialogResources extends ListResourceBundle
{
    /**
     * Loaded on the first getBundle call for the default locale at that moment and never reset, so
     * later locale changes are not seen.
     */
    private static ResourceBundle instance = null;
    public static final ResourceBundle getBundle()
    {
        if (instance == null)
            instance = ResourceBundle.getBundle("oracle.bm.uml.propertydialog.classifierinstate.res.DialogResources");
        return instance;
    }
    /**
     * Throws MissingResourceException when the key is in neither the locale bundle nor this one.
     */
    public static String get(String name)
    {
        return getBundle().getString(name);
    }
    public static String res(String name)
    {
        return get(name);
    }
    /**
     * Fills {0}-style placeholders in the stored text with the given objects, in argument order.
     */
    public static String format(String name, Object... objects)
    {
        return MessageFormat.format(get(name), objects);
    }

   

    @Override
    public Object[][] getContents()
    {
        return contents;
    }

    static final Object[][] contents =
    {
        {"GeneralPage.pagetitle", (Object)"General"},
        {"GeneralPage.hinttext", (Object)"A classifier in state provides instance characterization for an object classifier. You need to supply all the information for a classifier in state."},
        {"GeneralPage.helptag", (Object)"f1_amodsetobjclasprops_html"},
        {"GeneralPage.OBJECT_REFERENCE.mnemonic", "F"},
		{"GeneralPage.NAME.mnemonic", "N"},
    };
    
    public static final String GENERALPAGE_PAGETITLE = "GeneralPage.pagetitle";
    public static final String GENERALPAGE_HINTTEXT = "GeneralPage.hinttext";
    
    public static final String GENERALPAGE_HELPTAG = "GeneralPage.helptag";
	
	public static final String GENERALPAGE_OBJECT_REFERENCE_MNEMONIC  = "GeneralPage.OBJECT_REFERENCE.mnemonic";
	public static final String GENERALPAGE_NAME_MNEMONIC  = "GeneralPage.NAME.mnemonic";
}
