package oracle.bm.data.cacheimpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.common.Opcode;
import oracle.bm.common.util.FileHelper;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.backref.IBackReferenceTuple;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.data.element.IAdaptor;
import oracle.bm.data.event.TransactionChangeType;
import oracle.bm.data.event.TransactionImmediateChangeEvent;
import oracle.bm.data.event.TransactionImmediateChangeListener;
import oracle.bm.data.secondary.ISecondaryEvent;
import oracle.bm.data.secondary.ISecondaryUpdateEngine;
import oracle.bm.data.transaction.IListenersMemento;
import oracle.bm.data.transaction.ITransactionChange;
import oracle.bm.data.transaction.TransactMap;
import oracle.bm.data.transaction.Transaction;
import oracle.bm.data.validation.IValidationEngine;
import oracle.bm.data.validation.ValidationCallPoint;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.data.validation.ValidationManager;
import oracle.bm.data.validation.ValidationMessage;
import oracle.bm.data.validation.ValidationObject;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementList;
import oracle.bm.meta.MetaModel;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.MetaReference;
import oracle.bm.uml.metamodel.MMClassifier;
import oracle.bm.uml.metamodel.MMDiagram;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.ide.util.Assert;

/**
 * A Transaction which is capable of tracking all atomic events occurring within the project
 * cache.  Where groups of operations on the cache need to be committed or aborted, then a
 * Transaction may be created and committed or aborted, with the recorded events being undone
 * when required.  Transactions may be nested, with the committing of an inner
 * (nested) transaction being equivalent to concatenating that transaction into the outer
 * scoping transaction.
 */
class TransactionImpl implements Transaction, IModelChangeSink
{
  // A list containing details of each operation carried out on the cache (this is used where an -
  // undo needs to carried out and list order is important)
  protected final List m_orderedEvents = new ArrayList(500);

  // A lookup map containing details of each operation carried out on the cache - this is used -
  // to provide efficient access to transaction events
  protected final HashMap m_mapEvents = new HashMap();

  // A map keyed by meta types with List values, to provide immediate notification of
  // a transaction via listener.
  protected HashMap  m_mapImmediateListeners    = new HashMap();
  
  /**
   * Listeners called for elements of any type; they run after the typed listeners when any typed
   * listeners match the element.
   */
  protected List m_typelessImmediateListeners = new ArrayList();

  protected final HashMap m_validationObjects = new HashMap();

  // A map of named client data items attached to the transaction
  protected HashMap m_clientProperties;

  // The project context which relates the transaction to the owning cache and session
  protected final IModelerProjectContext m_context;

  // A reference to the project cache for the owning project context for which this transaction is
  // related
  protected final ProjectCacheImpl m_cache;

  // Whether the transaction relates to a full transaction or an event group creation
  protected final boolean m_isEventGroupOnly;
  /**
   * Snapshot cached by getPreTransactionView; reset to null whenever a change is recorded after it
   * was built.
   */
  private IDataElementView m_preTransactionViewCache;

  /**
   * Creates a new TransactionImpl for the supplied context and cache
   *
   * @param context The project context to which the transaction is related
   * @param cache Reference to the project cache to which the transaction is related
   */
  TransactionImpl(IModelerProjectContext context,
                  ProjectCacheImpl       cache)
  {
    // Defaults to a full transaction rather than an event-group-only one.
    this(context, cache, false);
  }

  /**
   * Creates a new TransactionImpl for the supplied context and cache
   *
   * @param context The project context to which the transaction is related
   * @param cache Reference to the project cache to which the transaction is related
   * @param isEventGroupOnly Whether the transaction is only meant to record changes which should
   *                         be combined into the next transaction created
   */
  TransactionImpl(IModelerProjectContext context,
                  ProjectCacheImpl       cache,
                  boolean                isEventGroupOnly)
  {
    m_context        = context;
    m_cache          = cache;
    m_isEventGroupOnly = isEventGroupOnly;

    // Propogate the outer transactions client properties into the new transaction
    // Each property is cloned into the new transaction
    TransactionImpl outerTransaction = (TransactionImpl)context.getCache().getTransactionManager().
                                                                               getActiveTransaction();
    // Each outer property is cloned, so the inner transaction's changes stay apart until
    // combineWithTransaction combines them back.
    if (null != outerTransaction)
    {
      Map outerClientProperties = outerTransaction.m_clientProperties;
      if (null != outerClientProperties)
      {
        for( Iterator it = outerClientProperties.keySet().iterator(); it.hasNext(); )
        {
          // Keys are taken by toString, and null values are not copied.
          String key = it.next().toString();

          Transaction.TransactionClientProperty tcp = (TransactionClientProperty)outerClientProperties.get(key);
          if (null != tcp)
          {
            this.addClientProperty(key, (Transaction.TransactionClientProperty)tcp.clone());
          }
        }
      }
    }
  }

  /**
   * Return the event existing for the supplied DataElement if one exists.
   *
   * @param el The DataElement for which a corresponding event is to be sought
   * @return Reference to the corresonding event if one is found, or null if not found
   */
  public ITransactionChange getTransactionChange(DataElement el)
  {
    // Events are keyed by element id, so el must not be null.
    return (ITransactionChange)m_mapEvents.get(el.getId());
  }


  /**
   * From Transaction
   * Add a client property object associated with a specified key string.
   * This property is a transaction specific bag of arbitrary data, which may be used to
   * associate additional per Transaction properties with the Transaction.
   */
  public void addClientProperty(String key, TransactionClientProperty value)
  {
    // Created lazily; getClientProperty returns null until the first add.
    if( m_clientProperties == null )
      m_clientProperties = new HashMap();
    m_clientProperties.put(key, value);
  }

  /**
   * From Transaction
   * Return a client property object keyed with a specified key string.
   * Null is returned if no key is found for the selector string
   */
  public Object getClientProperty(String key)
  {
    if( m_clientProperties == null )
      return null;
    return m_clientProperties.get(key);
  }

  /**
   *  Cleans each of the events recorded in the transaction.
   */
  public void clean()
  {
    for( int i=0; i < m_orderedEvents.size(); i++ )
    {
      TransactionEvent event = (TransactionEvent)m_orderedEvents.get(i);
      event.clean();
    }
  }

