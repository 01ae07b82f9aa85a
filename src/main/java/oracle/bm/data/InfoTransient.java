package oracle.bm.data;

/**
 * Implemented by InfoMap and InfoSet, which carry the flag into their clones.
 */
public interface InfoTransient
{

  boolean isTransient();
  
  /**
   * the set/reset transient property.
   * @param flag   Transient ? true : false
   */
  void setTransient(boolean flag);

}
