package oracle.bm.diagrammer.track;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

import oracle.bm.commonIde.util.ValidationDisplay;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoTuple;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.diagrammer.DiagramConstants;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.event.DiagramKeyEvent;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.event.DiagramTrackerEvent;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.diagrammer.registry.RegisteredElement;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.shape.DataSlotHolder;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.TopLevelShape;
import oracle.bm.diagrammer.util.ViewContext;
import oracle.bm.message.ObmActionListener;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.MRFont;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.util.alert.CWException;
import oracle.bm.util.alert.Util;
import oracle.bm.util.cursor.CursorHandler;
import oracle.ide.util.Assert;

/**
 * This class represents the lifecycle of the redactor.  It creates the redactor window
 * and hands off the events from the trackerstack to the redactor as necessary.
 *
 *  Watch out for the following terms
 *
 *  LP - Logical points - idealized coordinates for points
 *  DP - Device points, measured in screen pixels.  Device point coordinates are integer.
 *       Float values are rounded before calling the Java API, essentially consuming the
 *       decimal digits of all values.
 */
public class RedactorTracker extends ModularTracker
{
  /**
   * Property edited when neither the create tuple nor the slot holder names one.
   */
  private static String DEFAULT_PROP = "NAME";
  /**
   * Cleared on every path that gives up without an editor window; callers should check isValid()
   * before pushing this tracker.
   */
  private boolean m_isValid = true;
  // This is the slot we are editing
  private DataSlot m_slot;

  // This is the type of the thing we are editing
  private String m_type;
  private String m_property;

  // We host the editor in here
  private Component m_comp;

  // This is the editor
  private Redactor m_redactor;

  private DiagramView m_view;
  /**
   * m_finishing blocks re-entry while finish() runs; m_finished stays set afterwards, so finish()
   * does its work at most once.
   */
  private boolean m_finishing = false;
  private boolean m_finished = false;
  private RedactDeathAdaptor m_adap;

  // Counter used to name the editors
  private static int s_counter = 0;
  private boolean m_shapeCreate;

  RedactorTracker m_nextRedactor = null;
  private float m_preEditWidth;
  private float m_postEditWidth;
  private float m_preEditShapeWidth;

  /**
   * When set, finish() releases the diagram resize lock held with this object, but only if the
   * document is still locked.
   */
  Object m_lockObject;


  /**
   * Same as the four-argument constructor, but finish() will also release the resize lock held
   * with lockObject.
   */
  public RedactorTracker (TrackerStack stack, DiagramView view,
                         DataSlot slot, boolean shapeCreate, Object lockObject) throws CWException {
    this(stack,view,slot,shapeCreate);
    m_lockObject=lockObject;
  }