  // Documented in overriden method
  public void addImmediateChangeListener(MetaElement elType, TransactionImmediateChangeListener l)
  {
    // A null type registers the listener as typeless, so it is called for every element.
    if (elType==null)
    {
      addImmediateChangeListener(l);
      return;
    }
    List  listeners = (List) m_mapImmediateListeners.get(elType);
    if (listeners==null)
    {
      listeners = new ArrayList();
      m_mapImmediateListeners.put(elType, listeners);
    }
    listeners.add(l);
  }

  // Documented in overriden method
  public void addImmediateChangeListener(TransactionImmediateChangeListener l)
  {
    m_typelessImmediateListeners.add(l);
  }

  // Documented in overriden method
  public void removeImmediateChangeListener(MetaElement elType, TransactionImmediateChangeListener l)
  {
    List  currentListeners = (List) m_mapImmediateListeners.get(elType);
    if (currentListeners!=null)
    {
      currentListeners.remove(l);
      // An empty list is dropped so that the map only holds types that still have listeners.
      if (currentListeners.isEmpty())
        m_mapImmediateListeners.remove(elType);
    }
  }

  // Documented in overriden method
  public void removeImmediateChangeListener(TransactionImmediateChangeListener l)
  {
    m_typelessImmediateListeners.remove(l);
  }

  // Documented in overriden method
  public IListenersMemento createListenersMemento()
  {
    return new ListenersMemento(this);
  }

  // Documented in overriden method
  public void setListenersMemento(IListenersMemento memento)
  {
    // A memento of any other IListenersMemento class is rejected with IllegalArgumentException.
    try
    {
      ((ListenersMemento)memento).restoreState(this);
    }
    catch (ClassCastException cce)
    {
      throw new IllegalArgumentException("The supplied memento did not originate from a "+
                                         "transaction impl");
    }
  }

  /**
   * From IModelChangeSink
   * Add the creation of a DataElement to the transaction.  If an event already exists for the
   * element, it is marked as a creation.
   *
   * @param e DataElement to be added to the transaction
   */
  public void addCreate(DataElement e)
  {
    // There is one event per element id. Later changes to the same element fold into its first
    // event, which keeps its original position in m_orderedEvents.
    TransactionEvent event = (TransactionEvent)m_mapEvents.get(e.getId());
    if( event == null )
    {
      event = new TransactionEvent(e, Opcode.s_OP_CREATE, false == m_isEventGroupOnly, null);
      m_mapEvents.put(e.getId(), event);
      m_orderedEvents.add(event);
      // Events first recorded while the cache is resolving are silent, so fireChanges and
      // fireVetoChanges leave them out.
      if( m_cache.isResolving() )
        event.setSilent(true);
    }
    else
    {
      event.setCreate(true);
    }
    // NOTM counts every operation recorded on the element, repeats included; the bypass validation
    // logic compares against it.
    event.incrementNOTM();
    notifyImmediateChange(e, Opcode.s_OP_CREATE, null);
    // Every recorded change invalidates the cached pre-transaction snapshot.
    clearPreTransactionView();
  }

  /**
   * From IModelChangeSink
   * Place a DataElement deletion in the transaction.
   *
   * @param e DataElement to be deleted from the transaction.
   */
  public void addDelete(DataElement e)
  {
    // Elements without an ID are ignored
    if( e.getId() != null )
      _addDelete(e, false);
  }


  /**
   * From IModelChangeSink
   * Place a DataElement cascading deletion in the transaction.
   *
   * @param e DataElement to be deleted from the transaction.
   */
  public void addDeleteCascade(DataElement e)
  {
    // As in addDelete, elements without an ID are not recorded.
    if( e.getId() != null )
      _addDelete(e, true);
  }

  /*
   * Place a DataElement deletion (plain or cascading) in a transaction.
   * @param e DataElement to be deleted from the transaction.
   */
  protected void _addDelete(DataElement e, boolean isCascade)
  {
    TransactionEvent event = (TransactionEvent)m_mapEvents.get(e.getId());
    if( event == null )
    {
      // Cascading deletes are opcode 4 and plain deletes opcode 1; immediate listeners only hear
      // plain deletes.
      event = new TransactionEvent(e, isCascade ? Opcode.s_OP_CASCADE_DELETE : Opcode.s_OP_DELETE, false == m_isEventGroupOnly, null);
      m_mapEvents.put(e.getId(), event);
      m_orderedEvents.add(event);

      if( m_cache.isResolving() )
        event.setSilent(true);
    }
    else
    {
      if (isCascade)
       event.setCascadeDelete(true);
      else
        event.setDelete(true);
    }
    event.incrementNOTM();

    notifyImmediateChange(e, isCascade ? Opcode.s_OP_CASCADE_DELETE : Opcode.s_OP_DELETE,
                          null);
    clearPreTransactionView();
  }


  /**
   * From IModelChangeSink
   * Place a Property update in the transaction.   This occurs prior to the property modification.
   * Immediate listeners are notified from addUpdatePostChange.
   */
  public void addUpdatePreChange(DataElement e, Object property)
  {
    // Records the event before the property changes, but neither notifies listeners nor clears the
    // pre-transaction view; a following addUpdatePostChange does both.
    TransactionEvent event = (TransactionEvent)m_mapEvents.get(e.getId());
    if( event == null )
    {
      event = new TransactionEvent(e, property, false == m_isEventGroupOnly, null);
      m_mapEvents.put(e.getId(), event);
      m_orderedEvents.add(event);

      if( m_cache.isResolving() )
        event.setSilent(true);
    }
    else
    {
      event.setUpdate(true);
      event.addUpdatedProperty(property);
    }
    event.incrementNOTM();
  }


  /**
   * Notifies immediate listeners of a property update once it has been applied to a DataElement.
   */
  public void addUpdatePostChange(DataElement e, Object property)
  {
      notifyImmediateChange(e, Opcode.s_OP_UPDATE, property);
    clearPreTransactionView();
  }


