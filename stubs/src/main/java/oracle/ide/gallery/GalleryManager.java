// Stand-in for the IDE host's holder of the gallery.
package oracle.ide.gallery;

/**
 * Gives the gallery.
 */
public final class GalleryManager
{
  private static final GalleryManager s_instance = new GalleryManager();

  private final ObjectGallery m_gallery = new ObjectGallery();

  private GalleryManager()
  {
  }

  public static GalleryManager getGalleryManager()
  {
    return s_instance;
  }

  public ObjectGallery getGallery()
  {
    return m_gallery;
  }
}
