/*
 * Enables and forwards the print command for diagram nodes selected in a navigator, delegating the
 * command to the open diagram's application context.
 */
package oracle.bm.commonIde.nav;

import oracle.bm.commonIde.ModelNode;
import oracle.ide.Context;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.model.Element;
import oracle.ide.navigator.NavigatorWindow;

public class PrintMenuController implements Controller 
{
  
  @Override  
  public boolean handleEvent(final IdeAction action, final Context context) 
  {
    // A disabled action is reported as handled, so nothing further is done with it.
    if (!action.isEnabled())
      return true; 
    
   if (context != null) {
         if (context.getView() instanceof NavigatorWindow) 
         {
           Element node = context.getElement();
           if (node instanceof ModelNode) 
           {
               if (((ModelNode)node).isOpen())
               {
                  // Only an open diagram has an application context to print from; a closed one,
                  // or any other view, returns false.
                  return ((Controller)((ModelNode)node).getDiagram().getApplicationContext()).handleEvent(action, context);
               }      
           }
         }
      }
      return false;      
  }
  

  @Override
   public boolean update(IdeAction action, Context context) 
  {
    if (context != null) 
    {
      
        if (context.getView() instanceof NavigatorWindow) 
        {
         Element node = context.getElement();
         if (node instanceof ModelNode) 
         {
            if (((ModelNode)node).isOpen())
            {
              action.setEnabled(true);
            }  
            else
              action.setEnabled(false);  
            // Any model node claims the update whether or not it is enabled; other elements return
            // false and leave the action's state unchanged.
            return true;
         }
      }      
    }
    return false;
  }


} //---- end class PrintMenuController
