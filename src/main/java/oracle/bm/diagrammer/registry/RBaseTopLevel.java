/*
 * Builds the Navigate submenu of a diagram element's context menu, after the inherited popup
 * items. addNavigatePopupItems first climbs from the clicked element to its top-level shape. It
 * then adds actions that select and center another element: the logical parent, an edge's two
 * ends, the edges attached to the shape, visible data slots of its child slot holders, and its
 * logical children. Each action is an instance of a local class that captures the view and takes
 * its label from the diagram's resource picker. getLogicalParent and getLogicalChildren are
 * protected hooks, so subclasses can change which elements are offered.
 */
package oracle.bm.diagrammer.registry;

import java.awt.event.ActionEvent;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.JMenu;

import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.shape.DataSlotHolder;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.ui.PopupMenu;
import oracle.bm.util.ResourcePicker;
import oracle.ide.controller.ContextMenu;

public class RBaseTopLevel extends RBaseShape
{
  public RBaseTopLevel(Class shape)
  {
    super(shape);
  }

  /**
   * Adds the popup menu items supported by this element, followed by the
   * navigation items, to the context menu.
   *
   * @param element element to add to the menu
   * @param context context menu to which to add it
   */
  public void addPopupItems(DiagramElement element, ContextMenu context, PopupMenu pmPopupMenu) throws Exception {
    super.addPopupItems(element, context, pmPopupMenu);

    addNavigatePopupItems(element, context, pmPopupMenu);
  }

  protected void addNavigatePopupItems(DiagramElement element, ContextMenu context, PopupMenu pmPopupMenu) throws Exception
  {
    final DiagramView view = pmPopupMenu.getView();

    // The loop has no null check, so the element or one of its ancestors must report
    // isTopLevelShape; all later items are built for that top-level shape, not for the clicked
    // element.
    DiagramElement target = element;

    while (!target.isTopLevelShape())
      target = target.getParentDiagramElement();

    // A data slot gets navigation items only when it stands for the same primary element as its
    // enclosing top-level shape.
    if (element.isDataSlot() && !element.getPrimaryElement().equals(target.getPrimaryElement()))
      return;

    DiagramElement logicalParent = getLogicalParent(target);

    // Declared locally so it can reach the final view captured above when the menu item fires,
    // after this method has returned.
    class SelectionAction extends AbstractAction
    {
      DiagramElement nextSelection;

      public SelectionAction(String template, DiagramElement next)
      {
        // This fallback label stays in place if the resource lookup below throws, because the
        // catch block leaves it untouched.
        super("!NLS " + template + " {" + next.getName() + "}");
        nextSelection = next;

        try
        {
          ResourcePicker rp = nextSelection.getDiagram().getRegisteredDiagram().getDiagramResource();
          String name = next.getName().trim();
          // A blank or all-space name is replaced by the NavigateNoName.text resource, so the
          // label never shows an empty name.
          if (name.length() == 0)
            name = rp.getString("NavigateNoName.text");
          // The resource key is the template plus ".text", formatted with the name; for example
          // "NavigateParent" looks up NavigateParent.text.
          String string = rp.getString(template + ".text", name);
          putValue("Name", string);
        }
        catch (Exception ex)
        {
          // do nothing
        }
      }

      public void actionPerformed(ActionEvent ae)
      {
        // Clearing first leaves the target as the only selected element before the view centers on
        // it.
        view.clearSelection();
        view.addToSelection(nextSelection);
        view.centerOnShape(nextSelection);
      }
    }

    // A parent that is the diagram itself gets no entry.
    if (!logicalParent.isDiagram())
    {
      JMenu subNavigateMenu = getNavigateMenuItem(target, context, pmPopupMenu);
      subNavigateMenu.add(new SelectionAction("NavigateParent", logicalParent));
    }

    // If an edge, add the action to navigate to source and destination 
    if (target.isDiagramEdge())
    {
      DiagramEdge edge = (DiagramEdge)target;
      JMenu subNavigateMenu = getNavigateMenuItem(target, context, pmPopupMenu);
      subNavigateMenu.add(new SelectionAction("NavigateSrcShape",edge.getSrcNode()));
      subNavigateMenu.add(new SelectionAction("NavigateDstShape",edge.getDstNode()));
    }

    // The length check keeps an empty NavigateEdges submenu from being created.
    if (target.isEdgeTargetElement() && ((EdgeTargetElement)target).getEdges().length > 0)
    {
      EdgeTargetElement ete = (EdgeTargetElement)target;
      JMenu subNavigateMenu = getSubMenuItem(target, "NavigateEdges", context, pmPopupMenu);
      DiagramEdge[] edges = ete.getEdges();
      // The same edge may appear more than once; track the ones already added.
      Set alreadyAdded = new HashSet();
      // Duplicates are found by the edges' equals and hashCode; the first occurrence keeps its
      // position in the getEdges order.
      for (int i = 0; i < edges.length; i++)
      {
        //Add to set of already added edges only if it's not already added.
        if(!alreadyAdded.contains(edges[i]))
        {
          alreadyAdded.add(edges[i]);
          subNavigateMenu.add(new SelectionAction("NavigateEdge", edges[i]));
        }
      }
    }

    if (target.isDiagramShape())
    {
      DiagramShape ds = (DiagramShape)target;
      // Created lazily at the first qualifying slot, so a shape with no such slots gets no
      // NavigateComponents submenu.
      JMenu subNavigateMenu = null;

      Iterator it = ds.getShapes();

      while (it.hasNext())
      {
        DiagramShape next = (DiagramShape)it.next();

        if (next.isDataSlotHolder())
        {
          DataSlotHolder dsh = (DataSlotHolder)next;

          for (int i = 0; i < dsh.getSlotCount(); i++)
          {
            DataSlot slot = dsh.getSlot(i);
            if (!slot.isVisible())
              continue;

            // Slots with no primary element and label slots are skipped.
            if (slot.getPrimaryElement() != null && !slot.getPrimaryElement().equals(DataSlot.s_LABEL))
            {
              subNavigateMenu = (subNavigateMenu != null) ? subNavigateMenu : getSubMenuItem(target, "NavigateComponents", context, pmPopupMenu);

              // A separator splits one holder's entries from the previous holder's, but only when
              // that holder's slot 0 qualifies; if slot 0 is hidden or a label, no separator is
              // added.
              if (i == 0 && subNavigateMenu.getMenuComponentCount() > 0)
                subNavigateMenu.addSeparator();

              subNavigateMenu.add(new SelectionAction("NavigateComponent", slot));
            }
          }
        }
      }
    }

    // May be null; the check below covers both null and an empty array.
    DiagramElement[] elements = getLogicalChildren(target);

    if (elements != null && elements.length > 0)
    {
      DiagramElementContainer dec = (DiagramElementContainer)target;

      JMenu subNavigateMenu = getSubMenuItem(target, "NavigateChildren", context, pmPopupMenu);

      for (int i = 0; i < elements.length; i++)
      {
        // Null entries in the children array become separators.
        if (elements[i] != null)
        {
          subNavigateMenu.add(new SelectionAction("NavigateChild", elements[i]));
        }
        else
        {
          subNavigateMenu.addSeparator();
        }
      }
    }
  }

