/*
 * Japanese table for the pseudostate dialog, chosen by ResourceBundle.getBundle for a Japanese
 * locale. It gives the title and hint as Unicode escapes and keeps the N and K mnemonics. It has
 * no help tag, so the parent DialogResources bundle supplies that value.
 */
package oracle.bm.uml.propertydialog.pseudostate.res;

import java.util.ListResourceBundle;

public class DialogResources_ja extends ListResourceBundle
{
   /**
    * The rows are keyed by the DialogResources constants, whose strings are the same as these, so
    * both tables answer to the same keys.
    */
   public static final String GENERALPAGE_PAGETITLE = "GeneralPage.pagetitle"; //$NON-NLS-1$
   public static final String GENERALPAGE_HINTTEXT = "GeneralPage.hinttext"; //$NON-NLS-1$

   public static final String GENERALPAGE_NAME_MNEMONIC = "GeneralPage.NAME.mnemonic"; //$NON-NLS-1$
   public static final String GENERALPAGE_TYPE_MNEMONIC = "GeneralPage.TYPE.mnemonic"; //$NON-NLS-1$

   /**
    * The contents of this resource bundle.
    */
   static final Object[][] contents   =              {
                                                     {
                                                       DialogResources.GENERALPAGE_PAGETITLE,
                                                       "\u4e00\u822c"
                                                     },
                                                     {
                                                       DialogResources.GENERALPAGE_HINTTEXT,
                                                       "\u64ec\u4f3c\u72b6\u614b\u3092\u4f7f\u7528\u3057\u3066\u3001\u9077\u79fb\u306e\u958b\u59cb\u3001\u5206\u5c90\u3001\u7d50\u5408\u3001\u5206\u5272\u3092\u8868\u73fe\u3067\u304d\u307e\u3059\u3002"
                                                     },
                                                     {
                                                       DialogResources.GENERALPAGE_NAME_MNEMONIC,
                                                       "N"
                                                     },
                                                     {
                                                       DialogResources.GENERALPAGE_TYPE_MNEMONIC,
                                                       "K"
                                                     }
                                                   };

   /**
    * Returns the table as is; ListResourceBundle turns it into its lookup map on first access and
    * rejects a null key or value with NullPointerException.
    */
   @Override
   public Object[][] getContents()
   {
      return contents;
   }
}
