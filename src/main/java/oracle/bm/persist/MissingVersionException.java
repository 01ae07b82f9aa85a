/*
 * Reports a missing component version by formatting the bundle's VersionMissing.text pattern with
 * the component name as {0}.
 */
package oracle.bm.persist;

import java.text.MessageFormat;

public class MissingVersionException extends InvalidVersionException
{
    /**
     * Creates a new MissingVersionException.
     */
    public MissingVersionException(String component)
    {
        super(MessageFormat.format(s_BUNDLE.getString("VersionMissing.text"), 
                                   component));
    }
}
