package oracle.bm.common;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import oracle.bm.browse.IncludeDialog;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.LockedAction;
import oracle.bm.diagrammer.cmdUI.CmdUIDelegate;
import oracle.bm.diagrammer.cmdUI.CmdUIDistributor;
import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.ui.PopupMenu;
import oracle.ide.controller.ContextMenu;

/**
 * Diagram view that adds the "Include in Diagram" command and popup item.
 */
public class BaseDiagramView extends oracle.bm.diagrammer.BaseDiagramView implements CmnConstants
{
  public BaseDiagramView(Diagram doc)
  {
    super(doc);
    // The application context must implement CmdUIDistributor; the cast fails otherwise.
    CmdUIDistributor dist = (CmdUIDistributor)doc.getApplicationContext();
    CmdUIReceiver handler;

    // *START* CMD_ADD_TO_DIAGRAM
    dist.registerInterest(
       handler = new CheckedCmdUIReceiver()
       {
         public CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem uiItem)
           throws Exception
         {
           // The mouse position is used only while the context menu is showing. Otherwise null is
           // passed, and the shapes are centred.
           invokeInclude(
             uiItem.
             getDiagramView().
             isContextMouseMenuShowing()?
             uiItem.getDiagramView().
             getLastContextMouseEvent():null);
           return CmdUIReceiver.Result.HANDLED;
         }

         public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem uiItem)
         {
           // Disabled on read-only diagrams.
           return uiItem.getDiagram().isReadOnly()?
                  CmdUIReceiver.Result.DISABLED:CmdUIReceiver.Result.ENABLED;
         }
     },
     CMD_ADD_TO_DIAGRAM,
     this,
     (CmdUIDelegate)doc);
    // The handler is also kept in m_eventHandlers, keyed by the command id.
    m_eventHandlers.put(
      new Integer(CMD_ADD_TO_DIAGRAM),
      handler);
    // *START* End CMD_ADD_TO_DIAGRAM
  }

  /**
   * Only if single element selected
   * @return CID of dataelement
   */
  private CID getSingleSelectionId()
  {
    // Null when the selected element is unresolved or is not a DataElement.
    AppContext app = getDoc().getApplicationContext();
    DiagramElement diaElm = getSingleSelection();
    ElementReference eRef = diaElm.getPrimaryElement();
    try
    {
      if(!(eRef.getElementReferenced(app) instanceof DataElement))
      {
        return null;
      }
      DataElement de = (DataElement)eRef.getElementReferenced(app);
      return de.getId();
    }
    catch(UnresolvedElementException urex)
    {
      return null;
    }
  }

  /**
   * Generate Include Diagram PopupMenu
   * @param context The standard popup menu that is about to be displayed, allows the developer
   * to add standard menu items.
   * @param popup The UI context (Diagram, DiagramView, and MouseEvent) of the popup
   */
  public void addPopupItems(ContextMenu context, PopupMenu popup)
  {
    super.addPopupItems(context,popup);
    addIncludePopupItems(context,popup);
  }

  /**
   * Add "Include In Diagram..." popup item to diagram's context menu
   * @param context The standard popup menu that is about to be displayed, allows the developer
   * to add standard menu items.
   * @param popup The UI context (Diagram, DiagramView, and MouseEvent) of the popup
   */
  protected void addIncludePopupItems(ContextMenu context, PopupMenu popup)
  {
    // The item is added when nothing is selected, when the diagram is read-only, or when the
    // selection has no elements.
    boolean isThereASelection = ((!getSelection().isEmpty() )&&(!getDoc().isReadOnly()));

    boolean isThereAShapeOnTheSelection = false;
    if (isThereASelection)
    {
      isThereAShapeOnTheSelection =  getSelection().elements().hasNext();
    }
    boolean isDiagramClick = !isThereAShapeOnTheSelection;

    if(isDiagramClick)
    {
      context.add(context.createMenuItem(ACT_ADD_TO_DIAGRAM),1.0F);
    }
  }

  /**
   * Shows "Include In Diagram..." dialog & modify diagram correspondingly
   * @param dme last mouse event
   */
  public void invokeInclude(final DiagramMouseEvent dme) throws Exception
  {
    final Diagram doc = getDoc();

    // Runs under the diagram lock. The dialog offers the registered shape types minus
    // getTypesToIgnore.
    doc.performDiagramLockedAction(new LockedAction()
    {
      public Object performAction() throws Exception
      {
        Diagram doc = getDoc();
        IModelerProjectContext projectContext = ((CmnAppContext)doc.
          getApplicationContext()).getModelerProjectContext();
        Set ignores = getTypesToIgnore();
        ArrayList selectableTypes = new ArrayList();
        for(Iterator enm=doc.getRegisteredDiagram().getRegisteredShapeTypes();enm.
          hasNext();)
        {
          Object type = enm.next();
          if(!ignores.contains(type))
            selectableTypes.add(type);
        }

        ElementReference[] ers = IncludeDialog.invoke(getParentFrame(),
          projectContext.getProject(),
          selectableTypes.toArray());

        int length;
        // An empty choice returns without changing the diagram.
        if((length = ers.length) == 0)
        {
          return Boolean.TRUE;
        }

        InfoMap[] maps = new InfoMap[length];
        for(int counter = 0;counter < length;counter++)
        {
          maps[counter] = new InfoMap();
          maps[counter].setProperty("elementReference",
                                    ers[counter]);
        }

        Rectangle2D.Float rect = new Rectangle2D.Float();
        getDoc().getExtent(rect);

        // Deselect all other selection before including a new shape
        clearSelection();

        Point2D.Float pt;
        // For example, an extent of x=0, y=0, width 800, height 600 gives the centre (400, 300).
        if(dme==null) // no mouse location -- try to put so we can see it
        {
          Rectangle2D.Float extent = doc.getExtent(new Rectangle2D.Float());
          pt = new Point2D.Float(
            (extent.x + extent.width / 2),
            (extent.y + extent.height / 2));
        }
        else // There is a selected spot
        {
          // The second argument is true when grid snapping is off.
          pt = dme.getPointLP(new Point2D.Float(),!doc.isGridSnapOn());
        }
        doc.createShapesFromInfo(maps,true,pt);

        // Re-compute the extent of shapes in case new shapes were added.
        getDoc().shrinkDiagramPages();

        return Boolean.TRUE;
      }
    });
  }

  /**
   * Return set of types requested to be suppressed from the <CODE>IncludeDialog</CODE>
   * @return set of types requested to be suppressed from the <CODE>IncludeDialog</CODE>
   */
  protected Set getTypesToIgnore()
  {
    // A new empty set on each call, so by default no types are ignored. Subclasses override this
    // method.
    return new HashSet();
  }

  protected void notifySomeWarningHappenedCallout(int alertcode) throws Exception
  {
    super.notifySomeWarningHappenedCallout(alertcode);
  }

}