  /**
   * From IModelChangeSink
   * Add a Collection/Array structure change for the DataElement to the transaction.
   */
  public void addStructure(DataElement e, Object property)
  {
    TransactionEvent event = (TransactionEvent)m_mapEvents.get(e.getId());
    if( event == null )
    {
      event = new TransactionEvent(e, Opcode.s_OP_STRUCTURE, (false == m_isEventGroupOnly), null);
      m_mapEvents.put(e.getId(), event);
      m_orderedEvents.add(event);

      if( m_cache.isResolving() )
        event.setSilent(true);
    }
    else
    {
      // Unlike addUpdatePreChange, a null property is not added to an existing event's updated
      // properties.
      event.setStructure(true);
      if( property != null )
        event.addUpdatedProperty(property);
    }
    event.incrementNOTM();

      notifyImmediateChange(e, Opcode.s_OP_STRUCTURE, property);
    clearPreTransactionView();
  }

  /**
   * Pre change for type change - records a type change event for the element
   */
  public void addTypeChangePreChange (DataElement e)
  {
    // Recorded before the type changes. Immediate listeners are never notified of type changes;
    // addTypeChangePostChange only clears the pre-transaction view.
    TransactionEvent event = (TransactionEvent)m_mapEvents.get(e.getId());
    if( event == null )
    {
      event = new TransactionEvent(e, Opcode.s_OP_TYPE_CHANGE, false == m_isEventGroupOnly, null);
      m_mapEvents.put(e.getId(), event);
      m_orderedEvents.add(event);
      if (m_cache.isResolving())
        event.setSilent(true);
    }
    else
        event.setTypeChange(true);
    event.incrementNOTM();
  }


  /**
   * Records the addition or removal of a back reference for the supplied element
   */
  public void addBackReference(DataElement e, IBackReferenceTuple br, boolean remove)
  {
    // Back reference changes never notify immediate listeners.
    TransactionEvent event = (TransactionEvent)m_mapEvents.get(e.getId());
    if (event == null)
    {
      event = new TransactionEvent(e, Opcode.s_OP_BACKREFERENCE,
                                   false == m_isEventGroupOnly, null);

      m_mapEvents.put(e.getId(), event);
      m_orderedEvents.add(event);
      if (m_cache.isResolving())
        event.setSilent(true);

      // A null tuple still creates or flags the event, but no tuple is recorded.
      if (br != null)
      {
        if( !remove )
          event.addUpdatedBackReference(br);
        else
          event.removeUpdatedBackReference(br);
      }
    }
    else
    {
      event.setBackReference(true);
      if( br != null )
      {
        if( !remove )
          event.addUpdatedBackReference(br);
        else
          event.removeUpdatedBackReference(br);
      }
    }
    event.incrementNOTM();
    clearPreTransactionView();
  }

  /**
   * Post change for type change
   */
  public void addTypeChangePostChange(DataElement e)
  {
      notifyImmediateChange(e, Opcode.s_OP_TYPE_CHANGE, null);
    clearPreTransactionView();
  }

  /**
   * From IModelChangeSink
   * Return a view representing the current state of the persistent cache pre-transaction
   *
   * @return A cache view of the cache, in the state immediately prior to the current ordered
   *         collection of modifications
   */
  public IDataElementView getPreTransactionView()
  {
    // Built lazily from the events recorded so far and reused until the next recorded change
    // clears it.
    if( m_preTransactionViewCache == null )
    {
      m_preTransactionViewCache = m_cache.getSnapshotCache((ITransactionChange[])m_orderedEvents.toArray(
        new ITransactionChange[m_orderedEvents.size()]));
    }
    return m_preTransactionViewCache;
  }

  private void clearPreTransactionView()
  {
    m_preTransactionViewCache = null;
  }

  /**
   * From IModelChangeSink
   * Marks every event in this transaction as deferred.
   */
  public void tagDeferred ()
  {
    // Marks only the events recorded so far.
    for( int i=0; i < m_orderedEvents.size(); i++ )
    {
      TransactionEvent event = (TransactionEvent) m_orderedEvents.get(i);
      event.setDeferred(true);
    }
  }

  /**
   * Only creations (0), plain deletions (1) and property updates (2) reach listeners. Placeholder,
   * cascade delete, structure, type change and back reference opcodes return without notifying
   * anyone.
   */
  protected void notifyImmediateChange(DataElement   de,
                                       int           opType,
                                       Object        property)
  {
    if(opType == Opcode.s_OP_NOOP)
      return;

    if ( (opType == Opcode.s_OP_CASCADE_DELETE))
    {
      return;
    }
    if ( (opType == Opcode.s_OP_STRUCTURE) || (opType == Opcode.s_OP_BACKREFERENCE))
    {
      // These just indicate that the underlying cache side data structures are to be updated,
      // and so do not conform to the ordinarily understood definition of a transaction change.
      // Hence they are ignored.
      return;
    }
    else if (opType == Opcode.s_OP_TYPE_CHANGE)
    {
      return;
    }

    // Work out if there are any listeners for the de, going up the meta type hierarchy
    List          listeners;
    MetaElement   type = de.getMetaType();
    List          activeListeners = new ArrayList();

    MetaElementList assignableFroms = type.getAssignableFroms();
    // A listener registered against several of these types is added, and so called, once per type.
    for ( int i = assignableFroms.size() - 1; i >= 0 ; i -- )
    {
      type = assignableFroms.get(i);
      listeners = (List) m_mapImmediateListeners.get(type);
      if ( (listeners != null) && (!listeners.isEmpty()) )
      {
        activeListeners.addAll(listeners);
      }
    }

    List otherListeners = m_typelessImmediateListeners;

    // Typed listeners go first; if there are none, the typeless ones are used alone
    if ( (activeListeners == null) || (activeListeners.isEmpty()) )
    {
      // With no typed listeners, the live typeless list itself is iterated rather than a copy.
      activeListeners = otherListeners;
      otherListeners = null;
    }

    if ( activeListeners.isEmpty() )
      return;

    int   event;
    // Maps opcode to event kind: create 0 stays 0, delete 1 becomes 2, update 2 becomes 1.
    switch(opType)
    {
    case Opcode.s_OP_CREATE :
      event = TransactionChangeType.s_CREATE;
      break;
    case Opcode.s_OP_DELETE :
      event = TransactionChangeType.s_DELETE;
      break;
    case Opcode.s_OP_UPDATE :
    case Opcode.s_OP_STRUCTURE :
      event = TransactionChangeType.s_UPDATE;
      break;
    default :
      throw new IllegalArgumentException("Unrecognised event opCode");
    }

    TransactionImmediateChangeEvent tice = new TransactionImmediateChangeEvent(de, event, property);

    List    process = null;

    // Call listeners
    for ( int pass = 0; pass < ( otherListeners == null ? 1 : 2 ); pass ++ )
    {
      process = (pass == 0 ? activeListeners : otherListeners);
      for ( int n = 0; n < process.size(); n ++ )
      {
        TransactionImmediateChangeListener   l = (TransactionImmediateChangeListener) process.get(n);
        // Exceptions from one listener are swallowed, so the remaining listeners still hear the
        // change and the recording call completes.
        try
        {
          l.transactionChanged(tice);
        }
        catch (Exception ex)
        {
          // Listener failures are ignored
        }
      }
    }
  }


