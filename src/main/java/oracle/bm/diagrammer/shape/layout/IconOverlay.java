package oracle.bm.diagrammer.shape.layout;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.shape.DiagramShape;

/**
 * Class definition of an overlay icon. 
 *  
 *
 * @see IconOverlayLayout 
 */
public class IconOverlay
{

    /**
     * IconOverlayLayout compares orientations with equals against these constants. Any other
     * value, center included, is drawn centred with its offsets ignored and reserves no room in
     * descShape.
     */
    public static final String s_ORIENTATION_NORTH = "north";
    public static final String s_ORIENTATION_EAST = "east";
    public static final String s_ORIENTATION_SOUTH = "south";
    public static final String s_ORIENTATION_WEST = "west";

    public static final String s_ORIENTATION_NORTHWEST = "northwest";
    public static final String s_ORIENTATION_NORTHEAST = "northeast";
    public static final String s_ORIENTATION_SOUTHWEST = "southwest";
    public static final String s_ORIENTATION_SOUTHEAST = "southeast";

    public static final String s_ORIENTATION_CENTER = "center";


    String  m_imageName                    =  null;
    String  m_imageType                    =  null;
    String  m_orientation                   =  s_ORIENTATION_NORTHEAST;
    ElementReference m_imageRef        = null;
    int m_relativeXPos                  = 0;
    int m_relativeYPos                  = 0;
    DiagramShape m_internalShape  = null;

    /**
     * Constuctor.  Defines an icon name, type, universal orientation and offset value
     * @param imageName indicates name of the image resource
     * @param imageType type of image resource 
     * @param orientation orientation of the icon
     * @param x horizontal offset
     * @param y vertical offset 
     *
     */
    public IconOverlay(String imageName, String imageType, String orientation,
                  int x, int y)
    {
        m_imageName = imageName;
        m_imageType = imageType;
        m_orientation = orientation;
        m_relativeXPos = x;
        m_relativeYPos = y;
        // The reference is built once, here. Changing m_imageName or m_imageType afterwards does
        // not change the image drawn, because drawing uses m_imageRef.
        m_imageRef             =  ElementReference.createElementReference(imageName, imageType);
    }
    
    /**
     * Constuctor.  Defines an icon name, type, universal orientation, offset value, and
     * an associated internal shape
     * @param imageName indicates name of the image resource
     * @param imageType type of image resource 
     * @param orientation orientation of the icon
     * @param x horizontal offset
     * @param y vertical offset 
     * @param shape Diagram shape
     */    
    public IconOverlay(String imageName, String imageType, String orientation,
                  int x, int y, DiagramShape shape)
    {
        // Delegating keeps the image reference built the same way in both constructors.
        this(imageName, imageType, orientation, x, y);
        m_internalShape = shape;
    }
    
    /**
     * Returns an icon name
     * @return image name
     */
    public String getImageName()
    {
        return m_imageName;
    }
    /**
     * Returns an icon type
     * @return image type
     */
    public String getImageType()
    {
        return m_imageType;
    }
    
    /**
     * Returns an icon orientation
     * @return orientation
     */
    public String getOrientation()
    {
        return m_orientation;
    }
    
    /**
     * Returns an icon x offset
     * @return x offset
     */
    public int getXOffset()
    {
        return m_relativeXPos;
    }
    
    /**
     * Returns an icon y offset
     * @return y offset
     */
    public int getYOffset()
    {
        return m_relativeYPos;
    }
    
    /**
     * returns the associated element reference
     * @return element reference
     */
    public ElementReference getIconElementRef()
    {
        return m_imageRef;
    }
    
    /**
     * Gets the the associated Diagram shape. If none then return null. This shape if set
     * represents the internal boundary for this Icon. If no internal shape exisits
     * DiagramNode bounding shape is the default
     * @return DiagramShape
     */
    public DiagramShape getAssociatedInternalShape() {
      // When this is null, drawOverlayShapes positions the icon against the owner's boundary shape
      // instead.
      return m_internalShape;
    }
    
}
