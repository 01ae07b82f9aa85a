package oracle.bm.meta;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Gives the translated texts of the metamodels from the bundles registered for them. Keys:
 * {@code <Element>.name}, {@code .pluralname}, {@code .defaultprefix}, {@code .iconname},
 * {@code <Element>.property.<NAME>.prompt} (under the element that declares the property) and
 * {@code <Domain>.<value>}. A model's own bundles are asked first, then those of the other
 * models; a key that no bundle has gives the plain name.
 */
public final class Internationaliser
{
  private static final Internationaliser s_INSTANCE = new Internationaliser();

  private final Map<MetaModel, List<ResourceBundle>> m_bundles =
    new IdentityHashMap<MetaModel, List<ResourceBundle>>();
  private final List<ResourceBundle> m_allBundles = new ArrayList<ResourceBundle>();

  private Internationaliser()
  {
  }

  public static Internationaliser getInstance()
  {
    return s_INSTANCE;
  }

  /**
   * Registers a bundle for the handle's model, loaded for the default locale.
   * @throws MissingResourceException if the bundle cannot be found
   */
  public void registerResources(MetaModelHandle handle, String bundleName, ClassLoader loader)
  {
    if (handle == null || handle.getModel() == null)
      throw new IllegalArgumentException("A model handle is required");
    ResourceBundle bundle = loader == null ? ResourceBundle.getBundle(bundleName)
                            : ResourceBundle.getBundle(bundleName, Locale.getDefault(), loader);
    synchronized (this)
    {
      List<ResourceBundle> list = m_bundles.get(handle.getModel());
      if (list == null)
      {
        list = new ArrayList<ResourceBundle>();
        m_bundles.put(handle.getModel(), list);
      }
      list.add(bundle);
      m_allBundles.add(bundle);
    }
  }

  public String getName(MetaElement type)
  {
    String text = lookup(type.getModel(), type.getName() + ".name");
    return text != null ? text : type.getName();
  }

  public String getPluralName(MetaElement type)
  {
    String text = lookup(type.getModel(), type.getName() + ".pluralname");
    return text != null ? text : getName(type);
  }

  public String getDefaultPrefix(MetaElement type)
  {
    String text = lookup(type.getModel(), type.getName() + ".defaultprefix");
    return text != null ? text : type.getName();
  }

  /**
   * Returns the type's icon file name, or null.
   */
  public String getIconName(MetaElement type)
  {
    return lookup(type.getModel(), type.getName() + ".iconname");
  }

  public String getPrompt(MetaProperty property)
  {
    MetaElement owner = property.getDefiningElement();
    String text = lookup(owner.getModel(),
                         owner.getName() + ".property." + property.getName() + ".prompt");
    return text != null ? text : property.getName();
  }

  /**
   * Returns the translated form of a domain value.
   */
  public String getValue(MetaDomain domain, String value)
  {
    String text = lookup(domain.getModel(), domain.getName() + "." + value);
    return text != null ? text : value;
  }

  private synchronized String lookup(MetaModel model, String key)
  {
    List<ResourceBundle> own = m_bundles.get(model);
    if (own != null)
    {
      for (ResourceBundle bundle : own)
      {
        String text = get(bundle, key);
        if (text != null)
          return text;
      }
    }
    for (ResourceBundle bundle : m_allBundles)
    {
      if (own == null || !own.contains(bundle))
      {
        String text = get(bundle, key);
        if (text != null)
          return text;
      }
    }
    return null;
  }

  private static String get(ResourceBundle bundle, String key)
  {
    if (!bundle.containsKey(key))
      return null;
    Object value = bundle.getObject(key);
    return value instanceof String ? (String)value : null;
  }
}
