package oracle.bm.persist;

import java.text.MessageFormat;

import oracle.bm.migration.Version;

/**
 * An inconsistent component version was encountered.
 */
public class VersionException extends InvalidVersionException
{
    private final String m_type;
    /**
     * validateVersionInformation passes Version.s_NO_VERSION here when a component never appeared.
     */
    private final Version m_oldVersion;
    private final Version m_newVersion;
    
    /**
     * Creates a new VersionException describing the component version inconsistency.
     * @param component the type of the inconsistent component, ie. format, exporter, etc.
     * @param oldVersion the version of the component found.
     * @param newVersion the expected version of the component.
     */
    public VersionException(String component, Version oldVersion, Version newVersion)
    {
        // The pattern gets {0} as the found version, {1} as the expected version and {2} as the
        // component. Both versions must be non-null.
        super(MessageFormat.format(s_BUNDLE.getString("VersionMismatch.text"), 
                                   oldVersion.getVersionString(), newVersion.getVersionString(), component));
        m_type = component;
        m_oldVersion = oldVersion;
        m_newVersion = newVersion;
    }
    
    /**
     * Retrieves the component type of the inconsistent component.
     * @return the component type.
     */
    public String getType()
    {
        return m_type;
    }
    
    /**
     * Retrieves the encountered version of the inconsistent component.
     * @return the version found.
     */
    public Version getOldVersion()
    {
        return m_oldVersion;
    }
    
    /**
     * Retrieves the expected version of the inconsistent component.
     * @return the expected version.
     */
    public Version getNewVersion()
    {
        return m_newVersion;
    }
}
