package oracle.bm.transmute;

import oracle.bm.meta.MetaElement;

/**
 * Interface which defines what a transmuter provider is.
 * 
 * The creation of the ITransmuter is defined by the ITransmuterProvider.<br>
 * The TransmuterFactory holds one provider per metamodel and
 * asks it for the ITransmuter for a combination
 * of one source meta type and one destination type.
 */
public interface ITransmuterProvider
{
    /**
     * Create a transmute operation which must convert an element of sourceMeta
     * into an object of destMeta. The actual implementation of the
     * transmute operation is defined by the provider.
     * 
     * @param sourceMeta  MetaObject which represents the source type
     * @param destMeta    MetaObject which represents the destination type
     * @return ITransmuter which can transmute objects of sourceMeta into destMeta
     * @exception  NoTransmuterException Could not create Transmuter
     */    
    public ITransmuter getTransmuter(MetaElement sourceMeta,
                                     MetaElement destMeta)
        throws NoTransmuterException;
}
