// Stand-in for the IDE host's Java source model: a package declaration.
package oracle.javatools.parser.java.v2.model;

/**
 * A package declaration.
 */
public interface SourcePackage
  extends SourceElement
{
  String getName();
}
