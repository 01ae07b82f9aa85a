package oracle.bm.data.validation;

import java.util.List;

import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IDataElementManager;

// -------------------------------------------------------------------------------------------------
/**
 * The interface for the adaption of transaction objects for the validation mechanism.
 */
public interface IValidationElement
{
    /**
     * Gets the DataElement that is set to be validated.
     * 
     * @return the element
     */
    public DataElement getElement();
    
    /**
     * Gets the previous/changed value of the element that is set to be validated in case of modify. Can be null in
     * case of other transaction values.
     * 
     * @return the previous element
     */
    public DataElement getPrevElt();
    
    /**
     * Gets the DataElementManager that may be used to resolve the relationships of the element (typically the current
     * session).
     * 
     * @return the cache
     */
    public IDataElementManager getCache();
    
    /**
     * The state of the element that is set to be validated. This value corresponds to one of the constants of the
     * ITransactionValue interface (TRANS_NEW, TRANS_MODIFIED, TRANS_DELETED).
     * 
     * @return the state
     */
    public int getState();
    
    /**
     * The list that contains all the secondary changed elements (related objects like links, subtypes, children etc) of
     * the element that is set to be validated.
     * 
     * @return the child elts
     */
    public List getChildElts();
    
    /**
     * The list that contains all the secondary changed elements (related objects like links, subtypes, children etc) of
     * the element that is set to be validated.
     * 
     * @param type
     *            The Meta-Element types to filter the changed elements the changed elements that match the types will be
     *            returned
     * @return the child elts
     */
    public List getChildEltsByType(String type);
    
    /**
     * The list that contains all the changed properties of the element that is set to be validated.
     * 
     * @return the list of properties
     */
    public List getProperties();
    
    /**
     * Sets the prevElt
     * 
     * @param prevElt
     *            the prevElt to set
     */
    public void setPrevElt(DataElement prevElt);

    /**
     * Sets the state
     * 
     * @param state
     *            the state to set
     */
    public void setState(int state);
    

}
// -------------------------------------------------------------------------------------------------
