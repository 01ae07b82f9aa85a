/*
 * Provides ja-locale values for the message bundle: a MasterFile entry naming another bundle by
 * its base name, and the CannotConvertAssociation.message text as Unicode escapes.
 */
package oracle.bm.acmodel.res;

import java.util.ListResourceBundle;

public class MessageResource_ja extends ListResourceBundle {
    public Object[][] getContents() {
        return contents;
    }

    final static Object contents[][] = {
    {
        "MasterFile",    
         "oracle.bm.message.res.Message"
     },
     
     {
		"CannotConvertAssociation.message",
		/*@Translate*/
        "UML\u30e2\u30c7\u30eb\u306b\u5c5e\u6027\u30bf\u30a4\u30d7\u304c\u898b\u3064\u304b\u3089\u306a\u3044\u305f\u3081\u3001\u30a2\u30bd\u30b7\u30a8\u30fc\u30b7\u30e7\u30f3\u3092\u4f5c\u6210\u3067\u304d\u307e\u305b\u3093"
	}

        
    };

    // BEGIN_ICD_BLOCK
    public static final String MASTERFILE = "MasterFile";
    /**
     * Key of the escaped message text held in contents.
     */
    public static final String CANNOTCONVERTASSOCIATION_MESSAGE = "CannotConvertAssociation.message";
    // END_ICD_BLOCK
}
