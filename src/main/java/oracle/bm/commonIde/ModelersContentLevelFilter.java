package oracle.bm.commonIde;

import java.net.URL;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.bm.commonIde.data.project.ModelerProjectSettings;
import oracle.bm.persist.PersistedTypesRegistry;
import oracle.ide.Context;
import oracle.ide.config.GlobalIgnoreList;
import oracle.ide.model.ContentLevelFilter;
import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.RelativeDirectoryContextFolder;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLFilter;
import oracle.ide.net.URLPath;

/**
 * Hides elements for the modelers content set: package elements, nodes with a registered hidden
 * suffix, model nodes with s_HIDE_APPLICATION_NAVIGATOR, and folders that have nothing visible left in them.
 */
public class ModelersContentLevelFilter extends ContentLevelFilter
{

  /**
   * Add a suffix to be ignored when filtering out hidden nodes.
   * E.g. "bpmn" or ".bpmn".
   */
  public static void registerHiddenNodeSuffix(String suffix)
  {
    // The suffix set is static, so every instance shares it. It applies to all updateDir calls
    // made after this registration.
    s_HIDDEN_NODE_FILTER.addSuffix(suffix);
  }

  /**
   * Ctor.
   */
  public ModelersContentLevelFilter()
  {
    super(s_KEYS);
  } // ctor

  /**
   * Removes entries from both lists in place. Files are filtered first, and the subdirectory
   * checks then read the file system rather than elementList.
   */
  public void updateDir(URLPath srcRoots, String dirRelPath, List elementList,
                        List subdirList, Context context)
  {
    Element el = null;

    // Sort out the files before we do the directories
    ///////////////////////////////////////////////////////////////////////////
    //
    // Filter out
    //
    Iterator elementIter = elementList.iterator();
    while (elementIter.hasNext())
    {
      el = (Element) elementIter.next();

      // Filter out packages
      if (isPackage(el))
      {
        elementIter.remove();
        continue;
      }

      // Filter out nodes whose suffix has been registered as hidden
      if (el instanceof Node && s_HIDDEN_NODE_FILTER.accept(((Node)el).getURL()))
      {
        elementIter.remove();
        continue;
      }

      // Filter out model nodes that have the hidden attribute set
      if (el instanceof ModelNode && ((ModelNode) el).hasModelNodeAttribute(ModelNode.s_HIDE_APPLICATION_NAVIGATOR))
      {
        elementIter.remove();
        continue;
      }

    } // while (elementIter.hasNext())

    // no reason to do any further processing if there was not any sub directories
    if (subdirList.isEmpty()) return;

    // build the package extensions with a leading dot, as returned by getSuffix
    String[] tempExts = getPackageFileExtensions();
    // Package extensions are given without a dot, but getSuffix returns one, for example "oxm_upk"
    // becomes ".oxm_upk". getSuffix also lower-cases, so an extension only matches when it is
    // given in lower case.
    String[] exts = new String[tempExts.length];
    for (int extIndex = 0; extIndex < tempExts.length; extIndex++)
    {
      exts[extIndex] = "." + tempExts[extIndex];
    } //for

    // now do the same for the subdirs.
    Iterator subdirIter = subdirList.iterator();
    while (subdirIter.hasNext())
    {
      el = (Element) subdirIter.next();

      // Do not filter out non-RelativeDirectoryContextFolders

      if (!(el instanceof RelativeDirectoryContextFolder)) continue;

      RelativeDirectoryContextFolder folder =
        (RelativeDirectoryContextFolder) el;

      // If another listed folder lies below this one, that folder is judged on its own. This one
      // then only counts its direct files (deep false); otherwise its whole subtree is searched.
      boolean areChildrenBeingFiltered =
        areChildrenBeingFiltered(folder, subdirList);
      boolean remove =
          !hasVisibleContent(folder, exts, !areChildrenBeingFiltered);

      if (remove) subdirIter.remove();

    } // while (subdirIter.hasNext())

  } // updateDir

  /**
   * Return true if the folder has visible content in any of its root
   * directories.
   */
  protected boolean hasVisibleContent(RelativeDirectoryContextFolder folder,
                                      String[] ignoreExts, boolean deep)
  {
    // look at all the root directories until visible content is found.
    URL[] roots = folder.getRootDirectories().getEntries();
    boolean visible = false;

    for (int j = 0; j < roots.length; j++)
    {
      URL folderURL =
        URLFactory.newDirURL(roots[j], folder.getRelativePath());

      // Stops at the first root with visible content. If there are no roots, the folder counts as
      // empty.
      visible |= hasVisibleContent(folderURL, ignoreExts, deep);
      if (visible) break;

    } // for (int j = 0; j < roots.length; j++)

    return visible;

  } // hasVisibleContent

