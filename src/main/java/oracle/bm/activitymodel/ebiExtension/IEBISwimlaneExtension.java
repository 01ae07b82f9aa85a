/*
 * Declares the swimlane hooks an extension supplies: whether a set of property changes needs
 * change notification, and whether the swimlane may be hidden.
 */
package oracle.bm.activitymodel.ebiExtension;

import java.util.HashMap;

import oracle.bm.activitymodel.shape.AMSwimlane;

/**
 * Material Extension to facilitate EBI Project specific behavior
 */
public interface IEBISwimlaneExtension
{
    boolean requiresNotifyChange(AMSwimlane pSwimlane, HashMap propDeltas,
                                 HashMap propOrigVals, HashMap propUndoVals);

    boolean canHideSwimlane(AMSwimlane pSwimlane);


}
