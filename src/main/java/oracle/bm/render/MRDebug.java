package oracle.bm.render;

/**
* Debug Constants
*/
public class MRDebug
{
    /**
     * Flag for displaying debug information.
     */
    public static final boolean ENABLED = true;
}
