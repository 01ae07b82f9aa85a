package oracle.bm.data.cacheimpl;

import oracle.bm.data.DataElement;
import oracle.bm.data.backref.IBackReferenceTuple;

/**
 * The transaction interface to mutating the model
 * meant to rideon a cache
 *
 */
public interface IModelChangeSink {

    /**
     * Add a new element to be created
     * 
     * @param de The DataElement that was created
     */
    void addCreate(DataElement de);

    /**
     * Add an element to be deleted
     * 
     * @param de The DataElement to delete
     */
    void addDelete(DataElement de);

    /**
     * Add an element to be deleted. All other elements referencing this MUST be deleted too if this one is
     * 
     * @param de The element to be deleted
     */
    void addDeleteCascade(DataElement de);

    /**
     * Add a property value update PRECHANGE event
     * 
     * @param de The data element
     * @param key The property to Change
     */
    void addUpdatePreChange(DataElement de, Object key);

    /**
     * Add a property value update POSTCHANGE event
     * 
     * @param de The data element
     * @param key The property to Change
     */
    void addUpdatePostChange(DataElement de, Object key);

    /**
     * Add a Structure Reference Change event
     * 
     * @param de The data element being dependent
     * @param key The reference used in the dependent element to reference the source of the dependency
     */
    void addStructure(DataElement de, Object key);

    /**
     * Add a back reference change event
     * 
     * @param target The target element
     * @param br The backreference
     * @param removal <code>true</code> if this is a removal, <code>false</code> otherwise
     */
    void addBackReference(DataElement target, IBackReferenceTuple br, boolean removal);

    /**
     * Add a type change prechange event
     * 
     * @param de The element
     */
    void addTypeChangePreChange(DataElement de);

    /**
     * Add a type change postchange event
     * 
     * @param de The element
     */
    void addTypeChangePostChange(DataElement de);

    /**
     * Flags the current state of the transaction as being valid enough to deferred validation.
     */
    void tagDeferred();
}
