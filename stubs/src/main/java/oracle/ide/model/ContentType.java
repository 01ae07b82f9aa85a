// Stand-in for the IDE host's content type of files.
package oracle.ide.model;

/**
 * The kind of content a file holds.
 */
public final class ContentType
{
  public static final ContentType TEXT = new ContentType("text");
  public static final ContentType BINARY = new ContentType("binary");

  private final String m_name;

  private ContentType(String name)
  {
    m_name = name;
  }

  public String toString()
  {
    return m_name;
  }
}
