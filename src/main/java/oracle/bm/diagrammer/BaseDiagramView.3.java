package oracle.bm.diagrammer;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Point;
import java.awt.geom.Rectangle2D;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import javax.accessibility.AccessibleContext;
import javax.swing.SwingUtilities;
import oracle.bm.diagrammer.cmdUI.CmdUIDelegate;
import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;
import oracle.bm.diagrammer.cmdUI.CmdUISpatialItem;
import oracle.bm.diagrammer.cmdUI.CmdUIUpdater;
import oracle.bm.diagrammer.event.DiagramChangeEvent;
import oracle.bm.diagrammer.event.DiagramChangeListener;
import oracle.bm.diagrammer.event.DiagramLockEvent;
import oracle.bm.diagrammer.event.DiagramTrackerEvent;
import oracle.bm.diagrammer.event.ShapeChangeEvent;
import oracle.bm.diagrammer.event.ShapeChangeListener;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.util.BaseShapeSet;
import oracle.bm.diagrammer.util.Filter;
import oracle.bm.diagrammer.util.GraphicalProperties;
import oracle.bm.diagrammer.util.GroupGraphicalProperties;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.render.print.MRPrinterException;
import oracle.bm.render.print.MRPrinterNativeLibraryException;
import oracle.bm.util.alert.CWAlert;
import oracle.bm.util.alert.CWAlertData;
import oracle.bm.util.alert.CWException;
import oracle.bm.util.alert.Util;
import oracle.ide.util.Assert;

