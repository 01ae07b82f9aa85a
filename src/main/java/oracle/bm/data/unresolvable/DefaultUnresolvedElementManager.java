/*
 * Decides what happens when a model element cannot be resolved, by asking the user through dialogs
 * placed over the active modal dialog or the IDE main window. retryFailedRequest loops over a
 * locate dialog. When the user browses to a file, the chooser only lists suffixes of the element's
 * concrete primary types. If the file lies outside the modelers path, a root folder is derived
 * from its package paths or a modelers.map marker and, once the user agrees, appended. The file is
 * then loaded by the persistence service matched to its suffix, and a successful load returns
 * s_RETRY.
 */
package oracle.bm.data.unresolvable;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.ui.UnresolvableElementDialog;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementList;
import oracle.bm.persist.PersistedTypesRegistry;
import oracle.bm.persist.artifact.IArtifactPersistIn;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.dialogs.DialogUtil;
import oracle.ide.net.URLChooser;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLFilter;
import oracle.ide.net.URLPath;
import oracle.ide.util.Assert;
import oracle.ide.util.IdeUtil;
import oracle.javatools.util.BundleLoader;

/**
 * DefaultUnresolvedElementManager is the default implementation for
 * the interface
 * 
 * @see IUnresolvedElementManager
 */
public class DefaultUnresolvedElementManager implements IUnresolvedElementManager {
  /**
   * Used only to set up the URL chooser in the browse branch.
   */
  private final Context m_context;


  public DefaultUnresolvedElementManager(Context context) {
    m_context = context;
  }

  /**
   * Internal exceptions get an alert and s_FAIL. Otherwise the method returns only on ignore,
   * abort or a successful load, and every cancelled or failed browse shows the locate dialog
   * again.
   */
  public int retryFailedRequest(UnresolvedElementException urex) {
    ResourceBundle bundle = BundleLoader.getBundle("oracle.bm.data.res.UnresolvableElementDialogResources");
    if (urex.isInternal()) {
      urex.showAlert(getParentDialogOrFrame());
      return IUnresolvedElementManager.s_FAIL;
    }
    UnresolvedElementException.Info info = urex.getInfo();

    while (true) {
      UnresolvableElementDialog dlg = null;

      // The parent is looked up again on each pass because the active modal window can change
      // between dialogs.
      Component c = getParentDialogOrFrame();

      // The dialog has Dialog and Frame constructors, so any parent that is not a Dialog is cast
      // to Frame.
      if ( c instanceof Dialog) {
        dlg =  new UnresolvableElementDialog((Dialog) c,  new String[] { info.getElementType().getNlsName(), info.getElementName()  }, UnresolvableElementDialog.s_LOCATE_ELEMENT);
      }
      else {
        dlg =  new UnresolvableElementDialog((Frame)  c,  new String[] { info.getElementType().getNlsName(), info.getElementName()  }, UnresolvableElementDialog.s_LOCATE_ELEMENT);
      }

      dlg.runDialog();
      
      // Any status other than these three falls out of the switch, and the loop shows the dialog
      // again.
      switch (dlg.getStatus()) {

      case UnresolvableElementDialog.s_BROWSE:
        URLChooser chooser = new URLChooser();
        DialogUtil.initURLChooser(chooser, getContext());
        chooser.setSelectionMode(URLChooser.SINGLE_SELECTION);
        chooser.setSelectionScope(URLChooser.FILES_ONLY);
        MetaElement me = info.getElementType();
        // With no element type there is no filter, and every file is offered.
        if (me != null) {
          chooser.setURLFilter(new MyURLFilter(me));
        }
        int choice = chooser.showOpenDialog(getParentDialogOrFrame(), bundle.getString("locate_chooser.title"));
        if (choice != URLChooser.APPROVE_OPTION) {
          continue;
        }
        URL url = chooser.getSelectedURL();
        if (url == null) {
          continue;
        }

        // A null relative path means the file is under no modelers path entry, so a root must be
        // added before loading.
        if (info.getContext().getModelersPath().toRelativePath(url) == null) {
          URL modelPathToAdd = getModelPathForURL(info.getContext(), url, info.getElementName());
          if (modelPathToAdd == null) {
            continue;
          }
          if (false == queryAddToModelPath(modelPathToAdd)) {
            continue;
          }
          // The appended path stays in place even if the load below fails.
          info.getContext().appendModelPath(new URLPath(modelPathToAdd));
        }

        IArtifactPersistIn persist = getPersistenceForURL(info.getContext().getCache(), url);
        if (persist != null) {
          if (persist.loadElement(info.getContext(), url) == IArtifactPersistIn.s_SUCCESS) {
            return IUnresolvedElementManager.s_RETRY;
          }
        }
        // A missing service or a failed load falls through to break and the dialog is shown again.
        Assert.println("Can't load");
        break;

      case UnresolvableElementDialog.s_IGNORE:
        return IUnresolvedElementManager.s_IGNORE;
        
      case UnresolvableElementDialog.s_ABORT:
        return IUnresolvedElementManager.s_FAIL;
      }
    }
  }

