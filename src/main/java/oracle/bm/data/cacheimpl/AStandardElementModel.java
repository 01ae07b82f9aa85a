/*
 * Stores a data element's property values in an array indexed by its meta type, and tracks the
 * back references that other elements hold to it. Constructors allocate the array, fill it with
 * defaults and the element's CID, and the skeleton constructor then copies every property and back
 * reference from another DataElement. changeType, copyBase, copy and copyForMove rebuild or
 * overwrite the array, so the meta type and the array length must stay in step. Static helpers
 * report property changes to the active or deferred transaction and keep back references on
 * referenced elements up to date. The hash code is set at construction and afterwards changed only
 * by copyBase and copy.
 */
package oracle.bm.data.cacheimpl;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.backref.IBackReferenceContainer;
import oracle.bm.data.backref.IBackReferenceTuple;
import oracle.bm.data.cache.ICacheConstants;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.data.element.FlushableState;
import oracle.bm.data.element.IFlushableElement;
import oracle.bm.data.element.IFlushableState;
import oracle.bm.data.element.ITypeTransmutable;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.MetaReference;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.util.MergeCloneable;
import oracle.ide.util.Assert;

/**
 * Given that the UML Datacache is largely modular, and that the specific
 * implementations depend upon different patterns and data structures we provide
 * several model class implementations dedicated towards the intended
 * implementation.  Please consult the specific implementations towards how
 * Property Value data is stored and retrieved on a DataElement.
 */
