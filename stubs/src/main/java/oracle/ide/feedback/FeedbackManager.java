// Stand-in for the IDE host's reporter of unexpected exceptions.
package oracle.ide.feedback;

/**
 * Reports unexpected exceptions (on standard error).
 */
public final class FeedbackManager
{
  private FeedbackManager()
  {
  }

  public static void reportException(Throwable t)
  {
    System.err.println("Unexpected exception:");
    t.printStackTrace();
  }
}
