// Stand-in for the IDE host's description of a kind of document.
package oracle.ide.model;

/**
 * The display name of a kind of document and whether it can be opened by the user.
 */
public class DocumentInfo
{
  private final String m_name;
  private final boolean m_openable;

  public DocumentInfo(String name, boolean openable)
  {
    m_name = name;
    m_openable = openable;
  }

  public String getName()
  {
    return m_name;
  }

  public boolean isOpenable()
  {
    return m_openable;
  }
}
