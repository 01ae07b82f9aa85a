package oracle.bm.ucmodel.html.cache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.ICacheConstants;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.data.event.CacheChangeEvent;
import oracle.bm.data.transaction.ITransactionManager;
import oracle.bm.data.transaction.TransactSet;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.ucmodel.html.bean.TBean;
import oracle.bm.ucmodel.html.bean.TClassifier;
import oracle.bm.ucmodel.html.bean.TPackage;
import oracle.bm.ucmodel.html.bean.TReference;
import oracle.bm.ucmodel.html.bean.TScope;
import oracle.bm.ucmodel.html.bean.TUseCase;
import oracle.bm.ucmodel.html.update.ActionEnumeration;
import oracle.bm.ucmodel.html.update.UpdateGroup;
import oracle.bm.ucmodel.html.update.UpdateTask;
import oracle.bm.uml.metamodel.MMActor;
import oracle.bm.uml.metamodel.MMClassifier;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMSubject;
import oracle.bm.uml.metamodel.MMUMLContainer;
import oracle.bm.uml.metamodel.MMUseCase;
import oracle.ide.util.Assert;

/**
 * This class takes an UpdateGroup object and applies it to the current cache either creating an
 * entirely new model or replacing elements in an already existing model. This class does NOT deal
 * with secondary updates as in the case of an update to a Classifier the rest of the model will be
 * editable, The class must work only when in an open transaction. If a transaction isn't already
 * in place then one will be opened and committed for this UpdateGroup.
 *
 */
public class CacheUpdateInterpreter {
  private final IDataElementManager m_cache;
  private final CacheConverter m_convert;
  private final List m_secondaryJotUpdates;
  private final List m_secondaryJotDeletes;
  private final List m_secondaryJotCreates;

  public CacheUpdateInterpreter(final IDataElementManager cache) {
    m_cache = cache;
    m_convert = new CacheConverter(cache, null);
    m_secondaryJotUpdates = new ArrayList();
    m_secondaryJotDeletes = new ArrayList();
    m_secondaryJotCreates = new ArrayList();
  }

  /**
   * Returns a CacheChangeEvent built from the secondary creates, updates and deletes, or null if
   * there are none.
   */
  public CacheChangeEvent secondaryUpdate() {
    // No event is built when nothing was recorded. The lists are cleared at the start of every
    // interpretUpdateGroup, so an event covers only the most recent group.
    if (m_secondaryJotCreates.size() <= 0 && m_secondaryJotUpdates.size() <= 0
        && m_secondaryJotDeletes.size() <= 0)
      return null;
    DataElement[] creates =
        (DataElement[]) m_secondaryJotCreates.toArray(new DataElement[m_secondaryJotCreates.size()]);
    DataElement[] updates =
        (DataElement[]) m_secondaryJotUpdates.toArray(new DataElement[m_secondaryJotUpdates.size()]);
    DataElement[] deletes =
        (DataElement[]) m_secondaryJotDeletes.toArray(new DataElement[m_secondaryJotDeletes.size()]);
    // The fourth array is always empty.
    CacheChangeEvent event =
        new CacheChangeEvent(m_cache.getModelerProjectContext(), creates, updates, deletes,
            new DataElement[0]);
    return event;
  }

  /**
   * This method returns a DataElement in the event that this method created a new DataElement for
   * the primary Bean. SECONDARY UPDATE IS UNHANDLED! This method should be called from within an
   * open transaction and modifies the existing transaction. If there isn't a transaction in place
   * this will create one for safety and then release it.
   */
  public DataElement interpretUpdateGroup(final UpdateGroup group) throws Exception {
    // Reset first so that secondaryUpdate reports only this group.
    m_secondaryJotCreates.clear();
    m_secondaryJotUpdates.clear();
    m_secondaryJotDeletes.clear();
    // if there is an open transaction then use it.
    if (m_cache.getTransactionManager().hasTransaction()) {
      return interpretUpdateGroupInternal(group);
    } else {
      return interpretUpdateGroupEnsureTransaction(group);
    }
  }

