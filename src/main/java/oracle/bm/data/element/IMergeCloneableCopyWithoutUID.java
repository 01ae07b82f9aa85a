/*
 * Merge-cloneable object that can also copy a source object for a move, declaring cast, argument
 * and null exceptions for an unsuitable source.
 */
package oracle.bm.data.element;

import oracle.bm.util.MergeCloneable;

public interface IMergeCloneableCopyWithoutUID
    extends MergeCloneable {
    void copyForMove(Object source)
        throws ClassCastException, IllegalArgumentException, NullPointerException;
}
