// Stand-in for the IDE host's action that edits a property in its own component.
package oracle.bali.inspector;

import java.awt.Component;
import javax.swing.AbstractAction;

/**
 * An action offered beside a property; it may provide a component of its own for editing.
 */
public abstract class AbstractCustomEditorAction extends AbstractAction
{
  protected AbstractCustomEditorAction()
  {
  }

  protected AbstractCustomEditorAction(String name)
  {
    super(name);
  }

  /** Returns the component that edits the value, or null. */
  public abstract Component getCustomEditor();
}
