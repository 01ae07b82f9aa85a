package oracle.bm.activitymodel;

import java.awt.Dimension;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import oracle.bm.activitymodel.shape.AMPartition;
import oracle.bm.addinUtil.IDEAppContext;
import oracle.bm.baseactivitymodel.extension.IExtension;
import oracle.bm.common.BaseDiagram;
import oracle.bm.common.CmnAppContext;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.common.util.FileHelper;
import oracle.bm.commonIde.util.ValidationDisplay;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoSet;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IPersistenceBackDoor;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.transaction.NoActiveTransactionException;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.DiagrammerConstants;
import oracle.bm.diagrammer.registry.RegisteredElement;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.shape.BaseDiagramShape;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.util.BaseShapeSet;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.diagrammer.util.ViewContext;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMRootPartition;
import oracle.bm.util.ResourcePicker;
import oracle.bm.util.alert.CWAlertData;
import oracle.bm.util.alert.CWException;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.Assert;
import oracle.javatools.util.BundleLoader;

/**
 * Represents an Activity Model diagram.
 * <p>
 * Contains an optional swimlane panel.
 * <p>
 */
public class AMDiagram extends    BaseDiagram
                       implements AMConstants,
                                  AMDataConstants,
                                  Serializable,
                                  DiagrammerConstants
{
  /**
   * Swimlanes deleted during loading; validateOnLoad() closes their gaps, adds them to the removed
   * elements and resets this to null.
   */
  private List m_loadedDeletedSwimlanes = null;

  public static final float s_MIN_SWIMLANE_WIDTH = 21.0f;

  private static final float s_DEFAULT_SWIMLANE_PANEL_WIDTH = 150.0f;

  public static final float s_SPLITTER_WIDTH = 1.0f;

  private boolean m_showSwimlanes            = false;
  private boolean m_bIPWizardShowing         = false;

  private AMPartition m_defaultPartition = null;

  /**
   *  Remembers the x-axis size (of the first diagram page) from the
   *  file until it can be used to set the diagram size at the end of
   *  the load process.
   */
  private float m_n1stPageSizeX     = 0.0f;

  /**
   *  Left edge of the swimlane panel.
   */
  private float m_nSwimlanePanelTopLeftX = 0.0f;
  
  private ShapeSet m_swimlanePanelContents = null;

  private final transient float  m_defaultSwimlaneHeight = 120.0f;

  private final String s_PSEUDOSTATE = "PSEUDOSTATE";
  private final String s_ACTIVITY = "ACT_USAGE";

  public float getDefaultSwimlaneHeight()
  {
    return m_defaultSwimlaneHeight;
  }

  private ElementReference m_activityForDiagram = null;

  public ElementReference getParentActivity()
  {
    return m_activityForDiagram;
  }

  private ElementReference m_mstrDiagRef = null;

  public static final String s_NULLIFY = "null";
  public static final String s_STATE_SEPARATOR = "::-";

  public boolean hasMasterDiagram()
  {
    return (null != m_mstrDiagRef);
  }

  /**
   * Creates an empty activity model diagram.
   */
  public AMDiagram(AppContext theApp, String type, String filename)
  {
    super(theApp, type, filename);
  }

  /**
   * Calls initializeRootPartition() after it calls super.
   */
  public void init(boolean load)
  {
    super.init(load);

    initializeRootPartition();
  }

  private void initializeRootPartition()
  {
    // Creating the default partition must not change the modified state, so the flag is restored
    // to this value at the end.
    boolean wasModified = isModified();
    
    if (m_swimlanePanelContents == null)
     {
       m_swimlanePanelContents = new BaseShapeSet(this);
     }
    else
     {
       getDefaultPartition();
     }

    if (m_defaultPartition == null)
    {
      DataElement deDefault = null;
      try
      {
        deDefault = 
          ((CmnAppContext)this.getApplicationContext()).getModelerCache().getDataElementById(
            CID.createGuidBased("DEFAULT_ID", MMRootPartition.TYPE$, null));
      }
      catch (UnresolvedElementException urex)
      {
        // On failure deDefault stays null and the partition is still built from it.
        Assert.printStackTrace(urex);
      }

      AMPartition partNode = new AMPartition(oracle.bm.common.Util.makeER(deDefault), null);
      partNode.makeDefaultPartition();
      RegisteredElement re = getRegisteredShape(MMRootPartition.TYPE$);
      if (re instanceof IExtension)
        ((IExtension)re).initElement(partNode);
      // The default partition spans the panel between its left edge and the page. It is inset by
      // one splitter width on each side and starts one splitter width below the page top. With the
      // panel at 0 and the page at 150 the extent is x 0, width 148, height 0.
      float xWidth = getPageTopLeft().x - getSwimlanePanelTopLeft();
      Rectangle2D.Float rectExt =
        new Rectangle2D.Float(
          this.getSwimlanePanelTopLeft(),
          this.getPageTopLeft().y + s_SPLITTER_WIDTH, // + border
          xWidth - s_SPLITTER_WIDTH - s_SPLITTER_WIDTH, // + border both sides
          0);
      partNode.setExtent(rectExt);
      partNode.setHidden(true);

      try
      {
        addSwimlaneShape(partNode);
      }
      catch (Exception ex)
      {
        Assert.printStackTrace(ex);
      }

      // Set only here and only while it is null, so at most one default partition is created by
      // this method.
      m_defaultPartition = partNode;
    }

    if (wasModified != isModified())
      markModified(wasModified);
  }


  /**
   * Flushes the top activity's persistable unit if the diagram was modified,
   * then closes the diagram.
   */
  public boolean closeDiagram()
  {
    if (isModified())
    {
      CmnAppContext app = (CmnAppContext)getApplicationContext();
      URL diagramPath = app.getURL(this);
      try
      {
        DataElement deAct = (DataElement)getParentActivity().getElementReferenced(app);
        URL topActivityPath = null;
        if (null != deAct)
          topActivityPath = FileHelper.getURLFromDE(app.getModelerProjectContext(), deAct);

        // The top activity's file is made writable as part of this test, before either branch
        // below runs. Nothing is flushed when the diagram file does not exist or the activity
        // cannot be resolved.
        if (null != diagramPath && URLFileSystem.exists(diagramPath) &&
            null != topActivityPath && URLFileSystem.setReadOnly(topActivityPath, false))
        {
          // Checking to see whether this activity is also in another diagram.
          if (!((AMAppContext)app).isTopActivityOnOtherDiagram(deAct))
          {
            // The flush happens only when no other diagram shows the activity and this diagram is
            // not open elsewhere. If another diagram shows it, its sub-activity secondaries are
            // removed instead.
            if (!((IDEAppContext)app).isDiagramOpenElsewhere())
            {
              IPersistenceBackDoor bd = (IPersistenceBackDoor)app.getModelerProjectContext().getCache();
              bd.flushPersistableUnit(deAct, false);
            }
          }
          else
            ((AMAppContext)app).removeSubActivitySecondaries(deAct);
        }
      }
      catch (UnresolvedElementException urex)
      {}
    }

    return super.closeDiagram();
  }

  /**
   * @param  rect in logical diagram units 
   */
  public void setDiagramSize(Rectangle2D.Float rect)
  {
    Rectangle2D.Float oldDiagramSize = getDiagramSize();

    super.setDiagramSize(rect);

    // Logical coords.
    if (oldDiagramSize != null &&
        !MRGeomUtils.equalsByValue(oldDiagramSize, rect))
    {
      notifyDocChange(new AMDiagramChangeEvent(this,
                                               oldDiagramSize,
                                               10));
    }
  }

  /**
   * Overridden to draw the swimlane information
   * @param  dc A newly created DrawingContext that has been 
   * configured for this draw operation. 
   * 
   * @param  vc representing the state (view offset, scale,etc) 
   * of the view that will display the Diagram. 
   * 
   */
  public void draw(DrawingContext dc, ViewContext vc)
  {
    try
    {
      if (isShowSwimlanes())
      {
        ShapeSet contents = getSwimlanePanelContents();
        contents.draw(dc, vc);
      }
    }
    catch (Exception ex)
    {
      Assert.printStackTrace(ex);
    }

    super.draw(dc, vc);
  }

  /**
   * Sets the diagram size without sending a size change notification.
   */
  public void setDiagramSizeAfterSplitterMove(Rectangle2D.Float rect)
  {
    super.setDiagramSize(rect);
  }

  /**
   * Restore the Diagrammer Properties.
   */
  public void restoreDiagrammerProperties(InfoMap map)
  {
    super.restoreDiagrammerProperties(map);

    // These keys must be present, since a missing value makes the unboxing throw a
    // NullPointerException.
    m_nSwimlanePanelTopLeftX = ((Float)map.get("leftOfSwimlanePage")).floatValue();
    m_n1stPageSizeX    = ((Float)map.get("shortenedFirstPageWidth")).floatValue();

    m_showSwimlanes    = ((Boolean)map.get("showSwimlanes")).booleanValue();

    // The activity for which this diagram was created - if any.
    m_activityForDiagram = (ElementReference)map.get("owningElementReference");

    // The master diagram for which this diagram was created - if any.
    Object value = map.get("owningDiagramReference");
    // The owning diagram reference is optional, and anything other than an ElementReference leaves
    // m_mstrDiagRef unchanged.
    if (value != null && value instanceof ElementReference)
      m_mstrDiagRef = (ElementReference)value;
  }

  protected void postDiagramDetailsPageSetUp()
  {
    // Make sure that the swimlane shape set exists.
    if (m_swimlanePanelContents == null)
      m_swimlanePanelContents = new BaseShapeSet(this);

    final Point2D.Float pageSize = getPageSize();
    final Dimension noOfPages = getNumberOfPages();

    MRDimension size;
    // The first page column uses the shortened width when swimlanes are shown; all further columns
    // use the full page width. For 800x600 pages laid out 3 by 2 with a shortened width of 650,
    // the size is 2250 by 1200.
    if (m_showSwimlanes)
      size = new MRDimension(m_n1stPageSizeX, 0);
    else
      size = new MRDimension(pageSize.x, 0);

    if (noOfPages.width > 1)
      size.width += (noOfPages.width - 1) * pageSize.x;
    size.height = noOfPages.height * pageSize.y;

    setDiagramSize(new Rectangle2D.Float(getPageTopLeft().x,
                                         getPageTopLeft().y,
                                         size.width, size.height));
  }

  /**
   * Overidden to store off swimlanes. 
   *
   */
  public InfoMap getRootInLayers()
  {
    InfoMap layers = super.getRootInLayers();

    InfoSet set = new InfoSet();
    layers.put("structure", set);

    // Every shape in the swimlane panel is saved under "structure", which createFromRootInLayers
    // reads back.
    Iterator it = getSwimlanePanelContents().shapes();
    while (it.hasNext())
    {
      DiagramShape shape = (DiagramShape)it.next();
      // Graphical data is stored before the data node is read, so the saved node carries the
      // shape's current geometry.
      shape.storeGraphicalData();
      InfoMap node = shape.getRootDataNode();
      set.add(node);
    }

    return layers;
  }

  /**
   * Overidden to create swimlanes when loading the diagram. 
   *
   */
  public List createFromRootInLayers(InfoMap layers)
    throws Exception
  {
    InfoSet baseLayer = (InfoSet)layers.get("structure");

    if (baseLayer != null)
    {
      Iterator it = baseLayer.iterator();

      while (it.hasNext())
      {
        InfoMap dataNode = (InfoMap)it.next();
        // Swimlanes are created before super loads the remaining layers.
        createStructureFromDiagramLoad(dataNode);
      }
    }
    return super.createFromRootInLayers(layers);
  }

  /**
   * Given a data node that describes a shape, creates the shape and adds it
   * to the swimlane panel.
   *
   */
  protected void createStructureFromDiagramLoad(InfoMap info)
    throws Exception
  {
    try
    {
      ElementReference elemRef = (ElementReference)info.get("elementReference");
      if (elemRef == null)
      {
        // This and the next exception are caught below and rethrown as a CWException carrying the
        // CrObjFrDiagram alert.
        throw new IllegalStateException("Shape with not primary ElementReference");
      }
      
      RegisteredShape rs = getRegisteredShape(elemRef.getType());
      if (rs == null)
      {
        throw new IllegalStateException("No registered shape for this object, ah!");
      }

      DiagramShape diagramObj = rs.createShape(this, info);
      if (rs instanceof IExtension && diagramObj instanceof BaseDiagramShape)
        ((IExtension)rs).initElement((BaseDiagramShape)diagramObj);
      if(diagramObj != null)
      {
        // The flag is true only while the swimlane is added, so code reached from addSwimlaneShape
        // can tell a load from an edit through isShapeLoading().
        m_bShapeLoading = true;
        addSwimlaneShape(diagramObj, false, false);
        m_bShapeLoading = false;
      }
    }
    catch(Exception e)
    {
      Assert.printStackTrace(e);
      CWException cwe = oracle.bm.util.alert.Util.returnException(e);
      String mesParams[] = new String[1];
      mesParams[0] = "base";
      CWAlertData aData = new CWAlertData();
      aData.setPackageName("oracle.bm.diagrammer");
      aData.setMsgParams(mesParams);
      aData.setKey("CrObjFrDiagram");
      cwe.addAlert(aData);
      throw cwe;
    }
  }

  private boolean m_bShapeLoading = false;
  public boolean isShapeLoading()
  {
    return m_bShapeLoading;
  }

  /**
   * Override to identfy when undo is being invoked. 
   */
  public void undo()
  {
    // The flag is true only during super.undo(), so isDiagramUndoRedo() lets code reached from it
    // tell undo from an ordinary edit.
    m_bDiagramUndoRedo = true;
    super.undo();
    m_bDiagramUndoRedo = false;
  }

  /**
   * Override to identfy when redo is being invoked. 
   */
  public void redo()
  {
    // Same as for undo, around super.redo().
    m_bDiagramUndoRedo = true;
    super.redo();
    m_bDiagramUndoRedo = false;
  }

  private boolean m_bDiagramUndoRedo = false;
  public boolean isDiagramUndoRedo()
  {
    return m_bDiagramUndoRedo;
  }


  /**
   * Overiden to store more properties. 
   */
  public void storeDiagrammerProperties(InfoMap map)
  {
    super.storeDiagrammerProperties(map);

    map.put("leftOfSwimlanePage", new Float(m_nSwimlanePanelTopLeftX));
    map.put("shortenedFirstPageWidth", new Float(m_n1stPageSizeX));

    map.put("showSwimlanes", new Boolean(m_showSwimlanes));

    // The activity reference is only stored when there is one.
    if (m_activityForDiagram != null)
      map.put("owningElementReference", m_activityForDiagram);

    // The master diagram reference is only stored when there is one.
    if (m_mstrDiagRef != null)
      map.put("owningDiagramReference", m_mstrDiagRef);
  }

  public List validateOnLoad() throws Exception
  {
    // If there's a top activity, then validate against it. 
    // Otherwise throw an alert.
    if (getParentActivity() != null)
    {
      DataElement deTopAct = null;
      try
      {
        deTopAct = (DataElement)getParentActivity().
              getElementReferenced(this.getApplicationContext());
      }
      catch (UnresolvedElementException urex)
      {
      }
      // An unresolvable parent activity arrives here as null and is reported with its UML path.
      if (deTopAct == null)
      {
        String []params = new String[1];
        params[0] = ((CID)getParentActivity().getReferenceID()).getUMLPath();
        CWAlertData aData = new CWAlertData();
        aData.setRP(new ResourcePicker(BundleLoader.getBundle("oracle.bm.activitymodel.res.MessageResource")));
        aData.setMsgParams(params);
        aData.setKey("TopActivityForDiagramNotFound");
        CWException alert = new CWException(aData);
        throw alert;
      }

      List removedElements = super.validateOnLoad();

      // Swimlanes that were deleted during loading are removed, and the
      // swimlanes below each of them are moved up to close the gap.
      if (m_swimlanePanelContents != null)
      {
        if (null != m_loadedDeletedSwimlanes)
        {
          Rectangle2D.Float extent = new Rectangle2D.Float();
          int ldsSize = m_loadedDeletedSwimlanes.size();
          // Each deleted swimlane leaves a gap of its height plus one splitter width. Swimlanes
          // starting at or below its bottom edge move up by that amount. For a deleted lane at y
          // 120 with height 120, everything from y 240 moves up by 121.
          for (int i = 0; i < ldsSize; ++i)
          {
            DiagramShape shape = (DiagramShape)m_loadedDeletedSwimlanes.get(i);
            extent = shape.getExtent(extent);
            float yCoord = extent.y + extent.height;
            float dist = - (extent.height + s_SPLITTER_WIDTH);
            moveAllSwimlanesBelowGivenYByGivenDist(yCoord, null, dist, false);
            // The later deleted swimlanes are shifted as well, so their extents match the
            // closed-up layout when their own gap is processed.
            for (int j = i + 1; j < ldsSize; ++j)
            {
              shape = (DiagramShape)m_loadedDeletedSwimlanes.get(j);
              extent = shape.getExtent(extent);
              if (extent.y >= yCoord)
                shape.adjustOffset(0, dist);
            }
          }

          removedElements.addAll(m_loadedDeletedSwimlanes);
          // Cleared so that a second validation does not close the same gaps again.
          m_loadedDeletedSwimlanes = null;
        }

        // Validate the remaining swimlanes.
        for (Iterator shapes = swimlaneShapes(); shapes.hasNext();)
        {
          DiagramShape ds = (DiagramShape)shapes.next();
          ds.validate();
        }
      }

      invokeWithContext(true);

      return removedElements;
    }

    // Reached only when the diagram has no parent activity.
    CWAlertData aData = new CWAlertData();
    aData.setRP(new ResourcePicker(BundleLoader.getBundle("oracle.bm.activitymodel.res.MessageResource")));
    aData.setKey("NoTopActivityForDiagram");
    CWException alert = new CWException (aData);
    throw alert;
  }

  public boolean isShowSwimlanes()
  {
    return m_showSwimlanes;
  }

  /**
   * Sets the showSwimlanes flag to the new value, clears the action log and
   * calls notifyDocChange() with an AMDiagramChangeEvent for the swimlane visibility change.
   */
  public void setShowSwimlanes(boolean showing)
  {
    m_showSwimlanes = showing;

    // Clearing the action log means nothing recorded before the visibility change can be undone
    // afterwards.
    getActionLog().clearLog();

    notifyDocChange(new AMDiagramChangeEvent(
                          this,
                          null,
                          11));
  }

  /**
   * Returns whether there is a master diagram to drill up to.
   */
  public boolean canDrillUp()
  {
    if (null == m_mstrDiagRef)
      return false;

    return true;
  }

  /**
   * Loads/displays the master diagram of this diagram. If it cannot be found,
   * an alert is shown and, when confirmed, the master diagram reference is dropped.
   */
  public void doDrillUp()
  {
    boolean bStat = false;
    try
    {
      bStat = getApplicationContext().invokeOtherDiagram(m_mstrDiagRef, "oxd_oam", null, null);
    }
    catch (UnresolvedElementException urex)
    {
      // A reference that cannot be resolved leaves bStat false and is reported like a diagram that
      // failed to open.
      ;
    }

    if (!bStat)
    {
      String []params = new String[1];
      params[0] = ((CID)m_mstrDiagRef.getReferenceID()).getUMLPath();
      CWAlertData aData = new CWAlertData();
      aData.setRP(new ResourcePicker(BundleLoader.getBundle("oracle.bm.activitymodel.res.MessageResource")));
      aData.setMsgParams(params);
      aData.setKey("DiagramNotFound");
      CWException alert = new CWException(aData);
      // Only when the alert returns 1 is the reference dropped; canDrillUp() then returns false.
      if (alert.showAlert(getApplicationContext().getParentFrame()) == 1)
        m_mstrDiagRef = null;
    }
  }


  /**
   * Returns false: optimizing the shape size is not available
   * for this object.
   */
  public boolean canOptimizeShapeSize()
  {
    return false;
  }


  /**
   * Find a name suggestion for the Diagram Object which
   * is going to be used during the drill-down operation.
   *
   */
  public String getModelNameForDrillDown(
            ElementReference ref) throws UnresolvedElementException
  {
    IModelerProjectContext context =
        ((CmnAppContext)getApplicationContext()).getModelerProjectContext();
    IProjectCache bmc = context.getCache();

    final DataElement deAct = (DataElement)ref.getElementReferenced(context);

    ResourcePicker rp = new ResourcePicker(BundleLoader.getBundle("oracle.bm.activitymodel.res.DiagramResource"));
    String prefix = rp.getStringResource("ActivityTop", "text");
    // The prefix only counts when followed by a space.
    prefix += ' ';

    // A leading prefix and space is removed so the suggestion does not repeat it.
    StringBuffer name = new StringBuffer((String)deAct.getProperty(MMModelElement.NAME));
    if (name.toString().startsWith(prefix))
      name = new StringBuffer(name.substring(prefix.length()));

    boolean bCheck = bmc.getPersistenceProvider().checkUniqueNameInContext(context, name.toString(), deAct);

    // If name already exists, find a new name.
    int suffix = 0;
    String suffixStr = null;
    // Retries with numeric suffixes 0, 1, 2... until the persistence provider accepts the name.
    // The previous suffix is cut off first, so "Order" becomes "Order0", then "Order1", never
    // "Order01".
    while (!bCheck)
    {
      if (suffixStr != null)
        name.setLength(name.length() - suffixStr.length());
      suffixStr = String.valueOf(suffix++);
      // Names stay within 100 characters by trimming the base, not the suffix. A 99-character name
      // with suffix "10" is cut to 98 characters before "10" is appended.
      if (name.length() + suffixStr.length() > 100)
        name.setLength(100 - suffixStr.length());
      name.append(suffixStr);

      bCheck = bmc.getPersistenceProvider().checkUniqueNameInContext(context, name.toString(), deAct);
    }

    return name.toString();
  }


  /**
   * Modify the Owning Activity element reference's
   * name if necessary, and return the old name.
   *
   */
  public String updateOwningRefForDrillDown(
            ElementReference ref,
            String preferredName) throws UnresolvedElementException
  {
    IModelerProjectContext context =
        ((CmnAppContext)getApplicationContext()).getModelerProjectContext();
    IProjectCache bmc = context.getCache();

    final DataElement deAct = (DataElement)ref.getElementReferenced(context);

    String name = (String)deAct.getProperty(MMModelElement.NAME);

    StringBuffer candidateName;
    // A non-empty preferred name is used as given, without the prefix or a uniqueness check. If it
    // already equals the current name, nothing is renamed.
    if (preferredName != null && preferredName.length() != 0)
    {
      if (name.equals(preferredName))
        return name;

      candidateName = new StringBuffer(preferredName);
    }
    else
    {
      ResourcePicker rp = new ResourcePicker(BundleLoader.getBundle("oracle.bm.activitymodel.res.DiagramResource"));
      String prefix = rp.getStringResource("ActivityTop", "text");

      candidateName = new StringBuffer(prefix);
      candidateName.append(' ');
      // A name that already carries the prefix is returned unchanged, and no transaction is
      // opened.
      if (name.startsWith(candidateName.toString()))
        return name;

      // Keeps prefix plus name within 100 characters. When prefix and space take 10 characters and
      // the name has 120, only the first 90 characters of the name are appended.
      if (name.length() + candidateName.length() > 100)
        candidateName.append(name.substring(0, 100 - candidateName.length()));
      else
        candidateName.append(name);

      boolean bCheck = bmc.getPersistenceProvider().checkUniqueNameInContext(context, candidateName.toString(), deAct);

      // If name already exists, find a new name.
      int suffix = 0;
      String suffixStr = null;
      // Same suffix search as in getModelNameForDrillDown, applied to the prefixed candidate,
      // which also stays within 100 characters.
      while (!bCheck)
      {
        if (suffixStr != null)
          candidateName.setLength(candidateName.length() - suffixStr.length());
        suffixStr = String.valueOf(suffix++);
        if (candidateName.length() + suffixStr.length() > 100)
          candidateName.setLength(100 - suffixStr.length());
        candidateName.append(suffixStr);

        bCheck = bmc.getPersistenceProvider().checkUniqueNameInContext(context, candidateName.toString(), deAct);
      }
    }

    // The rename runs in its own transaction. The old name is returned even when closing the
    // transaction fails.
    bmc.openTransaction();
    deAct.setProperty(MMModelElement.NAME, candidateName.toString());

    try
    {
      bmc.closeTransaction();
    }
    catch (ValidationException vfe)
    {
      ValidationDisplay.showException(vfe);
      catchCloseTransactionException(vfe);
    }
    catch (NoActiveTransactionException nate)
    {
      catchCloseTransactionException(nate);
    }

    return name;
  }
  
  public boolean canLayout()
  {
    return false;
  }
  
  public boolean isIPWizardShowing()
  {
    return m_bIPWizardShowing;
  }
  
  public void setIPWizardShowing(boolean showing)
  {
    m_bIPWizardShowing = showing;
  }

} // end of class
