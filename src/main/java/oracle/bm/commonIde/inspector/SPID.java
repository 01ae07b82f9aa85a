package oracle.bm.commonIde.inspector;

/**
 * A simple unique id (SPecial ID). Uniqueness is based on reference
 * equality, it's safer to employ a class than a value/object. These
 * are usd to identify properties in <code>PropertyHelpers</code>.
 */
public class SPID {

  /**
   * Override equals to force reference-based identity.
   *
   * @param other The object to compare to identity.
   *
   * @return True if this is the specified object.
   */
  public boolean equals(Object other) {
    // Identity only. With hashCode not overridden, Object's identity hash stays consistent with
    // this, so SPIDs work as map keys.
    return other == this;
  }
}
