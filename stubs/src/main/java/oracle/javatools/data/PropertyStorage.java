// Stand-in for the IDE host's property storage contract (projects and settings keep their data in one).
package oracle.javatools.data;

/**
 * An object that keeps its properties in a {@link HashStructure}.
 */
public interface PropertyStorage
{
  /**
   * Returns the root structure of the properties, never null.
   */
  HashStructure getProperties();
}
