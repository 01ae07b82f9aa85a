package oracle.bm.data;

import oracle.bm.data.element.ICacheable;
import oracle.bm.data.element.IMergeCloneableCopyWithoutUID;
import oracle.bm.data.element.IMetaPropertyModel;

/** Common interface of cacheable data elements. */
public interface DataElement
  extends IMergeCloneableCopyWithoutUID, ICacheable, IMetaPropertyModel
{
}