  /**
   * Builds the editor and places it over the slot. It returns early with isValid() false if the
   * type has no registered element, no redactor, or the slot is under 7 device pixels tall.
   */
  public RedactorTracker (TrackerStack stack, DiagramView view,
                         DataSlot slot, boolean shapeCreate) throws CWException
  {
    super (stack);
    m_slot = slot;
    m_shapeCreate = shapeCreate;
    m_view = view;
    DataSlotHolder dsh = (DataSlotHolder)
    m_slot.getParentDiagramElement();
    try {
      m_view.getDoc().getApplicationContext();
      ElementReference elemRef = m_slot.getPrimaryElement();


      // A create slot carries a String array in its tuple, with the type and property at the
      // DataSlot s_CREATE indices.
      if ((elemRef != null) && elemRef.equals(DataSlot.s_CREATE)) {
        InfoTuple tup = slot.getTuple();
        String[] c = (String []) tup.getObject();
        m_type = c[DataSlot.s_CREATE_TYPE];
        m_property = c[DataSlot.s_CREATE_PROPERTY];


      } else {
        m_type = dsh.getType();
        m_property = dsh.getProperty();
      }

      // The type must come from somewhere. This exception is caught below and rethrown as a
      // CWException.
      if (m_type == null && elemRef == null) {
        throw new IllegalStateException("You cannot do this here");
      }

      if (m_type == null) {
        m_type = elemRef.getType();
      }

      if (m_property == null) {
        m_property = DEFAULT_PROP;
      }

      // Check if there is a registered element.
      RegisteredElement re = slot.getDiagram().getRegisteredDiagram().getRegisteredElement(m_type);

      if (re == null) {
        m_isValid = false;

        return;
      }

      m_redactor = re.getRedactor(m_view, m_type, m_property);

      if (m_redactor == null) {
        m_isValid = false;

        return;
      }

      m_redactor.setSlotIndex(m_slot.getSlotNumber());
      m_redactor.setRegisteredType(m_type);

      Rectangle2D.Float rectExtent = m_slot.getExtent(new Rectangle2D.Float());

      // This makes each edit box expand to the edge of the rectangle
      Rectangle2D.Float containerExtent = dsh.getExtent(new Rectangle2D.Float());
      // Widens the edit box to the holder's right edge, minus its border. Example: holder x 10 and
      // width 200, slot x 30, border 4 gives 176. A 100-wide slot grows to 176.
      float possibleWidth = containerExtent.x + containerExtent.width - rectExtent.x - dsh.getBorder();

      if (possibleWidth > rectExtent.width) {
        rectExtent.width = (possibleWidth > rectExtent.width ? possibleWidth : rectExtent.width);
      }

      // From here on rectExtent is in device pixels.
      m_view.getTransform().LPtoDP(rectExtent);

      Rectangle viewExtent = getStack().getView().getInPlaceEditBounds();

      // x and y are rounded but width and height are truncated, so a 120.9 pixel width becomes
      // 120.
      Rectangle extentDP = new Rectangle(Math.round(rectExtent.x), Math.round(rectExtent.y),
                                         (int) rectExtent.width,
                                         (int) rectExtent.height);

      // If we're in a slot with a border (expandable), the editor is made bigger to
      // contain the border ink.  The editor is never allowed to be larger than the view.
      Rectangle maxExtentDP = new Rectangle(Math.round(rectExtent.x), Math.round(rectExtent.y),
                                            Math.round(viewExtent.width - rectExtent.x),
                                            Math.round(viewExtent.height - rectExtent.y));

      // Example: border 4 moves x and y back by 2 and grows width and height by 4, so the border
      // ink sits inside the editor.
      if (dsh.isHeightExpandable()) {
        extentDP.x = (int) (extentDP.x - (dsh.getBorder() / 2.0f));
        extentDP.y = (int) (extentDP.y - (dsh.getBorder() / 2.0f));
        extentDP.width = (int) (extentDP.width + dsh.getBorder());
        extentDP.height = (int) (extentDP.height + dsh.getBorder());
      }

      // Here we check the slot height to see if it has sufficient amount
      // to display the redactor.  If not... dont.
      if (extentDP.height < 7)
      {
        m_isValid = false;

        return;
      }

      m_redactor.setMinExtent(new Rectangle(extentDP));
      m_redactor.setMaxExtent(new Rectangle(maxExtentDP));

      // Now measure the shape and find out what the original width was.
      DiagramElement de;
      // Walks up to the top-level shape. The cast below assumes one is found.
      de = slot.getParentDiagramElement();

      while ((de != null) && !de.isTopLevelShape()) {
        de = de.getParentDiagramElement();
      }

      m_preEditWidth = slot.getExtent(new Rectangle2D.Float()).width;
      m_preEditShapeWidth = de.getExtent(new Rectangle2D.Float()).width;

      TopLevelShape tls = (TopLevelShape) de;
      Color fillColor = tls.getFillColor();
      Color fontColor = tls.getFontColor();

      // If the color is not set explicitly then we set it to white.
      if (fillColor == null) {
        fillColor = Color.white;
      }

      MRFont fontLP = slot.getFont();
      Font fontDP = fontLP.getScreenFont(m_view.getTransform());

      // This will make the change rollbackable.
      // Set the redactor in motion.
      m_redactor.startRedact();

      ElementReference parentElement = dsh.getAlternativeOwner();

      if (parentElement == null) {
        parentElement = dsh.getParentDiagramElement().getPrimaryElement();
      }

      // An existing element is edited in place. A create slot gets a new object inserted after the
      // element of the previous slot, or with no predecessor for slot 0.
      if ((elemRef != null) && !elemRef.equals(DataSlot.s_CREATE)) {
        m_redactor.setObject(parentElement, elemRef);
        m_redactor.setDiagramElement(slot);
      } else {
        ElementReference afterElement = null;

        if (m_slot.getSlotNumber() > 0) {
          afterElement = dsh.getSlotElementReference(m_slot.getSlotNumber() -
                                                     1);
        }

        m_redactor.createNewObject(parentElement, afterElement);
      }

      configureWindow(stack.getView(), extentDP, fillColor,
                      fontColor, fontDP);
    } catch (Exception ex) {
      // Clean up the Redactor cleanly
      CWException cwe = Util.returnException(ex);
      m_isValid = false;

      try {
        if (m_redactor != null) {
          m_redactor.abortRedact();
        }
      } catch (Throwable ee) {
        ee.printStackTrace();
      }

      throw cwe;
    } catch (Throwable e) {
      throw e;
    }
  }

