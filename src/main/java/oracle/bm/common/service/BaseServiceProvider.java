/*
 * Abstract provider that looks up its strings and objects in one resource bundle, reading each key
 * under a fixed prefix. Failed lookups print a stack trace and return null.
 */
package oracle.bm.common.service;

import java.util.ResourceBundle;

import oracle.javatools.util.BundleLoader;

public abstract class BaseServiceProvider implements ServiceProvider {
    private ResourceBundle m_resource;
    private String         m_prefix;

    public BaseServiceProvider(ResourceBundle rb, String prefix) {
        if (rb == null) {
            throw new IllegalArgumentException("Null resource bunlde");
        }
        m_resource = rb;
        m_prefix = prefix;
    }

    @SuppressWarnings("nls")
    public BaseServiceProvider(String resource, String prefix) {
        this(BundleLoader.getBundle(resource), prefix);
    }

    @Override
    public String getString(String key) {
        try {
            // The key is the prefix, a dot, then the key, so prefix "Ops" and key "Name.text" read
            // "Ops.Name.text". A null prefix gives "null.Name.text".
            return m_resource.getString(m_prefix + "." + key);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public Object getObject(String key) {
        try {
            return m_resource.getObject(m_prefix + "." + key);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

  @SuppressWarnings("nls")
  @Override
  public ResourceBundle getResourceBundle() {
    // The bundle name is itself read under the prefixed TabResource.class key and then loaded; any
    // failure returns null.
    System.err.println("[SetviceProvider] getting resource bundle "+getString(s_TAB_RESOURCE));
    try {
      return BundleLoader.getBundle(getString(s_TAB_RESOURCE));
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return null;
  }
}
