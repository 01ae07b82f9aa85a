// Stand-in for the IDE host's IDE-wide message ids.
package oracle.ide;

import oracle.ide.model.UpdateMessage;

/**
 * Message ids sent to the observers of {@link Ide#getSystem()}.
 */
public final class IdeConstants
{
  public static final int ACTIVE_PROJECT_CHANGED =
    UpdateMessage.newMessageID("IdeConstants.ACTIVE_PROJECT_CHANGED");
  public static final int ACTIVE_WORKSPACE_CHANGED =
    UpdateMessage.newMessageID("IdeConstants.ACTIVE_WORKSPACE_CHANGED");

  private IdeConstants()
  {
  }
}
