/*
 * Partial cache view supplying the convenience forms of three lookups: by id, by name and by
 * reference. Each form reaches a full-signature method after one or more hops, and subclasses
 * implement those. Only `getReferencedOwningElement` adds its own logic, picking the reference
 * from the element's meta type before delegating.
 */
package oracle.bm.data.cacheimpl;

import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.ContextNamespaceDescriptor;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.uml.metamodel.MMModelElement;

/**
 * The convenience overloads all funnel into the abstract full-signature methods. An omitted
 * searchScope becomes s_SEARCH_IN_CLASS_PATH, an omitted ident becomes null, and omitted ownableParents or typeList
 * become null.
 */
abstract class AbstractCache implements IDataElementView {

    /**
     * The only by-id lookup subclasses must implement; every overload here passes null for
     * `ownableParents`.
     */
    abstract public DataElement getDataElementById(MetaElement[] ownableParents, CID id, int searchScope,
                                                   IUnresolvedElementManager ident) throws UnresolvedElementException;

    public DataElement getDataElementById(CID id, int searchScope, IUnresolvedElementManager ident) throws UnresolvedElementException {
        return getDataElementById(null, id, searchScope, ident);
    }

    /**
     * Takes three hops: to (id, scope), then to (id, scope, null), then to (null, id, scope,
     * null).
     */
    public DataElement getDataElementById(CID id) throws UnresolvedElementException {
        // s_SEARCH_IN_CLASS_PATH is the default scope used by every overload that takes no searchScope.
        return getDataElementById(id, s_SEARCH_IN_CLASS_PATH);
    }

    public DataElement getDataElementById(CID id, int searchScope) throws UnresolvedElementException {
        return getDataElementById(id, searchScope, null);
    }

    public DataElement getDataElementById(CID id, IUnresolvedElementManager ident) throws UnresolvedElementException {
        return getDataElementById(id, s_SEARCH_IN_CLASS_PATH, ident);
    }

    /**
     * The target is the eight-argument form declared by the view interface and left to subclasses;
     * an extra null is inserted just before `ident`.
     */
    public DataElement findDataElementByName(MetaElement[] typeList, MetaElement[] containers, int searchScope, String name,
                                             String delimeters, boolean strictSearch,
                                             IUnresolvedElementManager ident) throws UnresolvedElementException {
        return findDataElementByName(typeList, containers, searchScope, name, delimeters, strictSearch, null, ident);
    }

    /**
     * Single-type name lookup that subclasses implement; the overloads here always pass a null
     * descriptor.
     */
    abstract public DataElement findDataElementByName(MetaElement type, int searchScope, String name, String delimeter,
                                                      ContextNamespaceDescriptor desc, IUnresolvedElementManager ident) throws UnresolvedElementException;

    /**
     * Inserts the null descriptor before `ident`.
     */
    public DataElement findDataElementByName(MetaElement type, int searchScope, String name, String delimeters,
                                             IUnresolvedElementManager ident) throws UnresolvedElementException {
        return findDataElementByName(type, searchScope, name, delimeters, null, ident);
    }

    /**
     * Reaches the abstract method in two hops, with a null `ident` and a null descriptor.
     */
    public DataElement findDataElementByName(MetaElement type, int searchScope, String name,
                                             String delimeters) throws UnresolvedElementException {
        return findDataElementByName(type, searchScope, name, delimeters, null);
    }


    /**
     * Adds a null `ident`, then goes through the eight-argument form.
     */
    public DataElement findDataElementByName(MetaElement[] typeList, MetaElement[] containers, int searchScope, String name,
                                             String delimeters, boolean strictSearch) throws UnresolvedElementException {
        return findDataElementByName(typeList, containers, searchScope, name, delimeters, strictSearch, null);
    }

    public DataElement findDataElementByName(MetaElement type, String name, String delimeters) throws UnresolvedElementException {
        return findDataElementByName(type, s_SEARCH_IN_CLASS_PATH, name, delimeters);
    }

    public DataElement findDataElementByName(MetaElement[] typeList, MetaElement[] containers, String name,
                                             String delimeters, boolean strictSearch) throws UnresolvedElementException {
        return findDataElementByName(typeList, containers, s_SEARCH_IN_CLASS_PATH, name, delimeters, strictSearch);
    }

    public DataElement findDataElementByName(MetaElement type, String name, String delimeters,
                                             IUnresolvedElementManager ident) throws UnresolvedElementException {
        return findDataElementByName(type, s_SEARCH_IN_CLASS_PATH, name, delimeters, ident);
    }

    public DataElement findDataElementByName(MetaElement[] typeList, MetaElement[] containers, String name,
                                             String delimeters, boolean strictSearch,
                                             IUnresolvedElementManager ident) throws UnresolvedElementException {
        return findDataElementByName(typeList, containers, s_SEARCH_IN_CLASS_PATH, name, delimeters, strictSearch, ident);
    }

    /**
     * With no type given, the lookup uses `MMModelElement.ME$` as the type.
     */
    public DataElement findDataElementByName(String name, String delimeters) throws UnresolvedElementException {
        return findDataElementByName(MMModelElement.ME$, s_SEARCH_IN_CLASS_PATH, name, delimeters);
    }

    /**
     * Same as the two-argument form, with `ident` passed through.
     */
    public DataElement findDataElementByName(String name, String delimeters,
                                             IUnresolvedElementManager ident) throws UnresolvedElementException {
        return findDataElementByName(MMModelElement.ME$, s_SEARCH_IN_CLASS_PATH, name, delimeters, ident);
    }

    /**
     * Reference lookup that subclasses implement; every overload here passes a null `typeList`.
     */
    abstract public DataElement getReferencedElement(MetaElement[] typeList, DataElement fromDE, MetaReference ref,
                                                     int searchScope,
                                                     IUnresolvedElementManager ident) throws UnresolvedElementException;

    public DataElement getReferencedElement(DataElement fromDE, MetaReference ref, int searchScope,
                                            IUnresolvedElementManager ident) throws UnresolvedElementException {
        return getReferencedElement(null, fromDE, ref, searchScope, ident);
    }

    public DataElement getReferencedElement(DataElement fromDE, MetaReference ref) throws UnresolvedElementException {
        return getReferencedElement(fromDE, ref, s_SEARCH_IN_CLASS_PATH, null);
    }

    public DataElement getReferencedElement(DataElement fromDE, MetaReference ref,
                                            IUnresolvedElementManager ident) throws UnresolvedElementException {
        return getReferencedElement(fromDE, ref, s_SEARCH_IN_CLASS_PATH, ident);
    }

    /**
     * Returns null when the element's meta type has no owning reference. Otherwise it resolves
     * that reference in class-path scope, and an unresolved element propagates as the declared
     * exception.
     */
    public DataElement getReferencedOwningElement(DataElement fromDE, IUnresolvedElementManager ident) throws UnresolvedElementException {
        MetaElement me = fromDE.getMetaType();
        MetaReference refOwning = me.getOwningReference();
        if (null != refOwning) {
            return getReferencedElement(fromDE, refOwning, ident);
        }
        return null;
    }

    /**
     * Same lookup with no unresolved-element manager.
     */
    public DataElement getReferencedOwningElement(DataElement fromDE) throws UnresolvedElementException {
        return getReferencedOwningElement(fromDE, null);
    }
}
