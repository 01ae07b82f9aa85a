// Stand-in for the IDE host's Java model: an element with a name.
package oracle.javatools.parser.java.v2.model;

/**
 * An element with a simple name.
 */
public interface JavaHasName
{
  String getName();
}
