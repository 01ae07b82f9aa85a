package oracle.bm.commonIde.data.project;

import java.net.URL;

/**
 * Finds the model root (the modelers path entry) that holds a model file of one kind.
 */
public interface ModelRootHelper
{
  /**
   * Whether this helper handles the file.
   * @param url the file
   */
  boolean isRecognizedURL(URL url);

  /**
   * The model root that holds the file, worked out from the elements it defines, or null if it
   * cannot be found.
   * @param url the file
   */
  URL getModelRoot(URL url);
}
