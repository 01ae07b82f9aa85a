package oracle.bm.activitymodel.shape;

import java.awt.geom.Rectangle2D;

/**
 * This interface is needed to allow the implementation to be dependent on an
 * underlying object instead of the static type.
 * 
 */
public interface AMExtentManagable {
    
    /**
     * Get the super extent.
     * 
     * @param r the storage area into which we put the data
     */
    public Rectangle2D.Float getSuperExtent(Rectangle2D.Float r);

    /**
     * Get the super extent storage. This storage is for a rectangle.
     * 
     * @return the default storage for this object super
     */
    public Rectangle2D.Float getSuperExtentStorage();

    /**
     * Sets the default rectangle. This is the default of the super rectangle
     * for this object.
     * 
     * @param rectExtent the default rectangle for the shape
     */
    public void setSuperExtent(Rectangle2D.Float rectExtent);

}
