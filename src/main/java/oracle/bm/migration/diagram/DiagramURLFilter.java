package oracle.bm.migration.diagram;

import java.net.URL;
import java.util.HashSet;
import java.util.Set;

import oracle.bm.persist.PersistedTypesRegistry;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLFilter;

class DiagramURLFilter implements URLFilter
{
    private static URLFilter s_INSTANCE = new DiagramURLFilter();
    private static Set<String> s_LEGACY_SUFFIXES = new HashSet<String>();


    public static URLFilter getInstance()
    {
        return s_INSTANCE;
    }
    
    
    /**
     * Add the given URL suffix to the list of legacy file suffixes for a diagram. Files
     * with such a suffix are accepted by this filter even if the suffix is not a
     * registered diagram type. A leading period is added when missing.
     * 
     * @param suffix the URL suffix, with or without a leading period
     */
    public static void addLegacyURLSuffix(String suffix)
    {
        // The suffix must not be null. Both "xml" and ".xml" store ".xml", matching the leading
        // period that getSuffix returns.
        if (suffix.startsWith(".")) {
            s_LEGACY_SUFFIXES.add(suffix);
        } else {
            s_LEGACY_SUFFIXES.add("."+suffix);
        }
    }
    
    
    private DiagramURLFilter()
    {
    }


    @Override
    public boolean accept(URL url)
    {
        String ext = URLFileSystem.getSuffix(url);
        // Registered diagram types are checked first, and legacy suffixes are only a fallback. The
        // legacy lookup is an exact, case-sensitive match.
        if (ext != null && PersistedTypesRegistry.getInstance().isDiagram(ext)) {
            return true;
        } else {
            return s_LEGACY_SUFFIXES.contains(ext);
        }
    }
    
    /**
     * A filter is only equal to itself.
     */
    @Override
    public boolean equals (Object object)
    {
        return this == object;
    }

}
