package oracle.bm.uml.browse;

import java.net.URL;
import java.util.Comparator;
import java.util.TreeMap;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementList;
import oracle.bm.uml.metamodel.MMUMLPackage;
import oracle.ide.net.URLFileSystem;

/**
 * A TypeRecogniser is a partial look-up table used to match url suffixes to MetaTypes.
 * It is constructed with a minimum acceptable type and matches anything derived from that.
 * Additionally, it supports recognising directories as a special case.
 * @see MetaType
 */
public class TypeRecogniser implements Comparator
{

    /**
     * This uses the same "." + short name form as the map keys.
     */
    private static final String PACKAGE_SHORT_NAME = "." + MMUMLPackage.ME$.getShortName();
    /**
     * The map orders keys with this class's compare, so suffix lookups ignore case: ".X" and ".x"
     * hit the same entry.
     */
    private TreeMap m_typeMap = new TreeMap(this);

    /**
     * Initialize with a base type. This makes it possible to recognise all subtypes.
     * @param type the minimum acceptable type.
     * @see MetaType
     */
    public TypeRecogniser(MetaElement type)
    {
        if (type == null)
            throw new IllegalArgumentException("Missing type");
        addMappings(type);
    }

    /**
     * Abstract types are not mapped, but their subtypes are. A later type with the same short name
     * replaces the earlier entry.
     */
    private void addMappings(MetaElement type)
    {
        if (!type.isAbstract())
        {
            String shortName = type.getShortName();
            if (shortName != null)
                m_typeMap.put("." + type.getShortName(), type);
        }
        MetaElementList subtypes = type.getSubtypes();
        for (int i = subtypes.size() - 1; i >= 0; i--)
        {
            addMappings(subtypes.get(i));
        }
    }

    /**
     * recognise a type using an URL as input.
     * @param url
     * @param checkDirectories if true a folder is assumed to be a namespace.
     * @return MetaType.
     * @see MetaType
     */
    public MetaElement recognise(URL url, boolean checkDirectories)
    {
        // A directory is recognised as a package only when the package type was mapped, that is,
        // when it lies under the base type.
        if (checkDirectories && m_typeMap.get(PACKAGE_SHORT_NAME) != null)
        {
            if (URLFileSystem.isDirectory(url))
                return MMUMLPackage.ME$;
        }
        // The suffix includes the dot, matching the key format. An unknown suffix yields null.
        String suffix = URLFileSystem.getSuffix(url);
        return (MetaElement)m_typeMap.get(suffix);
    }

    public int compare(Object o1, Object o2)
    {
        return ((String)o1).compareToIgnoreCase((String)o2);
    }

    /**
     * This overload is not Comparator.equals(Object). TreeMap uses only compare.
     */
    public boolean equals(Object o1, Object o2)
    {
        return compare(o1, o2) == 0;
    }

}
