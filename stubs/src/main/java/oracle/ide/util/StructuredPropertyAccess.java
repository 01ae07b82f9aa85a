// Stand-in for the IDE host's tree of named string properties.
package oracle.ide.util;

/**
 * A named node with string properties and child nodes.
 */
public interface StructuredPropertyAccess
{
  String getName();

  String getProperty(String key, String defaultValue);

  void setProperty(String key, String value);

  /** The first child with the name, or null. */
  StructuredPropertyAccess getChildNode(String name);

  void appendChild(StructuredPropertyAccess child);

  void removeChild(StructuredPropertyAccess child);
}
