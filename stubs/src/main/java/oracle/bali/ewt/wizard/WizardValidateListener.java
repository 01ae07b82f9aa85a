// Stand-in for the IDE host's wizard page validation listener.
package oracle.bali.ewt.wizard;

import java.util.EventListener;

/**
 * Is told when the user leaves a page, so the page's input can be checked and kept.
 */
public interface WizardValidateListener extends EventListener
{
  void wizardValidatePage(WizardEvent event);
}
