/*
 * Maps a requested meta type to the search type, or list of types, used for lookups.
 */
package oracle.bm.data.cache;

import java.util.List;

import oracle.bm.meta.MetaElement;

public interface ISearchTypeHelper
{
    public List         getSearchTypeList(MetaElement requestedType);

    public MetaElement  getSearchType(MetaElement requestedType);
}
