// Stand-in for the IDE host's tree node flags.
package oracle.ide.explorer;

/**
 * Flags of tree nodes.
 */
public final class TNodeConstants
{
  /** The node's children have been made. */
  public static final int IS_OPENED = 0x1;

  private TNodeConstants()
  {
  }
}
