/*
 * Reads and writes diagram look-and-feel prototype settings kept as JVM system properties. The
 * values are therefore shared by the whole process and read fresh on every getter call. The
 * enabled flag alone is read once when the class loads. Fill variation is clamped when written and
 * falls back to the default when unparsable. Fill direction maps the codes 0 to 3 onto two-letter
 * strings. The private constructor on an abstract class leaves only static use.
 */
package oracle.bm.diagrammer.util;

import oracle.bm.render.geom.MRGeomUtils;

/**
 * Helper class for setting/getting various Diagrammer LAF Prototype settings. 
 */
public abstract class LAFPrototypeHelper {
    // Constants
    private final static String s_TRUE = "true";
    private final static String s_FALSE = "false";
    /**
     * Evaluated once during class initialization, so setting the property later does not change
     * isEnabled. Only the exact lowercase "true" enables it.
     */
    private final static boolean s_ENABLED = System.getProperty("oracle.bm.diagrammer.LAFPrototype", s_FALSE).equals(s_TRUE);

    // For: gradFillVariation
    private final static String s_DEFAULT_VARIATION_STRING = new Integer(MRGeomUtils.FILL_VARIATION_DEFAULT).toString();
    private final static int s_DEFAULT_VARIATION = MRGeomUtils.FILL_VARIATION_DEFAULT;

    // For: gradFillDirection
    private final static String s_FILL_TB = "TB";
    private final static String s_FILL_BT = "BT";
    private final static String s_FILL_LR = "LR";
    private final static String s_FILL_RL = "RL";
    /**
     * Indexed by the same codes 0 to 3 that getFillDirection returns; for example, code 2 is
     * "Left-Right".
     */
    public static final String[] s_FILL_DIR_STRINGS = { 
       "Top-Bottom", "Bottom-Top", "Left-Right", "Right-Left" 
    };

    private LAFPrototypeHelper() {
    }

    // Access to Constants 

    /** 
     * Returns true iff support for LAF Prototype experimentation is enabled.
     * This is implemented with a Java System property, as are the helper 
     * getters and setters for all the LAF Prototype related settings.
     * @return boolean
     */
    public static boolean isEnabled() {
        return s_ENABLED;
    }

    //*************************************************************************
    // PRESENTATION INFO COMMANDS 
    //*************************************************************************
    public static boolean isTopFillNodes() {
        // Only the exact string "true" counts; an unset property or any other value reads as
        // false.
        return (System.getProperty("oracle.bm.diagrammer.topFillNodes", s_FALSE)
                      .equals(s_TRUE));
    }

    public static void setTopFillNodes(boolean enabled) {
        System.setProperty("oracle.bm.diagrammer.topFillNodes", (enabled) ? 
                           s_TRUE : s_FALSE);
    }   
    
    public static int getGradientFillVariation() {
        int variation;        
        try {
            // An unparsable value such as "abc" falls back to the default. A number set directly
            // on the system property skips the clamping in the setter and is returned as it is.
            variation = new Integer(System.getProperty("oracle.bm.diagrammer.gradFillVariation", s_DEFAULT_VARIATION_STRING)).intValue();
        } catch (NumberFormatException nfex) {
            variation = s_DEFAULT_VARIATION;            
        }
        
        return variation;
    }
        
    public static void setGradientFillVariation(int variation) {
        // Constrain if necessary
        variation = Math.max(variation, 0);
        // Clamps the value to the range 0 to MRGeomUtils.MAX_FILL_VARIATION, so -5 is stored as
        // "0" and anything above the maximum is stored as the maximum.
        variation = Math.min(variation, MRGeomUtils.MAX_FILL_VARIATION);
        System.setProperty("oracle.bm.diagrammer.gradFillVariation", new Integer(variation).toString());
    }

    public static int getFillDirection() {
        String dir = System.getProperty("oracle.bm.diagrammer.gradFillDirection", s_FILL_TB);

        if (dir.equals(s_FILL_TB)) {
            return 0; 
        } else if (dir.equals(s_FILL_BT)) {
            return 1; 
        } else if (dir.equals(s_FILL_LR)) {
            return 2; 
        } else if (dir.equals(s_FILL_RL)) {
            return 3; 
        } 
            
        // An unknown string, such as lowercase "tb", reads as 0 (top to bottom), the same as an
        // unset property.
        return 0;        
    }
    
    public static void setFillDirection(int dir) {
        String value = null;
        switch (dir) {
        case 0:
            value = s_FILL_TB;
            break;
        case 1:
            value = s_FILL_BT;
            break;
        case 2:
            value = s_FILL_LR;
            break;
        case 3:
            value = s_FILL_RL;
            break;
        // Any code outside 0 to 3 is stored as "TB", so the getter then returns 0.
        default:
            value = s_FILL_TB;
            break;
        }
        System.setProperty("oracle.bm.diagrammer.gradFillDirection", value);
    }

    public static String[] getFillDirectionStrings() {
        // Returns the shared array itself, so callers must not change its entries.
        return s_FILL_DIR_STRINGS;        
    }
}