  public boolean isValid() {
    return m_isValid;
  }

  /**
   * Adds the editor to the nearest JLayeredPane above the drawing panel, or to the panel's parent
   * if there is none, sized to extentDP.
   */
  private void configureWindow(DiagramView view, Rectangle extentDP, Color fillColor,
                              Color fontColor, Font fontDP) throws Exception
  {
    m_adap = new RedactDeathAdaptor(m_view.getParentFrame());

    Component panel = m_view.getDrawingPanel();

    Container parentOfPanel = panel.getParent();
    JLayeredPane search = null;
    Component current = panel;
    int dx = 0;
    int dy = 0;

    // Adds up the offsets of the panel and each parent below the layered pane, turning
    // drawing-panel coordinates into pane coordinates. Example: panel at (5,40) inside a child at
    // (0,20) gives dx 5, dy 60.
    while ((search == null) && (current != null)) {
      if (current instanceof JLayeredPane) {
        search = (JLayeredPane) current;
      } else {
        Rectangle tempR = current.getBounds();

        dx += tempR.x;
        dy += tempR.y;

        current = current.getParent();
      }
    }

    Container panelToUse = null;

    if (search != null) {
      panelToUse = search;
    } else {
      // Without a layered pane the editor shares the panel's parent, so no offset is applied.
      dx = 0;
      dy = 0;
      panelToUse = parentOfPanel;
    }

    final int offsetX = dx;
    final int offsetY = dy;
    Component redactor = m_redactor.createComponent(m_adap);
    ((JComponent) redactor).setNextFocusableComponent(m_view.getDrawingPanel());

    // This is designed to pass through events that trigger context menu popups
    // to the drawing panel instead of letting the component eat them.
    redactor.addMouseListener(new MouseAdapter() {
                                @Override
                                public void mousePressed(MouseEvent me) {
                                  handleContextTrigger(me);
                                }

                                @Override
                                public void mouseReleased(MouseEvent me) {
                                  handleContextTrigger(me);
                                }

                                private void handleContextTrigger(MouseEvent me) {
                                  if (!me.isPopupTrigger()) {
                                    return;
                                  }

                                  try {
                                    // The edit is committed and the tracker popped first. If
                                    // finish() declines (already finishing, or failed), the popup
                                    // is not forwarded.
                                    if (!finish(false, true)) {
                                      return;
                                    }

                                    // Adds the editor's position to move the point out of editor
                                    // coordinates.
                                    int x = me.getX() + redactor.getX() - offsetX;
                                    int y = me.getY() + redactor.getY() - offsetY;

                                    RedactorTracker.this.getStack().getView().addToSelection(m_slot);
                                    RedactorTracker.this.m_view.getDrawingPanel().dispatchEvent(new MouseEvent(RedactorTracker.this.m_view.getDrawingPanel(), me.getID(), me.getWhen(), me.getModifiersEx(), x, y,
                                                                           me.getClickCount(), me.isPopupTrigger()));
                                  } catch (Exception ex) {
                                    Assert.printStackTrace(ex);
                                  }
                                }
                              });

    m_comp = redactor;
    m_comp.setName("Editor " + s_counter++);

    // Put the editor on the popup layer of the layered pane when there is one.
    panelToUse.add(m_comp, null);

    if (panelToUse instanceof JLayeredPane) {
      JLayeredPane pane = (JLayeredPane) panelToUse;

      // The popup layer keeps the editor above the diagram's other components in the pane.
      pane.setLayer(m_comp, JLayeredPane.POPUP_LAYER.intValue());
      pane.moveToFront(m_comp);
    }

    redactor.setFont(fontDP);

    // Any resize of the host container ends the edit (see componentResized).
    panelToUse.addComponentListener(m_adap);

    try {
      CursorHandler.setCursor(redactor, Cursor.TEXT_CURSOR, true);
    } catch (Exception ex) {
    }

    // Finally, do something about location and size.
    int width = (int) Math.ceil(extentDP.getWidth());
    int height = (int) Math.ceil(extentDP.getHeight());

    m_comp.setBounds(extentDP.x + dx, extentDP.y + dy, width, height);

    redactor.addFocusListener(m_adap);

    // Give the editor the focus.
    m_redactor.setFocus();
  }

