package oracle.bm.util;

/**
 * An object that can be cloned and can take over the content of another object of its kind.
 */
public interface MergeCloneable extends Cloneable
{
  /**
   * A copy of this object.
   */
  Object clone();

  /**
   * Takes over the content of the source.
   * @exception ClassCastException if the source is not of this kind
   * @exception IllegalArgumentException if the source cannot be copied
   * @exception NullPointerException if the source is null
   */
  void copy(Object source)
    throws ClassCastException, IllegalArgumentException, NullPointerException;
}