  /**
   * Return true if the directory at folderURL contains a visible file, or,
   * when deep is set, a subdirectory with visible content.
   */
  protected boolean hasVisibleContent(URL folderURL, String[] ignoreExts,
                                      boolean deep)
  {
    // receive all children who aren't ignorable.
    URL[] contents =
      URLFileSystem.list(folderURL, s_IGNORE_FILTER);

    // empty directory
    if (contents == null || contents.length == 0) return false;

    for (int k = 0; k < contents.length; k++)
    {
      if (isIgnorable(contents[k], ignoreExts)) continue;

      // Uses the library's URLFileSystem.getSuffix, not the lower-cased getSuffix used by
      // isIgnorable.
      if (s_HIDDEN_NODE_FILTER.accept(contents[k]))
      {
         continue;
      }

      // One should open up the file to test for composite
      // Test for non-"hidden" diagram files only
      String suffix = getSuffix(contents[k]);

      // A diagram file has to be loaded as a node to read its hidden attribute. If loading fails,
      // the file counts as visible, so a folder is never hidden only because a diagram could not
      // be read.
      if (PersistedTypesRegistry.getInstance().isDiagram(suffix))
      {
        try
        {
          Node node = NodeFactory.findOrCreate(contents[k]);

          if (node instanceof ModelNode && ((ModelNode) node).hasModelNodeAttribute(ModelNode.s_HIDE_APPLICATION_NAVIGATOR)) continue;

          return true;
        }
        catch (Exception e)
        {
          // In case of any exception just return true, because we dont have enough info to judge
          return true;
        }

      }

      // It's not a dir so it must be a real file.
      if (!URLFileSystem.isDirectory(contents[k]))
        return true;
      else
      {
        // Now expand the child
        if (deep && hasVisibleContent(contents[k], ignoreExts, true))
          return true;
      }

    } // for (int k = 0; k < contents.length; k++)

    // Reached when every child is ignorable or hidden, or is a directory that does not count here
    // (not deep, or nothing visible below it).
    return false;

  } // hasVisibleContent

  /**
   * Return true if another RelativeDirectoryContextFolder (present in the
   * list) is being filtered whose relativePath that folder is a prefix to.
   * For instance all contexts that have the relativePath "bpel/" should
   * return true. It is assumed that non-RelativeDirectoryContextFolders should
   * already have been filtered out.
   */
  protected boolean areChildrenBeingFiltered(RelativeDirectoryContextFolder folder,
                                             List subdirList)
  {
    String tmp = folder.getRelativePath();
    // add a slash to insure uniqueness (this will prevent "bpel/" from being
    // considered a prefix of "bpelsss/".
    if (!tmp.endsWith("/"))
      tmp = tmp + "/";

    Iterator tmpIter = subdirList.iterator();
    while (tmpIter.hasNext())
    {
      Element other = (Element) tmpIter.next();
      if (other instanceof RelativeDirectoryContextFolder)
      {
        // add a slash to insure uniqueness
        String path = ((RelativeDirectoryContextFolder) other)
          .getRelativePath();
        if (!path.endsWith("/"))
          path = path + "/";

        // non-inclusive prefix (folder != other, and other.startsWith(folder))
        if ((!path.equals(tmp)) && path.startsWith(tmp))
          return true;
      }
    }

    return false;

  } // areChildrenBeingFiltered

  /**
   * Return true if url refers to an "ignorable" that is associated with a
   * package in one of the given extensions.
   */
  protected boolean isIgnorable(URL url, String[] ignoreExts)
  {
    String ext = getSuffix(url);

    // A URL whose path has no dot is never ignorable.
    if (ext.length() == 0)
      return false;
    for (int i = 0; i < ignoreExts.length; i++)
      if (ext.equals(ignoreExts[i]))
        return true;

    return false;

  } // isIgnorable

  /**
   * Return the lower-cased suffix of the url's path, including the leading
   * dot, or an empty string if there is none.
   */
  protected String getSuffix(URL url)
  {
    String path = URLFileSystem.getPath(url);
    int index = path.lastIndexOf(".");

    if (index == -1)
      return "";
    // For example, "/p/Model.OXM_UPK" gives ".oxm_upk".
    String ext = path.substring(index).toLowerCase();

    return ext;

  } // getSuffix

  /**
   * Return true if el is to be treated as a package. The default
   * implementation treats no element as a package.
   */
  protected boolean isPackage(Element el)
  {
    return false;
  } // isPackage

  /**
   * Return a list of file extensions, such as <code>{"jpx", "msv"}</code>.
   * Each file having one of these extensions will be treated as a package
   * file, such as a JAR or ZIP. The default implementation returns
   * <code>{"oxm_upk"}</code>. Clients may override this method to define
   * which file types will be classified as package files.
   */
  protected String[] getPackageFileExtensions()
  {
    return s_PACKAGE_EXTS;
  } // getPackageFileExtensions

  // DATA

  private static final URLFilter s_IGNORE_FILTER = GlobalIgnoreList.getURLFilter();
  private static final SuffixURLFilter s_HIDDEN_NODE_FILTER = new SuffixURLFilter();


  private static final String[] s_KEYS =
    { ModelerProjectSettings.s_MODELERS_CONTENT_SET_KEY };

  private static final String[] s_PACKAGE_EXTS = {"oxm_upk"};

  /**
   * A URLFilter which filters URLs solely on their suffixes.
   */
  private static class SuffixURLFilter implements URLFilter {

    /**
     * Add a suffix to be accepted by this filter. E.g. "bpmn" or ".bpmn".
     */
    public void addSuffix(String suffix) {
      // Stores "bpmn" and ".bpmn" as the same entry, ".bpmn".
      if (!suffix.startsWith(".")) {
        suffix = "." + suffix;
      }
      mSuffixes.add(suffix);
    }

    @Override
    public boolean accept(URL url) {
      return mSuffixes.contains(URLFileSystem.getSuffix(url));
    }

    private final Set<String> mSuffixes = new HashSet<String>();
  }

} // ModelersContentLevelFilter
