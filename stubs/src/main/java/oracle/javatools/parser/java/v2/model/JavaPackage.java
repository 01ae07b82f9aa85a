// Stand-in for the IDE host's Java model: a package.
package oracle.javatools.parser.java.v2.model;

import java.util.Collection;

/**
 * A package: the classes of the project's source path and of the JDK in it, and its sub-packages.
 */
public interface JavaPackage
  extends JavaElement, JavaHasName
{
  String getQualifiedName();

  /** The enclosing package; the root package ("") for a top-level package, null for the root. */
  JavaPackage getOwningPackage();

  /** The top-level classes of the package, as {@link JavaClass}es. */
  Collection getDeclaredClasses();

  /** The sub-packages, as {@link JavaPackage}s. */
  Collection getPackages();
}