  @Override
  public void draw(DrawingContext dc)
  {
    // Intentionally draws nothing.
  }

  @Override
  public void abort()
    throws Exception
  {
    finish(true, true);
  }

  /**
   * Commits or rolls back the edit, removes the editor component and, if asked to,
   * pops this tracker off the stack.
   */
  protected boolean finish(boolean abort, boolean pop) throws Exception {
    if (m_finishing || m_finished) {
      return false;
    }

    boolean finishedOk = true;

    try {
      // Here we avoid reentrant behavior.
      // we have to use finished, too, because of other cleanup tasks below that need to happen.
      m_finishing = true;
      // Set together with m_finishing so later calls, including re-entrant ones from focus or
      // component events, return false.
      m_finished = true;

      boolean deferred = m_redactor.isDeferred();

      // If we're making a new shape and its deferred, dispose also.
      boolean removeShapeIfRollback = deferred || m_shapeCreate;

      try {
        try {
          if (abort) {
            rollbackRedact(removeShapeIfRollback);
          } else {
            // Validation runs before endRedact, so a ValidationException leaves the commit undone
            // and triggers rollback below.
            m_redactor.validate();

            // Give redactor the chance to operate before closing.
            boolean v = m_redactor.endRedact();

            if (m_shapeCreate) {
              // Tell the diagram that all of the new stuff was added.
              DiagramElement de;
              de = m_slot.getParentDiagramElement();

              while ((de != null) && !de.isTopLevelShape()) {
                de = de.getParentDiagramElement();
              }

              if (de != null) {
                ((TopLevelShape) de).notifyChangeFirstAdd();
              }
            }

            // The document is marked modified only when endRedact reports a change.
            if (v) {
              m_view.getDoc().markModified(true);
            }
          }
        } catch (ValidationException vexc) {
          finishedOk = false;
          ValidationDisplay.showException(vexc);
          rollbackRedact(removeShapeIfRollback);
        }

        catch (Exception ex) {
          finishedOk = false;

          CWException cwe = Util.returnException(ex);

          cwe.showAlert(m_view.getParentFrame());

          rollbackRedact(removeShapeIfRollback);
        }
      } finally {
        // The editor is removed, and the tracker popped, only once the redactor reports it is no
        // longer active.
        if (!m_redactor.isActive()) {
          splatComponents();

          if (pop) {
            if (abort) {
              super.abort();
            } else {
              super.end();
            }
          }
        }
      }

    } finally {
      // Measure the editor's final width in logical points.
      MRDimension dim = new MRDimension(m_comp.getSize().width,
                                        m_comp.getSize().height);

      getStack().getView().getTransform().DPtoLP(dim);
      m_postEditWidth = dim.width;

      if (m_postEditWidth > m_preEditShapeWidth) {
        DiagramElement de;
        de = m_slot.getParentDiagramElement();

        while ((de != null) && !de.isTopLevelShape()) {
          de = de.getParentDiagramElement();
        }
      }

      // Don't do this stuff unless we're dead.
      if ((m_redactor != null) && (m_redactor.isActive() == false)) {
        update(getStack().getView());
      }

      // Release the diagram resize lock held for this shape.
      if (m_lockObject != null && getStack().getView().getDoc().isDiagramResizeLocked()) {
        getStack().getView().getDoc().releaseDiagramResizeLock(m_lockObject);
      }

      // Clean up the "finishing" flag.
      m_finishing = false;
    }

    return finishedOk;
  }

