/*
 * Keeps, for each modeler-path location, a case-insensitive two-way index between element ids and
 * their dotted model paths, and tracks ids that more than one model file claims. The manager
 * checks its arguments and forwards each call to the MappingFile that the subclass's
 * getMappingFile returns for a location. Project-wide lookups walk the project's path entries in
 * order and return the first hit. Each MappingFile guards its maps with its own monitor and, once
 * marked dirty, runs build before the next public operation: it first drops duplicate entries
 * whose files no longer exist, then calls the buildImpl hook. Duplicate reports are posted to the
 * AWT event queue rather than shown inline.
 */
package oracle.bm.commonIde;

import java.awt.EventQueue;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.CID;
import oracle.bm.data.mapping.IMappingFile;
import oracle.bm.data.mapping.IMappingManager;
import oracle.bm.uml.metamodel.MMUMLPackage;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;

/**
 * Abstract mapping file manager
 */
abstract class AbstractMappingManager implements IMappingManager
{

  /**
   * Make a key string from the id
   */
  protected static String makeKey(CID id)
  {
    // The key is the id string alone; type and path are not part of it, so two CIDs with the same
    // id string share one entry.
    return id.getID();
  }

  protected static
  CID makeCID(String key, String path, String type)
  {
    // Rebuilds a CID from a stored key plus the path and type kept beside it; createGuidBased
    // takes the type before the path.
    return CID.createGuidBased(key, type, path);
  }

  protected AbstractMappingManager()
  {

  }


  /**
   * Subclasses decide how a location maps to a MappingFile instance, and every public operation
   * here goes through this hook.
   */
  protected abstract MappingFile getMappingFile(URL location);

  /**
   * Add a map entry to the modeler
   */
  public void addMapping(CID id, String path, URL loadedFrom)
  {
    if( id == null )
      throw new IllegalArgumentException("id must not be null");

    if( path == null || "".equals(path) )
      throw new IllegalArgumentException("path must not be empty");

    if( loadedFrom == null || "".equals(loadedFrom) )
      throw new IllegalArgumentException("loadedFrom must not be empty");

    getMappingFile(loadedFrom).addMapping(id, path);
  }

  public void addDiagramMapping( CID id, String path, URL loadedFrom, String subType )
  {
    if( id == null )
      throw new IllegalArgumentException("id must not be null");

    if( path == null || "".equals(path) )
      throw new IllegalArgumentException("path must not be empty");

    if( loadedFrom == null || "".equals(loadedFrom) )
      throw new IllegalArgumentException("loadedFrom must not be empty");

    // A null or empty subtype stores an ordinary mapping with a null subtype slot, so getURL later
    // uses the metatype's short name as the file extension.
    if( subType == null || "".equals(subType))
      getMappingFile(loadedFrom).addMapping(id, path);
    else
      getMappingFile(loadedFrom).addDiagramMapping(id, path, subType);
  }

  public boolean updateMapping(CID id, String path, URL loadedFrom)
  {
    if( id == null )
      throw new IllegalArgumentException("id must not be null");

    if( path == null || "".equals(path) )
      throw new IllegalArgumentException("path must not be empty");

    if( loadedFrom == null || "".equals(loadedFrom) )
      throw new IllegalArgumentException("loadedFrom must not be empty");

    // Returns false without adding anything when the id has no mapping yet; new ids go through
    // addMapping instead.
    return getMappingFile(loadedFrom).updateMapping(id, path);
  }

  /**
   * Delete a map entry from the modeler
   */
  public void deleteMapping(CID id, URL loadedFrom)
  {
    if( id == null )
      throw new IllegalArgumentException("id must not be null");

    if( loadedFrom == null || "".equals(loadedFrom) )
      throw new IllegalArgumentException("loadedFrom must not be empty");

    getMappingFile(loadedFrom).removeMapping(id);
  }

  public IMappingFile getMappingFileForModelPathSegment(URL segment)
  {
    return getMappingFile(segment);
  }

  /**
   * Entries are tried in the order the project lists them, so an id mapped under several entries
   * resolves to the earliest one; null means no entry knows it.
   */
  public ISearchResult locateMappingForProjectById(IModelerProjectContext context, CID id)
  {
    URL[] entries = context.getModelersPathEntries();
    for( int i = 0; i < entries.length; i++ )
    {
      ISearchResult res = getMappingFile(entries[i]).locateMappingById(id);
      if( res != null )
        return res;
    }
    return null;
  }