  /**
   * Invoke any callbacks which are listening to this transaction for changes
   */
  void fireChanges(boolean forAbort)
  {
    ArrayList arrDeltas = new ArrayList(m_orderedEvents.size());
    // On abort an empty change array is passed along with forAbort.
    if( !forAbort )
    {
      for( int i=0; i < m_orderedEvents.size(); i++ )
      {
        TransactionEvent event = (TransactionEvent)m_orderedEvents.get(i);
        // Silent events are never passed on to cache listeners.
        if( !event.isSilent() )
          arrDeltas.add(event);
      }
    }
    m_cache.fireChanges((ITransactionChange[])arrDeltas.toArray(
      new ITransactionChange[arrDeltas.size()]), forAbort);
  }


  /**
   * Invoke any callbacks which are listening to this transaction for changes and
   * can allow/deny the transaction
   */
  void fireVetoChanges() throws ValidationException
  {
    ArrayList arrDeltas = new ArrayList(m_orderedEvents.size());
    for( int i=0; i < m_orderedEvents.size(); i++ )
    {
      TransactionEvent event = (TransactionEvent)m_orderedEvents.get(i);
      if( !event.isSilent() )
      {
        arrDeltas.add(event);
      }
    }
    m_cache.fireVetoChanges((ITransactionChange[]) arrDeltas.toArray(new ITransactionChange[arrDeltas.size()]));
  }


  /**
   * Undoes a transaction, undoing the events in reverse list order
   */
  void undo(ProjectCacheImpl cache)
  {
    // Undo driving the cache first
    for( int i=m_orderedEvents.size() - 1; i >= 0; i-- )
    {
      // Undoing last-first reverts each change against the state it was made on.
      TransactionEvent event = (TransactionEvent)m_orderedEvents.get(i);
      event.undo();
      int op = event.getOpcode();
      switch( op )
      {
      // A created element is removed from the cache again; deleted or cascade-deleted elements are
      // silently put back.
      case Opcode.s_OP_CREATE:
        cache.silentDeleteDataElement(event.getElement());
        break;
      case Opcode.s_OP_DELETE:
      case Opcode.s_OP_CASCADE_DELETE:
        m_cache.silentAddDataElement(event.getElement());
        break;
      }
    }

    // Then give adaptors which were not created in this transaction their undo
    for( int i=m_orderedEvents.size() - 1; i >= 0; i-- )
    {
      // This pass runs only after the whole cache is restored, so adaptor undo handlers see the
      // restored model.
      TransactionEvent event = (TransactionEvent)m_orderedEvents.get(i);
      int op = event.getOpcode();
      // Created elements were removed above and get no undo callback.
      if( op != Opcode.s_OP_CREATE )
      {
        DataElement de = event.getElement();
        if( de instanceof IAdaptor )
        {
          // A failing adaptor does not stop the remaining undo callbacks.
          try
          {
            ((IAdaptor)de).onUndo();
          }
          catch( Exception ex )
          {
            // Adaptor undo failures are ignored
          }
        }
      }
    }
  }



  /**
   * Represents a node within a tree of transaction events arranged by element ownership.
   * This is used to trace back reference changes to the top level element which owns them.
   */
  private static final class TENode
  {
    private final CID m_id;
    private final TransactionEvent m_te;

    // Node pointer to the parent of this node.  Do NOT make this final
    private TENode m_parent;

    private final List     m_children = new ArrayList();
    /**
     * Cached array form of m_children; addChild resets it so that getChildren rebuilds it.
     */
    private TENode[] m_arrChildren=null;

    public TENode(CID id, TransactionEvent te)
    {
      this(id, te, null);
    }

    public TENode(CID id, TransactionEvent te, TENode parent)
    {
      m_id = id;
      m_te = te;
      m_parent = parent;
    }

    public CID getId()
    {
      return m_id;
    }

    public TENode getParent()
    {
      return m_parent;
    }

    public TransactionEvent getTransactionEvent()
    {
      return m_te;
    }

    public void addChild(TENode child)
    {
      m_children.add(child);
      // Drops the cached array so the next getChildren includes the new child.
      m_arrChildren = null;
      // Keeps the tree traceable back up to the parent
      child.m_parent = this;
    }

    public TENode[] getChildren()
    {
      if(m_arrChildren != null)
        return m_arrChildren;
      m_arrChildren = (TENode[])m_children.toArray(new TENode[m_children.size()]);
      return m_arrChildren;
    }

    /**
     * Returns whether the TransactionEvent for this node is a back reference event
     * with at least one updated back reference.
     */
    public boolean isActualBackReferenceChange()
    {
      // An event flagged as a back reference but with an empty updated set does not count.
      TransactionEvent ev = getTransactionEvent();
      if( !ev.isBackReference() || (ev.getUpdatedBackReferences().length == 0))
        return false;
      return true;
    }


    /**
     * @param ignore Set of elements to be skipped during the search
     */
    public TENode findChildWithActualBackReferenceChange(Set ignore)
    {
      // Returns null at once when this node's own element is exempt, without looking at its
      // children.
      if(ignore != null && ignore.contains(getTransactionEvent().getElement()))
        return null;
      TENode[] children = getChildren();
      for(int i=0; i < children.length; i++)
      {
        // A child without an actual change has its own subtree searched; the search moves on to the
        // next sibling when that finds nothing. Children that do have an actual change but whose
        // element is exempt are passed over.
        TENode child = children[i];
        if(!child.isActualBackReferenceChange())
        {
          TENode found = child.findChildWithActualBackReferenceChange(ignore);
          if(found != null)
            return found;
          continue;
        }
        if(ignore == null || !ignore.contains(child.getTransactionEvent().getElement()))
          return child;
      }

      return null;
    }

