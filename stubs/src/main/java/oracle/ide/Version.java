// Stand-in for the IDE host's build version information.
package oracle.ide;

/**
 * Facts about the running build.
 */
public final class Version
{
  /** 1 in a debug build; this build is not one. */
  public static final int DEBUG_BUILD = 0;

  private Version()
  {
  }
}
