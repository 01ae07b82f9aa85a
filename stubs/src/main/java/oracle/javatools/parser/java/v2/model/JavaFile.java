// Stand-in for the IDE host's Java model: a Java file.
package oracle.javatools.parser.java.v2.model;

import java.net.URL;
import java.util.Collection;

/**
 * A Java file and the classes it declares.
 */
public interface JavaFile
{
  URL getURL();

  /** The class named like the file, else the first class, or null. */
  JavaClass getPrimaryClass();

  /** The top-level classes, as {@link JavaClass}es. */
  Collection getClasses();
}
