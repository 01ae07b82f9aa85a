package oracle.bm.migration;

/**
 * Ordered by component type, then by version. The hash uses only the type, so equal objects always
 * share a hash, and objects that differ only in version share one too.
 */
public class ComponentVersion implements Comparable
{

  private final String  m_type;
  private final Version m_version;

  public ComponentVersion(String componentType, String version)
  {
    if (componentType == null)
    {
      throw new IllegalArgumentException("componentType must not be null");
    }
    m_type = componentType;
    if(version == null)
    {
      throw new IllegalArgumentException("version must not be null");
    }
    // Parsing happens here, so a malformed version string makes construction throw
    // IllegalArgumentException.
    m_version = new Version(version);
  }

  public String getComponentType() {return m_type;}

  public Version getVersion() {return m_version;}

  /**
   * @param o The Object to compare to this
   * @return true if o is a ComponentVersion object, and its getComponentType
   * and getVersion methods return the same values as this object's.
   */
  public boolean equals(Object o)
  {
    if (o instanceof ComponentVersion)
    {
      ComponentVersion other = (ComponentVersion)o;
      return this.getComponentType().equals(other.getComponentType()) &&
        this.getVersion().equals(other.getVersion());
    }
    return false;
  }

  /**
   * @return the hashcode of the component type string
   */
  public int hashCode()
  {
    return getComponentType().hashCode();
  }

  /**
   * @param o the object to compare to this
   * @return the result of comparing the type, and if that is equal,
   * compares the version.  If the Object is not a ComponentVersion,
   * throws an IllegalArgumentException.
   * @throws IllegalArgumentException
   */
  public int compareTo(Object o)
  {
    if(o instanceof ComponentVersion)
    {
      ComponentVersion other = (ComponentVersion)o;
      int typeComparison = this.getComponentType().compareTo(other.getComponentType());
      if(typeComparison == 0)
      {
        // Versions compare numerically, so ("a", "1.10") sorts after ("a", "1.9").
        return this.getVersion().compareTo(other.getVersion());
      }
        return typeComparison;
    }
    else
      throw new IllegalArgumentException("Can only compare ComponentVersions" +
                                         " with other ComponentVersions");
  }
}
