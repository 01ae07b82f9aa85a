package oracle.bm.diagrammer;
import java.awt.Component;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.ResourceBundle;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.cmdUI.CmdUIDelegate;
import oracle.bm.diagrammer.cmdUI.CmdUIDistributor;
import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;
import oracle.bm.diagrammer.datatransfer.DiagramShapeTransferable;
import oracle.bm.diagrammer.event.DiagramChangeListener;
import oracle.bm.diagrammer.event.DiagramTrackerEvent;
import oracle.bm.diagrammer.event.ShapeChangeListener;
import oracle.bm.diagrammer.registry.RegisteredContainer;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.track.CreateRegisteredShapeTracker;
import oracle.bm.diagrammer.track.ModularTracker;
import oracle.bm.diagrammer.track.SelectionTracker;
import oracle.bm.diagrammer.track.TrackerStack;
import oracle.bm.diagrammer.ui.PopupMenu;
import oracle.bm.diagrammer.util.BaseShapeSet;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.geom.MRTransform;
import oracle.bm.uml.metamodel.MMPartition;
import oracle.bm.util.ResourcePicker;
import oracle.bm.util.alert.CWAlertData;
import oracle.bm.util.alert.CWException;
import oracle.bm.util.ui.ObmMenu;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controls.checkboxlist.CheckBoxListModel;
import oracle.ide.dialogs.SelectFilesPanel;
import oracle.ide.keyboard.KeyStrokeMap;
import oracle.ide.keyboard.KeyStrokeOptions;
import oracle.ide.keyboard.KeyStrokes;
import oracle.ide.util.Assert;
import oracle.javatools.util.BundleLoader;

/**
 * Base implementation of a diagram view.
 */
