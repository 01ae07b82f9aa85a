// Stand-in for the IDE host's empty URL chooser listener.
package oracle.ide.net;

/**
 * A {@link URLChooserListener} whose methods do nothing.
 */
public class URLChooserAdapter implements URLChooserListener
{
  public void listSelectionChanged(URLChooserEvent event)
  {
  }

  public void urlFilterChanged(URLChooserEvent event)
  {
  }
}
