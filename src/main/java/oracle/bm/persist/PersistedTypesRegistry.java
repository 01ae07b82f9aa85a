package oracle.bm.persist;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Icon;

import oracle.bm.meta.MetaElement;
import oracle.ide.model.ContentType;
import oracle.ide.model.Recognizer;

/**
 * This registry allows type helpers to make aware of their type to extension
 * associations. It also allows queries for type and extensions mappings.
 *  
 */
public final class PersistedTypesRegistry
{
  /** indicate artifact registration **/
  public static final TypeSpecifier s_ARTIFACT = new TypeSpecifier(0);
  /** indicate package registration **/
  public static final TypeSpecifier s_PACKAGE = new TypeSpecifier(1);
  
  /**
   * The singleton is created eagerly, and the private constructor prevents other instances.
   */
  private static final PersistedTypesRegistry s_INSTANCE = new PersistedTypesRegistry();

  private final TypeRegistry m_typeRegistry = new TypeRegistry();
  private final TypeHelperRegistry m_helperRegistry = new TypeHelperRegistry();
  
  /**
   * Each flag is set before its helpers run, so a failing helper or a re-entrant query never
   * starts a second pass. Helpers registered after the first query are never consulted.
   */
  private boolean m_initialized = false;
  private boolean m_metaInitialized = false;
  
  /**
   * The singleton factory method to return an instance of PersistedTypesRegistry.
   * @return the only instance of the class
   */
  public static final PersistedTypesRegistry getInstance()
  {
    return s_INSTANCE;
  }

  
  /**
   * If the provided string begins with a separator, that character is 
   * sliced.
   */
  protected static String normalizeExtension(String s)
  {
    // Only one leading dot is removed: ".xml" and "xml" share a key, while "..xml" becomes ".xml".
    if (s.startsWith(".")) return s.substring(1);
    return s;
  }
  
  private PersistedTypesRegistry()
  {
  }

  /**
   * Registers a helper in the registry.
   * @param h to register
   */
  public void registerTypeHelper(ITypeHelper h)
  {
    // A helper must be registered before the first query, because each init pass reads the helper
    // list only once.
    m_helperRegistry.registerTypeHelper(h);
  }


  /**
   * Registers the provided file extension as diagram
   * @param extension of diagram
   */
  public void registerDiagramExtension(String extension)
  {
    // Diagram extensions are stored immediately rather than waiting for lazy init.
    m_typeRegistry.registerDiagramType(extension);
    Recognizer.mapExtensionToContentType(normalizeExtension(extension), ContentType.TEXT);
  }

    /**
     * Returns the Icon for the file extension
     * @param extension to look up
     * @return the Icon or <code>null</code> if extension is not recognized
     */
  public final Icon getIcon(String extension)
  {
    lazyInit();
    return m_typeRegistry.getIcon(extension);
  }

  /**
   * Return the file extension for the given metaElement name.
   * @param me the metaElement
   * @return the file extension
   */
  public final String getFileExtension(MetaElement me)
  {
    lazyInit();
    return m_typeRegistry.getFileExtension(me.getName());
  }
  
  /**
   * Return the MetaElement for the given extension.
   * @param extension to look up
   * @return the MetaElement or <code>null</code>
   */
  public final MetaElement getType(String extension)
  {
    // Only getType triggers the meta-type pass. The other queries never load meta types, and
    // getType never loads artifact types or icons.
    metaTypesInit();
    return m_typeRegistry.getType(extension);
  }
  
  /**
   * Finds the policy for lookup of file extension.
   * @param extension to look up
   * @return the specifier or <code>null</code>
   */
  public final TypeSpecifier getTypeSpecifier(String extension)
  {
    lazyInit();
    return m_typeRegistry.getTypeSpecifier(extension);
  }
  
  /**
   * Convenience method
   * @param me the meta element
   * @return true if the given type represents the element type for persisted artifacts
   */
  public final boolean isPersistedType(MetaElement me)
  {
    lazyInit();
    return m_typeRegistry.isPersistedType(me.getName());
  }

  /**
   * Is recognized extension
   * @param extension
   * @return <code>true</code> if the extension is recognized
   */
  public final boolean isRecognizedExtension(String extension)
  {
    lazyInit();
    return m_typeRegistry.isRecognizedExtension(extension);
  }
  
