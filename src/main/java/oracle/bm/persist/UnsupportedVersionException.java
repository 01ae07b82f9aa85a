/*
 * Reports an unsupported component version; VersionError.text receives the version string as {0}
 * and the component name as {1}.
 */
package oracle.bm.persist;

import java.text.MessageFormat;

import oracle.bm.migration.Version;

public class UnsupportedVersionException extends InvalidVersionException
{
    public UnsupportedVersionException(String component, Version version)
    {
        super(MessageFormat.format(s_BUNDLE.getString("VersionError.text"), version.getVersionString(), component));
    }
}
