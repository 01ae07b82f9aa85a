package oracle.bm.baseactivitymodel.extension;

/**
 * Implement an extension object.
 * Objects of this type are used by the ShapeExtensions and EdgeExtensions 
 * for the various extension points in Diagrammer. User types will need supply
 * an object derived from this class. They will interact with their extension
 * object via casting.
 */
public class ExtensionObject implements Cloneable
{
    /**
     * Builds a new ExtensionObject instead of calling super.clone(). A subclass must override this
     * to keep its own type and copy its state.
     */
    @Override
    public Object clone()
    {
        return new ExtensionObject();
    }
}
