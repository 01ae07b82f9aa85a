package oracle.bm.edit.inspector.customizer;

import oracle.bm.data.DataElement;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaProperty;

/**
 * The abstract base-class for all domain-specific property customizers.
 * 
 */
public abstract class AbstractPropertyCustomizer implements PropertyCustomizer {

    /**
     * Returning false hands the property on to the supertypes' customizers, so subclasses override
     * only what they handle.
     */
    public boolean customizePropertyDisplay(DataElement de, MetaElement me, MetaProperty mp, PropertyDisplay pd) {
        // Default implementation does nothing.
        return false;
    }

}
