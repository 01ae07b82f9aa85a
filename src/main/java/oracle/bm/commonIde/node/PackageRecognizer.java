package oracle.bm.commonIde.node;

import java.net.URL;

import oracle.bm.persist.PersistedTypesRegistry;
import oracle.ide.model.Recognizer;
import oracle.ide.net.URLFileSystem;

/**
 * Recognizes a suffix created using the MOF UI as
 * being a PackageNode.
 */
public class PackageRecognizer extends Recognizer
{
  public Class recognize (URL url)
  { if (url != null)
    {
      // Match the extension case-insensitively.
      String ext = URLFileSystem.getSuffix(url);

      // The length check ensures at least one character after the '.'. The registry key is passed
      // without the dot and lower-cased.
      if (ext != null && ext.length() >= 2 && PersistedTypesRegistry.s_PACKAGE.equals(PersistedTypesRegistry.getInstance().getTypeSpecifier(ext.substring(1).toLowerCase())))
      {
        return PackageNode.class;
      }
    }

    // Returned for a null URL or any non-package suffix.
    return null;
  }
}