  private DataElement interpretUpdateGroupEnsureTransaction(final UpdateGroup group)
      throws Exception {
    DataElement created = null;
    ITransactionManager tm = m_cache.getTransactionManager();
    try {
      tm.openTransaction();
      // now use it.
      created = interpretUpdateGroupInternal(group);
      System.currentTimeMillis();
      tm.closeTransaction();
    } catch (Throwable th) {
      // I don't think that a 'finally' clause would be appropriate here because we
      // want to know if interpretUpdateGroup (or it children) has any problems.
      if (th instanceof ValidationException) {
        Assert.println("TWJ has failed because:");
        Assert.printStackTrace(th);
      }
      // A failing abort is only logged, so the original throwable is the one that propagates.
      try {
        tm.abortTransaction();
      } catch (Exception ex) {
        // nothing can be done at this point except for logging.
        ex.printStackTrace();
      }
      // Exceptions are rethrown after the abort. Other throwables are only printed, and the method
      // then returns whatever was created before the failure, possibly null.
      if (th instanceof Exception)
        throw (Exception) th;
      th.printStackTrace();
    }
    return created;
  }

  protected DataElement interpretUpdateGroupInternal(final UpdateGroup group) throws Exception {
    DataElement created = null;
    DataElement context = null;
    UpdateTask precondition = group.getPreconditionTask();
    if (precondition != null) {
      // Only add, sub-group and delete may act as a precondition. Its result becomes the context
      // for every task in the group and is the value returned.
      if (precondition.getAction() != ActionEnumeration.s_ADD
          && precondition.getAction() != ActionEnumeration.s_SUB_GROUP
          && precondition.getAction() != ActionEnumeration.s_DELETE)
        throw new IllegalStateException("Don't quite know what to do about this one");
      // the parent could reasonably be another UpdateGroup so we'll have to pick that one
      // up and operate on it.
      context = interpretUpdateTask(null, group, precondition);
      created = context;
    } else {
      // Without a precondition, the group parent must already exist in the cache, looked up by
      // full name with the ".$" separator. In this path the method always returns null.
      String fullName = ((TClassifier) group.getGroupParent()).getFullName();
      // this should find the container and make sure that it exists
      context =
          m_cache.findDataElementByName(MMClassifier.ME$, fullName, ".$");
    }
    // A null context is tolerated only after a delete precondition, because interpretDelete always
    // returns null.
    if (context == null
        && (precondition == null || precondition.getAction() != ActionEnumeration.s_DELETE))
      throw new IllegalStateException("Context is null");
    UpdateTask[] tasks = group.getTaskList();
    // Tasks run in list order, so a later task can rely on elements made by an earlier one.
    for (int counter = 0, size = tasks.length; counter < size; counter++) {
      interpretUpdateTask(context, group, tasks[counter]);
    }
    return created;
  }

  protected DataElement interpretUpdateTask(final DataElement context, final UpdateGroup group,
      final UpdateTask task) throws Exception {
    ActionEnumeration action = task.getAction();
    if (action == ActionEnumeration.s_ADD) {
      return interpretAdd(context, group, task);
    } else if (action == ActionEnumeration.s_UPDATE) {
      return interpretUpdate(context, group, task);
    } else if (action == ActionEnumeration.s_DELETE) {
      return interpretDelete(context, group, task);
    } else if (action == ActionEnumeration.s_SUB_GROUP) {
      // in the future we will probably need to make a note of the current level and
      // make sure that there is some undo unit around this sub UpdateGroup.
      return interpretUpdateGroupInternal(task.getUpdateGroup());
    }
    // Unrecognised actions are ignored.
    return null;
  }

  protected DataElement interpretAdd(final DataElement context, final UpdateGroup group,
      final UpdateTask task) throws Exception {
    TBean primary = task.getPrimaryBean();
    if (primary instanceof TClassifier) {
      return interpretAddClassifier(context, group, task, (TClassifier) primary);
    } else if (primary instanceof TReference) {
      return interpretAddReference(context, group, task, (TReference) primary);
    }
    // Beans that are neither classifiers nor references are ignored.
    return null;
  }

  protected DataElement interpretUpdate(final DataElement context, final UpdateGroup group,
      final UpdateTask task) throws Exception {
    TBean primary = task.getPrimaryBean();
    task.getSecondaryBean();
    if (primary instanceof TClassifier) {
      // The context is passed as both the container and the element to modify, so an update
      // rewrites the existing element in place.
      return interpretUpdateClassifier(context, group, task, (TClassifier) primary, context);
    } else if (primary instanceof TReference.TBy) {
      // this is POINTLESS but it might have somethinh to do with getting this
      // to delete a reference or not delete a reference.
      return null;
    }
    return null;
  }

