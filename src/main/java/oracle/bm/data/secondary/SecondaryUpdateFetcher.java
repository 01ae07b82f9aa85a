package oracle.bm.data.secondary;

import oracle.bm.meta.MetaElement;

/**
 * Maps an element type to its rule logic. Callers must handle a null result.
 */
public interface SecondaryUpdateFetcher
{
    /*
     * Returns null if there is no logic associated with this type of MetaElement.
     */
    public ISecondaryUpdateLogic getSecondaryUpdateLogic(MetaElement me);

}
