// Stand-in for the IDE host's Java source model: a parsed Java source file.
package oracle.javatools.parser.java.v2.model;

import java.net.URL;
import java.util.List;
import java.util.Set;

import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.write.SourceFileListener;
import oracle.javatools.parser.java.v2.write.SourceTransaction;

/**
 * A parsed Java source file. Edits are made inside a transaction; its commit writes the file,
 * keeping the layout of what was not changed, and tells the listeners.
 */
public interface SourceFile
  extends SourceElement, JavaFile
{
  URL getURL();

  /** The factory that creates new elements for this file. */
  SourceFactory getFactory();

  /** Opens a transaction (joins the open one if there is one). */
  SourceTransaction beginTransaction();

  /** The open transaction, or null. */
  SourceTransaction getTransaction();

  /** The top-level classes, live, as {@link SourceClass}es. */
  List getSourceClasses();

  /** The class named like the file, else the first class, or null. */
  SourceClass getSourcePrimaryClass();

  /** The package declaration, or null. */
  SourcePackage getSourcePackage();

  /** Sets the package declaration; null removes it. */
  void setSourcePackage(SourcePackage pkg);

  /** The package name, "" for the default package. */
  String getPackageName();

  /** The import declarations, live, as {@link SourceImport}s. */
  List getSourceImports();

  /** The names of the imports. */
  Set getSourceImportNames();

  void addSourceFileListener(SourceFileListener listener);

  void removeSourceFileListener(SourceFileListener listener);
}
