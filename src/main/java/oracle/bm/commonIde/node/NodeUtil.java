package oracle.bm.commonIde.node;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Icon;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.commonIde.ModelersServices;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.meta.MetaElement;
import oracle.bm.persist.PersistedTypesRegistry;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.RelativeDirectoryContextFolder;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLFilter;
import oracle.ide.net.URLPath;
import oracle.ide.util.FilePath;

/**
 * Utility class on helping with Node operations.
 */
public class NodeUtil
{
  /**
   * Suffix constant, kept package-private.
   */
  static final String s_ICON = ".icon";

  private static final String s_PACKAGE_URL_PROPERTY = "oracle.bm.commonIde.NodeUtil.ModeledPackage.urls";
  /**
   * Holds extensions without the leading '.'. NodeURLFilter consults it only when the type
   * registry does not recognize an extension.
   */
  private static final Set<String> s_ADDITIONAL_RECOGNIZED_EXTENSIONS = new HashSet<String>();
  private static final URLFilter s_FILTER = new NodeURLFilter();
  private static final URLFilter s_PACKAGE_FILTER = new PackageURLFilter();

  /**
   * Registers an artifact file extension that may not have a local TypeDefinition.
   * User extensions are not recognized by modelers.  In this case, the modelers IDE
   * needs to know about all artifact extensions belonging to the modeler.  
   * As a result, this extension may not be 'normalized'.  That is to say, no '.' prefix.
   * @param extension The extension (normalized, i.e., no '.' prefix).
   */
  public static void registerAdditionalArtifactFileExtension(String extension)
  {
    // Stores ".foo" and "foo" as the same entry "foo", so the filter's normalized lookup matches
    // either form. A null extension throws NullPointerException here.
    extension = normalizeExtension(extension);
    s_ADDITIONAL_RECOGNIZED_EXTENSIONS.add(extension);
  }
  
  /**
   * Artifacts are matched up with a MetaElement type and a URL.
   * This is a lightweight representation of the data necessary
   * in the missing/new dialog.
   */
  public static final class ArtifactInfo
  {
    private final URL m_url;
    private final CID m_id;
    
    /**
     * The id stays null when no MetaElement is registered for the file's extension, so callers of
     * getId must handle null.
     */
    private ArtifactInfo(URL url, String name, MetaElement type)
    {
      m_url = url;

      if (type != null)
        m_id = CID.createNameBased(type.getName(), name);
      else
        m_id = null;
    }
    
    public final URL getURL()
    {
      return m_url;
    }
    
    public final CID getId()
    {
      return m_id;
    }
  }

  /**
   * Loads an artifact's contents of a node into its cache.
   * @param project The project.
   * @param node The node.
   * @return The root data element.
   */
  public static DataElement loadIntoCache(Project project, ArtifactNode node)
  {
    // Returns null before a project context is resolved.
    if (project == null || node == null)
      return null;

    return NodeUtil.loadIntoCache(IDEModelerProjectContext.getContextFor(project), node);
  } // loadIntoCache(..)

  /**
   * Loads an artifact's contents of a node into its cache.
   * @param context The project context.
   * @param node The node.
   * @return The root data element.
   */
  public static DataElement loadIntoCache(IModelerProjectContext context, ArtifactNode node)
  {
    IProjectCache cache = context.getCache();
    CID id = node.getCacheId();
    DataElement de = null;

    if (id != null)
    {
      try
      {
        // An unresolved or missing element is not an error here. It leaves de null, which triggers
        // loading from the file.
        de = cache.getDataElementById(id, IUnresolvedElementManager.s_NULL_OBJECT);
      }
      catch (UnresolvedElementException urex)
      {
      }
    }

    if (de == null)
    {
      // Reached only when the node had no cache id or the cached lookup found nothing. If the id
      // is still null or unresolved after loading, null is returned.
      cache.loadDataElementFromFile(node.getURL());
      
      // You have to query for this every time because the node's cache id will change
      // when you load it.  That means you cannot cache it and reuse it.
      id = node.getCacheId();

      if (id != null)
      {
        try
        {
          de = cache.getDataElementById(id, IUnresolvedElementManager.s_NULL_OBJECT);
        }
        catch (UnresolvedElementException urex)
        {
        }
      }
    }

    return de;
  }


  /**
   * Gets the package path given the directory node.  The package is always separated by '/'.
   * @param pf The directory node.
   * @return String The package path.
   */
  public static String getPackagePath(RelativeDirectoryContextFolder pf)
  {
  // Only backslashes are rewritten, e.g. "com\acme\x" becomes "com/acme/x".
  String relPath = pf.getRelativePath().replace('\\', '/');

    return relPath;    
  } // getPackagePath(..)