  protected DataElement interpretDelete(DataElement context, final UpdateGroup group,
      final UpdateTask task) throws Exception {
    TBean primary = task.getPrimaryBean();
    DataElement toDelete = null;
    if (primary instanceof TClassifier) {
      String fullName = ((TClassifier) primary).getFullName();
      // The lookup passes s_NULL_OBJECT, and a missing classifier leaves toDelete null so nothing
      // is deleted.
      context =
          m_cache.findDataElementByName(MMClassifier.ME$, fullName, ".$",
              IUnresolvedElementManager.s_NULL_OBJECT);
      if (context != null) {
        m_cache.getReferencedElement(context, MMClassifier.NAMESPACE_REFERENCE);
        System.err.println("How do I delete the main classifier");
      } else {
        System.err.println("Can't find classifier to delete");
      }
      toDelete = context;
    } else if (primary instanceof TReference.TBy) {
      // this is POINTLESS but it might have somethinh to do with getting this
      // an update to delete a reference or not delete a reference.
      // since I'm handling Update by delete old add new we can basically ignore this.
      toDelete = null;
    } else if (primary instanceof TReference) {
      // this little segment of code might be useful for implementing delete/replace
      // where we store the TBB objects onto the incoming updates that need to be deleted.
      // we get the data element and delete it and let secondary updates do the rest.
      toDelete = (DataElement) primary.getMappedElement();
    } else {
      return null;
    }
    if (toDelete != null) {
      m_cache.deleteDataElement(toDelete);
    }
    return null;
  }

  protected DataElement interpretAddClassifier(final DataElement context,
      final UpdateGroup group, final UpdateTask task, final TClassifier bean) throws Exception {
    // is this bean already in the cache? Are you kidding. We don't take
    // hints about what is and isn't a new id.
    // In fact if you give us an EXISTING id and say it is new then we will
    // make a symlink in the backend for you.
    DataElement classifier = null;
    String fullName = bean.getFullName();
    DataElement found = null;
    // An existing element with the same full name is returned as is. It is neither recreated nor
    // renamed.
    if ((found = PackageUtil.findDataElementUsingFullName(m_cache, MMClassifier.ME$,
        fullName, ".$")) != null) {
      // we have been told that the id is EXISTING and that the object is already in the
      // database so
      // we'll obey that a leave the secondary update as they are presumed to point already to
      // the existing match element just fine.
      Assert.println("Trying to add bean again " + bean.getFullName());
      return found;
    }
    // An id of "0" counts as no id, so null is passed to createGuidBased. The meta type is
    // MMUseCase for a TUseCase, MMSubject for a TScope, and MMActor for anything else.
    CID cid = CID.createGuidBased(("0".equals(bean.getId()) ? null
        : bean.getId()), (bean instanceof TUseCase) ? MMUseCase.ME$
            : (bean instanceof TScope) ? MMSubject.ME$ : MMActor.ME$, bean.getFullName());
    if (bean instanceof TUseCase) {
      classifier = createDataElement(cid);
    } else {
      classifier = createDataElement(cid);
    }
    // Every classifier created in the active transaction is collected in one set, stored under
    // this client property and created on first use. This needs an open transaction, which
    // interpretUpdateGroup provides.
    TransactSet tcp = (TransactSet) ((m_cache.getTransactionManager())
        .getActiveTransaction()).getClientProperty("oracle.bm.tcp.SpecialCreatedClasses");
    if (tcp == null) {
      tcp = new TransactSet();
      ((m_cache.getTransactionManager()).getActiveTransaction())
          .addClientProperty("oracle.bm.tcp.SpecialCreatedClasses", tcp);
    }
    tcp.add(classifier);
    return interpretUpdateClassifier(context, group, task, bean, classifier);
  }

  protected DataElement interpretUpdateClassifier(final DataElement context,
      final UpdateGroup group, final UpdateTask task, final TClassifier bean,
      final DataElement classifier) throws Exception {
    classifier.setProperty(MMClassifier.NAME, bean.getIdentifier());
    classifier.setProperty(MMModelElement.IMAGE, bean.getImageRepresentation());
    TBean container = bean.getContainer();
    DataElement containerDe = null;
    // Only a TPackage container gets its package path ensured. Any other container, or none, falls
    // through to the default container below.
    if (container != null && container instanceof TPackage) {
      MetaElement contextElement = MMUMLContainer.ME$;
      containerDe =
          PackageUtil.ensurePackagePath(m_cache, bean.getContainer().getIdentifier(),
              ".$", contextElement);
    }
    // so if we don't have it then it'll get added to the unnamed_package.
    if (containerDe != null) {
      // The namespace is stored as the container's CID, not the element.
      classifier.setProperty(MMModelElement.NAMESPACE_REFERENCE, containerDe.getId());
    } else {
      classifier.setProperty(MMModelElement.NAMESPACE_REFERENCE, PackageUtil
          .getContainer(m_cache, MMUMLContainer.ME$).getId());
    }
    return classifier;
  }

