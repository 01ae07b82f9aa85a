// Stand-in for the IDE host's Java source model: listener of a source file.
package oracle.javatools.parser.java.v2.write;

import java.util.EventListener;

import oracle.javatools.parser.java.v2.model.SourceFile;

/**
 * Told when a transaction on a source file commits, and when the file's content is replaced
 * (read again from disk, moved or deleted) so that elements taken from it are stale.
 */
public interface SourceFileListener
  extends EventListener
{
  void changeUpdate(SourceFile file, SourceTransaction transaction);

  void expiredUpdate(SourceFile file);
}
