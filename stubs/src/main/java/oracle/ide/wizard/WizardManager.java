// Stand-in for the IDE host's registry of wizards.
package oracle.ide.wizard;

import java.util.ArrayList;
import java.util.List;

/**
 * The registered wizards.
 */
public final class WizardManager
{
  private static final WizardManager s_instance = new WizardManager();

  private final List<Wizard> m_wizards = new ArrayList<>();

  private WizardManager()
  {
  }

  public static WizardManager getInstance()
  {
    return s_instance;
  }

  public synchronized void registerWizard(Wizard wizard)
  {
    if (!m_wizards.contains(wizard))
    {
      m_wizards.add(wizard);
    }
  }

  public synchronized List<Wizard> getWizards()
  {
    return new ArrayList<>(m_wizards);
  }

  /** The registered wizard of the class, or null. */
  public synchronized Wizard getWizard(Class cls)
  {
    for (Wizard w : m_wizards)
    {
      if (cls.isInstance(w))
      {
        return w;
      }
    }
    return null;
  }
}