  public ISearchResult locateMappingForProjectByName(IModelerProjectContext context, String path)
  {
    URL[] entries = context.getModelersPathEntries();
    for( int i = 0; i < entries.length; i++ )
    {
      ISearchResult res = getMappingFile(entries[i]).locateMappingByName(path);
      if( res != null )
        return res;
    }
    return null;
  }

  /**
   * Used to display duplicates caused by merging urls.
   *
   * @param loadedFrom the base location of the modeler path
   * @param url        the the url of the model loaded into the {@code loadedFrom} modeler path's IMappingFile
   */
  public boolean showDuplicates(URL loadedFrom, URL url)
  {
    // findDuplicates returns an empty array rather than null when the url is not tracked, so the
    // length check covers that case.
    URL[] duplicates = getMappingFile(loadedFrom).findDuplicates(url);
    if( duplicates.length > 0 )
    {
      HashMap<String, Collection<URL>> map = new HashMap<String, Collection<URL>>();
      map.put(URLFileSystem.getFileName(url), Arrays.asList(duplicates));
      // The dialog runs later on the event-dispatch thread, and true is returned at once; it only
      // means that duplicates exist.
      EventQueue.invokeLater(new ShowDuplicateMappings(url, "ShowDuplicateMappings.by.url", loadedFrom, map, true));
      return true;
    }
    return false;
  }

  /**
   * Holds one location's mappings: m_properties maps a key to {path, subtype, type}, and
   * m_reverseMap maps the lower-cased path back to the key. The mutators keep each reverse entry
   * pointing at a key whose stored path lower-cases to it.
   */
  protected static class MappingFile implements IMappingFile
  {
    protected final static String s_SPLITTER = "::";
    protected final static String s_INNER = "$";
    private final URL m_baseLocation;

    /**
     * Each value is a three-slot array: index 0 is the path as given, 1 is the diagram subtype or
     * null, and 2 is the element type.
     */
    protected HashMap<String, String[]> m_properties = new HashMap<String, String[]>(26666);
    /**
     * Keys are lower-cased paths, so lookups by name ignore case; "A.B" and "a.b" share one slot,
     * and the later add wins.
     */
    protected HashMap<String, String> m_reverseMap = new HashMap<String, String>(26666);
    /**
     * For each id that more than one URL claims, holds the set of claiming URLs, including the
     * file that was mapped first.
     */
    private HashMap<String, Set<URL>> m_duplicatesById = new HashMap<String, Set<URL>>();
    /**
     * Reverse of m_duplicatesById: each URL in any duplicate set maps back to its id.
     */
    private HashMap<URL, String> m_duplicatesByURL = new HashMap<URL, String>();

    /**
     * Starts true so that the first operation runs build; it is volatile because markDirty is not
     * synchronized.
     */
    private volatile boolean m_dirty = true;

    public MappingFile(URL baseLocation)
    {
      m_baseLocation = baseLocation;
    }

    public synchronized URL getLocation()
    {
      return m_baseLocation;
    }

    public void markDirty()
    {
      m_dirty = true;
    }

    public synchronized void forceBuild()
    {
      build();
    }

    private final void build()
    {
      if( m_dirty )
      {
        // Cleared before the work, so a markDirty that arrives during the rebuild is kept and
        // triggers another build next time.
        m_dirty = false;

        // The keys are copied into a list because removeDuplicateImpl changes m_duplicatesByURL
        // while this loop runs.
        ArrayList<URL> duplicates = new ArrayList<URL>();
        duplicates.addAll(m_duplicatesByURL.keySet());
        for( URL duplicate : duplicates )
        {
          if( !URLFileSystem.exists(duplicate) )
          {
            // Passing true suppresses the per-id dialog, since this removal is part of a rebuild.
            removeDuplicateImpl(duplicate, true);
          }
        }

        // Passes true when mappings already exist, letting the subclass tell a first load from a
        // reload.
        buildImpl(m_properties.size() > 0);
      }
    }

    protected void buildImpl(boolean rebuild)
    {
    }

    public synchronized void addMapping(CID id, String path)
    {
      build();
      String key = makeKey(id);
      String[] old = m_properties.put(key, new String[]{path, null, id.getType()});
      // When the id was mapped to another path before, the old reverse entry is removed only if it
      // still points at this key, because another id may have taken that path since. Example: id X
      // moves from "p.A" to "p.B", so "p.a" is dropped and "p.b" maps to X.
      if( old != null && key.equals(m_reverseMap.get(old[0].toLowerCase())) )
        m_reverseMap.remove(old[0].toLowerCase());
      m_reverseMap.put(path.toLowerCase(), key);
    }

