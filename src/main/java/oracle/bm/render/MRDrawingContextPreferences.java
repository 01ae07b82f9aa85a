package oracle.bm.render;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

/**
 * Represents the preferences for the MR Drawing Context.
 */
public final class MRDrawingContextPreferences
{
    /**
     * Creates the grab bar preferences, with line anti-aliasing left to the drawing contexts.
     * @param grabBarRadius The grab bar radius.
     * @param minGrabBarRadius The minimum grab bar radius.
     * @param grabBarColor The grab bar colour.
     * @param renderSecondaryShapes <code>true</code> if secondary shapes should be rendered, and <code>false</code> otherwise.
     * @param renderGroupPaths <code>true</code> if group paths should be rendered, and <code>false</code> otherwise.
     *
     */
    public MRDrawingContextPreferences(int grabBarRadius, int minGrabBarRadius, Color grabBarColor,
                                       boolean renderSecondaryShapes, boolean renderGroupPaths) {
        // Line anti-aliasing defaults to not overridden, so drawing contexts keep their own
        // setting.
        this(grabBarRadius, minGrabBarRadius, grabBarColor,
             renderSecondaryShapes, renderGroupPaths, false );
    }
    /**
     * Sets up the grab bar preferences.
     * @param grabBarRadius The grab bar radius.
     * @param minGrabBarRadius The minimum grab bar radius.
     * @param grabBarColor The grab bar colour.
     * @param renderSecondaryShapes <code>true</code> if secondary shapes should be rendered, and <code>false</code> otherwise.
     * @param renderGroupPaths <code>true</code> if group paths should be rendered, and <code>false</code> otherwise.
     * @param lineAntialiasOff When set to TRUE the drawing contexts
     * may override their anti aliasing settings when a call <js>setAntiAlias</js> is made
     */
    public MRDrawingContextPreferences(int grabBarRadius, int minGrabBarRadius, Color grabBarColor,
                                       boolean renderSecondaryShapes, boolean renderGroupPaths,
                                       boolean lineAntialiasOff) {
        // Values are stored as given. The radii are not compared with each other, and grabBarColor
        // is not checked for null.
        m_grabBarRadius = grabBarRadius;
        m_minGrabBarRadius = minGrabBarRadius;
        m_grabBarColor = grabBarColor;
        m_renderSecondaryShapes = renderSecondaryShapes;
        m_renderGroupPaths = renderGroupPaths;
        m_lineAntialiasOff = lineAntialiasOff;
    }
    /**
    * Gets a client property.
    * @param type The property name.
    * @return The property value, or null if unset.
    */
    public Object getClientProperty(String type) {return m_client.get(type);}
    /**
    * Sets a client property.
    * @param type The property name.
    * @param obj The property value.
    */
    public void setClientProperty(String type, Object obj) {
        // A repeated key replaces the old value. A null value is stored, and getClientProperty
        // then returns null just as for an unset key.
        m_client.put(type, obj);
    }
    /**
     * Adds a whole collection of client properties.
     *
     * @param clientProperties The properties to add.
     */
    public void putAllClientProperties(Map clientProperties) {
        // Existing keys are overwritten by entries in clientProperties, and a null map throws
        // NullPointerException.
        m_client.putAll(clientProperties);
    }
    /**
    * Gets the grab bar radius.
    */
    public int getGrabBarRadius()
    {
        return m_grabBarRadius;
    }
    /**
    * Gets the minimum grab bar radius.
    */
    public int getMinGrabBarRadius()
    {
        return m_minGrabBarRadius;
    }
    /**
    * Gets the grab bar colour.
    */
    public Color getGrabBarColor()
    {
        return m_grabBarColor;
    }
    /**
    * Gets whether secondary shapes should be rendered
    */
    public boolean isRenderingSecondaryShapes()
    {
        return m_renderSecondaryShapes;
    }
    /**
    * Gets whether group paths should be rendered
    */
    public boolean isRenderingGroupPaths()
    {
        return m_renderGroupPaths;
    }
    /**
     * Gets whether the drawing contexts' line anti aliasing
     * rules are over-ridden
    */
    public boolean isLineAntiAliasOff()  {return m_lineAntialiasOff; }

    /**
    * Mainly for debugging.
    */
    @Override
    public String toString()
    {
        return "MRDrawingContextPreferences" + "(grabBar(" +
            "colour=" + m_grabBarColor +
            ",radius=" + m_grabBarRadius +
            ",min radius=" + m_minGrabBarRadius +
            ",renderSecondary=" + m_renderSecondaryShapes +
            ",renderGroupPaths=" + m_renderGroupPaths +
            ",lineAntialiasOff="+(m_lineAntialiasOff) +
            "))";
    }
    /**
    * The grab bar radius & size, and whether secondary shapes & group paths
    * should be rendered.
    */
    private int m_grabBarRadius;
    private int m_minGrabBarRadius;
    private Color m_grabBarColor;
    private boolean m_renderSecondaryShapes;
    private boolean m_renderGroupPaths;
    /**
     * When set to TRUE the line drawing anti aliasing is
     * over-ridden. The default is FALSE
     */
    private boolean m_lineAntialiasOff;
    /**
    * The client properties.
    */
    private Map m_client = new HashMap();
}
