package oracle.bm.diagrammer.ui;

import javax.swing.SwingUtilities;

import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.registry.RegisteredElement;
import oracle.bm.util.ResourcePicker;
import oracle.ide.Context;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.util.Assert;
import oracle.javatools.util.BundleLoader;

/**
 * Fills a diagram's context menu when it is about to show: the items of the element clicked (the
 * last selected shape, or the diagram itself when nothing is selected) from its registered
 * element, then the view's items, then the diagram's own.
 */
public class DiagramContextMenuAdapter implements ContextMenuListener
{
  private final PopupMenu m_popup;

  /**
   * @param popup the details of the mouse event that opened the menu
   */
  public DiagramContextMenuAdapter(PopupMenu popup)
  {
    m_popup = popup;
  }

  public PopupMenu getPopupMenu()
  {
    return m_popup;
  }

  public void menuWillShow(ContextMenu popup)
  {
    DiagramView view = m_popup.getView();
    Diagram diagram = view.getDoc();
    // A paste from this menu goes to the point clicked.
    view.setContextMouseMenuShowing(m_popup.getMouseEvent(), true);
    DiagramElement element = view.isSelectionEmpty() ? null : view.getSingleSelection();
    if (element == null)
    {
      element = diagram;
    }

    // A failing contributor is logged, so the others still fill the menu.
    if (element != null)
    {
      try
      {
        RegisteredElement re = element.getRegisteredElement();
        if (re != null)
        {
          re.addPopupItems(element, popup, m_popup);
        }
      }
      catch (Exception ex)
      {
        Assert.printStackTrace(ex);
      }
    }
    try
    {
      view.addPopupItems(popup, m_popup);
    }
    catch (RuntimeException ex)
    {
      Assert.printStackTrace(ex);
    }
    if (diagram != null)
    {
      try
      {
        diagram.addPopupItems(popup, m_popup);
      }
      catch (RuntimeException ex)
      {
        Assert.printStackTrace(ex);
      }
    }
    // The view's submenus are made without a label and named by their key in the diagram resource.
    new ResourcePicker(BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramResource"))
      .start(popup.getGUI(true));
  }

  public void menuWillHide(ContextMenu popup)
  {
    // The item chosen runs after the menu hides, in the same event: clear the point after it.
    SwingUtilities.invokeLater(() -> m_popup.getView().setContextMouseMenuShowing(null, false));
  }

  /**
   * The diagram has no default action of its own in a context menu.
   */
  public boolean handleDefaultAction(Context context)
  {
    return false;
  }
}