    public synchronized void addDiagramMapping(CID id, String path, String subType)
    {
      build();
      String key = makeKey(id);
      String[] old = m_properties.put(key, new String[]{path, subType, id.getType()});
      if( old != null && key.equals(m_reverseMap.get(old[0].toLowerCase())) )
        m_reverseMap.remove(old[0].toLowerCase());
      m_reverseMap.put(path.toLowerCase(), key);
    }

    public synchronized boolean updateMapping(CID id, String path)
    {
      build();
      String key = makeKey(id);
      if( !m_properties.containsKey(key) )
      {
        return false;
      }

      String temp[] = m_properties.get(key);
      String oldPath = temp[0];
      String oldSubType = temp[1];
      // The subtype is carried over; only the path and the type change.
      m_properties.put(key, new String[]{path, oldSubType, id.getType()});

      // Unlike addMapping, this removes the old reverse entry without checking which key it points
      // at.
      m_reverseMap.remove(oldPath.toLowerCase());
      m_reverseMap.put(path.toLowerCase(), key);
      return true;
    }

    public synchronized void removeMapping(CID id)
    {
      build();
      removeMapping(makeKey(id));
    }

    /**
     * Works on the raw key and does not call build, so removeDuplicateImpl can use it while build
     * is running.
     */
    private void removeMapping(String key)
    {
      String[] property = m_properties.get(key);
      if( property != null )
      {
        m_properties.remove(key);
        m_reverseMap.remove(property[0].toLowerCase());
      }
    }

    public synchronized void removeDuplicate(URL url)
    {
      build();
      removeDuplicateImpl(url, false);
    }

    private void removeDuplicateImpl(URL url, boolean rebuild)
    {
      // Does nothing when the URL is not tracked as a duplicate.
      String id = m_duplicatesByURL.remove(url);
      if( id != null )
      {
        Set<URL> urls = m_duplicatesById.get(id);
        urls.remove(url);
        // When only one claimant is left, the conflict is over: that URL leaves tracking, the id's
        // mapping is removed, and reprocess gets the surviving file so a subclass can map the id
        // again. Example: {a, b} minus b leaves {a}, so a is reprocessed.
        if( urls.size() == 1 )
        {
          URL validURL = urls.iterator().next();
          m_duplicatesByURL.remove(validURL);
          m_duplicatesById.remove(id);
          removeMapping(id);
          reprocess(validURL);
        }
        if( !rebuild )
        {
          String formatId = "ShowDuplicateMappings.by.id";
          urls = m_duplicatesById.get(id);
          // A null set here means the conflict was resolved just above, so the dialog reports the
          // resolution with an empty list.
          if( urls == null )
          {
            formatId = "ShowDuplicateMappings.resolved";
            urls = Collections.emptySet();
          }
          HashMap<String, Collection<URL>> duplicates = new HashMap<String, Collection<URL>>();
          duplicates.put(id, urls);
          EventQueue.invokeLater(new ShowDuplicateMappings(null, formatId, getLocation(), duplicates, true));
        }
      }
    }

    /**
     * Hook for subclasses; the base version does nothing, so in this class a resolved id stays
     * unmapped.
     */
    @SuppressWarnings("UnusedParameters")
    protected void reprocess(URL url)
    {
    }

    public synchronized ISearchResult locateMappingById(CID id)
    {
      build();
      String key = makeKey(id);
      String property[] = m_properties.get(key);
      if( property != null )
      {
        String name = property[0];
        return new SearchResult(makeCID(key, name, property[2]), getLocation(), property[1]);
      }
      return null;
    }

    public synchronized ISearchResult locateMappingByName(String name)
    {
      build();
      String key = m_reverseMap.get(name.toLowerCase());
      if( key != null )
      {
        String property[] = m_properties.get(key);
        // The CID gets the name as the caller passed it, not the stored casing, and no subtype is
        // passed, so getURL on this result falls back to the metatype's short name.
        return new SearchResult(makeCID(key, name, property[2]), getLocation());
      }
      return null;
    }

