// Stand-in for the IDE host's view selection event.
package oracle.ide.view;

import java.util.EventObject;

/**
 * The selection of a view changed.
 */
public class ViewSelectionEvent extends EventObject
{
  public ViewSelectionEvent(View view)
  {
    super(view);
  }

  public View getView()
  {
    return (View) getSource();
  }
}