  /**
   * Always aborts the redact. When removeShape is set and the slot sits in a diagram shape, it
   * also removes the enclosing top-level shape from its container, and its new element (with the
   * new element that the slot names) from the model.
   */
  protected void rollbackRedact(boolean removeShape) throws CWException {
    m_redactor.abortRedact();

    if (removeShape) {
      getStack().getView().clearSelectionNoNotify();

      // If there's a shape add or eltype slot of this, we should remove the
      // new object.
      DiagramElement de = m_slot.getParentDiagramElement();

      if (de.isDiagramShape()) {
        DiagramElement pDE;
        pDE = de;

        while ((null != pDE) && !pDE.isTopLevelShape()) {
          pDE = pDE.getParentDiagramElement();
        }

        if (null != pDE) {
          DiagramShape topShape = (DiagramShape) pDE;

          // Find the container holding the top level shape.
          pDE = pDE.getParentDiagramElement();

          // Expects a DiagramElementContainer somewhere above the top-level shape.
          while (!pDE.isDiagramElementContainer()) {
            pDE = pDE.getParentDiagramElement();
          }

          DiagramElementContainer cont = (DiagramElementContainer) pDE;

          // A slot that names a new element of its own (an object flow state's object) takes it too.
          if (m_shapeCreate && !topShape.getPrimaryElement().equals(m_slot.getPrimaryElement())) {
            try {
              m_slot.getDiagram().getRegisteredDiagram().getRegisteredElement(m_type)
                .removeElement(m_slot, true, false);
            } catch (Exception ex) {
              throw Util.returnException(ex);
            }
          }
          cont.removeShape(topShape, true);
        }
      }

      // Selection was cleared without notifying listeners, so they are notified once here after
      // the removal.
      getStack().getView().getSelection().performPostSelectionUpdateNotify();
    }
  }

  /**
   * Commits the edit and pops this tracker off the stack.
   */
  @Override
  public void end()
    throws Exception
  {
    finish(false, true);
  }

  /**
   * With pop false the edit is committed but this tracker stays on the stack.
   */
  protected void end(boolean pop)
    throws Exception
  {
    finish(false, pop);
  }

