package oracle.bm.addinUtil;

import java.awt.Frame;
import java.net.URL;

import javax.swing.JPanel;

import oracle.bm.diagrammer.Diagram;
import oracle.bm.util.alert.CWException;
import oracle.ide.Ide;
import oracle.ide.util.IdeUtil;

public class AppPanel extends JPanel {



  /**
   * context to work against
   */
  private Object context = null;
  /**
   * Builds a diagram; this implementation does nothing and returns null.
   * @param  dia          diagram to build
   * @param  filename     file URL
   * @param  isLoad       true when the diagram is loaded
   */
  public Object buildDiagram(Diagram dia, URL filename, boolean isLoad) throws CWException {
    return null;
  }
  
  public Frame getParentFrame()
   {
     // Dialogs are parented to the frame of the active modal window when there is one, so they
     // appear above it. Otherwise the IDE main window is used.
     if (IdeUtil.findActiveModalWindow() != null)
     {
       return IdeUtil.findFrame(IdeUtil.findActiveModalWindow());
     }
 
     return Ide.getMainWindow();
   }

  /**
   * Setter method.
 * @param context
 */
public void setContext(Object context)
  {
    this.context = context;
  }

  public Object getContext()
  {
    return context;
  }
}