public abstract class AStandardElementModel 
  implements
    MergeCloneable, IBackReferenceContainer, ITypeTransmutable, 
    IFlushableElement
  {
  /**
   * Sets the array length and the index of each property, so each change to it must be followed by
   * a new array, as in changeType and copyBase.
   */
  private MetaElement m_metaElement;
  //  Default implementation is to use a simple array
  private Object []m_properties;
  
  /**
   * Cached hash taken from the CID at construction, not from getId on each call, so it stays the
   * same when changeType installs a new ID.
   */
  private int m_hashCode;
  
  /**
   * Holds at most one tuple for each pair of reference property and referencing element id,
   * because addBackReference drops later matches.
   */
  protected List m_backReferences = new LinkedList();
  /**
   * New models start as not persisted and change state only through setState.
   */
  protected IFlushableState m_state = FlushableState.s_NON_PERSISTED_STATE;
  
  public AStandardElementModel(CID id)
    {
    MetaElement metaElement = id.getMetaType();
    
    if (metaElement == null)
      throw new IllegalArgumentException("Cannot have null meta element");
                
    m_metaElement = metaElement;
    // The hash comes from the CID before defaulting, and _defaultProperties stores that same CID
    // in the ID slot.
    m_hashCode = id.hashCode();
    
    // Allocation must come first, because _defaultProperties writes into the array through
    // _setProperty.
    _allocateProperties(m_metaElement);
    _defaultProperties(m_metaElement, id);    
    }

  /**
   * The array is filled with defaults first, then every property is overwritten with the
   * skeleton's value, including ID, so a null on the skeleton replaces a default.
   */
  public AStandardElementModel(DataElement skeleton)
    {
    if (skeleton == null)
      throw new IllegalArgumentException("Cannot have null skeleton element");
    m_metaElement = skeleton.getMetaType();
    _allocateProperties(m_metaElement);
    _defaultProperties(m_metaElement, skeleton.getId());

    int range = m_metaElement.getPropertyCount();
    for (int i = 0; i < range; i++)
      {
      MetaProperty prop = m_metaElement.getPropertyAt(i);
      _setProperty(prop, skeleton.getProperty(prop)); 
      }

    // Each tuple is rebuilt with createBackReferenceTuple, so this model holds its own tuple
    // objects, and addBackReference drops any duplicates.
    if (skeleton instanceof IBackReferenceContainer)
      {
      IBackReferenceContainer container = (IBackReferenceContainer) skeleton;
      List references = container.getBackReferences();
      Iterator it = references.iterator();
      while (it.hasNext())
        {
        IBackReferenceTuple tuple = (IBackReferenceTuple) it.next();
        addBackReference(createBackReferenceTuple(
          tuple.getReferenceProperty(),
          tuple.getReferencedId(), 
          tuple.getReferencedOwningId()));
        }
      }
    // Computed only after the properties are copied, so the hash comes from the skeleton's ID.
    m_hashCode = getId().hashCode();
    }
  
  /**
   * Leaves the meta element, array and hash unset, so a subclass must fill them, for example
   * through copyBase, before any property is read.
   */
  protected AStandardElementModel()
    {
    //  Intended to be called by sub-class instantiators
    }
  
  /**
   * Default the property values on the model
   */
  final protected void _defaultProperties(MetaElement type, CID id)
    {
    // Walks the properties from last to first. ID gets the given CID even if it declares a
    // default, and any other property gets its default only when that default is non-null,
    // otherwise it keeps the null from allocation.
    for (int i = type.getPropertyCount()-1;  i >= 0; i--)
      {
      MetaProperty prop = type.getPropertyAt(i);
      if ("ID".equals(prop.getName()))
        {
        _setProperty(prop, id);
        }
      else
        {
        Object defaultValue = prop.getDefaultValue();
  
        if (defaultValue != null)
          {
          try
            {
            _setProperty(prop, defaultValue);
            }
          catch (Exception e)
            {
            // A failure in _setProperty becomes an IllegalArgumentException naming the property
            // and value, and the original exception is not attached.
            throw new IllegalArgumentException("Error setting property " +
                                               prop.getName() + " to " +
                                               defaultValue.toString());
            }
          }
        }
      }
    }

  
// Methods  
  public final MetaElement getMetaElement()
    {
    return this.m_metaElement;  
    }

  public final CID getId()
    {
    // Reads the slot directly without the hasProperty check that getProperty makes.
    return (CID)_getProperty(MMModelElement.ID);
    }

  public final String getType()
    {
    return m_metaElement.getName();
    }
  
  public final MetaElement getMetaType()
    {
    return m_metaElement;
    }
  
  public final Object getProperty(MetaProperty key)
    {
    // Unlike _getProperty, this rejects any property the current meta type does not define.
    if (!m_metaElement.hasProperty(key))
      throw new IllegalArgumentException("No such property " + key.getName()
        + " on " + this.getMetaType().getName());
    
    //  Delegate to implementation
    return _getProperty(key);
    }
  
  public void clean()
    {
    }
  
  public IBackReferenceTuple createBackReferenceTuple(MetaReference ref, 
                                                      CID elId,
                                                      CID pacId)
    {
    return new BackReferenceTupleImpl(ref, elId, pacId);
    }
  
  public void addBackReference(IBackReferenceTuple br)
    {
    MetaReference ref = br.getReferenceProperty();
    CID elId = br.getReferencedId();
    // Scans from the end for a tuple with an equal reference and an equal referenced id. On a
    // match the new tuple is dropped, even if its owning id differs.
    for (int n = m_backReferences.size() - 1; n >= 0; n--)
      {
      IBackReferenceTuple b = (IBackReferenceTuple) m_backReferences.get(n);
      if (b.getReferenceProperty().equals(ref) && 
          b.getReferencedId().equals(elId))
        return;
      }
    m_backReferences.add(br);
    }
  
  /**
   * Uses the same matching as addBackReference and returns null when nothing matches, which
   * maintainBackRefs logs on removal.
   */
  public IBackReferenceTuple findBackReferenceTuple(MetaReference ref, CID elId)
    {
    for (int n = m_backReferences.size() - 1; n >= 0; n--)
      {
      IBackReferenceTuple b = (IBackReferenceTuple) m_backReferences.get(n);
      if (b.getReferenceProperty().equals(ref) && 
          b.getReferencedId().equals(elId))
        return b;
      }
    return null;
    }
  
    public void removeBackReference(IBackReferenceTuple br)
    {
    // Removal relies on the list's equality, so br is normally the tuple returned by
    // findBackReferenceTuple.
    m_backReferences.remove(br);
    }

  public java.util.List getBackReferences()
    {
    // Callers get a read-only view, so the list changes only through addBackReference,
    // removeBackReference and the copy methods.
    return Collections.unmodifiableList(m_backReferences);
    }

  /**
   * Keeps only name, comment and namespace reference across the switch. The ID becomes a new
   * GUID-based CID with the old id and UML path but the new type, and the hash code is left
   * unchanged.
   */
  public void changeType(MetaElement to)
    {
    this.m_metaElement = to;
    CID id = getId();
    Object name = this._getProperty(MMModelElement.NAME);
    Object comment = this._getProperty(MMModelElement.COMMENT);
    Object namespace = this._getProperty(MMModelElement.NAMESPACE_REFERENCE);
    // Every other property is discarded here and comes back as its new default.
    _allocateProperties(m_metaElement);
    _defaultProperties(m_metaElement, 
                       CID.createGuidBased(id.getID(), to, id.getUMLPath()));
    _setProperty(MMModelElement.NAME, name);
    _setProperty(MMModelElement.COMMENT, comment);
    _setProperty(MMModelElement.NAMESPACE_REFERENCE, namespace);
    }

    public IFlushableState getState()
    {
    return this.m_state;
    }

    public void setState(IFlushableState state)
    {
    this.m_state = state;
    }
  
  public final int hashCode()
    {
    return m_hashCode;
    }

  public abstract Object clone();
  
  /**
   * Fills a new instance for clone. CID values get their own copies, while other values and the
   * tuples themselves are shared, each kept in a new list.
   */
  final protected void copyBase(AStandardElementModel to)
    {
    to.m_hashCode = m_hashCode;
    to.m_metaElement = m_metaElement; 
    
    int range = m_metaElement.getPropertyCount();
    // The target's array is replaced and sized by this model's meta type.
    to.m_properties = new Object[range];
    
    //  CIDs are cloned, all other values are shared
    for (int i = 0; i < range; i++)
      {
      if (m_properties[i] instanceof CID)
        to.m_properties[i] = (CID) ((CID)m_properties[i]).clone();
      else
        to.m_properties[i] = m_properties[i];
      }

    // The field is protected, so a subclass may have set it to null, and either way the target
    // gets its own list.
    if (m_backReferences != null)
      to.m_backReferences = new LinkedList(m_backReferences);
    else
      to.m_backReferences = new LinkedList();
    }

  final public void copy(Object input)
          throws ClassCastException, IllegalArgumentException, NullPointerException
    {
    // A full copy takes the source's hash and every property, including ID and owning references.
    copyImpl(input, true);
    }

  public void copyForMove(Object input)
          throws ClassCastException, IllegalArgumentException, NullPointerException
    {
    // A copy for a move keeps this model's hash, ID and composite references, and takes everything
    // else from the source.
    copyImpl(input, false);
    }

  protected void copyImpl(Object input, boolean withUID) throws ClassCastException, IllegalArgumentException, NullPointerException
    {
    // Anything else fails with ClassCastException. Differing types are switched first, so the loop
    // below runs over the source's properties.
    AStandardElementModel from = (AStandardElementModel) input;
    if (!getMetaType().equals(from.getMetaType()))
      changeType(from.getMetaType());

    if (withUID)
      m_hashCode = from.hashCode();

    // Values are shared rather than cloned, unlike copyBase, so a CID value ends up as the same
    // object in both models.
    int range = m_metaElement.getPropertyCount();
    for (int i = 0; i < range; i++)
      {
      MetaProperty prop = m_metaElement.getPropertyAt(i);

      if (withUID)
        {
        this._setProperty(prop, from._getProperty(prop));
        }
      else
        {
        // Without UID the ID and owning properties are kept
        boolean isID = prop.equals(MMModelElement.ID);
        // Skipping composite references, the owning properties, leaves this model under its
        // present owner.
        boolean isOwning = prop instanceof MetaReference && ((MetaReference)prop).isComposite();
        if (!isID && !isOwning)
          this._setProperty(prop, from._getProperty(prop));
        }
      }
    // Replaced by a copy of the source's list, and the tuples are shared.
    if (from.m_backReferences != null)
      m_backReferences = new LinkedList(from.m_backReferences);
    else
      m_backReferences = new LinkedList();
  }

  // some helper routines for concrete models
  static final void propertyChange(IModelerProjectContext context,
                                   MetaProperty prop, Object oldValue,
                                   Object newValue, DataElement instance)
    {
    // The change goes to the active transaction, or else the deferred one, and with neither it is
    // dropped without notice.
    IDataElementManager man = context.getCache();
    IModelChangeSink trans = (IModelChangeSink)man.getTransactionManager().getActiveTransaction();

    
    if (trans == null)
      {
      // First recourse: use deferred txn (if any)
      if (man.getTransactionManager().hasDeferredTransaction())
        trans = (IModelChangeSink)man.getTransactionManager().getDeferredTransaction();
      }
    
    if (trans == null)
      return;

    // The hierarchy processor gets a processor that writes into the chosen transaction.
    IElementHierarchyProcessor.Util.propertyChanged(context,
                                                    instance,
                                                    prop,
                                                    oldValue,
                                                    newValue,
                                                    new IElementHierarchyProcessor.DefaultPropertyChangeProcessor(trans));
    }

  /**
   * Adds or removes the back reference that el's reference value places on the target. Null
   * values, non-reference properties and references that need no back references are ignored, as
   * are targets that are not containers or that lie in a library.
   */
  static void maintainBackRefs(IModelerProjectContext context,
                               MetaProperty prop,
                               Object value,
                               DataElement el,
                               boolean remove)
          throws UnresolvedElementException
    {
    if (value == null)
      return;
    MetaReference ref = null;
    DataElement refEl = null;
    if (prop instanceof MetaReference)
      {
      ref = (MetaReference)prop;
      if (!ref.requiresBackReferences())
        return;
      // value must be a CID here. The lookup searches the model path, and a result that is not a
      // container ends the method below.
      refEl = context.getCache().getDataElementById((CID)value, ICacheConstants.s_SEARCH_IN_MODEL_PATH, IUnresolvedElementManager.s_NULL_OBJECT);
      
      // The target gets no back-reference when it is not resolved, cannot hold one, or lies in a library.
      if (!(refEl instanceof IBackReferenceContainer))
        return;
      
      if (PackageUtil.isInLibrary(context.getCache(),  refEl))
        return;
    
      IDataElementManager man = context.getCache();
      // Chosen as in propertyChange, but a missing transaction only skips the recording, and the
      // target's own list is still changed below.
      IModelChangeSink trans = (IModelChangeSink)man.getTransactionManager().getActiveTransaction();
      
      if (trans == null)
        {
        // First recourse: use deferred txn (if any)
        if (man.getTransactionManager().hasDeferredTransaction())
          trans = (IModelChangeSink)man.getTransactionManager().getDeferredTransaction();          
        }
      
      /*
        Now we know
          1) We need to record a back-ref
          2) We have/had a DataElement
        So.... set a back-ref up at the 
        cache level... somehow.
      */
      IBackReferenceTuple br = null;
      if (!remove)
        {
        //  If this is an unresolved element then we are going to have 
        //  a problem getting the PAC while also making sure we iterate
        //  upwards in the case of a contained element   
        DataElement pac = el;
        // A non-primary element is contained in another, so the finder walks up the ownership
        // hierarchy and the last element reached supplies the owning id for the tuple.
        if (!pac.getMetaType().isPrimary())
          {
          IElementHierarchyProcessor.OwningPACFinder proc 
            = new IElementHierarchyProcessor.OwningPACFinder();
          IElementHierarchyProcessor.Util.processOwnershipHierarchy(context, pac, proc);
          pac = proc.getLastElement();
          }
        // A null owner, for example when the owning property is not set yet, ends the call with
        // IllegalStateException before anything is recorded.
        if (pac == null)
          {
          // Parent not set yet
          throw new IllegalStateException("You cannot set a backreference property on a DataElement that doesn't have its owning property set yet");
          }
        br = ( (IBackReferenceContainer) refEl).createBackReferenceTuple(ref,
                                                                         el.getId(),
                                                                         pac.getId());
        }
      else
        br = ( (IBackReferenceContainer) refEl).findBackReferenceTuple(ref,
                                                                       el.getId());
      // The transaction records the change on the target and passes it up the target's ownership
      // hierarchy before the target itself is changed. On removal br may be null here.
      if (trans != null)
        {
        trans.addBackReference(refEl, br, remove);
        IElementHierarchyProcessor.Util.processOwnershipHierarchy(context, refEl, 
                                                                  new IElementHierarchyProcessor.BackreferenceChangeProcessor(trans, br, remove));
        }      
      // Adding goes through addBackReference, so a tuple for the same reference and element is not
      // added twice, and a missing tuple on removal is only logged.
      if (!remove)
        ( (IBackReferenceContainer) refEl).addBackReference(br);
      else
        if (br != null)
          ( (IBackReferenceContainer) refEl).removeBackReference(br);
        else
          Assert.println(
                  "unable to locate backreference record to delete");
      }
    }

  /**
   * Replaces the array with one null slot per property of type, discarding all values.
   */
  protected final void _allocateProperties(MetaElement type)
    {
    //  The default array implementation follows this, adjust
    //  as necessary to suit
    m_properties = new Object[type.getPropertyCount()];
    }
  
  /**
   * The index comes from the current meta type, with no check that the property belongs to it.
   */
  protected final Object _getProperty(MetaProperty prop)
    {
    //  The default array implementation follows this, adjust
    //  as necessary to suit
    return m_properties[m_metaElement.getPropertyIndex(prop)];
    }

  /**
   * Writes the slot without calling propertyChange or maintainBackRefs, so no transaction or back
   * reference sees the change.
   */
  public final void _setProperty(MetaProperty prop, Object value)
    {
    //  The default array implementation follows this, adjust
    //  as necessary to suit
    m_properties[m_metaElement.getPropertyIndex(prop)] = value; 
    }

  }
