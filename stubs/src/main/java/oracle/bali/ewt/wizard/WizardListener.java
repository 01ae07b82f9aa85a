// Stand-in for the IDE host's wizard listener.
package oracle.bali.ewt.wizard;

import java.util.EventListener;

/**
 * Hears a wizard's page changes and how it ends.
 */
public interface WizardListener extends EventListener
{
  /** A new page was selected. */
  void wizardSelectionChanged(WizardEvent event);

  /** Apply was pressed. */
  void wizardApplyState(WizardEvent event);

  /** The wizard was finished. */
  void wizardFinished(WizardEvent event);

  /** The wizard was cancelled. */
  void wizardCanceled(WizardEvent event);
}
