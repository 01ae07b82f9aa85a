package oracle.bm.util;

import java.net.URL;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;

import oracle.ide.controller.IdeAction;

/**
 * Makes the IDE actions of the modelers from their resource bundles. An action is made on the
 * first request for its command id; later requests answer the same action.
 *
 * <p>For the resource name {@code N} the action takes its name from {@code N.text} (a '&amp;'
 * marks the mnemonic), its mnemonic from {@code N.mnemonic}, its icon from {@code N.icon} or
 * {@code N.image} (a class path location) and its tooltip from {@code N.tooltip}.</p>
 */
public final class LazyIdeAction
{
  private LazyIdeAction()
  {
  }

  /**
   * The action of the command id, made from the bundle if there is none yet.
   * @param cmdId the command id
   * @param category the action category
   * @param loader the class loader of the bundle and the icon
   * @param bundleName the base name of the bundle
   * @param resourceName the resource name of the action in the bundle
   * @exception MissingResourceException if the bundle cannot be found
   */
  public static IdeAction get(int cmdId, String category, ClassLoader loader, String bundleName,
                              String resourceName)
  {
    IdeAction existing = IdeAction.find(cmdId);
    if (existing != null)
    {
      return existing;
    }
    if (loader == null)
    {
      loader = ClassLoader.getSystemClassLoader();
    }
    ResourceBundle bundle = ResourceBundle.getBundle(bundleName, Locale.getDefault(), loader);
    ResourcePicker picker = new ResourcePicker(bundle);

    String text = picker.getStringResource(resourceName, "text");
    String name = text;
    if (text != null)
    {
      int amp = text.indexOf('&');
      if (amp >= 0 && amp < text.length() - 1)
      {
        name = text.substring(0, amp) + text.substring(amp + 1);
      }
    }
    int mnemonic = picker.getMnemonic(resourceName);
    Icon icon = loadIcon(loader, picker.getStringResource(resourceName, "icon"));
    if (icon == null)
    {
      icon = loadIcon(loader, picker.getStringResource(resourceName, "image"));
    }

    IdeAction action = IdeAction.get(cmdId, null, name, category,
                                     mnemonic == 0 ? null : Integer.valueOf(mnemonic), icon, null,
                                     true);
    String tooltip = picker.getStringResource(resourceName, "tooltip");
    if (tooltip != null && action.getValue(Action.SHORT_DESCRIPTION) == null)
    {
      action.putValue(Action.SHORT_DESCRIPTION, tooltip);
    }
    return action;
  }

  private static Icon loadIcon(ClassLoader loader, String location)
  {
    if (location == null || location.trim().length() == 0)
    {
      return null;
    }
    String path = location.trim();
    URL url = loader.getResource(path.startsWith("/") ? path.substring(1) : path);
    if (url == null)
    {
      url = LazyIdeAction.class.getResource(path.startsWith("/") ? path : "/" + path);
    }
    return url == null ? null : new ImageIcon(url);
  }
}
