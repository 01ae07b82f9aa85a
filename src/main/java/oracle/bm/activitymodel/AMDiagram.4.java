package oracle.bm.activitymodel;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import oracle.bm.activitymodel.shape.AMPartition;
import oracle.bm.activitymodel.shape.AMSwimlane;
import oracle.bm.common.BaseDiagram;
import oracle.bm.common.CmnAppContext;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.common.registry.CRBaseUtil;
import oracle.bm.commonIde.util.ValidationDisplay;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IPersistenceBackDoor;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.event.DataChangeEvent;
import oracle.bm.data.transaction.NoActiveTransactionException;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.diagrammer.DiagrammerConstants;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.TopLevelShape;
import oracle.bm.uml.metamodel.MMActivity;
import oracle.bm.uml.metamodel.MMDiagram;
import oracle.bm.uml.metamodel.MMEvent;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMPartition;
import oracle.bm.uml.metamodel.MMSubActivityMachine;
import oracle.bm.util.ResourcePicker;
import oracle.ide.util.Assert;
import oracle.javatools.util.BundleLoader;

public class AMDiagram extends BaseDiagram implements AMConstants, AMDataConstants, Serializable, DiagrammerConstants
{

  private AMPartition m_defaultPartition = null;

  public AMPartition getDefaultPartition()
  {

    // Returns the cached default partition once found. Otherwise scans the swimlane panel and
    // caches the first partition marked as the default. Returns null when the panel has no
    // contents or no default partition exists.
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

  public void moveAllSwimlanesBelowGivenYByGivenDist(float yCoord, Float bottom, float dist, boolean ignoreHiddenAtTop) {


    Rectangle2D.Float extent = new Rectangle2D.Float();
    AMSwimlane swim = null;
    Iterator enm = swimlaneShapes();
    while (enm.hasNext()) {
      swim = (AMSwimlane) enm.next();
      // The extent rectangle is reused for every lane to avoid an allocation per iteration.
      extent = swim.getExtent(extent);
      // Skips the default swimlane, lanes above yCoord, lanes past the optional bottom, and, when
      // ignoreHiddenAtTop is set, hidden lanes that start exactly at yCoord. With yCoord 100 and
      // dist 20, a lane at y 150 moves to 170 and a lane at 80 stays put.
      if ((swim.isDefaultSwimlane() ) || (ignoreHiddenAtTop && swim.isHidden()&& extent.y == yCoord)
          || (bottom != null && extent.y > bottom.floatValue())
          || extent.y < yCoord)  {
        continue;
      }

      swim.adjustOffset(0, dist);
    }
      // Diagram contents in the same band are shifted after the lanes, with the same yCoord,
      // bottom and dist.
      yTransformSwimlaneDiagramContents(yCoord, bottom, dist, false);
  }



  // Used as a temporary storage in notifyDataChanged() and then this list is
  // reset to null after notifyDataChanged()
  private ElementReference[] m_updatedElements = null;

  public void notifyDataChanged(DataChangeEvent dce)
  {

    // Holds the event's updated elements only while the superclass dispatches it.
    // hasDataElementBeenUpdated can see them only during that call.
    m_updatedElements = dce.getUpdatedElements();

    super.notifyDataChanged(dce);

    // Reset the temporary list for later use
    m_updatedElements = null;
  }

  public boolean hasDataElementBeenUpdated(DataElement de)
  {

    // Outside notifyDataChanged the list is null, so this always answers false there.
    if (m_updatedElements != null) {

      for (int i = m_updatedElements.length - 1; i > -1; i--) {

        if (de.getId().equals(m_updatedElements[i].getReferenceID())) {

          return true;
        }
      }
    }
    return false;
  }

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

    // While locked, notifications are queued without duplicates and delivered later instead of
    // now.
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

      // Shapes are snapshotted before notifying, so notifyChange works on a fixed list. Top-level
      // shapes also get their layout invalidated.
      DiagramShape[] list =
        (DiagramShape[]) (DiagramShape[]) interestedList.toArray(new DiagramShape[size]);
      for (int counter = 0; counter < (size); counter++) {
        DiagramShape ds = list[counter];
        ds.notifyChange();
        if (ds.isTopLevelShape()) {
          ((TopLevelShape) ds).invalidateLayout();
        }
      }
    }
  }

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
        DiagramShape ds = getSwimlaneShapeByReference(elements[counter]);
        // Only swimlane shapes are handled here. Deleted elements with no shape, or with
        // non-swimlane shapes, are ignored.
        if (ds != null && ds instanceof AMSwimlane) {
          if (!m_storedDeleteList.contains(ds)) {
            m_storedDeleteList.add(ds);
          }
          // A lane queued for deletion is dropped from the pending update list, so it gets no
          // deferred update after it is removed.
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
   * Aborts any open transaction so the cache is not left mid-transaction. Validation and
   * unresolved-element failures are not stack-traced. Always returns null so callers can return
   * its result directly.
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

  /** This method updates the Diagram via cache.
   *
   * @param masterid is the id changed of the MMDiagram in this instance
   * @return null if update fails.  DataElement if the element is updated.
   */
  public DataElement updateDiagram(CID masterid) throws UnresolvedElementException
  {
    DataElement de = (DataElement) getPrimaryElement().getElementReferenced(getApplicationContext());
    IProjectCache bmc = ((CmnAppContext) getApplicationContext()).getModelerCache();

    // A null masterid writes nothing and returns the referenced element unchanged.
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

		// When a deferred transaction already records a change for this element, no transaction is
		// opened or closed here, so these edits join that deferred transaction.
		boolean deferedElements = bmc.getDeferredTransaction() != null
			&& bmc.getDeferredTransaction().getTransactionChange(de) != null;
		if (!deferedElements) {
			bmc.openTransaction();
		}

    if (de == null) { /* create New Data */
      de = CRBaseUtil.createAndSetContianer(bmc, this, MMActivity.ME$,
                                            false);
      if (de == null) {
        return null;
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
        // With force set and the stored name equal to the new one, a different value is written
        // first so the final set below is a real change and still records an update.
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
    if (!bCreated) { /* reload... */
      if (parAct != null)
        de.setProperty(MMActivity.CONTAINER_REFERENCE, parAct);

    }
    if (bCreated) {
      de.setProperty(MMActivity.PARTITION_REFERENCE, partID);
    } else {
      // With force set, a different partition value is written first so the final set records an
      // update. If the stored and new values are equal, null is written first. If both are null, a
      // fresh GUID-based partition CID is written first.
      if (force) {
        Object cid = de.getProperty(MMActivity.PARTITION_REFERENCE);
        if (cid != null && partID != null && partID.equals(cid)) {
          de.setProperty(MMActivity.PARTITION_REFERENCE, null);
        } else if (cid == null && partID == null) {
          de.setProperty(MMActivity.PARTITION_REFERENCE,
                         CID.createGuidBased(null, MMPartition.TYPE$, null));
        }
      }
      de.setProperty(MMActivity.PARTITION_REFERENCE, partID);
    }
    try {
			if (!deferedElements) {
				bmc.closeTransaction();
			}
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
    // The container reference is cleared, then set again to the id of the resolved element, so an
    // unchanged id still records a change. If the reference does not resolve to an element, it
    // stays cleared.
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
    IModelerProjectContext projectContext = ((CmnAppContext) getApplicationContext()).
      getModelerProjectContext();
    IProjectCache bmc = projectContext.getCache();
    boolean bCreated = false;
    bmc.openTransaction();

    if (de == null) { /* create New Data */

      // A new sub-activity state needs both the reused activity and the parent activity. The
      // parent becomes both its container and its owner.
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
      }
      de = CRBaseUtil.createAndSetContianer(bmc, deMasterActivity, MMSubActivityMachine.ME$,
                                            false);
      if (de == null) {
        return null;
      }
      de.setProperty(MMSubActivityMachine.CONTAINER_REFERENCE, parAct);
      de.setProperty(MMSubActivityMachine.OWNER_REFERENCE, parAct);
      de.setProperty(MMSubActivityMachine.ACTIVITY_REFERENCE, reuseAct);
      bCreated = true;
    }
    // A name is generated only for a newly created element when none is given.
    if (name == null && bCreated) { /* set name */

      try {
        name = generateSubActivityStateName(de,
                                            bmc.getDataElementById(reuseAct),
                                            projectContext);
      } catch (UnresolvedElementException urex) {
          Assert.printStackTrace(urex);
      }
    } else if (name != null && !bCreated && force) {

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
    if (bCreated) {
      de.setProperty(MMSubActivityMachine.PARTITION_REFERENCE, partID);
    } else {
      // Same forcing as for activities: write a different value first (null, or a fresh partition
      // CID when both are null) so the final set records an update.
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
    DataElement deAct = bmc.getDataElementById(refAct);
    bmc.openTransaction();
    // A fresh GUID-based activity CID is written before the real id so the second set is always a
    // change, even when the reference already holds that id.
    de.setProperty(MMSubActivityMachine.ACTIVITY_REFERENCE,
                   (CID.createGuidBased(null, MMActivity.TYPE$, null)));
    de.setProperty(MMSubActivityMachine.ACTIVITY_REFERENCE, deAct.getId());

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
    boolean bCheck = checkUniqueNameForSubActivityState(bmc, name, deSub);
    int suffix = 1;
    // Appends an increasing counter until no sub-activity state of the same activity uses the
    // name. For a base activity "Pay" and a resource text R, the candidates are "Pay(R)", then
    // "Pay(R1)", "Pay(R2)" and so on.
    while (!bCheck) {
      name = name1 + suffix++ + ')';
      bCheck = checkUniqueNameForSubActivityState(bmc, name, deSub);
    }
    return name;
  }

  private boolean checkUniqueNameForSubActivityState(IProjectCache bmc, String name,
                                                     DataElement deSub)
  {
    CID id = (CID) deSub.getProperty(MMSubActivityMachine.ACTIVITY_REFERENCE);
    DataElement de = null;
    try {
      de = bmc.getDataElementById(id);
    } catch (UnresolvedElementException urex) {
      Assert.printStackTrace(urex);
      return true;
    }
    // Uniqueness is checked only among sub-activity machines whose activity reference points at
    // the same activity, not across the whole project.
    List l = bmc.getReferencingElements(de, MMSubActivityMachine.ACTIVITY_REFERENCE,
                                        MMSubActivityMachine.TYPE$);
    Iterator i = l.iterator();
    while (i.hasNext()) {
      DataElement deSubAct = (DataElement) i.next();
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
    IProjectCache bmc = ((CmnAppContext) getApplicationContext()).getModelerCache();
    bmc.openTransaction();
    if (dePart == null) { /* create New Data */
      dePart = CRBaseUtil.createAndSetContianer(bmc, this, MMPartition.ME$,
                                                false);
      if (dePart == null) {
        return null;
      }
    }
    if (name != null) { /* set name */
      dePart.setProperty(MMPartition.NAME, name);
    }
    // The partition reference is always written, so a null id clears any existing link.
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
    IProjectCache bmc = ((CmnAppContext) getApplicationContext()).getModelerCache();
    boolean failed = false;
    bmc.openTransaction();
    // With cacheForgetCID set, the element is deleted through the persistence back door so its CID
    // is not blocked. Otherwise a normal delete is used.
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
    IProjectCache bmc = ((CmnAppContext) getApplicationContext()).getModelerCache();
    boolean failed = false;
    // All deletions share one transaction. Any exception aborts the whole batch through
    // catchCloseTransactionException and returns false.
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
    // The name is written whether or not the event was just created. A null name leaves any
    // existing name alone.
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
}
