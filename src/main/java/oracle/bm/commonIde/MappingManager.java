/*
 * Indexes model artifacts found under each open project's modelers path entries. There is one
 * AutoMappingFile per root URL, cached in m_indices. It is built either on the caller's thread or
 * as an IndexTask on the shared scheduler. Project messages from NodeFactory and attached projects
 * start indexing, and any VCS event marks every cached index dirty and queues its rebuild. A build
 * walks the root's directory tree, turns the directory chain into a dotted name, and reads element
 * info through the persistence provider. It fills m_properties with key to {path, subtype, type}
 * and m_reverseMap with lowercased path to key.
 */
package oracle.bm.commonIde;

import java.io.BufferedWriter;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.URL;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.SwingUtilities;

import oracle.bm.commonIde.data.project.ModelerProjectSettings;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IPersistenceProvider;
import oracle.bm.data.mapping.IMappingManager;
import oracle.bm.meta.MetaElement;
import oracle.bm.persist.PersistedTypesRegistry;
import oracle.bm.persist.artifact.IArtifactPersistIn;
import oracle.bm.persist.diagram.impl.BaseDiagramReader;
import oracle.bm.persist.diagram.impl.CacheBasedDiagramReader;
import oracle.bm.uml.metamodel.MMClassifier;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.ide.Ide;
import oracle.ide.config.GlobalIgnoreList;
import oracle.ide.controls.ProgressTrackedTask;
import oracle.ide.controls.ProgressTracker;
import oracle.ide.controls.progress.DetailedProgressWatcher;
import oracle.ide.controls.progress.ProgressFactory;
import oracle.ide.marshal.xml.Object2Dom;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Observer;
import oracle.ide.model.Project;
import oracle.ide.model.UpdateMessage;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLFileSystemEvent;
import oracle.ide.net.URLFileSystemListener;
import oracle.ide.vcs.VCSEvent;
import oracle.ide.vcs.VCSListener;
import oracle.ide.vcs.VCSManager;
import oracle.javatools.parser.util.AsyncScheduler;
import oracle.javatools.parser.util.AsyncTask;
import oracle.javatools.util.BundleLoader;
import oracle.xml.parser.v2.XMLDocument;

/**
 * Implements MappingManager as project based auto indexer
 */
public final class MappingManager extends AbstractMappingManager implements Observer, VCSListener {

  private static final String INDEXING_MODEL_TEXT;
  private static final String INDEXING_TEXT;
  private static final String INDEXING_PROJECT_TEXT;
  static {
    // The bundle is read once for the class; a missing key makes getString throw, so class
    // initialization fails rather than leaving a text null.
    ResourceBundle rb = BundleLoader.getBundle("oracle.bm.commonIde.res.ModelersServicesResources");
    INDEXING_MODEL_TEXT = rb.getString("indexingModel");
    INDEXING_TEXT = rb.getString("indexing");
    INDEXING_PROJECT_TEXT = rb.getString("indexingProject");
  }
  
  // Index caches
  private final Map<URL, AutoMappingFile> m_indices = new HashMap<URL, AutoMappingFile>();
  /**
   * Supplies the persist-in service that processFile uses to read element info from each
   * recognized file.
   */
  private final IPersistenceProvider m_persistence;

  // Index task scheduler
  private final AsyncScheduler m_scheduler = new AsyncScheduler("ModelArtifactIndexer", Thread.NORM_PRIORITY, 1);

  /**
   * Constructor
   */
  MappingManager(IPersistenceProvider persistence) {
    // Assigned before initialize() because initialize can already queue index tasks, and their
    // builds read m_persistence from the scheduler thread.
    m_persistence = persistence;
    initialize();
  }

  // Observer
  //
  public void update(Object observed, UpdateMessage change) {
    // Cached and uncached messages only attach or detach this observer. That attachment is what
    // lets opened, reloaded and property-set messages from the project itself arrive here and
    // start background indexing.
    if (observed instanceof Project) {
      Project project = (Project) observed;
      int id = change.getMessageID();
      if (id == NodeFactory.NODE_CACHED) {
        project.attach(this);
      }
      else if (id == NodeFactory.NODE_UNCACHED) {
        project.detach(this);
      }
      else if (id == UpdateMessage.OBJECT_OPENED || id == UpdateMessage.OBJECT_RELOADED) {
        indexProject(project, false);
      }
      else if (id == UpdateMessage.PROPERTY_SET &&
               change.containsProperty("contentProvidersPath")) {
        // Source set for project has changed - index the project
        indexProject(project, false);
      }
    }
  }
  
  //
  // Internal
  //
  
