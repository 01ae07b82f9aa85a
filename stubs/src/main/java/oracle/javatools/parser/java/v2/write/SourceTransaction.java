// Stand-in for the IDE host's Java source model: a transaction on a source file.
package oracle.javatools.parser.java.v2.write;

import oracle.javatools.parser.java.v2.model.SourceFile;

/**
 * The edits made to a source file since {@link SourceFile#beginTransaction()}. Commit writes the
 * file and tells its listeners; abort restores the text the file had when the transaction began.
 */
public interface SourceTransaction
{
  SourceFile getSourceFile();

  /** Writes the file; throws an unchecked exception if it cannot be written. */
  void commit();

  void abort();

  /** Whether the transaction is still open. */
  boolean isOpen();
}