  private void splatComponents()
  {
    try {
      // It appears that the parent could be null... so if that happens don't do anything.
      Container parent = m_comp.getParent();

      if (parent == null) {
        return;
      }

      parent.removeComponentListener(m_adap);

      // If it had the focus, give the focus back to the drawpanel
      if (m_comp.hasFocus()) {
        m_view.getDrawingPanel().requestFocus();
      }
      else {
        removeComponent();
      }

      removeComponent();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void removeComponent()
  {
    Container parent = m_comp.getParent();

    // Move that thing out of the parent.
    if (parent != null) {
      parent.remove(m_comp);
    }
  }

  /**
   * Passes unconsumed mouse events on, then consumes those that are still
   * unconsumed and have no mouse button held down.
   */
  @Override
  public void processEvent(DiagramMouseEvent die) throws Exception
  {
    if (!die.isConsumed()) {
      super.processEvent(die);
    }

    // Events with a mouse button held stay unconsumed, so the rest of the stack can still act on
    // them.
    if (!die.isConsumed() && ((die.getModifiersEx() & (InputEvent.BUTTON1_DOWN_MASK | InputEvent.BUTTON2_DOWN_MASK | InputEvent.BUTTON3_DOWN_MASK)) == 0)) {
      die.consume();
    }
  }

  /**
   * Passes unconsumed key events on, then consumes those that are still unconsumed.
   */
  @Override
  public void processEvent(DiagramKeyEvent dke) throws Exception
  {
    if (!dke.isConsumed()) {
      super.processEvent(dke);
    }

    // Every key event is consumed, so nothing below the editor reacts to typing.
    if (!dke.isConsumed()) {
      dke.consume();
    }
  }

  @Override
  public void processEvent(DiagramTrackerEvent dte) throws Exception
  {
    if (!dte.isConsumed()) {
      // Some states, and most commands, end the edit.
      int cmd = -1;

      if ((dte.getObject() != null) && (dte.getObject() instanceof Integer)) {
        cmd = ((Integer) dte.getObject()).intValue();
      }

      // Scroll and zoom warnings always commit and pop. An external action does too, unless the command is 5, 6 or
      // the undo proxy command.
      if ((dte.getState() == DiagramTrackerEvent.s_TRACKER_WARNING_SCROLL) ||
          (dte.getState() == DiagramTrackerEvent.s_TRACKER_WARNING_ZOOM) ||
          ((dte.getState() == DiagramTrackerEvent.s_TRACKER_WARNING_EXTERNAL_ACTION) &&
           (cmd != 5) && (cmd != 6) &&
           (cmd != DiagramConstants.ACT_DR_UNDO_PROXY.getCommandId()))) {
        end();
      } else if ((dte.getTracker() == this) && (dte.getState() == DiagramTrackerEvent.s_TRACKER_NEARLY_FINISHED)) {
        // Finish without popping the tracker.
        if (!m_finishing) {
          end(false);
        }
      } else if (dte.getState() == DiagramTrackerEvent.s_TRACKER_WARNING_DIAGRAM_CLOSING) {
        // Closing and saving warnings roll the edit back.
        abort();
      } else if (dte.getState() == DiagramTrackerEvent.s_TRACKER_WARNING_DIAGRAM_SAVING) {
        abort();
      } else {
        super.processEvent(dte);
      }
    }

    if (!dte.isConsumed()) {
      dte.consume();
    }
  }

  @Override
  public void mousePressed(DiagramMouseEvent e) throws Exception
  {
    // Any press on the diagram outside the editor commits the edit.
    end();
  }

  @Override
  public void mouseReleased(DiagramMouseEvent e) throws Exception
  {
  }

  @Override
  public int getCurrentCursor(DiagramMouseEvent dme)
  {
    return CURSOR_DEFAULT;
  }

  public Component getComponent() {
    return m_comp;
  }

  private boolean isCreatingShape() {
    return (m_shapeCreate);
  }

  /**
   * This is the object hosted on the component the Redactor returns.  We need listeners
   * to intercept all kinds of stuff happening to our redactor.
   */
  private class RedactDeathAdaptor extends ObmActionListener
    implements ComponentListener,
                 InternalFrameListener,
                 FocusListener
  {
    public RedactDeathAdaptor(Frame parent)
    {
      super(parent);
    }

    /**
     * Ends the edit; for a newly created slot, moves on to edit the next slot.
     */
    @Override
    public void processEvent(ActionEvent ae) throws Exception {
      // Read before end(), since ending the edit can change the slot.
      ElementReference elemRef = m_slot.getPrimaryElement();
      int numberOfSlots = m_slot.getSlotNumber();

      RedactorTracker.this.end();

      // A slot no longer in a diagram has nothing to select or follow.
      if (m_slot.getDiagram() == null) {
        return;
      }

      if ((elemRef != null) && !elemRef.equals(DataSlot.s_CREATE)) {
        getStack().getView().removeFromSelection(m_slot);

        // We make sure that the shape of the slot that you just edited is selected on the
        // diagram from now on.
        DiagramElement de;
        de = m_slot.getParentDiagramElement();

        while ((de != null) && !de.isTopLevelShape()) {
          de = de.getParentDiagramElement();
        }

        getStack().getView().addToSelection(de);
      } else {
        DataSlotHolder dsh = (DataSlotHolder) m_slot.getParentDiagramElement();

        dsh.draw(getStack().getView().getDC(), new ViewContext(true));

        // numberOfSlots holds the edited slot's number, so this is the slot right after it.
        DataSlot nextPossible = dsh.getSlot(numberOfSlots + 1);

        if (nextPossible != null) {
          if ((nextPossible.getPrimaryElement() != null) &&
              !nextPossible.getPrimaryElement().equals(DataSlot.s_CREATE)) {
            Assert.println("How did an empty slot get here?");
            Assert.printStackTrace();
          } else {
            // Editing continues on the next slot only if it is a create slot or has no element.
            m_nextRedactor = new RedactorTracker(getStack(),
                                                 getStack().getView(),
                                                 nextPossible,
                                                 false);

            if (m_nextRedactor.isValid()) {
              getStack().push(m_nextRedactor);

              if (m_slot.getPrimaryElement() != null) {
                getStack().getView().clearSelection();
              }
            } else {
              m_nextRedactor = null;
            }
          }
        }
      }

      if (m_redactor.isMassCreateRedactor() && (m_nextRedactor != null)) {
        m_nextRedactor.getComponent().requestFocus();
      }
    }

    @Override
    public void componentResized(ComponentEvent ce)
    {
      ((Component) ce.getSource()).removeComponentListener(this);

      try
      {
        RedactorTracker.this.end();
      } catch (Throwable ex) {
        ex.printStackTrace();
      }
    }

    @Override
    public void componentHidden(ComponentEvent ce)
    {
      int i = 0;
    }

    @Override
    public void componentShown(ComponentEvent ce)
    {
      int i = 0;
    }

    @Override
    public void componentMoved(ComponentEvent ce)
    {
      int i = 0;
    }

    @Override
    public void internalFrameClosing(InternalFrameEvent e) {
      try {
        RedactorTracker.this.abort();
      } catch (ValidationException vex) {
        vex.printStackTrace();
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }

    @Override
    public void internalFrameOpened(InternalFrameEvent e) {
    }

    @Override
    public void internalFrameClosed(InternalFrameEvent e) {
    }

    @Override
    public void internalFrameIconified(InternalFrameEvent e) {
    }

    @Override
    public void internalFrameDeiconified(InternalFrameEvent e) {
    }

    @Override
    public void internalFrameActivated(InternalFrameEvent e) {
    }

  @Override
  public void internalFrameDeactivated(InternalFrameEvent e)
  {
    try {
      RedactorTracker.this.abort();
    } catch (ValidationException vex) {
      vex.printStackTrace();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

    @Override
    public void focusLost(final FocusEvent e)
    {
    // Ignores focus moving between the editor's own children. The rest runs later, once the focus
    // change has completed.
    if (findFocusOwner(m_comp) == null) {
      SwingUtilities.invokeLater(new Runnable() {
                                   public void run() {
                                     focusLostImpl(e);
                                   }
                                 });
    }
  }

  @Override
  public void focusGained(FocusEvent e)
  {
  }

  /**
   * Returns the current focus owner if it is the given component or lies inside it,
   * otherwise null.
   */
  protected Component findFocusOwner(Component c)
  {
    Component focusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();

    Component temp = focusOwner;

    while (temp != null) {
      if (temp == c) {
        return (focusOwner);
      }

      if (temp instanceof Window) {
        return null;
      }

      temp = temp.getParent();
    }

    return (null);
    }

    public void focusLostImpl(FocusEvent e) {
      // Temporary focus loss, such as switching windows, keeps the editor open.
      if (e.isTemporary()) {
        return;
      }

      // Removed even while finishing, so the editor never outlives lost focus.
      Container parent = m_comp.getParent();
      if (parent != null) {
        parent.removeComponentListener(this);
      }
      removeComponent();

      if (m_finishing) {
        return;
      }

      try {
        if (m_nextRedactor == null) {
          RedactorTracker.this.finish(false, true);
        } else {
          RedactorTracker.this.finish(false, true);
        }
      } catch (ValidationException vex) {
        // We eat this here..
        vex.printStackTrace();
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }
}
