/*
 * Provides the English title, hint text, help tag and field mnemonics for the constraint dialog,
 * with static helpers that read them through the locale-aware bundle lookup. Under a Japanese
 * locale DialogResources_ja answers first, and keys it lacks, such as the help tag, come from this
 * class.
 */
package oracle.bm.uml.propertydialog.constraint.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * This class is the resources for the constraint dialog.
 */
public class DialogResources extends ListResourceBundle
{
    /**
     * Filled once by the first getBundle call with the default locale at that time and never
     * reset.
     */
    private static ResourceBundle instance = null;
    public static final ResourceBundle getBundle()
    {
        if (instance == null)
            instance = ResourceBundle.getBundle("oracle.bm.uml.propertydialog.constraint.res.DialogResources");
        return instance;
    }
    /**
     * A key missing from the whole bundle chain raises MissingResourceException rather than
     * returning null.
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
     * Replaces placeholders with the arguments: a stored value "Name: {0}" with the argument "x"
     * gives "Name: x". Single quotes in the stored text act as MessageFormat quoting.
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
        {"GeneralPage.hinttext", (Object)"A constraint specifies restrictions for the model elements to which it is applied. The minimum information you need to supply for a constraint is the name."},
        {"GeneralPage.helptag", (Object)"f1_cmdconstprops_html"},
		{"GeneralPage.NAMESPACE_REFERENCE.mnemonic", "P"},
		{"GeneralPage.NAMESPACE_REFERENCE.browsebutton.mnemonic", "W"},	
        {"GeneralPage.NAME.mnemonic", "N"},
		{"GeneralPage.BODY.mnemonic", "B"},		
    };
    
    
    public static final String GENERALPAGE_PAGETITLE = "GeneralPage.pagetitle";
    public static final String GENERALPAGE_HINTTEXT = "GeneralPage.hinttext";
    
    public static final String GENERALPAGE_HELPTAG = "GeneralPage.helptag";
	
	/**
	 * The browse button key extends the property key with a browsebutton segment; each constant
	 * must match its key in contents exactly.
	 */
	public static final String GENERALPAGE_NAMESPACE_REFERENCE_MNEMONIC = "GeneralPage.NAMESPACE_REFERENCE.mnemonic";
	public static final String GENERALPAGE_NAMESPACE_REFERENCE_BROWSEBUTTON_MNEMONIC = "GeneralPage.NAMESPACE_REFERENCE.browsebutton.mnemonic";
    public static final String GENERALPAGE_NAME_MNEMONIC = "GeneralPage.NAME.mnemonic";
	public static final String GENERALPAGE_BODY_MNEMONIC = "GeneralPage.BODY.mnemonic";
	
}