    /**
     * Dumps the event tree information to trace
     */
    public void dump()
    {
      dump(0);
    }

    protected void dump(int depth)
    {
      StringBuffer buf = new StringBuffer();
      for( int i=0; i < depth; i++ )
        buf.append("  ");
      buf.append(getTransactionEvent().getId().toString());
      buf.append(": ");
      buf.append(getTransactionEvent().getOpcode());
      Assert.println(buf.toString());
      for( int i=0; i < m_children.size(); i++ )
        ((TENode)m_children.get(i)).dump(depth+1);
    }
  }

  /**
   * Validation function for changes which are to take place in a transaction, to check back
   * reference changes against elements whose files are not writable.
   * Raises a validation exception listing each violation found.
   */
  protected void checkReadOnlyBackReferenceChanges() throws ValidationException
  {
    // Construct a set of those elements which are exempted from read only protection
    Set ts = new HashSet();
    // Elements in the bypass set or in the special created classes client property are exempt from
    // the read-only check.
    Set byPassSet = getBypassValidationSet();
    if (byPassSet!=null)
    {
      ts.addAll(byPassSet);
    }
    Set specialCreateSet = (Set)getClientProperty("oracle.bm.tcp.SpecialCreatedClasses");
    if ( specialCreateSet != null)
    {
      ts.addAll(specialCreateSet);
    }

    // Build a tree of the events in the transaction, arranged by element ownership
    Map map = new HashMap();
    TENode[] nodes = new TENode [m_orderedEvents.size()];
    int size = m_orderedEvents.size();

    for(int i=0; i < size; i++ )
    {
      TransactionEvent ev = (TransactionEvent)m_orderedEvents.get(i);
      nodes[i] = new TENode(ev.getId(), ev);
      map.put(nodes[i].getId(), nodes[i]);
    }

    // Roots are compacted into the front of the same array. This is sound because insert never
    // passes i, so no unvisited node is overwritten.
    int insert=0;
    int max = nodes.length;
    for(int i=0; i < max; i++ )
    {
      TENode node = nodes[i];
      TENode parent = null;
      // With includePkg false, a primary's namespace counts as parent only when it is a classifier
      // or diagram, so other primaries become roots.
      CID parentId = getParentId(node.getTransactionEvent().getElement(), false);
      if (parentId != null)
      {
       parent = (TENode)(map.get(parentId));
      }
      // This also covers elements whose parent has no event in this transaction.
      if (parent == null)
      {
       // Nodes without a parent event are compacted to the front of the array as roots
       nodes[insert++] = node;
      }
      else
      {
        parent.addChild(node);
      }
    }

    // Set up an array of the root nodes
    TENode[] roots = new TENode [insert];
    System.arraycopy(nodes,0, roots, 0, insert);

    // Validate the top levelelements for read only back reference violation
    TENode culprit = null;
    List messages = new ArrayList();
    for(int i=0; i < roots.length; i++ )
    {
      TENode node = roots[i];
      TransactionEvent ev = node.getTransactionEvent();

      // If the element is transient (adaptor), then ignore it
      if((ev.getElement() instanceof IAdaptor))
        continue;

      // If we don't have back reference changes, then ignore the event
      if((!ev.isBackReference()) || (ts!= null && ts.contains(ev.getElement())) )
        continue;

      // Is the back reference change on the root itself, or on a child element
      if(node.isActualBackReferenceChange())
        culprit = node;
      else               // Try to find an offending back reference change originating from a child element
        culprit = node.findChildWithActualBackReferenceChange(ts);

      // No node in this subtree carries an actual back reference change outside the exempt set.
      if(culprit == null)
        continue;

      // Only changes whose culprit element lives in a non-writable file are reported.
      try
      {
        if(m_cache.getPersistenceProvider().isFileWritable(m_context,
                                                           culprit.getTransactionEvent().getElement()))
          continue;

        // Report the change against a read only file
        IBackReferenceTuple[] changedBackReferences = culprit.getTransactionEvent().getUpdatedBackReferences();
        // The message is built from the culprit event's first updated back reference and the root
        // event's backup element.
        IBackReferenceTuple br = changedBackReferences[0];
        CID idElementChanged      = br.getReferencedId();
        DataElement elChanged = m_cache.getDataElementByIdNoLoad(idElementChanged);
        MetaProperty propChanged = br.getReferenceProperty();

        List vList = new ArrayList();
        vList.add(elChanged);

        List pList = new ArrayList();
        pList.add (FileHelper.getURLFromDE(m_context, ev.getBackupElement()));
        ValidationMessage msg = new ValidationMessage(ev.getBackupElement(),
                                                      vList,
                                                      propChanged,
                                                      "ReadOnlyFile",
                                                      pList);
        messages.add (msg);
      }
      catch( UnresolvedElementException urex )
      {
        // An unresolved element skips this root after tracing; the remaining roots are still
        // checked.
        Assert.printStackTrace(urex);
      }
    }
    // Violations are collected first so that one exception lists all of them.
    if( messages.size() != 0 )
      throw new ValidationException (messages);
  }

  /**
   * Return the ID of the parent ($parent or $namespace) for the specified DataElement,
   * or null if no parent can be found either as an owning reference of $parent or as
   * $namespace where the DataElement is a primary DE.
   *
   * If the includePkg is false then the method will only return the namespace ref if
   * the DE is a MMClassifier or a MMDiagram.
   */
  protected final CID getParentId(DataElement de, boolean includePkg)
  {
    // Throws rather than returning null, since null already means no parent.
    if( de == null )
      throw new IllegalArgumentException("de must not be null");

    boolean usingNamespace = false;
    MetaElement me = de.getMetaType();

    MetaReference ref = null;
    // Primaries are parented by their namespace; other elements by their meta type's owning
    // reference, which may be absent.
    if( me.isPrimary() )
    {
      ref = MMModelElement.NAMESPACE_REFERENCE;
      usingNamespace = true;
    }
    else
    {
      ref = me.getOwningReference();
    }

    if( ref == null )
      return null;

    // When includePkg is true this value is returned as it stands, even if null.
    CID id = (CID) de.getProperty(ref);

    // Rules:
    // - If we want to include $namespace then accept it.
    //
    // - If we don't want $namespace, but we're using the $namespace ref, then the only
    //   qualified elements are MMClassifier and MMDiagram
    if( includePkg )
      return id;

    // Guard against a missing parent reference
    if( id == null )
    {
      Assert.println("Guarding against null here");
      return null;
    }


    // Only the namespace route is filtered; an owning reference is returned whatever its type.
    if ( usingNamespace &&
        !id.getMetaType().isTypeOf(MMClassifier.ME$) &&
        !id.getMetaType().isTypeOf(MMDiagram.ME$)
       )
    {
      return null;
    }


    return id;
  }


