// Stand-in for the IDE host's help topic id.
package oracle.ide.help;

/**
 * A help topic.
 */
public class HelpInfo
{
  private final String m_topicId;

  public HelpInfo(String topicId)
  {
    m_topicId = topicId;
  }

  public String getTopicId()
  {
    return m_topicId;
  }

  public String toString()
  {
    return m_topicId;
  }
}
