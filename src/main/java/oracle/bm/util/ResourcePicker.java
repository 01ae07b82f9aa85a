package oracle.bm.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

import javax.accessibility.AccessibleContext;
import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.text.JTextComponent;

import oracle.javatools.util.BundleLoader;

/**
 * String, mnemonic, icon and resource lookups over a resource bundle.
 *
 * <p>A picker is itself a resource bundle: {@link #getString(String)} and {@link #getObject(String)}
 * answer the values with references followed.</p>
 *
 * <p>A picker searches its own bundle first, then its fallback bundle, then the picker it was
 * chained to. A value that starts with {@code "@>"} names another key, which is looked up in its
 * place (for example {@code "CutTB.tooltip"} holding {@code "@>Cut.text"}).</p>
 *
 * <p>{@link #start(Component)} localizes a component tree by the components' names: a component
 * named {@code N} inside named ancestors {@code A} and {@code B} takes its texts from the keys
 * {@code A.B.N.suffix}, then {@code B.N.suffix}, then {@code N.suffix}, where the suffix is one of
 * {@code text}, {@code mnemonic}, {@code tooltip}, {@code image}, {@code icon},
 * {@code bordertitle}, {@code accessibleName}, {@code title} or {@code description} (the last
 * two also for headers with a setTitle or setDescription of their own). An empty combo box takes
 * its choices from the keys with the suffixes {@code 0}, {@code 1}, ... in order.</p>
 */
public class ResourcePicker extends ResourceBundle
{
  /** Prefix of a value that refers to another key. */
  private static final String s_REFERENCE = "@>";
  /** Limit on chained references, so that a reference loop ends. */
  private static final int s_MAX_REFERENCES = 16;

  private final ResourceBundle m_bundle;
  private final ResourceBundle m_fallback;
  private final ResourcePicker m_parent;

  /**
   * A picker over one bundle.
   */
  public ResourcePicker(ResourceBundle bundle)
  {
    this(bundle, (ResourceBundle) null);
  }

  /**
   * A picker over a bundle, with a second bundle searched for keys the first lacks.
   */
  public ResourcePicker(ResourceBundle bundle, ResourceBundle fallback)
  {
    m_bundle = bundle;
    m_fallback = fallback;
    m_parent = null;
  }

  /**
   * A picker over a bundle, chained to a picker searched for keys the bundle lacks (may be null).
   */
  public ResourcePicker(ResourceBundle bundle, ResourcePicker parent)
  {
    m_bundle = bundle;
    m_fallback = null;
    m_parent = parent;
  }

  /**
   * A picker over the bundle {@code packageName + ".res." + bundleName}, for example
   * ("oracle.bm.diagrammer", "DiagramResource") for oracle.bm.diagrammer.res.DiagramResource.
   * @exception MissingResourceException if there is no such bundle
   */
  public ResourcePicker(String packageName, String bundleName)
  {
    this(BundleLoader.getBundle(packageName + ".res." + bundleName));
  }

  /**
   * The value of the key with references followed, or null if no bundle has it.
   */
  @Override
  protected Object handleGetObject(String key)
  {
    return resolve(key);
  }

  /**
   * The keys of all bundles of the picker's chain.
   */
  @Override
  public Enumeration<String> getKeys()
  {
    Set<String> keys = new LinkedHashSet<String>();
    addKeys(keys);
    return Collections.enumeration(keys);
  }

  private void addKeys(Set<String> keys)
  {
    if (m_bundle != null)
    {
      keys.addAll(Collections.list(m_bundle.getKeys()));
    }
    if (m_fallback != null)
    {
      keys.addAll(Collections.list(m_fallback.getKeys()));
    }
    if (m_parent != null)
    {
      m_parent.addKeys(keys);
    }
  }

  // ---------------------------------------------------------------------------------------------
  // Lookups

  /**
   * The raw value of the key in this picker's chain, or null if no bundle has it. References are
   * not followed.
   */
  Object lookup(String key)
  {
    if (key == null)
    {
      return null;
    }
    Object value = lookup(m_bundle, key);
    if (value == null)
    {
      value = lookup(m_fallback, key);
    }
    if (value == null && m_parent != null)
    {
      value = m_parent.lookup(key);
    }
    return value;
  }

  private static Object lookup(ResourceBundle bundle, String key)
  {
    if (bundle == null)
    {
      return null;
    }
    try
    {
      return bundle.getObject(key);
    }
    catch (MissingResourceException mre)
    {
      return null;
    }
  }