  /**
   * Given the supplied set of those elements which are to be ignored for validation purposes,
   * replace the bypass client property with a map of each element to its current NOTM
   */
  void updateBypassValidationSet(Set bypassValidation)
  {
    TransactMap oldByPass = (TransactMap)getClientProperty("oracle.bm.cache.ByPassValidation");
    // Does nothing unless a bypass property already exists. Elements in the old map that are not
    // in the supplied set are dropped.
    if (oldByPass!=null)
    {
      // Use the NOTM from this transaction where the element has an event, otherwise keep
      // the previously stored one
      TransactMap toByPass = new TransactMap();
      // The new map replaces the property before it is filled, so clearing the old map afterwards
      // does not empty the live property.
      addClientProperty("oracle.bm.cache.ByPassValidation", toByPass);
      for (Iterator i=bypassValidation.iterator(); i.hasNext(); )
      {
        DataElement el = (DataElement)i.next();
        ITransactionChange  change = getTransactionChange(el);
        if (change!=null)
        {
          // Storing the current NOTM makes the bypass lapse as soon as the element is changed
          // again.
          toByPass.put(el, new Long(change.getNOTM()));
        }
        else
        {
          // copy the old one..
          Long  oldNOTM = (Long)oldByPass.get(el);
          // Zero means bypass regardless of later changes to the element.
          if (oldNOTM!=null)
            toByPass.put(el, oldNOTM);
          else
            toByPass.put(el, new Long(0));  // default one
        }
      }
      // clear the old collection
      oldByPass.clear();
    }
  }
  /**
   * Returns the set of elements that have to bypass the validation process
   * It matches a NOTM inside the transaction, to make sure that the
   * element hasn't been modified after being flagged as bypassed for validation
   *
   */
  Set getBypassValidationSet()
  {
    // Never null; empty when no bypass property is attached.
    Set       ignoreSet    = new HashSet();
    Map ignoreNOTMmap = (Map)getClientProperty("oracle.bm.cache.ByPassValidation");
    if (ignoreNOTMmap!=null)
    {
      for (Iterator i=ignoreNOTMmap.keySet().iterator(); i.hasNext(); )
      {
        DataElement   de          = (DataElement)i.next();
        long          storedNOTM   = ((Long)ignoreNOTMmap.get(de)).longValue();
        // A stored NOTM of zero bypasses the element unconditionally. A nonzero one bypasses it
        // only while its event still has that NOTM. For example, a stored 3 against a current
        // event NOTM of 5 means the element changed after being flagged, so it is validated again.
        // An element with no event here is bypassed.
        if (storedNOTM!=0 )
        {
          // a != 0 NOTM has been supplied, checks if the DE hasn't been
          // modified since then
          ITransactionChange  change = getTransactionChange(de);
          if (change!=null && change.getNOTM()!=storedNOTM)
            continue;
        }
        ignoreSet.add(de);
      }
    }
    return ignoreSet;
  }