  private void initialize() {
    // Registers for VCS events, handled by notifyEvent below.
    VCSManager.getVCSManager().addVCSListener(this, null);
    // Attaching to the Project class delivers NODE_CACHED and NODE_UNCACHED messages for projects
    // cached from now on.
    NodeFactory.attach(this, Project.class);

    // Index all cached projects
    Iterator iterator = NodeFactory.getCachedNodes();
    // Projects cached before this manager existed never send NODE_CACHED, so they are attached
    // here by hand; only those already open are indexed.
    while (iterator.hasNext()) {
      Object object = iterator.next();
      if (object instanceof Project) {
        Project project = (Project) object;
        project.attach(this);
        if (project.isOpen()) {
          indexProject(project, false);
        }
      }
    }
  }
  
  /**
   * With wait true, each modelers path entry is built on the calling thread. Otherwise one
   * IndexTask per entry is queued, under the same monitor that getMappingFile and notifyEvent
   * hold.
   */
  private void indexProject(final Project project, final boolean wait) {
    ModelerProjectSettings settings = ModelerProjectSettings.getSettings(project);
    URL[] entries = settings.getModelersPath().getEntries();
    if (wait) {
      for (URL entry : entries) {
        getMappingFile(entry).forceBuild();
      }
    }
    else {
      synchronized (this) {
        for (URL entry : entries) {
          m_scheduler.scheduleTask(new IndexTask(entry));
        }
      }
    }
  }

  public void initiateIndexing(final Project project) {
    // Off the event thread, the project is indexed directly on the calling thread with no dialog.
    if (!SwingUtilities.isEventDispatchThread()) {
      // This ought to not appear during interactive sessions.
      indexProject(project, true);
    }
    else {
      // Explicitly initiating indexing of a project ought to result
      // in UI feedback, so we block while the index process
      // executes a background thread.
      final DetailedProgressWatcher dpw =
        ProgressFactory.getIndeterminateProgressWatcher();
      dpw.setDescription(MessageFormat.format(INDEXING_PROJECT_TEXT, project.getShortLabel()));
      dpw.setProgressBarVisible(true);
      // Not stoppable, since IndexTask and forceBuild offer no way to cancel a build.
      dpw.setStoppable(false);
      // Showing the dialog is delayed, so an index that finishes quickly need not flash a dialog.
      dpw.setPauseBeforeDisplay(500);
      
      dpw.showDialog(
        null, INDEXING_TEXT, 
        new Thread(new Runnable() {
          public void run() {
            try {
              indexProject(project, true);
            }
            finally {
              // Done in finally so the dialog is closed even when a build throws.
              dpw.finish();
            }
          }
        }));
    }
  }
  
  // Returns the mapping file for the specified location
  protected synchronized AutoMappingFile getMappingFile(URL location) {
    // Created lazily, one per root URL, and never removed. Synchronization gives the scheduler
    // thread, the dialog thread and the event thread the same instance for a URL.
    AutoMappingFile mappingFile = m_indices.get(location);
    if (mappingFile == null) {
      mappingFile = new AutoMappingFile(location);
      m_indices.put(location, mappingFile);
    }
    return mappingFile;
  }

  // VCSListener - marks all indices dirty and schedules their rebuild
  //
  public synchronized void notifyEvent(VCSEvent event) {
    // Any VCS event, whatever it names, marks every index created so far dirty and queues a
    // rebuild. Roots never indexed are untouched.
    for (Map.Entry<URL, AutoMappingFile> entry : m_indices.entrySet()) {
      entry.getValue().markDirty();
      m_scheduler.scheduleTask(new IndexTask(entry.getKey()));
    }
  }

  // Implements auto-indexing per source path entry
  private class AutoMappingFile extends MappingFile implements URLFileSystemListener {

    public AutoMappingFile(URL baseLocation) {
      super(baseLocation);
    }

    /**
     * Walks the whole tree from the root, then reports duplicates, then registers this object so
     * that file system events under the root reach notifyEvent.
     */
    protected void buildImpl(boolean rebuild) {
      populateFromURL(getLocation(), null);
      showAllDuplicates();
      URLFileSystem.addURLFileSystemListener(getLocation(), this);
    }

