// Stand-in for the IDE host's wrapping label.
package oracle.ide.controls;

/**
 * A read-only label whose text wraps to the width it is given.
 */
public class JWrappedLabel extends JMultiLineLabel
{
  public JWrappedLabel()
  {
  }

  public JWrappedLabel(String text)
  {
    super(text);
  }
}
