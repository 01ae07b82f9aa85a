/*
 * Holds the model identifier string that the classifier diagram component passes to its base
 * constructor.
 */
package oracle.bm.umlmisc;

public interface MSConstants
{
    public static final String	s_MISCELLANEOUS_MODEL	= "oxd_misc";
}