  /**
   * Gets the package name given the directory node.  The package is always separated by '.'.
   * @param pf The directory node.
   * @return String The package name.
   */
  public static String getPackageName(RelativeDirectoryContextFolder pf)
  {
    // Both separators become dots, e.g. "com\acme/x" becomes "com.acme.x".
    String relPath = pf.getRelativePath().replace('\\', '/').replace('/', '.');

    return relPath;
  } // getPackageName(..)

  public static boolean hasRelatedModeledPackage(RelativeDirectoryContextFolder pf)
  {
    // True when at least one package-typed file sits beside the folder under any root.
    URL[] urls = getRelatedModeledPackageURLs(pf, true);

    if (urls == null || urls.length == 0)
      return false;

    return true;
  } // hasRelatedModeledPackage(..)

  public static URL[] getRelatedModeledPackageURLs(RelativeDirectoryContextFolder pf)
  {
    return getRelatedModeledPackageURLs(pf, false);
  } // getRelatedModeledPackageURLs(..)

  /**
   * Provides a list of related Modeled packages for the given RelativeDirectoryContextFolder.
   * All roots are searched.
   * @param pf The RelativeDirectoryContextFolder.
   * @param partial Whether only a partial result is needed; not used.
   * @return URL[] All matching Modeled packages.
   */
  protected static URL[] getRelatedModeledPackageURLs(RelativeDirectoryContextFolder pf,
    boolean partial)
  {
    URL[] rootURLs = pf.getRootDirectories().getEntries();
    String relPath = pf.getRelativePath();
    
    // The root folder itself has no enclosing package file, so it returns an empty array, never
    // null.
    if (relPath == null || relPath.length() == 0)
      return new URL[0];

    List urls = new ArrayList(rootURLs.length);

    for (int i=0, isize=rootURLs.length; i<isize; i++)
    {
      // Package files live in the folder's parent directory: for root/a/b, root/a is listed. Every
      // package-typed file there is returned, not just one named after the folder.
      URL url = URLFileSystem.getParent(URLFactory.newDirURL(rootURLs[i], relPath));

      if (url != null)
      {
        URL[] found = URLFileSystem.list(url, s_PACKAGE_FILTER);

        if (found != null && found.length != 0)
        {
          for (int j=0; j<found.length; j++)
            urls.add(found[j]);
        }
      }
    }

    return (URL[])urls.toArray(new URL[urls.size()]);
  } // getRelatedModeledPackageURLs(..)

  /**
   * Gets the icon registered for the artifact's type.
   * @param url The artifact URL whose extension gives the type.
   * @return Icon The icon found.
   */
  public static Icon getArtifactIcon(URL url)
  {
    if (ModelersServices.isInstalled())
    {
      // getSuffix includes the leading '.', which the registry key omits here.
      String shortType = URLFileSystem.getSuffix(url).substring(1); // substring past the '.'

      return PersistedTypesRegistry.getInstance().getIcon(shortType);
    }

    // Without modelers services there is no registry to ask, so there is no icon.
    return null;
  }

  /**
   * Gets a default short label for the given URL.
   * @param url The URL.
   * @return String The short label.
   */
  public static String getShortLabel(URL url)
  {
    return getShortLabel(url, false);
  }
  
  /**
   * Gets a default short label for the given URL.
   * @param url The URL.
   * @return String The short label.
   */
  public static String getShortLabelWithExtension(URL url)
  {
    return getShortLabel(url, true);
  }
  
  private static String getShortLabel(URL url, boolean includeExtension)
  {
    // By default use the default label.
    String fileName = FilePath.getFilename(url.getFile());

    if (!includeExtension)
    {
      // Cuts at the first '.', so "Order.v2.xml" gives "Order".
      int extensionIndex = fileName.indexOf('.');

      if (extensionIndex == -1)
        return fileName;

      String theName = fileName.substring(0, extensionIndex);

      return theName;
    }
    else
      return fileName;
  } // getShortLabel(..)

  /**
   * Get the artifact enumeration using the dotted package name.
   * @param modelPath The model path.
   * @param dottedPackageName The package name (dotted notation).
   * @return ArtifactInfo[] The artifacts.
   */
  public static ArtifactInfo[] getArtifactsInNamedPackage(URLPath modelPath, 
    String dottedPackageName)
  {
    if (dottedPackageName == null)
      dottedPackageName = ""; // MDSYS package

    // "com.acme" becomes "com/acme". A null or empty name addresses the root folder.
    String relPackageFolder = dottedPackageName.replace('.', '/');

    return getArtifactsImpl(modelPath, relPackageFolder);
  } // getArtifactsInNamedPackage(..)

