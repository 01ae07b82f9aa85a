// Stand-in for the IDE host's editor action hook.
package oracle.javatools.editor;

/**
 * Sees editor actions before the editor runs them.
 */
public interface ActionHookInvoker
{
  /**
   * Called with the action's key (e.g. "cancel"); returns true when it handled the action.
   */
  boolean invokeAction(String actionKey);
}
