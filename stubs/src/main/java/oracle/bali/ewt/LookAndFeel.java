// Stand-in for the IDE host's look-and-feel key constants.
package oracle.bali.ewt;

/**
 * Keys of the look-and-feel defaults (javax.swing.UIDefaults) the code asks for.
 */
public final class LookAndFeel
{
  /** The dark shadow colour of controls. */
  public static final String CONTROL_DK_SHADOW = "controlDkShadow";

  /** The shadow colour of controls. */
  public static final String CONTROL_SHADOW = "controlShadow";

  private LookAndFeel()
  {
  }
}
