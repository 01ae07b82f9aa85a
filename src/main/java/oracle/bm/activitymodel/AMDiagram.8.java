package oracle.bm.activitymodel;

import java.awt.Frame;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import oracle.bm.activitymodel.shape.AMActivityNode;
import oracle.bm.activitymodel.shape.AMPartition;
import oracle.bm.activitymodel.shape.AMPseudoStateNode;
import oracle.bm.activitymodel.shape.AMSwimlane;
import oracle.bm.activitymodel.shape.AMTransition;
import oracle.bm.common.BaseDiagram;
import oracle.bm.common.CmnAppContext;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.common.registry.CRBaseUtil;
import oracle.bm.common.util.UtilProperty;
import oracle.bm.commonIde.util.ValidationDisplay;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.transaction.NoActiveTransactionException;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.DiagrammerConstants;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.registry.RegisteredContainer;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.util.Filter;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.MetaReference;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.uml.metamodel.MMActivity;
import oracle.bm.uml.metamodel.MMClassifierInState;
import oracle.bm.uml.metamodel.MMD_PseudostateType;
import oracle.bm.uml.metamodel.MMEvent;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMPartition;
import oracle.bm.uml.metamodel.MMPseudostate;
import oracle.bm.util.ResourcePicker;
import oracle.javatools.util.BundleLoader;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * The activity diagram implementation.
 */