  /**
   * Get the artifact enumeration using a URL in the package.
   * @param modelPath The model path.
   * @param parent The parent directory or a parent file where a child
   *  is a class.
   * @return ArtifactInfo[] The artifacts.
   */
  public static ArtifactInfo[] getArtifacts(URLPath modelPath, URL parent)
  {
    String relPackage;

    // A null parent means the root package. It ends up as "/" below.
    if (parent == null)
      relPackage = "";
    else
      relPackage = modelPath.toRelativePath(parent);

    // If it is not relative, then we have to refuse the request.
    if (relPackage == null)
      return new ArtifactInfo[0];

    // A parent file such as "a/b/C.ext" maps to the folder "a/b/C/" holding its children. Any '.'
    // in the relative path triggers this.
    int index = relPackage.lastIndexOf('.');
    String relPackageFolder;

    // If we have a parent and the parent does not to be truncated, then
    // we append
    if (index != -1)
    {
      // Chop off the trailing '.' and leave in a '/' to be consistent.
      // For the PackageForClassURL, the file inclused contains the
      // file name and 'URLFileSystem.getParent(..)' is called.
      // Since the sub-type classes here do not have a root package,
      // we differentiate by the input parameters.
      relPackageFolder = relPackage.substring(0, index) +'/';
    }
    else if (!relPackage.endsWith("/"))
    {
      // A relative spec from a root context will not have a '/' terminator.
      relPackageFolder = relPackage + '/';
    }
    else
      relPackageFolder = relPackage;
      
    return getArtifactsImpl(modelPath, relPackageFolder);
  } // getArtifacts(..)

  /**
   * Get the artifact URL enumeration using a URL in the package.
   * @param modelPath The model path.
   * @param parent The parent directory or a parent file where a child
   *  is a class.
   * @return URL[] The artifact URLs.
   */
  public static URL[] getArtifactURLs(URLPath modelPath, URL parent)
  {
    ArtifactInfo[] infos = getArtifacts(modelPath, parent);
    URL[] urls = new URL[infos.length];

    // Keeps the order and de-duplication of getArtifacts.
    for (int i=0; i<infos.length; i++)
    {
      urls[i] = infos[i].getURL();
    }

    return urls;
  }

  /**
   * Normalizes the extension string to not have a leading '.'.
   * @param extension The extension to normalize.
   * @return The normalized extension.
   */
  protected final static String normalizeExtension(String extension)
  {
    // Strips only one leading '.', so "..x" gives ".x".
    if (extension.startsWith("."))
      return extension.substring(1);

    return extension;
  }