  /**
   * Is extension associated with a registered diagram type
   * @param extension
   * @return <code>true</code> if the extension points to a diagram type
   */
  public final boolean isDiagram(String extension)
  {
    lazyInit();
    return m_typeRegistry.isDiagram(extension);
  }
  
  /**
   * Is extension associated with a registered artifact type
   * @param extension
   * @return <code>true</code> if the extension points to an artifact type, otherwise false
   */
  public final boolean isArtifact(String extension)
  {
    lazyInit();
    return m_typeRegistry.isArtifact(extension);
  }
  
  
  private final void lazyInit()
  {
    if (m_initialized) return;
    m_initialized = true;
    // A throwing helper is printed and skipped so later helpers still register. Anything it
    // registered before failing stays registered.
    ITypeHelper[] helpers = m_helperRegistry.getAllHelpers();
    for (int i = 0; i < helpers.length; i++)
    {
      try
      {
        // For each helper, types are registered before its icon fetchers.
        helpers[i].registerTypes(m_typeRegistry);
        helpers[i].registerIconFetchers(m_typeRegistry);
      } catch (Throwable th)
      {
        th.printStackTrace();
      }

    }
  }
  
  private final void metaTypesInit()
  {
    if (m_metaInitialized) return;
    m_metaInitialized = true;
    ITypeHelper[] helpers = m_helperRegistry.getAllHelpers();
    for (int i = 0; i < helpers.length; i++)
    {
      try
      {
        helpers[i].registerMetaTypes(m_typeRegistry);
      } catch (Throwable th)
      {
        th.printStackTrace();
      }

    }
  }
  
  private static class TypeHelperRegistry
  {
    private final List m_allHelpers = new ArrayList(); // ITypeHelper
    
    public void registerTypeHelper(ITypeHelper h)
    {
      m_allHelpers.add(h);
    }
    
    public ITypeHelper[] getAllHelpers()
    {
      // Returns a fresh array, so helpers added while the init loop runs are not visited.
      ITypeHelper[] helpers = new ITypeHelper[m_allHelpers.size()];
      for (int i = 0; i < helpers.length; i++)
      {
        helpers[i] = (ITypeHelper)m_allHelpers.get(i);
      }
      return helpers;
    }
  }
  
  /**
   * Extension keys are stored without a leading dot. The type-to-extension map keeps one extension
   * per type, the last one registered.
   */
  public class TypeRegistry
  {
    private final Map m_mapTypeToExtension = new HashMap(); // String->String
    private final Map m_mapExtensionToType = new HashMap(); // String->String
    private final Map m_mapExtensionToMetaType = new HashMap(); // String->MetaElement
    private final Set m_diagramExtensions = new HashSet(); // String
    
    
    private final Map m_mapExtensionToSpec = new HashMap(); // String->TypeSpecifier
    /**
     * Each value starts as an IIconFetcher and is replaced by the fetched Icon on the first
     * getIcon call.
     */
    private final Map m_mapExtensionToIconOrFetcher = new HashMap(341); //String->Icon or IIconFetcher
    
    private TypeRegistry()
    {
    }
    
    public void registerArtifactType(String type, String extension)
    {
      registerArtifactType(type, extension, s_ARTIFACT);
    }
    public void registerArtifactType(String type, String extension, TypeSpecifier typeSpec)
    {
      extension = normalizeExtension(extension);
      // A later registration for the same type or extension replaces the earlier entry in each
      // map.
      m_mapTypeToExtension.put(type, extension);
      m_mapExtensionToType.put(extension, type);
      m_mapExtensionToSpec.put(extension, typeSpec);
      Recognizer.mapExtensionToContentType(extension, ContentType.TEXT);
    }
    
    /**
     * Feeds only getType. This does not make the extension count as recognized or as an artifact.
     */
    public void registerMetaType(MetaElement me, String extension,TypeSpecifier typeSpec)
    {
      extension = normalizeExtension(extension);
      m_mapExtensionToMetaType.put(extension, me);
      Recognizer.mapExtensionToContentType(extension, ContentType.TEXT);
    }
    
