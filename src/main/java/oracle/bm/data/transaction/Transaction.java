package oracle.bm.data.transaction;

import oracle.bm.data.DataElement;

/**
 * Defines the interface used by ODT instances. An ODT instance is used to
 * encapsulate state on changes that have occurred in the course of an active
 * transaction, and to hold client properties associated with it.
 * 
 */
public interface Transaction extends IImmediateChangePublisher, IPreTransactionViewProvider
{
    /** Progress dialog key String for indicating transactioning. */
    public static final String S_PROGRESS_DIALOG = "TransactionProgress";
    /** Client property key for the set of specially created classes. */
    public static final String s_SPECIAL_CREATE_SET = "oracle.bm.tcp.SpecialCreatedClasses";

    /** Client property key for the NOTM map used to bypass validation. */
    public static final String s_BYPASS_VALIDATION_NOTM_MAP = "oracle.bm.cache.ByPassValidation";
    
    /**
     * Shared zero value. It is built with new, so it is a distinct instance from other Long zeros:
     * compare it with equals, not ==.
     */
    public static final Long s_ZERO = new Long(0);
    
    /**
     * TransactionClientProperty defines the basic parameters needed for
     * values that can be stored in ODT client value collections.
     * All TransactionClientProperty implementations are Cloneable.
     */
    public interface TransactionClientProperty extends Cloneable
    {
      /**
       * Combines the contents of the given client property object into
       * this client property object. The nature of this combination
       * may vary, depending on the client property type. For example,
       * merging two Maps might overwrite like elements, whereas merging
       * two Lists might only add the values of the second one to the
       * first if they are not already present in the first.
       *
       * @param property TransactionClientProperty instance to merge into this one
       */
      public void combine(TransactionClientProperty property);
      
      /**
       * Returns a copy of this TransactionClientProperty object.
       *
       * @return Copy of this TransactionClientProperty object
       */
      public Object clone();
      
      /**
       * This method should clear all elements associated with this
       * client property object.
       */
      public void dispose();
    }
    
    /**
     * This method associates the given ODT client property with
     * the given string, in the form of a client property that
     * may be retrieved again with getClientProperty() using the
     * same given string.
     *
     * @param propertyString String with which to store given property
     * @param property TransactionClientProperty instance holding property data
     * @see #getClientProperty
     */
    public void addClientProperty(String propertyString, 
                                     TransactionClientProperty property);
    
    /**
     * This method returns the client property mapped to the
     * given string by addClientProperty(). If no object has been
     * associated with this given property string, then this method
     * should return null.
     *
     * @param propertyString String under which to retrieve property object
     * @returns Object mapped to given property string by addClientProperty()
     * @see #addClientProperty
     */
    public Object getClientProperty(String propertyString);
    
    /**
     * Clears this ODT's internal members to minimize memory usage.
     */
    public void clean();
    
    /**
     * Returns the ITransactionChange the implementing ODT associates with the given DataElement.
     * What comes back for an element without a change is up to the implementation.
     */
    public ITransactionChange getTransactionChange(DataElement elem);
}
