package oracle.bm.edit.inspector.customizer;

import oracle.bm.data.DataElement;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementList;
import oracle.bm.meta.MetaModelHandle;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.ModelHelperRegistry;

/**
 * The PropertyCustomizerRegistry is a registry for all element domain or type specific customizers.
 * The implementation walks up the type-tree until a property customizer "accepted" the property.
 *
 */
public final class PropertyCustomizerRegistry extends ModelHelperRegistry implements PropertyCustomizer {

    private static final PropertyCustomizerRegistry s_INSTANCE = new PropertyCustomizerRegistry();

    private PropertyCustomizerRegistry() {
    }

    public boolean customizePropertyDisplay(DataElement de, MetaElement me, MetaProperty mp, PropertyDisplay pd) {
        return customizePropertyDisplayImpl(de, me, mp, pd);
    }

    public void registerCustomizer(MetaModelHandle mh, PropertyCustomizer pc) {
        register(mh, pc);
    }

    /**
     * Depth-first: the element's own model customizer goes first, then each supertype together
     * with its ancestors. The first true wins. An element without the property ends its branch,
     * skipping that branch's ancestors.
     */
    private boolean customizePropertyDisplayImpl(DataElement de, MetaElement me, MetaProperty mp, PropertyDisplay pd) {
        if (!me.hasProperty(mp)) return false; // not applicable here
        // start with finding the helper's who is responsible for typology
        final MetaModelHandle model = me.getModel();
        final PropertyCustomizer pc = (PropertyCustomizer)getHelper(model);
        // let the most specific implementation first do something
        if (pc!=null && pc.customizePropertyDisplay(de, me, mp, pd)) return true;
        // the most specific implementation did not do anything, then walk up to all type-ancestors
        MetaElementList supertypes = me.getSupertypes();
        // Later supertypes take precedence: with supertypes [A, B], B and all its ancestors are
        // asked before A.
        for (int i=supertypes.size()-1; i>=0; i--) { // walk the list in reverse order
            if (customizePropertyDisplayImpl(de, supertypes.get(i), mp, pd)) return true; // walk up the ancestor-stack
        }
        return false;
    }

    static public PropertyCustomizerRegistry getInstance() {
        return s_INSTANCE;
    }

}