    public synchronized URL[] findDuplicates(URL url)
    {
      build();
      String id = m_duplicatesByURL.get(url);
      if( id != null )
      {
        Set<URL> duplicates = m_duplicatesById.get(id);
        return duplicates.toArray(new URL[duplicates.size()]);
      }
      return new URL[0];
    }

    /**
     * Called with a URL that claims id. Returns false when id has no mapping, meaning there is no
     * conflict. On the first conflict it seeds the set with the file URL of the existing mapping;
     * every call that returns true also records url.
     */
    protected boolean hasDuplicate(String id, URL url)
    {
      String[] value = m_properties.get(id);
      if( value == null ) return false;
      Set<URL> duplicates = m_duplicatesById.get(id);
      if( duplicates == null )
      {
        duplicates = new HashSet<URL>();
        m_duplicatesById.put(id, duplicates);
        // The URL of the file mapped first is derived from the stored path, subtype and type, the
        // same way SearchResult.getURL builds it.
        URL originalURL = new SearchResult(makeCID(id, value[0], value[2]), getLocation(), value[1]).getURL();
        duplicates.add(originalURL);
        m_duplicatesByURL.put(originalURL, id);
      }
      duplicates.add(url);
      m_duplicatesByURL.put(url, id);
      return true;
    }

    protected void showAllDuplicates()
    {
      if( m_duplicatesById.size() > 0 )
      {
        HashMap<String, Collection<URL>> duplicates = new HashMap<String, Collection<URL>>();
        for( Map.Entry<String, Set<URL>> duplicate : m_duplicatesById.entrySet() )
        {
          // Each set is copied into a list so the dialog gets a snapshot that later changes to the
          // duplicate maps do not affect.
          ArrayList<URL> urls = new ArrayList<URL>();
          urls.addAll(duplicate.getValue());
          duplicates.put(duplicate.getKey(), urls);
        }
        EventQueue.invokeLater(new ShowDuplicateMappings(null, "ShowDuplicateMappings.by.id", m_baseLocation, duplicates, false));
      }
    }

  }


  /**
   * Immutable result that pairs a CID with the location it was found under and an optional diagram
   * subtype; file and package URLs are derived from these.
   */
  protected static class SearchResult implements ISearchResult
  {
    private final CID m_id;
    private final URL m_location;
    private final String m_subType;

    /**
     * Constructor
     */
    public SearchResult(CID id, URL location, String subType)
    {
      m_id = id;
      m_location = location;
      m_subType = subType;
    }

    public SearchResult(CID id, URL location)
    {
      this(id, location, null);
    }

    /**
     * Get the cid
     */
    public CID getId()
    {
      return m_id;
    }

    /**
     * Always returns the dotted notation
     */
    public String getPath()
    {
      return m_id.getUMLPath();
    }

    public URL getLoadedFrom()
    {
      return m_location;
    }

    public URL getURL()
    {
      // build the file name
      StringBuffer buf = new StringBuffer(256);

      // The file name is the converted path, relative to the location, with the subtype or else
      // the metatype's short name as extension. Example: path "a.b.C" with subtype "x" gives
      // "a/b/C.x".
      buf.append(convertPath(getPath()));
      buf.append(".");
      if (m_subType == null) {
          buf.append(getId().getMetaType().getShortName());
      } else {
          buf.append(m_subType);
      }
      return URLFactory.newURL(getLoadedFrom(), buf.toString());
    }

    /**
     * Get the package URL if this result refers to a package, or null.
     * The URL will always point to a directory that is a child of getLoadedFrom().
     */
    public URL getContainerURL()
    {
      // check if the target is a package
      if( getId().getMetaType().isTypeOf(MMUMLPackage.ME$) )
      {
        // Only package elements get a directory URL: the converted path resolved under the
        // location.
        return URLFactory.newDirURL(getLoadedFrom(), convertPath(getPath()));
      }
      else
      {
        return null;
      }
    }

    private String convertPath(String path)
    {
      StringBuffer buf = new StringBuffer();

      // The delimiters come back as tokens. Dots become slashes, and everything from the first "$"
      // on is dropped, so an inner name maps to its outer element's file. Example: "a.b.C$D"
      // becomes "a/b/C".
      StringTokenizer tok = new StringTokenizer(path, ".$", true);
      while (tok.hasMoreTokens())
      {
        String token = tok.nextToken();
        if ("$".equals(token))
          break;
        else if (".".equals(token))
          buf.append("/");
        else
          buf.append(token);
      }
      return buf.toString();
    }

  }

}
