package oracle.bm.common;

import java.awt.event.ActionEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.net.URL;
import java.util.Iterator;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import oracle.bm.common.ui.NewModelPanel;
import oracle.bm.common.util.UtilProperty;
import oracle.bm.commonIde.util.ValidationDisplay;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoSet;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.ICacheConstants;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.data.transaction.NoActiveTransactionException;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.ui.PopupMenu;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.message.ObmActionListener;
import oracle.bm.persist.diagram.DiagramReader;
import oracle.bm.persist.diagram.DiagramWriter;
import oracle.bm.persist.diagram.impl.CacheBasedDiagramReader;
import oracle.bm.persist.diagram.impl.CacheBasedDiagramWriter;
import oracle.bm.uml.metamodel.MMDatatype;
import oracle.bm.uml.metamodel.MMDiagram;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMUMLContainer;
import oracle.bm.uml.metamodel.MMUMLPackage;
import oracle.bm.util.alert.CWException;
import oracle.bm.util.ui.ObmMenu;
import oracle.bm.util.ui.ObmMenuItem;
import oracle.ide.Context;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.IdeAction;
import oracle.ide.model.Folder;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLPath;
import oracle.ide.util.Assert;

/**
 * Diagram bound to the modeler project cache: new diagrams get an MMDiagram element in the cache,
 * and deletions run inside a cache transaction.
 */
public class BaseDiagram extends oracle.bm.diagrammer.BaseDiagram
{
  int               m_iSize = 0;

  boolean           m_gotRepositoryLock = true;

  /**
   * Constructor for <CODE>BaseDiagram</CODE> class.
   * @param appContext reference to the AppContext
   */
  public BaseDiagram(AppContext appContext, final String diagramType, final String filename)
  {
    super(appContext, diagramType, filename);
  }

  /**
   * invokeWithContext runs first; super.init runs in the finally block, so it still runs if the
   * context step throws.
   */
  public void init(boolean load) 
  {
    try
    {
      invokeWithContext(load);
    }
    finally 
    {
      super.init(load);
    }
  }