public class BaseDiagramView extends PageView implements DiagramView,
  DiagrammerConstants, DiagramConstants, DiagramChangeListener,
  ShapeChangeListener, CmdUIDelegate
{
   
  private ShapeSet         m_selection      = new BaseShapeSet(this);
  private TrackerStack     m_trackerStack;
  private SelectionTracker m_selectionTracker;

  /**
   * Receivers keyed by shape short code, filled by loadRegisteredTypes.
   */
  protected HashMap        m_eventHandlers = new HashMap();

  private final ObmMenu    m_m_debug       = 
    new ObmMenu("Debug DiagramView");

  /**
   * Adds the optimize and auto-layout popup items.
   * 
   * @param context
   *          Current menu.
   * @param popup
   *          Current popup menu
   */
  protected void addLayoutPopupItems(ContextMenu context, PopupMenu popup)
  {
    // A read-only document counts as having no selection, so its popup is built as a diagram
    // click.
    boolean isThereASelection = 
      !getSelection().isEmpty() && !getDoc().isReadOnly();
    boolean isThereAShapeOnTheSelection = false;
    if(isThereASelection) 
    {
      isThereAShapeOnTheSelection = getSelection().elements().hasNext();
    }
    boolean isDiagramClick = !isThereAShapeOnTheSelection;

    boolean bDiagramHasMultipleShapes = false;
    boolean bSelectionContainsOneContainer = false;
    // Both flags stay false when the diagram holds no DiagramNode.
    if(getDoc().getContentMap().shapes(DiagramNode.class).hasNext())
    {
      DiagramNode nextNode = (DiagramNode)(DiagramNode)getDoc()
                                                      .getContentMap()
                                                      .shapes(DiagramNode.class)
                                                      .next();
      bDiagramHasMultipleShapes = 
          getDoc().getContentMap().shapes(DiagramNode.class).hasNext();

      // Only a single selected node in the "expanded" state counts as a container. It switches the
      // auto-layout submenu to its internal-shapes variant.
      bSelectionContainsOneContainer = 
          getSelection().size() == 1 && 
          getSingleSelection().isDiagramNode() && 
          ((DiagramNode)getSingleSelection()).getNodeState()
          .equals("expanded");
    }

    boolean bSelectionContainsNodes = 
        getSelection().shapes(DiagramNode.class).hasNext();
    
    // This is an optimize menu that allows optimization of the graph size.
    if(isDiagramClick || bSelectionContainsNodes)
    {

      Iterator enm = getDoc().getContentMap().shapes(DiagramNode.class);

      // The optimize submenu is added only when the diagram holds at least one node.
      if(enm.hasNext())
      {
        JMenu optimize = context.createSubMenu(null, null);
        optimize.setName("Optimize");
        optimize.add(context.createMenuItem(DiagramConstants.ACT_NODE_SIZE_DEFAULT));
        optimize.add(context.createMenuItem(DiagramConstants.ACT_NODE_HEIGHT_DEFAULT));
        optimize.add(context.createMenuItem(DiagramConstants.ACT_NODE_WIDTH_DEFAULT));

        // Added at 5.0f, while the auto-layout submenu uses 6.0f.
        context.add(optimize, 5.0f);
      }
      

    }

    // This is the Auto-Layout menu for the diagram
    if((isDiagramClick && bDiagramHasMultipleShapes) || 
        getSelection().size(DiagramNode.class) > 1 || 
        bSelectionContainsOneContainer)
    {
      ResourceBundle rb = BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramResource");

      final JMenu layout = 
        bSelectionContainsOneContainer ? PopupMenu.createAddSubMenu(context,
            "AutoLayoutInternalShapes", new ResourcePicker(rb),
            6.0f) : 
            PopupMenu.createAddSubMenu(context, "AutoLayout",
            new ResourcePicker(rb), 6.0f);
           

      layout.add(context
          .createMenuItem(DiagramConstants.ACT_HIERARCHICAL_TTB_LAYOUT));
      layout.add(context
          .createMenuItem(DiagramConstants.ACT_HIERARCHICAL_BTT_LAYOUT));
      layout.add(context
          .createMenuItem(DiagramConstants.ACT_HIERARCHICAL_RTL_LAYOUT));
      layout.add(context
          .createMenuItem(DiagramConstants.ACT_HIERARCHICAL_LTR_LAYOUT));
      layout.add(context.createMenuItem(DiagramConstants.ACT_SYMMETRIC_LAYOUT));
      layout.add(context.createMenuItem(DiagramConstants.ACT_GRID_LAYOUT));
      layout.add(context.createMenuItem(DiagramConstants.ACT_ROW_LAYOUT));

      context.add(layout);

      // On a diagram click with nothing selected the submenu is always enabled. Otherwise it needs
      // a DiagramNode in the selection.
      if(isDiagramClick && m_selection.size() <= 0)
      {
        layout.setEnabled(true);
      } 
      else
      {
        Iterator enm = m_selection.shapes(DiagramNode.class);
        layout.setEnabled(enm.hasNext() ? true : false);
      }

      // The debug menu appears only in debug popups, and only together with the auto-layout
      // submenu.
      if(popup.isDebug())
      {
        context.add(m_m_debug);
      }
    }
  }
  
  /**
   * Associates the correct accelerator for a given menu item, given a command
   * ID.
   * 
   * @param menuItem
   *          The menu item to set the accelerator.
   * @param command
   *          The command ID.
   */
  public static void setAcceleratorForMenuItem(JMenuItem menuItem, int command)
  {
    KeyStrokeOptions kso = Ide.getSettings().getKeyStrokeOptions();
    KeyStroke accelerator = null;
    KeyStrokeMap ksm = kso.getGlobalKeyMap();
    Collection list = ksm.getKeyStrokesFor(new Integer(command));
    Iterator i = list.iterator();

    // Takes the first keystroke of the first non-empty binding, so only the first stroke of a
    // multi-stroke binding is shown.
    while(i.hasNext() && accelerator == null)
    {
      KeyStrokes kss = (KeyStrokes)i.next();
      if(kss.getLength() > 0)
      {
        accelerator = kss.getKeyStroke(0);
      }
    }
    // With no binding found this passes null, which removes any accelerator already set on the
    // item.
    menuItem.setAccelerator(accelerator);
  }
  
  /**
   * Calls the super lockThisView.
   * 
   * @throws IllegalStateException
   */
  @Override
  public void lockThisView() throws IllegalStateException
  {
    super.lockThisView();
  }

  /**
   * Called when an action was cancelled via popping the stack
   */
  public void onCancelAction()
  {
    try
    {
      // Unwinds the tracker stack back to the selection tracker. Failures are only logged.
      getStack().safePop(m_selectionTracker, null);
    } catch(Exception ex)
    {
      Assert.printStackTrace(ex);
    }
  }

  /**
   * Fills the view with a grid of nodes created by onFillViewCreateNode and
   * with edges between randomly chosen nodes created by onFillViewCreateEdge.
   * 
   * @param startLP The logical position of the first node.
   * @return The list of created shapes
   */
  protected List onFillView(Point2D.Float startLP) throws Exception
  {
     
    // Builds a 10 by 10 grid of 100 nodes, spaced 100 apart in x and 150 in y. The last node sits
    // at startLP plus (900, 1350).
    final int howMuch = 10;
    List store = new ArrayList();
    final long time = System.currentTimeMillis();
     
    // All shapes are added under the diagram lock. The returned list holds the nodes followed by
    // the edges.
    store = (List)getDoc().performDiagramLockedAction(new LockedAction()
            {
              public Object performAction() throws Exception
              {
                // Seeded with the current time, so each fill draws a different edge pattern.
                final Random ran = new Random(time);
                List stores = new ArrayList();
                for(int i = 0; i < howMuch; i++)
                {
                  for(int j = 0; j < howMuch; j++)
                  {
                    // The default factories return null, but the result is dereferenced here and
                    // cast to EdgeTargetElement. A subclass calling onFillView must override both
                    // factories and return nodes that are edge targets.
                    DiagramNode dn = onFillViewCreateNode();
                    stores.add(dn);
                    dn.adjustOffset(startLP.x + i * 100, startLP.y + j * 150);
                    getDoc().addShape(dn, true);
                  }
                }
                // length is read before any edges are added, so edges only join nodes. 100 nodes
                // give 200 edges.
                int length = stores.size();
                  
                for(int i = 0; i < length * 2; i++)
                {
                  // The remainder's magnitude is below length, so Math.abs gives an index from 0
                  // to 99. src and dst may be the same node.
                  EdgeTargetElement src = (EdgeTargetElement)stores.get(Math
                      .abs(ran.nextInt() % length));
                  EdgeTargetElement dst = (EdgeTargetElement)stores.get(Math
                      .abs(ran.nextInt() % length));
                  DiagramEdge de = onFillViewCreateEdge(src, dst);
                  stores.add(de);
                  getDoc().addShape(de, true);
                }
                return stores;
              }
            });
    
    return store;
  }

  /**
   * Provide a DiagramNode object used by onFillView.
   * 
   * @return DiagramNode The created node, or a null value
   */
  protected DiagramNode onFillViewCreateNode()
  {
    return null;
  }

  /**
   * Provide a DiagramEdge object connecting one object with another, used by
   * onFillView.
   * 
   * @return DiagramEdge The created edge, or a null value
   */
  protected DiagramEdge onFillViewCreateEdge(EdgeTargetElement src,
                                             EdgeTargetElement dst)
  {
    return null;
  }
  
  /**
   * A drop of a diagram shape has occurred. This method handles creating the 
   * shapes.
   * 
   * @param dtde Drop event.
   * @throws Exception 
   */
  @Override
  protected void dropDiagramShape(DropTargetDropEvent dtde)
    throws Exception
  {
    Transferable t = dtde.getTransferable();
    Object         transObject = null;
    transObject = t.getTransferData(DiagramShapeTransferable.DIAGRAM_SHAPE_FLAVOR);

    // No shape data in the transfer means there is nothing to drop.
    if(transObject == null)
    {
      return;
    }

    DiagramShapeTransferable.ShapeData shapeData = (DiagramShapeTransferable.ShapeData)transObject;
    Diagram srcDiagram = shapeData.getDiagram();
    // Shapes dragged from a diagram in another project are refused with an alert. A null source
    // diagram is let through.
    if(srcDiagram != null && 
       srcDiagram.getApplicationContext().getProject() != 
         getDoc().getApplicationContext().getProject())
    {
      CWAlertData aData = new CWAlertData();
      aData.setPackageName("oracle.bm.diagrammer");
      aData.setKey("DropShapeOtherProject");
      new CWException(aData).showAlert(getParentFrame());
      
      return;
    }

    // position is converted with the DC transform and is used for pasting. pointLP below uses the
    // mouse transform and is used for hit testing and the container drop.
    Point2D.Float position = 
      new Point2D.Float(dtde.getLocation().x, dtde.getLocation().y);
    getDC().getTransform().DPtoLP(position);
    
    
    InfoMap[]     cores          = shapeData.getShapes();
    boolean containsSwimlanes    = false;
    // The selection is cleared first, so any selection found at the auto-layout step was made
    // during this drop.
    clearSelection();

    InfoMap[] maps=new InfoMap[cores.length];
    // The drop counts as containing swimlanes when any dropped shape references an MMPartition.
    // Every map must carry an "elementReference" property.
    for(int counter = 0; counter < cores.length; counter++)
    {
      InfoMap map = cores[counter];
      ElementReference elemRef = (ElementReference)map.getProperty("elementReference");
      if( elemRef.getType().equals(MMPartition.TYPE$) )
        containsSwimlanes = true;
      maps[counter]=map;
    }
    
    MRTransform transform = getMouseTransform();
    Point2D.Float pointLP = 
      new Point2D.Float(dtde.getLocation().x, dtde.getLocation().y);
    transform.DPtoLP(pointLP);
    
    DiagramView view = this;
    HitTest hitTest = view.getContents().hitTestDP(transform, 
                                                   new Rectangle2D.Float(dtde.getLocation().x,
                                                                         dtde.getLocation().y,
                                                                         0f,0f),
                                                   view.getSelection(),null,
                                                   null,false); 

    // With no shape under the point, a drop inside the diagram makes the diagram itself the
    // target. A drop outside it still gets a diagram target through the second HitTest
    // constructor.
    if(hitTest == null && view.getDoc().isHit(pointLP))
    {
      hitTest = new oracle.bm.diagrammer.HitTest(view.getDoc());
    }
    
    if(hitTest == null)
    {
      hitTest = new oracle.bm.diagrammer.HitTest(view.getDoc(), -4);
    }

    DiagramElement de = hitTest.getElement();

    // Climbs from the hit element until a container is reached, so a drop on a non-container lands
    // in its enclosing container. Every parent chain must end in a container.
    while(de.isDiagramElementContainer() == false)
    {
      de = de.getParentDiagramElement();
    }

    DiagramElementContainer dec = (DiagramElementContainer)de;
    RegisteredContainer rc = dec.getRegisteredContainer();

    // The mask bits read below are 1 for copy, 2 for move, 4 for shortcut and 8 for reparent. For
    // example, a mask of 5 allows copy and shortcut. A mask with none of these bits set refuses
    // the drop.
    int mask = rc.canAcceptList(dec, maps, false);

    boolean isCopy = (mask & 1) == 1;
    
    boolean isShortCut = (mask & 4) == 4;
    
    // isMove only counts toward accepting the drop. dropList receives the copy, shortcut and
    // reparent flags, not move.
    boolean isMove = (mask & 2) == 2;

    boolean isReparent = (mask & 8) == 8;

    if(!isCopy && !isShortCut && !isMove && !isReparent)
    {
      return;
    }

    // The container handles the drop unless it is the diagram itself and
    // no swimlanes are dropped
    boolean success=false;
    if(!dec.isDiagram() || containsSwimlanes) {
    success = rc.dropList(getParentFrame(), 
                             dec, 
                             null, 
                             maps, 
                             pointLP, 
                             isCopy, 
                             isShortCut, 
                             isReparent);
    }
    
    // Reached when dropList was skipped or returned false. The shapes are pasted at the logical
    // drop position and, if anything ends up selected, auto-laid out around it.
    if(!success)
    {
      
      getDoc().createShapesFromInfoForPaste(cores, 
                                            false, 
                                            position, 
                                            false,
                                            true);
      
      if(getSelection().size()>0) {                                      
        getDoc().doAutoLayout(getSelection(),position);
      }
    }
  }
  
   

  public RegisteredShape getRegisteredShape(String shortCode)
  {
    return getDoc().getRegisteredShape(shortCode);
  }

  protected void loadRegisteredTypes()
  {
    StringBuffer name = new StringBuffer(getClass().getName());
    name.toString();

    RegisteredDiagram rd = getDoc().getRegisteredDiagram();
    // Requires the application context to be a CmdUIDistributor and the document a CmdUIDelegate;
    // otherwise the casts throw.
    CmdUIDistributor dist = 
      (CmdUIDistributor)getDoc().getApplicationContext();

    for(Iterator enm = rd.getRegisteredShapeTypes(); enm.hasNext(); )
    {
      String shortCode = (String)enm.next();

      try
      {
        // One receiver per short code. A repeated short code replaces the earlier map entry. A
        // failure for one code is logged and the loop goes on.
        CmdUIReceiver handler = new RegisteredShapeStackPush(shortCode);

        dist.registerInterest(handler, shortCode, this, (CmdUIDelegate)getDoc());

        // Keep the handler registered for this short code
        m_eventHandlers.put(shortCode, handler);
      } catch(Exception ex)
      {
        Assert.printStackTrace(ex);
      }
    }
  }

  protected class RegisteredShapeStackPush implements CmdUIReceiver
  {
    RegisteredShape m_rs;
    String          m_shortCode;

    RegisteredShapeStackPush(String m_shortCode)
    {
      this.m_shortCode = m_shortCode;
    }

    public RegisteredShape getRegisteredShape()
    {
      // Looked up lazily and cached once found. A null result is looked up again on the next call.
      if(m_shortCode != null && m_rs == null)
      {
        m_rs = BaseDiagramView.this.getRegisteredShape(m_shortCode);
      }

      return m_rs;
    }

    @Override
    public Result onCmdUIEvent(CmdUIItem uiItem)
    {
      try
      {
        // The stack returns to the selection tracker even when no registered shape is found, and
        // the command still reports HANDLED.
        m_trackerStack.safePop(m_selectionTracker, null);
        RegisteredShape rs = getRegisteredShape();
        if(rs != null)
        {
          CreateRegisteredShapeTracker t_tracker = 
                              new CreateRegisteredShapeTracker(
                              m_trackerStack,
                              rs, m_shortCode);
          m_trackerStack.push(t_tracker);
        }
        
        return Result.HANDLED;
      } catch(Exception ex)
      {
        Assert.printStackTrace(ex);

        return Result.NOT_HANDLED;
      }
    }

    @Override
    public Result onUpdateCmdUIEvent(CmdUIItem item)
    {
      RegisteredShape rs = getRegisteredShape();
      if(rs != null)
      {
        // m_rs holds the same value just returned as rs. The command is enabled only for an
        // available shape on a writable document.
        return 
          m_rs.isThisShapeAvailable(getDoc()) && !getDoc().isReadOnly() ?
            Result.ENABLED : Result.DISABLED;
      }

      // IGNORED while the short code does not resolve to a shape.
      return Result.IGNORED;
    }
  }

  public RegisteredShapeStackPush createRegisteredShapeStackPushInstance(String shortCode)
  {
    return new RegisteredShapeStackPush(shortCode);
  }

  public class GenericCmdUIStackPush implements CmdUIReceiver
  {
    ModularTracker m_mt;

    public GenericCmdUIStackPush(ModularTracker mt)
    {
      m_mt = mt;
    }

    @Override
    public Result onUpdateCmdUIEvent(CmdUIItem uiItem)
    {
      return uiItem.getDiagram().isReadOnly() ? Result.DISABLED : Result.ENABLED;
    }

    @Override
    public Result onCmdUIEvent(CmdUIItem uiItem)
    {
      try
      {
        m_trackerStack.safePop(m_selectionTracker, null);

        if(m_mt != null)
        {
          // The same tracker instance is pushed on every invocation. With no tracker, the command
          // only unwinds to the selection tracker.
          m_trackerStack.push(m_mt);
        }

        return Result.HANDLED;
      } 
      catch(Exception ex)
      {
        Assert.printStackTrace(ex);

        return Result.NOT_HANDLED;
      }
    }
  }

  @Override
  public TrackerStack getStack()
  {
    return m_trackerStack;
  }

  @Override
  public void externalUIActionPending(Object obj)
  {
    try
    {
      getStack().processEvent(new DiagramTrackerEvent(null, obj, 12, 0, this));
    } 
    catch(Exception ex)
    {
      Assert.printStackTrace(ex);
    }
  }

  @Override
  public void diagramClosing()
  {
    try
    {
      getStack().processEvent(new DiagramTrackerEvent(null, 13, this));
    } 
    catch(Exception ex)
    {
      Assert.printStackTrace(ex);
    }
  }

  @Override
  public Component getDrawingPanel()
  {
    return m_pnMainPanel;
  }

  @Override
  final protected void notifyZoomHappened()
  {
    super.notifyZoomHappened();
 
    // Zoom is reported to the trackers as event type 10, and scroll as 11.
    notifySomethingHappened(10);
  }

  @Override
  final protected void notifyScrollHappened()
  {
    super.notifyScrollHappened();
    notifySomethingHappened(11);
  }
  
  final protected void notifySomethingHappened(final int eventType)
  {
    // Deferred with invokeLater so the trackers see the zoom or scroll after the current Swing
    // event finishes. The callout runs only if processEvent did not throw.
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        try
        {
          getStack().processEvent(new DiagramTrackerEvent(null, eventType, BaseDiagramView.this));
          notifySomeWarningHappenedCallout(eventType);
        } 
        catch(Exception ex)
        {
          Assert.printStackTrace(ex);
        }
      }
    });
  }

  /**
   * Called after an event of the given type has been passed to the tracker
   * stack.
   * 
   * @param eventType.
   */
  protected void notifySomeWarningHappenedCallout(int eventType) throws Exception
  {
  }

  /**
   * Confirm and remove shapes from disk.
   * @param selection
   */
  protected void confirmEraseFromDisk(ShapeSet selection)
    throws CWException
  {
    confirmEraseFromDiskShapes(selection);
  }

  /**
   * Present the list of shapes to be removed from disk. The user can inspect
   * the list and uncheck shapes from remove from the model.
   * 
   * @param selection
   *          The current selection set
   * @throws CWException
   */
  final private void confirmEraseFromDiskShapes(ShapeSet selection)
    throws CWException
  {
    ShapeSet processedSelection = new BaseShapeSet();
    CheckBoxListModel listModel = new CheckBoxListModel();
    
    for(Iterator selIter = selection.elements(); selIter.hasNext();)
    {
      DiagramElement el = (DiagramElement)selIter.next();
      el.getRegisteredElement();
      listModel.addElement(el, null, true, true, el.getName());
    }

    int listSize = listModel.getSize();
    
    // An empty selection shows no dialog and erases nothing.
    if(listSize > 0)
    {
      // One shape and several shapes use different help topics.
      String helpID = listSize == 1 ? 
        "f1_diagrammererasefromdisk1_html" : "f1_diagrammererasefromdisk2_html";      
      ResourceBundle rb = BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramResource");
      int response = 
        SelectFilesPanel.showDialog(rb.getString("EraseFromDiskConfirm.title.text"), 
                                    MessageFormat.format(rb.getString("EraseFromDiskConfirm.promptsingle.text"), 
                                                         listModel.findTextForElement(0)
                                                        ), 
                                    rb.getString("EraseFromDiskConfirm.promptmulti.text"), 
                                    listModel, 
                                    true, 
                                    0, 
                                    helpID);
      switch(response)
      {
        // Only response 0 proceeds. Only rows still checked are deleted, and nothing is deleted
        // when all are unchecked.
        case 0:
          for(int i = 0; i < listSize; i++)
          {
            if(listModel.isElementSelected(i))
            {
              DiagramElement el = 
                (DiagramElement)listModel.getUserObjectAt(i);
              processedSelection.addShapeNoNotify(el);
            }
          }

          if(!processedSelection.isEmpty())
          {
            // Passes true here, where deleteFromDiagram() passes false.
            getDoc().deleteFromDiagram(processedSelection,true);
          }
          break;
        default:
          break;
      }
    }
  }
  
  /**
   * Takes the current shape select set and deletes it from the diagram.
   * @throws CWException Thrown if an error occurs during the delete.
   */
  public void deleteFromDiagram() throws CWException
  {
    getDoc().deleteFromDiagram(getSelection(),false);
  }
  
  /**
   * Cuts the current selection set from the diagram.
   * @throws CWException Thrown if an error occurs during the cut.
   */  
  public void cutFromDiagram() throws CWException 
  {
    getDoc().cutFromDiagram(getSelection());
  }
  
  /**
   * Copies the shapes currently selected.
   */
  public void copyFromDiagram()
  {
    getDoc().copyFromDiagram(getSelection());
  }

}