public class AMDiagram extends BaseDiagram
                       implements AMConstants, AMDataConstants, Serializable, DiagrammerConstants
{
  private ElementReference m_activityForDiagram = null;
  private ElementReference m_mstrDiagRef = null;

  private DataElement createDataElementCopy(MetaElement me,
                                            DataElement deOld,
                                            DataElement deMaster)
  {

    IProjectCache       bmc = ((CmnAppContext)getApplicationContext()).getModelerCache();
    DataElement         deCopy;
    // Without a master the copy is contained by this diagram, otherwise by deMaster.
    if (deMaster == null)
      deCopy = CRBaseUtil.createAndSetContianer(bmc, this, me, false);
    else
      deCopy = CRBaseUtil.createAndSetContianer(bmc, deMaster, me, false);

    int loop = me.getPropertyCount();
    for (int i=0; i<loop; i++)
    {
      MetaProperty mp = me.getPropertyAt(i);

      // References are not copied, so the copy does not share links with the old element. Its ID
      // is also skipped so the copy keeps the one it was created with.
      if (mp instanceof MetaReference)
          continue;

      if (mp.getName().equals(MMModelElement.ID.getName()))
        continue;

      Object obj = deOld.getProperty(mp);
      // Properties that are null on the old element are left at the copy's defaults.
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

    // Names are tried as "<name>(copy)", then "<name>(copy1)", "<name>(copy2)" and so on. For
    // "Task", with "Task(copy)" taken, the result is "Task(copy1)". The loop stops only when the
    // persistence provider reports a free name.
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
    // With no referencing elements the base name is returned unchecked. Otherwise suffixes run 1,
    // 2, ... until unique, giving "<base>", "<base>1", "<base>2".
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
      // The match is exact and case-sensitive; a state with a null name never clashes.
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

    // Swimlane and partition shapes are searched only through the swimlane panel. A null
    // elementType searches diagram contents first and swimlanes second.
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
      // Reset after each miss, so the method returns null when no shape carries the ID.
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

    // hitTestDP expects device coordinates, so the logical drop point is transformed first. The
    // copy keeps the caller's position unchanged for the later call to super.
    app.getCurrentView().getTransform().LPtoDP(point);

    HitTest hit = getContents().hitTestDP(
        app.getCurrentView().getTransform(),
        point, null, app.getCurrentView().getFontReadable()
    );
    if (hit != null) {

      DiagramElement de = hit.getElement();
      // The hit may be a nested child, so climb to the top-level shape before testing for an
      // activity node or transition.
      while (!de.isTopLevelShape())
        de = de.getParentDiagramElement();

      if (de != null &&
          ((de instanceof AMActivityNode) || (de instanceof AMTransition))) {
        //An AMActivityNode or AMTransition

        RegisteredShape rs = getRegisteredShape(de.getPrimaryElement().getType());
        if (rs.isRegisteredContainer()) {

          // Every value of every InfoMap is scanned, so an event reference held under any key is
          // collected. Events are still passed on to super afterwards.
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

            // A failure in the container drop is only printed, and shape creation through super
            // still goes ahead.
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
        // Every InfoMap in coreArray must hold an "elementReference" entry; a map without one
        // throws here before super is reached.
        ElementReference elemRef = (ElementReference)map.getProperty("elementReference");

        // Stored geometry is dropped only for partitions, so super places them itself; all other
        // shapes keep their saved graphicalData.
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
    // The caller's adjustByDiagramExtent is not used here. Pasted nodes are offset by the diagram
    // extent only when swimlanes are hidden. The event drop and the partition geometry removal
    // work as in createShapesFromInfo.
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
    // The master diagram reference changes only when a DIAREF property is set; otherwise the
    // previous reference is kept.
    if (strMstrDiagRef != null) {
      CID oldMstrDiagID = null;
      if (m_mstrDiagRef != null)
        oldMstrDiagID = (CID)m_mstrDiagRef.getReferenceID();
      m_mstrDiagRef = oracle.bm.common.Util.makeER(CID.createFromString(strMstrDiagRef));
      // Marks the diagram modified when the master reference is set for the first time or points
      // to a different ID, so the change is saved.
      if ((oldMstrDiagID == null) || !(oldMstrDiagID.equals(m_mstrDiagRef.getReferenceID()))) {
        //mark the diagram dirty since the diag context has changed
        this.markModified(true);
      }
    }

    //clear client properties from Thread for reuse
    UtilProperty.flush();
  }

  /**
   * Fields are set directly on a new TransitionInfo, which is returned typed as Object.
   */
  public static Object createTransitionInfo(Integer sequence_number, CID container_reference)
  {
    TransitionInfo ret = new TransitionInfo();
    ret.sequence_number = sequence_number;
    ret.container_reference = container_reference;
    return ret;
  }

  /**
   * Pairs an element reference with a display name; both are fixed at construction.
   */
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
    // Returns the first pseudo-state shape whose type is INITIAL, or null when there is none.
    // Resolving each element may throw UnresolvedElementException.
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
    // m_activityForDiagram is assigned only by invokeWithContext with load false; this method
    // depends on that having happened.
    de = (DataElement)m_activityForDiagram.getElementReferenced(app);

    CID idHub = null;
    // Passing bDeselect true, or a null er, stores null and so clears the hub partition.
    if (!bDeselect && er != null) {
      idHub = (CID)er.getReferenceID();
    }

    // The property must be set inside an open transaction. Close failures are handed to
    // catchCloseTransactionException, and the diagram is marked modified either way.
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
            // getElementsByTagName finds all descendants, so shapes under nested "structure"
            // elements can be read more than once; the set removes the duplicates.
            org.w3c.dom.NodeList childLst = parent.getElementsByTagName("shape");
            int childLen = childLst.getLength();
            for (int j = 0; j < childLen; j++) {
              // readShape returns null for a shape without a usable reference, so the set may
              // contain one null entry.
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
        // A shape must hold exactly one "elemRef" element; zero or several yield null.
        if (nLst.getLength() != 1) {
          return null;
        }
        else {
          oracle.xml.parser.v2.XMLElement shape = (oracle.xml.parser.v2.XMLElement)nLst.
              item(0);
          String strID = shape.getAttribute("value");
          try {
            CID cid = CID.createFromString(strID);
            // A CID without a meta type or a type is treated as having no valid reference.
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
      // The hint shows while the content map holds zero or one entries.
      return (getContentMap().size() > 1 ? false : true);
    }


        /**
         * Overrides the superclass method to exclude swimlanes and activity
         * nodes from selection typically used to realize Z order operations.
         */
        @Override
        public Filter getLayoutFilter() {
          Filter filter;
          // With swimlanes hidden, the superclass filter is used unchanged.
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
      // With swimlanes hidden, every AMSwimlane is excluded rather than only the root partition.
      if (isShowSwimlanes())
        filter = new Filter.AndFilter(super.getLayoutFilter(),
                                      new Filter.
                                      NotFilter(new Filter() {
                                                // The root partition is read once, when the filter
                                                // is built. A filter kept across a change of the
                                                // default partition still excludes the old root.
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
          // r is filled with the shape set's extent, widened in place and returned.
          getShapeSet().getExtent(r);
          Rectangle2D.Float currentExtent = new Rectangle2D.Float();

            // Swimlane space is added only when the swimlane panel holds more than one shape.
            if (isShowSwimlanes() && getSwimlanePanelContents().size()>1){
                Rectangle2D.Float extent1 = getExtent(new Rectangle2D.Float());
                // Moves r's left and top edges to the diagram extent's origin while keeping the
                // right and bottom edges fixed. For r.x = 120 and extent x = 20, r.x becomes 20
                // and the width grows by 100.
                float fiddle = (r.x - extent1.x);
                r.x -= fiddle;
                r.width += fiddle;
                fiddle = (r.y - extent1.y);
                r.y -= fiddle;
                r.height += fiddle;

                /// get extra width due to swimlanes

                float extraWidth = (getPageSize().x - get1stPageSize());

                // The page width beyond the first page's size is added on the left for the
                // swimlane headers.
                r.x -= extraWidth;
                r.width += extraWidth;
                Iterator it = getSwimlanePanelContents().shapes();
                    while (it.hasNext()) {
                        DiagramShape ds = (DiagramShape) it.next();
                        if (ds.isVisible()) {
                          currentExtent = ds.getExtent(currentExtent);
                          // Each visible swimlane shape is grown by 1 before the union so its
                          // border is not clipped.
                          MRGeomUtils.grow(currentExtent,1f,1f);
                          Rectangle2D.union(r, currentExtent, r);
                        }
                    }

            }
            Iterator it = getContents().shapes(AMPseudoStateNode.class);
                while (it.hasNext()) {
                    AMPseudoStateNode ds = (AMPseudoStateNode) it.next();
                    // Pseudo-state names are separate child shapes that may lie outside the node,
                    // so visible ones are added to the extent.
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

}
