/*
 * Supplies English text, the help tag and mnemonics for the object flow state dialog's General
 * page. It uses the same cached bundle and get, res and format helpers as the object dialog's
 * resources. Its mnemonic keys are named after the CLASSIFIER_IN_STATE_REFERENCE and IS_SYNCH
 * properties that GeneralPage places, and map to C and S.
 */
package oracle.bm.uml.propertydialog.objectflowstate.res;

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

    static final Object[][] contents = new Object[][] {{"GeneralPage.pagetitle", "General"}, {"GeneralPage.hinttext", "An object flow state represents the change of state of an object in an activity diagram."}, {"GeneralPage.helptag", "f1_amodsetobjfloprops_html"}, {"GeneralPage.CLASSIFIER_IN_STATE_REFERENCE.mnemonic", "C"}, {"GeneralPage.IS_SYNCH.mnemonic", "S"}};

    private static ResourceBundle instance;
    
    /*
     * Provide access to the default bundle.
    */
    public static final ResourceBundle getBundle()
    {
        if (instance == null)
        {
          // Resolved once, for the default locale at the first call. A Japanese locale yields
          // DialogResources_ja with this class as its parent, which supplies the helptag value
          // that the _ja table does not list.
          instance = ResourceBundle.getBundle("oracle.bm.uml.propertydialog" +
            ".objectflowstate.res.DialogResources");
    }

        return instance;
    }
    
    /*
     * Get a resource from the default bundle.
    */
    public static String get(String key)
    {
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
        // The stored values have no placeholders, so MessageFormat returns them as they are and
        // the arguments have no effect.
        return MessageFormat.format(get(key), arguments);
    }

    public static final String GENERALPAGE_PAGETITLE = "GeneralPage.pagetitle";
    public static final String GENERALPAGE_HINTTEXT = "GeneralPage.hinttext";
    public static final String GENERALPAGE_HELPTAG = "GeneralPage.helptag";
    public static final String GENERALPAGE_CLASSIFIER_IN_STATE_REFERENCE_MNEMONIC = "GeneralPage.CLASSIFIER_IN_STATE_REFERENCE.mnemonic";
    public static final String GENERALPAGE_IS_SYNCH_MNEMONIC = "GeneralPage.IS_SYNCH.mnemonic";
}
