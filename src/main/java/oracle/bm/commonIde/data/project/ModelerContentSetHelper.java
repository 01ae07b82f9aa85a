package oracle.bm.commonIde.data.project;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The registry of the {@link ModelRootHelper}s through which the model root of a model file is
 * found.
 */
public final class ModelerContentSetHelper
{
  private static final List<ModelRootHelper> s_helpers = new ArrayList<ModelRootHelper>();

  private ModelerContentSetHelper()
  {
  }

  /**
   * Adds a helper after those registered before; one already registered is not added again.
   */
  public static void registerModelRootHelper(ModelRootHelper helper)
  {
    if (helper == null)
    {
      throw new IllegalArgumentException("Missing helper");
    }
    synchronized (s_helpers)
    {
      if (!s_helpers.contains(helper))
      {
        s_helpers.add(helper);
      }
    }
  }

  /**
   * The model root of the file from the first registered helper that recognizes it and finds
   * one, or null.
   */
  public static URL getModelRoot(URL url)
  {
    List<ModelRootHelper> helpers;
    synchronized (s_helpers)
    {
      helpers = new ArrayList<ModelRootHelper>(s_helpers);
    }
    for (ModelRootHelper helper : helpers)
    {
      if (helper.isRecognizedURL(url))
      {
        URL root = helper.getModelRoot(url);
        if (root != null)
        {
          return root;
        }
      }
    }
    return null;
  }
}