  /**
   * Default hook: the logical parent is the direct parent element.
   */
  protected DiagramElement getLogicalParent(DiagramElement element)
  {
    return element.getParentDiagramElement();
  }

  protected DiagramElement[] getLogicalChildren(DiagramElement element)
  {
    // Returns null unless the element is a container that is open for business and has a non-empty
    // shape set.
    if (element.isDiagramElementContainer() && ((DiagramElementContainer)element).openForBusiness() && ((DiagramElementContainer)element).getShapeSet() != null && ((DiagramElementContainer)element).getShapeSet().size() > 0)
      return ((DiagramElementContainer)element).getShapeSet().getDiagramElements();
    else
      return null;
  }

  /**
   * A new submenu is created on each call and added under the Navigate menu; its symbolic name is
   * set before rp.start receives it.
   */
  private JMenu getSubMenuItem(DiagramElement element, String symbolicName, ContextMenu menu, PopupMenu pmPopupMenu)
  {
    JMenu navigate = getNavigateMenuItem(element, menu, pmPopupMenu);
    ResourcePicker rp = element.getDiagram().getRegisteredDiagram().getDiagramResource();
    JMenu subMenu = new JMenu();
    subMenu.setName(symbolicName);
    rp.start(subMenu);
    navigate.add(subMenu);
    return subMenu;
  }

  private JMenu getNavigateMenuItem(DiagramElement element, ContextMenu menu, PopupMenu pmPopupMenu)
  {
    // Obtains the Navigate submenu through PopupMenu.createAddSubMenu, using the diagram's
    // resource picker.
    return PopupMenu.createAddSubMenu(menu, "Navigate", element.getDiagram().getRegisteredDiagram().getDiagramResource(), 2.0f);
  }
}