  /**
   * The result of runDialog is the user's answer; retryFailedRequest treats false as a refusal.
   */
  public boolean queryAddToModelPath(URL urlToAdd) {
    UnresolvableElementDialog dlg = null;

    Component c = getParentDialogOrFrame();

    if ( c instanceof Dialog) {
      dlg =  new UnresolvableElementDialog((Dialog) c,  new String[] { URLFileSystem.getPlatformPathName( urlToAdd ) }, UnresolvableElementDialog.s_ADD_MODEL_PATH);
    }
    else {
      dlg =  new UnresolvableElementDialog((Frame)  c,  new String[] { URLFileSystem.getPlatformPathName( urlToAdd ) }, UnresolvableElementDialog.s_ADD_MODEL_PATH);
    }

    return dlg.runDialog();
  }

  /**
   * Reports the failure without offering a retry, as an alert for internal exceptions and as a
   * warning dialog otherwise.
   */
  public void warnUnresolvedElement(UnresolvedElementException urex) {
    if (urex.isInternal()) {
       urex.showAlert(getParentDialogOrFrame());
    }
    else {
        UnresolvableElementDialog dlg = null;

        Component c = getParentDialogOrFrame();

        if ( c instanceof Dialog) {
          dlg =  new UnresolvableElementDialog((Dialog) c,  urex, UnresolvableElementDialog.s_WARN_ELEMENT);
        }
        else {
          dlg =  new UnresolvableElementDialog((Frame)  c,  urex, UnresolvableElementDialog.s_WARN_ELEMENT);
        }

        dlg.runDialog();      
    }
  }

  /**
   * Accepts files whose suffix equals the short name of any concrete primary type in the subtree
   * of the given element type. For example, types with short names a and b give the description
   * "<plural> (*.a;*.b)". When there are no types, accept rejects every URL.
   */
  protected class MyURLFilter implements URLFilter {
    protected final String m_description;

    protected final List m_types;

    public MyURLFilter(MetaElement me) {
      m_types = recurseTypes(me, null);
      StringBuffer buf = new StringBuffer();
      // A single matching type supplies its own plural name; otherwise the root type's plural name
      // is used.
      if (m_types.size() == 1) {
        buf.append(((MetaElement) m_types.get(0)).getNlsPluralName());
      }
      else {
        buf.append(me.getNlsPluralName());
      }
      buf.append(" (");
      for (int i = 0; i < m_types.size(); i++) {
        if (i > 0) {
          buf.append(";");
        }
        buf.append("*.");
        buf.append(((MetaElement) m_types.get(i)).getShortName());
      }
      buf.append(")");
      m_description = buf.toString();
    }

    public boolean accept(URL url) {
      for (int i = 0; i < m_types.size(); i++) {
        if (URLFileSystem.hasSuffix(url, ((MetaElement) m_types.get(i)).getShortName())) {
          return true;
        }
      }
      return false;
    }

    public boolean equals(Object o) {
      return (o == this);
    }

    public String toString() {
      return m_description;
    }

    /*
     * Local Helpers
     */
    protected List recurseTypes(MetaElement me, List l) {
      if (l == null) {
        l = new LinkedList();
      }
      if (!me.isAbstract() && me.isPrimary()) {
        l.add(me);
      }
      MetaElementList subtypes = me.getSubtypes();
      if (subtypes != null) {
        for (int i = 0; i < subtypes.size(); i++) {
          recurseTypes(subtypes.get(i), l);
        }
      }

      return l;
    }
  }

  /*
   * Local Helpers
   */
  protected Component getParentDialogOrFrame() {
    // A modal Dialog becomes the parent itself. A modal Frame, or no modal window at all, falls
    // back to the main window. Any other window is replaced by its Frame when one is found.
    Window w = IdeUtil.findActiveModalWindow();
    if (w == null) {
      return Ide.getMainWindow();
    }
    if (w instanceof Dialog) {
      return w;
    }
    if (w instanceof Frame) {
      return Ide.getMainWindow();

    }

    Frame f = IdeUtil.findFrame(w);
    if (f != null) {
      return f;
    }
    
    return Ide.getMainWindow();
  }

