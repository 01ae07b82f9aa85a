package oracle.bm.commonIde.node;

import java.net.URL;

import oracle.bm.persist.PersistedTypesRegistry;
import oracle.ide.model.Recognizer;
import oracle.ide.net.URLFileSystem;

/**
 * Recognizes files whose suffix is registered as an "artifact" type in the
 * persisted types registry.
 */
public class ArtifactRecognizer extends Recognizer
//============================================
{
  public Class recognize(URL url)
  //--------------------------------
  {
    if (url != null)
    {
      String ext = URLFileSystem.getSuffix(url);

      // The suffix includes the leading dot, so at least one character must follow it. For example
      // ".Foo" is looked up as "foo".
      if (ext.length() >= 2) // Starts with "."
      {
        if (PersistedTypesRegistry.s_ARTIFACT.equals(PersistedTypesRegistry.getInstance().getTypeSpecifier(ext.substring(1).toLowerCase())))
        {
          return ArtifactNode.class;
        }
      }
    }

    // Returning null means this recognizer does not claim the URL.
    return null;
  }

} // ArtifactRecognizer
