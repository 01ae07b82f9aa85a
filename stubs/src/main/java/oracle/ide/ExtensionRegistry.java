// Stand-in for the IDE host's registry of extensions and their folders.
package oracle.ide;

import java.io.File;
import java.net.URL;

import oracle.ide.net.URLFactory;

/**
 * Gives each extension a folder for its own system files, below the user's IDE folder
 * ({@link Ide#getSystemDirectory()}).
 */
public final class ExtensionRegistry
{
  private static final ExtensionRegistry s_instance = new ExtensionRegistry();

  private ExtensionRegistry()
  {
  }

  public static ExtensionRegistry getExtensionRegistry()
  {
    return s_instance;
  }

  /** The system folder of the extension (ending in '/'); it is made if missing. */
  public URL getSystemDirectory(String extensionId)
  {
    File dir = new File(Ide.getSystemDirectory(), extensionId);
    dir.mkdirs();
    return URLFactory.newDirURL(dir.getAbsolutePath());
  }
}