  /**
   * Invokes any validation callbacks as required for the transaction.
   *
   * @return Always true; a failed validation is reported by exception
   * @throws ValidationException Thrown if the validation fails
   */
  boolean validate() throws ValidationException
  {
    // The read-only back reference check runs whether or not any validation process exists; a
    // violation ends validation here.
    checkReadOnlyBackReferenceChanges();
    Set bypassValidation = getBypassValidationSet();

    // Without registered validation processes nothing further is checked, and true is returned.
    if (ValidationManager.getInstance().hasValidationProcesses())
    {
      // The Map from MetaModel -> map of element id to validation object
      HashMap listToVal    = new HashMap();
      Map     primToVal    = new HashMap();
      // Events come from the unordered event map, so primaries and children are not seen in
      // recording order; the pass loop below handles children seen before their owners.
      LinkedList primEvents = new LinkedList();
      LinkedList childEvents = new LinkedList();
      // proprocess the events to split them between primaries and secondaries
      for(Iterator evtIte = m_mapEvents.values().iterator(); evtIte.hasNext(); )
      {
        TransactionEvent event = (TransactionEvent) evtIte.next();

        if (event.getElement().getMetaType().isPrimary())
        {
          primEvents.add(event);
        }
        else
        {
          childEvents.add(event);
        }
      }

      TransactionEvent      event;
      ValidationObject      valObj;

      // parse the primary events first
      for(Iterator primIte = primEvents.iterator(); primIte.hasNext();)
      {
        event = (TransactionEvent)primIte.next();
        valObj = null;
        // ignore placeholder and BackReference events
        if ( (event.getOpcode() != Opcode.s_OP_NOOP) && (event.getOpcode() != Opcode.s_OP_BACKREFERENCE))
        {
          DataElement theElt = event.getElement();

          valObj = new ValidationObject(m_cache, event.getElement(), event.getBackupElement());
          valObj.setState (event.getOpcode());
          if (event.getOpcode() == Opcode.s_OP_UPDATE)
          {
            valObj.addProperties(event.getUpdatedProperties());
          }
          // Bypassed primaries are still registered in primToVal below so their children can
          // attach. They are left out of listToVal, so the engine does not receive them as roots.
          if (!bypassValidation.contains(event.getElement()))
          {
            // Get the MetaModel as the key to the lists
            MetaModel metaModel = theElt.getMetaType().getModel();

            HashMap metaValid = (HashMap)listToVal.get(metaModel);
            if (metaValid == null)
            {
              metaValid = new HashMap();
              listToVal.put(metaModel, metaValid);
            }
            metaValid.put(theElt.getId(), valObj);
          }
          primToVal.put(theElt.getId(), valObj);
        }
      }

      // stillToDo holds child events whose owner has no validation object yet; newToDo collects
      // the ones deferred during the current pass.
      LinkedList stillToDo = new LinkedList();
      LinkedList newToDo = new LinkedList();
      HashMap   secToVal = new HashMap();

      // Copy the sub elements
      stillToDo.addAll(childEvents);

      // iterate on the sub elems until no further progress is made
      int stillToDoSize = stillToDo.size()+1;
      // Passes repeat while a pass attaches at least one child; the initial size plus one forces
      // the first pass. For example, a grandchild seen before its parent in pass one is deferred,
      // then attached in pass two once the parent's validation object is in secToVal.
      while ((!stillToDo.isEmpty()) && (stillToDo.size()<stillToDoSize))
      {
        stillToDoSize = stillToDo.size();
        for(Iterator childIte = stillToDo.iterator(); childIte.hasNext();)
        {
          event = (TransactionEvent)childIte.next();
          valObj = null;
          // ignore placeholder and BackReference events
          if ( (event.getOpcode() != Opcode.s_OP_NOOP) && (event.getOpcode() != Opcode.s_OP_BACKREFERENCE))
          {
            DataElement theElt = event.getElement();

            valObj = new ValidationObject(m_cache, theElt, event.getBackupElement());
            valObj.setState (event.getOpcode());
            if (event.getOpcode() == Opcode.s_OP_UPDATE)
            {
              valObj.addProperties(event.getUpdatedProperties());
            }
            MetaReference owningRef = theElt.getMetaType().getOwningReference();
            CID theRefID = (CID)theElt.getProperty(owningRef);
            // Children with no owning reference value are validated as roots under their meta
            // model, like primaries.
            if (theRefID != null)
            {
              // Check that the owner is present in the Event map
              ValidationObject primObj = (ValidationObject)primToVal.get(theRefID);
              if (primObj==null)
              {
                primObj=(ValidationObject)secToVal.get(theRefID);
              }
              if (primObj != null)
              {
                // Add it to the child objs
                primObj.addChildElt(valObj);

                secToVal.put(theElt.getId(), valObj);
              }
              else
              {
                newToDo.add(event);
              }
            }
            else
            {
              MetaModel metaModel = theElt.getMetaType().getModel();
              HashMap metaValid = (HashMap)listToVal.get(metaModel);
              if (metaValid == null)
              {
                metaValid = new HashMap();
                listToVal.put(metaModel, metaValid);
              }
              metaValid.put(theElt.getId(), valObj);
              primToVal.put(theElt.getId(), valObj);
            }
          }
        }
        stillToDo.clear();
        if (!newToDo.isEmpty())
        {
          stillToDo.addAll(newToDo);
          newToDo.clear();
        }
      }

      // Any remaining events have no owner in the transaction
      List resList = new LinkedList();

      // A child whose owner never gained a validation object is reported as missing its mandatory
      // owning reference, using that reference's prompt and the type name. All such messages are
      // thrown together, before the validation engine runs.
      if (stillToDo.size()>0)
      {
        for(Iterator childIte = stillToDo.iterator(); childIte.hasNext();)
        {
          event = (TransactionEvent)childIte.next();

          DataElement de = event.getElement();
          MetaReference me = de.getMetaType().getOwningReference();

          List paramList = new ArrayList (2);
          paramList.add (me.getNlsPrompt());
          paramList.add (de.getMetaType().getNlsName());

          ValidationMessage theMess;
          theMess = new ValidationMessage(event.getElement(),
                                          null,
                                          me,
                                          "Mandatory",
                                          paramList);
          resList.add(theMess);

        }
        throw new ValidationException(resList);
      }
      IValidationEngine valEngine = m_cache.getValidationEngine();
      valEngine.validate(m_context, listToVal, ValidationCallPoint.s_COMMIT_TRANSACTION);
    }
    return true;
  }


  /**
   * Process all secondary updates and synchronization within the supplied transaction
   */
  void performSecondaryProcessing() throws Exception
  {
    ISecondaryUpdateEngine engine = m_cache.getSecondaryUpdateEngine();

    // Map the events (except back reference ones) to secondary event objects
    List transEvents             = m_orderedEvents;
    Map map                       = new HashMap();
    // Only the first actualSize slots are filled once back reference events are skipped.
    ISecondaryEvent[] secEvents   = new ISecondaryEvent[transEvents.size()];
    int                  actualSize = 0;

    for( int i=0; i < transEvents.size(); i++ )
    {
      TransactionEvent ev = (TransactionEvent)transEvents.get(i);
      // Back reference events get no secondary event and so can never be an owner in the tree.
      if( ev.getOpcode() == Opcode.s_OP_BACKREFERENCE )
        continue;

      ISecondaryEvent se = transEventToSecondaryEvent(this, ev);
      map.put(ev.getId(), se);
      secEvents[actualSize++] = se;
    }

    // Arrange tree
    int        putLength = 0;
    int        getLength = actualSize;
    for( int i=0; i < getLength; i++ )
    {
      ISecondaryEvent se = secEvents[i];
      // An event whose owner also has an event becomes that owner's child. Owners are found by
      // namespace for primaries and by owning reference otherwise, without the classifier or
      // diagram filter that getParentId applies.
      ISecondaryEvent owningSe = getEventOwning(map, se);
      if( owningSe != null )
      {
        ((TransactionSecondaryEvent)owningSe).addChildEvent(se);
        continue;
      }
      // Roots are compacted in place; putLength never exceeds i.
      secEvents[putLength++] = se;
    }

    // Compress back
    getLength = putLength;
    putLength=0;
    // With no root events the engine is not called at all.
    if( getLength == 0 )
      return;

    // Copy the root events to a third array
    ISecondaryEvent[] rootEvents = new ISecondaryEvent[getLength];
    for( int i=0; i < getLength; i++ )
      rootEvents[i] = secEvents[i];

    // Inovke the the engine to carry out secondary processing on the supplied event tree
    engine.processSecondaryUpdates(m_cache, rootEvents);
  }

  protected ISecondaryEvent getEventOwning(Map map, ISecondaryEvent se)
  {
    if( se == null )
      throw new IllegalArgumentException("ISecondaryEvent must not be null");

    MetaElement me = se.getElementType();
    MetaReference ref = null;

    if( me.isPrimary() )
      ref = MMModelElement.NAMESPACE_REFERENCE;
    else
      ref = me.getOwningReference();
    if( ref == null )
      return null;

    CID idParent = (CID)se.getElement().getProperty(ref);
    if( idParent != null )
      return (ISecondaryEvent)map.get(idParent);

    return null;
  }


