package oracle.bm.data.resolve;

import oracle.bm.data.ElementReference;

/**
 * The ReferenceResolver resolves references of one type to a specific MetaModel. This class is in
 * place so we don't have to put UI specific specialization for fetching UI specific Data objects, in the BM core
 * 
 */
public interface ResolveHelper
{
    /**
     * This method should determine whether a reference can be created for the given object.
     * 
     * @param referencedObject
     *        The object to perform the check on.
     * @return Returns whether a reference can be created for the given object.
     */
    public boolean canCreateElementRefence(Object referencedObject);

    /**
     * Creates the corresponding reference for the specified object.
     * 
     * @param referencedObject
     *        The object for which an ElementReference should be made.
     * @return The new reference to this object.
     */
    public ElementReference createElementReference(Object referencedObject);

    /**
     * This method can resolve to determine whether the reference can be resolved successfully.
     * 
     * @param ref
     *        the Reference to resolve
     * @return whether the Reference can be resolved.
     */
    public boolean canResolveElementReference(ElementReference ref);

    /**
     * Resolves the reference.
     * 
     * @param ref
     *        The reference for which an object should be fetched.
     * @return the object that this reference points to
     */
    public Object resolveElementReference(ElementReference ref);
}
