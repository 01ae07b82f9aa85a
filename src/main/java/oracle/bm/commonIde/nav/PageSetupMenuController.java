package oracle.bm.commonIde.nav;

import oracle.bm.commonIde.ModelNode;
import oracle.bm.diagrammer.AppContext;
import oracle.ide.Context;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.model.Element;
import oracle.ide.navigator.NavigatorWindow;

public class PageSetupMenuController implements Controller
{

  public PageSetupMenuController()
  {
  }

  @Override
  public boolean handleEvent( IdeAction action, Context context )
  {
    // A disabled action is consumed without doing anything.
    if (!action.isEnabled())
    {
      return true;
    }
    if (context != null)
    {
      if (context.getView() instanceof NavigatorWindow)
      {
        Element node = context.getElement();
        if (node instanceof ModelNode)
        {
          if (((ModelNode) node).isOpen())
          {
            // Delegates only for diagrams that are already open. The diagram's application context
            // must implement Controller, or the cast throws ClassCastException.
            return ((Controller) ((ModelNode) node).getDiagram().getApplicationContext()).handleEvent(action, context);
          }
        }
      } 
      else if (context.getView() instanceof AppContext)
      {
        // The active diagram view handles the action itself and must implement Controller.
        return ((Controller) context.getView()).handleEvent(action, context);
      }
    }
    return false;
  }

  @Override
  public boolean update( IdeAction action, Context context )
  {
    // When the page setup menu item is clicked `handleEvent' code is executed after the `update' code.
    // So in `update' we enable the `page setup' menu item if the diagram on which page setup is to be done is already opened and also 
    // if the current active view is a diagram application context; when we click this item the `handleEvent'
    // code delegates to the diagram's controller.
    
    if (context != null)
    {
      if (context.getView() instanceof NavigatorWindow)
      {
        Element node = context.getElement();
        if (node instanceof ModelNode)
        {
          if (((ModelNode) node).isOpen())
          {
            action.setEnabled(true);
          } 
          else
          {
            action.setEnabled(false);
          }
          // true for any ModelNode, open or not, so the enabled state set here is final for that
          // node.
          return true;
        }
      }
      else if (context.getView() instanceof AppContext)
      {
        action.setEnabled(true);
        return true;
      }
    }
    // false leaves enabling to other controllers.
    return false;
  }

}
