// Stand-in for the IDE host's base of typed views over a HashStructure.
package oracle.javatools.data;

/**
 * Base of classes that give typed access to the values of one {@link HashStructure}.
 */
public abstract class HashStructureAdapter
{
  /** The wrapped structure. */
  protected final HashStructure _hash;

  protected HashStructureAdapter(HashStructure hash)
  {
    if (hash == null)
    {
      throw new IllegalArgumentException("hash must not be null");
    }
    _hash = hash;
  }

  /**
   * Returns the structure under the key in the storage's properties, creating it when absent.
   */
  protected static HashStructure findOrCreate(PropertyStorage storage, String key)
  {
    return storage.getProperties().getOrCreateHashStructure(key);
  }

  /**
   * Returns the wrapped structure.
   */
  public HashStructure getHashStructure()
  {
    return _hash;
  }
}
