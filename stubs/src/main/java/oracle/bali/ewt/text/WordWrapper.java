// Stand-in for the IDE host's word-wrapping policy.
package oracle.bali.ewt.text;

/**
 * Tells a multi-line label to wrap its text at word boundaries.
 */
public class WordWrapper
{
  private static final WordWrapper s_instance = new WordWrapper();

  protected WordWrapper()
  {
  }

  /** Returns the shared word wrapper. */
  public static WordWrapper getTextWrapper()
  {
    return s_instance;
  }
}
