package oracle.bm.edit.inspector.customizer;

import oracle.bm.data.DataElement;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaProperty;

/**
 * Defines the interface for customizing an elements property display (available / default).
 * 
 */
public interface PropertyCustomizer {

    /**
     * Returning true marks the property as handled and stops the registry from asking any further
     * customizer.
     */
    public boolean customizePropertyDisplay(DataElement de, MetaElement me, MetaProperty mp, PropertyDisplay pd);

}
