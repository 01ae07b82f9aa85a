/*
 * Builds the built-in elements of a cache segment on first use: one container element per
 * registered internal container provider, one datatype element per primitive name, and one root
 * partition element. lazyInitialize runs these steps in a fixed order, creating the containers
 * before the scalar datatypes that point at a container id through their namespace property. Each
 * element is placed in the segment through addElement.
 */
package oracle.bm.data.cache;

import java.util.ArrayList;
import java.util.List;

import oracle.bm.data.BMCache;
import oracle.bm.data.CID;
import oracle.bm.data.cacheimpl.AbstractDataElement;
import oracle.bm.data.cacheimpl.DataElementImpl;
import oracle.bm.uml.metamodel.MMD_Boolean;
import oracle.bm.uml.metamodel.MMDatatype;
import oracle.bm.uml.metamodel.MMInternalContainer;
import oracle.bm.uml.metamodel.MMLibraryContainer;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMRootPartition;

/*
 * The ScalarCacheSegment creates the elements representing 
 * scalars, swimlanes and top containers.
 */
public class ScalarCacheSegment extends GenericCacheSegment
{
    /**
     * Shared by every instance, and the list order fixes the ids, because initScalars gives the
     * entry at index i the guid i + 1.
     */
    private static final List m_scalars = new ArrayList(); 

    static
    {
        m_scalars.add("byte");
        m_scalars.add("short");
        m_scalars.add("int");
        m_scalars.add("long");
        m_scalars.add("float");
        m_scalars.add("double");
        m_scalars.add("boolean");
        m_scalars.add("void");
        m_scalars.add("char");
    }

    /**
     * Constructor for ScalarCacheSegment.
     */
    public ScalarCacheSegment(CacheSegmentManager mgr)
    {
        super(mgr);
    }

    /**
     * @see GenericCacheSegment#lazyInitialize()
     */
    protected void lazyInitialize()
    {
        createTopContainers();
        initScalars();
        createDefaultSwimlane();
    }

    /**
     * Create the primitive datatypes.
     */
    protected void initScalars()
    {
        // each scalar datatype is placed in the library container
        int size = m_scalars.size();
        // Worked example: "int" sits at index 2, so it is created with guid "3", and "char" at
        // index 8 gets guid "9"; inserting or reordering names shifts the ids of every later
        // scalar.
        for (int i = 0; i < size; i++)
        {
            String scalar = (String) m_scalars.get(i);
            // Each scalar receives a freshly built container CID from the same guid string and the
            // library container meta type, which createScalarDatatype stores as its namespace
            // reference.
            AbstractDataElement el =
                createScalarDatatype(i + 1,
                    scalar,
                    CID.createGuidBased(
                        Integer.toString(1002),
                        MMLibraryContainer.ME$,
                        null));
            addElement(el, true);
        }
    }

    private AbstractDataElement createScalarDatatype(
        int guid,
        String name,
        CID theContID)
    {
        // The element's CID combines the numeric guid, the datatype meta type and the scalar name,
        // and the same name is also written into the NAME property.
        AbstractDataElement de =
            new DataElementImpl(
                this,
                CID.createGuidBased(
                    Integer.toString(guid),
                    MMDatatype.ME$,
                    name));

        de._setProperty(MMModelElement.NAME, name);
        de._setProperty(MMModelElement.NAMESPACE_REFERENCE, theContID);

        return de;
    }

    private void createDefaultSwimlane()
    {
        // The swimlane uses the fixed guid "DEFAULT_ID" with the root partition meta type, so each
        // lazyInitialize call yields an element with the same guid.
        AbstractDataElement el =
            new DataElementImpl(
                this,
                CID.createGuidBased("DEFAULT_ID", MMRootPartition.ME$, null));
        addElement(el, true);
    }

    private void createTopContainers()
    {
        List providers = BMCache.getInternalContainerProviders();
        int size = providers.size();
        // One container is created per provider in list order; an empty provider list creates no
        // containers.
        for (int i=0; i<size; i++)
        {
            IInternalContainerProvider p = (IInternalContainerProvider)providers.get(i);
            IInternalContainerDescriptor d = p.getDescriptor();
            AbstractDataElement container = new DataElementImpl(this, CID.createGuidBased(d.getGuid(), d.getMetaType(), null));
            // The container is named after its meta type's NLS name, is always marked navigable,
            // and IS_PERSISTED mirrors the descriptor's isPersisted flag as a boolean datatype
            // value.
            container._setProperty(MMInternalContainer.NAME, d.getMetaType().getNlsName());
            container._setProperty(MMInternalContainer.IS_NAVIGABLE, 
                MMD_Boolean.TRUE);
            container._setProperty(MMInternalContainer.IS_PERSISTED, 
                d.isPersisted() ? MMD_Boolean.TRUE : MMD_Boolean.FALSE);
            addElement(container, true);
        }
    }
}