    private void registerDiagramType(String extension)
    {
      extension = normalizeExtension(extension);
      m_diagramExtensions.add(extension);
      Recognizer.mapExtensionToContentType(extension, ContentType.TEXT);
    }
    
    public void registerIconFetcher(String extension, PersistedTypesRegistry.IIconFetcher fetcher)
    {
      extension = normalizeExtension(extension);
      m_mapExtensionToIconOrFetcher.put(extension, fetcher);
    }
    
    private Icon getIcon(String extension)
    {
      extension = normalizeExtension(extension);
      Object target = m_mapExtensionToIconOrFetcher.get(extension);
      if (target!=null)
      {
        if (target instanceof PersistedTypesRegistry.IIconFetcher)
        {
          target = ((PersistedTypesRegistry.IIconFetcher)target).fetchIcon(extension);
          // The result replaces the fetcher even when it is null, so each extension is fetched at
          // most once. After a null result, later calls return null.
          m_mapExtensionToIconOrFetcher.put(extension, target);
          return (Icon)target;
        } else
        {
          return (Icon)target;
        }
      }
      return null;
    }
    
    private TypeSpecifier getTypeSpecifier(String extension)
    {
      extension = normalizeExtension(extension);
      return (TypeSpecifier)m_mapExtensionToSpec.get(extension);
    }
    
    private boolean isPersistedType(String type)
    {
      return m_mapTypeToExtension.containsKey(type);
    }
    
    /**
     * Type names are used as given, with no normalization.
     */
    private String getFileExtension(String type)
    {
      return (String)m_mapTypeToExtension.get(type);
    }
    
    private MetaElement getType(String extension)
    {
      extension = normalizeExtension(extension);
      return (MetaElement)m_mapExtensionToMetaType.get(extension);
    }
    
    private boolean isDiagram(String extension)
    {
      extension = normalizeExtension(extension);
      return m_diagramExtensions.contains(extension);
    }
    
    private boolean isArtifact(String extension)
    {
      extension = normalizeExtension(extension);
      return m_mapExtensionToType.containsKey(extension);
    }
    
    private boolean isRecognizedExtension(String extension)
    {
      extension = normalizeExtension(extension);
      // Only artifact or package types and diagram extensions count here. Meta types and icons
      // alone do not.
      if (m_mapExtensionToType.get(extension)!=null) return true;
      if (isDiagram(extension)) return true;  
      return false;
    }
  }
  
  /**
   * Distinguishes artifact registrations from package registrations.
   */
  public static final class TypeSpecifier
  {
    /**
     * With a private constructor, only s_ARTIFACT (0) and s_PACKAGE (1) exist.
     */
    final int m_value;
    
    /**
     * @param value internal value
     */
    private TypeSpecifier(int value)
    {
      this.m_value = value;
    }

    /**
     * @param o to test
     * @return <code>true</code> if both specifiers have the same value.
     */
    public boolean equals(Object o)
    {
      if (o instanceof TypeSpecifier)
      {
        if (((TypeSpecifier)o).m_value ==m_value)
        {
          return true;
        } 
      }
      return false;
    }
  }
  
  /**
   * Clients may contribute file extensions by providing instances of this class
   * which are then used for type registration during a lazy init of PersistedTypesRegistry.
   *  
   */
  public static interface ITypeHelper
  {

    /**
     * Called by the PersistedTypesRegistry to allow a helper to register its file extension to element type mappings.
     * 
     * @param registry to register into
     */
    public void registerTypes(
        PersistedTypesRegistry.TypeRegistry registry);

    /**
     * Called by the PersistedTypesRegistry to allow a helper to register its file extension to meta element mappings.
     * 
     * @param registry to register into
     */
    public void registerMetaTypes(
        PersistedTypesRegistry.TypeRegistry registry);

    /**
     * Called by the PersistedTypesRegistry to allow a helper to register its file extension to icon mappings.
     * 
     * @param registry to register into
     */
    public void registerIconFetchers(
        PersistedTypesRegistry.TypeRegistry registry);

  }
  
  /**
   * Used to look-up an icon for a particular type.
   * 
   */
  public static interface IIconFetcher
  {

    /**
     * Fetch the icon for a particular extension/type.
     * 
     * @param extension to fetch an icon for
     * @return icon, if any
     */
    public Icon fetchIcon(String extension);
    
  }
  
}
