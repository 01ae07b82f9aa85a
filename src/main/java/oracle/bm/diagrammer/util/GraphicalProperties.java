package oracle.bm.diagrammer.util;

import java.awt.Color;
import java.awt.Font;
import java.util.Arrays;
import java.util.List;

import oracle.bm.diagrammer.event.GPChangeListener;
import oracle.bm.render.MRFont;

/**
*  GraphicalProperties interface supports a set of data elements that hold
*  graphical properties that should draw propagation throughout diagramming
*  components.
*/
public interface GraphicalProperties {
    /** Mask values for hasType calls */
    int LINE_COLOR = 0x0001;                   // linecolor
    /**
     * Each property is a single bit so several can be combined in one mask, e.g. LINE_COLOR |
     * FILL_COLOR == 0x0009.
     */
    int LINE_WIDTH = 0x0002;                   // linewidth
    int LINE_TYPE = 0x0004;                    // line style
    int FILL_COLOR = 0x0008;                   // fillcolor
    int FONT_TYPE = 0x0010;                    // fonttype
    int FONT_COLOR = 0x0020;                   // fontcolor
    int RESERVED1 = 0x0040;                    // reserved for further mods 
    int SECONDARY_COLOR = 0x0080;              // fill secondary
    /**
     * Equals the highest defined bit, SECONDARY_COLOR, not a count of properties.
     */
    int MAX_PROPERTY = 0x0080;              

    /** Equivalent string values for NvPair usages */
    String NAME_LINE_COLOR = "lineColor";
    String NAME_LINE_WIDTH = "lineWidth";
    String NAME_LINE_STYLE = "lineStyle";
    String NAME_FILL_COLOR = "fillColor";
    String NAME_FONT_TYPE = "fontType";
    String NAME_FONT_COLOR = "fontColor";
    String NAME_RESERVED1 = "reserved1";
    String NAME_SECONDARY_COLOR = "secondaryColor";

    /**
     * Entry n names the property whose bit is 1 << n, e.g. FILL_COLOR 0x0008 is 1 << 3 and maps to
     * index 3, "fillColor". Keep both lists in the same order. The list is fixed-size: add and
     * remove throw.
     */
    List PROPERTY_NAMES = Arrays.asList(new String[] { NAME_LINE_COLOR,
                                                       NAME_LINE_WIDTH,
                                                       NAME_LINE_STYLE,
                                                       NAME_FILL_COLOR,
                                                       NAME_FONT_TYPE,
                                                       NAME_FONT_COLOR,
                                                       NAME_RESERVED1,
                                                       NAME_SECONDARY_COLOR });

    /**
     * Interface constants are created once and shared by every user.
     */
    MRFont DEFAULT_FONT = new MRFont("Helvetica",Font.PLAIN, 12f);
    Color DEFAULT_COLOR = Color.black;

    /**
    * Retrieves current mask of supported properties.
    * @return current mask
    */
    public int getPropertyMask();

    /**
    * Sets current supported property mask.
    * @param mask new mask set
    * @return mask returned
    */
    public int setPropertyMask(int mask);

    /**
    * Retrieves property value as object.
    * @param property property retrieved
    */
    public Object getPropertyObject(int property);

    /**
    * Sets generic property.
    * @param property supported property value to set
    * @param data object value to set
    * @exception ClassCastException data type provided wrong for property
    */
    public void setPropertyObject(int property, Object data)
      throws ClassCastException;

    /**
    * Copies GraphicalProperties into another propertyset.
    * @param other other object to copy properties into
    */
    public void copyInto(GraphicalProperties other);

    /**
    * Copies GraphicalProperties from another GraphicalProperties
    * @param other other object to copy properties from
    */
    public void copyFrom(GraphicalProperties other);

    /** Add the listener to the list of changes listeners that
     * are notifed when any of the graphical properties change.
     *
     * @param listener to be added to list
     */
    void addGPChangeListener(GPChangeListener listener);

    /** Remove the listener to the list of changes listeners that
     * are notified when any of the graphical properties change.
     *
     * @param listener the listener to be removed from the list.
     */
    void removeGPChangeListener(GPChangeListener listener);
}
