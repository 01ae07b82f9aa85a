/*
 * Resolver for DataElement objects. References are built through Util.makeER only for DataElement
 * inputs, and any failure is printed and turns into null. On the resolve side it accepts
 * references whose type is a String not listed in ShapeTypes.s_RESERVED_TYPES.
 * resolveElementReference always returns null unless it throws IllegalArgumentException for a CID
 * id.
 */
package oracle.bm.data.resolve;

import oracle.bm.common.Util;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.shape.ShapeTypes;

public class ElementHelper implements ResolveHelper
{
    private static ElementHelper s_instance;

    public ElementHelper()
    {
        // Each construction overwrites the shared static instance, so getInstance returns the most
        // recently built helper, or null before any is built.
        s_instance = this;
    }

    public static ElementHelper getInstance()
    {
        return s_instance;
    }

    /*
     * (non-Javadoc)
     * 
     * @see oracle.bm.data.resolve.ResolveHelper#canCreateElementRefence(java.lang.Object)
     */
    public boolean canCreateElementRefence(Object referencedObject)
    {
        if (referencedObject instanceof DataElement)
        {
            return true;
        }
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see oracle.bm.data.resolve.ResolveHelper#createElementReference(java.lang.Object)
     */
    public ElementReference createElementReference(Object referencedObject)
    {
        if (referencedObject instanceof DataElement)
        {
            try
            {
                DataElement de = (DataElement)referencedObject;
                // If Util.makeER throws, the exception is printed and the method falls through to
                // null.
                return Util.makeER(de);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        return null;
    }

    private IProjectCache getCacheUser()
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
        // A non-String type, including a null type, is refused, and reserved shape types are
        // refused as well.
        if (ref.getType() instanceof String)
        {
            if (ShapeTypes.s_RESERVED_TYPES.contains(ref.getType()))
            {
                return false;
            }
            return true;
        }
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see oracle.bm.data.resolve.ResolveHelper#resolveElementReference(oracle.bm.data.ElementReference)
     */
    public Object resolveElementReference(ElementReference ref)
    {
        try
        {
            // A null id or a non-String type ends resolution with null before the CID check is
            // reached.
            if (ref.getReferenceID() == null || !(ref.getType() instanceof String))
            {
                return null;

            }
            // CID ids are refused. The IllegalArgumentException is passed on to the caller; every
            // other path returns null.
            if (ref.getReferenceID() instanceof CID)
            {
                throw new IllegalArgumentException("Use an ElementController for DataElements");
            }
        }
        catch (IllegalArgumentException e)
        {
            // This catch must stay ahead of the general one, which would otherwise print the
            // exception and return null instead of rethrowing it.
            throw e;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }
}
