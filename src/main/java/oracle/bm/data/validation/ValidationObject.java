package oracle.bm.data.validation;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementFetcher;
import oracle.bm.meta.MetaElementList;
import oracle.bm.meta.MetaProperty;

// -------------------------------------------------------------------------------------------------
/**
 * The implementation for the adaption of <CODE>DataElement</CODE> objects for the validation mechanism. 
 * Instances of this class reflect a part of the TransactionValue objects passed 
 * to the ValidationEngine, viz. the current 
 * modeler-related element that has been changed and the 
 * <code>List</code> of changed properties as well as all related elements that have changed also.
 * @see oracle.bm.data.validation.ValidationEngine
 */
public class ValidationObject implements IValidationElement
{
    /** The element to be validated */
    protected DataElement m_element = null;
    /** The related <code>DataElementManager</code> */
    protected IDataElementManager m_cache = null;
    /** The previous element in case of <code>DataElement</code> no-op transaction value */
    protected DataElement m_prevElt = null;
    /** The relevant state of the element */
    protected int m_state = -1;
    /** The <code>List</code> of all changed properties of the element */
    protected List m_properties = new LinkedList();
    /** The <code>List</code> of all created/changed/deleted secondary elements that are related 
     * to the interested <CODE>DataElement</CODE> 
     */
    protected List m_changedElements = new LinkedList();
    /** The children of this element sorted using the element type as key */
    protected HashMap m_children = new HashMap();

    
    // ------------------------------------------------------------------------------------------------
    /**
     * Constructs an instance of <CODE>ValidationObject</CODE>. Pass in the current element and
     * the current associated DataElementManager object. The minimal to create an instance of
     * <code>ValidationObject</code> is passing in a reference to the <code>DataElementManager</code>
     * and to the current interested <code>DataElement</code> object.
     * @param cache  - the <code>DataElementManager</code> that is responsible for resolving all references 
     * to any related <CODE>DataElements</CODE>
     * @param elt    - the element to be validated with the help of <code>IValidationLogic</code>
     * instance/instances.
     * @throws IllegalArgumentException thrown if the cache or element is null - invalid instance
     */
    public ValidationObject(IDataElementManager cache, DataElement elt)
        throws IllegalArgumentException
    {
        // Both checks run before any field is assigned, so a rejected call never yields a partly
        // initialised instance.
        if (cache == null)
        {
            throw new IllegalArgumentException("cache cannot be null (mandatory argument)");
        }

        if (elt == null)
        {
            throw new IllegalArgumentException("elt cannot be null (mandatory argument)");
        }

        // m_state keeps its initial value of -1 until setState is called.
        m_element = elt;
        m_cache = cache;
    }

    // ------------------------------------------------------------------------------------------------

    /**
     * Constructs an instance of <CODE>ValidationObject</CODE>. Pass in the current element,
     * its previous state and the current associated DataElementManager object.
     * @param cache  - the <code>DataElementManager</code> that is responsible for resolving all references 
     * to any related <CODE>DataElements</CODE>
     * @param elt    - the element to be validated with the help of <code>IValidationLogic</code>
     * instance/instances.
     * @param prevElt   - instance of the <code>DataElement</code> object that is interested in a
     * no-op transaction value to be changed so that it is already available when calling the 
     * <code>IValidationLogic</code> instance/instances.
     * @throws IllegalArgumentException thrown if the cache or element is null - invalid instance
     */
    public ValidationObject(IDataElementManager cache, DataElement elt, DataElement prevElt)
        throws IllegalArgumentException
    {
        if (cache == null)
        {
            throw new IllegalArgumentException("cache cannot be null (mandatory argument)");
        }

        if (elt == null)
        {
            throw new IllegalArgumentException("elt cannot be null (mandatory argument)");
        }

        m_element = elt;
        m_prevElt = prevElt;
        m_cache = cache;
    }

    // ------------------------------------------------------------------------------------------------
    /**
     * Constructs an instance of <CODE>ValidationObject</CODE>. Pass in the current element,
     * the current associated DataElementManager object, the changed properties and all changed 
     * secondary elements that are related to the interested <CODE>DataElement</CODE>.
     * @param cache  - the <code>DataElementManager</code> that is responsible for resolving all references 
     * to any related <CODE>DataElements</CODE>
     * @param elt    - the element to be validated with the help of <code>IValidationLogic</code>
     * instance/instances.
     * @param properties  - the <code>Collection</code> of changed properties of the element
     * @param secChangedElts - the <code>Collection</code> of changed secondary elements
     * @throws IllegalArgumentException thrown if the cache or element is null - invalid instance
     */
    public ValidationObject(IDataElementManager cache, DataElement elt, Collection properties, Collection secChangedElts)
        throws IllegalArgumentException
    {
        // Properties and secondary elements are copied into this object's own lists, and a null
        // collection makes addAll throw NullPointerException. Elements added here go only into the
        // flat list, not into the per-type map, so getChildEltsByType does not see them.
        this(cache, elt);
        m_properties.addAll(properties);
        m_changedElements.addAll(secChangedElts);
    }

