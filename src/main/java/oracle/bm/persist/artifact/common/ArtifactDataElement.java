/*
 * An in-memory DataElement that the content handlers build from parsed artifact XML. Property
 * values live in an array whose slots follow the indexes of a meta type, which is looked up by
 * type name when the element is constructed. Handlers then fill properties through setProperty.
 * They record back references by creating a tuple with createBackReferenceTuple and appending it
 * with addBackReference.
 */
package oracle.bm.persist.artifact.common;

import java.util.ArrayList;
import java.util.List;

import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.backref.IBackReferenceContainer;
import oracle.bm.data.backref.IBackReferenceTuple;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementFetcher;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.MetaReference;
import oracle.bm.uml.metamodel.MMModelElement;

public class ArtifactDataElement implements DataElement, IBackReferenceContainer
{
    /**
     * Fixes both the array size and the index mapping, so it must not be replaced after
     * construction.
     */
    MetaElement m_type;
    /**
     * One slot per property of m_type; a slot stays null until something sets it.
     */
    Object[] m_properties;
    /**
     * Kept in the order the tuples were added; duplicates are not filtered.
     */
    List m_backReferences = new ArrayList();

    /**
     * The meta type is fetched before anything else because the array is sized from its property
     * count, and the two setProperty calls need that array.
     */
    public ArtifactDataElement(String type, String name, CID id)
    {   
        m_type = MetaElementFetcher.fetchMetaElement(type);
        m_properties = new Object[m_type.getPropertyCount()];
        setProperty(MMModelElement.ID, id);
        setProperty(MMModelElement.NAME, name);
    }

    public void copyForMove(Object input)
    throws ClassCastException, IllegalArgumentException, NullPointerException
    {
        throw new IllegalStateException("Not implemented yet");
    }

    public Object clone()
    {
        throw new IllegalStateException("Not implemented yet");
    }

    public void copy(Object input)
    throws ClassCastException, IllegalArgumentException, NullPointerException
    {
        throw new IllegalStateException("Not implemented yet");
    }

    public final boolean setProperty(MetaProperty key, Object value)
    {
        // The value is not type-checked, so the ID slot must hold a CID for getId's cast to
        // succeed. The method always returns true.
        m_properties[m_type.getPropertyIndex(key)] = value;
        return true;
    }

    public final Object getProperty(MetaProperty key)
    { return m_properties[m_type.getPropertyIndex(key)]; }

    public IDataElementView getCacheUser()
    {
        throw new IllegalStateException("Not implemented yet");
    }

    /**
     * Reads the same slot that the constructor filled from its id argument.
     */
    public final CID getId()
    { return (CID) m_properties[m_type.getPropertyIndex(MMModelElement.ID)];  }

    public MetaElement getMetaType()
    { return m_type; }

    public String getType()
    { return m_type.getName(); }

    /**
     * Intentionally empty; there is no derived state to reset.
     */
    public final void clean()
    {
    }

    /**
     * Only builds the tuple; the caller must still pass it to addBackReference, as
     * DefaultArtifactContentHandler does.
     */
    public final IBackReferenceTuple createBackReferenceTuple(MetaReference ref, 
                                                              CID elId, CID pacId)
    {
        return new MyBackReference(ref, elId, pacId);
    }
 
    public final void addBackReference(IBackReferenceTuple br)
    {
        m_backReferences.add(br);
    }

    public IBackReferenceTuple findBackReferenceTuple(MetaReference ref, CID elId)
    {
        throw new IllegalStateException("Not implemented yet");
    }

    public void removeBackReference(IBackReferenceTuple br)
    {
        throw new IllegalStateException("Not implemented yet");
    }

    /**
     * Returns the live list, so changes made by a caller affect this element.
     */
    public List getBackReferences()
    { return m_backReferences; }

    /**
     * Immutable holder. The referenced type is not stored but taken from the reference's defining
     * element.
     */
    private static final class MyBackReference implements IBackReferenceTuple
    {
        private MetaReference m_reference;
        private CID m_referenceId;
        private CID m_referenceOwningId;
        
        public MyBackReference(
            MetaReference reference,
            CID referenceId,
            CID referenceOwningId)
        {
            m_reference = reference;
            m_referenceId = referenceId;
            m_referenceOwningId = referenceOwningId;
        }

        public MetaElement getReferencedType()
        {
            return m_reference.getDefiningElement();
        }
        
        public MetaReference getReferenceProperty()
        {
            return m_reference;
        }
        public CID getReferencedId()
        {
            return m_referenceId;
        }
        public CID getReferencedOwningId()
        {
            return m_referenceOwningId;
        }
    }
}