  /**
   * Converts a transaction event to a secondary event
   */
  protected ISecondaryEvent transEventToSecondaryEvent(Transaction t, TransactionEvent ev)
  {
    // An adaptor counts as adapting unless it was created by the modeler in transaction t.
    boolean isAdapting = false;
    if((ev.getElement() instanceof IAdaptor))
      isAdapting = !((IAdaptor)ev.getElement()).isModelerCreated(t);

    // Every updated property must be a MetaProperty, or the cast below throws ClassCastException.
    Object[] props = ev.getUpdatedProperties();
    MetaProperty[] metaProps = new MetaProperty[props.length];
    for( int i=0; i < props.length; i++ )
      metaProps[i] = (MetaProperty)props[i];

    return new TransactionSecondaryEvent(ev.getElement().getMetaType(), ev.getElement(),
                                         ev.getBackupElement(), ev.getOpcode(), metaProps, isAdapting);
  }


  /**
   * Combines this unit of work with another unit of work.
   */
  protected void combineWithTransaction(TransactionImpl t)
  {
    TransactionEvent event;


    // Replay each event of the inner transaction to the immediate listeners and merge it in
    for( int i=0; i < t.m_orderedEvents.size(); i++ )
    {
      // Inner events are replayed to this transaction's own immediate listeners before they are
      // merged in.
      event = (TransactionEvent)t.m_orderedEvents.get(i);
      int op = event.getOpcode();
      if( op == Opcode.s_OP_NOOP ) // Placeholder events are cleaned and not merged
      {
        event.clean();
        continue;
      }
      else if (op == Opcode.s_OP_CREATE)
      {
        notifyImmediateChange(event.getElement(), Opcode.s_OP_CREATE, null);
      }
      else if (op == Opcode.s_OP_UPDATE)
      {
        // Updates are replayed once per updated property.
        Object props[] = event.getUpdatedProperties();
        for (int n = 0; n < props.length; n++)
        {
          notifyImmediateChange(event.getElement(), Opcode.s_OP_UPDATE, props[n]);
        }
      }
      else if (op == Opcode.s_OP_DELETE)
      {
        notifyImmediateChange(event.getElement(), Opcode.s_OP_DELETE, null);
      }
      else if( op == Opcode.s_OP_CASCADE_DELETE )
      {
        notifyImmediateChange(event.getElement(), Opcode.s_OP_CASCADE_DELETE, null);
      }
      else if( op == Opcode.s_OP_TYPE_CHANGE )
      {
        notifyImmediateChange(event.getElement(), Opcode.s_OP_TYPE_CHANGE, null);
      }
      else if( op == Opcode.s_OP_BACKREFERENCE )
      {
        notifyImmediateChange(event.getElement(), Opcode.s_OP_BACKREFERENCE, null);
      }
      // An element already present here keeps its earlier position and absorbs the inner event's
      // state.
      addTransactionEvent(event);
      clearPreTransactionView();
    }

    // Combine client properties with the outer transaction, adding those which are missing
    if (t.m_clientProperties != null)
    {
      for( Iterator i=t.m_clientProperties.keySet().iterator(); i.hasNext(); )
      {
        String prop = (String)i.next();

        Transaction.TransactionClientProperty propOuter;
        propOuter = (TransactionClientProperty)getClientProperty(prop);
        // Properties present in both are combined into the outer one. Otherwise the inner value is
        // adopted as it is, without cloning.
        if (propOuter != null)
        {
          propOuter.combine((TransactionClientProperty)t.getClientProperty(prop));
        }
        else
        {
          addClientProperty(prop, (TransactionClientProperty)t.getClientProperty(prop));
        }
      }
    }
  }

  // Adds a transaction event, merging it into an existing event for the same element
  protected void addTransactionEvent(TransactionEvent copy)
  {
    TransactionEvent e = (TransactionEvent)m_mapEvents.get(copy.getId());
    if( e == null )
    {
      // Adds the supplied transaction event to the end of the event history lists
      m_mapEvents.put(copy.getId(), copy);
      m_orderedEvents.add(copy);
    }
    else
    {
      e.mergeState(copy);
    }
  }


  /**
   * Return an iterator object over the contained event objects
   * contained in the transaction
   */
  Iterator iterator()
  {
    return m_orderedEvents.iterator();
  }


  /**
   * Return a reverse order iterator over the contained event objects contained in the
   * transaction
   */
  Iterator reverseIterator()
  {
    // Iterates over a copy, so events recorded later do not affect it.
    ArrayList rev = new ArrayList(m_orderedEvents);
    Collections.reverse(rev);
    return rev.iterator();
  }


  /**
   * Return whether this transaction's scope was only intended for events carrying across
   * to future transactions.
   */
  boolean isEventGroupOnly()
  {
    return m_isEventGroupOnly;
  }

  private static class ListenersMemento implements IListenersMemento
  {
    private HashMap m_mapImmediateListeners;
    private List m_typelessImmediateListeners;

    public ListenersMemento(TransactionImpl transaction)
    {
      // Lists are copied on capture and again on restore. Later listener changes on the
      // transaction never alter the memento, and it can be restored more than once.
      m_mapImmediateListeners = cloneHashMap(transaction.m_mapImmediateListeners);
      m_typelessImmediateListeners = new ArrayList(transaction.m_typelessImmediateListeners);
    }

    public void restoreState(TransactionImpl transaction)
    {
      transaction.m_mapImmediateListeners = cloneHashMap(m_mapImmediateListeners);
      transaction.m_typelessImmediateListeners = new ArrayList(m_typelessImmediateListeners);
    }

    /**
     * Copies each listener list as well as the map; the listener objects themselves are shared.
     */
    private HashMap cloneHashMap(HashMap original)
    {
      HashMap clone = new HashMap();
      Iterator iter = original.entrySet().iterator();
      while (iter.hasNext())
      {
        Map.Entry entry = (Map.Entry)iter.next();
        clone.put(entry.getKey(), new ArrayList((List)entry.getValue()));
      }
      return clone;
    }
  }
}