    /**
     * javaPath is null at the root and otherwise holds the dotted chain of directories above
     * parent. For files under root/a/b, for example, the names start with "a.b.".
     */
    private void populateFromURL(URL parent, String javaPath) {
      URLFileSystem.FileInfo[] contents =
        URLFileSystem.ls(parent, GlobalIgnoreList.getURLFilter());
      // A root or directory that cannot be listed contributes nothing.
      if (contents == null) {
        return;
      }
      PersistedTypesRegistry registry = PersistedTypesRegistry.getInstance();

      for (int i = 0; i < contents.length; i++) {
        URLFileSystem.FileInfo info = contents[i];
        URL url = info.getURL();
        String javaName;

        // Determine the dotted name from directory chain and filename
        if (javaPath == null) {
          javaName = URLFileSystem.getName(url);
        }
        else {
          javaName = javaPath + '.' + URLFileSystem.getName(url);
        }

        // Recurse into directories or process files
        if (info.isDirectory()) {
          populateFromURL(url, javaName);
        }
        else {
          String ext = URLFileSystem.getSuffix(url);
          // Only extensions known to PersistedTypesRegistry are read; all other files are ignored.
          if (registry.isRecognizedExtension(ext)) {
            processFile(url, ext, javaName);
          }
        }
      }
    }

    private void processFile(URL url, String ext, String javaName) {

      // Check for duplicates
      if (m_reverseMap.containsKey(javaName.toLowerCase())) {
        return;
      }

      try {
        MetaElement metaElement = PersistedTypesRegistry.getInstance().getType(ext);
        if (metaElement != null) {
          IArtifactPersistIn in = m_persistence.getPersistInServiceFor(metaElement);
          DataElement[] infos = in.loadElementInfoFromFile(url, true);
          if (infos != null) {
            for (int i = 0; i < infos.length; i++) {
              CID id = infos[i].getId();
              // Only elements whose meta type is primary are indexed; others in the same file are
              // skipped.
              if (id != null && id.getMetaType().isPrimary()) {
                processElement(url, id, infos[i], javaName);
              }
            }
          }
        }
        else {
          // metaElement == null means it is a diagram
          processDiagram(url, javaName, ext);
        }
      }
      catch (Exception ex) {
        // A failure in one file is printed and skipped, so the rest of the tree is still indexed.
        ex.printStackTrace();
      }
    }

    private void processElement(URL url, CID id, DataElement element, String javaName) {
      // Elements that hasDuplicate reports for this key and URL are not recorded again.
      String key = AbstractMappingManager.makeKey(id);
      if (hasDuplicate(key, url)) {
        return;
      }
      String name = (String) element.getProperty(MMModelElement.NAME);
      if (name == null) {
        // An element with a null name cannot be properly mapped to
        // a unique path and may collide with other merely nameless
        // elements.
        return;
      }
      CID namespaceId = (CID) element.getProperty(MMModelElement.NAMESPACE_REFERENCE);
      if (namespaceId != null) {
        MetaElement namespaceMetaElement = namespaceId.getMetaType();
        // Only a namespace that is a classifier gives an inner-class path. If its mapping cannot
        // be located, the element falls back to the file's own dotted name.
        if (namespaceMetaElement.isTypeOf(MMClassifier.ME$)) {
          // Search for "outer" class mapping
          IMappingManager.ISearchResult parent = locateMappingById(namespaceId);
          if (parent != null) {
            // Return parent containing class name (using $ as separator for inner class) 
            String myPath = parent.getPath() + "$" + name;
            // For example, parent path "a.b.Outer" and name "Inner" give "a.b.Outer$Inner". The
            // subtype slot stays null for elements.
            m_properties.put(key, new String[] { myPath, null, id.getType() });
            m_reverseMap.put(myPath.toLowerCase(), key);
            return;
          }
        }
      }
      // No outer mapping found use java name as class location
      m_properties.put(key, new String[] { javaName, null, id.getType() });
      // The reverse map is keyed in lowercase, matching the duplicate check in processFile.
      m_reverseMap.put(javaName.toLowerCase(), key);
    }

    private void processDiagram(URL url, String javaName, String subType) {

      // subType is the suffix as written; a leading dot is dropped, e.g. ".xyz" becomes "xyz".
      if (subType.charAt(0) == '.') {
        subType = subType.substring(1);
      }

      try {
        // Only the diagram itself is cached, not its contained elements
        CacheBasedDiagramReader reader = new CacheBasedDiagramReader();
        // The reader parses the diagram file, and the first defined data element is taken as the
        // diagram's own identity.
        BaseDiagramReader.DiagramHandler handler = reader.parseDiagram(url);
        DataElement[] artifacts = handler.getDefinedDataElements();
        if (artifacts != null && artifacts.length != 0) {
          CID diagramCID = artifacts[0].getId();
          String key = AbstractMappingManager.makeKey(diagramCID);
          // Unlike elements, diagrams store their dotless suffix in the middle slot as the
          // subtype.
          m_properties.put(key, new String[] { javaName, subType, diagramCID.getType() });
          m_reverseMap.put(javaName.toLowerCase(), key);
        }
      }
      catch (Exception ex) {
        // Ignore diagrams that cannot be parsed
      }
    }

