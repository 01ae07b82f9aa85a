/*
 * Fills a type registry from four classpath properties files under a config base: the artifact and
 * package type files map extensions to type names, and the artifact and package icon files map
 * extensions to icon resource paths. A missing file is skipped without notice, while a load
 * failure throws IllegalArgumentException. Meta registration resolves the type names through the
 * model of the handle, and a single DefaultIconFetcher gathers all icon entries and resolves them
 * when asked.
 */
package oracle.bm.persist;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.swing.Icon;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaModelHandle;
import oracle.bm.util.IconCache;

public abstract class APersistedTypesHelper
  implements PersistedTypesRegistry.ITypeHelper
{
  private static final String s_ARTIFACT_PROPERTIES_TYPE_FILE = "artifact_types.properties";
  private static final String s_ARTIFACT_PROPERTIES_ICON_FILE = "artifact_icons.properties";
  private static final String s_PACKAGE_PROPERTIES_TYPE_FILE = "package_types.properties";
  private static final String s_PACKAGE_PROPERTIES_ICON_FILE = "package_icons.properties";
  private final MetaModelHandle m_mh;
  /**
   * One instance shared by every icon entry from both icon files.
   */
  private final APersistedTypesHelper.DefaultIconFetcher m_fetch;
  private final String m_artifactTypeFile;
  private final String m_artifactIconFile;
  private final String m_packageTypeFile;
  private final String m_packageIconFile;

  protected APersistedTypesHelper(MetaModelHandle mh, String cfgBase, String iconBase)
  {
    if (mh == null)
      throw new IllegalArgumentException("MetaModelHandle must not be null");
    this.m_mh = mh;
    if (cfgBase == null)
    {
      throw new IllegalArgumentException("cfgBase must not be null");
    }
    // Ensures a single separator: base "cfg" yields "cfg/artifact_types.properties", and "cfg/" is
    // kept as it is.
    if (!cfgBase.endsWith("/"))
    {
      cfgBase = cfgBase + "/";
    }

    this.m_artifactTypeFile = (cfgBase + "artifact_types.properties");
    this.m_artifactIconFile = (cfgBase + "artifact_icons.properties");
    this.m_packageTypeFile = (cfgBase + "package_types.properties");
    this.m_packageIconFile = (cfgBase + "package_icons.properties");
    this.m_fetch = new APersistedTypesHelper.DefaultIconFetcher();
  }

  /**
   * Artifact entries are registered before package entries, so an extension listed in both files
   * ends up with the package type and specifier.
   */
  public void registerTypes(PersistedTypesRegistry.TypeRegistry registry)
  {
    registerArtifactTypes(registry);
    registerPackageTypes(registry);
  }

  /**
   * Reads the same two type files as registerTypes, but maps each extension to a MetaElement
   * instead of a type name.
   */
  public void registerMetaTypes(PersistedTypesRegistry.TypeRegistry registry)
  {
    _registerMetaTypes(registry, getArtifactTypeConfigFile(), 
      PersistedTypesRegistry.s_ARTIFACT);
    _registerMetaTypes(registry, getPackageTypeConfigFile(), 
      PersistedTypesRegistry.s_PACKAGE);
  }

  public void registerIconFetchers(PersistedTypesRegistry.TypeRegistry registry)
  {
    registerArtifactIconFetchers(registry);
    registerPackageIconFetchers(registry);
  }

  /**
   * Every register method reads its path through these getters, so a subclass can redirect any of
   * the four files by overriding one getter.
   */
  protected String getArtifactTypeConfigFile()
  {
    return this.m_artifactTypeFile;
  }

  protected String getArtifactIconConfigFile()
  {
    return this.m_artifactIconFile;
  }

  protected String getPackageTypeConfigFile()
  {
    return this.m_packageTypeFile;
  }

  protected String getPackageIconConfigFile()
  {
    return this.m_packageIconFile;
  }

  protected void registerArtifactIconFetchers(PersistedTypesRegistry.TypeRegistry registry)
  {
    registerIconFetchers(registry, getArtifactIconConfigFile());
  }

  protected void registerPackageIconFetchers(PersistedTypesRegistry.TypeRegistry registry)
  {
    registerIconFetchers(registry, getPackageIconConfigFile());
  }

  protected void registerArtifactTypes(PersistedTypesRegistry.TypeRegistry registry)
  {
    registerTypes(registry, getArtifactTypeConfigFile(), 
      PersistedTypesRegistry.s_ARTIFACT);
  }

  protected void registerPackageTypes(PersistedTypesRegistry.TypeRegistry registry)
  {
    registerTypes(registry, getPackageTypeConfigFile(), 
      PersistedTypesRegistry.s_PACKAGE);
  }

  protected void registerIconFetchers(PersistedTypesRegistry.TypeRegistry registry, String file)
  {
    // The resource is resolved through the class loader of the concrete subclass, relative to the
    // classpath root; a null stream means the file is absent and nothing is registered.
    ClassLoader cl = getClass().getClassLoader();
    InputStream is = cl.getResourceAsStream(file);
    if (is != null)
    {
      Properties props = new Properties();
      try
      {
        props.load(is);
      } catch (IOException ioe) {
        throw new IllegalArgumentException("Unable to load " + file);
      } finally {
        // Closing runs even when loading fails, and a failure on close is ignored so it cannot
        // replace the load outcome.
        try { is.close(); } catch (IOException ignored) { }
      }
      Enumeration e = props.propertyNames();
      while (e.hasMoreElements())
      {
        String extension = (String)e.nextElement();
        String type = props.getProperty(extension);
        registry.registerIconFetcher(extension, 
          getIconFetcher(extension, type));
      }
    }
  }

  protected PersistedTypesRegistry.IIconFetcher getIconFetcher(String ext, String typeName)
  {
    // Records the pair in the shared fetcher and returns that same instance, so every extension
    // maps to one object that looks up its resource by extension.
    this.m_fetch.register(ext, typeName);
    return this.m_fetch;
  }

  protected void registerTypes(PersistedTypesRegistry.TypeRegistry registry, String file, PersistedTypesRegistry.TypeSpecifier spec)
  {
    ClassLoader cl = getClass().getClassLoader();
    InputStream is = cl.getResourceAsStream(file);
    if (is != null)
    {
      Properties props = new Properties();
      try
      {
        props.load(is);
      } catch (IOException ioe) {
        throw new IllegalArgumentException("Unable to load " + file);
      } finally {
        try { is.close(); } catch (IOException ignored) { }
      }
      Enumeration e = props.propertyNames();
      while (e.hasMoreElements())
      {
        String extension = (String)e.nextElement();
        String type = props.getProperty(extension);
        // Artifact and package files share this path and differ only in spec; TypeRegistry strips
        // a leading dot from the extension.
        registry.registerArtifactType(type, extension, spec);
      }
    }
  }

  protected void _registerMetaTypes(PersistedTypesRegistry.TypeRegistry registry, String file, PersistedTypesRegistry.TypeSpecifier spec)
  {
    ClassLoader cl = getClass().getClassLoader();
    InputStream is = cl.getResourceAsStream(file);
    if (is != null)
    {
      Properties props = new Properties();
      try
      {
        props.load(is);
      } catch (IOException ioe) {
        throw new IllegalArgumentException("Unable to load " + file);
      } finally {
        try { is.close(); } catch (IOException ignored) { }
      }
      Enumeration e = props.propertyNames();
      while (e.hasMoreElements())
      {
        String extension = (String)e.nextElement();
        String type = props.getProperty(extension);
        MetaElement me = this.m_mh.getModel().getElement(type);
        // An unknown name ends the loop with an exception, and entries registered before it stay
        // in place.
        if (me == null) {
          throw new IllegalArgumentException("unable to locate element " + type);
        }
        registry.registerMetaType(me, extension, spec);
      }
    }
  }

  protected static class DefaultIconFetcher
    implements PersistedTypesRegistry.IIconFetcher
  {
    protected final Map m_extToNameMap = new HashMap(85);

    public void register(String ext, String typeName)
    {
      this.m_extToNameMap.put(ext, typeName);
    }

    public Icon fetchIcon(String extension)
    {
      String resource = (String)this.m_extToNameMap.get(extension);
      // Class.getResource resolves a path without a leading slash relative to this class's package
      // and a path with a slash from the classpath root; a missing resource yields null.
      URL url = getClass().getResource(resource);
      if (url != null)
      {
        // TypeRegistry.getIcon stores the returned icon, null included, in place of the fetcher,
        // so each extension is fetched at most once.
        return IconCache.getInstance().getIcon(url);
      }
      return null;
    }
  }
}