  /**
   * Only for a new diagram (load false) whose OWNREF property is set, this places a shape for that
   * element at one third of the diagram's extent. For example, extent x=0, y=0, width 900, height
   * 600 gives the point (300, 200). Exceptions are printed and swallowed, and UtilProperty.flush
   * runs on every path.
   */
  protected void invokeWithContext(boolean load)
  {
    try
    {
      Rectangle2D.Float diaSi;
      ElementReference   eRef;
      // Short-circuit order means the OWNREF property is only read when not loading.
      if((!load)&&(eRef = getContextElmReference())!=null) 
      {
        diaSi = getDiagramSize();
        InfoMap[] iMap = new InfoMap[1];
        iMap[0] = new InfoMap();
        iMap[0].setProperty("elementReference",eRef);
        createShapesFromInfo(iMap,true,new Point2D.Float(
          (diaSi.x+diaSi.width/3),
          (diaSi.y+diaSi.height/3)));
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
      return;
    }
    finally
    {
      UtilProperty.flush();
    }
  }

  /**
   * Initialize diagram
   * @param deDiag Data element to setup the diagram object, or null to create one
   * @param location location of the diagram file
   */
  public boolean setDiagramObject(DataElement deDiag,URL location) throws UnresolvedElementException
  {
    IProjectCache bmc = ((CmnAppContext)getApplicationContext()).
      getModelerCache();

    // No element given: create the diagram element in its own transaction. Returns false if
    // closing fails validation or finds no open transaction.
    if(deDiag==null)
    {
      bmc.openTransaction();
      deDiag = bmc.createDataElement(MMDiagram.ME$);
      deDiag.setProperty(MMDiagram.DIAGRAM_TYPE, getDiagramType());

      String relativePath = bmc.getModelerProjectContext().
        getModelersPath().toRelativePath(location);

      // The namespace is the folder part of the path relative to the modelers path. "a/b/X" gives
      // "a/b"; a path without '/' gives "".
      int lastSlash = relativePath.lastIndexOf('/');
      String packagePath;
      if(lastSlash!=-1)
      {
        packagePath = relativePath.substring(0,lastSlash);
      }
      else
      {
        packagePath = "";
      }

      try
      {
        deDiag.setProperty(MMDiagram.NAMESPACE_REFERENCE, PackageUtil.ensurePackagePath(bmc,
          packagePath,  "/$", MMUMLContainer.
          ME$).getId());
      }
      catch(UnresolvedElementException urex)
      {
        // A failure to abort is ignored so that the original UnresolvedElementException reaches
        // the caller.
        try
        {
          bmc.abortTransaction();
        }
        catch(NoActiveTransactionException natex)
        {}
        throw urex;
      }
      // Named once in its package: a diagram named like its top-level package, still without a
      // namespace, would be found as that package.
      deDiag.setProperty(MMDiagram.NAME, getGivenDiagramName());

      try
      {
        bmc.closeTransaction();
      }
      catch(ValidationException vfe)
      {
        ValidationDisplay.showException(vfe);
        // Abort only if the failed close left the transaction open.
        if(bmc.hasTransaction())
        {
          try
          {
            bmc.abortTransaction();
          }
          catch(NoActiveTransactionException nate)
          {
            nate.printStackTrace();
          }
        }
        return false;
      }
      catch(NoActiveTransactionException nate)
      {
        nate.printStackTrace();
        return false;
      }
    }

    // Runs for both given and newly created elements. The UML path is set on the element's CID
    // before the primary reference is built from it.
    CID diagID = deDiag.getId();
    diagID.setUMLPath(PackageUtil.getFullPath(bmc,deDiag,PackageUtil.s_JAVA_SEPARATORS_RENDER));

    ElementReference refDiag = ElementReference.
      createElementReference(diagID, MMDiagram.TYPE$);
    setPrimaryElement(refDiag);

    return true;
  }

  public void preCheckMissingPrimaryElements(InfoMap structure) throws Exception
  {
    // Process refresh to ensure that the shapes are ready
    super.preCheckMissingPrimaryElements(structure);
    // Now detect the case or special elements
    {
      // Each value must be an InfoSet holding an ElementReference at index 0; only that first
      // entry is checked.
      Object[] primaryShapeNames = structure.keySet().toArray();
      for(int i=0;i<primaryShapeNames.length;i++)
      {
        String             name  = (String)primaryShapeNames[i];
        ElementReference   ref   = (ElementReference)((InfoSet)structure.get(name)).
          elementAt(0);
        Object             id    = ref.getReferenceID();
        // Only CID-based references are resolved here. A resolution failure propagates to the
        // caller.
        if(id instanceof CID)//exclude the convential elements
        {
          AppContext ctxt    = getApplicationContext();
          // If it throws error, the upper caller should capture the message
          ref.getElementReferenced(ctxt,((CmnAppContext)ctxt).getUnresolvedElementManager());
        }
      }
    }
  }

  /**
   * Returns the real diagram model name
   * @return primary element's name
   * @see #getGivenDiagramName
   */
  public String getDiagramName()
  {
    // Returns "!NLS Error" when there is no primary element, when it resolves to something other
    // than a DataElement, or when resolution throws.
    ElementReference elemRef = getPrimaryElement();
    if(elemRef!=null)
    {
      try
      {
        Object obj = elemRef.getElementReferenced(getApplicationContext());
        if(!(obj instanceof DataElement))
        {
          return("!NLS Error");
        }

        DataElement de = (DataElement) obj;
        return ((String) de.getProperty(MMDiagram.NAME));
      }
      catch(Exception ex)
      {
        Assert.printStackTrace();
        return("!NLS Error");
      }

    }

    return("!NLS Error");
  }
  /**
   * Context menu create the diagram
   * @return  ElementReference for newly created diagram
   */
  protected ElementReference getContextElmReference()
  {
    // Null when OWNREF is absent or empty; otherwise the stored string is parsed as a CID.
    String strOwnID = UtilProperty.getProperty(CmnDataConstants.OWN_REFEREENCE);
    if(strOwnID==null||strOwnID.length()==0)
    {
      return null;
    }
    CID ownID = CID.createFromString(strOwnID);
    return oracle.bm.common.Util.makeER(ownID);
  }

  /**
   * @see oracle.bm.diagrammer.BaseDiagram#saveDiagram
   */
  public void saveDiagram(boolean isSaveAs, boolean isRename) throws Exception
  {
    // Project artifacts are saved through the persistence provider before the diagram itself is
    // saved.
    IModelerProjectContext projectContext = ((CmnAppContext)getApplicationContext()).
      getModelerProjectContext();
    IProjectCache bmc = projectContext.
      getCache();
    // Save all changes beforehand
    bmc.getPersistenceProvider().saveProjectArtifacts(projectContext,false);
    super.saveDiagram(isSaveAs, isRename);
  }

  /**
   * Removes the diagram's primary element from the cache
   */
  public void removeDiagramElementFromCache()
  {
    IModelerProjectContext projectContext = ((CmnAppContext)getApplicationContext()).
      getModelerProjectContext();
    IProjectCache bmc = projectContext.
      getCache();
    // Get primary element's data element
    DataElement de = null;
    try
    {
      // If the primary element cannot be resolved, the error is logged and nothing is removed.
      de = (DataElement)getPrimaryElement().getElementReferenced(projectContext);
    }
    catch (UnresolvedElementException urex)
    {
      Assert.printStackTrace(urex);
      return;
    }
    // Now directly remove from cache
    try
    {
      // Any failure in delete or close aborts the transaction and is only logged; no exception
      // leaves this method.
      bmc.openTransaction();
      bmc.deleteDataElement(de);
      bmc.closeTransaction();
    }
    catch(Exception vfe)
    {
      try
      {
        bmc.abortTransaction();
      }
      catch(NoActiveTransactionException nate)
      {
        nate.printStackTrace();
      }
      vfe.printStackTrace();
      return;
    }
  }

  /**
   * Add items to normal popup menu
   * @param context  The popup menu to which new menu items will be added
   * @param popup    The popup menu instance.
   */
  public void addPopupItems(final ContextMenu context, final PopupMenu popup)
  {
    super.addPopupItems(context, popup);
    // Debug-only menu, shown only while the cache has an open transaction. Its items close or
    // abort that transaction.
    if(popup.isDebug())
    {
      final IProjectCache cache =
        ((CmnAppContext) getApplicationContext()).
        getModelerCache();

      if (cache.getTransactionManager().hasTransaction())
      {
        String topTitle = " open activities:";
        String closeTitle = "Close Activity";
        String abortTitle = "Abort Activity";

        JMenu m_m_repos = new ObmMenu("OpenActivity");
        m_m_repos.setText(topTitle);

        JMenuItem closeActivity = new ObmMenuItem("CloseActivity");
        closeActivity.setText(closeTitle);
        closeActivity.addActionListener(new ObmActionListener(popup.getMouseEvent().getView().getParentFrame()) {
          public void processEvent(ActionEvent e) throws Exception
          {
            cache.getTransactionManager().closeTransaction();
          }
        });

        m_m_repos.add(closeActivity);

        JMenuItem abortActivity = new ObmMenuItem("AbortActivity");
        abortActivity.setText(abortTitle);
        abortActivity.addActionListener(new ObmActionListener(popup.getMouseEvent().getView().getParentFrame()) {
          public void processEvent(ActionEvent e) throws Exception
          {
            cache.getTransactionManager().abortTransaction();
          }
        });

        m_m_repos.add(abortActivity);

        context.add(m_m_repos);

        context.addSeparator();
      }
    }
  }

  /**
   * The whole delete runs in one transaction. On failure the exception is converted before the
   * abort, abort errors are ignored, and the converted CWException is thrown.
   */
  public final void deleteFromDiagram(ShapeSet selection,boolean destroy) throws CWException
  {
    final IProjectCache cache = ((CmnAppContext)getApplicationContext()).
        getModelerCache();

    try
    {
      cache.getTransactionManager().openTransaction();
      super.deleteFromDiagram(selection,destroy);
      cache.getTransactionManager().closeTransaction();
    }
    catch(Exception ex)
    {
      CWException cwe = oracle.bm.util.alert.Util.returnException(ex);
      try
      {
        cache.getTransactionManager().abortTransaction();
      }
      catch(Exception ex1)
      {
        // nothing to be done.
      }
      throw cwe;
    }
  }

  /**
   * Same transaction handling as the other deleteFromDiagram overload.
   */
  public final void deleteFromDiagram(ShapeSet selectionToRemove, ShapeSet selectionToDelete) throws CWException
  {
    final IProjectCache cache = ((CmnAppContext)getApplicationContext()).
        getModelerCache();
    try
    {
      cache.getTransactionManager().openTransaction();
      super.deleteFromDiagram(selectionToRemove, selectionToDelete);
      cache.getTransactionManager().closeTransaction();
    }
    catch(Exception ex)
    {
      CWException cwe = oracle.bm.util.alert.Util.returnException(ex);
      try
      {
        cache.getTransactionManager().abortTransaction();
      }
      catch(Exception ex1)
      {
        // nothing to be done.
      }
      throw cwe;
    }
  }

  public String getModelNameForDrillDown(ElementReference ref) throws UnresolvedElementException
  {
    IModelerProjectContext context = ((CmnAppContext)getApplicationContext()).getModelerProjectContext();
    IProjectCache cache = context.getCache();
    DataElement de = (DataElement)ref.getElementReferenced(context, 
      ((CmnAppContext)getApplicationContext()).getUnresolvedElementManager());
    return (String)de.getProperty(MMModelElement.NAME);
  }

  /**
   * Checks whether the selection may be removed from the diagram or, if
   * <CODE>destroy</CODE> is set, deleted from the model. Datatypes cannot be destroyed.
   *
   * @param selection selection wrapped in a ShapeSet
   * @param destroy true if the elements are to be physically removed from the user model
   * @return boolean
   */
  public boolean isDestroyable(ShapeSet selection, boolean destroy)
  {
    // Removability is checked only on the last selected element, and only when not destroying.
    DiagramElement shape = selection.getLastElement();

    //Check if shape is even removable
    CmnAppContext app = (CmnAppContext)getApplicationContext();
    if(destroy||app.getCurrentView().isRemovable(shape))
    {
      // Evaluate destruction rules
      if(destroy)
      {
        IProjectCache cache = app.getModelerCache();
        DataElement de = null;
        java.net.URL url = null;

        Folder theCont = null;

        // When destroying, any Datatype in the selection blocks the action; packages and all other
        // types pass.
        for(Iterator i = selection.shapes();i.hasNext();)
        {
          shape = (DiagramShape)i.next();

          String type = shape.getPrimaryElement().getType(); //Lookup type
          if(type.equals(MMUMLPackage.TYPE$))
          {
            // Packages are not restricted
          }
          else if(type.equals(MMDatatype.TYPE$))
            return false;
        }
      }
      // If all the rules are validated then we can execute the action --- no need to check for selection empty
      return true;
    }

    return false;
  }

  protected boolean saveDiagramInternal() throws CWException {
    return super.saveDiagramInternal();
  }

  /**
   * Reader and writer both work against the project cache.
   */
  protected DiagramReader createDiagramReader() {
    return new CacheBasedDiagramReader();
  }

  protected DiagramWriter createDiagramWriter() {
    return new CacheBasedDiagramWriter();
  }
    
  
  /**
   * Shows the Save As dialog.  Invoked by saveDiagram(), this can be overridden
   * by subclasses to override the UI behavior.
   *
   * @return boolean
   * @throws Exception
   */
  protected boolean showSaveAsDialog(boolean isRename) throws Exception
  {
    // Returns false if the user cancels. Throws if the target file already exists. Otherwise the
    // diagram element is copied into the package for the new location inside one transaction, and
    // any failure aborts it and rethrows.
    CmnAppContext appContext = (CmnAppContext)getApplicationContext();
    Node diagramNode = appContext.getContext().getNode();
    URL oldPath;
    URL newPath;
    IProjectCache cache = appContext.getModelerCache();

    // get the modelers path
    URLPath modelerPath = cache.getModelerProjectContext().getModelersPath();
    // get the original URL of the diagram file
    oldPath = diagramNode.getURL();
    // get the data element for the diagram
    DataElement diagramDe = (DataElement)getPrimaryElement().getElementReferenced(appContext);
    // get the corresponding package path
    String packageName = PackageUtil.getPackagePath(cache, diagramDe, ICacheConstants.s_JAVA_SEPARATORS_RENDER);
    // The dialog title depends on whether this is a rename or a save-as.
    String newName = NewModelPanel.showDialog(
      appContext.getProject(),
      appContext.getParentFrame(),
      appContext.getContext().getNode().getIcon(),
      isRename ? (String)IdeAction.find(14).getValue("ShortDescription") :
      (String)IdeAction.find(12).getValue("ShortDescription"),
      getName(), // default name without extension
      packageName,
      modelerPath.getFirstEntry(),
      getRegisteredDiagram().getType(),
      appContext.getModelerCache());

    if(newName == null) // the user cancelled the save
    {
      return false;
    }
    else // We have a new path
    {
      // The new name is resolved against the first entry of the modelers path.
      newPath = URLFactory.newURL(modelerPath.getFirstEntry(), newName);
      if(URLFileSystem.exists(newPath))
      {
        throw new RuntimeException("File Exists!");
      }

      try
      {
        cache.openTransaction();
        // make the path relative
        packageName = modelerPath.toRelativePath(URLFileSystem.
          getParent(newPath));
        // get the name
        String diagramName = URLFileSystem.getName(newPath);
        DataElement packageDe = PackageUtil.ensurePackagePath(cache, packageName,
          "/$", MMUMLContainer.ME$);
        // now make a copy of the current diagram de
        DataElement diagramDeCopy = cache.copyDataElement(diagramDe, packageDe);
        // set the new diagram name
        diagramDeCopy.setProperty(MMDiagram.NAME, diagramName);
        // set up the diagram de and the shapes
        setDiagramObject(diagramDeCopy, newPath);
        // set the new name on the diagram
        setDiagramName(diagramName);
        Context context = Context.newIdeContext(diagramNode);
        Project project = appContext.getProject();
        // set the project on the context
        context.setProject(project);
        // set the node on the context
        context.setNode(diagramNode);
        // set the new url on the node
        diagramNode.setURL(newPath);
        // Marks the node modified under its new URL.
        diagramNode.markDirty(true);
        cache.closeTransaction();
      }
      catch(Exception ex)
      {
        cache.abortTransaction();
        throw ex;
      }

      // On rename the old file is deleted only after the transaction has closed, and only if it
      // exists and is not a directory.
      if(isRename &&URLFileSystem.exists(oldPath) && // should exist
          !URLFileSystem.isDirectory(oldPath)) // must not be a directory
      {
        URLFileSystem.delete(oldPath);
      }

      return true;
    }
  }

}
