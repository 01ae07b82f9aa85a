// Stand-in for the IDE host's image helpers.
package oracle.bali.ewt.graphics;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.net.URL;

/**
 * Loads images from class resources and waits for them.
 */
public final class ImageUtils
{
  private static final Component s_observer = new Component()
  {
  };
  private static Image s_notLoaded;

  private ImageUtils()
  {
  }

  /**
   * Returns the image at the resource path relative to the class, or null when there is none.
   */
  public static Image getImageResource(Class<?> owner, String path)
  {
    URL url = owner.getResource(path);
    if (url == null)
    {
      return null;
    }
    return Toolkit.getDefaultToolkit().createImage(url);
  }

  /**
   * Waits until the image is loaded; returns false when it could not be loaded.
   */
  public static boolean loadImage(Image image)
  {
    if (image == null)
    {
      return false;
    }
    if (image instanceof BufferedImage)
    {
      return true;
    }
    MediaTracker tracker = new MediaTracker(s_observer);
    tracker.addImage(image, 0);
    try
    {
      tracker.waitForID(0);
    }
    catch (InterruptedException ie)
    {
      Thread.currentThread().interrupt();
      return false;
    }
    return !tracker.isErrorID(0) && image.getWidth(null) > 0;
  }

  /**
   * Returns a blank 16 x 16 image that stands for one that could not be loaded.
   */
  public static synchronized Image getNotLoadedImage()
  {
    if (s_notLoaded == null)
    {
      s_notLoaded = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
    }
    return s_notLoaded;
  }
}
