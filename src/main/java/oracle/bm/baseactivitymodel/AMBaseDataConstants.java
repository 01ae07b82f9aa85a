package oracle.bm.baseactivitymodel;

import oracle.bm.data.DataConstants;

/**
 * Contains constants used by the activity model.
 */
public interface AMBaseDataConstants extends DataConstants
{
    /**
     * The attribute in the DataProfile for retrieving the pseudo state type.
     * <br/>
     * <br/>
     */
    final public static String s_PSEUDOSTATE_TYPE = "typeOfPseudoState";
 
  /**
    * The attribute in the DataProfile for retrieving the label offset.
    * <br/>
    * <br/>
    */
   final public static String s_LABEL_OFFSET = "labelOffset";

  /**
     * The attribute in the DataProfile for retrieving the maximum label width.
     * <br/>
     * <br/>
     */
    final public static String s_LABEL_WIDTH = "maximumLabelWidth";
    
  /**
  * The attribute in the DataProfile for retrieving the whether the activity has sub activities.
  * <br/>
  * <br/>
  */
    final public static String s_HAS_CHILDREN = "activityDecomposed";
    
    /**
    * The string representing the icon for decomposed activity
    * <br/>
    * <br/>
    */
    final public static String s_SHAPE_DECOMP_ICON = "decompIconForActivity";
    
    /**
    * The string representing the deferred event for activity
    * <br/>
    * <br/>
    */
    final public static String s_SHAPE_DEFERRED_EVENT = "deferredEventForActivity";
    
    /**
    * The string representing the multiplicity for activity
    * <br/>
    * <br/>
    */
    final public static String s_SHAPE_MULTIPLICITY = "multiplicityForActivity";
}
