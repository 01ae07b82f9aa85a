package oracle.bm.sequence.registry;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.WeakHashMap;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;

import oracle.bali.inspector.PropertyGroup;
import oracle.bm.common.CmnAppContext;
import oracle.bm.common.ElementSort;
import oracle.bm.common.deepCopy.CacheBaseElementDeepCopy;
import oracle.bm.common.deepCopy.CacheDeepCopyGroup;
import oracle.bm.commonIde.inspector.PropertyFactory;
import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramConstants;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;
import oracle.bm.diagrammer.event.DiagramChangeListener;
import oracle.bm.diagrammer.property.PropertyUtil;
import oracle.bm.diagrammer.registry.RBaseDiagramComponent;
import oracle.bm.diagrammer.registry.RBaseShape;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.ui.PopupMenu;
import oracle.bm.diagrammer.ui.diagrammer.DiagrammerOptionsPanel;
import oracle.bm.diagrammer.util.DeepCopyFacility;
import oracle.bm.diagrammer.util.Filter;
import oracle.bm.diagrammer.util.HighlightShapeSet;
import oracle.bm.diagrammer.util.ShapeMap;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.sequence.SMDiagramChangeListener;
import oracle.bm.sequence.SMLayoutEngine;
import oracle.bm.sequence.Util;
import oracle.bm.sequence.debugger.DebuggerAdapter;
import oracle.bm.sequence.deepCopy.LifelineDeepCopy;
import oracle.bm.sequence.deepCopy.MessageDeepCopy;
import oracle.bm.sequence.shape.ExecutionOccurrence;
import oracle.bm.sequence.shape.Lifeline;
import oracle.bm.sequence.shape.SMLifeline;
import oracle.bm.uml.metamodel.MMD_MessageSort;
import oracle.bm.uml.metamodel.MMEventOccurrence;
import oracle.bm.uml.metamodel.MMExecutionOccurrence;
import oracle.bm.uml.metamodel.MMInteractionFragment;
import oracle.bm.uml.metamodel.MMLifeline;
import oracle.bm.uml.metamodel.MMMessage;
import oracle.bm.uml.metamodel.MMProperty;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.MenuManager;
import oracle.ide.runner.Debugger;

/**
 * This is the Registry for the sequence diagram.  Defines objects/shapes that are
 * specific to the sequence diagram.
 */
public class RSequenceDiagramComponent extends RBaseDiagramComponent
{
  /**
   * Diagram Type
   */
  //The diagram type needs to be unique across all other diagram types.
  public static final String s_DIAGRAM_TYPE = "oxd_seq";

  /**
   * Display preference key. When it is TRUE the row layout command is disabled for the diagram.
   */
  public static final String s_LAYOUT_LIFELINES_KEY = "layoutLifelines";
  public static final Boolean s_LAYOUT_LIFELINES_DEFAULT = Boolean.FALSE;

  /**
   * Type ID
   */
  public static final String s_LIFELINE_TYPE = "RObjectLifeLineType";
  /**
   * The lifeline states are registered below as non-presentable shapes under these type IDs.
   */
  public static final RegisteredShape s_LIFELINE_REG = new RBaseShape.NonPresentableShape(Lifeline.Alive.class);

  /**
   * Type ID
   */
  public static final String s_PREGNANCY_TYPE = "RObjectPregnancyType";
  public static final RegisteredShape s_PREGNANCY_REG = new RBaseShape.NonPresentableShape(Lifeline.Pregnant.class);
  // Animation commands
  public static final int CMD_TRACE_SEQUENCE = Ide.findOrCreateCmdID("DgrSeq.TraceSequence");
  public static final IdeAction ACT_TRACE_SEQUENCE = DiagramConstants.ActionUtil.createAction(CMD_TRACE_SEQUENCE, "oracle.bm.sequence.res.DiagramResource", "TraceSequence", null);
  public static final int CMD_DEBUG_SEQUENCE = Ide.findOrCreateCmdID("DgrSeq.DebugSequence");
  public static final IdeAction ACT_DEBUG_SEQUENCE = DiagramConstants.ActionUtil.createAction(CMD_DEBUG_SEQUENCE, "oracle.bm.sequence.res.DiagramResource", "DebugSequence", null);
  // Debugger adapters keyed by diagram.
  private Map m_debuggerAdapterMap = new WeakHashMap();

