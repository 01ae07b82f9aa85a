/*
 * Keeps one PropertyGroup per raw group name. Each group is created on its first request, and its
 * display name is built by formatting the name through a pattern from the inspector resource
 * bundle. The pattern is read in the static initializer before the single instance is built, so
 * every group is formatted the same way.
 */
package oracle.bm.edit.inspector;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.bali.inspector.PropertyGroup;
import oracle.javatools.util.BundleLoader;

final class PropertyGroupRegistry {

    private static final int s_INITIAL_SIZE=128;
    private static final PropertyGroupRegistry s_INSTANCE;
    private static final String s_GROUP_NAME_FORMAT_STRING;
    static {
        ResourceBundle rb = BundleLoader.getBundle("oracle.bm.edit.inspector.res.InspectorResources");
        s_GROUP_NAME_FORMAT_STRING=rb.getString("groupFormatString");

        s_INSTANCE = new PropertyGroupRegistry();
    }

    public static  PropertyGroupRegistry getInstance(){
        return s_INSTANCE;
    }

    /**
     * 128 + 128/3 is 170 with integer division; HashMap rounds this up to a 256-slot table, so
     * about 192 groups fit before it resizes.
     */
    private final Map m_groups=new HashMap(s_INITIAL_SIZE+s_INITIAL_SIZE/3);

    private PropertyGroupRegistry(){
    }

    private final  class MyPropertyGroup implements PropertyGroup {
        private final String m_name;
        private MyPropertyGroup(String name){
            m_name=name;
        }
        /**
         * Returns the display name of the group.
         * @param locale not used; the name is already formatted.
         */
        public String getName(Locale locale) {
            return m_name;
        }

    }

    /**
     * The map key is the raw name, while the cached group holds the formatted name, so repeated
     * calls with one name return the same instance and the pattern is applied only once.
     */
    public PropertyGroup findOrCreatePropertyGroup(String name){
        PropertyGroup pg = (PropertyGroup)m_groups.get(name);
        if(pg==null){
            //use the group name format - use it for groups only
            String temp=MessageFormat.format(s_GROUP_NAME_FORMAT_STRING, name);
            pg= new MyPropertyGroup(temp);
            m_groups.put(name,pg);
        }
        return pg;
    }
}
