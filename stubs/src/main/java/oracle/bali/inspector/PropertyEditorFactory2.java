// Stand-in for the IDE host's second contract of a property value editor (inline editor, actions).
package oracle.bali.inspector;

import java.awt.Component;
import java.util.List;

/**
 * More of a property editor: a component shown inline in the inspector and groups of actions.
 */
public interface PropertyEditorFactory2
{
  boolean hasInlineEditor();

  Component getInlineEditor();

  boolean hasActionGroups();

  List<ActionGroup> getActionGroups();

  /** Takes the value from the given (inline) editor component. */
  void applyValueFrom(Component editor);
}