  /**
   * Worker to get the artifacts given a handy relative package.
   * @param modelPath The UOW model paths.
   * @param relPackageFolder The relative package folder.
   * @return ArtifactInfo[] The array of package data.
   */
  private static ArtifactInfo[] getArtifactsImpl(URLPath modelPath, String relPackageFolder)
  {
    if (relPackageFolder == null)
      relPackageFolder = ""; // MDSYS package

    URL[] modelRootURL = modelPath.getEntries();
    // Maps each model root to the dirty, filter-accepted URLs lying directly in the requested
    // package folder under that root.
    Map mapUnsavedByModelRoot = new HashMap();
    Iterator i = NodeFactory.getCachedNodes();

    while (i.hasNext())
    {
      Node node = (Node)i.next();
      URL url = node.getURL();

      // Now get all the unsaved files that may not be found in the
      // IFileSystem.
      if (node.isDirty() && s_FILTER.accept(url))
      {
        // Only cached nodes with unsaved changes are gathered. Saved files are picked up from the
        // file system listing below.
        for (int j=0; j<modelRootURL.length; j++)
        {
          if (URLFileSystem.isBaseURLFor(modelRootURL[j], url))
          {
            URL test = URLFactory.newDirURL(modelRootURL[j], relPackageFolder);
            String rel = URLFileSystem.toRelativeSpec(url, test, true);

            // If the relative path does not exist, then this means that we
            // have no directories to parse.  A directory is either the package
            // path or the URL does not belong in the package.  If we find a
            // directory, then we have exited the domain of the package of interest
            // and will not belong in the current modelRootURL[]
            if (rel != null && rel.indexOf('/') == -1)
            {
              List l = (List)mapUnsavedByModelRoot.get(modelRootURL[j]);

              if (l == null)
              {
                l = new ArrayList();
                mapUnsavedByModelRoot.put(modelRootURL[j], l);
              }

              l.add(url);
            }

            // Each URL belongs to the first root that is its base, even when it lies outside the
            // package, so later roots never see it.
            break;
          }
        }
      }
    }

    // Names already emitted. Unsaved files are placed before disk files and roots are visited in
    // order, so the in-memory copy and earlier roots win.
    Set processed = new HashSet();
    List l = new ArrayList();

    // Each model root has the package folder appended to it to give us
    // what we are looking for.
    for (int i1=0; i1<modelRootURL.length; i1++)
    {
      URL searchURL = URLFactory.newDirURL(modelRootURL[i1], relPackageFolder);
      List unsaved = (List)mapUnsavedByModelRoot.get(modelRootURL[i1]);

      // Get the files relative to the path.
      URL[] filesystem = URLFileSystem.list(searchURL, s_FILTER);

      // Aggregate the two lists.
      URL[] files = new URL[(unsaved == null ? 0 : unsaved.size()) +
        (filesystem == null ? 0 : filesystem.length)];

      if (unsaved != null)
        System.arraycopy(unsaved.toArray(), 0, files, 0, unsaved.size());

      if (filesystem != null)
        System.arraycopy(filesystem, 0, files, (unsaved == null ? 0 : unsaved.size()),
          filesystem.length);

      if (files != null)
      {
        for (int j=0; j<files.length; j++)
        {
          // Get the relative URL to the root.
          String relElementURL = URLFileSystem.toRelativeSpec(files[j], modelRootURL[i1], true);

          int chop = relElementURL.lastIndexOf('.');
          // The key drops the extension: "a/b/C.x" and "a/b/C.y" both give "a.b.C", and only the
          // first one is kept.
          String relElementName = relElementURL.substring(0, chop).replace('/', '.');

          if (!processed.contains(relElementName))
          {
            String ext = relElementURL.substring(chop+1);
            // May return null for an extension recognized only through the additional set. The
            // ArtifactInfo then has a null id.
            MetaElement type = PersistedTypesRegistry.getInstance().getType(ext);

            l.add(new ArtifactInfo(files[j], relElementName, type));

            processed.add(relElementName);
          }
        }
      }
    }

    return (ArtifactInfo[])l.toArray(new ArtifactInfo[l.size()]);
  } // getArtifactsImpl(..)

  /**
   * Filters files that can be opened by this IDE's type registry.
   */
  public static class NodeURLFilter implements URLFilter
  {
    /**
     * Tests whether or not the specified URL should be
     * included in a URL list.
     *
     * @param  url  The URL to be tested
     * @return  <code>true</code> if and only if <code>url</code>
     *          should be included
     */
    public boolean accept(URL url)
    {
      // Do not add unrecognized file types to the model project.  This
      // only imposes a burden on the project to manage a file that possibly
      // cannot even be handled by this product.
      String ext = URLFileSystem.getSuffix(url);

      // URLs without a suffix are never accepted.
      if (ext != null)
      {
        if (!PersistedTypesRegistry.getInstance().isRecognizedExtension(ext))
        {
          // Not a registered type; fall back to the additionally registered extensions.
          return s_ADDITIONAL_RECOGNIZED_EXTENSIONS.contains(normalizeExtension(ext));
        }
        
        return true;
      }

      return false;
    }

    public boolean equals(Object o)
    {
      // Filter instances compare equal only to themselves.
      return this == o;
    }

    /**
     * Walks the superclass chain only. Interfaces never match, and recursion ends when Object's
     * null superclass is reached.
     */
    protected static boolean isTypeOf(Class check, Class type)
    {
      if (check == null)
        return false;

      if (check.equals(type))
        return true;

      return isTypeOf(check.getSuperclass(), type);
    }

    /**
     * Checks all types at each level before climbing. An empty array always yields false.
     */
    protected static boolean isTypeOf(Class check, Class[] types)
    {
      if (check == null)
        return false;

      for (int i=0; i<types.length; i++)
      {
        if (check.equals(types[i]))
          return true;
      }

      return isTypeOf(check.getSuperclass(), types);
    }
  }

  public static class PackageURLFilter extends NodeURLFilter
  {
    /**
     * Accepts only extensions whose type specifier is the package type. Additional registered
     * extensions are not consulted.
     */
    public boolean accept(URL url)
    {
      String ext = URLFileSystem.getSuffix(url);

      if (ext != null)
        return PersistedTypesRegistry.s_PACKAGE.equals(PersistedTypesRegistry.getInstance().getTypeSpecifier(ext));

      return false;
    }
  }
} // NodeUtil