  protected Context getContext() {
    return m_context;
  }

  /**
   * Turns a dotted package into a path, for example "a.b.c" into "a/b/c".
   */
  protected String packageSpecToURLSpec(String packageSpec) {
    StringBuffer buf = new StringBuffer(packageSpec);
    for (int n = 0; n < buf.length(); n++) {
      if (buf.charAt(n) == '.') {
        buf.setCharAt(n, '/');
      }
    }
    return buf.toString();
  }

  /**
   * Collects up to three package specs, taken in order from the element's UML path without its
   * last segment, the namespace's UML path, and guessName without its last segment. Each spec is
   * stripped from the file's folder to give a candidate root. A last candidate is the nearest
   * ancestor that holds modelers.map. The first non-null candidate is returned, or null if there
   * is none.
   */
  protected URL getModelPathForURL(IModelerProjectContext context, URL url, String guessName) {
    IProjectCache cache = context.getCache();
    IArtifactPersistIn persist = getPersistenceForURL(cache, url);
    if (persist == null) {
      return null;
    }

    DataElement[] loadSet = persist.loadElementInfoFromFile(url);
    if ((loadSet == null) || (loadSet.length == 0)) {
      return null;
    }

    // Only the first element read from the file is used.
    CID cidEl = (CID) loadSet[0].getProperty(MMModelElement.ID);
    CID cidNs = (CID) loadSet[0].getProperty(MMModelElement.NAMESPACE_REFERENCE);

    String[] packageSpecs = new String[3];
    int specs = 0;
    if (cidEl != null) {
      String pathEl = cidEl.getUMLPath();
      int n = pathEl.lastIndexOf('.');
      if (n != -1) {
        // For example, the element path "a.b.X" gives the spec "a/b".
        packageSpecs[specs++] = packageSpecToURLSpec(pathEl.substring(0, n));
      }
      else {
        // A path with no dot marks a top-level element, so the file's own folder becomes the
        // candidate at the loop below.
        packageSpecs[specs++] = "";
      }
    }
    if (cidNs != null) {
      packageSpecs[specs++] = packageSpecToURLSpec(cidNs.getUMLPath());
    }
    if (guessName != null) {
      String pathEl = guessName;
      // Unlike the element path, a guessName with no dot adds no spec.
      int n = pathEl.lastIndexOf('.');
      if (n != -1) {
        packageSpecs[specs++] = packageSpecToURLSpec(pathEl.substring(0, n));
      }
    }

    URL parentURL = URLFileSystem.getParent(url);
    // The extra last slot holds the modelers.map search, which starts at the file's folder.
    URL[] baseParentURLs = new URL[specs + 1];
    for (int n = 0; n < specs; n++) {
      if ("".equals(packageSpecs[n])) {
        baseParentURLs[n] = parentURL;
      }
      else {
        baseParentURLs[n] = URLFileSystem.getBaseParent(parentURL, packageSpecs[n] + "/");
      }
    }
    baseParentURLs[specs] = parentURL;

    // Climbs one parent at a time until the marker is found or the parent becomes null.
    while (baseParentURLs[specs] != null) {
      if (URLFileSystem.exists(URLFactory.newURL(baseParentURLs[specs], "modelers.map"))) {
        break;
      }
      baseParentURLs[specs] = URLFileSystem.getParent(baseParentURLs[specs]);
    }
    // The marker candidate is counted only when it was found.
    if (baseParentURLs[specs] != null) {
      specs++;
    }

    // getBaseParent results can be null, and those candidates are skipped.
    for (int n = 0; n < specs; n++) {
      if (baseParentURLs[n] != null) {
        return baseParentURLs[n];
      }
    }

    return null;
  }

  /**
   * The suffix is expected to include its leading dot, so ".xyz" becomes "xyz" for the registry
   * lookup. A missing or one-character suffix, an unregistered type or a type with no persist-in
   * service all give null.
   */
  protected IArtifactPersistIn getPersistenceForURL(IProjectCache cache, URL url) {
    String shortType = URLFileSystem.getSuffix(url);
    if ("".equals(shortType) || (shortType == null) || (shortType.length() < 2)) {
      return null;
    }
    shortType = shortType.substring(1);
    MetaElement meLoad = PersistedTypesRegistry.getInstance().getType(shortType);
    if (meLoad == null) {
      return null;
    }
    IArtifactPersistIn persist = cache.getPersistenceProvider().getPersistInServiceFor(meLoad);
    if (persist == null) {
      return null;
    }

    return persist;
  }
}