  /**
   * The value of the key with references followed, or null if no bundle has it.
   */
  private Object resolve(String key)
  {
    Object value = lookup(key);
    int count = 0;
    while (value instanceof String && ((String) value).startsWith(s_REFERENCE) &&
           count++ < s_MAX_REFERENCES)
    {
      Object target = lookup(((String) value).substring(s_REFERENCE.length()));
      if (target == null)
      {
        // A dangling reference is returned as stored.
        break;
      }
      value = target;
    }
    return value;
  }

  /**
   * The text of the key, or null if no bundle has it.
   */
  public String getStringResource(String key)
  {
    Object value = resolve(key);
    return value == null ? null : value.toString();
  }

  /**
   * The text of the key {@code name + "." + suffix}, for example ("Cut", "text") for "Cut.text";
   * null if no bundle has it.
   */
  public String getStringResource(String name, String suffix)
  {
    return getStringResource(name + "." + suffix);
  }

  /**
   * The text of the key {@code name + "." + suffix} formatted with the arguments
   * ({@link MessageFormat}); null if no bundle has it.
   */
  public String getStringResource(String name, String suffix, Object[] args)
  {
    String text = getStringResource(name, suffix);
    return text == null ? null : format(text, args);
  }

  /**
   * The text of the key, formatted with the arguments when there are any.
   * @exception MissingResourceException if no bundle has the key
   */
  public String getString(String key, Object... args)
  {
    String text = getStringResource(key);
    if (text == null)
    {
      throw new MissingResourceException("No resource for key " + key,
                                         m_bundle == null ? null : m_bundle.getClass().getName(),
                                         key);
    }
    return format(text, args);
  }

  /**
   * The text formatted with the arguments; the text as it is when there are none.
   */
  public static String format(String text, Object[] args)
  {
    if (text == null || args == null || args.length == 0)
    {
      return text;
    }
    return MessageFormat.format(text, args);
  }

  /**
   * The mnemonic of a resource name: the first character of {@code name.mnemonic}, else the
   * character after the '&amp;' in {@code name.text}; 0 if there is none.
   */
  public int getMnemonic(String name)
  {
    String mnemonic = getStringResource(name, "mnemonic");
    if (mnemonic != null && mnemonic.length() > 0)
    {
      return mnemonicKey(mnemonic.charAt(0));
    }
    String text = getStringResource(name, "text");
    int amp = ampersandIndex(text);
    return amp < 0 ? 0 : mnemonicKey(text.charAt(amp + 1));
  }

  /**
   * The icon at the resource path held by the key, or null if the key or the image is missing.
   * Absolute paths are taken from the class path root; relative ones from the bundle's package.
   */
  public ImageIcon getImage(String key)
  {
    String path = getStringResource(key);
    if (path == null || path.length() == 0)
    {
      return null;
    }
    URL url = findImage(path);
    return url == null ? null : new ImageIcon(url);
  }

  /**
   * Same as {@link #getImage(String)}.
   */
  public ImageIcon getIcon(String key)
  {
    return getImage(key);
  }

  private URL findImage(String path)
  {
    URL url = null;
    if (m_bundle != null)
    {
      url = m_bundle.getClass().getResource(path);
    }
    if (url == null && m_fallback != null)
    {
      url = m_fallback.getClass().getResource(path);
    }
    if (url == null)
    {
      String absolute = path.startsWith("/") ? path : "/" + path;
      url = ResourcePicker.class.getResource(absolute);
    }
    if (url == null && m_parent != null)
    {
      url = m_parent.findImage(path);
    }
    return url;
  }

  // ---------------------------------------------------------------------------------------------
  // Localizing components

  /**
   * Localizes the component and all components inside it (menu items of a menu included) by
   * their names. Components without a name are passed over, but their children are not.
   */
  public void start(Component component)
  {
    if (component != null)
    {
      localize(component, new ArrayList<String>());
    }
  }

  private void localize(Component component, List<String> path)
  {
    String name = component.getName();
    boolean named = name != null && name.length() > 0;
    if (named)
    {
      path.add(name);
      apply(component, path);
    }

    Component[] children;
    if (component instanceof JMenu)
    {
      children = ((JMenu) component).getMenuComponents();
    }
    else if (component instanceof Container)
    {
      children = ((Container) component).getComponents();
    }
    else
    {
      children = new Component[0];
    }
    for (int i = 0; i < children.length; i++)
    {
      localize(children[i], path);
    }

    if (named)
    {
      path.remove(path.size() - 1);
    }
  }

  /**
   * The value for the component at the path with the given suffix: the longest qualified key
   * first, down to the bare name.
   */
  private String find(List<String> path, String suffix)
  {
    for (int start = 0; start < path.size(); start++)
    {
      StringBuilder key = new StringBuilder();
      for (int i = start; i < path.size(); i++)
      {
        key.append(path.get(i)).append('.');
      }
      String value = getStringResource(key.append(suffix).toString());
      if (value != null)
      {
        return value;
      }
    }
    return null;
  }

