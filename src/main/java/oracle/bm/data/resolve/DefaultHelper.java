/*
 * Fallback resolver that accepts every object and every reference. It never builds a reference,
 * since create always returns null, and it resolves a reference to its own raw id without any
 * lookup.
 */
package oracle.bm.data.resolve;

import oracle.bm.data.ElementReference;

public class DefaultHelper implements ResolveHelper
{
    /*
     * (non-Javadoc)
     * 
     * @see oracle.bm.data.resolve.ResolveHelper#canCreateElementRefence(java.lang.Object)
     */
    public boolean canCreateElementRefence(Object referencedObject)
    {
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see oracle.bm.data.resolve.ResolveHelper#createElementReference(java.lang.Object)
     */
    public ElementReference createElementReference(Object referencedObject)
    {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see oracle.bm.data.resolve.ResolveHelper#canResolveElementReference(oracle.bm.data.ElementReference)
     */
    public boolean canResolveElementReference(ElementReference ref)
    {
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see oracle.bm.data.resolve.ResolveHelper#resolveElementReference(oracle.bm.data.ElementReference)
     */
    public Object resolveElementReference(ElementReference ref)
    {
        // A caller gets back whatever object the reference holds as its id, null included; a null
        // ref throws NullPointerException.
        return ref.getReferenceID();
    }
}