  public RSequenceDiagramComponent()
  {
    super(s_DIAGRAM_TYPE, true);
  }

  protected void registerElements()
  {
    super.registerElements();
    registerShape(MMLifeline.ME$.getName(), new RLifeline());
    registerShape(MMMessage.ME$.getName(), new RMessage());
    // These message kinds share RMessage and differ only in message sort, each paired with the
    // event occurrence metatype.
    registerShape("SMCreateMessage", new RMessage(MMD_MessageSort.SYNCH_CREATE, MMEventOccurrence.ME$));
    registerShape("SMStopMessage", new RMessage(MMD_MessageSort.SYNCH_DESTROY, MMEventOccurrence.ME$));
    registerShape("SMReturnMessage", new RMessage(MMD_MessageSort.SYNCH_RETURN, MMEventOccurrence.ME$));
    registerShape("SMAsyncMessage", new RMessage(MMD_MessageSort.ASYNCH_CALL, MMEventOccurrence.ME$));
    // SMExecutionOccurrence are not in their own shape, but appear as heights
    // for a SMLifeLine.
    registerElement(MMExecutionOccurrence.ME$.getName(), new RExecutionOccurrence());
    // Properties are registered as elements, not shapes; RProperty hands removal and popups to the
    // lifeline.
    registerElement(MMProperty.ME$.getName(), new RProperty());
    registerShape(RSequenceDiagramComponent.s_LIFELINE_TYPE, RSequenceDiagramComponent.s_LIFELINE_REG);
    registerShape(RSequenceDiagramComponent.s_PREGNANCY_TYPE, RSequenceDiagramComponent.s_PREGNANCY_REG);
  }

  public Object getPreferencesUIForDiagram()
  {
    return DiagrammerOptionsPanel.PanelContentHandler.class;
  }

  public DiagramChangeListener createDiagramChangeListener()
  {
    return new SMDiagramChangeListener();
  }

  public void addMenuItems(MenuManager menuManager, JMenu jMenu)
  {
    super.addMenuItems(menuManager, jMenu);
    JMenu sub = PopupMenu.findOrCreateSubMenuItem(menuManager, jMenu, "Sequence",
                                                  getDiagramResource(), true);
    sub.add(menuManager.createMenuItem(ACT_TRACE_SEQUENCE));
    sub.add(menuManager.createMenuItem(ACT_DEBUG_SEQUENCE));
    jMenu.add(sub);
  }

  public void addPopupItems(DiagramElement element, ContextMenu context, PopupMenu popup)
    throws Exception
  {
    super.addPopupItems(element, context, popup);
    boolean isDiagram = element.isDiagram();
    // Both checks must hold: the trace and debug items go only on the background of a diagram
    // whose registered type is this one.
    boolean isSequenceDiagram = element.getDiagram().getRegisteredDiagram().getType().equals(RSequenceDiagramComponent.s_DIAGRAM_TYPE);
    if (isDiagram && isSequenceDiagram)
    {
      context.add(new JSeparator());
      context.add(context.createMenuItem(ACT_TRACE_SEQUENCE), 1.0F);
      // The debug item is offered only while an adapter is attached to this diagram.
      DebuggerAdapter da = getDA(element.getDiagram());
      if (da != null)
      {
        context.add(context.createMenuItem(ACT_DEBUG_SEQUENCE), 1.0F);
      }
    }
  }

