/*
 * Reports a failed migration of a component's file; VersionMigrationFailure.text gets the
 * component as {0}, the URL's platform path as {1}, and the source and target version strings as
 * {2} and {3}.
 */
package oracle.bm.persist;

import java.net.URL;
import java.text.MessageFormat;

import oracle.bm.migration.Version;
import oracle.ide.net.URLFileSystem;

public class VersionMigrationFailureException extends InvalidVersionException
{
    public VersionMigrationFailureException(URL url, String component, Version from, Version to)
    {
        super(MessageFormat.format(s_BUNDLE.getString("VersionMigrationFailure.text"),
                                   component, URLFileSystem.getPlatformPathName(url),
                                   from.getVersionString(), to.getVersionString()));
   }
}
