// Stand-in for the IDE host's help system: help topics registered for components.
package oracle.ide.help;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Records the help topic of each component (and other objects such as choosers); the host shows
 * the topic when the user asks for help over the component.
 */
public final class HelpSystem
{
  private static final HelpSystem s_instance = new HelpSystem();

  private final Map<Object, String> m_topics = new WeakHashMap<>();

  private HelpSystem()
  {
  }

  public static HelpSystem getHelpSystem()
  {
    return s_instance;
  }

  /** Records the topic of the object (replacing an earlier one). */
  public synchronized void registerTopic(Object target, String topicId)
  {
    if (target != null)
    {
      m_topics.put(target, topicId);
    }
  }

  public synchronized void unregisterTopic(Object target)
  {
    m_topics.remove(target);
  }

  /** The topic recorded for the object, or null. */
  public synchronized String getTopic(Object target)
  {
    return m_topics.get(target);
  }

  /** Shows the topic; here it is written to standard error. */
  public void showHelp(HelpInfo info)
  {
    if (info != null)
    {
      System.err.println("Help topic: " + info.getTopicId());
    }
  }
}
