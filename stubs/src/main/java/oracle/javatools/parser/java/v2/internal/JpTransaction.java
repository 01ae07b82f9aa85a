// Stand-in for the IDE host's Java source model: a transaction on a source file.
package oracle.javatools.parser.java.v2.internal;

import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.write.SourceTransaction;

/**
 * The edits on a source file since it began; it keeps the text of that moment for abort.
 */
final class JpTransaction
  implements SourceTransaction
{
  private final JpSourceFile m_file;
  private final String m_snapshot;
  private boolean m_open = true;

  JpTransaction(JpSourceFile file, String snapshot)
  {
    m_file = file;
    m_snapshot = snapshot;
  }

  String getSnapshot()
  {
    return m_snapshot;
  }

  public SourceFile getSourceFile()
  {
    return m_file;
  }

  public void commit()
  {
    m_file.commit(this);
    m_open = false;
  }

  public void abort()
  {
    m_file.abort(this);
    m_open = false;
  }

  public boolean isOpen()
  {
    return m_open;
  }
}
