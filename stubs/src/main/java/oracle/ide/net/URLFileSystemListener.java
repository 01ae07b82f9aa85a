// Stand-in for the IDE host's listener of file changes under a URL.
package oracle.ide.net;

import java.util.EventListener;

/**
 * Hears of files created, deleted or renamed through {@link URLFileSystem}.
 */
public interface URLFileSystemListener extends EventListener
{
  void notifyEvent(URLFileSystemEvent event);
}