  /**
   *  Adds behavior to diagram activities.
   *  If you override this method, be sure to call super.
   */
  protected void registerReceivers()
  {
    // Need to register behavior for commands.
    super.registerReceivers();
    // override the default row layout so that it lays out the lifelines
    registerReceiver(DiagramConstants.ACT_ROW_LAYOUT, new CmdUIReceiver.Checked()
    {

      public CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem item) throws Exception
      {
        // With nothing selected, every shape on the diagram is passed to the layout; otherwise
        // only the selection is.
        SMLayoutEngine.performHorizontalLayout(
          item.getDiagram(),
          item.getDiagramView().isSelectionEmpty()
          ? item.getDiagram().getShapeSet()
          : item.getDiagramView().getSelection());
          return CmdUIReceiver.Result.HANDLED;
      }

      public CmdUIReceiver.Result onCheckedUpdateCmdUIEvent(CmdUIItem item)
     {
        Diagram doc = item.getDiagram();
        ShapeSet selection = item.getDiagramView().getSelection();
        // if the layoutLifelines preference is set, the row layout command is disabled
        if (Boolean.TRUE.equals(doc.getDisplayPreferenceProperty(s_LAYOUT_LIFELINES_KEY, s_LAYOUT_LIFELINES_DEFAULT)))
        {
          return CmdUIReceiver.Result.DISABLED;
        }
        boolean bDiagramHasMultipleLifeline = false;
        // lifelines that support the row layout
        Filter lifelineWithRowLayoutFilter = new Filter.AndFilter(
                                                  new Filter.ClassFilter(SMLifeline.class),
                                                  new Filter.Layout(DiagramConstants.CMD_ROW_LAYOUT));
        // if the diagram has a lifeline that can be layed out
        bDiagramHasMultipleLifeline = (doc.getShapeSet().size(lifelineWithRowLayoutFilter) > 0);

        // Despite the variable name, one row-layout-capable lifeline is enough. With an empty
        // selection the diagram must hold one; otherwise the selection must.
        boolean selectionMatches = selection.isEmpty() ? bDiagramHasMultipleLifeline
                                                       : (selection.size(lifelineWithRowLayoutFilter) > 0);
        if (doc.canLayout() && selectionMatches)
        {
          return CmdUIReceiver.Result.ENABLED;
        }
        else
        {
          return CmdUIReceiver.Result.DISABLED;
        }
      }
    });
    registerReceiver(ACT_TRACE_SEQUENCE, new CmdUIReceiver.Checked()
    {
      /**
       * Traces the message flow of the diagram.
       */
      public CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem item) throws Exception
      {
        traceFlow(item);
        return CmdUIReceiver.Result.HANDLED;
      }

      /**
       * Provide the opportunity for the CmdUIReceiver to update the state of the UI.
       */
      public CmdUIReceiver.Result onCheckedUpdateCmdUIEvent(CmdUIItem item)
      {
        // this command is enabled if the diagram
        // has lifelines on it and is not read-only.
        boolean bShapesListedAndEditable =
          item.getDiagram().getContentMap().shapes(SMLifeline.class).hasNext() &&
          !item.getDiagram().isReadOnly();
        if (bShapesListedAndEditable)
        {

          return CmdUIReceiver.Result.ENABLED;
        }
        else
        {
          return CmdUIReceiver.Result.DISABLED;
        }
      }
    });
    registerReceiver(ACT_DEBUG_SEQUENCE, new CmdUIReceiver.Checked()
    {
      /**
       * Attaches a debugger adapter to the diagram, or detaches the present one.
       */
      public CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem item) throws Exception
      {
        // Toggles the adapter. With none recorded, one is created, registered and set up; with one
        // recorded, it is torn down and unregistered in reverse order.
        DebuggerAdapter da = getDA(item.getDiagram());
        // if no debugger adapter is present then install one, otherwise remove it
        if (da == null)
        {
          da = new DebuggerAdapter(item.getDiagram(), item.getDiagramView());
          // install listener
          Debugger.getDebugger().addDebuggerListener(da);
          da.setUpDiagram();
          // place overlay icon on diagram
          item.getDiagramView().setOverlayIcon(new ImageIcon(getClass().getResource("/oracle/bm/sequence/images/RecordAnimation.gif")));
        }
        else
        {
          da.tearDownDiagram();
          // remove listener
          Debugger.getDebugger().removeDebuggerListener(da);
          da = null;
          item.getDiagramView().setOverlayIcon(null);
        }
        // Detaching stores null under the diagram, which getDA reports the same as no entry.
        setDA(item.getDiagram(), da);
        return CmdUIReceiver.Result.HANDLED;
      }

      /**
       * Provide the opportunity for the CmdUIReceiver to update the state of the UI.
       */
      public CmdUIReceiver.Result onCheckedUpdateCmdUIEvent(CmdUIItem item)
      {
        // enabled only while a debugger adapter is attached to the diagram
        DebuggerAdapter da = getDA(item.getDiagram());
        if (da != null)
        {
          return CmdUIReceiver.Result.ENABLED;
        }
        else
        {
          return CmdUIReceiver.Result.DISABLED;
        }
      }
    });
  }

  private void traceFlow(CmdUIItem item) throws Exception
  {
    Diagram diagram = item.getDiagram();
    final DiagramView view = item.getDiagramView();
    // The application context must be a CmnAppContext, otherwise the cast throws.
    IProjectCache projCache = ((CmnAppContext)item.getApplicationContext()).getModelerCache();

    // get the collection of shapes which we will highlight
    ShapeMap contentMap = diagram.getContentMap();
    final HighlightShapeSet highlight = (HighlightShapeSet)view.getHighlightSet();
    DataElement interaction = Util.getInteractionForDiagram(diagram);
    // build list of ELEMENT owned by the interaction
    List elementList = projCache.getReferencingElements(interaction, MMInteractionFragment.OWNED_MEMBER);
    // now sort them according to sequence
    ElementSort.sortList(elementList, MMInteractionFragment.SEQUENCE, true);

    // now build the list of shapes to fire
    final List shapeList = new ArrayList(elementList.size());
    // now go through the list and collect the shapes
    DataElement nextElement = null;
    ElementReference nextER = null;
    // Turns the sequence-sorted fragments into shapes. An execution occurrence maps to its own
    // shape, and an event occurrence maps to its message. For example, a send event at sequence 1
    // and its receive at sequence 2 yield the message shape once, at position 1. Any other type
    // throws before the trace thread starts.
    for (final Iterator it = elementList.iterator(); it.hasNext();)
    {
      final DiagramElement shape;
      nextElement = (DataElement)it.next();
      // for an ExecutionOccurrence, we already have the shape; just add it
      if (nextElement.getMetaType().isTypeOf(MMExecutionOccurrence.ME$))
      {
        shape = contentMap.getShapeByReference(oracle.bm.common.Util.makeER(nextElement));
        shapeList.add(shape);
      }
      // for an EventOccurrence, we need to add the associated message.
      else if (nextElement.getMetaType().isTypeOf(MMEventOccurrence.ME$))
      {
        DataElement findMessage = projCache.getReferencedElement(nextElement, MMEventOccurrence.SEND_MESSAGE);
        // An event with no send message is looked up through its receive message.
        if (findMessage == null)
        {
          findMessage = projCache.getReferencedElement(nextElement, MMEventOccurrence.RECEIVE_MESSAGE);
        }
        shape = contentMap.getShapeByReference(oracle.bm.common.Util.makeER(findMessage));
        // Now prevent adding the messages twice as they have a SEND and RECEIVE event pair.
        if (!shapeList.contains(shape))
        {
          shapeList.add(shape);
        }
      }
      else
      {
        // should never happen
        throw new IllegalStateException("InvalidType");
      }
    }
    // Runs off the event thread so the one-second pauses don't freeze the UI. Every highlight
    // change is posted back to the event thread. Five shapes take about five seconds.
    Runnable updateUI = new Runnable()
    {
      public void run()
      {
        DiagramElement lastElement = null;
        DiagramElement currentElement = null;
        view.beepErr("Start Trace");
        for (Iterator it2 = shapeList.iterator(); it2.hasNext();)
        {
          // The previous shape is unhighlighted before the next is highlighted, so at most one
          // shape is lit at a time.
          if (lastElement != null)
          {
            updateHighlight(lastElement, false);
          }
          currentElement = (DiagramElement)it2.next();
          updateHighlight(currentElement, true);
          lastElement = currentElement;
          try
          {
            // An interrupt is only printed and the loop carries on, so interrupting the thread
            // does not end the trace.
            Thread.sleep(1000);
          }
          catch (Exception ex)
          {
            ex.printStackTrace();
          }
        }
        // Clears the last highlight. currentElement stays null when the list is empty, so nothing
        // is removed.
        if (currentElement != null)
        {
          updateHighlight(currentElement, false);
        }
        view.beepErr("End Trace");
      }

      // Queues the change on the event thread. The parameter is whichever shape is being changed,
      // not only the previous one.
      private void updateHighlight(final DiagramElement lastElement, final boolean add)
      {
        SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            // now have shape, highlight it
            if (add)
            {
              // add a highlight to the shape
              highlight.addHighlightToShape(lastElement, 1, true);
            }
            else
            {
              // remove highlight
              highlight.removeHighlightFromShape(lastElement, 1, true);

              // After a constructor execution occurrence loses its highlight, the view updates the
              // extent of its parent shape.
              if (lastElement instanceof ExecutionOccurrence && 
                  ((ExecutionOccurrence)lastElement).isConstructor())
              {
                view.updateRectLP(lastElement.getParentDiagramElement().getExtent(new Rectangle2D.Float()));
              }
            }
          }
        });
      }
    };
    // now start the thread of execution
    new Thread(updateUI).start();
  }

  /**
   * Lifelines and messages are deep-copied within the cache group, which must be registered before
   * the elements that name it.
   */
  public void registerDeepCopy(DeepCopyFacility dFacility)
  {
    dFacility.registerDeepCopyGroup(CacheDeepCopyGroup.s_CACHE_GROUP,
                                    new CacheDeepCopyGroup());
    ArrayList secCandidates = new ArrayList();
    new CacheBaseElementDeepCopy(secCandidates);

    dFacility.registerDeepCopyElement(MMLifeline.ME$.getName(), CacheDeepCopyGroup.s_CACHE_GROUP,
                                      new LifelineDeepCopy());

    // register Message
    dFacility.registerDeepCopyElement(MMMessage.ME$.getName(), CacheDeepCopyGroup.s_CACHE_GROUP,
                                      new MessageDeepCopy());
  }
  

  //------------------------ Preferences ------------------------------
  public static final PropertyInfo s_LAYOUT_LIFELINES;

  @Override
  public PropertyInfo[] getPropertyData()
  {
    // Built on first call and cached. Later calls return the same combined array, so changes to
    // the parent's list after that are not picked up.
    if (m_propertyData == null)
    {
      m_propertyData = PropertyUtil.combinePropertyLists(
        super.getPropertyData(),
        new PropertyInfo[] { RSequenceDiagramComponent.s_LAYOUT_LIFELINES });
    }
    return m_propertyData;
  }

  /**
   * Static initializers run in source order, so s_LAYOUT_LIFELINES_DEFAULT is already set when
   * this block uses it. Moving that field below this block would pass null as the default.
   */
  static
  {
    PropertyFactory pf = PropertyFactory.getInstance();
    ResourceBundle rb =
      ResourceBundle.getBundle("oracle.bm.sequence.res.DiagramResource");

    PropertyGroup dg = pf.createPropertyGroup(rb,  "PrefSequenceGroup");
    // The name given here must stay equal to s_LAYOUT_LIFELINES_KEY, because the row layout check
    // reads the preference through that key.
    s_LAYOUT_LIFELINES =
      pf.createProperty("layoutLifelines",  rb, "PrefLayoutLifelines",
                        dg, Boolean.class, s_LAYOUT_LIFELINES_DEFAULT);

  }

  private PropertyInfo[] m_propertyData;

  /**
   * Finds the debugger adapter registered for this diagram.
   *
   * @return the debugger adapter if it exists else null
   */
  private DebuggerAdapter getDA(Diagram doc)
  {
    // The map holds weak keys, so an entry goes away once its diagram is no longer strongly
    // reachable elsewhere.
    return (DebuggerAdapter)m_debuggerAdapterMap.get(doc);
  }

  /**
   * Records the debugger adapter for the diagram.
   */
  private void setDA(Diagram doc, DebuggerAdapter da)
  {
    m_debuggerAdapterMap.put(doc, da);
  }

}