    // ------------------------------------------------------------------------------------------------
    /**
     * Constructs an instance of <CODE>ValidationObject</CODE>. Pass in the current element,
     * its previous state, the current associated DataElementManager object, 
     * the changed properties and all changed secondary elements that are related to the interested <CODE>DataElement</CODE>.
     * @param cache  - the <code>DataElementManager</code> that is responsible for resolving all references 
     * to any related <CODE>DataElements</CODE>
     * @param elt    - the element to be validated with the help of <code>IValidationLogic</code>
     * instance/instances.
     * @param prevElt   - instance of the <code>DataElement</code> object that is interested in a
     * no-op transaction value to be changed so that it is already available when calling the 
     * <code>IValidationLogic</code> instance/instances.
     * @param properties  - the <code>Collection</code> of changed properties of the element
     * @param secChangedElts - the <code>Collection</code> of changed secondary elements
     * @throws IllegalArgumentException thrown if the cache or element is null - invalid instance
     */
    public ValidationObject(IDataElementManager cache, DataElement elt, DataElement prevElt, Collection properties, 
            Collection secChangedElts)
        throws IllegalArgumentException
    {
        // This constructor copies in the same way and has the same limits as the one above;
        // prevElt may be null here.
        this(cache,elt,prevElt);
        m_properties.addAll(properties);
        m_changedElements.addAll(secChangedElts);
    }

    // ------------------------------------------------------------------------------------------------
    // public Accessors
    // ------------------------------------------------------------------------------------------------
    /**
     * Adds a property that has been changed to the list of changed properties in the given
     * <code>ValidationObject</code>
     * @param property the changed property as <code>MetaProperty</code> object that needs to be validated
     */
    public void addProperty(MetaProperty property)
    {
        m_properties.add(property);
    }

    // ------------------------------------------------------------------------------------------------
    /**
     * Adds a set of properties that has been changed to the list of changed properties in the given
     * <code>ValidationObject</code>
     * @param properties the array of changed properties as <code>MetaProperty</code> objects that needs to be validated
     */
    public void addProperties(Object[] properties)
    {
        // A null array throws NullPointerException. The entries are added unchecked and in array
        // order.
        for(int i=0;i<properties.length;i++)
        {
            m_properties.add(properties[i]);
        }
    }

    // ------------------------------------------------------------------------------------------------
    /**
     * Adds a secondary element that has been changed to the list of changed elements in the given
     * <code>ValidationObject</code>
     * @param childElt the secondary changed element as <code>ValidationObject</code> object that needs to be validated
     */
    public void addChildElt(ValidationObject childElt)
    {
        // Keeps two views in step: the flat list returned by getChildElts and the type-keyed map
        // read by getChildEltsByType. Duplicates are not filtered, so adding the same child twice
        // lists it twice in both.
        m_changedElements.add(childElt);
        // The key is the child element's type string, and it must equal a MetaElement name for
        // addChildViaMeta to find it.
        List childEltList = (List) m_children.get(childElt.getElement().getType());
        
        if (childEltList == null) 
        {
            childEltList = new LinkedList();
            m_children.put(childElt.getElement().getType(), childEltList);
        }
        
        childEltList.add(childElt);
    }

    // ------------------------------------------------------------------------------------------------
    /* (non-Javadoc)
     * @see oracle.bm.data.validation.IValidationElement#getElement()
     */
    public DataElement getElement()
    {
        return m_element;
    }

    // ------------------------------------------------------------------------------------------------
    /* (non-Javadoc)
     * @see oracle.bm.data.validation.IValidationElement#getPrevElt()
     */
    public DataElement getPrevElt()
    {
        return m_prevElt;
    }

    // ------------------------------------------------------------------------------------------------
    /* (non-Javadoc)
     * @see oracle.bm.data.validation.IValidationElement#getState()
     */
    public int getState()
    {
        return m_state;
    }

    // ------------------------------------------------------------------------------------------------
    /* (non-Javadoc)
     * @see oracle.bm.data.validation.IValidationElement#getChildElts()
     */
    public List getChildElts()
    {
        // Returns the internal list, so changes made by callers alter this object's state.
        return m_changedElements;
    }

    // ------------------------------------------------------------------------------------------------
    
    public List getChildEltsByType(String type)
    {
        // A new list is built on every call. For example, asking for type A, which has one child,
        // with subtype B, which has two children, gives three entries: A's child first, then B's
        // two.
        List retList = new LinkedList();
        
        // add all child-types into the return list, that match the
        // child type or are specializations of the given type 
        MetaElement meta = MetaElementFetcher.fetchMetaElement(type);
        addChildViaMeta(meta, retList);
        
        return retList;
    }

    /**
     * Recurses depth-first through all subtypes. A type reachable through two subtype paths
     * contributes its children once per path.
     */
    protected void addChildViaMeta(MetaElement meta, List retList) 
    {
        // check all direct children
        List cList = (List) m_children.get(meta.getName());
        
        if (cList != null) 
        {
            retList.addAll(cList);
        }
        
        // check all inherited children
        MetaElementList mList = meta.getSubtypes();
        
        for (int i = 0; i < mList.size(); i++)
        {
            addChildViaMeta(mList.get(i),retList);
        }
    }


    // ------------------------------------------------------------------------------------------------
    /* (non-Javadoc)
     * @see oracle.bm.data.validation.IValidationElement#getProperties()
     */
    public List getProperties()
    {
        // Returns the internal list, which also holds everything added through addProperty and
        // addProperties.
        return m_properties;
    }

    // ------------------------------------------------------------------------------------------------
    /**
     * Sets the prevElt
     * @param prevElt the prevElt to set
     */
    public void setPrevElt(DataElement prevElt)
    {
        m_prevElt = prevElt;
    }

    // ------------------------------------------------------------------------------------------------
    /**
     * Sets the state
     * @param state the state to set
     */
    public void setState(int state)
    {
        m_state = state;
    }

    // ------------------------------------------------------------------------------------------------
    /* (non-Javadoc)
     * @see oracle.bm.data.validation.IValidationElement#getCache()
     */
    public IDataElementManager getCache()
    {
        return m_cache;
    }
    
    // ------------------------------------------------------------------------------------------------

}
// -------------------------------------------------------------------------------------------------
