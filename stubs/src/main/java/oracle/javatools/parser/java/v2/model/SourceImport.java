// Stand-in for the IDE host's Java source model: an import declaration.
package oracle.javatools.parser.java.v2.model;

/**
 * An import declaration.
 */
public interface SourceImport
  extends SourceElement
{
  /** The imported name, without a trailing ".*". */
  String getName();

  boolean isStatic();

  boolean isOnDemand();
}