public class BaseDiagramView
  extends PageView
  implements DiagramView, DiagrammerConstants, DiagramConstants,
    DiagramChangeListener, ShapeChangeListener, CmdUIDelegate
{
  private ShapeSet m_selection = new BaseShapeSet(this);
  private String m_instanceName;

  public boolean equals(Object other)
  {
    if (other instanceof BaseDiagramView)
    {
      BaseDiagramView dv = (BaseDiagramView) other;
      // Views are equal only when getKey returns the very same String object; keys with equal text
      // held in different objects do not match.
      return (this.getKey() == dv.getKey());
    }
    else
      return false;
  }

  private void showNotYetImplementedDialog()
  {
    CWAlertData data = new CWAlertData();
    data.setPackageName("oracle.bm.diagrammer");
    data.setKey("MenuItemNotYetImplemented");
    CWAlert message = new CWAlert(data);
    message.showAlert(getParentFrame());
  }

  public void zoomToSelection()
  {
    Rectangle2D.Float rect = m_selection.getExtent(new Rectangle2D.Float());
    // With an empty selection the zoom is skipped, but the scroll range, the view and zoom
    // listeners are still refreshed.
    if (rect != null && !rect.isEmpty())
      zoomToRectangle(rect);
    recalcScrollRange();
    updateView();
    notifyZoomHappened();
  }

  public abstract class CheckedCmdUIReceiver implements CmdUIReceiver, Runnable
  {
    // Handles the event on the Swing event thread, switching to it if needed.
    public final synchronized Result onCmdUIEvent(CmdUIItem cmdUI)
    {
      if (SwingUtilities.isEventDispatchThread())
        return onCmdUIEventNow(cmdUI);
      else
        return onCmdUIEventViaUIThread(cmdUI);
    }

    private CmdUIItem m_storeItem;
    private Result    m_storeResult;

    /**
     * Hands the item to run through m_storeItem and blocks until the event thread has stored
     * m_storeResult.
     */
    public final Result onCmdUIEventViaUIThread(CmdUIItem cmdUI)
    {
      m_storeItem = cmdUI;
      try
      {
        SwingUtilities.invokeAndWait(this);
      }
      catch (InvocationTargetException ite)
      {
        Assert.printStackTrace(ite);
        Assert.printStackTrace(ite.getTargetException());
      }
      catch (Exception ex)
      {
        Assert.printStackTrace(ex);
      }
      // The item is cleared once the event thread is done, so the receiver does not keep the last
      // item alive.
      m_storeItem = null;
      return m_storeResult;
    }

    public final Result onCmdUIEventNow(CmdUIItem cmdUI)
    {
      // Starts as HANDLED, so a command that fails with an exception still reports HANDLED once
      // its alert has been shown.
      Result eventHandled = Result.HANDLED;
      Frame parent = getParentFrame();
      try
      {
        eventHandled = onCheckedCmdUIEvent(cmdUI);
      }
      catch (MRPrinterNativeLibraryException pnle)
      {
        CWAlertData aData = new CWAlertData();
        aData.setPackageName("oracle.bm.diagrammer");
        aData.setKey("PrintNativeLibraryError");
        aData.setCauseParams(new String[] { pnle.toString() });
        CWException cwe = new CWException(aData);
        cwe.showAlert(parent);
      }
      catch (MRPrinterException pe)
      {
        CWAlertData aData = new CWAlertData();
        aData.setPackageName("oracle.bm.diagrammer");
        aData.setKey("PrintGenericError");
        aData.setCauseParams(new String[] { pe.toString() });
        CWException cwe = new CWException(aData);
        cwe.showAlert(parent);
      }
      catch (CWException cwe)
      {
        dealWith(cwe);
      }
      catch (ThreadDeath td)
      {
        td.fillInStackTrace();
        throw td;
      }
      catch (Throwable t)
      {
        dealWith(t);
      }
      return eventHandled;
    }

    private void dealWith(CWException cwe)
    {
      cwe.showAlert(getParentFrame());
      Assert.printStackTrace(cwe);
    }

    private void dealWith(Throwable th)
    {
      // Any other throwable is logged, turned into a CWException through Util.returnException, and
      // shown as an alert.
      Assert.printStackTrace(th);
      StringWriter sw = new StringWriter();
      th.printStackTrace(new PrintWriter(sw));
      dealWith(Util.returnException(th));
    }

    public abstract Result onCheckedCmdUIEvent(CmdUIItem cmdUI)
      throws Throwable;

    // Runnable implementation

    public void run()
    {
      m_storeResult = onCmdUIEventNow(m_storeItem);
    }
  }

  public abstract class SpatialCmdUIReceiver extends CheckedCmdUIReceiver
  {
    public SpatialCmdUIReceiver()
    {
      super();
    }

    public Result onCheckedCmdUIEvent(CmdUIItem cmdUI) throws Throwable
    {
      // This receiver only works with CmdUISpatialItem. Any other item makes the cast throw, and
      // onCmdUIEventNow shows that as an alert. The boolean result is turned into ENABLED or
      // DISABLED.
      return onCheckedCmdUIEvent(cmdUI, ((CmdUISpatialItem) cmdUI).getContextPoint())?
        Result.ENABLED : Result.DISABLED;
    }

    public abstract boolean onCheckedCmdUIEvent(CmdUIItem cmdUI, Point p)
      throws Throwable;
  }

  protected class RelatedAndImplementationReceiver implements CmdUIReceiver
  {
    /**
     * When true, the receiver works on related objects; when false, on implementation objects.
     */
    private boolean  m_isRelated;

    public RelatedAndImplementationReceiver(boolean related)
    { m_isRelated = related; }

    public Result onCmdUIEvent(CmdUIItem item)
    {
      try
      {
        invokeShowRelated(m_isRelated);
      }
      catch(Exception ex)
      {
        oracle.bm.util.alert.Util.
          returnException(ex).showAlert(item.getApplicationContext().getParentFrame());
      }

      return Result.HANDLED;
    }

    /**
     * Enabled as soon as any selected shape has objects of the chosen kind. An empty selection is
     * disabled.
     */
    public Result onUpdateCmdUIEvent(CmdUIItem item)
    {
      if (!isSelectionEmpty())  {
        Iterator iter = getSelection().shapes(DiagramShape.class);
        DiagramShape shape;
        RegisteredShape rs;

        while(iter.hasNext())  {
          shape = (DiagramShape) iter.next();
          rs = (RegisteredShape) shape.getRegisteredElement();

          if (m_isRelated && rs.hasRelatedObjects(shape))  {
            return Result.ENABLED;
          }
          else if (!m_isRelated && rs.hasImplementationObjects(shape))  {
            return Result.ENABLED;
          }
        }
      }
      return Result.DISABLED;
    }
  }

  public class GPCmdUIReceiver extends CheckedCmdUIReceiver
  {
    private int m_property;

    public GPCmdUIReceiver(int property)
    {
      super();
      m_property = property;
    }

    protected int getProperty()
    { return m_property; }

    public Result onCheckedCmdUIEvent(CmdUIItem cmdUI)
      throws Throwable
    {
      try
      {
        // The selection is read and changed while the diagram lock is held.
        return (Result)getDoc().performDiagramLockedAction(
          new LockedAction()
        {
          public Object performAction() throws Exception
          {
            ShapeSet shapeSet  = BaseDiagramView.this.getSelection();

            DiagramElement[] shapeArray = shapeSet.getDiagramElements();
            List vShapes = new ArrayList();
            DiagramElement shape;
            DiagramElement selShape;
            // Walks the selection from last to first. A DataSlot is replaced by its nearest
            // top-level ancestor. If it has none, selShape ends up null and the slot is skipped.
            int selIndex = shapeArray.length - 1;

            while (selIndex > -1)  {
              shape = shapeArray[selIndex];

              if (shape.isDataSlot())  {
                selShape = ((DataSlot) shape).getParentDiagramElement();
                while (selShape != null)  {
                  if (selShape.isTopLevelShape())  {
                    break;
                  }
                  selShape = selShape.getParentDiagramElement();
                }

              }
              else  {
                selShape = shape;
              }

              Class discrim  = DiagramShape.class;

             if (selShape != null && discrim.isAssignableFrom(selShape.getClass()))  {
                vShapes.add(selShape);
              }

              selIndex--;
            }

            DiagramShape[] shapes = new DiagramShape[vShapes.size()];
            GraphicalProperties[] props = new GraphicalProperties[vShapes.size()];
            ActionStep[] steps = new ActionStep[vShapes.size()];

            int i = 0;
            for (Iterator e=vShapes.iterator(); e.hasNext(); )
            {
              shapes[i] = (DiagramShape)e.next();
              props[i] = shapes[i];
              // Undo state is captured before any property changes. Redo state is captured only
              // after copyBack.
              ActionStep step = shapes[i].getActionStep(1);
              step.storeUndoRequirements();
              steps[i] = step;
              i++;
            }

            // If no DiagramShape is selected, the result is HANDLED and nothing is logged.
            if (i == 0) {
              return Result.HANDLED;
            }

            GroupGraphicalProperties ggp =
            new GroupGraphicalProperties(props);

            Object current = ggp.getPropertyObject(m_property);
            Object newVersion = null;
            Object secondaryCurrent = null;
            Object secondaryNew = null;

            int secondaryProperty = -1;

           newVersion = getNewPropertyVersion(current);

            // A null value or an unchanged value returns HANDLED without touching the shapes or
            // the action log.
            if ((newVersion == null || newVersion.equals(current)) &&
                (secondaryNew == null || secondaryNew.equals(secondaryCurrent))) {
              return Result.HANDLED;
            }

            ggp.setPropertyObject(m_property, newVersion);

            if (secondaryProperty != -1) {
              ggp.setPropertyObject(secondaryProperty, secondaryNew);
            }

            // Writes the new value from the group back into every shape before the redo state is
            // captured.
            ggp.copyBack();

            ActionLog log = getDoc().getActionLog();
            // All steps go into one transaction, so a single undo reverts every shape together.
            log.startTransaction("Multi-GraphicalProperties");

            for (int counter = 0; counter < shapes.length; counter++)
            {
              ActionStep step = steps[counter];
              step.storeRedoRequirements();
              log.addActionStep(step);
            }
            log.endTransaction();

            Diagram doc = getDoc();
            doc.notifyDocChange(new DiagramChangeEvent(this,
              getSelection().getExtent(new Rectangle2D.Float()),
              0));
            doc.markModified(true);

            return Result.HANDLED;
          }

        });
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
      }
      return Result.NOT_HANDLED;
    }

    protected Object getNewPropertyVersion(Object current)
    {
      Object newVersion = null;
      // Only property 8 gets a value, read from the toolbar fill color chooser. Every other
      // property yields null, which leaves the shapes unchanged.
      if (m_property == 8)
      {
        ModelerColorChoiceToolButton colorButton =
          getToolbarShapeFillColorChooser();
        newVersion = colorButton.getSelectedColor();
      }
      return newVersion;
    }

    public Result onUpdateCmdUIEvent(CmdUIItem item)
    {
      return (isSelectionAndNotReadOnly())?
        Result.ENABLED : Result.DISABLED;
    }
  }

  public class PartFontCmdUIReceiver extends GPCmdUIReceiver
  {
    public PartFontCmdUIReceiver(int property)
    { super(property); }

    public Result onCheckedCmdUIEvent(CmdUIItem cmdUI)
      throws Throwable
    {
      // Here the shapes are collected before the lock is taken. Undo, change and logging then
      // happen inside the lock, in the same order as in GPCmdUIReceiver.
      ShapeSet shapeSet  = BaseDiagramView.this.getSelection();

      DiagramElement[] shapeArray = shapeSet.getDiagramElements();
      final List vShapes = new ArrayList();
      DiagramElement shape;
      DiagramElement selShape;
      int selIndex = shapeArray.length - 1;

      while (selIndex > -1)  {
        shape = shapeArray[selIndex];

        if (shape.isDataSlot())  {
          selShape = ((DataSlot) shape).getParentDiagramElement();
          while (selShape != null)  {
            if (selShape.isTopLevelShape())  {
              break;
            }
            selShape = selShape.getParentDiagramElement();
          }
        }
        else  {
          selShape = shape;
        }

        Class discrim  = DiagramShape.class;

        if (selShape != null && discrim.isAssignableFrom(selShape.getClass()))   {
          vShapes.add(selShape);
        }

        selIndex--;
      }

      final DiagramShape[] shapes = new DiagramShape[vShapes.size()];
      GraphicalProperties[] props = new GraphicalProperties[vShapes.size()];

      int i = 0;
      for (Iterator e=vShapes.iterator(); e.hasNext(); )  {
        shapes[i] = (DiagramShape)e.next();
        props[i] = shapes[i];
        i++;
      }

      if (i == 0) {
        return Result.HANDLED;
      }

      GroupGraphicalProperties ggp = new GroupGraphicalProperties(props);
      Object current = ggp.getPropertyObject(getProperty());
      Object newVersion = null;
      try
      {
        return (Result)getDoc().performDiagramLockedAction(
          new LockedAction()
        {
          public Object performAction() throws Exception
          {
            ActionStep[] steps = new ActionStep[vShapes.size()];
            int i;
            for (i=0; i<shapes.length; i++)  {
              ActionStep step = shapes[i].getActionStep(1);
              step.storeUndoRequirements();
              steps[i] = step;
            }

            if (i == 0) {
              return Result.NOT_HANDLED;
            }

            for (i=0; i<shapes.length; i++) {
              // Every shape is changed only after all undo states have been stored.
              setNewPartFont(shapes[i]);
            }

            ActionLog log = getDoc().getActionLog();
            log.startTransaction("Multi-GraphicalProperties");
            for (int counter = 0; counter < shapes.length; counter++)
            {
              ActionStep step = steps[counter];
              step.storeRedoRequirements();
              log.addActionStep(step);
            }
            log.endTransaction();

            Diagram doc = getDoc();
            doc.notifyDocChange(new DiagramChangeEvent(this,
              getSelection().getExtent(new Rectangle2D.Float()),
              0));
            doc.markModified(true);

            return Result.HANDLED;
          }
        });
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
      }
      return Result.NOT_HANDLED;
    }

    protected Object getNewPartPropertyVersion()
    { return null; }

    /**
     * This does nothing here; subclasses supply the font change.
     */
    protected void setNewPartFont(DiagramElement shape)
    { }

    public Result onUpdateCmdUIEvent(CmdUIItem item)
    {
      // disable if m_selection contains any DataSlot
      if (m_selection.shapes(DataSlot.class).hasNext()) {
        return Result.DISABLED;
      }

      // Disabled for an empty selection or a read-only diagram.
      return (isSelectionAndNotReadOnly())?
        Result.ENABLED : Result.DISABLED;
    }
  }

  public String getKey()
  {
    return m_instanceName;
  }

  private boolean isSelectionAndNotReadOnly()
  {
    return (!isSelectionEmpty() && !getDoc().isReadOnly());
  }

  private boolean isMultiSelectionAndNotReadOnly(int command, boolean layoutable)
  {
    // With layoutable set, at least two selected shapes must pass the layout filter for the
    // command.
    return (layoutable)?
      (isMultiSelectionLayoutable(command, 1)) :
      (isMultiSelection() && !getDoc().isReadOnly());
  }

  /**
   * True once more than threshold shapes pass the filter. The loop stops early, so with threshold
   * 1 it returns at the second match.
   */
  private boolean isMultiSelectionLayoutable(int command, int threshold)
  {
    int counter = 0;
    Iterator it = this.getSelection().shapes(new Filter.Layout(command));
    while (it.hasNext())
    {
      it.next();
      if(++counter > threshold)
      {
        return true;
      }
    }
    return false;
  }

  public boolean shapeDeleted(ShapeChangeEvent evt)
  {
    return selectionChanged(evt);
  }

  public boolean shapeAdded(ShapeChangeEvent evt)
  {
    return selectionChanged(evt);
  }

  public boolean shapeUpdated(ShapeChangeEvent evt)
  {
    return selectionChanged(evt);
  }

  public boolean shapesUpdated(ShapeChangeEvent evt)
  {
    return selectionChanged(evt);
  }

  public boolean shapeCleared(ShapeChangeEvent evt)
  {
    return selectionChanged(evt);
  }

  private boolean selectionChanged(ShapeChangeEvent evt)
  {
    // Command enablement and selection listeners are refreshed before the area is repainted.
    AppContext app = getDoc().getApplicationContext();
    ((CmdUIUpdater)app).itemEnablementChanged();
    app.elementSelectionChanged();

    Rectangle2D.Float sel = evt.getRectangleLP(new Rectangle2D.Float());
    // The event rectangle is grown by 5 in x and y before being repainted.
    MRGeomUtils.grow(sel, 5f, 5f);

    updateRectLP(sel);
    // Accessibility clients are told that both the selection and the visible data changed.
    m_pnMainPanel.getAccessibleContext().
      firePropertyChange(AccessibleContext.ACCESSIBLE_SELECTION_PROPERTY,
      Boolean.FALSE,
      Boolean.TRUE);
    m_pnMainPanel.getAccessibleContext().
      firePropertyChange(AccessibleContext.ACCESSIBLE_VISIBLE_DATA_PROPERTY,
      false,
      true);
    return true;
  }

  public void docChangePerformed(DiagramChangeEvent evt)
  {
    Rectangle2D.Float rect = evt.getRectangleLP(new Rectangle2D.Float());
    int action = evt.getAction();
    if (evt instanceof ShapeChangeEvent)  {
      ShapeChangeEvent sce = (ShapeChangeEvent) evt;
      DiagramShape shape = sce.getShape();
      DiagramElement element = sce.getDiagramElement();
      Rectangle2D.Float shaperect = null;

      if (shape != null)  {
        shaperect = shape.getExtent(new Rectangle2D.Float());
      }

      // Action 10 removes the element from this view's selection, and action 11 adds it.
      switch (action)  {
        case 10:
          removeFromSelection(element);
          break;

        case 11:
          addToSelection(element);
          break;

        default:
          break;
      }

      if (rect != null && !rect.isEmpty())  {
        updateRectLP(rect);
      }

      // The shape repaints itself only when its extent differs from the event rectangle that was
      // just repainted.
      if (shaperect != null && (rect == null || !rect.equals(shaperect)))  {
        shape.update(this);
      }
    }
    else if (evt instanceof DiagramLockEvent)
    {
      DiagramLockEvent dle = (DiagramLockEvent) evt;
      // The view is unlocked only if it is currently locked, so an unlock event for a view that is
      // not locked does nothing.
      if (dle.isLocked())
        lockThisView();
      else if (isThisViewLocked())
        unlockThisView();

      if (dle.isInteractionLocked()) {
        m_pnMainPanel.setInteractionLocked(true);
      } else {
        m_pnMainPanel.setInteractionLocked(false);
      }

      Component possible = null;
      possible = (possible == null)? this : possible;
    }
    else  {
      switch (action)  {
        case 0:
          // For action 0, rect is dereferenced without a null check.
          if (!rect.isEmpty())  {
            updateRectLP(rect);
          }
          break;

        case 1:
          updateView();
          break;

        case 2:
        // Actions 2 and 3 recalculate the scroll range before repainting. Action 4 uses the
        // opposite order.
        case 3:
          recalcScrollRange();
          updateView();
          break;

        case 4:
          updateView();
          recalcScrollRange();
          break;

        case 6:
          try
          {
            // Only a diagram change event is forwarded to the stack, as tracker event 14. Failures
            // are logged and not rethrown.
            if(evt.isDiagramChangeEvent())
            {
              getStack().processEvent(
                new DiagramTrackerEvent(null,
                                        14,
                                        this));
            }
          }
          catch(Exception ex)
          {
            Assert.printStackTrace(ex);
          }
          break;

        default:
          break;
      }
    }
  }
}