  protected DataElement interpretAddReference(final DataElement context,
      final UpdateGroup group, final UpdateTask task, final TReference bean) throws Exception {
    CID endCID;
    DataElement otherEnd = m_cache.findDataElementByName(MMClassifier.ME$,
        ICacheConstants.s_SEARCH_IN_SOURCE_PATH, bean.getType().getFullName(), ".$",
        IUnresolvedElementManager.s_NULL_OBJECT);
    // so given this you can resolve references.
    if (otherEnd == null) {
      endCID = CID.createNameBased(bean.getType().getMetaType(), bean.getType()
          .getFullName());
    } else {
      endCID = otherEnd.getId();
    }
    // The 'by' check comes after the end lookup, so that lookup also runs for ignored beans.
    if (bean instanceof TReference.TBy) {
      // ignore the 'by'.
      return null;
    } else {
      // we need to search for this one already existing.
      List ofThisType =
          m_cache.getReferencingElements(context, bean.getModelSourceRef());
      Iterator it = ofThisType.iterator();
      while (it.hasNext()) {
        DataElement reference = (DataElement) it.next();
        // so if we have a reference with the same destination it is already there
        CID refCID = (CID) reference.getProperty(bean.getModelDestinationRef());
        // An existing reference from this context to the same end makes the add a no-op.
        if (endCID.equals(refCID)) {
          // this end is already attached to this one public/private.
          // if the reference has been setup with the ending point already
          // then by all rights we we should skip the creation of the new
          // type here.
          return null;
        } else {
          // or perhaps we have a reference already close this one attaching to
          // the same end point.
          if (endCID.getMetaType().equals(refCID.getMetaType())) {
            // if this is also a good end target type
            if (endCID.getUMLPath().equals(refCID.getUMLPath())) {
              return null;
            }
          }
        }
      }
    }
    // When the model type is owned from the source side, the end goes into the destination
    // reference. Otherwise it goes into the source reference.
    boolean notSwapSource = bean.getModelType().getOwningReference() == bean.getModelSourceRef();
    MetaReference endReference =
        notSwapSource ? bean.getModelDestinationRef() : bean.getModelSourceRef();
    // Nothing is created if the end's CID is not acceptable for the reference that will hold it.
    if (!endReference.isValid(endCID)) {
      return null;
    }
    // we need to create a new type thing.
    // NOTE: we have to make sure that the endpoint is actually going to be a part of this serialization
    // if it is NOT then we'll have to either save and change OR AT THE VERY LEAST postponed the commit of the
    // transaction and we really don't want to do that since we are always in a transaction and we want things to go
    // as fast as possible.
    // so if the reference will be source it is a name based CID we need to transform it
    if (!notSwapSource && endCID instanceof CID.NameBased) {
      DataElement foundParent = m_cache.getDataElementById(endCID, IUnresolvedElementManager.s_NULL_OBJECT);
      if (foundParent == null) {
        return null;
      }
      // otherwise we'll create with the returned CID from the getById that should be class based and point at thee right thing.
      endCID = foundParent.getId();
    }
    DataElement reference = m_cache.createDataElement(bean.getModelType());
    try {
      // The two branches set the properties in opposite orders.
      if (notSwapSource) {
        reference.setProperty(bean.getModelSourceRef(), context.getId());
        reference.setProperty(bean.getModelDestinationRef(), endCID);
      } else {
        reference.setProperty(bean.getModelDestinationRef(), endCID);
        reference.setProperty(bean.getModelSourceRef(), context.getId());
      }
    } catch (Exception ex) {
      // why am I throwing this? Does this EVER happen?
      // should I just swallow and dump?
      throw ex;
    }
    return reference;
  }

  /**
   * Creates a new DataElement with the specified CID.
   * 
   * @param id
   *          the identity of the new DataElement
   * @return a newly created and managed DataElement.
   */
  private final DataElement createDataElement(final CID id) {
    // This check runs only when assertions are enabled.
    assert id != null : "Need an id to set";
    return m_cache.createDataElement(id);
  }

  static int s_counter = 0;
  static int s_not_counter = 0;
}
