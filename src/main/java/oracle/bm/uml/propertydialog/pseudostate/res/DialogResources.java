/*
 * Default strings for the pseudostate dialog: the page title, hint text, help tag and the
 * mnemonics for the name and type fields. get, res and format all go through the lazily loaded
 * bundle from getBundle. Under a Japanese locale that bundle is DialogResources_ja, and keys it
 * lacks, such as the help tag, are answered by this class.
 */
package oracle.bm.uml.propertydialog.pseudostate.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class DialogResources extends ListResourceBundle
{
   public static final String GENERALPAGE_PAGETITLE = "GeneralPage.pagetitle"; //$NON-NLS-1$
   public static final String GENERALPAGE_HINTTEXT = "GeneralPage.hinttext"; //$NON-NLS-1$
   public static final String GENERALPAGE_HELPTAG = "GeneralPage.helptag"; //$NON-NLS-1$

   public static final String GENERALPAGE_NAME_MNEMONIC = "GeneralPage.NAME.mnemonic"; //$NON-NLS-1$
   /**
    * The type field's mnemonic is "K" in both locales, not the initial letter of the field's name.
    */
   public static final String GENERALPAGE_TYPE_MNEMONIC = "GeneralPage.TYPE.mnemonic"; //$NON-NLS-1$

   /**
    * Null until the first getBundle call, then reused, so the locale chosen at that call stays
    * fixed.
    */
   private static ResourceBundle _instance;

   public static final ResourceBundle getBundle()
   {
      if (_instance == null)
         _instance =
            ResourceBundle.getBundle("oracle.bm.uml.propertydialog.pseudostate.res.DialogResources"); //$NON-NLS-1$
      return _instance;
   }

   public static String get(String key_)
   {
      // Throws MissingResourceException for a key that no bundle in the chain defines, for example
      // a misspelled key string.
      return getBundle().getString(key_);
   }

   public static String res(String key_)
   {
      return get(key_);
   }

   public static String format(String key_, Object... arguments_)
   {
      String template = get(key_);
      // No entry holds placeholders, so format returns the template text unchanged, except that
      // MessageFormat still treats single quotes as escapes.
      return MessageFormat.format(template, arguments_);
   }

   @Override
   public Object[][] getContents()
   {
      return contents;
   }

   /**
    * The contents of this resource bundle.
    */
   static final Object[][] contents   =              {
                                                     {
                                                       GENERALPAGE_PAGETITLE,
                                                       "General"
                                                     },
                                                     {
                                                       GENERALPAGE_HINTTEXT,
                                                       "A pseudostate starts, forks, joins or splits transitions."
                                                     },
                                                     {
                                                       GENERALPAGE_HELPTAG,
                                                       "f1_amodpseudostateprops_html"
                                                     },
                                                     {
                                                       GENERALPAGE_NAME_MNEMONIC,
                                                       "N"
                                                     },
                                                     {
                                                       GENERALPAGE_TYPE_MNEMONIC,
                                                       "K"
                                                     }
                                                   };
}
