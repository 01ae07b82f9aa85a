// Stand-in for the IDE host's registry of HTML wizard settings by node class.
package oracle.jdeveloper.palette;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Maps node classes to the HTML wizard settings of their documents.
 */
public final class HtmlWizardManager
{
  private static final HtmlWizardManager s_instance = new HtmlWizardManager();

  private final Map<Class, HtmlWizardConfiguration2> m_configurations =
    new LinkedHashMap<Class, HtmlWizardConfiguration2>();

  private HtmlWizardManager()
  {
  }

  public static HtmlWizardManager getInstance()
  {
    return s_instance;
  }

  /** Sets the wizard settings of documents of a node class (and its subclasses). */
  public synchronized void addHtmlWizardConfigurator(Class nodeClass,
                                                     HtmlWizardConfiguration2 configuration)
  {
    m_configurations.put(nodeClass, configuration);
  }

  /**
   * The settings of a node class: those of the class, else of its nearest superclass that has
   * some; null when none.
   */
  public synchronized HtmlWizardConfiguration2 getHtmlWizardConfigurator(Class nodeClass)
  {
    for (Class c = nodeClass; c != null; c = c.getSuperclass())
    {
      HtmlWizardConfiguration2 configuration = m_configurations.get(c);
      if (configuration != null)
      {
        return configuration;
      }
    }
    return null;
  }
}