    // URLFileSystemListener notifications 
    // -----------------------------------

    public void notifyEvent(URLFileSystemEvent event) {
      // 3: file deleted
      if (URLFileSystemEvent.DELETED == event.getEventType()) {
        // Only deletions are handled; the deleted URL goes to removeDuplicate, and all other event
        // types are ignored.
        removeDuplicate(event.getURL());
      }
    }

    @Override
    protected void reprocess(URL url) {
      // Nothing is done when the file no longer exists. For root /m and file /m/a/B.xyz, the
      // relative spec "a/B.xyz" loses the suffix ".xyz", giving "a/B" and then the name "a.B".
      if (URLFileSystem.exists(url)) {
        String ext = URLFileSystem.getSuffix(url);
        String relSpec = URLFileSystem.toRelativeSpec(url, getLocation());
        relSpec = relSpec.substring(0, relSpec.length() - ext.length());
        processFile(url, ext, relSpec.replace('/', '.'));
      }
    }

    /**
     * Prints both maps as XML documents to standard output in UTF-8, properties first; any failure
     * is printed.
     */
    private void dumpMap() {
      try {
        XMLDocument propertiesDoc = Object2Dom.newInstance().toDocument(m_properties, "properties");
        XMLDocument reverseMapDoc = Object2Dom.newInstance().toDocument(m_reverseMap, "reversemap");

        BufferedWriter output = new BufferedWriter(new OutputStreamWriter(System.out, "UTF-8"));
        PrintWriter pw = new PrintWriter(output);
        propertiesDoc.print(pw);
        reverseMapDoc.print(pw);
        output.flush();
        output.close();
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  /**
   * Builds one root's index on the scheduler thread while a placeholder task sits in the IDE
   * status bar.
   */
  private class IndexTask extends AsyncTask {

    private URL m_root;

    //
    // Constructor
    //
    public IndexTask(URL root) {
      m_root = root;
    }

    protected Object runImpl() {
      // A placeholder progress task: run() blocks until finished() is called, and it reports fixed
      // indeterminate values and the texts captured at construction.
      class IndexTracker implements  ProgressTrackedTask {

        private String m_text;
        private String m_description;
        private boolean m_finished;

        IndexTracker() {
          m_text = getProgressBarText();
          m_description = getProgressBarTooltipText();
        }

        public boolean isIndeterminate() {
          return true;
        }

        public int getCurrentValue() {
          return 0;
        }

        public int getMinimum() {
          return 0;
        }

        public int getMaximum() {
          return 100;
        }

        public String getCurrentText() {
          return m_text;
        }

        public String getTaskDescription() {
          return m_description;
        }

        public synchronized void run() {
          try {
            // The flag is tested before each wait, so a finished() that comes before run() starts
            // does not leave run blocked; the loop also absorbs spurious wakeups.
            while (!m_finished) {
              wait();
            }
          } catch (InterruptedException e) {
          }
        }

        public synchronized void finished() {
          m_finished = true;
          // Wakes the thread waiting in run() under the same monitor.
          notify();
        }
      }


      final IndexTracker trackedTask = new IndexTracker();
      // Adding the task to the status bar is posted to the event thread, and the build starts
      // without waiting for it.
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          ProgressTracker tracker = Ide.getStatusBar().getProgressTracker();
          tracker.addTask(trackedTask, "ModelIndexer");
        }
      });

      try {
        getMappingFile(m_root).forceBuild();
      }
      finally {
        // In finally, so the placeholder task ends even when the build throws.
        trackedTask.finished();
      }
      return Boolean.TRUE;
    }

    /**
     * Defines the text to be displayed in the status line 
     * until the task has completed.
     */
    protected String getStatusBarText() {
      // Fills the first argument of the indexing-model pattern with the root's platform path name.
      return MessageFormat.format(INDEXING_MODEL_TEXT, URLFileSystem.getPlatformPathName(m_root));
    }

    private String getProgressBarText() {
      return INDEXING_TEXT;
    }

    /**
     * Defines the text for the tooltip of an in-progress task.
     */
    protected String getProgressBarTooltipText() {
      return getStatusBarText();
    }

    /**
     * Cancellation is not supported: requests do nothing and the task never reports itself
     * cancelled.
     */
    protected void requestCancelImpl() {
    }

    protected boolean isCancelledImpl() {
      return false;
    }
  }
}
