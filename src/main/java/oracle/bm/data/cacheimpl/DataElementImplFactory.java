package oracle.bm.data.cacheimpl;

import java.net.URL;
import java.util.List;

import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.IDataElementFactory;
import oracle.bm.data.IShareableDataElementFactory;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.GenericCacheSegment;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.data.cache.ISegmentHint;
import oracle.bm.data.element.ITypeTransmutable;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReferenceList;
import oracle.bm.transmute.ITransmuter;
import oracle.bm.transmute.NoTransmuterException;
import oracle.bm.transmute.TransmutationFailedException;
import oracle.bm.transmute.TransmuterFactory;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.ide.util.Assert;

/**
 * Factory implementation of IDataElementFactory
 */
public class DataElementImplFactory implements IShareableDataElementFactory {

    /**
     * The cached instance
     */
    private static IDataElementFactory m_instance = null;
    
    /**
     * Constructor
     */
    protected DataElementImplFactory() {
        // do nothing
    }
    
    /**
     * Get the cached instance of the factory
     * @return The cached factory
     */
    public static IDataElementFactory getInstance() {
        // Created lazily on the first call and reused by every later call.
        if (m_instance == null) {
            m_instance = new DataElementImplFactory();
        }
        
        return m_instance;
    }
    
    /** {@inheritDoc} */
    public boolean isShareable() {
        return true;
    }

    /** {@inheritDoc} */
    public AbstractDataElement createDataElement(GenericCacheSegment cache, CID id, Object userData) {
        URL location = null;
        // The load location is known only when userData is an ISegmentHint; otherwise it stays
        // null.
        if (userData instanceof ISegmentHint) {
            location = ((ISegmentHint) userData).getLocation();
        }
        DataElementImpl impl = new DataElementImpl(cache, id);
        impl.setLoadedFrom(location);

        return impl;
    }

    /** {@inheritDoc} */
    public DataElement copyDataElement(IDataElementManager manager, DataElement original, DataElement newOwner) {
        // get the meta kind
        MetaElement me = original.getMetaType();
        
        // get the references that point to this meta type
        MetaReferenceList mrl = me.getReferencesToMe();

        // generate a new element of the same meta type in this cache
        DataElement copy = manager.createDataElement(me);
        
        // Copies state first, so the owner assignment below overrides any owner or namespace
        // carried over from the original.
        copy.copyForMove(original);
        
        // With a null newOwner, the copy keeps whatever owner copyForMove() carried over.
        if (newOwner != null) {
            // Secondaries attach through their owning reference, while primaries attach through
            // the namespace.
            if (!me.isPrimary()) {
                // if the element is not a primary, set its owning reference
                // to the passed-in element
                copy.setProperty(me.getOwningReference(), newOwner.getId());
            } else {
                // if the element is a primary, set the namespace=newOwner
                copy.setProperty(MMModelElement.NAMESPACE_REFERENCE, newOwner.getId());
            }
        }
        
        // Only composite references are followed. Each owned element is copied through the manager
        // with the new copy as owner, so the whole composite subtree is duplicated. Non-composite
        // referrers are not copied.
        for (int counter = 0; counter < mrl.size(); counter++) {
            // if the reference is a composite, then copy all the elements it contains
            // into the new copy
            if (mrl.get(counter).isComposite()) {
                List fetchedList = manager.getReferencingElements(original, mrl.get(counter));
                // get a member of the collection that belongs to the data element
                for (int i = 0; i < fetchedList.size(); i++) {
                    DataElement otherEndToClone = (DataElement)fetchedList.get(i);
                    manager.copyDataElement(otherEndToClone, copy);
                }
            }
        }
        
        return copy;
    }

    /** {@inheritDoc} */
    public DataElement convertDataElement(IDataElementManager cache, IDataElementView oldCache, DataElement in, MetaElement to) {
        DataElement retval = null;

        if(in == null) {
            throw new IllegalArgumentException("Missing data element");
        }

        if(to == null) {
            throw new IllegalArgumentException("Missing meta element");
        }

        // Only ITypeTransmutable elements can be converted; any other element throws
        // IllegalStateException.
        if(in instanceof ITypeTransmutable) {
            // The old type must be read before changeType() replaces it, because the
            // transmuter is chosen by both old and new type.
            MetaElement from = in.getMetaType();

            ITypeTransmutable transIn = (ITypeTransmutable)in;
            try {
                // The snapshot of the element is taken from the old cache under the same id.
                DataElement old = oldCache.getDataElementById(in.getId());

                // Now convert all
                ITransmuter transmuter = TransmuterFactory.getInstance().createTransmuter(from, to);

                // Change the type of the existing element
                transIn.changeType(to);

                // Create the new element based on the old, and the cache, and place all in the new cache
                retval = transmuter.transmute(cache, in, old);
            }
            catch(NoTransmuterException e) {
                // The element's type has not been changed yet at this point.
                throw new IllegalStateException("No transmuter available", e);
            }
            catch(TransmutationFailedException e) {
                // restore the original type and report the cause
                transIn.changeType(from);
                throw new IllegalStateException("Transmutation failed", e);
            } catch (UnresolvedElementException urex) {
                // Here too the original type is restored and the cause reported.
                transIn.changeType(from);
                throw new IllegalStateException("Unresolved element during transmutation", urex);
            }
        } else {
            throw new IllegalStateException( "DataElement is not Transmutable" );
        }

        return retval;
    }
}