  private void apply(Component component, List<String> path)
  {
    String text = find(path, "text");
    String mnemonic = find(path, "mnemonic");
    int mnemonicChar = 0;
    if (text != null)
    {
      int amp = ampersandIndex(text);
      if (amp >= 0)
      {
        mnemonicChar = text.charAt(amp + 1);
        text = text.substring(0, amp) + text.substring(amp + 1);
      }
    }
    if (mnemonic != null && mnemonic.length() > 0)
    {
      mnemonicChar = mnemonic.charAt(0);
    }

    if (component instanceof AbstractButton)
    {
      AbstractButton button = (AbstractButton) component;
      if (text != null)
      {
        button.setText(text);
      }
      if (mnemonicChar != 0)
      {
        button.setMnemonic(mnemonicKey((char) mnemonicChar));
      }
      ImageIcon icon = findIcon(path);
      if (icon != null)
      {
        button.setIcon(icon);
      }
    }
    else if (component instanceof JLabel)
    {
      JLabel label = (JLabel) component;
      if (text != null)
      {
        label.setText(text);
      }
      if (mnemonicChar != 0)
      {
        label.setDisplayedMnemonic(mnemonicKey((char) mnemonicChar));
      }
      ImageIcon icon = findIcon(path);
      if (icon != null)
      {
        label.setIcon(icon);
      }
    }
    else if (component instanceof JComboBox && ((JComboBox) component).getItemCount() == 0)
    {
      // An empty combo takes its choices from the keys N.0, N.1, ... in order.
      JComboBox combo = (JComboBox) component;
      for (String item; (item = find(path, String.valueOf(combo.getItemCount()))) != null; )
      {
        combo.addItem(item);
      }
    }
    else if (component instanceof JTextComponent)
    {
      // Only read-only text (hints and notes) is taken from the resources.
      JTextComponent textComponent = (JTextComponent) component;
      if (text != null && !textComponent.isEditable())
      {
        textComponent.setText(text);
      }
    }

    String title = find(path, "title");
    if (title != null)
    {
      if (component instanceof Frame)
      {
        ((Frame) component).setTitle(title);
      }
      else if (component instanceof Dialog)
      {
        ((Dialog) component).setTitle(title);
      }
      else
      {
        // Headers and similar components take their title through a setTitle(String) of their own.
        callSetter(component, "setTitle", title);
      }
    }
    String description = find(path, "description");
    if (description != null)
    {
      callSetter(component, "setDescription", description);
    }

    if (component instanceof JComponent)
    {
      JComponent jc = (JComponent) component;
      String tooltip = find(path, "tooltip");
      if (tooltip != null)
      {
        jc.setToolTipText(tooltip);
      }
      String borderTitle = find(path, "bordertitle");
      Border border = jc.getBorder();
      if (borderTitle != null && border instanceof TitledBorder)
      {
        ((TitledBorder) border).setTitle(borderTitle);
      }
    }

    String accessibleName = find(path, "accessibleName");
    if (accessibleName != null)
    {
      AccessibleContext context = component.getAccessibleContext();
      if (context != null)
      {
        context.setAccessibleName(accessibleName);
      }
    }
  }

  /**
   * Calls the component's public one-String-argument method of that name, if it has one.
   */
  private static void callSetter(Component component, String method, String value)
  {
    try
    {
      component.getClass().getMethod(method, String.class).invoke(component, value);
    }
    catch (NoSuchMethodException nsme)
    {
      // The component has no such text.
    }
    catch (IllegalAccessException iae)
    {
      // Not callable from here; the text stays as it is.
    }
    catch (java.lang.reflect.InvocationTargetException ite)
    {
      Throwable cause = ite.getCause();
      if (cause instanceof RuntimeException)
      {
        throw (RuntimeException) cause;
      }
      throw new IllegalStateException(cause);
    }
  }

  private ImageIcon findIcon(List<String> path)
  {
    for (String suffix : new String[] { "image", "icon" })
    {
      String location = find(path, suffix);
      if (location != null)
      {
        URL url = findImage(location);
        if (url != null)
        {
          return new ImageIcon(url);
        }
      }
    }
    return null;
  }

  /**
   * The index of the '&amp;' that marks a mnemonic, or -1.
   */
  private static int ampersandIndex(String text)
  {
    if (text == null)
    {
      return -1;
    }
    int amp = text.indexOf('&');
    return (amp >= 0 && amp < text.length() - 1) ? amp : -1;
  }

  private static int mnemonicKey(char c)
  {
    return Character.toUpperCase(c);
  }
}
