package oracle.bm.transmute;

import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IDataElementManager;

/**
 * Interface which defines a model object that transmutes
 * an object of one Meta Type to an object of another Meta Type.
 * The action of transmuting type A to type B is unidirectional
 * so if you need bidirectional transmuting you need 2 transmuters,
 * one to mutate from A to B and another to transmute from B to A.
 *  
 */
public interface ITransmuter
{
    /**
     * Transmute 'from' (source) to 'to' (destination) in the cache.
     *
     * The 'to' must be of the same meta type as defined by the associate
     * ITransmuterProvider.getTransmuter() call.
     *
     * @param cache Data element manager to operate on
     * @param from Source DataElement
     * @param to Destination DataElement
     * @return Data slots specific for this transmuter
     * @exception TransmutationFailedException Transmutation failed
     */    
    public DataElement transmute(IDataElementManager cache,
                                 DataElement from,
                                 DataElement to)
        throws TransmutationFailedException;
}
