/*
 * Declares a container of back-reference tuples, where a tuple is built from a reference property,
 * a target id and an owning id, and can then be added, found, removed or listed.
 */
package oracle.bm.data.backref;

import java.util.List;

import oracle.bm.data.CID;
import oracle.bm.meta.MetaReference;

public interface IBackReferenceContainer {
    public static final String s_BACKREF_PROPERTY = "_BACKREF_DATA";

    IBackReferenceTuple createBackReferenceTuple(MetaReference mr, CID backrefTarget, CID owningId );

    void addBackReference(IBackReferenceTuple backRefTuple);

    /**
     * Lookup takes only the property and target, so the owning id cannot distinguish two tuples
     * here.
     */
    IBackReferenceTuple findBackReferenceTuple(MetaReference mr, CID backrefTarget);

    void removeBackReference(IBackReferenceTuple backrefTupleToRemove);

    /**
     *
     * @return a <code>List</code> of <code>IBackReferenceTuple</code>s
     */
    List getBackReferences();
}
