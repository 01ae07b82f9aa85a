package oracle.bm.data.backref;

import oracle.bm.data.CID;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;

/**
 * One back reference: the referencing element's id, the id that owns it, and the reference
 * property used.
 */
public interface IBackReferenceTuple {
    /**
     * get the type reference through which the given CID
     * (@ getReferencedId ) references the owner of instance
     * @return the MetaElement that is referenced by this tuple
     */
    MetaElement getReferencedType();

    /**
     * the property by which it is referenced
     * @return
     */
    MetaReference getReferenceProperty();

    /**     * this is the ID of the element in the BME that references the element
     * which is owned by the CID with getReferencedId
     * @return
     */
    CID getReferencedId();

    /**     * owner referenced instance
     * @return
     */
    CID getReferencedOwningId();
    
    /**
     * print format
     * @return
     */
    String toString();
    
    /**
     * whether two tuples refer to the same thing
     * @param obj
     * @return
     */
    boolean equals(Object obj);
    
    /**
     * Must agree with equals, because tuples are compared and looked up by value, not by identity.
     */
    int hashCode();
    /**
     * separator between the components of the string encoding of a tuple
     */
    public static final String s_COMPONENT_SEPARATOR = ",";
}
