/*
 * Implements an activity-model diagram that keeps two shape sets: the base contents with activity
 * nodes and edges, and a swimlane panel set with partitions under one hidden default partition.
 * When swimlanes are shown the first page is narrower to leave room for the panel, so
 * amSetDiagramSize, removeBlankPages and resetDiagramSize count pages from that width. Swimlane
 * moves shift nodes and edge points vertically under the diagram lock. Model edits run in
 * project-cache transactions that are aborted through catchCloseTransactionException on failure.
 * Loading restores stored properties, rebuilds the panel from the structure layer, then validates
 * against the top activity.
 */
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
import javax.swing.SwingUtilities;
import oracle.bm.activitymodel.shape.AMPseudoStateNode;
import oracle.bm.common.registry.CRBaseUtil;
import oracle.bm.diagrammer.LockedAction;
import oracle.bm.diagrammer.event.DiagramChangeEvent;
import oracle.bm.render.Toolkit;
import oracle.bm.render.print.MRPageFormat;
import oracle.bm.uml.metamodel.MMActivity;
import oracle.bm.uml.metamodel.MMPseudostate;
import oracle.bm.activitymodel.shape.AMActivityNode;
import oracle.bm.activitymodel.shape.AMEdge;
import oracle.bm.activitymodel.shape.AMNode;
import oracle.bm.activitymodel.shape.AMSwimlane;
import oracle.bm.diagrammer.event.ShapeChangeEvent;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.helper.Polyline;
import java.util.ArrayList;
import java.util.HashMap;
import oracle.bm.data.event.DataChangeEvent;
import oracle.bm.diagrammer.shape.TopLevelShape;
import oracle.bm.uml.metamodel.MMDiagram;
import oracle.bm.uml.metamodel.MMEvent;
import oracle.bm.uml.metamodel.MMPartition;
import oracle.bm.uml.metamodel.MMSubActivityMachine;
import java.util.HashSet;
import java.util.Set;
import oracle.bm.activitymodel.shape.AMObjectStateNode;
import oracle.bm.activitymodel.shape.AMTransition;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.meta.MetaNumber;
import oracle.bm.meta.MetaReference;
import oracle.bm.uml.metamodel.MMClassifierInState;
import oracle.bm.uml.metamodel.MMObject;
import oracle.bm.uml.metamodel.MMObjectFlowState;
import oracle.bm.uml.metamodel.MMTransition;
import java.util.Collections;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.util.alert.CWAlert;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.Transferable;
import oracle.bm.activitymodel.registry.RAMGenericDotted;
import oracle.bm.activitymodel.shape.AMDottedEdge;
import oracle.bm.activitymodel.shape.AMUMLNoteShape;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.datatransfer.DiagramShapeTransferable;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.registry.RegisteredNode;
import oracle.bm.diagrammer.registry.impl.RUMLNote;
import oracle.bm.uml.metamodel.MMD_PseudostateType;
import java.awt.Frame;
import java.io.InputStream;
import oracle.bm.common.util.UtilProperty;
import oracle.bm.diagrammer.registry.RegisteredContainer;
import oracle.bm.diagrammer.util.Filter;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaProperty;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLElement;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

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
   * Swimlane shapes whose connect() failed while the diagram was loading, collected by
   * addLoadedSwimlaneDeleted. validateOnLoad closes the vertical gap each one leaves, adds them to
   * its list of removed elements and sets this back to null; null means nothing was dropped.
   */
  private List m_loadedDeletedSwimlanes = null;

  /**
   * Public floor for a swimlane's minimum extent; getMinSwimLaneWidth starts from the same 21-unit
   * value and only ever raises it.
   */
  public static final float s_MIN_SWIMLANE_WIDTH = 21.0f;

  private static final float s_DEFAULT_SWIMLANE_PANEL_WIDTH = 150.0f;

  /**
   * One-unit gap used as a border: the default partition is inset by it at the top and on both
   * sides, and validateOnLoad adds it to a dropped swimlane's height when closing the gap it
   * leaves.
   */
  public static final float s_SPLITTER_WIDTH = 1.0f;

  /**
   * Persisted under the key showSwimlanes. It selects the swimlane page geometry (narrow first
   * page, fixed top edge) in every size calculation, decides whether the panel is drawn, and makes
   * addSwimlaneShape refuse non-default partitions while false.
   */
  private boolean m_showSwimlanes            = false;
  /**
   * Plain flag read and written only through isIPWizardShowing and setIPWizardShowing; no other
   * method of the class looks at it.
   */
  private boolean m_bIPWizardShowing         = false;

  /**
   * Cached default partition. initializeRootPartition creates it for a new diagram, or
   * getDefaultPartition finds it by scanning the panel for the shape that reports
   * isDefaultSwimlane after the panel was loaded.
   */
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
  
  /**
   * Shape set of the swimlane panel, kept apart from getContents(). It is created on demand in
   * initializeRootPartition and postDiagramDetailsPageSetUp, drawn before the base contents when
   * swimlanes are shown, and written to and read from the structure layer by getRootInLayers and
   * createFromRootInLayers.
   */
  private ShapeSet m_swimlanePanelContents = null;

  /**
   * Height given to every new swimlane by insertSwimlaneNode, which also shifts what lies below by
   * this value plus one unit of gap, that is 121.
   */
  private final transient float  m_defaultSwimlaneHeight = 120.0f;

  private final String s_PSEUDOSTATE = "PSEUDOSTATE";
  private final String s_ACTIVITY = "ACT_USAGE";

  public float getDefaultSwimlaneHeight()
  {
    return m_defaultSwimlaneHeight;
  }

  /**
   * Reference to the top activity this diagram shows, persisted as owningElementReference. It is
   * set from the context element by invokeWithContext when not loading, or by extendDiagramPages
   * after it creates a new activity; most model-creating methods resolve it to find the owning
   * activity.
   */
  private ElementReference m_activityForDiagram = null;

  public ElementReference getParentActivity()
  {
    return m_activityForDiagram;
  }

  /**
   * Reference to the diagram this one was drilled down from. invokeWithContext takes it from the
   * DIAREF thread property, restoreDiagrammerProperties restores it, and doDrillUp drops it once
   * the user confirms that the master diagram cannot be found.
   */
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

  /**
   * Makes sure the panel set exists and holds a default partition, leaving the modified flag as it
   * was. For a set that already existed the default is looked up; only when none is found is a new
   * hidden AMPartition created, bound to the root partition element, and added to the panel.
   */
  private void initializeRootPartition()
  {
    // Adding the default partition can mark the diagram modified; the flag is remembered here so
    // that a freshly opened or loaded diagram is not reported as changed just because its root
    // partition was set up.
    boolean wasModified = isModified();
    
    if (m_swimlanePanelContents == null)
     {
       m_swimlanePanelContents = new BaseShapeSet(this);
     }
    else
     {
       // The set already exists, for example when createFromRootInLayers has rebuilt it from the
       // file, so the loaded default partition is looked up instead of creating a second one.
       getDefaultPartition();
     }

    if (m_defaultPartition == null)
    {
      DataElement deDefault = null;
      try
      {
        // The root partition element is found by a GUID-based CID built from the fixed string
        // DEFAULT_ID and the root partition type, so the same id is asked for on every call. A
        // lookup failure is only printed and deDefault stays null.
        deDefault = 
          ((CmnAppContext)this.getApplicationContext()).getModelerCache().getDataElementById(
            CID.createGuidBased("DEFAULT_ID", MMRootPartition.TYPE$, null));
      }
      catch (UnresolvedElementException urex)
      {
        Assert.printStackTrace(urex);
      }

      // The default partition is built with a null parent reference and then turned into the
      // default one by makeDefaultPartition.
      AMPartition partNode = new AMPartition(oracle.bm.common.Util.makeER(deDefault), null);
      partNode.makeDefaultPartition();
      // Same extension hook used by createStructureFromDiagramLoad and includeMissingSwimlane: a
      // registered shape that implements IExtension initialises each new shape of its type.
      RegisteredElement re = getRegisteredShape(MMRootPartition.TYPE$);
      if (re instanceof IExtension)
        ((IExtension)re).initElement(partNode);
      // The partition spans the panel, from its left edge to the first page's left edge, minus a
      // splitter border on each side. With page top-left (150, 0) and panel left 0, xWidth is 150
      // and the extent is (0, 1, 148, 0); its height starts at zero.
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
        // Added through the same path as every other swimlane; a failure is printed, and the
        // partition is cached below either way.
        addSwimlaneShape(partNode);
      }
      catch (Exception ex)
      {
        Assert.printStackTrace(ex);
      }

      m_defaultPartition = partNode;
    }

    // markModified is called only when the flag actually changed, restoring the state saved at the
    // start.
    if (wasModified != isModified())
      markModified(wasModified);
  }


  /**
   * Flushes the top activity's persistable unit if the diagram was modified,
   * then closes the diagram.
   */
  public boolean closeDiagram()
  {
    // The flush happens only for a modified diagram; an unmodified one goes straight to the base
    // close.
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

        // All four conditions must hold: the diagram has a URL, its file exists, the top activity
        // resolves to a file URL, and calling setReadOnly with false on that file returns true. An
        // unresolved top activity leaves topActivityPath null and skips the whole block.
        if (null != diagramPath && URLFileSystem.exists(diagramPath) &&
            null != topActivityPath && URLFileSystem.setReadOnly(topActivityPath, false))
        {
          // Checking to see whether this activity is also in another diagram.
          if (!((AMAppContext)app).isTopActivityOnOtherDiagram(deAct))
          {
            // If the activity also appears on another diagram its unit is not flushed and only its
            // sub-activity secondaries are removed; otherwise it is flushed unless this diagram is
            // open elsewhere.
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

    // The base close always runs, whether or not the flush happened or the activity resolved.
    return super.closeDiagram();
  }

  /**
   * @param  rect in logical diagram units 
   */
  public void setDiagramSize(Rectangle2D.Float rect)
  {
    // The previous size is captured before the base setter replaces it, because the change event
    // carries it; docChangePerformed reads it back with getRectangleLP and shifts every swimlane
    // by the difference in position.
    Rectangle2D.Float oldDiagramSize = getDiagramSize();

    super.setDiagramSize(rect);

    // Logical coords.
    if (oldDiagramSize != null &&
        !MRGeomUtils.equalsByValue(oldDiagramSize, rect))
    {
      // No event is sent for the very first size (old size null) or for an equal value, so only
      // real changes move swimlanes. Example: old (0, 0, 600, 800) and new (-450, 0, 1050, 800)
      // send the event, and docChangePerformed moves each swimlane 450 units left.
      notifyDocChange(new AMDiagramChangeEvent(this,
                                               oldDiagramSize,
                                               AMDiagramChangeEvent.CHANGE_DIAGRAM_SIZE));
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
      // The panel is drawn first, so the base contents drawn by super.draw paint over it. Any
      // exception from the panel is printed and the base drawing still runs.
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
    // Calls the base setter directly, skipping the override above, so no CHANGE_DIAGRAM_SIZE event
    // is sent and docChangePerformed does not shift the swimlanes by the position change.
    super.setDiagramSize(rect);
  }

  /**
   * Restore the Diagrammer Properties.
   */
  public void restoreDiagrammerProperties(InfoMap map)
  {
    super.restoreDiagrammerProperties(map);

    // These three keys are written unconditionally by storeDiagrammerProperties and are unboxed
    // without a null check, so the map must contain them; a missing key ends in a
    // NullPointerException.
    m_nSwimlanePanelTopLeftX = ((Float)map.get("leftOfSwimlanePage")).floatValue();
    m_n1stPageSizeX    = ((Float)map.get("shortenedFirstPageWidth")).floatValue();

    m_showSwimlanes    = ((Boolean)map.get("showSwimlanes")).booleanValue();

    // The activity for which this diagram was created - if any.
    m_activityForDiagram = (ElementReference)map.get("owningElementReference");

    // The master diagram for which this diagram was created - if any.
    Object value = map.get("owningDiagramReference");
    // Only an ElementReference is taken; a missing or other value leaves the current master
    // reference as it was, whereas the owning activity above is overwritten even with null.
    if (value != null && value instanceof ElementReference)
      m_mstrDiagRef = (ElementReference)value;
  }

  /**
   * Computes the diagram size from the restored page layout at the end of loading. Width is the
   * first page (the narrow m_n1stPageSizeX with swimlanes, a full page otherwise) plus one full
   * page per further column; height is rows times page height. Example: pages 600 by 800, first
   * page 450 and 3 by 2 pages with swimlanes give 450 + 2 * 600 = 1650 wide and 1600 high.
   */
  protected void postDiagramDetailsPageSetUp()
  {
    // Make sure that the swimlane shape set exists.
    if (m_swimlanePanelContents == null)
      m_swimlanePanelContents = new BaseShapeSet(this);

    // Page size and page count come from the base diagram's restored properties and are used here
    // without null checks.
    final Point2D.Float pageSize = getPageSize();
    final Dimension noOfPages = getNumberOfPages();

    MRDimension size;
    // The narrow first-page width applies only in swimlane mode; without swimlanes every page, the
    // first included, is full width.
    if (m_showSwimlanes)
      size = new MRDimension(m_n1stPageSizeX, 0);
    else
      size = new MRDimension(pageSize.x, 0);

    if (noOfPages.width > 1)
      size.width += (noOfPages.width - 1) * pageSize.x;
    size.height = noOfPages.height * pageSize.y;

    // Goes through the overriding setDiagramSize, so if a size was already set and differs, a
    // CHANGE_DIAGRAM_SIZE event follows.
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
    // Adds a structure layer beside the base layers, holding the root data node of every swimlane
    // panel shape, the default partition included; createFromRootInLayers reads the same key back.
    InfoMap layers = super.getRootInLayers();

    InfoSet set = new InfoSet();
    layers.put("structure", set);

    Iterator it = getSwimlanePanelContents().shapes();
    while (it.hasNext())
    {
      DiagramShape shape = (DiagramShape)it.next();
      // Graphical data is stored first so the saved node holds the current extent rather than the
      // one from the last load.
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
    // Swimlanes from the structure layer are rebuilt before the base layers are handed to super,
    // so the panel already holds them when the base contents are created. A file without this
    // layer just skips the step.
    InfoSet baseLayer = (InfoSet)layers.get("structure");

    if (baseLayer != null)
    {
      Iterator it = baseLayer.iterator();

      while (it.hasNext())
      {
        InfoMap dataNode = (InfoMap)it.next();
        // Each failure here comes back as a CWException, so one bad swimlane entry fails the whole
        // load.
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
      // Both checks turn a malformed entry into an exception, which the catch below wraps in a
      // CrObjFrDiagram alert.
      ElementReference elemRef = (ElementReference)info.get("elementReference");
      if (elemRef == null)
      {
        throw new IllegalStateException("Shape with not primary ElementReference");
      }
      
      RegisteredShape rs = getRegisteredShape(elemRef.getType());
      if (rs == null)
      {
        throw new IllegalStateException("No registered shape for this object, ah!");
      }

      // The registered shape builds the swimlane from the stored data node; a null result adds
      // nothing and raises no error.
      DiagramShape diagramObj = rs.createShape(this, info);
      if (rs instanceof IExtension && diagramObj instanceof BaseDiagramShape)
        ((IExtension)rs).initElement((BaseDiagramShape)diagramObj);
      if(diagramObj != null)
      {
        // isShapeLoading reports true only while this loaded swimlane is being added and
        // connected, so shapes can tell a load from a user creation.
        m_bShapeLoading = true;
        // onCreate false marks a loaded shape: if connect() fails, addSwimlaneShape records it in
        // m_loadedDeletedSwimlanes and marks the diagram modified, and validateOnLoad later closes
        // the gap. onAdd false is passed on to initShape.
        addSwimlaneShape(diagramObj, false, false);
        m_bShapeLoading = false;
      }
    }
    catch(Exception e)
    {
      Assert.printStackTrace(e);
      // The original exception is wrapped, the CrObjFrDiagram alert from the diagrammer package is
      // attached with the single parameter base, and the result is rethrown to the loader.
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

  /**
   * True only during the addSwimlaneShape call in createStructureFromDiagramLoad.
   */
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
    // isDiagramUndoRedo is true only while the base undo runs, so shapes reacting to the change
    // events it causes can tell them from user edits.
    m_bDiagramUndoRedo = true;
    super.undo();
    m_bDiagramUndoRedo = false;
  }

  /**
   * Override to identfy when redo is being invoked. 
   */
  public void redo()
  {
    // Same flag as for undo, set for the duration of the base redo.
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

    // Keys mirror restoreDiagrammerProperties, which requires these three to be present.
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

  /**
   * Checks the diagram against its top activity after loading. Without an activity reference it
   * throws the NoTopActivityForDiagram alert; with one that cannot be resolved it throws
   * TopActivityForDiagramNotFound naming the activity's UML path. Otherwise it runs the base
   * validation, closes the gaps left by swimlanes dropped while loading, validates the remaining
   * swimlanes, applies the thread's diagram context and returns the base list plus the dropped
   * swimlanes.
   */
  public List validateOnLoad() throws Exception
  {
    // If there's a top activity, then validate against it. 
    // Otherwise throw an alert.
    if (getParentActivity() != null)
    {
      DataElement deTopAct = null;
      try
      {
        // An unresolved activity is treated the same as a null result and reported by the alert
        // below.
        deTopAct = (DataElement)getParentActivity().
              getElementReferenced(this.getApplicationContext());
      }
      catch (UnresolvedElementException urex)
      {
      }
      if (deTopAct == null)
      {
        String []params = new String[1];
        // The UML path of the reference's CID is the only alert parameter, so the message names
        // the activity even though it could not be loaded.
        params[0] = ((CID)getParentActivity().getReferenceID()).getUMLPath();
        CWAlertData aData = new CWAlertData();
        aData.setRP(new ResourcePicker(BundleLoader.getBundle("oracle.bm.activitymodel.res.MessageResource")));
        aData.setMsgParams(params);
        aData.setKey("TopActivityForDiagramNotFound");
        CWException alert = new CWException(aData);
        throw alert;
      }

      // The base validation runs first; the list it returns is extended with the dropped swimlanes
      // below.
      List removedElements = super.validateOnLoad();

      // Swimlanes that were deleted during loading are removed, and the
      // swimlanes below each of them are moved up to close the gap.
      if (m_swimlanePanelContents != null)
      {
        if (null != m_loadedDeletedSwimlanes)
        {
          // One rectangle is reused for every getExtent call in the loop.
          Rectangle2D.Float extent = new Rectangle2D.Float();
          int ldsSize = m_loadedDeletedSwimlanes.size();
          for (int i = 0; i < ldsSize; ++i)
          {
            DiagramShape shape = (DiagramShape)m_loadedDeletedSwimlanes.get(i);
            extent = shape.getExtent(extent);
            // Each dropped swimlane closes its own gap: everything at or below its bottom edge
            // moves up by its height plus one splitter. Example: a dropped lane at y 100 with
            // height 120 gives yCoord 220 and dist -121, so a lane at 221 moves to 100.
            float yCoord = extent.y + extent.height;
            float dist = - (extent.height + s_SPLITTER_WIDTH);
            moveAllSwimlanesBelowGivenYByGivenDist(yCoord, null, dist, false);
            // Dropped swimlanes later in the list are not in the panel, so the call above does not
            // move them; those at or below the gap are shifted here too, so their own gap is
            // computed from the corrected position when their turn comes.
            for (int j = i + 1; j < ldsSize; ++j)
            {
              shape = (DiagramShape)m_loadedDeletedSwimlanes.get(j);
              extent = shape.getExtent(extent);
              if (extent.y >= yCoord)
                shape.adjustOffset(0, dist);
            }
          }

          // The dropped swimlanes are reported to the caller as removed elements, and the list is
          // cleared so a second validation does not move anything again.
          removedElements.addAll(m_loadedDeletedSwimlanes);
          m_loadedDeletedSwimlanes = null;
        }

        // Validate the remaining swimlanes.
        for (Iterator shapes = swimlaneShapes(); shapes.hasNext();)
        {
          DiagramShape ds = (DiagramShape)shapes.next();
          // Remaining swimlanes are validated only after all gaps are closed.
          ds.validate();
        }
      }

      // Load mode keeps the restored top activity reference and only picks up the master diagram
      // from the DIAREF thread property.
      invokeWithContext(true);

      return removedElements;
    }

    // Reached only when the diagram has no top activity reference at all.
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

    // Clearing the action log leaves no undo or redo step spanning the switch; the event is
    // handled by docChangePerformed, which refreshes action enablement and lays nodes and edges
    // out again.
    getActionLog().clearLog();

    notifyDocChange(new AMDiagramChangeEvent(
                          this,
                          null,
                          AMDiagramChangeEvent.TOGGLE_SHOW_SWIMLANES));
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
      // Opens the master diagram with the file type oxd_oam; an unresolved reference counts as
      // failure, the same as a false return. The method expects canDrillUp() to be true, since the
      // master reference is read directly.
      bStat = getApplicationContext().invokeOtherDiagram(m_mstrDiagRef, "oxd_oam", null, null);
    }
    catch (UnresolvedElementException urex)
    {
      ;
    }

    // Only an answer of 1 to the DiagramNotFound alert drops the master reference; after that
    // canDrillUp returns false.
    if (!bStat)
    {
      String []params = new String[1];
      params[0] = ((CID)m_mstrDiagRef.getReferenceID()).getUMLPath();
      CWAlertData aData = new CWAlertData();
      aData.setRP(new ResourcePicker(BundleLoader.getBundle("oracle.bm.activitymodel.res.MessageResource")));
      aData.setMsgParams(params);
      aData.setKey("DiagramNotFound");
      CWException alert = new CWException(aData);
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
    // Proposes a name for the drill-down model from the activity's name: the localized ActivityTop
    // prefix and a space are stripped, and a numeric suffix is added until the persistence
    // provider reports the name unique. With prefix P, the name P Order becomes Order, and if that
    // is taken Order0, then Order1.
    IModelerProjectContext context =
        ((CmnAppContext)getApplicationContext()).getModelerProjectContext();
    IProjectCache bmc = context.getCache();

    final DataElement deAct = (DataElement)ref.getElementReferenced(context);

    ResourcePicker rp = new ResourcePicker(BundleLoader.getBundle("oracle.bm.activitymodel.res.DiagramResource"));
    String prefix = rp.getStringResource("ActivityTop", "text");
    prefix += ' ';

    StringBuffer name = new StringBuffer((String)deAct.getProperty(MMModelElement.NAME));
    // Only a leading prefix followed by the space is removed; a name that merely contains it
    // elsewhere is kept whole.
    if (name.toString().startsWith(prefix))
      name = new StringBuffer(name.substring(prefix.length()));

    boolean bCheck = bmc.getPersistenceProvider().checkUniqueNameInContext(context, name.toString(), deAct);

    // If name already exists, find a new name.
    int suffix = 0;
    String suffixStr = null;
    while (!bCheck)
    {
      // Each round first cuts off the previous suffix, so suffixes replace each other instead of
      // piling up: Order0, then Order1, never Order01.
      if (suffixStr != null)
        name.setLength(name.length() - suffixStr.length());
      suffixStr = String.valueOf(suffix++);
      // Keeps the result at most 100 characters by truncating the base before appending. A
      // 100-character name with suffix 0 is cut to 99 and becomes 100 again; with suffix 10 it is
      // cut to 98.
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
    // Renames the owning activity for drill-down and returns its name from before the call. A
    // non-empty preferred name is written as given, with no uniqueness check, unless it equals the
    // current name. Otherwise the name gets the ActivityTop prefix and a space, capped at 100
    // characters and made unique by a numeric suffix, unless it already starts with that prefix.
    IModelerProjectContext context =
        ((CmnAppContext)getApplicationContext()).getModelerProjectContext();
    IProjectCache bmc = context.getCache();

    final DataElement deAct = (DataElement)ref.getElementReferenced(context);

    String name = (String)deAct.getProperty(MMModelElement.NAME);

    StringBuffer candidateName;
    if (preferredName != null && preferredName.length() != 0)
    {
      // Nothing to change: the early return skips the transaction entirely.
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
      // A name already carrying the prefix is taken as already renamed, so calling twice does not
      // stack prefixes.
      if (name.startsWith(candidateName.toString()))
        return name;

      // Example: a 3-character prefix plus the space gives 4; a 98-character name would give 102,
      // so only its first 96 characters are appended.
      if (name.length() + candidateName.length() > 100)
        candidateName.append(name.substring(0, 100 - candidateName.length()));
      else
        candidateName.append(name);

      // Same suffix search as getModelNameForDrillDown: 0, 1, 2 replace each other and the total
      // stays at most 100 characters.
      boolean bCheck = bmc.getPersistenceProvider().checkUniqueNameInContext(context, candidateName.toString(), deAct);

      // If name already exists, find a new name.
      int suffix = 0;
      String suffixStr = null;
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

    // The rename runs in its own transaction.
    bmc.openTransaction();
    deAct.setProperty(MMModelElement.NAME, candidateName.toString());

    try
    {
      bmc.closeTransaction();
    }
    catch (ValidationException vfe)
    {
      // A validation failure is shown to the user and the transaction aborted; the method still
      // returns the old name.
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



  /**
   * Give all Pseudostate shapes with an empty name a label made of their
   * type and sequence number, collecting them in the given list, or clear
   * the labels of the shapes in that list again.
   */
  public void setPseudostateLabelsForIPWizard(List pseudostatesSet, boolean setLabels) {
    // Runs on the event thread under the diagram lock. It clears the caller's list, then gives
    // every pseudostate shape whose element has a null or empty NAME a label made of the text of
    // its TYPE followed by its SEQUENCE_NUMBER, and records that shape in the list.
    class PseudostateSetter implements Runnable
    {
      public void run()
      {
        try
        {
          performDiagramLockedAction(new LockedAction(){
            public Object performAction() throws Exception
            {
              pseudostatesSet.clear();
              AMPseudoStateNode pseudostate;
              DataElement dePseudostate;
              String name;
              Iterator pseudostates = getContents().shapes(AMPseudoStateNode.class);
              while (pseudostates.hasNext())
              {
                try
                {
                  pseudostate = (AMPseudoStateNode)pseudostates.next();
                  // Resolution goes through the unresolved element manager; a pseudostate whose
                  // element cannot be resolved is skipped and the loop goes on.
                  dePseudostate = (DataElement)pseudostate.getPrimaryElement().getElementReferenced(getApplicationContext(),
                                              ((CmnAppContext)getApplicationContext()).getUnresolvedElementManager());
                  name = (String)dePseudostate.getProperty(MMPseudostate.NAME);
                  // Named pseudostates keep their name and are not recorded, so the clearer leaves
                  // them untouched.
                  if (name == null || name.length() == 0)
                  {
                    StringBuffer sb = new StringBuffer();
                    sb.append(dePseudostate.getProperty(MMPseudostate.TYPE));
                    sb.append(dePseudostate.getProperty(MMPseudostate.SEQUENCE_NUMBER));
                    pseudostate.setPseudostateName(sb.toString());
                    pseudostatesSet.add(pseudostate);
                  }
                }
                catch (UnresolvedElementException urex)
                {
                }
              }

              return new Boolean(true);
            }
          });
        }
        catch (Exception ex)
        {
          ex.printStackTrace();
        }
      }
    };
    // Resets the label of each shape recorded by the setter, so the same list instance must be
    // passed to both calls; the list itself is not emptied.
    class PseudostateClearer implements Runnable
    {
      public void run()
      {
        try
        {
          performDiagramLockedAction(new LockedAction(){
            public Object performAction() throws Exception
            {
              Iterator pseudostates = pseudostatesSet.iterator();
              while(pseudostates.hasNext()) {
                ((AMPseudoStateNode)pseudostates.next()).setPseudostateName(null);
              }
              return new Boolean(true);
            }
          });
        }
        catch (Exception ex)
        {
          ex.printStackTrace();
        }
      }
    };
    // setLabels picks the setter or the clearer.
    Runnable runnable = (setLabels)?new PseudostateSetter():new PseudostateClearer();
    // On the event thread the task runs directly, because SwingUtilities.invokeAndWait throws when
    // called from that thread; elsewhere the caller blocks until it has run, and any exception
    // from the wait is ignored.
    if (SwingUtilities.isEventDispatchThread())
    {
      runnable.run();
    }
    else
    {
      try
      {
        SwingUtilities.invokeAndWait(runnable);
      }
      catch (Exception e) {}
    }
  }

  ///////////////////MULTI PAGES///////////////////MULTI PAGES///////////////////
  ///////////////////MULTI PAGES///////////////////MULTI PAGES///////////////////
  ///////////////////MULTI PAGES///////////////////MULTI PAGES///////////////////

  /**
   * API: Extend pages of diagram when a shape lies outside them.
   */
  public boolean extendDiagramPages(Rectangle2D.Float rectLP)
  {
    // Grows the page layout so the rectangle is covered and returns whether it changed. With no
    // diagram size and an empty or null rectangle it sets up defaults: page size from the page
    // format, a first page 150 units narrower, page top-left at (150, 0), one page, and a top
    // activity linked to this diagram. With an existing size and a non-empty rectangle outside it,
    // the union of both is laid out. Any other input changes nothing.
    Rectangle2D.Float rectDiagramSize = getDiagramSize();
    boolean result = false;   // assume nothing changed

    // The page format and paper offset are filled in lazily on every call, whichever branch
    // follows.
    if (m_pageFormat == null)
    {
      // m_storedOrientation -1 means no stored orientation, and 1 is passed instead.
      int orientation = m_storedOrientation != -1 ? m_storedOrientation : 1;
      MRPageFormat pageFormat = Toolkit.getDefaultToolkit().
        getDefaultPageFormat(orientation);
      setPageFormat(pageFormat);
    }
    if (m_ptPaperTL == null)
    {
      m_ptPaperTL = m_pageFormat.getImageableOffset();
    }

    /**
     *  Regardless of the diagram size or the rect to work with,
     *  if there are no defaults set yet, just set the defaults.
     */
    if (rectDiagramSize == null && (rectLP == null || rectLP.width == 0.0f || rectLP.height == 0.0f))
    {
      // Each default is set only when missing, so a partly restored layout keeps the parts it
      // already has.
      if (getPageSize() == null)
      {
        setPageSize(new Point2D.Float(m_pageFormat.getImageableSize().width,
          m_pageFormat.getImageableSize().height));
      }
      if (m_n1stPageSizeX == 0.0f)
      {
        // The first page leaves 150 units of page width to the swimlane panel: with an imageable
        // width of 600 it becomes 450.
        m_n1stPageSizeX = getPageSize().x - 150;
      }
      if (getNumberOfPages() == null)
      {
        setNumberOfPages(new Dimension());
      }
      if (getPageTopLeft() == null)
      {
        // The first page starts 150 units right of the origin, and the panel left edge is then set
        // 150 units further left, at 0.
        setPageTopLeft(new Point2D.Float(150,0));
      }
      if (m_nSwimlanePanelTopLeftX == 0.0f)
      {
        m_nSwimlanePanelTopLeftX = getPageTopLeft().x - 150;
      }
      Rectangle2D.Float rect = new Rectangle2D.Float(getPageTopLeft().x, getPageTopLeft().y,
        1, 1);
      // A 1 by 1 rectangle at the page top-left is laid out centred, giving one page centred
      // around that point; the diagram is marked modified only if the layout changed. The
      // assignment inside the condition keeps the outcome as the return value.
      if (result = amSetDiagramSize(rect, true))
      {
        markModified(true);
      }

      /**
       * No Activity yet, so create one associated with this diagram.
       */
      if (m_activityForDiagram == null)
      {
        // No top activity yet: one is created in its own transaction, named after the diagram,
        // linked back to it, and its reference stored. Any failure returns false and leaves
        // m_activityForDiagram null, so the next call tries again.
        IModelerProjectContext projectContext =
          ((CmnAppContext)getApplicationContext()).getModelerProjectContext();
        IProjectCache bmc = projectContext.getCache();
        bmc.openTransaction();
        DataElement deAct = CRBaseUtil.createAndSetContianer(bmc, this, MMActivity.ME$, false);
        // A creation failure aborts the open transaction; a missing transaction during the abort
        // is ignored.
        if (deAct == null)
        {
          try
          {
            bmc.abortTransaction();
          }
          catch (NoActiveTransactionException nate)
          {
          }
          return false;
        }
        ResourcePicker rp = new ResourcePicker(BundleLoader.getBundle("oracle.bm.activitymodel.res.DiagramResource"));
        String prefix = rp.getStringResource("ActivityTop", "text");
        StringBuffer candidateName = new StringBuffer(prefix);
        candidateName.append(' ');
        String diagName = getDiagramName();
        // The name is the ActivityTop prefix, a space and the diagram name, capped at 100
        // characters; with a 4-character prefix-and-space and a 120-character diagram name only
        // the first 96 characters of the name are used.
        if ((diagName.length() + candidateName.length()) > 100)
        {
          candidateName.append(diagName.substring(0,
            100 - candidateName.length()));
        }
        else
        {
          candidateName.append(diagName);
        }

        //Check if the activity name is unique in the context (Model).
        //If not then, append a unique no. to it.
        try {
          // Same suffix search as the drill-down naming: 0, 1, 2 replace each other and the total
          // stays at most 100. An unresolved element during the check is printed and NAME is then
          // not set.
          boolean bCheck
          = bmc.getPersistenceProvider().checkUniqueNameInContext(
                         projectContext, candidateName.toString(), deAct);
          int suffix = 0;
          String suffixStr = null;
          while (!bCheck)
          {
            if (suffixStr != null)
            {
              candidateName.setLength(
                   candidateName.length() - suffixStr.length());
            }
            suffixStr = String.valueOf(suffix++);
            if ((candidateName.length() + suffixStr.length())
                  > 100)
            {
              candidateName.setLength(
                    100 - suffixStr.length());
            }
            candidateName.append(suffixStr);
            bCheck = bmc.getPersistenceProvider().checkUniqueNameInContext(
                       projectContext, candidateName.toString(), deAct);
          }
          deAct.setProperty(MMActivity.NAME, candidateName.toString());
        } catch (UnresolvedElementException urex) {
          Assert.printStackTrace(urex);
        }

        // DIAGRAM_REFERENCE points the activity back to this diagram's primary element; the else
        // branch below repairs it when it points elsewhere.
        deAct.setProperty(MMActivity.DIAGRAM_REFERENCE, getPrimaryElement().getReferenceID());
        try
        {
          // Each close failure aborts through catchCloseTransactionException and returns false; a
          // validation failure is also shown.
          bmc.closeTransaction();
      }
        catch (UnresolvedElementException uee)
      {
        catchCloseTransactionException(uee);
        return false;
      }
        catch (ValidationException vfe)
        {
            ValidationDisplay.showException(vfe);
            catchCloseTransactionException(vfe);
          return false;
      }
        catch (NoActiveTransactionException nate)
      {
        catchCloseTransactionException(nate);
        return false;
      }
        try
        {
          // The committed element is read again by id, and the stored reference is built from what
          // the cache returns.
          deAct = bmc.getDataElementById(deAct.getId());
          m_activityForDiagram = oracle.bm.common.Util.makeER(deAct);
        }
        catch (Exception rex)
        {
          return false;
        }
      }
      else
      {
        // A top activity is already known: it must resolve, otherwise false is returned and the
        // defaults set above remain.
        DataElement deAct = null;
        try
        {
          deAct = (DataElement)m_activityForDiagram.getElementReferenced(
                 getApplicationContext(),
                 ((CmnAppContext)getApplicationContext()).getUnresolvedElementManager());
        }
        catch (UnresolvedElementException urex)
        {
          return false;
        }
        if (deAct == null)
        {
          return false;
        }
        // The link is rewritten only when missing or pointing at another diagram, so an already
        // linked activity causes no transaction.
        CID diagRef = (CID) deAct.getProperty(MMActivity.DIAGRAM_REFERENCE);
        if (diagRef == null ||
          !diagRef.equals(getPrimaryElement().getReferenceID()))
        {
          IProjectCache bmc = ((CmnAppContext)getApplicationContext()).getModelerCache();
          bmc.openTransaction();
          deAct.setProperty(MMActivity.DIAGRAM_REFERENCE, getPrimaryElement().getReferenceID());
          try
          {
            bmc.closeTransaction();
        }
          catch (UnresolvedElementException uee)
        {
          catchCloseTransactionException(uee);
          return false;
        }
          catch (ValidationException vfe)
          {
              ValidationDisplay.showException(vfe);
              catchCloseTransactionException(vfe);
            return false;
        }
          catch (NoActiveTransactionException nate)
        {
          catchCloseTransactionException(nate);
          return false;
        }
      }
      }
    }
    /**
     *  Okay, the rectangle is set to something, and the default page size and paper size
     *  have been set. Now check how to resize things if at all.
     */
    else if (rectDiagramSize != null && rectLP != null && rectLP.width > 0.0f && rectLP.height > 0.0f)
    {
    // Pages only grow here: the new layout covers the union of the current size and the rectangle.
    // Example: size (0, 0, 1200, 800) and a shape at (1150, 700, 100, 200) give (0, 0, 1250, 900),
    // which amSetDiagramSize lays out without centring.
    if (!rectDiagramSize.contains(rectLP))
    {
      Rectangle2D.Float rect = new Rectangle2D.Float(rectLP.x, rectLP.y,
        rectLP.width, rectLP.height);
      Rectangle2D.union(rect, rectDiagramSize, rect);
      if (result = amSetDiagramSize(rect, false))
      {
        markModified(true);
      }
    }
    }
    // False for the defaults branch when nothing changed, and for every failure while preparing
    // the top activity, even if the layout did change.
    return result;
  }

  /**
   * API: Change page format (from e.g. the Print dialogs).
   */
  public void changePageFormat(MRPageFormat pageFormat)
  {
    // Applies a new page format and lays the pages out again around the current contents; a null
    // format is ignored. The panel's share of the page (page width minus first page width) is kept
    // constant: with old page 600 and first page 450 the share is 150, so a new page 800 wide
    // gives a first page of 650.
    if (pageFormat != null)
    {
      MRPageFormat oldFormat = m_pageFormat;
      /*
       * Check if page format has changed.
       * Any observable change must make it "dirty" and need saving.
       */
      if (oldFormat != null &&
          !(MRGeomUtils.equalsByValue(oldFormat.getPageSize(),
                                      pageFormat.getPageSize()) &&
            MRGeomUtils.equalsByValue(oldFormat.getInsets(),
                                      pageFormat.getInsets()) &&
            ("" + oldFormat.getPrinterName()).equals(
            "" + pageFormat.getPrinterName())))
      {
        // Only a visible difference in page size, insets or printer name marks the diagram
        // modified; prepending an empty string lets a null printer name compare as text. The very
        // first format, with no old one, does not count as a change.
        markModified(true);
      }
      /**
       *  To keep the amount of content in the last swimlane
       *  as constant as possible, same as the Left Over rect(s),
       *  cache the values befor the change.
       */
      float lastSwimlaneWidth = getPageSize().x - m_n1stPageSizeX;

      // The panel share has to be taken before setPageFormat replaces the page size it is computed
      // from.
      setPageFormat(pageFormat);
      /**
       * Update the cached page data.
       */
      m_ptPaperTL = m_pageFormat.getImageableOffset();
      setPageSize(new Point2D.Float(
          m_pageFormat.getImageableSize().width,
          m_pageFormat.getImageableSize().height));
      // The first page width follows the new page width while the panel share stays fixed.
      m_n1stPageSizeX = getPageSize().x - lastSwimlaneWidth;

      Rectangle2D.Float rectDiagram = getContents().getExtent(
                                         new Rectangle2D.Float());
      // Empty contents fall back to a 1 by 1 rectangle at the page top-left.
      if (rectDiagram == null || rectDiagram.isEmpty())
      {
        rectDiagram = new Rectangle2D.Float(getPageTopLeft().x, getPageTopLeft().y, 1, 1);
      }
      /**
       *  Keep the top left of the Diagram's size as the anchor
       *  point for the growing of the diagram.
       */
      rectDiagram.add(getPageTopLeft());
      // Resetting the page count to 0 by 0 lets amSetDiagramSize size the pages from the contents
      // alone instead of never going below the current count, while the rectangle, extended to
      // include the page top-left, keeps the layout anchored there.
      setNumberOfPages(new Dimension(0,0));
      if (amSetDiagramSize(rectDiagram, false))
      {
        markModified(true);
      }
      AMDiagramView view = (AMDiagramView)getApplicationContext().getCurrentView();
    }
  }

  /**
   * Shrink the diagram's actual pages dimensions to a minimum.
   */
  public void shrinkDiagramPages()
  {
    // A diagram on exactly one page is left as it is.
    if (getNumberOfPages().width == 1.0f && getNumberOfPages().height == 1.0f)
    {
      return;
    }

    Rectangle2D.Float rectDiagramSize = getDiagramSize();
    // The target is the contents, merged with the swimlanes' vertical extent in swimlane mode; see
    // getDiagramResizeSize.
    Rectangle2D.Float rectDiagram = getDiagramResizeSize();

    /**
     *  Anchor the PageTopLeft at the current diagram position and
     *  set m_nSwimlanePanelTopLeftX accordingly.
     */
    setPageTopLeft(new Point2D.Float(rectDiagramSize.x, rectDiagramSize.y));
    // The panel sits left of the first page by the panel share: page top-left x 150, page width
    // 600 and first page 450 put it at 0.
    m_nSwimlanePanelTopLeftX =
      getPageTopLeft().x - ((getPageSize().x - m_n1stPageSizeX));

    // Laid out centred on the target (horizontally only with swimlanes), so pages can be dropped
    // on every side; marked modified only if the layout changed.
    if (amSetDiagramSize(rectDiagram,true))
    {
      markModified(true);
    }
  }

  /**
   *  Compute the rectangle the diagram's pages should be resized to fit.
   */
  public Rectangle2D.Float getDiagramResizeSize()
  {
    // Returns the rectangle the pages should cover: the base contents, with swimlanes shown also
    // reaching down to the swimlanes' bottom, or null when there are no contents and no diagram
    // size yet.
    Rectangle2D.Float rectDiagramSize = getDiagramSize();
    Rectangle2D.Float rectDiagram = getContents().getExtent(
                        new Rectangle2D.Float());
    Rectangle2D.Float rectSwimDiag = null;
    // Swimlanes count only while shown; otherwise rectSwimDiag stays null.
    if (m_showSwimlanes)
    {
      rectSwimDiag = getSwimlanePanelContents().getExtent(
                     new Rectangle2D.Float());
    }
    // No contents: with swimlanes shown the target is a 1 by 1 rectangle at the diagram origin
    // stretched down to the swimlanes' bottom; without them it is a 1 by 1 rectangle at the centre
    // of the current size. Example: origin (0, 0) and swimlanes ending at 500 give (0, 0, 1, 500).
    if (rectDiagram == null || rectDiagram.isEmpty())
    {
      // None yet (a diagram never opened): nothing to extend.
      if (rectDiagramSize == null)
      {
        return null;
      }
      if (rectDiagram == null)
      {
        rectDiagram = new Rectangle2D.Float();
      }
      if (rectSwimDiag != null)
      {
        rectDiagram.setRect(rectDiagramSize.x, rectDiagramSize.y,
                            1,1);
        if (rectSwimDiag != null &&
            rectSwimDiag.y + rectSwimDiag.height >
            rectDiagram.y + rectDiagram.height)
        {
          rectDiagram.height =
            (rectSwimDiag.y - rectDiagram.y) + rectSwimDiag.height;
        }
      }
      else
      {
        rectDiagram.setRect(rectDiagramSize.x + (rectDiagramSize.width/2),
                            rectDiagramSize.y + (rectDiagramSize.height/2),
                            1, 1);
      }
    }
    else
    {
      if (rectSwimDiag != null)
      {
        // Only the swimlanes' vertical extent is merged, since the panel lies left of the pages:
        // contents (200, 50, 100, 100) and swimlanes (0, 0, 148, 600) give (200, 0, 100, 600).
        float tempX = rectDiagram.x;
        float tempWidth = rectDiagram.width;
        Rectangle2D.union(rectDiagram, rectSwimDiag, rectDiagram);
        rectDiagram.x = tempX;
        rectDiagram.width = tempWidth;
      }
    }

    return rectDiagram;
  }

  /**
   * Internal: Set the new (full) DiagramSize of the diagram
   * @param rectLP rectangle the pages have to cover.
   * @return true if the diagram size has been changed.
   */
  private boolean amSetDiagramSize(java.awt.geom.Rectangle2D.Float rectLP, boolean boolCentrePages)
  {
    // Lays the pages out to cover rectLP and returns whether the top-left or page count changed.
    // Columns are ceil(width / page width), or with swimlanes 1 + ceil((width - first page) / page
    // width); rows are ceil(height / page height). Centring moves the top-left so the pages are
    // centred on the rectangle; otherwise the layout only extends left and up and keeps every
    // existing page.
    boolean boolChanged = false;

    Rectangle2D.Float diagramSize = getDiagramSize();
    Rectangle2D.Float oldDiagramSize = null;
    // The old size is copied so the CHANGE_PAGE_COUNT event carries the value from before this
    // call; it stays null on the first layout.
    if (diagramSize != null)
    {
      oldDiagramSize = new Rectangle2D.Float(diagramSize.x,
        diagramSize.y, diagramSize.width, diagramSize.height);
    }

    /**
     *  Figure out the new number of pages. New = ceil(dimension/pagesize)
     */
    Dimension ptPageXY = new Dimension(1,1);
    Point2D.Float ptPageTL = null;
    // With swimlanes the top edge stays where the diagram already starts, so pages never move
    // vertically under the stacked swimlanes; only the first layout takes the rectangle's y.
    if (m_showSwimlanes)
    {
      ptPageTL    = new Point2D.Float(rectLP.x, (diagramSize == null)?rectLP.y:diagramSize.y);
    }
    else
    {
      ptPageTL    = new Point2D.Float(rectLP.x, rectLP.y);
    }
    // A zero width or height keeps one column or row.
    if (rectLP.width != 0)
    {
      if (m_showSwimlanes)
      {
        /**
         *  For Swimlanes, set ptPageXY.width to be the 1st page +
         *  (leftOverRectInX / getPageSize().x) of pages required.
         */
        if (rectLP.width > m_n1stPageSizeX)
        {
          // Example: width 1000, first page 450 and page 600 give 1 + ceil(550 / 600) = 2 columns;
          // a width of 450 or less stays at one column.
          float leftOverRectInX = rectLP.width - m_n1stPageSizeX;
          ptPageXY.width  +=
              (int)Math.ceil(leftOverRectInX/(getPageSize().x));
        }
      }
      else
      {
        // Without swimlanes every page counts in full: width 1000 over page 600 gives 2 columns.
        ptPageXY.width  = (int)Math.ceil(rectLP.width/(getPageSize().x));
      }
    }
    if (rectLP.height != 0)
    {
      // Rows are always whole pages: height 900 over page height 800 gives 2.
      ptPageXY.height = (int)Math.ceil(rectLP.height/(getPageSize().y));
    }
    if (boolCentrePages)
    {
      if (m_showSwimlanes)
      {
        /**
         *  For Swimlanes, centre only horizontally, counting the
         *  1st page with its own width.
         */
        float lPagesWidth = m_n1stPageSizeX +
          ((getPageSize().x) * (ptPageXY.width -1));
        // Only horizontal centring, counting the narrow first page: width 1000 gives pages 450 +
        // 600 = 1050 wide, so the left edge lies 25 units left of the rectangle.
        ptPageTL.setLocation(ptPageTL.x - ((lPagesWidth - (rectLP.width))/2), ptPageTL.y);
      }
      else
      {
        // Example for a 1 by 1 rectangle at (150, 0) with pages 600 by 800: one page whose
        // top-left becomes (-149.5, -399.5), centred on the rectangle.
        float lPagesWidth = (getPageSize().x) * ptPageXY.width;
        float lPagesHeight = (getPageSize().y) * ptPageXY.height;
        ptPageTL.setLocation(ptPageTL.x - ((lPagesWidth - (rectLP.width))/2),
                             ptPageTL.y - ((lPagesHeight -(rectLP.height))/2));
      }
    }
    else
    {
      // The rectangle reaches left of the current pages, so whole pages are added on the left and
      // the existing ones kept.
      if (getPageTopLeft().x > ptPageTL.x)
      {
        if (m_showSwimlanes)
        {
          /**
           *  For Swimlanes, extend to the left by the 1st page width
           *  and then by whole pages as needed.
           */
          int nExtraPages = 1;
          // With swimlanes the first page is the narrow one, and the distance beyond its width
          // decides how many full pages go before it. Page top-left x 150, rectangle x -400, first
          // page 450 and page 600 give distance 100, two extra pages, and a new left edge of 150 -
          // 450 - 600 = -900.
          float distFromDiagram = getPageTopLeft().x - ptPageTL.x;
          distFromDiagram -= m_n1stPageSizeX;
          if (distFromDiagram > 0)
          {
            nExtraPages += (int)Math.ceil(distFromDiagram/(getPageSize().x));
          }
          ptPageTL.setLocation((getPageTopLeft().x - m_n1stPageSizeX) -
            ((nExtraPages-1) * getPageSize().x), ptPageTL.y);
          // The column count is at least the current count plus the pages added on the left.
          int minPages = getNumberOfPages().width + nExtraPages;
          if (minPages > ptPageXY.width)
          {
            ptPageXY.width = minPages;
          }
        }
        else
        {
          // Without swimlanes: rectangle x -400 and top-left x 150 give ceil(550 / 600) = 1 extra
          // page and a new left edge at -450.
          int nExtraPages =
            (int)Math.ceil((getPageTopLeft().x - ptPageTL.x)/(getPageSize().x));
          ptPageTL.x = getPageTopLeft().x - (nExtraPages * (getPageSize().x));
          ptPageXY.width  = getNumberOfPages().width + nExtraPages;
        }
      }
      // When not centring the layout never has fewer columns than before.
      if (getNumberOfPages().width > ptPageXY.width)
      {
        ptPageXY.width = getNumberOfPages().width;
      }
      if (getPageTopLeft().y > ptPageTL.y)
      {
        // Pages are only added above while swimlanes are hidden; with swimlanes the top edge stays
        // fixed.
        if (!m_showSwimlanes)
        {
          int nExtraPages =
            (int)Math.ceil((getPageTopLeft().y - ptPageTL.y)/(getPageSize().y));
          ptPageTL.setLocation(ptPageTL.x,
            getPageTopLeft().y - (nExtraPages * (getPageSize().y)));
          ptPageXY.height  = getNumberOfPages().height + nExtraPages;
        }
      }
      // Likewise never fewer rows than before.
      if (getNumberOfPages().height > ptPageXY.height)
      {
        ptPageXY.height = getNumberOfPages().height;
      }
    }

    /**
     *  If the page layout has changed, store it, set the diagram size
     *  and notify the change to the diagram.
     */
    if (!(MRGeomUtils.equalsByValue(ptPageTL, getPageTopLeft()) &&
      ptPageXY.equals(getNumberOfPages())))
    {
      // Stored only when the top-left or the count differs, so an unchanged layout sends no event
      // and returns false. The panel left edge follows the new top-left by the panel share.
      setNumberOfPages(ptPageXY);
      setPageTopLeft(ptPageTL);
      m_nSwimlanePanelTopLeftX =
        ptPageTL.x - (getPageSize().x - m_n1stPageSizeX);

      /**
       * Compute the new diagram size from the page layout;
       * with Swimlanes the 1st page has its own width.
       */
      MRDimension newDiagramSize = null;
      // The new size follows from the layout, not from rectLP: with swimlanes 450 + 600 * (columns
      // - 1) wide for the example pages, otherwise 600 * columns.
      if (m_showSwimlanes)
      {
        newDiagramSize =
          new MRDimension(m_n1stPageSizeX + (getPageSize().x * (ptPageXY.width-1)),
                              (getPageSize().y) * (ptPageXY.height));
      }
      else
      {
        newDiagramSize =
          new MRDimension((getPageSize().x) * (ptPageXY.width),
                              (getPageSize().y) * (ptPageXY.height));
      }

      // Uses the overriding setDiagramSize, which also sends a CHANGE_DIAGRAM_SIZE event when a
      // previous size existed and differs, and that event shifts swimlanes by the change in
      // origin.
      setDiagramSize(new Rectangle2D.Float(
                getPageTopLeft().x, getPageTopLeft().y, newDiagramSize.width, newDiagramSize.height));
      boolChanged = true;
      // Listeners receive the size from before the call, null on the first layout.
      notifyDocChange(new DiagramChangeEvent(this, oldDiagramSize, DiagramChangeEvent.CHANGE_PAGE_COUNT));
    }

    return boolChanged;
  }

  /**
   *    Swimlanes: Remove pages where no shapes could be found.
   */
  public void removeBlankPages()
  {
    // Trims without forcing, so a single-page diagram is left alone.
    removeBlankPages(false);
  }
    
    /**
     * In swimlane mode, shrinks the page layout to the contents merged with the swimlanes'
     * vertical extent, keeping the diagram's top-left; without swimlanes the base implementation
     * does the work. force makes a single-page diagram be laid out again too, as after a swimlane
     * is added.
     */
    public void removeBlankPages(boolean force)
    {
       // Nothing is trimmed without pages (a diagram never opened).
       if (getNumberOfPages() == null)
          return;
       if (getNumberOfPages().width == 1 && getNumberOfPages().height == 1 && !force)
          // If there's only one page, there's nothing blank to remove
          return;

       if (m_showSwimlanes)
       {
          Rectangle2D.Float rectDiagramSize = getDiagramSize();

          Rectangle2D.Float rectDiagram = getContents().getExtent(new Rectangle2D.Float());
          Rectangle2D.Float rectSwimDiag = getSwimlanePanelContents().getExtent(new Rectangle2D.Float());

          if (rectDiagram != null && !rectDiagram.isEmpty())
          {
             // Only contents lying wholly inside the diagram are stretched back to its top-left;
             // otherwise their own extent is used. Example: diagram at (0, 0) and contents (200,
             // 300, 100, 50) become (0, 0, 300, 350).
             if (rectDiagramSize.contains(rectDiagram))
             {
                // guarantee top-left of content matches the diagram's top-left
                rectDiagram.width += rectDiagram.x - rectDiagramSize.x;
                rectDiagram.height += rectDiagram.y - rectDiagramSize.y;
                rectDiagram.x = rectDiagramSize.x;
                rectDiagram.y = rectDiagramSize.y;

                // Only the swimlanes' vertical extent is merged, keeping x and width from the
                // contents.
                float tempX = rectDiagram.x;
                float tempWidth = rectDiagram.width;
                Rectangle2D.union(rectDiagram, rectSwimDiag, rectDiagram);
                rectDiagram.x = tempX;
                rectDiagram.width = tempWidth;
             }
          }
          else
          {
             if (rectDiagram == null)
                rectDiagram = new Rectangle2D.Float();

             // No contents: a 1 by 1 rectangle at the diagram's top-left, stretched down to the
             // swimlanes' bottom when they reach lower.
             rectDiagram.setRect(rectDiagramSize.x, rectDiagramSize.y, 1, 1);

             if (rectSwimDiag != null &&
                rectSwimDiag.y + rectSwimDiag.height > rectDiagram.y + rectDiagram.height)
             {
                rectDiagram.height = (rectSwimDiag.y - rectDiagram.y) + rectSwimDiag.height;
             }
          }

          // The page top-left is set here, before the private overload compares against it.
          setPageTopLeft(new Point2D.Float(rectDiagramSize.x, rectDiagramSize.y));

          // Panel left edge is the page left edge minus the panel share, as in amSetDiagramSize.
          m_nSwimlanePanelTopLeftX = getPageTopLeft().x - (getPageSize().x - m_n1stPageSizeX);

          removeBlankPages(rectDiagram);
       }
       else
       {
          super.removeBlankPages();
       }
    }

    /**
     * Lays out swimlane-mode pages for rect, anchored at the current page top-left, and applies
     * them only when the count or top-left differs. Columns are 1 + ceil((width - first page) /
     * page width), rows ceil(height / page height): width 1000 and height 900 with pages 600 by
     * 800 and a first page of 450 give 2 by 2 pages and a size of 1050 by 1600.
     */
    private void removeBlankPages(Rectangle2D.Float rect)
    {
        Rectangle2D.Float rectLP = rect;
        Rectangle2D.Float diagramSize = getDiagramSize();
        Rectangle2D.Float oldDiagramSize = null;

        if (diagramSize != null)
            oldDiagramSize = new Rectangle2D.Float(diagramSize.x, diagramSize.y, diagramSize.width, diagramSize.height);

        Dimension ptPageXY = new Dimension(1,1);
        // Compared against the current top-left only; the top-left itself was set by the caller.
        Point2D.Float ptPageTL = new Point2D.Float(rectLP.x, rectLP.y);

        if (rectLP.width != 0 && rectLP.width > m_n1stPageSizeX)
        {
            float leftOverRectInX = rectLP.width - m_n1stPageSizeX;
            ptPageXY.width += (int)Math.ceil(leftOverRectInX / getPageSize().x); // # of
                                                                        // pages
        }
        
        // A zero height keeps one row.
        if (rectLP.height != 0)
            ptPageXY.height = (int)Math.ceil(rectLP.height / getPageSize().y); // #
                                                                     // of
                                                                     // pages
        
        if (MRGeomUtils.equalsByValue(ptPageTL, getPageTopLeft()) == false
            || ptPageXY.equals(getNumberOfPages()) == false)
        { // Only resize when the top-left or the page count has changed
            setNumberOfPages(ptPageXY);
            m_nSwimlanePanelTopLeftX = ptPageTL.x - (getPageSize().x - m_n1stPageSizeX);
            MRDimension newDiagramSize = null;

            newDiagramSize = new MRDimension(m_n1stPageSizeX + getPageSize().x * (ptPageXY.width - 1),
                getPageSize().y * ptPageXY.height);

            setDiagramSize(new Rectangle2D.Float(getPageTopLeft().x, getPageTopLeft().y, newDiagramSize.width, newDiagramSize.height));

            // Listeners get the size from before the change, and the diagram is marked modified.
            notifyDocChange(new DiagramChangeEvent(this, oldDiagramSize, DiagramChangeEvent.CHANGE_PAGE_COUNT));
            markModified(true);
        }
    }

    /**
     * Recomputes the size to fit the contents and, in swimlane mode, the swimlanes, keeping the
     * current origin, then rounds up to whole pages. Example: origin (0, 0), contents ending at x
     * 1000 and y 700, swimlanes ending at y 900, pages 600 by 800 and first page 450 give 2 by 2
     * pages and a size of 1050 by 1600.
     */
    protected void resetDiagramSize()
    {
       Rectangle2D.Float diagramSize = getDiagramSize();

       Rectangle2D.Float rectDiagram = getContents().getExtent(new Rectangle2D.Float());
       
       Rectangle2D.Float rectSwimlanes = getSwimlanePanelContents().getExtent(new Rectangle2D.Float());

       boolean bNoDiagramContents = false;
       boolean bNoSwimlanes = false;

       // Null and empty extents count alike as no contents.
       if (rectDiagram == null || rectDiagram.isEmpty())
          bNoDiagramContents = true;

       if (rectSwimlanes == null || rectSwimlanes.isEmpty())
          bNoSwimlanes = true;

       // No contents: the size collapses to 1 by 1 before page rounding, which then gives a single
       // page unless the swimlanes below add height.
       if (bNoDiagramContents)
       {
          diagramSize.width = 1;
          diagramSize.height = 1;
       }
       else
       {
          // Contents left of the origin are shifted right to one unit past it, since the size
          // below is measured from the origin: contents at x -20 with origin 0 move 21 units. The
          // extent is read again after the shift.
          if (rectDiagram.x < diagramSize.x)
          {
             xTransformCurrentDiagramContents(diagramSize.x - rectDiagram.x + 1, false);
             rectDiagram = getContents().getExtent(new Rectangle2D.Float());
          }

          // The size runs from the origin to the far edge of the contents.
          diagramSize.width = (rectDiagram.x - diagramSize.x) + rectDiagram.width;
          diagramSize.height = (rectDiagram.y - diagramSize.y) + rectDiagram.height;
       }

       if (isShowSwimlanes())
       {
          // Swimlanes alone (no contents) set the height; no swimlanes leave the height as
          // computed above.
          if (bNoSwimlanes || bNoDiagramContents)
          {
             if (!bNoSwimlanes)
                diagramSize.height = (rectSwimlanes.y - diagramSize.y) + rectSwimlanes.height;
          }
          else
          {
             // Both present: whichever bottom is lower decides the height.
             if ((rectDiagram.y + rectDiagram.height) < (rectSwimlanes.y + rectSwimlanes.height))
                diagramSize.height = (rectSwimlanes.y - diagramSize.y) + rectSwimlanes.height;
             else
                diagramSize.height = (rectDiagram.y - diagramSize.y) + rectDiagram.height;
          }
       }

       // Set number of pages
       int iNumberOfPagesX = 1;
       int iNumberOfPagesY = 1;

       if (m_showSwimlanes)
       {
          // Swimlane mode counts a narrow first page and then full pages, and the width is rounded
          // to that layout, for example 1000 to 1050 with the example pages.
          if (diagramSize.width > m_n1stPageSizeX)
          {
             float leftOverRectInX = diagramSize.width - m_n1stPageSizeX;
             iNumberOfPagesX += (int) Math.ceil(leftOverRectInX / getPageSize().x); // #
             // of pages
          }

          diagramSize.width = m_n1stPageSizeX + getPageSize().x * (iNumberOfPagesX - 1);
       }
       else
       {
          // Without swimlanes a width up to one page keeps one column.
          if (diagramSize.width > getPageSize().x)
             iNumberOfPagesX = (int) Math.ceil(diagramSize.width / getPageSize().x);

          diagramSize.width = getPageSize().x * iNumberOfPagesX;
       }

       // A height up to one page keeps one row; height 900 with page height 800 becomes 1600.
       if (diagramSize.height > getPageSize().y)
          iNumberOfPagesY = (int) Math.ceil(diagramSize.height / getPageSize().y);

       diagramSize.height = getPageSize().y * iNumberOfPagesY;

       setNumberOfPages(new Dimension(iNumberOfPagesX, iNumberOfPagesY));

       setDiagramSize(diagramSize);
    }

    /**
     * Reacts to diagram events. Swimlane shape events resize the pages and, when not loading, mark
     * the diagram modified and send UPDATE, without reaching the base handler. CHANGE_DIAGRAM_SIZE
     * shifts swimlanes and contents by the origin change, TOGGLE_SHOW_SWIMLANES lays nodes and
     * edges out again, and SWIMLANE_ADDED forces a page trim; these also return early. All other
     * events, action 5 included, go on to the base handler.
     */
    @Override
    public void docChangePerformed(DiagramChangeEvent evt)
    {
       Rectangle2D.Float diagramSize = getDiagramSize();

       // Only swimlane shape events take this branch; other shape events fall through to the
       // checks below.
       if (evt instanceof ShapeChangeEvent)
       {
          DiagramShape shape = ((ShapeChangeEvent)evt).getShape();
          evt.getSource();

          if (shape instanceof AMSwimlane)
          {
             int action = evt.getAction();

             // Without a diagram size there is nothing to resize; the event is still consumed by
             // the return below.
             if (diagramSize != null)
             {
                switch (action)
                {
                    case ShapeChangeEvent.ADD:
                    case ShapeChangeEvent.UPDATE:
                    {
                       // No default partition means the panel is not set up yet, so the page size
                       // is left alone.
                       if (getDefaultPartition() == null) // Ensure swimlanes are initialized
                          break;
                          
                       Rectangle2D.Float swimlane;

                       if (shape != null)
                       {
                          swimlane = shape.getExtent(new Rectangle2D.Float());
                       }
                       else
                       {
                          swimlane = evt.getRectangleLP(new Rectangle2D.Float());
                       }

                       swimlane.x = diagramSize.x;
                       swimlane.width = diagramSize.width;

                       float lowestChild = getDefaultPartition().getYFromLowestChild(true);

                       if ((swimlane.y + swimlane.height) < lowestChild)
                       {
                          swimlane.height = lowestChild - swimlane.y;
                       }

                       // Pages grow to the contents plus the swimlanes' vertical extent;
                       // extendDiagramPages never shrinks them. While the resize lock is held
                       // nothing grows.
                       Rectangle2D.Float t_rect = getDiagramResizeSize();

                       if (t_rect != null && !t_rect.isEmpty() && !isDiagramResizeLocked())
                       {
                          extendDiagramPages(t_rect);
                       }
                       else
                       {
                          // Without a usable target rectangle the swimlane's own extent is tried,
                          // but only when it lies at positive coordinates.
                          if (shape != null)
                             t_rect = shape.getExtent(new Rectangle2D.Float());

                          if (t_rect != null && !t_rect.isEmpty() && t_rect.x > 0 && t_rect.y > 0 && !isDiagramResizeLocked())
                             extendDiagramPages(t_rect);
                       }

                       // Read again because extendDiagramPages may have changed it, so the UPDATE
                       // event below carries the current size.
                       diagramSize = getDiagramSize();
                       break;
                    }

                    default:
                       // Any other action on a swimlane trims blank pages unless resizing is
                       // locked.
                       if (!isDiagramResizeLocked())
                          removeBlankPages();
                       break;
                }

                // only fire notification if the diagram is not loaded
                if (!getApplicationContext().isDiagramLoaded())
                {
                   markModified(true);

                   // swimlanes will need to affect pages
                   notifyDocChange(new DiagramChangeEvent(this, diagramSize, DiagramChangeEvent.UPDATE));
                }
             }
             
             return;
          }
       }
       
       if (evt instanceof AMDiagramChangeEvent)
       {
          if (evt.getAction() == AMDiagramChangeEvent.CHANGE_DIAGRAM_SIZE)
          {
             float xDiff = 0;
             float yDiff = 0;

             // The event carries the size from before the change, as sent by setDiagramSize.
             Rectangle2D.Float oldDiagramSize = evt.getRectangleLP(new Rectangle2D.Float());
             Rectangle2D.Float newDiagramSize = getDiagramSize();

             if (oldDiagramSize.x != newDiagramSize.x)
             {
                xDiff = newDiagramSize.x - oldDiagramSize.x;
             }

             // A vertical move of the origin also moves the contents below the old top by the same
             // amount, shrinking pages afterwards; a horizontal move leaves the contents in place.
             if (oldDiagramSize.y != newDiagramSize.y)
             {
                yDiff = newDiagramSize.y - oldDiagramSize.y;
                yTransformSwimlaneDiagramContents(oldDiagramSize.y, null, yDiff, true);
             }

             // Differences under one unit in both directions are ignored. Example: origin from (0,
             // 0) to (-450, 0) moves every swimlane, the default one included, 450 units left.
             if (xDiff > -1 && xDiff < 1 && yDiff > -1 && yDiff < 1)
                ;
             // nothing needs to be transformed
             else
             {
                transformSwimlanes(new Point2D.Float(xDiff, yDiff));
             }
             
             return;
          }
          else if (evt.getAction() == AMDiagramChangeEvent.TOGGLE_SHOW_SWIMLANES)
          {
             // refresh the enablement of actions
             getApplicationContext().itemEnablementChanged();

             ShapeSet shapes;
             boolean isSwimlane = isShowSwimlanes();
             if(isSwimlane){
             }

             // Every node is described again with its current extent at index 0 and re-laid out,
             // and every edge re-laid out, so all shapes are drawn for the new mode.
             shapes = getContents();
             Iterator enm = shapes.shapes(AMNode.class);
             while (enm.hasNext())
             {
                AMNode node = (AMNode) enm.next();
                node.descShape(node.getExtent(new Rectangle2D.Float()),0);
                node.invalidateLayout();
             }

             Iterator enm1 = shapes.shapes(AMEdge.class);
             while (enm1.hasNext())
             {
                AMEdge edge = (AMEdge) enm1.next();
                edge.invalidateLayout();
             }
             
             // ..For refreshing the activities in the Activity Panel View
             if(isShowSwimlanes()){
               // In swimlane mode each activity node's current extent is passed through setExtent
               // again, after getSwimlaneNode has been called for it.
               Iterator enm2 = shapes.shapes(AMActivityNode.class);
               while (enm2.hasNext())
               {
                  AMActivityNode act = (AMActivityNode) enm2.next();
                  Rectangle2D.Float actExt = act.getExtent(new Rectangle2D.Float());
                  act.getSwimlaneNode();
                  act.setExtent(new Rectangle2D.Float(actExt.x, actExt.y, actExt.width, actExt.height));
               }
             }
             
             return;
          }
          else if (evt.getAction() == AMDiagramChangeEvent.SWIMLANE_ADDED) 
          {
             // Forced, so that even a single-page diagram has its page count derived again from
             // the swimlanes.
             removeBlankPages(true);
             return;
          }
          else if (evt.getAction() == 5)
          {
             // For action 5 the diagram's SUB_DIAGRAM_ID is set to the top activity's id through
             // updateDiagram, and the event still goes on to the base handler; an unresolved
             // element is only printed.
             try
             {
               if (m_activityForDiagram != null)
                  updateDiagram( (CID)m_activityForDiagram.getReferenceID());
             }
             catch (UnresolvedElementException urex)
             {
               Assert.printStackTrace(urex);
             }
          }
       }
       super.docChangePerformed(evt);
    }

    /**
     * Shifts the other swimlanes and the contents after a swimlane's visibility changes. Every
     * non-default swimlane other than it whose top is at or below its top moves by the x and y
     * amounts, keeping its right edge; then the contents move by the y amount, from its top when
     * shown or from its bottom when hidden, and pages shrink.
     */
    public void transformAfterVisibilitySet(AMSwimlane visibilityChanged, float xTransformation, 
                                            float yTransformation, boolean bShow)
    {
       AMSwimlane swim;

       Rectangle2D.Float vcExtent = visibilityChanged.getExtent(new Rectangle2D.Float());
       Rectangle2D.Float extent = new Rectangle2D.Float();
       
       Iterator enm = swimlaneShapes();

       while (enm.hasNext())
       {
          swim = (AMSwimlane) enm.next();
          
          if (swim.isDefaultSwimlane())
             continue;
          
          if (swim == visibilityChanged)
             continue;

          extent = swim.getExtent(extent);
          
          // Don't move hidden swimlanes at the same y that lie left of this one
          if (!visibilityChanged.isDefaultSwimlane() && (swim.isHidden() && extent.y == vcExtent.y) 
             && extent.x < vcExtent.x)
             continue;

          // Lanes above the changed one are not moved.
          if (extent.y >= vcExtent.y)
          {
             extent.x += xTransformation;
             // Width shrinks by the x shift, so the right edge stays put: x +10 gives width -10.
             extent.width -= xTransformation;
             extent.y += yTransformation;

             swim.setExtent(extent);
          }
       }

       // A lane being shown pushes down everything from its top; a lane being hidden pulls up
       // everything below its bottom.
       if (bShow)
          yTransformSwimlaneDiagramContents(vcExtent.y, null, yTransformation, true);
       else
          yTransformSwimlaneDiagramContents(vcExtent.y + vcExtent.height, null, yTransformation, true);

       notifyDocChange(new DiagramChangeEvent(this, null, DiagramChangeEvent.UPDATE_ALL));
    }
    
    /**
     * Moves every swimlane, the default one included, by the same offset; docChangePerformed uses
     * it when the diagram origin moves.
     */
    private void transformSwimlanes(Point2D.Float transformation)
    {
       AMSwimlane swim;

       Rectangle2D.Float extent = new Rectangle2D.Float();

       Iterator enm = swimlaneShapes();

       while (enm.hasNext())
       {
          swim = (AMSwimlane) enm.next();

          extent = swim.getExtent(extent);
          extent.x += transformation.x;
          extent.y += transformation.y;

          swim.setExtent(extent);
       }
    }

    /**
     * Calls transformSwimlaneAfterSplitterMove on every swimlane, the default one included.
     */
    public void transformSwimlanesAfterSplitterMove()
    {
       getDiagramSize();
       AMSwimlane swim;

       Iterator enm = swimlaneShapes();

       while (enm.hasNext())
       {
          swim = (AMSwimlane) enm.next();

          swim.transformSwimlaneAfterSplitterMove();
       }
    }
    
    /**
     * This moves swimlane-view nodes and edge points lying below yCoord by yTransform, all under
     * the diagram lock. A null bottom means no lower limit. A node counts from its top (>= yCoord)
     * and its vertical centre is tested against bottom; edge points must lie strictly below
     * yCoord, and edge ends on nodes that keep their place stay. Exceptions are printed and swallowed.
     */
    private void yTransformSwimlaneDiagramContents(final float yCoord, 
                                                   final Float bottom, 
                                                   final float yTransform, 
                                                   final boolean bShrink)
    {
       try
       {
           // The whole move runs as a single locked action under the diagram lock.
           performDiagramLockedAction(
               new LockedAction()
               {
                   @Override
                   public Object performAction() throws Exception
                   {
                      ShapeSet nodes;
                      AMNode node;
                      
                      nodes = getContents();

                      Rectangle2D.Float extent = new Rectangle2D.Float();
                      List stayed = new ArrayList();

                      Iterator enm = nodes.shapes();

                      while (enm.hasNext())
                      {
                         Object shape = enm.next();
                         
                         if (shape instanceof AMNode)
                         {
                            node = (AMNode)shape;
                            
                            // Nodes are tested by their swimlane-view extent, not their ordinary
                            // one, and an empty extent is skipped.
                            extent = node.getSwimlaneDiagramExtent(extent);
                            
                            if (extent != null && !extent.isEmpty())
                            {
                               // A node that starts above yCoord but reaches past it stays, and so
                               // do its edge ends. Example with yCoord 220 and shift 121: a node
                               // at 250 moves to 371, one from 200 to 260 stays.
                               if (extent.y >= yCoord)
                               {
                                  // With a bottom given, a node whose vertical centre lies below
                                  // it stays.
                                  if (bottom != null && (extent.y + (extent.height / 2)) > bottom)
                                     continue;

                                  extent.y += yTransform;
                                  
                                  if (node instanceof AMActivityNode)
                                  {
                                     // An activity lying well inside its swimlane, more than 3
                                     // units from top and bottom, is not moved and counts as
                                     // staying, so its edge ends stay as well.
                                     if (isActivityFullyEnclosedWithinSwimlane((AMActivityNode)node))
                                     {
                                        stayed.add(node);
                                        continue;
                                     }
                                  }
                                  
                                  // The moved extent is written back to the swimlane view and the
                                  // node described again at index 0.
                                  node.setSwimlaneDiagramExtent(extent);
                                  node.descShape(extent, 0);
                                  node.invalidateLayout();
                               }
                               else if (extent.y + extent.height > yCoord)
                                  stayed.add(node);
                            }
                         }
                      }

                      // Edges go after all nodes, so their ends on nodes that stayed stay too.
                      enm = nodes.shapes();

                      while (enm.hasNext())
                      {
                         Object shape = enm.next();

                         if (shape instanceof AMEdge)
                         {
                            AMEdge edge = (AMEdge)shape;
                            
                            Polyline path = edge.getSwimlanePathRef();

                            boolean destChanged = false;
                            boolean srcChanged = false;
                            Point2D.Float ptEdge;
                            // Points are walked from last to first; dest is the target end and
                            // index 0 the source end.
                            int i, dest = path.getPointCount() - 1;

                            for (i = dest; i >= 0; i--)
                            {
                               ptEdge = path.getPointAt(i);
                               
                               if (bottom != null && ptEdge.y > bottom)
                                  continue;
                               
                               // Points on or above yCoord stay. Example with yCoord 220 and shift
                               // 121: a bend at 240 moves to 361, while an end at 240 on a node
                               // that stayed does not.
                               if (ptEdge.y > yCoord && !(i == 0 && stayed.contains(edge.getSrcNode())) &&
                                   !(i == dest && stayed.contains(edge.getDstNode())))
                               {
                                  ptEdge.setLocation(ptEdge.x, ptEdge.y + yTransform);
                                  path.setPointAt(i, ptEdge);

                                  if (i == dest)
                                     destChanged = true;
                                  else if (i == 0)
                                     srcChanged = true;
                               }
                            }

                            // Only a moved end triggers a new layout; moving interior bends alone
                            // does not.
                            if (destChanged || srcChanged)
                            {
                               edge.invalidateLayout();
                            }
                         }
                      }

                      // Shrinking follows only when asked: the size-change handler and
                      // transformAfterVisibilitySet ask for it,
                      // moveAllSwimlanesBelowGivenYByGivenDist and insertSwimlaneNode do not.
                      if (bShrink)
                      {
                         shrinkDiagramPages();
                      }
                      return new Boolean(true);
                   }
               }
            );
       }
       catch (Exception ex)
       {
          ex.printStackTrace();
       }
    }

    /**
     * Shifts every node extent stored at index 0 and every edge path point horizontally by
     * xTransform, and with bTransformHiddenExtents also the alternate extent or path when it is
     * not empty; finally trims blank pages. resetDiagramSize uses it to move contents right of the
     * origin.
     */
    protected void xTransformCurrentDiagramContents(float xTransform, boolean bTransformHiddenExtents)
    {
       ShapeSet nodes;

       nodes = getContents();

       Rectangle2D.Float dummy = new Rectangle2D.Float();
       Iterator enm = nodes.shapes();

       while (enm.hasNext())
       {
          DiagramShape shape = (DiagramShape) enm.next();
          Rectangle2D.Float extent = null;
          // Only diagram nodes have a stored extent, read through the AMNode cast.
          if(shape.isDiagramNode()) 
             extent = ((AMNode)shape).getExtentStorage(0);
          
          if (extent != null && !extent.isEmpty())
          {
             // The stored extent is shifted and passed back through descShape, then the node
             // re-laid out.
             extent.x += xTransform;
             ((AMNode)shape).descShape(extent, 0);
             ((AMNode)shape).invalidateLayout();

             if (bTransformHiddenExtents)
             {
                // The alternate extent is shifted only when it is not empty.
                Rectangle2D.Float otherExtent = ((AMNode)shape).getOtherExtentStorage();

                if (!otherExtent.isEmpty())
                   otherExtent.x += xTransform;
             }
          }

         // Edges have every point of their main path moved.
         if(shape.isDiagramEdge()){
                Point2D.Float ptEdge = null;
                Polyline path = ((DiagramEdge)shape).getPathRef();
                
                int count = path.getPointCount();
                for (int i = 0; i < count; i++)
                {
                  ptEdge = path.getPointAt(i);
                  ptEdge.setLocation(ptEdge.x + xTransform, ptEdge.y);
                  path.setPointAt(i, ptEdge);
                }
                
                if (bTransformHiddenExtents)
                {
                  Polyline otherPath = ((AMEdge)shape).getOtherPathRef();
                  
                  // The alternate path is moved only when its extent is not empty.
                  if (!otherPath.getExtent(dummy).isEmpty())
                  {
                     count = otherPath.getPointCount();

                     for (int i = 0; i < count; i++)
                     {
                        ptEdge = otherPath.getPointAt(i);
                        ptEdge.setLocation(ptEdge.x + xTransform, ptEdge.y);
                        otherPath.setPointAt(i, ptEdge);
                     }
                  }
                }
            }
       }
       
       // Pages are trimmed once all contents have moved.
       removeBlankPages();
    }

    /**
     * True when the activity lies inside its swimlane with more than 3 units of margin at top and
     * bottom; false with no swimlane. Example: a swimlane from 100 to 220 encloses an activity at
     * 110 with height 50 (bottom 160 < 217, top 110 > 103) but not one at 102.
     */
    private boolean isActivityFullyEnclosedWithinSwimlane(AMActivityNode actNode)
    {
       Rectangle2D.Float actExt = actNode.getExtent(new Rectangle2D.Float());
       AMSwimlane swim = actNode.getSwimlaneNode();

       if (swim == null)
          return false;

       Rectangle2D.Float swimExt = swim.getExtent(new Rectangle2D.Float());

       if ((actExt.y + actExt.height) < ((swimExt.y + swimExt.height) - 3.0f) &&
           actExt.y > (swimExt.y + 3.0f))
       {
          return true;
       }
       
       return false;
    }
    
    public float get1stPageSize()
    {
        return m_n1stPageSizeX;
    }

    public void set1stPageSize(float size)
    {
        m_n1stPageSizeX = size;
    }

    public float getSwimlanePanelTopLeft()
    {
        return m_nSwimlanePanelTopLeftX;
    }
    
    public void setSwimlanePanelTopLeft(float newTopLeftX)
    {
       m_nSwimlanePanelTopLeftX = newTopLeftX;
    }

    
    public ShapeSet getSwimlanePanelContents() 
    {
    	return m_swimlanePanelContents;
    }

  /**
   * Returns the cached default partition, or finds it among the panel's partitions and caches it;
   * null when there is no panel or no default partition yet.
   */
  public AMPartition getDefaultPartition()
  {

    if (m_defaultPartition != null) {
      return m_defaultPartition;
    }

    if (getSwimlanePanelContents() == null) {
      return null;
    }

    Iterator enm = getSwimlanePanelContents().shapes(AMPartition.class);

    while (enm.hasNext()) {

      AMPartition partNode = (AMPartition) enm.next();
      if (partNode.isDefaultSwimlane()) {
        m_defaultPartition = partNode;
        return partNode;
      }
    }
    return null;
  }

  /**
   * Moves every non-default swimlane whose top is at or below yCoord (and, with a bottom, not
   * below it) by dist, then moves the contents below yCoord by the same amount without shrinking
   * pages. Example: yCoord 220 and dist 121 move a lane at 220 to 341 and leave one at 100.
   */
  public void moveAllSwimlanesBelowGivenYByGivenDist(float yCoord, Float bottom, float dist, boolean ignoreHiddenAtTop) {


    Rectangle2D.Float extent = new Rectangle2D.Float();
    AMSwimlane swim = null;
    Iterator enm = swimlaneShapes();
    while (enm.hasNext()) {
      swim = (AMSwimlane) enm.next();
      extent = swim.getExtent(extent);
      // With ignoreHiddenAtTop, hidden lanes whose top is exactly yCoord stay.
      if ((swim.isDefaultSwimlane() ) || (ignoreHiddenAtTop && swim.isHidden()&& extent.y == yCoord)
          || (bottom != null && extent.y > bottom.floatValue())
          || extent.y < yCoord)  {
        continue;
      }

      swim.adjustOffset(0, dist);
    }
      // Contents follow even when no swimlane moved.
      yTransformSwimlaneDiagramContents(yCoord, bottom, dist, false);
  }



  // Used as a temporary storage in notifyDataChanged() and then this list is
  // reset to null after notifyDataChanged()
  private ElementReference[] m_updatedElements = null;

  public void notifyDataChanged(DataChangeEvent dce)
  {

    // The updated references are kept only while the base handler runs, so
    // hasDataElementBeenUpdated answers during its callbacks and returns false at any other time.
    m_updatedElements = dce.getUpdatedElements();

    super.notifyDataChanged(dce);

    // Reset the temporary list for later use
    m_updatedElements = null;
  }

  /**
   * True when de's id equals the reference id of an element updated by the change now being
   * handled.
   */
  public boolean hasDataElementBeenUpdated(DataElement de)
  {

    if (m_updatedElements != null) {

      for (int i = m_updatedElements.length - 1; i > -1; i--) {

        if (de.getId().equals(m_updatedElements[i].getReferenceID())) {

          return true;
        }
      }
    }
    return false;
  }

  /**
   * Collects the swimlane panel shapes that need to react to the change. While locked they are
   * queued, each once, on the stored update list; otherwise each is told to update at once and
   * top-level ones re-laid out.
   */
  protected void notifyDataChangedSpecific(DataChangeEvent dce, boolean locked, HashMap created,
                                           HashMap updated, HashMap deleted, HashMap moved)
    throws Exception
  {

    dce.getUpdatedElements();

    List interestedList = new ArrayList();
    Iterator enm = getSwimlanePanelContents().shapes();
    while (enm.hasNext()) {
      DiagramShape ds = (DiagramShape) enm.next();
      if (ds.requiresNotifyChange(created, updated, deleted)) {
        interestedList.add(ds);
      }
    }
    int size = interestedList.size();

    if (locked) {
      // We should defer all of these notifications.
      if (m_storedUpdateList == null) {
        m_storedUpdateList = new ArrayList();
      }
      for (int counter = 0; counter < (size); counter++) {
        DiagramShape ds = (DiagramShape) interestedList.get(counter);
        if (!m_storedUpdateList.contains(ds)) {
          m_storedUpdateList.add(ds);
        }
      }
      // Or we able to make notifications.
    } else {

      DiagramShape[] list =
        (DiagramShape[]) interestedList.toArray(new DiagramShape[size]);
      for (int counter = 0; counter < (size); counter++) {
        DiagramShape ds = list[counter];
        ds.notifyChange();
        if (ds.isTopLevelShape()) {
          ((TopLevelShape) ds).invalidateLayout();
        }
      }
    }
  }

  /**
   * Handles deleted elements that are swimlanes. While locked they are queued, each once, on the
   * stored delete list and taken off the update list, so a deleted lane is not also updated;
   * otherwise each is removed from the panel at once with destroy true, which may ask the user.
   */
  protected void notifyDataDeletedSpecific(DataChangeEvent dce, boolean locked)
    throws Exception
  {
    ElementReference[] elements = dce.getDeletedElements();
    if (locked) {
      // We should defer all of these notifications.
      if (m_storedDeleteList == null) {
        m_storedDeleteList = new ArrayList();
      }
      for (int counter = 0; counter < (elements.length); counter++) {
        // Only elements shown as swimlanes are handled; others are skipped here.
        DiagramShape ds = getSwimlaneShapeByReference(elements[counter]);
        if (ds != null && ds instanceof AMSwimlane) {
          if (!m_storedDeleteList.contains(ds)) {
            m_storedDeleteList.add(ds);
          }
          if (m_storedUpdateList != null) {
            if (m_storedUpdateList.contains(ds)) {
              m_storedUpdateList.remove(ds);
            }
          }
        }
      }
      // We are able to make notifications.
    } else {
      for (int counter = 0; counter < elements.length; counter++) {
        DiagramShape ds = getSwimlaneShapeByReference(elements[counter]);
        if (ds != null && ds instanceof AMSwimlane) {
          removeRegionFromSwimlanePanel((AMSwimlane) ds, true);
        }
      }
    }
  }

  /**
   * Cleanup after a failed commit: aborts the transaction if one is still open and prints the
   * exception unless it is a validation or unresolved-element failure. It always returns null, so
   * callers can return its result as their failure value.
   */
  private DataElement catchCloseTransactionException(Exception ex)
  {
    IProjectCache bmc = ((CmnAppContext) getApplicationContext()).getModelerCache();
    if (bmc.hasTransaction())
    {
      try {
        bmc.abortTransaction();
      } catch (NoActiveTransactionException nate) {
        nate.printStackTrace();
      }
    }
    if (!(ex instanceof ValidationException) &&
        !(ex instanceof UnresolvedElementException))

    {
      Assert.printStackTrace(ex);
    }
    return null;
  }

  /**
   * Aborts the open transaction, ignoring a missing one, and returns null.
   */
  private DataElement abortOpenTransaction(IProjectCache bmc)
  {
    try {
      bmc.abortTransaction();
    } catch (NoActiveTransactionException nate) {
    }
    return null;
  }

  /** This method updates the Diagram via cache.
   *
   * @param masterid is the id changed of the MMDiagram in this instance
   * @return null if update fails.  DataElement if the element is updated.
   */
  public DataElement updateDiagram(CID masterid) throws UnresolvedElementException
  {
    // Writes masterid into SUB_DIAGRAM_ID of the diagram's own element and returns that element,
    // or null when the commit fails. A null masterid writes nothing and still returns the element.
    DataElement de = (DataElement) getPrimaryElement().getElementReferenced(getApplicationContext());
    IProjectCache bmc = ((CmnAppContext) getApplicationContext()).getModelerCache();

    if (masterid != null) {
      bmc.openTransaction();

      de.setProperty(MMDiagram.SUB_DIAGRAM_ID, masterid);
      try {
        bmc.closeTransaction();
      } catch (ValidationException vfe) {
        ValidationDisplay.showException(vfe);
        return catchCloseTransactionException(vfe);
      } catch (NoActiveTransactionException nate) {
        return catchCloseTransactionException(nate);
      }
    }
    return de;
  }

  /**
   * This method is used for caching the data related to an Activity.
   * If exists it will just modify it's attributes otherwise it creates,
   * whenever necessary, a new one and includes it in the cache.
   *
   * @param de is the DataElement we are caching.
   * @param name is the name of that Activity.
   * @param parAct is the id of its containing Activity
   * @param partID  is the id of the swimlane partition we which it to
   * be assigned to.
   * @param methodId is the id of the method that the Activity belongs to.
   * @param force it specifies if the name and partition reference are
   * forced to be set again even when unchanged.
   * @return a null value of type DataElement in case of failure and
   * this new DataElement (if it was created) or the DataElement we
   * cache (if it existed) otherwise.
   */
  public DataElement cacheActivity(DataElement de, String name, CID parAct, CID partID,
                                   CID methodId, boolean force)
  {
    IProjectCache bmc = ((CmnAppContext) getApplicationContext()).getModelerCache();
    boolean bCreated = false;

		// When the cache already holds a deferred transaction with a change for de, no transaction
		// is opened or closed here: the edits join the deferred one.
		boolean deferedElements = bmc.getDeferredTransaction() != null
			&& bmc.getDeferredTransaction().getTransactionChange(de) != null;
		if (!deferedElements) {
			bmc.openTransaction();
		}

    if (de == null) { /* create New Data */
      // New activities are created with this diagram as container context.
      de = CRBaseUtil.createAndSetContianer(bmc, this, MMActivity.ME$,
                                            false);
      if (de == null) {
        // On a creation failure only a transaction opened here is aborted.
        return deferedElements ? null : abortOpenTransaction(bmc);
      }
      if (parAct != null) {
        de.setProperty(MMActivity.CONTAINER_REFERENCE, parAct);
      }
      bCreated = true;
    }
    if (name != null) { /* set name */
      if (bCreated)
        de.setProperty(MMActivity.NAME, name);
      else {
        // With force and an equal name, the name is first set to empty, so the write below is an
        // actual change rather than a repeat.
        if (force) {
          Object obj = de.getProperty(MMActivity.NAME);
          if (obj != null) {
            if (name.equals(obj)) {
              de.setProperty(MMActivity.NAME, "");
            }
          }
        }
        de.setProperty(MMActivity.NAME, name);
      }
    }
    // An existing activity gets parAct as container again when one is given; null keeps the
    // current container.
    if (!bCreated) { /* reload... */
      if (parAct != null)
        de.setProperty(MMActivity.CONTAINER_REFERENCE, parAct);

    }
    // A new activity gets partID even when it is null.
    if (bCreated) {
      de.setProperty(MMActivity.PARTITION_REFERENCE, partID);
    } else {
      if (force) {
        Object cid = de.getProperty(MMActivity.PARTITION_REFERENCE);
        // Force with an equal partition: null first, so the write below changes the value.
        if (cid != null && partID != null && partID.equals(cid)) {
          de.setProperty(MMActivity.PARTITION_REFERENCE, null);
        } else if (cid == null && partID == null) {
          // Force with both null: a fresh placeholder partition CID first, so writing null below
          // is still a change.
          de.setProperty(MMActivity.PARTITION_REFERENCE,
                         CID.createGuidBased(null, MMPartition.TYPE$, null));
        }
      }
      de.setProperty(MMActivity.PARTITION_REFERENCE, partID);
    }
    try {
			// Only a transaction opened here is closed; in the deferred case the element is
			// returned right away.
			if (!deferedElements) {
				bmc.closeTransaction();
			}
       return de;
    } catch (UnresolvedElementException uee) {
      // An unresolved element, validation error or missing transaction on close aborts and returns
      // null; validation errors are shown first.
      catchCloseTransactionException(uee);
      return null;
    } catch (ValidationException vfe) {
      ValidationDisplay.showException(vfe);
      return catchCloseTransactionException(vfe);
    } catch (NoActiveTransactionException nate) {
      return catchCloseTransactionException(nate);
    }
  }

  /**
   * Re-resolves the container activity by id and writes it again: the reference is cleared first
   * and then set to the resolved element's id. An unresolved container throws before any
   * transaction opens; a null container reference leaves the element unchanged.
   */
  public void forceContainerActivityRef(DataElement de) throws UnresolvedElementException
  {
    IModelerProjectContext projectContext = ((CmnAppContext) getApplicationContext()).
      getModelerProjectContext();
    IProjectCache bmc = projectContext.getCache();
    CID conAct = (CID) de.getProperty(MMActivity.CONTAINER_REFERENCE);
    DataElement deAct = null;
    if (conAct != null) {
      deAct = bmc.getDataElementById(conAct);
    }
    bmc.openTransaction();
    if (conAct != null) {
      de.setProperty(MMActivity.CONTAINER_REFERENCE, null);
    }
    if (deAct != null) {
      de.setProperty(MMActivity.CONTAINER_REFERENCE, deAct.getId());
    }
    try {
      bmc.closeTransaction();
    } catch (ValidationException vfe) {
      ValidationDisplay.showException(vfe);
      catchCloseTransactionException(vfe);
    } catch (NoActiveTransactionException nate) {
      catchCloseTransactionException(nate);
    }

  }

  /**
   * This method is used for caching the data related to a
   * SubActivityState (MMSubActivityMachine).
   * @param de is the DataElement we are caching.
   * @param name is the name of that Activity.
   * @param parAct is the id of its containing Activity
   * @param reuseAct is the id of the Activity Machine
   * @param partID  is the id of the swimlane partition we which it to
   * be assigned to.
   * @param force it specifies if the name and partition reference are
   * forced to be set again even when unchanged.
   * @return a null value of type DataElement in case of failure and
   * this new DataElement (if it was created) or the DataElement we
   * cache (if it existed) otherwise.
   */
  public DataElement cacheSubActivityMachine(DataElement de, String name, CID parAct,
                                             CID reuseAct, CID partID, boolean force)
  {
    // Creating a new sub-activity state needs both reuseAct and parAct, and the element is created
    // under the resolved top activity.
    IModelerProjectContext projectContext = ((CmnAppContext) getApplicationContext()).
      getModelerProjectContext();
    IProjectCache bmc = projectContext.getCache();
    boolean bCreated = false;
    bmc.openTransaction();

    if (de == null) { /* create New Data */

      // Without both ids no new element is made and null is returned.
      if (reuseAct == null || parAct == null) {
        return null;
      }
      DataElement deMasterActivity = null;
      try {
        deMasterActivity = (DataElement) getParentActivity().getElementReferenced(
          getApplicationContext(), ( (CmnAppContext) getApplicationContext()).
          getUnresolvedElementManager());
      } catch (UnresolvedElementException urex) {
        try {
          bmc.abortTransaction();
        } catch (NoActiveTransactionException nate) {
        }
        return null;
      }
      de = CRBaseUtil.createAndSetContianer(bmc, deMasterActivity, MMSubActivityMachine.ME$,
                                            false);
      if (de == null) {
        return null;
      }
      // The owner first: the container reference keeps a back reference, which needs it.
      de.setProperty(MMSubActivityMachine.OWNER_REFERENCE, parAct);
      de.setProperty(MMSubActivityMachine.CONTAINER_REFERENCE, parAct);
      de.setProperty(MMSubActivityMachine.ACTIVITY_REFERENCE, reuseAct);
      bCreated = true;
    }
    // A new element without a name gets a generated one, BaseName(reuse) with a number when
    // needed; if the reused activity cannot be resolved the element stays unnamed.
    if (name == null && bCreated) { /* set name */

      try {
        name = generateSubActivityStateName(de,
                                            bmc.getDataElementById(reuseAct),
                                            projectContext);
      } catch (UnresolvedElementException urex) {
          Assert.printStackTrace(urex);
      }
    } else if (name != null && !bCreated && force) {

      // Force with an equal name: empty first, so the write below changes the value.
      Object obj = de.getProperty(MMActivity.NAME);
      if (obj != null) {
        if (obj.equals(name)) {
          de.setProperty(MMSubActivityMachine.NAME, "");

        }
      }
    }
    if (name != null) {
      de.setProperty(MMSubActivityMachine.NAME, name);
    }
    // Partition handling mirrors cacheActivity: set outright for a new element, and with force
    // routed through null or a fresh placeholder so the final write is a change.
    if (bCreated) {
      de.setProperty(MMSubActivityMachine.PARTITION_REFERENCE, partID);
    } else {
      if (force) {
        Object cid = de.getProperty(MMSubActivityMachine.PARTITION_REFERENCE);
        if (cid != null && partID != null && partID.equals(cid)) {
          de.setProperty(MMSubActivityMachine.PARTITION_REFERENCE, null);
        } else if (cid == null && partID == null) {
          de.setProperty(MMSubActivityMachine.PARTITION_REFERENCE,
                         CID.createGuidBased(null, MMPartition.TYPE$, null));
        }
      }
      de.setProperty(MMSubActivityMachine.PARTITION_REFERENCE, partID);
    }
    try {
      bmc.closeTransaction();
	     return de;
    } catch (UnresolvedElementException uee) {
      catchCloseTransactionException(uee);
      return null;
    } catch (ValidationException vfe) {
      ValidationDisplay.showException(vfe);
      return catchCloseTransactionException(vfe);
    } catch (NoActiveTransactionException nate) {
      return catchCloseTransactionException(nate);
    }
  }

  /**
   * This method resets the ActivityMachine reference and then
   * sets it to the Id of the referenced Activity, and regenerates
   * the name of the SubActivityState.
   * @param de is the SubActivityState (MMSubActivityMachine) whose
   * Activity Machine reference is reset.
   */
  public void forceSubActivityMachineActivityRef(DataElement de) throws
    UnresolvedElementException
  {
    IModelerProjectContext projectContext = ((CmnAppContext) getApplicationContext()).
      getModelerProjectContext();
    IProjectCache bmc = projectContext.getCache();
    CID refAct = (CID) de.getProperty(MMSubActivityMachine.ACTIVITY_REFERENCE);
    // The referenced activity must resolve; getDataElementById throws otherwise, before any
    // transaction opens.
    DataElement deAct = bmc.getDataElementById(refAct);
    bmc.openTransaction();
    // A fresh placeholder CID is written first so that writing the real id next is a change even
    // when the id is the same.
    de.setProperty(MMSubActivityMachine.ACTIVITY_REFERENCE,
                   (CID.createGuidBased(null, MMActivity.TYPE$, null)));
    de.setProperty(MMSubActivityMachine.ACTIVITY_REFERENCE, deAct.getId());

    // The name is regenerated from the activity's current name.
    String name = generateSubActivityStateName(de, deAct, projectContext);
    de.setProperty(MMSubActivityMachine.NAME, name);
    try {
      bmc.closeTransaction();
    } catch (ValidationException vfe) {
      ValidationDisplay.showException(vfe);
      catchCloseTransactionException(vfe);
    } catch (NoActiveTransactionException nate) {
      catchCloseTransactionException(nate);
    }
  }

  /**
   * Builds the name from the base activity's name, the localized ActivityReuse text in parentheses
   * and, when taken, a number before the closing parenthesis. With base name Ship and reuse text
   * R: Ship(R), then Ship(R1), Ship(R2).
   */
  private String generateSubActivityStateName(DataElement deSub, DataElement deBase,
                                              IModelerProjectContext projectContext)
  {
    IProjectCache bmc = projectContext.getCache();

    ResourcePicker rp = new ResourcePicker(BundleLoader.getBundle(
      "oracle.bm.activitymodel.res.DiagramResource"));
    String reuse = rp.getStringResource("ActivityReuse", "text");
    String name = (String) (deBase.getProperty(MMActivity.NAME)) + '(' + reuse;
    String name1 = name;
    name = name + ')';
    // Uniqueness is checked only among sub-activity states that reference the same activity as
    // deSub.
    boolean bCheck = checkUniqueNameForSubActivityState(bmc, name, deSub);
    int suffix = 1;
    while (!bCheck) {
      name = name1 + suffix++ + ')';
      bCheck = checkUniqueNameForSubActivityState(bmc, name, deSub);
    }
    return name;
  }

  private boolean checkUniqueNameForSubActivityState(IProjectCache bmc, String name,
                                                     DataElement deSub)
  {
    // The activity is the one deSub references, so ACTIVITY_REFERENCE must be set before naming;
    // an unresolved one makes any name count as unique.
    CID id = (CID) deSub.getProperty(MMSubActivityMachine.ACTIVITY_REFERENCE);
    DataElement de = null;
    try {
      de = bmc.getDataElementById(id);
    } catch (UnresolvedElementException urex) {
      Assert.printStackTrace(urex);
      return true;
    }
    List l = bmc.getReferencingElements(de, MMSubActivityMachine.ACTIVITY_REFERENCE,
                                        MMSubActivityMachine.TYPE$);
    Iterator i = l.iterator();
    while (i.hasNext()) {
      DataElement deSubAct = (DataElement) i.next();
      // One referencing element with the same NAME is enough to reject the name.
      if (name.equals(deSubAct.getProperty(MMModelElement.NAME))) {
        return false;
      }
    }
    return true;
  }

  /**
   * This method nullifies the containing Activity reference
   * of the Activity we pass.
   * @param de is the DataElement that we change its containing Activity.
   */
  public void nullifyActivityContainer(DataElement de)
  {
    // A null element is ignored; otherwise CONTAINER_REFERENCE is cleared in its own transaction.
    // removeShape uses this when a plain activity is removed from the diagram without being
    // destroyed.
    if (de == null) {
      return;
    }
    IProjectCache bmc = ((CmnAppContext) getApplicationContext()).getModelerCache();
    bmc.openTransaction();
    de.setProperty(MMActivity.CONTAINER_REFERENCE, null);
    try {
      bmc.closeTransaction();
    } catch (UnresolvedElementException uee) {
      catchCloseTransactionException(uee);
    } catch (ValidationException vfe) {
      ValidationDisplay.showException(vfe);
      catchCloseTransactionException(vfe);
    } catch (NoActiveTransactionException nate) {
      catchCloseTransactionException(nate);
    }
  }

  /**
   * This method is used for caching the data related to a
   * swimlane Partition. If exists it will just modify it's
   * attributes otherwise it creates whenever necessary the
   * new DataElement that will be inserted in the cache.
   * @param dePart is the DataElement corresponding to the
   * partition we are caching.
   * @param name is the name of the partition.
   * @param id is the id of the swimline the Partition has
   * to be linked to.
   * @return a null value of type DataElement in case of failure
   * and this new DataElement (if it was created) or the DataElement
   * we cache (if it existed) otherwise.
   */
  public DataElement cachePartition(DataElement dePart, String name, CID id)
  {
    // New partitions are created with this diagram as container context; a creation failure aborts
    // and returns null.
    IProjectCache bmc = ((CmnAppContext) getApplicationContext()).getModelerCache();
    bmc.openTransaction();
    if (dePart == null) { /* create New Data */
      dePart = CRBaseUtil.createAndSetContianer(bmc, this, MMPartition.ME$,
                                                false);
      if (dePart == null) {
        return abortOpenTransaction(bmc);
      }
    }
    if (name != null) { /* set name */
      dePart.setProperty(MMPartition.NAME, name);
    }
    // The parent partition reference is always written, so a null id clears it.
    dePart.setProperty(MMPartition.PARTITION_REFERENCE, id);
    try {
      bmc.closeTransaction();
      return dePart;
    } catch (UnresolvedElementException uee) {
      catchCloseTransactionException(uee);
      return null;
    } catch (ValidationException vfe) {
      ValidationDisplay.showException(vfe);
      return catchCloseTransactionException(vfe);
    } catch (NoActiveTransactionException nate) {
      return catchCloseTransactionException(nate);
    }
  }

  /**
   * This method receives a DataElement and
   * tries to delete it from the cache.
   * @param de is the DataElement to be deleted.
   * @return true if no exceptions were thrown durring the action
   * and false otherwise.
   */
  public boolean deleteElement(DataElement de)
  {
     return deleteElement(de, false);
 }

 /**
   * This is similar to the previous deleteElement method
   * but it provides also an additional boolean parameter.
   *
   * @param de is the DataElement that will be deleted.
   * @param cacheForgetCID if it is true the element is deleted
   * without blocking the CID that was assigned to it.
   * @return true if no exceptions were thrown during the action
   * and false otherwise.
   */
  public boolean deleteElement(DataElement de, boolean cacheForgetCID)
  {
    // Deletes in its own transaction; with cacheForgetCID the back-door delete is used, which does
    // not block the element's CID. Returns true when the commit succeeds and false when it fails.
    IProjectCache bmc = ((CmnAppContext) getApplicationContext()).getModelerCache();
    boolean failed = false;
    bmc.openTransaction();
    if (!cacheForgetCID) {
      bmc.deleteDataElement(de);
    } else {
      ((IPersistenceBackDoor) bmc).deleteDataElementWithoutBlockingCID(de);
    }
    try {
      bmc.closeTransaction();
      return !failed;
    } catch (UnresolvedElementException uee) {
      catchCloseTransactionException(uee);
      return failed;
    } catch (ValidationException vfe) {
      ValidationDisplay.showException(vfe);
      catchCloseTransactionException(vfe);
      return failed;
    } catch (NoActiveTransactionException nate) {
      catchCloseTransactionException(nate);
      return failed;
    }
  }

  /** This method deletes a list of Elements */
  public boolean deleteElements(List l)
  {
    // Deletes every element in one transaction, so one failure aborts them all and false is
    // returned. An empty list just opens and closes a transaction.
    IProjectCache bmc = ((CmnAppContext) getApplicationContext()).getModelerCache();
    boolean failed = false;
    try {
      bmc.openTransaction();
      Iterator i = l.iterator();
      while (i.hasNext()) {
        bmc.deleteDataElement((DataElement) i.next());
      }
      bmc.closeTransaction();
      return !failed;
    } catch (ValidationException vfe) {
      ValidationDisplay.showException(vfe);
      catchCloseTransactionException(vfe);
      return failed;
    } catch (NoActiveTransactionException nate) {
      catchCloseTransactionException(nate);
      return failed;
    } catch (Exception ex) {
      catchCloseTransactionException(ex);
      return failed;
    }
  }

  /**
   * This method is used for caching the data related to an Event.
   * If it exists it will just modify it's attributes otherwise it
   * creates, whenever necessary, the new DataElement that will be
   * inserted in the cache.
   * @param deEvent is the Event that has to be cached.
   * @param name is the name of the Event
   * @return a null value of type DataElement in case of failure
   * and this new DataElement (if it was created) or the DataElement
   * we cache (if it existed) otherwise.
   */
  public DataElement cacheEvent(DataElement deEvent, String name)
  {
    // A new event is created with this diagram as container context; a null name leaves the name
    // untouched.
    IProjectCache bmc = ((CmnAppContext) getApplicationContext()).getModelerCache();
    boolean bCreated = false;
    bmc.openTransaction();
    if (deEvent == null) { /* create New Data */
      deEvent = CRBaseUtil.createAndSetContianer(bmc, this, MMEvent.ME$,
                                                 false);
      if (deEvent == null) {
        return null;
      }
      bCreated = true;
    }
    if (name != null) { /* set name */
      if (bCreated)
        deEvent.setProperty(MMEvent.NAME, name);
      else {
        deEvent.setProperty(MMEvent.NAME, name);
      }
    }
    try {
      bmc.closeTransaction();
      return deEvent;
    } catch (UnresolvedElementException uee) {
      catchCloseTransactionException(uee);
      return null;
    } catch (ValidationException vfe) {
      ValidationDisplay.showException(vfe);
      return catchCloseTransactionException(vfe);
    } catch (NoActiveTransactionException nate) {
      return catchCloseTransactionException(nate);
    }
  }

   /**
    * Creates three elements in one transaction: an object proxy under this diagram named name, a
    * classifier-in-state named state pointing at it, and an object flow state pointing at both,
    * owned and contained by the top activity with the next free sequence number. Returns the flow
    * state, or null when any step fails.
    */
   public DataElement createObjectFlowState(String name, String state)
   {
       AMDiagram diagram = this;
       IProjectCache bmc = ((CmnAppContext)diagram.getApplicationContext()).getModelerCache();
       bmc.openTransaction();
       DataElement deProxy = CRBaseUtil.createAndSetContianer(bmc, diagram, MMObject.ME$, false);
       if (deProxy == null)
           return abortOpenTransaction(bmc);
       DataElement deState = bmc.createDataElement(MMClassifierInState.ME$);
       if (deState == null)
           return abortOpenTransaction(bmc);
       DataElement deFlow = bmc.createDataElement(MMObjectFlowState.ME$);
       if (deFlow == null)
           return abortOpenTransaction(bmc);

       deProxy.setProperty(MMModelElement.NAME, name);
       deState.setProperty(MMModelElement.NAME, state);
       // The state points at the proxy and shares its namespace.
       deState.setProperty(MMClassifierInState.OBJECT_REFERENCE, deProxy.getId());
       deState.setProperty(MMModelElement.NAMESPACE_REFERENCE, deProxy.getProperty(MMModelElement.NAMESPACE_REFERENCE));

       deFlow.setProperty(MMObjectFlowState.CLASSIFIER_IN_STATE_REFERENCE, deState.getId());
       deFlow.setProperty(MMObjectFlowState.OBJECT_REFERENCE, deProxy.getId());

       DataElement deAct = null;
       try
       {
           // The top activity must resolve, or the whole transaction is aborted.
           deAct = (DataElement)diagram.getParentActivity().getElementReferenced(diagram.getApplicationContext(), 
                                                                                 ((CmnAppContext)diagram.getApplicationContext()).getUnresolvedElementManager());
       }
       catch (UnresolvedElementException urex)
       {
           try
           {
               bmc.abortTransaction();
           }
           catch (NoActiveTransactionException nate) {}
           return null;
       }

       deFlow.setProperty(MMObjectFlowState.OWNER_REFERENCE, deAct.getId());
       deFlow.setProperty(MMObjectFlowState.CONTAINER_REFERENCE, deAct.getId());
       // Next free sequence number among the activity's object flow states, as computed by
       // getNextSacElementSequence.
       Integer seq = diagram.getNextSacElementSequence(MMObjectFlowState.OWNER_REFERENCE,
                                                       MMObjectFlowState.TYPE$,
                                                       MMObjectFlowState.SEQUENCE_NUMBER);
       deFlow.setProperty(MMObjectFlowState.SEQUENCE_NUMBER, seq);
       // The flow state takes the activity's namespace.
       deFlow.setProperty(MMModelElement.NAMESPACE_REFERENCE, deAct.getProperty(MMModelElement.NAMESPACE_REFERENCE));
       try
       {
           bmc.closeTransaction();
           return deFlow;
       }
       catch (UnresolvedElementException uee)
       {
           diagram.catchCloseTransactionException(uee);
           return null;
       }
       catch (ValidationException vfe)
       {
           ValidationDisplay.showException(vfe);
           return diagram.catchCloseTransactionException(vfe);
       }
       catch (NoActiveTransactionException nate)
       {
           return diagram.catchCloseTransactionException(nate);
       }
   }


   /**
    * Creates or updates an object flow state so that it points at stateID and at the proxy object
    * tied to that state. A new one is created under the top activity with the next free sequence
    * number; for an existing one both references are first set to fresh placeholders so the final
    * writes are changes.
    */
   public DataElement cacheObjectFlowState(DataElement deFlow, CID stateID)
      throws IllegalArgumentException
   {
      // A null state is rejected before any transaction opens.
      if (stateID == null)
         throw new IllegalArgumentException("Argument null - not allowed");

      boolean bForce = false;
      AMDiagram diagram = this;
      IProjectCache bmc = ((CmnAppContext)diagram.getApplicationContext()).getModelerCache();
      bmc.openTransaction();
      if (deFlow == null)
      {
         DataElement deMasterActivity = null;
         try
         {
            deMasterActivity = (DataElement)diagram.getParentActivity().getElementReferenced(diagram.getApplicationContext(),
                                                                                             ((CmnAppContext)diagram.getApplicationContext()).getUnresolvedElementManager());
         }
         catch (UnresolvedElementException urex)
         {
           try
           {
               bmc.abortTransaction();
           }
           catch (NoActiveTransactionException nate) {}
            return null;
         }

         deFlow = CRBaseUtil.createAndSetContianer(bmc, deMasterActivity, MMObjectFlowState.ME$, false);
         
         if (deFlow == null)
            return null;
         
         CID actID = (CID)diagram.getParentActivity().getReferenceID();
         deFlow.setProperty(MMObjectFlowState.OWNER_REFERENCE, actID);
         deFlow.setProperty(MMObjectFlowState.CONTAINER_REFERENCE, actID);
         Integer seq = diagram.getNextSacElementSequence(MMObjectFlowState.OWNER_REFERENCE,
                                                         MMObjectFlowState.TYPE$,
                                                         MMObjectFlowState.SEQUENCE_NUMBER);
         deFlow.setProperty(MMObjectFlowState.SEQUENCE_NUMBER, seq);
      }
      else
         bForce = true;
      
      if (bForce)
      {
         deFlow.setProperty(MMObjectFlowState.CLASSIFIER_IN_STATE_REFERENCE, CID.createGuidBased(null, MMClassifierInState.TYPE$, null));
         deFlow.setProperty(MMObjectFlowState.OBJECT_REFERENCE, CID.createGuidBased(null, MMObject.TYPE$, null));
      }
      
      deFlow.setProperty(MMObjectFlowState.CLASSIFIER_IN_STATE_REFERENCE, stateID);

      try
      {
         // The proxy is found from the flow state's classifier-in-state; an unresolved one aborts
         // and returns null.
         DataElement deProxy = AMObjectStateNode.getAssociatedProxyObject(deFlow, bmc);
         deFlow.setProperty(MMObjectFlowState.OBJECT_REFERENCE, deProxy.getId());
         bmc.closeTransaction();
      }
      catch (UnresolvedElementException urex)
      {
        try
        {
            bmc.abortTransaction();
        }
        catch (NoActiveTransactionException nate) {}
        return null;
      }
      catch (ValidationException vfe)
      {
         ValidationDisplay.showException(vfe);
         return diagram.catchCloseTransactionException(vfe);
      }
      catch (NoActiveTransactionException nate)
      {
         return diagram.catchCloseTransactionException(nate);
      }

      return deFlow;
   }


   /**
    * Only rewrites OBJECT_REFERENCE in its own transaction; null arguments are rejected first.
    */
   public DataElement cacheObjectFlowStateObjectRef(DataElement deFlow, CID objectID)
      throws IllegalArgumentException
   {
      if (deFlow == null || objectID == null)
         throw new IllegalArgumentException("Argument null - not allowed");
      
      AMDiagram diagram = this;
      IProjectCache bmc = ((CmnAppContext)diagram.getApplicationContext()).getModelerCache();
      bmc.openTransaction();
      deFlow.setProperty(MMObjectFlowState.OBJECT_REFERENCE, objectID);

      try
      {
         bmc.closeTransaction();
         return deFlow;
      }
      catch (UnresolvedElementException uee)
      {
         diagram.catchCloseTransactionException(uee);
         return null;
      }
      catch (ValidationException vfe)
      {
         ValidationDisplay.showException(vfe);
         return diagram.catchCloseTransactionException(vfe);
      }
      catch (NoActiveTransactionException nate)
      {
         return diagram.catchCloseTransactionException(nate);
      }
   }
   

   /**
    * Only rewrites CLASSIFIER_IN_STATE_REFERENCE in its own transaction; null arguments are
    * rejected first.
    */
   public DataElement cacheObjectFlowStateCISRef(DataElement deFlow, CID stateID)
      throws IllegalArgumentException
   {
      if (deFlow == null || stateID == null)
         throw new IllegalArgumentException("Argument null - not allowed");
      
      AMDiagram diagram = this;
      IProjectCache bmc = ((CmnAppContext)diagram.getApplicationContext()).getModelerCache();
      bmc.openTransaction();
      deFlow.setProperty(MMObjectFlowState.CLASSIFIER_IN_STATE_REFERENCE, stateID);

      try
      {
         bmc.closeTransaction();
         return deFlow;
      }
      catch (UnresolvedElementException uee)
      {
         diagram.catchCloseTransactionException(uee);
         return null;
      }
      catch (ValidationException vfe)
      {
         ValidationDisplay.showException(vfe);
         return diagram.catchCloseTransactionException(vfe);
      }
      catch (NoActiveTransactionException nate)
      {
         return diagram.catchCloseTransactionException(nate);
      }
   }
   

   /**
    * Without an activity id only an existing pseudostate can be updated; a null dePseudostate then
    * gives null.
    */
   public DataElement cachePseudostate(DataElement dePseudostate, String type)
   {
      return cachePseudostate(dePseudostate, type, null);
   }


   /**
    * Creates a pseudostate under the top activity, owned and contained by actID with the next free
    * sequence number, or updates an existing one. In both cases a non-null type is written to
    * TYPE.
    */
   public DataElement cachePseudostate(DataElement dePseudostate, String type, CID actID)
   {
      AMDiagram diagram = this;
      IProjectCache bmc = ((CmnAppContext)diagram.getApplicationContext()).getModelerCache();
      
      boolean bCreated = false;
      
      bmc.openTransaction();
      if (dePseudostate == null)
      {
         if (actID == null)
            return null;
         
         DataElement deMasterActivity = null;
         try
         {
            deMasterActivity = (DataElement)diagram.getParentActivity().getElementReferenced(diagram.getApplicationContext(),
                                                                                             ((CmnAppContext)diagram.getApplicationContext()).getUnresolvedElementManager());
         }
         catch (UnresolvedElementException urex)
         {
            try
            {
               bmc.abortTransaction();
            }
            catch (NoActiveTransactionException nate) {}
            return null;
         }

         dePseudostate = CRBaseUtil.createAndSetContianer(bmc, deMasterActivity, MMPseudostate.ME$, false);
         
         if (dePseudostate == null)
            return null;
         
         dePseudostate.setProperty(MMPseudostate.OWNER_REFERENCE, actID);
         dePseudostate.setProperty(MMPseudostate.CONTAINER_REFERENCE, actID);
         Integer seq = diagram.getNextSacElementSequence(MMPseudostate.OWNER_REFERENCE,
                                                         MMPseudostate.TYPE$,
                                                         MMPseudostate.SEQUENCE_NUMBER);
         dePseudostate.setProperty(MMPseudostate.SEQUENCE_NUMBER, seq);
         
         bCreated = true;
      }
      
      if (type != null)
         dePseudostate.setProperty(MMPseudostate.TYPE, type);

      try
      {
         bmc.closeTransaction();
         return dePseudostate;
      }
      catch (UnresolvedElementException uee)
      {
         diagram.catchCloseTransactionException(uee);
         return null;
      }
      catch (ValidationException vfe)
      {
         ValidationDisplay.showException(vfe);
         return diagram.catchCloseTransactionException(vfe);
      }
      catch (NoActiveTransactionException nate)
      {
         return diagram.catchCloseTransactionException(nate);
      }
   }


    /**
     * Returns the lowest positive sequence number not yet used by the elements
     * of the given type that reference the parent activity through the owner property.
     */
    public Integer getNextSacElementSequence(MetaReference owner,
                                             String type,
                                             MetaNumber seqProp)
    {
       DataElement de = null;
       try
       {
          // An unresolved top activity gives null rather than a number.
          de = (DataElement)getParentActivity().getElementReferenced(getApplicationContext());
       }
       catch (UnresolvedElementException urex)
       {
          Assert.printStackTrace(urex);
          return null;
       }
       
       IDataElementView bmc = de.getCacheUser();
       List elements=bmc.getReferencingElements(de, owner, type);
       Set seqs = new HashSet();
       for (int i = (elements.size() - 1); i > -1 ; i--)
       {
          DataElement sacDE = (DataElement)elements.get(i);
          Integer seq = (Integer)sacDE.getProperty(seqProp);
          // Elements without a sequence count as 0, which never blocks 1.
          if (seq == null)
             seq = new Integer(0);
          seqs.add(seq);
       }
       // Lowest unused positive number: with 1, 2 and 4 in use the result is 3; with none in use
       // it is 1.
       int seqTry = 1;
       while (seqs.contains(new Integer(seqTry))) {
          seqTry += 1;
       }
       return new Integer(seqTry);
    }


   /**
    * Delegates with the two shapes' primary element references.
    */
   public DataElement createTransition(DiagramShape src, DiagramShape dst, Object data)
   {
      return createTransition(src.getPrimaryElement(),
                              dst.getPrimaryElement(),
                              data );
   }

   /**
    * Creates a transition under the top activity from srcER to dstER. data must be a
    * TransitionInfo from createTransitionInfo, otherwise the cast throws; without a container
    * reference nothing is created and null is returned. The sequence number is written only when
    * given.
    */
   public DataElement createTransition(ElementReference srcER, 
                                       ElementReference dstER, 
                                       Object data)
   {
      TransitionInfo tInfo = (TransitionInfo)data;
      if (tInfo.container_reference == null)
         return null;

      DataElement deTrans = null;

      AMDiagram diagram = this;
      IProjectCache bmc = ((CmnAppContext)diagram.getApplicationContext()).getModelerCache();
      bmc.openTransaction();

      DataElement deMasterActivity = null;
      try
      {
          deMasterActivity = (DataElement)diagram.getParentActivity().getElementReferenced(diagram.getApplicationContext(),
                                                                                           ((CmnAppContext)diagram.getApplicationContext()).getUnresolvedElementManager());
      }
      catch (UnresolvedElementException urex)
      {
          try
          {
              bmc.abortTransaction();
          }
          catch (NoActiveTransactionException nate) {}
          return null;
      }

      deTrans = CRBaseUtil.createAndSetContianer(bmc, deMasterActivity, MMTransition.ME$, false);

      if (deTrans == null)
        return null;

      deTrans.setProperty(MMTransition.CONTAINER_REFERENCE, tInfo.container_reference);
      

      if (tInfo.sequence_number != null)
         deTrans.setProperty(MMTransition.SEQUENCE_NUMBER, tInfo.sequence_number);

      // Source and target are stored as the CIDs of the two references.
      CID sid = (CID)srcER.getReferenceID();
      CID did = (CID)dstER.getReferenceID();
      deTrans.setProperty(MMTransition.SOURCE_TYPE_REFERENCE, sid);
      deTrans.setProperty(MMTransition.TARGET_TYPE_REFERENCE, did);
      
      try
      {
         bmc.closeTransaction();
         return deTrans;
      }
      catch (UnresolvedElementException uee)
      {
         diagram.catchCloseTransactionException(uee);
         return null;
      }
      catch (ValidationException vfe)
      {
         ValidationDisplay.showException(vfe);
         return diagram.catchCloseTransactionException(vfe);
      }
      catch (NoActiveTransactionException nate)
      {
         return diagram.catchCloseTransactionException(nate);
      }
   }

   /**
    * Finds the container for a mouse event: a real shape hit first, then a swimlane in the panel,
    * finally the default partition, so the result is null only when none of these exists.
    */
   @Override
   protected DiagramElementContainer getParentNode(DiagramMouseEvent dme)
   {
      // Check first for hits on a shape
      DiagramElementContainer parentNode = super.getParentNode(dme);
      if (parentNode != null)
         return parentNode;

      // No hit on a real shape, so look for a hit on a partition rectangle
      HitTest hit = getSwimlaneHit( dme );
      if ( hit != null )
      {
            return (DiagramElementContainer)hit.getShape();
      }      
      
      // No luck so far, so return the default partition
      return getDefaultPartition();
   }
   
   /**
    * Set while hit testing the swimlane panel, so that AMSwimlane can relax its
    * clip region and capture hits on surrounding shapes as if they were within
    * the swimlane.
    */
   private boolean m_bExtendSwimlanes = false;
   
   /**
    * Returns the current state of the extend swimlane flag.
    */
   public boolean swimlanesExtended( )
   {
    return m_bExtendSwimlanes;
   }
   
   /**
    * Hit-tests the panel at the event's device point. m_bExtendSwimlanes is true only during the
    * test, and the finally block clears it even when the test throws. Null without a panel.
    */
   public HitTest getSwimlaneHit(DiagramMouseEvent dme)
   {
      if (getSwimlanePanelContents() == null)
         return null; 
         
      DiagramView view = dme.getView();
      Point2D.Float pointDP = new Point2D.Float(dme.getX(), dme.getY());
      
      // Make sure the extend flag is always cleared
      try
      {
        m_bExtendSwimlanes = true;
        HitTest hit = getSwimlanePanelContents().hitTestDP(view.getTransform(), pointDP, null,
                          view.getFontReadable());
        return hit;
      }
      finally
      {
        m_bExtendSwimlanes = false;
      }
   }
   
   /**
    * Finds the swimlane that is located at the LP coordinates received.
    * @param pointLP The point to hit test. This should be in LP coordinates and will be 
    *        translated to DP coordinates.
    * @return A Hit test object if a swimlane is found at that point.
    */
   public HitTest getSwimlaneHit(Point2D.Float pointLP)
   {
      // Same hit test from a logical point: it is converted with the current view's transform,
      // which must be an AMDiagramView, and the caller's point is left unchanged.
      if (getSwimlanePanelContents() == null)
         return null; 
         
      AMDiagramView view = (AMDiagramView) getApplicationContext().getCurrentView();
      Point2D.Float ptDP = new Point2D.Float(pointLP.x, pointLP.y);
      view.getTransform().LPtoDP(ptDP);
      
      Point2D.Float pointDP = new Point2D.Float(ptDP.x, ptDP.y);
      
      // Make sure the extend flag is always cleared
      try
      {
        m_bExtendSwimlanes = true;
        HitTest hit = getSwimlanePanelContents().hitTestDP(view.getTransform(), pointDP, null,
                          view.getFontReadable());
        return hit;
      }
      finally
      {
        m_bExtendSwimlanes = false;
      }
   }

   /**
    * Adds the DiagramShape to the diagram.
    *
    * @param shape DiagramShape to add
    *
    * @exception CWException
    *    - if fails to add shape - see exception for details
    *
    * @return true if shape is added, false otherwise
    */
   @Override
   public boolean addShape(DiagramShape shape, boolean onCreate, boolean onAddToDiagram)
      throws CWException
   {
      boolean ret;
      // Routes by type: swimlanes go to the panel, nodes and edges to the base diagram, and any
      // other shape is rejected with IllegalStateException.
      if (shape instanceof AMSwimlane)
         ret = addSwimlaneShape(shape, onCreate, onAddToDiagram);
      else if (shape instanceof AMNode || shape instanceof AMEdge)
      {
         ret = super.addShape(shape, onCreate, onAddToDiagram);
      }
      else 
         throw new IllegalStateException("I don't think that you wanted to do that");
      return ret;
   }
   
   /**
    * Adds each shape with the same routing as addShape; the result is true only if every add
    * succeeded, but later shapes are still tried after a failure. createFlags needs an entry per
    * shape, and offset moves only nodes and edges.
    */
   @Override
   public boolean addShapes(DiagramShape[] shapes, Point2D.Float offset, boolean[] createFlags)
      throws CWException
   {
       boolean ret = true;
       for (int i = 0; i < shapes.length ; i++)
       {
           if (shapes[i] instanceof AMSwimlane)
               ret &= addSwimlaneShape(shapes[i], createFlags[i]);
           else if (shapes[i] instanceof AMNode || shapes[i] instanceof AMEdge)
           {
               ret &= super.addShape(shapes[i], createFlags[i]);
               if (offset != null)
                   shapes[i].adjustOffset(offset);
           }
           else 
               throw new IllegalStateException("I don't think that you wanted to do that");
       }
       return ret;
   }

   /**
    * Adds the shape to the diagram; swimlanes go to the swimlane panel.
    */
   @Override
   protected void addShapeAtPosition(DiagramShape ds, Point2D.Float pt)
      throws CWException
   {
      // pt is not used for swimlanes.
      if (ds instanceof AMSwimlane)
         addSwimlaneShape(ds);
      else
         super.addShapeAtPosition(ds, pt);
   }

   /**
    * Removes the shape from the diagram.
    *
    * @param ds DiagramShape being removed
    *
    * @exception CWException
    *    - if fails to remove the shape - see exception for details
    *
    * @return true if shape is removed, false otherwise
    */
   @Override
   public boolean removeShape(DiagramShape ds, boolean destroy)
      throws CWException
   {
      // Swimlanes leave through removeRegionFromSwimlanePanel, which may ask the user first.
      if (ds instanceof AMSwimlane)
         return removeRegionFromSwimlanePanel( (AMSwimlane) ds, destroy);
         
      // Transitions, pseudostates, object states and activity nodes that are not plain activities
      // are always destroyed. A plain activity removed without destroy keeps its element but loses
      // its container reference.
      boolean bDestroy = destroy;
      
      // transitions, pseudostates and object states are always destroyed
      if ((ds instanceof AMTransition) ||
          (ds instanceof AMPseudoStateNode) ||
          (ds instanceof AMObjectStateNode))
      {
         bDestroy = true;
      }
      else if (ds instanceof AMActivityNode)
      {
         if (ds.getPrimaryElement().getType().equals(MMActivity.TYPE$))
         {
            if (destroy == false)
            {
               try
               {
                  DataElement de = (DataElement)ds.getPrimaryElement().getElementReferenced(getApplicationContext());
                  nullifyActivityContainer(de);
               }
               catch (UnresolvedElementException urex)
               {
               }
            }
         }
         else
            bDestroy = true;
      }
      return super.removeShape(ds, bDestroy);
   }

   /**
    * Adds the partition shape to the swimlane panel of the diagram.
    */
   public boolean addSwimlaneShape(DiagramShape ds) throws CWException
   {
      return addSwimlaneShape(ds, true);
    }

   /**
    * Defaults onAdd to true.
    */
   public boolean addSwimlaneShape(DiagramShape ds, boolean onCreate) throws CWException
   {
     return addSwimlaneShape(ds, onCreate, true);
   }
   
   /**
    * Adds a swimlane to the panel and connects it. It refuses, returning false, when there is no
    * panel, or when swimlanes are hidden and the shape is not the default partition; for that test
    * the shape is cast to AMPartition.
    */
   public boolean addSwimlaneShape(DiagramShape ds, boolean onCreate, boolean onAdd)
      throws CWException
   {
      if (getSwimlanePanelContents() == null ||
          ((isShowSwimlanes() == false) && 
           (((AMPartition) ds).isDefaultSwimlane() == false)))
         return false;

      ds.setParentDiagramElement(this);
      // Add to the swimlane panel
      getSwimlanePanelContents().addShape(ds);
      // initShape runs after the shape is in the panel and its parent is set.
      ds.initShape(onCreate, onAdd);
      // A failed connect takes the shape out again; for a loaded shape (onCreate false) it is also
      // remembered for validateOnLoad to close its gap, and the diagram is marked modified.
      if (ds.connect() == false)
      {
         removeSwimlaneShape(ds, false);
         if (onCreate == false)
         {
            addLoadedSwimlaneDeleted(ds);
            markModified(true);
         }
         return false;
      }
      // Loaded swimlanes are re-laid out after connecting.
      if (onCreate == false && ds instanceof AMSwimlane)
          ((AMSwimlane) ds).invalidateLayout();
      
      return true;
   }

   public int addSwimlaneShapes(DiagramShape[] ds, Point2D.Float point)
   {
      throw new IllegalStateException("This method not impemented");
   }
  /**
   * Removes a non-default swimlane: first the activity nodes assigned to it, then it and its
   * children from the current selection, then its element through its registered shape, and
   * finally the shape from the panel. A CWException is shown, and any failure returns false.
   */
  private boolean removeSwimlaneShape(DiagramShape shape, boolean destroy) throws CWException
  {
    if(((AMSwimlane)shape).isDefaultSwimlane())
    {
      return false;
    }
    else
    {
      if(getSwimlanePanelContents() == null)
        return false;
      removeConnectedActivityNodesForSwimlane((AMSwimlane)shape, destroy);
      // The parent is read before removal, for the check at the end.
      AMSwimlane parSwim = ((AMSwimlane)shape).getParentSwimlane();
      
      try
      {
        // remove the shape and its children from the current selection
        if(getApplicationContext().getCurrentView() != null)
        {
          // For each selected child element the walk climbs to its top-level ancestor, and the
          // element is deselected when that ancestor is the swimlane.
          ShapeSet selection = ((AMDiagramView)getApplicationContext().getCurrentView()).getSelection();
          Iterator enm = selection.elements();
          while(enm.hasNext())
          {
            DiagramElement dElm = (DiagramElement)enm.next();
            if(dElm.isTopLevelShape() == false) //  handles child
            {
              DiagramElement dParentElm = dElm.getParentDiagramElement();
              while(dParentElm.isTopLevelShape() == false)
              {
                dParentElm = dParentElm.getParentDiagramElement();
              }
              if(dParentElm.equals(shape))
              {
                selection.removeShape(dElm);
              }
            }
            else if(dElm.equals(shape))
            {
              selection.removeShape(dElm);
            }
          }
        }
        
        // find shape for this node on Diagram
        RegisteredShape rs = getDiagram().getRegisteredShape(shape.getPrimaryElement().getType());
        // destroy is passed on to the registered shape, which removes the element.
        rs.removeElement(shape, destroy, false);
      }
      catch(CWException cwe)
      {  
        cwe.showAlert(getApplicationContext().getParentFrame());
        return false; // failed to remove swimlane shape
      }
      catch(Exception ex)
      {
        ex.printStackTrace();
        return false; // failed to remove swimlane shape
      }
      
      shape.setParentDiagramElement(null);
      boolean bRt;
      
      bRt = getSwimlanePanelContents().removeShape(shape);

      // parent swimlane must be shown always if it is hidden and it no longer has children.
      if( parSwim != null && parSwim.isHidden() && 
         !parSwim.isDefaultSwimlane() && 
         !parSwim.hasChildren(false) )
      {
         // A hidden, non-default parent left with no children is shown again.
         parSwim.showThis();
      }
      return bRt;
    }
  }
  //-------------------------------------------------------------------
  // Method: removeConnectedActivityNodesForSwimlane
  // This method will look for any ActivityNodes on the current Diagram
  // that are assigned to the passed in Swimlane and remove them all.
  //-------------------------------------------------------------------
  private void removeConnectedActivityNodesForSwimlane(AMSwimlane swim,boolean destroy) throws CWException
  {
      // Activity nodes are matched to the swimlane by DrUID and deleted in one base
      // deleteFromDiagram call.
      ShapeSet temp = new BaseShapeSet();
      AMActivityNode act = null;
      AMSwimlane actSwim = null;
      
      Iterator actNodes = getContents().shapes(AMActivityNode.class);
      while(actNodes.hasNext())
      {
          act = (AMActivityNode)actNodes.next();
          actSwim = act.getSwimlaneNode();
          if(actSwim != null)
          {
              if(swim.getDrUID() == actSwim.getDrUID())
                  temp.addShape(act);
          }
      }
      
      if(temp.isEmpty() == false)
      {
          super.deleteFromDiagram(temp,destroy);
      }
  }
  //============================================================================
  //  METHOD containsSwimlane()
  //    Determine whether the swimlane exists on the diagram.
  //
  public boolean containsSwimlane(ElementReference elemRef)
  {
    return contains(elemRef);
  }

  //============================================================================
  //  METHOD containsSwimlane()
  //    Determine whether the swimlane exists on the diagram.
  //
  public boolean containsSwimlane(long druid)
  {
    // Looks in the base contents, not the panel.
    return getContents().contains(druid);
  }

  //============================================================================
  //  METHOD containsSwimlane()
  //    Determine whether the swimlane exists on the diagram.
  //
  public boolean containsSwimlane(DiagramShape shape)
  {
    return getContents().contains(shape);
  }

  //============================================================================
  //  METHOD getSwimlaneShapeByReference()
  //    Find a swimlane shape instantiation by element reference.
  //
  public DiagramShape getSwimlaneShapeByReference(ElementReference elemRef)
  {
    // Base lookup, narrowed to swimlane shapes.
    DiagramShape ds = getShapeByReference(elemRef);
    if(ds instanceof AMSwimlane)
      return ds;
    else
      return null;
  }

  //============================================================================
  //  METHOD getSwimlaneShapeByDrUID()
  //    Find a swimlane shape instantiation by DrUID.
  //
  public DiagramShape getSwimlaneShapeByDrUID(long DrUID)
  {
    // Null without a panel; otherwise the base contents are searched first, then the base lookup
    // by DrUID.
    if(getSwimlanePanelContents() == null)
        return null;
            
    // check diagram contents first.
    DiagramShape ds = (DiagramShape)getContents().getShapeByDrUID(DrUID);
    if(ds == null)
        return getShapeByDrUID(DrUID);
    else return ds;
  }

  //============================================================================
  //  METHOD swimlaneShapes()
  //    Produce iterator over all top level swimlane shapes.
  //
  public Iterator swimlaneShapes()
  {
    return getSwimlanePanelContents().shapes(AMSwimlane.class);
  }

  //============================================================================
  //  METHOD swimlaneShapes()
  //    Produce iterator over all top level swimlane shapes of a given class.
  //
  public Iterator swimlaneShapes(Class clss)
  {
    // A class that is not a swimlane type gives an empty iterator without querying the panel.
    if(!AMSwimlane.class.isAssignableFrom(clss))
      return Collections.EMPTY_LIST.iterator();
    
    return getSwimlanePanelContents().shapes(clss);
  }
  /**
   * Lazily creates the list read by validateOnLoad.
   */
  private void addLoadedSwimlaneDeleted(DiagramShape shape)
  {
      if(m_loadedDeletedSwimlanes == null)
          m_loadedDeletedSwimlanes = new ArrayList();
      m_loadedDeletedSwimlanes.add(shape);
  }  
  //============================================================================
  //  METHOD getMinSwimLaneWidth()
  //    Return the minimum width needed for the given swimlane.
  //
  public float getMinSwimLaneWidth(AMSwimlane swim)
  {
    // Measures height from the code's point of view: the lowest bottom of the activities assigned
    // to the swimlane, taken from the swimlane's top, plus 4, never below 21. Example: a swimlane
    // at y 100 with an activity at y 150 and height 40 gives 50 + 40 + 4 = 94.
    float largestMin = 21.0f;
    Iterator enm = getContents().shapes(AMActivityNode.class);
    AMActivityNode act = null;
    AMSwimlane actSwim = null;
    Rectangle2D.Float rectExtent = new Rectangle2D.Float();
    Rectangle2D.Float dummy = new Rectangle2D.Float();
    float minHeight = 0.0f;
    
    while(enm.hasNext())
    {
       act = (AMActivityNode)enm.next();
       actSwim = act.getSwimlaneNode();
       if(actSwim != null)
       {
           if(swim.getDrUID() == actSwim.getDrUID())
           {
               rectExtent = act.getExtent(rectExtent);
               minHeight = (rectExtent.y - swim.getExtent(dummy).y) + rectExtent.height + 4.0f ;
               if(minHeight > largestMin)
                  largestMin = minHeight;
           }
       }
    }
    // A collapsed swimlane whose activities stay within the floor adds the distance from its first
    // child's top to its bottom.
    if(swim.isExpanded() == false && largestMin == 21.0f)
    {
        rectExtent = swim.getExtent(dummy);
        largestMin = largestMin + (rectExtent.y + rectExtent.height - swim.getTopOfFirstChild());
    }
    return largestMin;
  }

  //============================================================================
  //  METHOD repositionActivitiesInSwimlane()
  //    Reposition all activities in a swimlane.
  //
  public void repositionActivitiesInSwimlane(AMSwimlane swimlane)
  {
     Iterator enm = null;
     // Passes each activity assigned to the swimlane, matched by DrUID, its current extent again;
     // only when setExtent actually changed it are its edge ends re-routed.
     enm = getContents().shapes(AMActivityNode.class);
     AMActivityNode act = null;
     AMSwimlane actSwim = null;

     Rectangle2D.Float actExt = new Rectangle2D.Float();
     Rectangle2D.Float dummy = new Rectangle2D.Float();

     while(enm.hasNext())
     {
         act = (AMActivityNode)enm.next();
         actSwim = act.getSwimlaneNode();
         if(actSwim != null)
         {
             if(swimlane.getDrUID() == actSwim.getDrUID())
             {
               actExt = act.getExtent(actExt);
               
               act.setExtent(new Rectangle2D.Float(actExt.x, actExt.y, actExt.width, actExt.height));
               
               // re-route the edges only if the extent was changed
               if(! MRGeomUtils.equalsByValue(actExt,act.getExtent(dummy)) )
                   act.warpEdgeEnds();
             }
         }
     }
  }

  //============================================================================
  //  METHOD checkActivityInSwimlane()
  //    Verify that the activity belongs to the correct swimlane, changing swimlane
  //      and relocating activity in swimlane if necessary.
  //
  public boolean checkActivityInSwimlane(Rectangle2D.Float actExt, AMSwimlane swimlane)
  {
    // Without a swimlane, or with the default one, the activity must sit below the lowest child of
    // the default partition; otherwise it is fitted into its swimlane's extent. Returns true when
    // actExt was changed.
    if(swimlane == null || swimlane.isDefaultSwimlane())
    {
      float lowY = getDefaultPartition().getYFromLowestChild(true);
      // The 2.0 threshold matching the 2.0 target means an extent already moved (y = lowY + 2) is not
      // adjusted again. With lowY = 50, y = 51 moves to 52 and returns true, while y = 52.05
      // returns false.
      if(actExt.y < lowY + 2.0f)
      {
        actExt.y = lowY + 2.0f;
        return true;
      }
      else return false;
    }
    
    Rectangle2D.Float swimExt = swimlane.getExtent(new Rectangle2D.Float());
    return repositionExtentVertInArea(actExt,swimExt);
  }

  //============================================================================
  //  METHOD repositionExtentVertInArea()
  //    Reposition an extent within a specified area.
  //
  private boolean repositionExtentVertInArea(Rectangle2D.Float extent, Rectangle2D.Float area)
  {
    // Fits extent vertically into area with a margin of 4 units, changing extent in place and
    // returning whether it changed. Example with area y 100 and height 120: an extent at 300 of
    // height 50 is centred at 135, one at 190 is pulled up to 166, one at 101 pushed down to 104.
    boolean bExtentChanged = false;
    
    // The area must be more than 8 units taller than the extent; otherwise the extent is clamped
    // to the area minus the margins.
    if(area.height > extent.height + 8.0f)
    {
      // No vertical overlap at all: the extent is centred in the area.
      if(!extent.intersects(extent.x, area.y, extent.width, area.height))
      {
        extent.y = area.y + (area.height / 2) - (extent.height / 2);
        bExtentChanged = true;
      }
      else if(extent.y + extent.height > (area.y + area.height) - 3.0f - 1)
      {
        // Bottom too low: moved up to 4 units above the area bottom.
        extent.y = (area.y + area.height) - (extent.height + 3.0f + 1);
        bExtentChanged = true;
      }
      else if(extent.y < area.y + 3.0f + 1)
      {
        // Top too high: moved down to 4 units below the area top.
        extent.y = area.y + 3.0f + 1;
        bExtentChanged = true;
      }
    }
    else
    {
      // Too tall: top 4 units below the area top and height reduced to the area height minus 8, so
      // in an area 20 high the extent gets height 12.
      extent.y = area.y + 3.0f + 1;
      extent.height = area.height - 8.0f;
      bExtentChanged = true;
    }
    return bExtentChanged;
  }

  //============================================================================
  //  METHOD includeMissingSwimlane()
  //    Include a swimlane on a diagram when a new shape is being added to the
  //      diagram that requires the swimlane. Some CCP paths result in objects
  //      requiring swimlanes that are not already on the diagram.
  //
  public ElementReference includeMissingSwimlane(Object obj, Class type, boolean create) throws CWException
  {
    // Adjust activities after swimlane insertion
    ElementReference ret = includeMissingSwimlane(obj,type,create,true);
    // After the swimlane is in, each activity node has its extent set again and its edge ends
    // warped, so every activity is placed again against the new swimlane layout.
    Rectangle2D.Float extent = new Rectangle2D.Float();
    Iterator enm = getContents().shapes(AMActivityNode.class);
    while( enm.hasNext() )
    {
        AMActivityNode node = (AMActivityNode)enm.next();
        node.setExtent( node.getExtent( extent ) );
        node.warpEdgeEnds();
    }
    return ret;
  }
  /**
   * Adds a swimlane, given as a partition CID or an AMSwimlane, to the panel, first adding any
   * missing parent recursively so ancestors come before descendants. Other argument types give
   * null; the return value is the partition's reference in the CID case and null for an
   * AMSwimlane.
   */
  private ElementReference includeMissingSwimlane(Object obj, Class type, boolean create, boolean dummy) throws CWException
  {
    CID parSwimlaneId = null;
    AMSwimlane swim = null;
    ElementReference elemRef = null;
    
    if(obj instanceof CID)
    {
      CID swimlaneId = (CID)obj;
      IProjectCache bmc = ((CmnAppContext)getApplicationContext()).getModelerCache();
      DataElement de = null;
      // An element already known to the cache is marked loaded from its file when the persistence
      // provider resolves one for the id.
      if( (de = bmc.getDataElementByIdNoLoad(swimlaneId))!=null )
      {
        URL filePath;
        if( (filePath = bmc.getPersistenceProvider().resolveFileFromId( ((CmnAppContext)getApplicationContext()).getModelerProjectContext(),swimlaneId ))!=null )
          bmc.elementLoaded(de, filePath);
      }

      try
      {
        // Otherwise the element is loaded by id; any failure is printed and null returned.
        if(de == null)
            de = bmc.getDataElementById(swimlaneId);
        elemRef = oracle.bm.common.Util.makeER(de);
        parSwimlaneId = (CID)de.getProperty(MMPartition.PARTITION_REFERENCE);
      }
      catch(Exception ex)
      {
        ex.printStackTrace();
        return null;
      }
    }
    else if(obj instanceof AMSwimlane)
    {
      swim = (AMSwimlane)obj;
      // For a shape, the parent id comes from its parent reference unless that is the root
      // partition.
      ElementReference erPar = swim.getParentElementReferenceRef();
      if(erPar != null && !erPar.getType().equals(MMRootPartition.TYPE$))
        parSwimlaneId = (CID)(erPar.getReferenceID());
    }
    else return null;
    
    ElementReference parERef = null;
    if (parSwimlaneId != null) {
      // The parent is looked for among the panel's partitions; a missing one is included first by
      // the recursive call.
      parERef = findElementByIdOnDiagram(parSwimlaneId,AMPartition.class);
      if(parERef == null)
        parERef = includeMissingSwimlane(parSwimlaneId, AMPartition.class, create,true);
    }
    else parERef =  getDefaultPartition().getPrimaryElement();

    // A partition given by CID gets a new AMPartition shape; an existing shape is only
    // re-parented.
    if(swim == null)
    {
      swim = new AMPartition(elemRef, parERef);
      RegisteredElement re = getRegisteredShape(elemRef.getType());
      if (re instanceof IExtension)
      {
         ((IExtension)re).initElement(swim);
      }
    }  
    else {
      swim.setParentElementReference(parERef); 
    }
    
    // Room is made under the parent and the new extent returned; see insertSwimlaneNode.
    Rectangle2D.Float swimExt = insertSwimlaneNode(parERef);
    // Without create the extent is made relative to the diagram's extent, its top-left translated
    // by minus the diagram's origin, and stored as graphical data.
    if(!create)
    {
        // reset to be zero based
        Point2D.Float tpt = new Point2D.Float(swimExt.x,swimExt.y);

        Rectangle2D.Float t_pExt = getExtent(new Rectangle2D.Float());
        MRGeomUtils.translate(tpt,-t_pExt.x, -t_pExt.y);
        swimExt.x = tpt.x;
        swimExt.y = tpt.y;
        swim.setExtent(swimExt);

        swim.storeGraphicalData();
    }
    else
    {
        swim.setExtent(swimExt);
    }
    // create is passed as onCreate, so a lane not being created that fails to connect is recorded
    // for validateOnLoad.
    addSwimlaneShape(swim, create);
    return elemRef;
  }
  //============================================================================
  //  METHOD includeOnDiagram()
  //    Include a shape on the diagram and re-adjust the activities.
  //
  @Override
  public void includeOnDiagram(DiagramMouseEvent dme,String type) throws Exception
  {
      // Adjust activities after swimlane insertion 
      super.includeOnDiagram(dme,type);
      // Every activity node has its extent set again and its edge ends warped after the base
      // include.
      Rectangle2D.Float extent = new Rectangle2D.Float();
      Iterator enm = getContents().shapes(AMActivityNode.class);
      while( enm.hasNext() )
      {
          AMActivityNode node = (AMActivityNode)enm.next();
          node.setExtent( node.getExtent( extent ) );
          node.warpEdgeEnds();
      }
  }
  //============================================================================
  //  METHOD insertSwimlaneNode()
  //    Insert a new swimlane.
  //
  public Rectangle2D.Float insertSwimlaneNode(ElementReference erParentSwimlane)
  {
    // Computes where a new child of the given swimlane goes and makes room for it. The lane starts
    // one unit below the parent's lowest child and is 120 high; under the default partition it
    // spans the panel, nested it is indented 10 units. Example: parent at x 0, width 148, lowest
    // child ending at 220 gives (10, 221, 138, 120).
    AMSwimlane parentSwimlane = (AMSwimlane)getSwimlaneShapeByReference(erParentSwimlane);
    Rectangle2D.Float ext = parentSwimlane.getExtent(new Rectangle2D.Float());
    float xCoord = ext.x;
    float yCoord = parentSwimlane.getYFromLowestChild(true) + 1.0f;
    
    // Default width is the panel share minus one: 600 - 450 - 1 = 149 for the example pages.
    float width = getPageSize().x - get1stPageSize() - 1.0f;
    
    if(parentSwimlane.isDefaultSwimlane())
    {
        // The first lane under an empty default partition starts at its lowest point instead of
        // one unit below.
        if(!parentSwimlane.hasChildren(false))
            yCoord -= 1.0f;
    }
    else
    {
        xCoord += 10.0f;
        width = ext.width - 10.0f;
    }
    
    // A nested lane pushes the lanes and the contents below it down by 121; a lane under the
    // default partition only pushes the contents.
    if(!parentSwimlane.isDefaultSwimlane())
    {
        moveAllSwimlanesBelowGivenYByGivenDist(yCoord, null, getDefaultSwimlaneHeight() + 1.0f, false);
    }
    else
    {
        yTransformSwimlaneDiagramContents(yCoord, null, getDefaultSwimlaneHeight() + 1.0f, false);
    }
    Rectangle2D.Float rectExt = new Rectangle2D.Float(xCoord, yCoord, width, getDefaultSwimlaneHeight());

    return rectExt;
  }

  /**
   * Swimlanes already handled in the current removal; a swimlane found here makes
   * removeRegionFromSwimlanePanel return true at once. Cleared when the outer removal completes.
   */
  private HashSet m_alreadyAccountedFor = new HashSet();

  //============================================================================
  //  METHOD removeRegionFromSwimlanePanel()
  //    Remove an existing swimlane.
  //
  private boolean removeRegionFromSwimlanePanel(AMSwimlane swim, boolean destroy) throws CWException
  {
    // The default partition and lanes not on the diagram are never removed.
    if(swim == getDefaultPartition())
      return false;

    if(getShapeByDrUID(swim.getDrUID()) == null)
      return false;
    
    // Is it already done?
    if(m_alreadyAccountedFor.contains(swim))
      return true;

    Rectangle2D.Float extent = swim.getExtent(new Rectangle2D.Float());
    Iterator actNodes = getContents().shapes(AMActivityNode.class);    
    // A lane with activity usages always needs confirmation (HasActivities1 when destroying,
    // HasActivities2 otherwise); one without needs it only when it has children (HasChildren1 or
    // HasChildren2). Any answer other than 1 cancels and returns false.
    if(!swim.hasActivityUsages(actNodes,true))
    {
        try
        {
            // An unresolved element while checking for children skips the question and the removal
            // goes on.
            if(swim.hasChildren())
            {
        //parent has child shapes, ask user if OK to remove
                String params [] = new String [1];
                params [0] = swim.getName();
                CWAlertData aData = new CWAlertData();
                aData.setRP(new ResourcePicker(BundleLoader.getBundle("oracle.bm.activitymodel.res.MessageResource")));
                aData.setMsgParams(params);
                if(destroy)
                  aData.setKey("HasChildren1");
                else
                  aData.setKey("HasChildren2");
                CWAlert alert = new CWAlert(aData);
                int rt = alert.showAlert(getApplicationContext().getParentFrame());
                if(rt != 1)
                    return false;
            }
        }
        catch(UnresolvedElementException urex)
        {
            
        }
    }
    else
    {
        //swimlane has activities, ask user if OK to remove
        String params [] = new String [1];
        params [0] = swim.getName();
        CWAlertData aData = new CWAlertData();
        aData.setRP(new ResourcePicker(BundleLoader.getBundle("oracle.bm.activitymodel.res.MessageResource")));
        aData.setMsgParams(params);
        if(destroy)
          aData.setKey("HasActivities1");
        else
          aData.setKey("HasActivities2");
        CWAlert alert = new CWAlert(aData);
        int rt = alert.showAlert(getApplicationContext().getParentFrame());
        if(rt != 1)
        {
            return false;
        } 
    }
    // remove swimlane nodes
    float yCoord = swim.getYFromLowestChild(true);
    // The lowest point is taken before removal. Lanes below then move up by the removed height
    // plus one: lane top 100 and lowest child ending at 220 give a shift of -121.
    boolean ret = removeAllHierarchyFromParent(swim,destroy);
    moveAllSwimlanesBelowGivenYByGivenDist(yCoord,null,(extent.y - (yCoord + 1.0f)),false);
    
    m_alreadyAccountedFor.clear();
    return ret;
  }
  //============================================================================
  //  METHOD removeAllHierarchyFromParent()
  //    Remove a hierarchy from a Parent.
  //
  private boolean removeAllHierarchyFromParent(AMSwimlane swim, boolean destroy) throws CWException
  {
    // Removes a lane's whole subtree depth first, children before the lane itself, stopping with
    // false at the first failure. Children are found by comparing their parent's DrUID.
    if(getShapeByDrUID(swim.getDrUID()) == null)
      return false;
    
    if(!m_alreadyAccountedFor.contains(swim))
        m_alreadyAccountedFor.add(swim);

    Iterator swimlaneNodes = null;
    AMSwimlane child = null;
    List children = new ArrayList();
    swimlaneNodes = swimlaneShapes();
    while (swimlaneNodes.hasNext())
    {
      child = (AMSwimlane)swimlaneNodes.next();
      if(child.isDefaultSwimlane())
        continue;
      if((swim.getDrUID() == child.getParentSwimlane().getDrUID()))
      {
          children.add(child);
      }
    }

    int size = children.size();
    
    for(int i = 0; i < size; i++)
    {
        if(!removeAllHierarchyFromParent((AMSwimlane) children.get(i),destroy))
            return false;
    }
    // The lane itself goes last, once all its children are gone.
    return removeSwimlaneShape(swim, destroy);
  }

    /**
     * Keys added to copied root data nodes and read back by pasteOnToDiagram.
     */
    private static String s_CCPDataElement = "CCPDataElement";
    private static String s_InOriginalSelection = "inOriginalSelection";

    /**
     * Copies the top-most selected shapes plus the end nodes of selected edges. Each copied
     * shape's root data node temporarily holds its data element and an in-original-selection
     * marker, so pasteOnToDiagram can still use the element if it is deleted meanwhile; both keys
     * are removed after the base copy.
     */
    @Override
    public void copyFromDiagram(ShapeSet selection)
    {
        ShapeSet extendedSelection = new BaseShapeSet();

        Iterator shapeIt = selection.shapes();
        while ( shapeIt.hasNext() )
        {
            DiagramElement element = (DiagramElement)(shapeIt.next());
            // Only shapes whose parent is not also selected are taken.
            if( !selection.contains( element.getParentDiagramElement() ) )
            {
                extendedSelection.addShape( element );
            }
        }

        Iterator shapes = selection.shapes();
        while ( shapes.hasNext() )
        {
            Object shape = shapes.next();
            // The end nodes of each selected edge are added so that the copied edge comes with
            // both ends.
            if( shape instanceof DiagramEdge )
            {
                DiagramEdge edge = (DiagramEdge)shape;
                if( !extendedSelection.contains( edge.getSrcNode()))
                {
                    extendedSelection.addShape( edge.getSrcNode());
                }
                if( !extendedSelection.contains( edge.getDstNode()))
                {
                    extendedSelection.addShape( edge.getDstNode());
                }
            }
        }

        Iterator i = extendedSelection.shapes();
        while( i.hasNext() )
        {
            DiagramShape shape = (DiagramShape)(i.next());
            InfoMap map = shape.getRootDataNode();
            try
            {
                // The marker is set on every shape in the extended selection, end nodes included.
                map.put( s_CCPDataElement, shape.getPrimaryElement().getElementReferenced( getApplicationContext()));
                map.put( s_InOriginalSelection, Boolean.TRUE );
            } catch( UnresolvedElementException urex)
            {
                Assert.printStackTrace( urex );
            }
        }
        
        // The base copy runs while the extra keys are present in the root data nodes.
        super.copyFromDiagram( extendedSelection );
        
        Iterator i1 = extendedSelection.shapes();
        while( i1.hasNext() )
        {
            DiagramShape shape = (DiagramShape)(i1.next());
            InfoMap map = shape.getRootDataNode();
            map.remove( s_CCPDataElement );
            map.remove( s_InOriginalSelection );
        }
    }
    
    /**
     * Cuts the top-most shapes through the base diagram, then removes each non-default swimlane of
     * the original selection from the panel (without destroy, so the user may be asked), and
     * finally empties the passed selection.
     */
    @Override
    public void cutFromDiagram(ShapeSet selection)
    throws CWException
    {
        ShapeSet extendedSelection = new BaseShapeSet();

        Iterator shapeIt = selection.shapes();
        while ( shapeIt.hasNext() )
        {
            DiagramElement element = (DiagramElement)(shapeIt.next());
            if( !selection.contains( element.getParentDiagramElement() ) )
            {
                extendedSelection.addShape( element );
            }
        }

        ShapeSet swimlaneSelection = selection;
        // perform original removal operation
        super.cutFromDiagram( extendedSelection );

        // now remove swimlanes from swimlane panel
        AMSwimlane swim = null;
        Iterator swimlanes = swimlaneSelection.shapes( AMSwimlane.class );
        while( swimlanes.hasNext() )
        {
            swim = (AMSwimlane)swimlanes.next();
            if( swim.isDefaultSwimlane() == true )
            {
                continue;
            }
            removeRegionFromSwimlanePanel( swim, false );
        }
        swimlaneSelection.removeAllShapes();
    }

    /**
     * Pastes the shapes held on the clipboard onto this diagram at the given
     * position, copying their data elements and remapping their connections.
     */
    @Override
    public boolean pasteOnToDiagram(final DiagramView view, final Point2D.Float position,
                                    final boolean centerOnPoint, final boolean deepCopy) {
        // No clipboard, or contents in another flavor, pastes nothing and returns false.
        Clipboard cb = getClipboard();
        if (cb == null)
            return false;

        final Transferable ts = cb.getContents(this);
        try {
            // The outer resize lock keeps docChangePerformed from growing or trimming pages while
            // shapes are added; the inner lock holds the diagram for the whole paste.
            return (Boolean) performDiagramResizeLockedAction(new LockedAction() {
                @Override
                public Object performAction() throws Exception {
                    return (Boolean) performDiagramLockedAction(new LockedAction() {
                        @Override
                        public Object performAction() throws Exception {
                            if (!ts.isDataFlavorSupported(DiagramShapeTransferable.DIAGRAM_SHAPE_FLAVOR))
                                return new Boolean(false);

                            // first of all, we need to handle any semantic paste
                            // and record the stuff we need to recreate the elements
                            // that are being pasted.

                            DiagramShapeTransferable.ShapeData shapeData =
                                    (DiagramShapeTransferable.ShapeData) ts.getTransferData(
                                            DiagramShapeTransferable.DIAGRAM_SHAPE_FLAVOR);

                            // Shapes copied from another project are refused with the
                            // PasteShapeOtherProject alert.
                            Diagram srcDiagram = shapeData.getDiagram();
                            if (srcDiagram != null &&
                                    srcDiagram.getApplicationContext().getProject() !=
                                            getApplicationContext().getProject()) {
                                // Cannot paste shapes copied from a different project
                                // Display alert
                                CWAlertData aData = new CWAlertData();
                                aData.setPackageName("oracle.bm.diagrammer");
                                aData.setKey("PasteShapeOtherProject");
                                new CWException(aData).showAlert(getApplicationContext().getParentFrame());
                                return new Boolean(false);
                            }

                            InfoMap[] coreArray = shapeData.getShapes();

                            // dsArray is parallel to coreArray; entries stay null for skipped
                            // elements.
                            DiagramShape[] dsArray = new DiagramShape[coreArray.length];

                            // determine the dimensions of the selected shapes so
                            // as to determine the 'top left'
                            Point2D.Float topLeft = new Point2D.Float(32767, 32767);

                            // topLeft starts at 32767 on both axes so the first position found
                            // replaces it; after the loop it holds the smallest x and y among the
                            // pasted nodes.
                            int arrayLength = dsArray.length;

                            // remove any existing selections
                            if (arrayLength > 0) {
                                view.getSelection().removeAllShapes();
                                notifyDocChange(new DiagramChangeEvent(AMDiagram.this, DiagramChangeEvent.UPDATE_ALL));
                            }

                            int counter;
                            String type;

                            InfoMap graph;
                            Rectangle2D.Float rectExtent;
                            Point2D.Float shTl;
                            for (counter = 0; counter < arrayLength; counter++) {
                                type = ((ElementReference) coreArray[counter].getProperty("elementReference")).getType();
                                // Don't need see edges for topleft computation

                                // Partitions also have no position as such, and
                                // so create them only after the 'top left' has
                                // been determined
                                if ((!type.equals(MMTransition.TYPE$)) &&
                                        (!type.equals("DiagramNoteConnector")) &&
                                        (!type.equals(MMPartition.TYPE$))) {
                                    graph = (InfoMap) coreArray[counter].getProperty("graphicalData");
                                    // if we are in swimlane mode, then
                                    // we will prefer to use the elementSwimlanePosition,
                                    // otherwise the elementPosition
                                    if (isShowSwimlanes()) {
                                        shTl = (Point2D.Float)
                                                graph.getProperty("elementSwimlanePosition");
                                        // if we can't find my swimlane
                                        // then ...
                                        if (shTl == null ||
                                                (shTl.x == 0 && shTl.y == 0))
                                            shTl = (Point2D.Float)
                                                    graph.getProperty("elementPosition");
                                    } else {
                                        shTl = (Point2D.Float)
                                                graph.getProperty("elementPosition");
                                        if (shTl == null ||
                                                (shTl.x == 0 && shTl.y == 0))
                                            shTl = (Point2D.Float)
                                                    graph.getProperty("elementSwimlanePosition");
                                    }
                                    // Example: nodes at (120, 80) and (60, 200) give a top-left of
                                    // (60, 80).
                                    if (shTl != null) {
                                        // wind back the accumulated position to the topleft
                                        if (shTl.x < topLeft.x) topLeft.setLocation(shTl.x, topLeft.y);
                                        if (shTl.y < topLeft.y) topLeft.setLocation(topLeft.x, shTl.y);
                                    }
                                }
                            }
                            ElementReference elemRef = null;
                            ElementReference elemRefNew = null;
                            DataElement deOld = null;
                            DataElement deEl = null;
                            DataElement deMasterActivity = null;
                            RegisteredShape rShape = null;
                            rectExtent = new Rectangle2D.Float();

                            HashMap oldNewIDs = new HashMap();

                            HashSet parents = new HashSet();

                            IModelerProjectContext projectContext = ((CmnAppContext) getApplicationContext()).getModelerProjectContext();
                            IProjectCache bmc = projectContext.getCache();

                            Iterator shapes = swimlaneShapes(AMPartition.class);
                            ShapeSet diagPartitions = new BaseShapeSet();

                            while (shapes.hasNext())
                                diagPartitions.addShape((DiagramElement) shapes.next());

                            HashSet copiedParRefs = new HashSet();
                            for (counter = 0; counter < arrayLength; counter++) {
                                if (!bmc.hasTransaction()) {
                                    bmc.openTransaction();
                                }
                                elemRef = (ElementReference) coreArray[counter].getProperty("elementReference");
                                Object selected = coreArray[counter].getProperty(s_InOriginalSelection);
                                // If this element was in the original selection,
                                // or if this element is not on the current diagram, then ...
                                if ((selected != null) &&
                                        (selected instanceof Boolean) &&
                                        ((Boolean) selected).equals(Boolean.TRUE) ||
                                        (getShapeByReference(elemRef) == null)) {
                                    deOld = (DataElement) elemRef.getElementReferenced(getApplicationContext());

                                    boolean bRemoved = false;

                                    if (deOld == null) {
                                        bRemoved = true;
                                        deOld = (DataElement) coreArray[counter].getProperty(s_CCPDataElement);
                                    }

                                    type = elemRef.getType();

                                    // look up the registered shape for this type
                                    rShape = getRegisteredShape(type);
                                    if (rShape != null) {
                                        if (rShape.isRegisteredNode()) {
                                            // we need to do a few edits if we are pasting
                                            // activities and partitions in particular
                                            if (type.equals(MMActivity.TYPE$)) {
                                                if (deOld.getProperty(MMActivity.CONTAINER_REFERENCE)==null) {
                                                    // Place the pasted activity on this diagram
                                                    deEl = deOld;
                                                    deEl.setProperty(MMActivity.CONTAINER_REFERENCE, getParentActivity().getReferenceID());
                                                } else {
                                                    // Create a SubActivityState based on the pasted activity
                                                    type = MMSubActivityMachine.TYPE$;
                                                    deEl = bmc.createDataElement(MMSubActivityMachine.ME$);

                                                    // Set values in the new deEl, the owner first:
                                                    // the references keep back references, which need it.
                                                    deEl.setProperty(MMSubActivityMachine.OWNER_REFERENCE, getParentActivity().getReferenceID());
                                                    deEl.setProperty(MMSubActivityMachine.CONTAINER_REFERENCE, getParentActivity().getReferenceID());
                                                    deEl.setProperty(MMSubActivityMachine.ACTIVITY_REFERENCE, deOld.getId());
                                                    deEl.setProperty(MMSubActivityMachine.PARTITION_REFERENCE,
                                                            deOld.getProperty(MMActivity.PARTITION_REFERENCE));
                                                    String name = generateSubActivityStateName(deEl, deOld, projectContext);
                                                    deEl.setProperty(MMSubActivityMachine.NAME, name);
                                                }
                                            } else if (type.equals(MMSubActivityMachine.TYPE$)) {
                                                // Copy the pasted SubActivityState
                                                deMasterActivity = (DataElement) getParentActivity().getElementReferenced(getApplicationContext());
                                                deEl = createDataElementCopy(MMSubActivityMachine.ME$, deOld, deMasterActivity);

                                                // Set values in the new deEl
                                                deEl.setProperty(MMSubActivityMachine.ACTIVITY_REFERENCE, deOld.getProperty(MMSubActivityMachine.ACTIVITY_REFERENCE));
                                                deEl.setProperty(MMSubActivityMachine.OWNER_REFERENCE, getParentActivity().getReferenceID());
                                                deEl.setProperty(MMSubActivityMachine.CONTAINER_REFERENCE, getParentActivity().getReferenceID());
                                                deEl.setProperty(MMSubActivityMachine.PARTITION_REFERENCE,
                                                        deOld.getProperty(MMSubActivityMachine.PARTITION_REFERENCE));
                                                String name = generateSubActivityStateName(deEl, deOld, projectContext);
                                                deEl.setProperty(MMSubActivityMachine.NAME, name);

                                            } else if (type.equals(MMObjectFlowState.TYPE$)) {
                                                // Copy the pasted O/F State
                                                deMasterActivity = (DataElement) getParentActivity().getElementReferenced(getApplicationContext());
                                                // Get the State's Proxy object
                                                CID idProxy = (CID) deOld.getProperty(MMObjectFlowState.OBJECT_REFERENCE);
                                                DataElement deProxy = bmc.getDataElementById(idProxy);
                                                deEl = createDataElementCopy(MMObjectFlowState.ME$, deOld, deMasterActivity);
                                                DataElement deState = null;
                                                if (bRemoved) {
                                                    // The old state has been removed from the activity
                                                    // so use CID's to reset the ClassifierInState
                                                    CID idState = (CID) deOld.getProperty(MMObjectFlowState.CLASSIFIER_IN_STATE_REFERENCE);
                                                    deState = bmc.getDataElementById(idState);

                                                } else
                                                    // We should create a new unique state
                                                {
                                                    // Create a ClassifierInState linked with the pasted state's Proxy object
                                                    deState = bmc.createDataElement(MMClassifierInState.ME$);
                                                    String state = generateNextStateName(deProxy, bmc);
                                                    deState.setProperty(MMModelElement.NAME, state);
                                                    deState.setProperty(MMClassifierInState.OBJECT_REFERENCE, deProxy.getId());
                                                }
                                                // Set values in the new deEl
                                                deEl.setProperty(MMObjectFlowState.CLASSIFIER_IN_STATE_REFERENCE, deState.getId());
                                                deEl.setProperty(MMObjectFlowState.OBJECT_REFERENCE, deProxy.getId());

                                                CID actID = (CID) getParentActivity().getReferenceID();
                                                deEl.setProperty(MMObjectFlowState.OWNER_REFERENCE, actID);
                                                deEl.setProperty(MMObjectFlowState.CONTAINER_REFERENCE, actID);

                                                Integer seq = getNextSacElementSequence(MMObjectFlowState.OWNER_REFERENCE, MMObjectFlowState.TYPE$, MMObjectFlowState.SEQUENCE_NUMBER);
                                                deEl.setProperty(MMObjectFlowState.SEQUENCE_NUMBER, seq);

                                            } else if (type.equals(MMPseudostate.TYPE$)) {
                                                // if the pseudostate is an initial state and
                                                // the diagram already has one, then we don't
                                                // copy it, we just map the old id to the id
                                                // of the initial state in the active diagram
                                                DiagramShape pseud = getDiagramInitialState();
                                                if (pseud != null) {
                                                    MMD_PseudostateType pseudoType = MMPseudostate.TYPE_val;
                                                    if (MMD_PseudostateType.INITIAL.equals(deOld.getProperty(MMPseudostate.TYPE))) {
                                                        oldNewIDs.put(deOld.getId(),
                                                                pseud.getPrimaryElement().getReferenceID());
                                                        continue;
                                                    }
                                                }
                                                // Copy the pasted Pseudo State
                                                deMasterActivity = (DataElement) getParentActivity().getElementReferenced(getApplicationContext());
                                                deEl = createDataElementCopy(MMPseudostate.ME$, deOld, deMasterActivity);

                                                deEl.setProperty(MMPseudostate.OWNER_REFERENCE, getParentActivity().getReferenceID());
                                                deEl.setProperty(MMPseudostate.CONTAINER_REFERENCE, getParentActivity().getReferenceID());

                                                Integer seq = getNextSacElementSequence(MMPseudostate.OWNER_REFERENCE, MMPseudostate.TYPE$, MMPseudostate.SEQUENCE_NUMBER);
                                                deEl.setProperty(MMPseudostate.SEQUENCE_NUMBER, seq);
                                            } else if (type.equals(MMPartition.TYPE$)) {
                                                // partitions can be nested.
                                                // if the partition is not on this diag, then
                                                // we use it in its current form and remember it
                                                // as a parent.
                                                if (findElementByIdOnDiagram(deOld.getId(), AMSwimlane.class) == null) {
                                                    deEl = deOld;
                                                    parents.add(deOld.getId());
                                                }
                                                // The partition is already on this diagram,
                                                // so make a copy of it, provided it is one
                                                // of this diagram's partitions.
                                                else {
                                                    if (!diagPartitions.contains(elemRef))
                                                        continue;
                                                    deEl = createDataElementCopy(MMPartition.ME$, deOld, null);
                                                    getNextUniqueCopyName(deEl);
                                                    CID parID = (CID) deOld.getProperty(MMPartition.PARTITION_REFERENCE);
                                                    deEl.setProperty(MMPartition.PARTITION_REFERENCE, parID);
                                                    copiedParRefs.add(deEl);
                                                    // if the parent is not on the diag
                                                    // then include it.
                                                    if (parID != null &&
                                                            findElementByIdOnDiagram(parID, AMSwimlane.class) == null)
                                                        parents.add(parID);
                                                }
                                            }
                                            if (deEl == null)
                                                elemRefNew = RUMLNote.createElementReference();
                                            else
                                                elemRefNew = oracle.bm.common.Util.makeER(deEl);

                                            // create the shape on this diagram
                                            rShape = getRegisteredShape(type);
                                            try {
                                                dsArray[counter] = ((RegisteredNode) rShape).createNode(elemRefNew, AMDiagram.this);
                                            } catch (Throwable thrown) {
                                                oracle.bm.util.alert.Util.throwException(thrown);
                                            }
                                        } else if (rShape.isRegisteredEdge()) {
                                            if (type.equals(MMTransition.TYPE$)) {
                                                // Copy the pasted Transition
                                                deMasterActivity = (DataElement) getParentActivity().getElementReferenced(getApplicationContext());
                                                deEl = createDataElementCopy(MMTransition.ME$, deOld, deMasterActivity);

                                                deEl.setProperty(MMTransition.CONTAINER_REFERENCE, getParentActivity().getReferenceID());
                                                // Copy the source and target refs; they are
                                                // remapped to the pasted copies further below
                                                deEl.setProperty(MMTransition.SOURCE_TYPE_REFERENCE,
                                                        deOld.getProperty(MMTransition.SOURCE_TYPE_REFERENCE));
                                                deEl.setProperty(MMTransition.TARGET_TYPE_REFERENCE,
                                                        deOld.getProperty(MMTransition.TARGET_TYPE_REFERENCE));
                                                deEl.setProperty(MMTransition.TRIGGER_EVENT_REFERENCE,
                                                        deOld.getProperty(MMTransition.TRIGGER_EVENT_REFERENCE));
                                                deEl.setProperty(MMTransition.CHANNEL_REFERENCE,
                                                        deOld.getProperty(MMTransition.CHANNEL_REFERENCE));

                                                Integer seq = getNextSacElementSequence(MMTransition.CONTAINER_REFERENCE,
                                                        MMTransition.TYPE$, MMTransition.SEQUENCE_NUMBER);
                                                deEl.setProperty(MMTransition.SEQUENCE_NUMBER, seq);
                                            }

                                            if (deEl == null)
                                                elemRefNew = RAMGenericDotted.createElementReference();
                                            else
                                                elemRefNew = oracle.bm.common.Util.makeER(deEl);

                                            dsArray[counter] = ((RegisteredEdge) rShape).createEdge(elemRefNew,
                                                    new RegisteredEdge.EdgeContext(AMDiagram.this,
                                                            getApplicationContext().getParentFrame(),
                                                            null, null));
                                        }

                                        // record the connections between all old/new copies
                                        oldNewIDs.put(elemRef.getReferenceID(), elemRefNew.getReferenceID());

                                        if (dsArray[counter] != null) {
                                            // Go through the copied data and restore it. Some is restored
                                            // as InfoMap sub-maps, while some needs to be set specifically

                                            // save the new graphical information
                                            dsArray[counter].storeGraphicalData();

                                            InfoMap map = coreArray[counter];
                                            InfoMap root = dsArray[counter].getRootDataNode();
                                            Iterator enm = map.keys();
                                            Object t;
                                            while (enm.hasNext()) {
                                                t = enm.next();
                                                if (t.toString().equals("displayPreference") || t.toString().equals("graphicalData") ||
                                                        t.toString().equals("presentationData")) {
                                                    // I am a submap !
                                                    InfoMap subMap = (InfoMap) map.getProperty(t.toString());

                                                    if (subMap.size() > 0) {
                                                        // set the property if the size
                                                        // is non-zero.
                                                        root.setProperty(t.toString(), subMap);
                                                    }
                                                } else if (t.toString().equals("displayData")) {
                                                    // This is for Display Value. Only for UMLNotes.
                                                    if (dsArray[counter] instanceof AMUMLNoteShape) {
                                                        InfoMap subMap = (InfoMap) map.getProperty(t.toString());

                                                        if (subMap.size() > 0) {
                                                            // set the property if the size
                                                            // is non-zero.
                                                            root.setProperty(t.toString(), subMap);
                                                        }

                                                    }
                                                }

                                            }

                                            // restore the new graphical information
                                            dsArray[counter].restoreGraphicalData();

                                            // position everything but swimlanes
                                            if (!(dsArray[counter] instanceof AMSwimlane)) {
                                                rectExtent = dsArray[counter].getExtent(rectExtent);

                                                // skip shapes without an extent
                                                if (rectExtent != null) {
                                                    // if the top left of
                                                    // the new element is zero
                                                    // then use the original
                                                    // position to translate
                                                    // it.
                                                    if (rectExtent.x == 0 && rectExtent.y == 0) {
                                                        // get the old position
                                                        graph = (InfoMap) dsArray[counter].getRootDataNode().getProperty("graphicalData");
                                                        // if we are in swimlane mode, then
                                                        // we will prefer to use the elementSwimlanePosition,
                                                        // otherwise the elementPosition
                                                        if (isShowSwimlanes()) {
                                                            shTl = (Point2D.Float)
                                                                    graph.getProperty("elementSwimlanePosition");
                                                            // if we can't find my swimlane
                                                            // then ...
                                                            if (shTl == null ||
                                                                    (shTl.x == 0 && shTl.y == 0))
                                                                shTl = (Point2D.Float)
                                                                        graph.getProperty("elementPosition");
                                                        } else {
                                                            shTl = (Point2D.Float)
                                                                    graph.getProperty("elementPosition");
                                                            if (shTl == null ||
                                                                    (shTl.x == 0 && shTl.y == 0))
                                                                shTl = (Point2D.Float)
                                                                        graph.getProperty("elementSwimlanePosition");
                                                        }
                                                        dsArray[counter].adjustOffset(shTl.x, shTl.y);
                                                    }

                                                    // propagate the top left changes to the position
                                                    dsArray[counter].adjustOffset(position.x - topLeft.x,
                                                            position.y - topLeft.y);

                                                    // save the new graphical information
                                                    dsArray[counter].storeGraphicalData();
                                                }
                                            }
                                        }
                                    }
                                    deEl = null;
                                }
                            }

                            List nodes = new ArrayList();
                            List edges = new ArrayList();
                            AMSwimlane swim = null;

                            List swimlanes = new ArrayList();
                            CID swimlaneId = null;

                            CID idOld = null;
                            CID idNew = null;
                            DataElement deNew = null;

                            for (int i = 0; i < dsArray.length; i++) {
                                DiagramShape shape = dsArray[i];
                                if (shape == null)
                                    continue;
                                if (shape instanceof AMSwimlane) {
                                    // Swimlane Shape, add only after it's Swimlane ID has been changed
                                    // or we are sure that it will not be changed
                                    if (!((AMSwimlane) shape).isDefaultSwimlane()) {
                                        // I am a Partition, reset link to upper partition
                                        if (shape instanceof AMPartition) {
                                            deNew = (DataElement) ((AMPartition) shape).getPrimaryElement().getElementReferenced(getApplicationContext());
                                            // Get the CID of the parent partition
                                            idOld = (CID) deNew.getProperty(MMPartition.PARTITION_REFERENCE);
                                            if (idOld != null) {
                                                idNew = (CID) oldNewIDs.get(idOld);
                                                if (idNew == null) {
                                                    // Need to maintain the reference to the parent partition
                                                    try {
                                                        idNew = (CID)
                                                                findElementByIdOnDiagram(idOld, AMPartition.class).getReferenceID();
                                                    } catch (NullPointerException npex) {
                                                    }
                                                } else {
                                                    // If another reference of this parent id exists on the diagram, then nuke it
                                                    if (parents.contains(idOld)) {
                                                        ElementReference parRef = findElementByIdOnDiagram(idOld, AMSwimlane.class);
                                                        if (parRef != null) {
                                                            DiagramShape parShape = getShapeByReference(parRef);
                                                            removeSwimlaneShape(parShape, false);
                                                        }
                                                        parents.remove(idOld);
                                                    }
                                                }
                                                // Reset parent reference to newly created partition id (or original id)
                                                ElementReference parRef = findElementByIdOnDiagram(idOld, AMSwimlane.class);
                                                if (((parRef == null) && (idNew != null)) || copiedParRefs.contains(deNew)) {
                                                    deNew.setProperty(MMPartition.PARTITION_REFERENCE, idNew);
                                                    ((AMPartition) shape).setParentElementReference(oracle.bm.common.Util.makeER(idNew));
                                                }
                                            }
                                        }
                                        swimlanes.add(shape);

                                        // Try to make swimlanes in hierarchical order
                                        for (int j = 0; j < swimlanes.size() - 1; j++) {
                                            swim = (AMSwimlane) swimlanes.get(j);
                                            if (swim.getParentElementReferenceRef().equals(((AMSwimlane) shape).getPrimaryElement())) {
                                                swimlanes.add(j, shape);
                                                swimlanes.remove(swimlanes.size() - 1);
                                                break;
                                            }
                                        }
                                    }

                                } else if (shape.isDiagramNode()) {
                                    // 'state' nodes that are in partitions
                                    // should also recheck their partition
                                    // reference
                                    if (shape instanceof AMActivityNode) {
                                        deNew = (DataElement) ((AMActivityNode) shape).getPrimaryElement().getElementReferenced(getApplicationContext());
                                        idOld = (CID) deNew.getProperty(MMActivity.PARTITION_REFERENCE);
                                        if (idOld != null) {
                                            idNew = (CID) oldNewIDs.get(idOld);
                                            if (idNew == null)
                                                try {
                                                    idNew = (CID)
                                                            findElementByIdOnDiagram(idOld, AMPartition.class).getReferenceID();
                                                } catch (NullPointerException npex) {
                                                }
                                            deNew.setProperty(MMActivity.PARTITION_REFERENCE, idNew);
                                        }
                                    }
                                    nodes.add(shape);
                                } else if (shape.isDiagramEdge()) {
                                    boolean bRecreateSrc = true;
                                    boolean bRecreateDst = true;
                                    if (shape instanceof AMTransition) {
                                        // change the references of the copied transition
                                        // to the new elements created
                                        deNew = (DataElement) ((AMTransition) shape).getPrimaryElement().getElementReferenced(getApplicationContext());
                                        idOld = (CID) deNew.getProperty(MMTransition.SOURCE_TYPE_REFERENCE);
                                        if (idOld == null) {
                                            // no source, so delete the copied transition
                                            bmc.deleteDataElement(deNew);
                                            continue;
                                        }
                                        idNew = (CID) oldNewIDs.get(idOld);
                                        if (idNew == null) {
                                            if (findElementByIdOnDiagram(idOld, null) == null) {
                                                bmc.deleteDataElement(deNew);
                                                continue;
                                            }
                                            bRecreateSrc = false;
                                        }
                                        if (bRecreateSrc)
                                            deNew.setProperty(MMTransition.SOURCE_TYPE_REFERENCE, idNew);
                                        idOld = (CID) deNew.getProperty(MMTransition.TARGET_TYPE_REFERENCE);
                                        if (idOld == null) {
                                            // no target, so delete the copied transition
                                            bmc.deleteDataElement(deNew);
                                            continue;
                                        }
                                        idNew = (CID) oldNewIDs.get(idOld);
                                        if (idNew == null) {
                                            if (findElementByIdOnDiagram(idOld, null) == null) {
                                                bmc.deleteDataElement(deNew);
                                                continue;
                                            }
                                            bRecreateDst = false;
                                        }
                                        if (bRecreateDst)
                                            deNew.setProperty(MMTransition.TARGET_TYPE_REFERENCE, idNew);
                                    }
                                    else if (shape instanceof AMDottedEdge) {
                                        AMDottedEdge connector = (AMDottedEdge) shape;

                                        ElementReference srcElemRef = (ElementReference)
                                                coreArray[i].getProperty("sourceShapeRef");
                                        if (srcElemRef.getType().equals("DiagramNote")) {
                                            String strNewId = (String) oldNewIDs.get(srcElemRef.getReferenceID());
                                            if (strNewId == null) {
                                                if (getShapeByReference(srcElemRef) == null)
                                                    continue;
                                                bRecreateSrc = false;
                                            }
                                            if (bRecreateSrc)
                                                srcElemRef = ElementReference.createElementReference(strNewId,
                                                        "DiagramNote");
                                        } else {
                                            idOld = (CID) srcElemRef.getReferenceID();
                                            if (idOld == null)
                                                continue;
                                            idNew = (CID) oldNewIDs.get(idOld);
                                            if (idNew == null) {
                                                if (getShapeByReference(srcElemRef) == null)
                                                    continue;
                                                bRecreateSrc = false;
                                            }
                                            if (bRecreateSrc)
                                                srcElemRef = oracle.bm.common.Util.makeER(idNew);
                                        }
                                        connector.setSrcReference(srcElemRef);

                                        ElementReference dstElemRef = (ElementReference)
                                                coreArray[i].getProperty("destinationShapeRef");
                                        if (dstElemRef.getType().equals("DiagramNote")) {
                                            String strNewId = (String) oldNewIDs.get(dstElemRef.getReferenceID());
                                            if (strNewId == null) {
                                                if (getShapeByReference(dstElemRef) == null)
                                                    continue;
                                                bRecreateDst = false;
                                            }
                                            if (bRecreateDst)
                                                dstElemRef = ElementReference.createElementReference(strNewId,
                                                        "DiagramNote");
                                        } else {
                                            idOld = (CID) dstElemRef.getReferenceID();
                                            if (idOld == null)
                                                continue;
                                            idNew = (CID) oldNewIDs.get(idOld);
                                            if (idNew == null) {
                                                if (getShapeByReference(dstElemRef) == null)
                                                    continue;
                                                bRecreateDst = false;
                                            }
                                            if (bRecreateDst)
                                                dstElemRef = oracle.bm.common.Util.makeER(idNew);
                                        }
                                        connector.setDstReference(dstElemRef);
                                    }
                                    edges.add(shape);
                                } else
                                    throw new IllegalStateException("Erm panic?");
                            }

                            // NB: need to do swimlanes first
                            for (int k = 0; k < swimlanes.size(); k++) {
                                includeMissingSwimlane(swimlanes.get(k), null, false);
                                ((DiagramShape) swimlanes.get(k)).notifyChange();
                            }

                            Rectangle2D.Float t_pExt;
                            if (!nodes.isEmpty()) {
                                Iterator enm = nodes.iterator();
                                DiagramShape shape;
                                while (enm.hasNext()) {
                                    shape = (DiagramShape) enm.next();
                                    graph = (InfoMap) shape.getRootDataNode().getProperty("graphicalData");
                                    shTl = (Point2D.Float)
                                            graph.getProperty("elementPosition");
                                    if (shTl != null) {
                                        t_pExt = getExtent(new Rectangle2D.Float());
                                        MRGeomUtils.translate(shTl, -t_pExt.x, -t_pExt.y);
                                    }
                                    addShape(shape, false);
                                    shape.notifyChange();
                                }
                            }
                            if (!edges.isEmpty()) {
                                AMEdge trans = null;
                                Iterator enm = edges.iterator();
                                while (enm.hasNext()) {
                                    // perform the real translation
                                    trans = (AMEdge) enm.next();
                                    graph = (InfoMap) trans.getRootDataNode().getProperty("graphicalData");
                                    Point2D.Float[] points =
                                            (Point2D.Float[])
                                                    graph.getProperty("elementPoints");
                                    if (points != null) {
                                        t_pExt = getExtent(new Rectangle2D.Float());
                                        for (int i = 0; i < points.length; i++)
                                            MRGeomUtils.translate(points[i], -t_pExt.x, -t_pExt.y);
                                    }
                                    // and now manually add the shape
                                    addShape((DiagramEdge) trans, false);
                                    ((DiagramEdge) trans).notifyChange();
                                }
                            }
                            if (bmc.hasTransaction()) {
                                try {
                                    bmc.closeTransaction();
                                } catch (ValidationException vfe) {
                                    // NB: display this exception
                                    ValidationDisplay.showException(vfe);
                                    catchCloseTransactionException(vfe);
                                    return new Boolean(false);
                                } catch (NoActiveTransactionException nate) {
                                    catchCloseTransactionException(nate);
                                    return new Boolean(false);
                                }
                            }
                            // and we're done ...
                            return new Boolean(true);
                        }
                    });
                }
            });
        } catch (CWException cex) {
            cex.showAlert(getApplicationContext().getParentFrame());
            return false;
        } catch (Throwable th) {
            th.printStackTrace();
            return false;
        }
    }

  private DataElement createDataElementCopy(MetaElement me,
                                            DataElement deOld,
                                            DataElement deMaster)
  {

    IProjectCache       bmc = ((CmnAppContext)getApplicationContext()).getModelerCache();
    DataElement         deCopy;
    if (deMaster == null)
      deCopy = CRBaseUtil.createAndSetContianer(bmc, this, me, false);
    else
      deCopy = CRBaseUtil.createAndSetContianer(bmc, deMaster, me, false);

    int loop = me.getPropertyCount();
    for (int i=0; i<loop; i++)
    {
      MetaProperty mp = me.getPropertyAt(i);

      if (mp instanceof MetaReference)
          continue;

      if (mp.getName().equals(MMModelElement.ID.getName()))
        continue;

      Object obj = deOld.getProperty(mp);
      if (obj != null)
        deCopy.setProperty(mp, deOld.getProperty(mp));
    }

    return deCopy;
  }

  private void getNextUniqueCopyName(DataElement deEl)
    throws UnresolvedElementException
  {
    final CmnAppContext         app = (CmnAppContext)getApplicationContext();
    final IModelerProjectContext project = app.getModelerProjectContext();
    final IProjectCache         bmc = project.getCache();

    final String end = ")";

    String name = (String)deEl.getProperty(MMModelElement.NAME);
    name += "(copy";

    boolean bCheck = bmc.getPersistenceProvider().checkUniqueNameInContext(project, name + end, deEl);
    int suffix = 0;
    while (bCheck == false)
    {
      bCheck = bmc.getPersistenceProvider().checkUniqueNameInContext(project, name + (++suffix) + end, deEl);
    }
    if (suffix == 0)
      deEl.setProperty(MMModelElement.NAME, name + end);
    else
      deEl.setProperty(MMModelElement.NAME, name + suffix + end);
  }

  private String generateNextStateName(DataElement deProxy, IProjectCache bmc)
  {

    ResourcePicker rp = new ResourcePicker(
                          BundleLoader.getBundle("oracle.bm.activitymodel.res.DiagramResource"));
    String newState = rp.getStringResource("ObjectStateName", "text");

    List l = bmc.getReferencingElements(deProxy,
                                        MMClassifierInState.OBJECT_REFERENCE,
                                        MMClassifierInState.TYPE$);
    String name = newState;
    if (l != null && l.size() > 0)
    {
      boolean bCheck = checkObjectStateUnique(name, l);
      int suffix = 1;
      while (!bCheck)
      {
        name = newState + suffix++;
        bCheck = checkObjectStateUnique(name, l);
      }
    }

    return name;
  }

  private boolean checkObjectStateUnique(String name, List l)
  {
    for (Iterator i = l.iterator(); i.hasNext(); )
    {
      DataElement de = (DataElement)i.next();
      String state = (String)de.getProperty(MMModelElement.NAME);
      if (name.equals(state))
        return false;
    }
    return true;
  }

  /**
   * returns the ElementReference(on the diagram) if present.
   *
   * @param dbObjRefID the CID of the object.
   * @param elementType the display type of the element.
   * @return the ElementReference of the element on the diagram; null if the
   * element is not present on the diagram.
   */
  public ElementReference findElementByIdOnDiagram(CID dbObjRefID, Class elementType) {
    Iterator shapes = null;

    if (elementType == null)
      shapes = getContents().shapes();
    else if (elementType == AMSwimlane.class)
      shapes = swimlaneShapes();
    else if (elementType == AMPartition.class)
      shapes = swimlaneShapes(AMPartition.class);
    else
      shapes = getContents().shapes(elementType);

    ElementReference elemRef = null;
    while (shapes.hasNext()) {
      elemRef = ((DiagramShape)
          shapes.next()).getPrimaryElement();

      if (dbObjRefID.equals(elemRef.getReferenceID()))
        break;
      elemRef = null;
    }

    if (elementType == null && elemRef == null) {

      shapes = swimlaneShapes();
      while (shapes.hasNext()) {
        elemRef = ((DiagramShape)
                   shapes.next()).getPrimaryElement();

        if (dbObjRefID.equals(elemRef.getReferenceID()))
          return elemRef;
        elemRef = null;
      }
      return elemRef;
    }
    return elemRef;
  }

  /**
   * Overridden to add adaptive drop functionality
   * @see oracle.bm.common.BaseDiagram#createShapesFromInfo(InfoMap[],boolean,java.awt.geom.Point2D$Float)
   */
  @Override
  public int createShapesFromInfo(InfoMap[] coreArray, boolean create, Point2D.Float position) {
    AppContext app = getApplicationContext();

    //Adaptive drop logic-- if the start point is within a container shape and the core array
    //contains events consider using dropList to accommodate
    Point2D.Float point = new Point2D.Float(position.x, position.y);

    app.getCurrentView().getTransform().LPtoDP(point);

    HitTest hit = getContents().hitTestDP(
        app.getCurrentView().getTransform(),
        point, null, app.getCurrentView().getFontReadable()
    );
    if (hit != null) {

      DiagramElement de = hit.getElement();
      while (!de.isTopLevelShape())
        de = de.getParentDiagramElement();

      if (de != null &&
          ((de instanceof AMActivityNode) || (de instanceof AMTransition))) {
        //An AMActivityNode or AMTransition

        RegisteredShape rs = getRegisteredShape(de.getPrimaryElement().getType());
        if (rs.isRegisteredContainer()) {

          List l = new ArrayList();
          int length = coreArray.length;
          for (int i=0; i< length; i++) {
            Iterator it = coreArray[i].keys();
            while (it.hasNext()) {
              Object obj = coreArray[i].get(it.next());
              if (obj instanceof ElementReference) {
                if (((ElementReference)obj).getType().equals(MMEvent.TYPE$))
                  l.add(obj);
              }
            }
          }
          int listSize = l.size();
          if (listSize > 0) {
            InfoMap[] erList = new InfoMap[listSize];
            for (int j = 0; j < listSize; j++) {
              erList[j] = new InfoMap((ElementReference)l.get(j));
            }

            try {
              ((RegisteredContainer)rs).dropList(app.getParentFrame(),
                                                 (DiagramElementContainer)de,
                                                 null,
                                                 erList,
                                                 null,
                                                 true,
                                                 false,
                                                 false);
            }
            catch (Exception ex) {
              ex.printStackTrace();
            }
          }
        }
      }
    }

    {
      //remove geometry for partition elements before super processes coreArray
      for (int counter = 0; counter < coreArray.length; counter++) {
        InfoMap map = coreArray[counter];
        ElementReference elemRef = (ElementReference)map.getProperty("elementReference");

        if (elemRef.getType().equals(MMPartition.TYPE$))
          map.removeProperty("graphicalData");
      }
    }

    return (super.createShapesFromInfo(coreArray, create, position));
  }



  /**
   * Overridden to add adaptive drop functionality
   * @see oracle.bm.common.BaseDiagram#createShapesFromInfoForPaste(InfoMap[],boolean,java.awt.geom.Point2D$Float,boolean,boolean)
   */
  @Override
  public int createShapesFromInfoForPaste(InfoMap[] coreArray, boolean create, Point2D.Float position,
                                          boolean centerOnPoint, boolean adjustByDiagramExtent)
  {
    AppContext app = getApplicationContext();

    //Adaptive drop logic-- if the start point is within a container shape and the core array
    //contains events consider using dropList to accommodate
    Point2D.Float point = new Point2D.Float(position.x, position.y);

    app.getCurrentView().getTransform().LPtoDP(point);

    HitTest hit = getContents().hitTestDP(
        app.getCurrentView().getTransform(),
        point, null, app.getCurrentView().getFontReadable()
    );
    if (hit != null) {

      DiagramElement de = hit.getElement();
      while (!de.isTopLevelShape())
        de = de.getParentDiagramElement();

      if (de != null &&
          ((de instanceof AMActivityNode) || (de instanceof AMTransition))) {
        //An AMActivityNode or AMTransition

        RegisteredShape rs = getRegisteredShape(de.getPrimaryElement().getType());
        if (rs.isRegisteredContainer()) {

          List l = new ArrayList();
          int length = coreArray.length;
          for (int i=0; i< length; i++) {
            Iterator it = coreArray[i].keys();
            while (it.hasNext()) {
              Object obj = coreArray[i].get(it.next());
              if (obj instanceof ElementReference) {
                if (((ElementReference)obj).getType().equals(MMEvent.TYPE$))
                  l.add(obj);
              }
            }
          }
          int listSize = l.size();
          if (listSize > 0) {
            InfoMap[] erList = new InfoMap[listSize];
            for (int j = 0; j < listSize; j++) {
              erList[j] = new InfoMap((ElementReference)l.get(j));
            }

            try {
              ((RegisteredContainer)rs).dropList(app.getParentFrame(),
                                                 (DiagramElementContainer)de,
                                                 null,
                                                 erList,
                                                 null,
                                                 true,
                                                 false,
                                                 false);
            }
            catch (Exception ex) {
              ex.printStackTrace();
            }
          }
        }
      }
    }
    {
      //remove geometry for partition elements before super processes coreArray
      for (int counter = 0; counter < coreArray.length; counter++) {
        InfoMap map = coreArray[counter];
        ElementReference elemRef = (ElementReference)map.getProperty("elementReference");

        if (elemRef.getType().equals(MMPartition.TYPE$))
          map.removeProperty("graphicalData");
      }
    }

    //offset pasted Activity Nodes if there is no swim lane visible by setting adjustByDiagramExtent to true
    return (super.createShapesFromInfoForPaste(coreArray, create, position, centerOnPoint, !isShowSwimlanes()));
  }
  /*
   * Overridden from BaseDiagram. When not loading, stores the context element reference
   * as the Activity for the diagram.
   *
   * Also sets up the master diagram reference from the "DIAREF" property.
   *
   * Marks the diagram modified if the master diagram reference changed, since this forces a save.
   *
   */
  @Override
  protected void invokeWithContext(boolean load) {
   //get the Activity for the Diagram to preserve the context
    if (!load)
      m_activityForDiagram = super.getContextElmReference();

    //get diagram context property
    String strMstrDiagRef = UtilProperty.getProperty("DIAREF");
    if (strMstrDiagRef != null) {
      CID oldMstrDiagID = null;
      if (m_mstrDiagRef != null)
        oldMstrDiagID = (CID)m_mstrDiagRef.getReferenceID();
      m_mstrDiagRef = oracle.bm.common.Util.makeER(CID.createFromString(strMstrDiagRef));
      if ((oldMstrDiagID == null) || !(oldMstrDiagID.equals(m_mstrDiagRef.getReferenceID()))) {
        //mark the diagram dirty since the diag context has changed
        this.markModified(true);
      }
    }

    //clear client properties from Thread for reuse
    UtilProperty.flush();
  }

  public static Object createTransitionInfo(Integer sequence_number, CID container_reference)
  {
    TransitionInfo ret = new TransitionInfo();
    ret.sequence_number = sequence_number;
    ret.container_reference = container_reference;
    return ret;
  }

  private class NodeInfo
  {
    private String m_name;
    private ElementReference m_eRef;

    private NodeInfo(ElementReference eRef, String name)
    {
      m_name = name;
      m_eRef = eRef;
    }
    private String getName()
    {
      return m_name;
    }
    private ElementReference getElementReference()
    {
      return m_eRef;
    }
  }


  /**
   * shows an information dialog
   *
   * @param message the message being displayed
   */
  public void showInformationDlg(String message) {
    AMInformationDialog.show(getApplicationContext().getParentFrame(), message);
  }

  public static void showInformationDlg(Frame frame, String message) {
    AMInformationDialog.show(frame, message);
  }


  public DiagramShape getDiagramInitialState()
  throws UnresolvedElementException {
    DiagramShape pseud = null;
    for (Iterator pseuds = getContents().shapes(AMPseudoStateNode.class);
         pseuds.hasNext(); ) {
      pseud = (DiagramShape)pseuds.next();
      ElementReference er = pseud.getPrimaryElement();
      DataElement de = (DataElement)er.getElementReferenced(getApplicationContext());
      MMD_PseudostateType type = MMPseudostate.TYPE_val;
      if (MMD_PseudostateType.INITIAL.equals(de.getProperty(MMPseudostate.TYPE)))
        break;
      pseud = null;
    }
    return pseud;
  }

  public boolean hasInitialState()
  throws UnresolvedElementException {
    return getDiagramInitialState() != null;
  }

  public void selectHub(ElementReference er, boolean bDeselect)
  throws UnresolvedElementException {
    CmnAppContext app = (CmnAppContext)getApplicationContext();
    IModelerProjectContext project = app.getModelerProjectContext();
    IProjectCache  bmc = project.getCache();

    DataElement de = null;
    de = (DataElement)m_activityForDiagram.getElementReferenced(app);

    CID idHub = null;
    if (!bDeselect && er != null) {
      idHub = (CID)er.getReferenceID();
    }

    bmc.openTransaction();
    de.setProperty(MMActivity.HUB_PARTITION_REFERENCE, idHub);
    try {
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
    markModified(true);
  }

  /**
   * With swimlanes shown, points left of or above the diagram area are not hits.
   */
  @Override
  public boolean isHit(Point2D.Float pt) {
    Rectangle2D.Float extent = getDiagramSize();
    if (isShowSwimlanes() && (pt.x < extent.x || pt.y < extent.y))
      return false;
    return true;
  }

    /**
     * Reads the diagram file and returns a set of all shape objects on
     * it.
     */
    private class ReadDiagramFile {
      private java.io.InputStream m_iStream = null;
      private oracle.xml.parser.v2.DOMParser m_xmlParser = null;
      private java.util.List m_ids = null;

      public ReadDiagramFile(java.io.InputStream iStream) {
        m_iStream = iStream;
        m_xmlParser = new oracle.xml.parser.v2.DOMParser();
        m_xmlParser.setPreserveWhitespace(false);
      }

      public java.util.Set read() {
        java.util.Set set = new java.util.HashSet();

        try {
          m_xmlParser.parse(m_iStream);

          // Parse the diagram file. Looking for "structure" tags and
          // then "shape" tags within them
          org.w3c.dom.Document dom = m_xmlParser.getDocument();
          org.w3c.dom.NodeList lst = dom.getElementsByTagName("structure");
          int len = lst.getLength();
          for (int i = 0; i < len; i++) {
            oracle.xml.parser.v2.XMLElement parent = (oracle.xml.parser.v2.XMLElement)lst.
                item(i);
            org.w3c.dom.NodeList childLst = parent.getElementsByTagName("shape");
            int childLen = childLst.getLength();
            for (int j = 0; j < childLen; j++) {
              set.add(readShape((oracle.xml.parser.v2.XMLElement)childLst.item(j)));
            }
          }
        }
        catch (Exception exc) {
          exc.printStackTrace();
        }

        return set;
      }

      /**
       * Read the shape object, and return the CID of the element
       * the shape refers to, or null if there is no valid one.
       */
      private oracle.bm.data.CID readShape(oracle.xml.parser.v2.XMLElement el) throws
          Exception {
        org.w3c.dom.NodeList nLst = el.getElementsByTagName("elemRef");
        if (nLst.getLength() != 1) {
          return null;
        }
        else {
          oracle.xml.parser.v2.XMLElement shape = (oracle.xml.parser.v2.XMLElement)nLst.
              item(0);
          String strID = shape.getAttribute("value");
          try {
            CID cid = CID.createFromString(strID);
            if (cid.getMetaType() == null || cid.getType() == null) {
              return null;
            }
            else {
              return cid;
            }
          }
          catch (IllegalArgumentException iae) {
            // not to bm format, invalid ID skip it.
            return null;
          }
          catch (IllegalStateException ex) {
            // non-bm format, should skip it.
          }
          return null;
        }
      }
    }

    /**
     * Returns whether or not the hint should be shown.
     *
     * @return true if the content map holds at most one entry, false otherwise.
     */
    @Override
    protected boolean isHintShowing() {
      return (getContentMap().size() > 1 ? false : true);
    }


        /**
         * Overrides the superclass method to exclude swimlanes and activity
         * nodes from selection typically used to realize Z order operations.
         */
        @Override
        public Filter getLayoutFilter() {
          Filter filter;
          if (isShowSwimlanes())
            filter = new Filter.AndFilter(super.getLayoutFilter(),
                                          new Filter.
                                          NotFilter(new Filter.
                                                    OrFilter(new Filter.ClassFilter(AMSwimlane.class),
                                                             new Filter.ClassFilter(AMActivityNode.class))));
          else
            filter = super.getLayoutFilter();
          return filter;
        }
    /**
     * Overrides the superclass method to exclude the root partition from selection and typically used
   * for navigation selection and operations such as cut, paste, delete which should
   * not be affected by the root partition.
     */
    @Override
    public Filter getSelectionFilter() {
      Filter filter;
      if (isShowSwimlanes())
        filter = new Filter.AndFilter(super.getLayoutFilter(),
                                      new Filter.
                                      NotFilter(new Filter() {
                                                DiagramElement root = AMDiagram.this.getDefaultPartition();
                                          @Override
                                          public boolean accept(DiagramElement de)  {
                                    return de == root;
                                  }
                                  @Override
                                  public String toString() {
                                    return "isRootPartition()";
                                  }
                                }));
        else
          filter = new Filter.AndFilter(super.getLayoutFilter(),
                                    new Filter.
                  NotFilter(new Filter.
                            ClassFilter(AMSwimlane.class)));
              return filter;
        }

        /**
         * Computes the export extent, taking swimlanes and pseudo state names into account
         */
        @Override
        public Rectangle2D.Float getExportExtent(Rectangle2D.Float r) {
          getShapeSet().getExtent(r);
          Rectangle2D.Float currentExtent = new Rectangle2D.Float();

            if (isShowSwimlanes() && getSwimlanePanelContents().size()>1){
                Rectangle2D.Float extent1 = getExtent(new Rectangle2D.Float());
                float fiddle = (r.x - extent1.x);
                r.x -= fiddle;
                r.width += fiddle;
                fiddle = (r.y - extent1.y);
                r.y -= fiddle;
                r.height += fiddle;

                /// get extra width due to swimlanes

                float extraWidth = (getPageSize().x - get1stPageSize());

                r.x -= extraWidth;
                r.width += extraWidth;
                Iterator it = getSwimlanePanelContents().shapes();
                    while (it.hasNext()) {
                        DiagramShape ds = (DiagramShape) it.next();
                        if (ds.isVisible()) {
                          currentExtent = ds.getExtent(currentExtent);
                          MRGeomUtils.grow(currentExtent,1f,1f);
                          Rectangle2D.union(r, currentExtent, r);
                        }
                    }

            }
            Iterator it = getContents().shapes(AMPseudoStateNode.class);
                while (it.hasNext()) {
                    AMPseudoStateNode ds = (AMPseudoStateNode) it.next();
                    DiagramShape name = ds.getShape("nameOfShape");
                    if (name != null && name.isVisible()) {
                      currentExtent = name.getExtent(currentExtent);
                      //grow 1pt
                      MRGeomUtils.grow(currentExtent,1f,1f);
                      Rectangle2D.union(r, currentExtent, r);
                    }

                }
           //inflate r so potential name overflow doesn't get cut off
            MRGeomUtils.grow(r, 20f, 20f);
           return r;

        }
} // end of class
