package oracle.bm.diagrammer;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Rectangle2D;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.cmdUI.CmdUIDelegate;
import oracle.bm.diagrammer.event.DiagramChangeEvent;
import oracle.bm.diagrammer.event.DiagramChangeListener;
import oracle.bm.diagrammer.event.ShapeChangeListener;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.helper.ConnectionPoint;
import oracle.bm.diagrammer.ui.PanelConstants;
import oracle.bm.diagrammer.ui.PanelContentHandler;
import oracle.bm.diagrammer.ui.diagrammer.BaseDiagramOptionsPanel;
import oracle.bm.diagrammer.ui.diagrammer.DiagramOptionsPanel;
import oracle.bm.diagrammer.ui.shape.BaseNamespace;
import oracle.bm.diagrammer.ui.shape.ColorFontOptionsContentHandler;
import oracle.bm.diagrammer.ui.shape.MultiShapeContentHandler;
import oracle.bm.diagrammer.util.GraphicalProperties;
import oracle.bm.diagrammer.util.GroupGraphicalProperties;
import oracle.bm.diagrammer.util.LAFPrototypeHelper;
import oracle.bm.util.alert.CWException;
import oracle.bm.util.alert.Util;
import oracle.ide.controller.IdeAction;
import oracle.ide.controls.ActionMenuToolButton;
import oracle.ide.controls.Toolbar;
import oracle.ide.panels.MDDPanel;
import oracle.ide.panels.Navigable;
import oracle.ide.panels.TDialogLauncher;
import oracle.ide.util.Assert;
import oracle.ide.view.View;
import oracle.javatools.util.BundleLoader;

public class BaseDiagramView extends PageView
  implements DiagramView, DiagrammerConstants, DiagramConstants, DiagramChangeListener, ShapeChangeListener,
             CmdUIDelegate {

  private IdeAction m_zoomIn;
  private IdeAction m_zoomOut;
  private IdeAction m_zoomSel;
  private IdeAction m_zoomDiag;
  private IdeAction m_zoomNormal;
  private ActionMenuToolButton m_zoom;

  private IdeAction m_hTTB;
  private IdeAction m_hBTT;
  private IdeAction m_hLTR;
  private IdeAction m_hRTL;
  private IdeAction m_grid;
  private IdeAction m_symmetric;
  private IdeAction m_row;
  private Action[] m_layoutButtons;
  private ActionMenuToolButton m_layout;

  private ModelerColorChoiceToolButton m_toolbarShapeFillColorChooser;

    /**
   * Launches the Shape Properties dialog and applies any changes to this diagram.
   */
  public void invokeShapeProperties() {
    Diagram diagram = getDoc();
    try {

      // The whole edit runs under the diagram lock. The returned Boolean says whether any change
      // was applied.
      diagram.performDiagramLockedAction(new LockedAction() {

        public Object performAction() throws Exception {
          InfoMap registry = new InfoMap();
          // first count the selected elements that have visual properties
          int siz = 0;
          Iterator e = getSelection().elements();
          while(e.hasNext()) {
            DiagramElement element = (DiagramElement)e.next();
            if(element.getRegisteredElement().hasVisualProperties(element)) {
              siz++;
            }
          }

          // Nothing selected has visual properties, so no dialog opens and nothing changes.
          if(siz == 0)
            return new Boolean(false);

          DiagramShape[] shapes = new DiagramShape[siz];
          GraphicalProperties[] props = new GraphicalProperties[siz];
          // Undo state is stored for each shape before the dialog opens, so the transaction logged
          // after OK can restore the pre-dialog look.
          ActionStep[] propSteps = new ActionStep[siz];

          int i = 0;
          e = getSelection().elements();
          while(e.hasNext()) {
            DiagramElement element = (DiagramElement)e.next();

            // A selected data slot or connection point stands in for its top-level shape, so the
            // properties apply to the whole shape rather than the sub-element.
            if(element instanceof DataSlot || element instanceof ConnectionPoint) {
              while(element != null && !element.isTopLevelShape()) {
                element = element.getParentDiagramElement();
              }
            }

            if(element != null && element instanceof DiagramShape
                && element.getRegisteredElement().hasVisualProperties(element)) {
              shapes[i] = (DiagramShape)element;

              props[i] = shapes[i];

              ActionStep step = shapes[i].getActionStep(1);
              step.storeUndoRequirements();
              propSteps[i] = step;
              i++;
            }


          }

          new GroupGraphicalProperties(props);

          // group the shapes by type
          Map shapesByType = new HashMap();
          // Shapes are grouped by their primary element's type, and each type gets one registry
          // entry that the dialog edits.
          for(int counter = 0; counter < shapes.length; counter++) {
            String type = shapes[counter].getPrimaryElement().getType();
            List l = (List)shapesByType.get(type);
            if(l == null) {
              l = new ArrayList(shapes.length);
              shapesByType.put(type, l);
            }
            l.add(shapes[counter]);
          }


          Iterator types = shapesByType.keySet().iterator();
          while(types.hasNext()) {
            String type = (String)types.next();
            List l = (List)shapesByType.get(type);
            GraphicalProperties[] gps = new GraphicalProperties[l.size()];
            int jsize = l.size();
            for(int j = 0; j < jsize; j++) {
              DiagramShape shape = (DiagramShape)l.get(j);
              gps[j] = shape;
              InfoMap shapePref = (InfoMap)shape.getRootDataNode().getProperty("displayPreference");
              // A type's entry starts from a clone of its first shape's preferences. Later shapes
              // of that type only remove keys from it.
              if(j == 0) {
                InfoMap tmp = new InfoMap();
                tmp.put("displayPreference", shapePref.clone());
                registry.put(type, tmp);
              } else {
                // keep only the preferences that all shapes of this type share
                InfoMap currentShape = (InfoMap)registry.get(type);
                InfoMap currentPrefs = (InfoMap)currentShape.get("displayPreference");
                // A key is dropped when either side lacks it, holds null, or the values differ
                // under equals. For example, {fill=red, font=A} and {fill=red, font=B} leave
                // {fill=red}.
                Iterator it = shapePref.keys();
                while(it.hasNext()) {
                  Object key = it.next();
                  Object shapeObj = shapePref.get(key);
                  Object currentObj = currentPrefs.get(key);
                  if(shapeObj != null && currentObj != null) {
                    if(!(shapeObj.equals(currentObj))) {
                      currentPrefs.remove(key);
                    }
                  } else {
                    currentPrefs.remove(key);
                  }
                }
              }
            }
            InfoMap currentShape = (InfoMap)registry.get(type);
            InfoMap tmp = new InfoMap();
            tmp.put("graphicalProperties", new GroupGraphicalProperties(props));
            currentShape.put("graphicalData", tmp);
          }
          // Each type contributes a page only when its preferences UI is a PanelContentHandler.
          // Other types get no page.
          List contentHandlers = new ArrayList(shapes.length);
          Iterator it = registry.keys();
          while(it.hasNext()) {
            String type = (String)it.next();
            RegisteredShape rs = diagram.getRegisteredShape(type);

            Object test = rs.getPreferencesUI(diagram.getRegisteredDiagram(),
                                              rs.getPresentationName(),
                                              type);
            if(test instanceof PanelContentHandler) {
              contentHandlers.add(test);
            }
          }
          // With two or more handlers, an entire-selection page with shared colour and font
          // options goes first, followed by the per-type pages. A single handler is shown alone.
          if(contentHandlers.size() > 1) {
            List tempContentHandlers = new ArrayList(contentHandlers.size() + 1);
            tempContentHandlers.add(new MultiShapeContentHandler(PanelConstants.s_NLS_ENTIRE_SELECTION,
                                                                 new PanelContentHandler[] {
                                                                 new ColorFontOptionsContentHandler()
                                                                 }, true,
                                                                 (PanelContentHandler[])contentHandlers.
                                                                 toArray(new PanelContentHandler[contentHandlers.
                                                                         size()])));
            tempContentHandlers.addAll(contentHandlers);

            contentHandlers = tempContentHandlers;
          }

          String title = BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramResource").getString(
                                "ShapePropertiesTitle.text");

          MDDPanel mddPanel = new MDDPanel(new Navigable[] {
                                           new Navigable (title,
                                               BaseDiagramOptionsPanel.class,
                                               new Class[] {PanelContentHandler[].class},
                                               new Object[] {(PanelContentHandler[])contentHandlers.
                                               toArray(new PanelContentHandler[contentHandlers.size()])}, null)
                                           });

          TDialogLauncher launcher = new TDialogLauncher(getParentFrame(), title,
                                                         mddPanel, new BaseNamespace(registry, null));
          // All tree nodes are expanded and the first row is selected, so the dialog opens on the
          // first page.
          mddPanel.expandTree1ToDepth(Integer.MAX_VALUE);
          mddPanel.setTree1SelectionRow(0);

          boolean isOkResponse = launcher.showDialog();

          // On cancel the stored undo steps are never logged and the shapes keep their state.
          if(!isOkResponse) {
            return new Boolean(false);
          }

          // Each shape reads back the edited preferences for its own type.
          for(int counter = 0; counter < shapes.length; counter++) {
            String type = shapes[counter].getPrimaryElement().getType();
            InfoMap current = (InfoMap)registry.get(type);
            InfoMap displayPrefs = (InfoMap)current.get("displayPreference");
            GraphicalProperties graphicalPrefs = (GraphicalProperties)((InfoMap)current.get("graphicalData")).get("graphicalProperties");
            shapes[counter].intergrateColorFontPrefs(graphicalPrefs, displayPrefs);

            // A failing notification is only printed, so the remaining shapes are still updated
            // and their layout still invalidated.
            try {
              shapes[counter].notifyChange();
            } catch (Exception ex) {
              Assert.printStackTrace(ex);
            }
            shapes[counter].invalidateLayout();
          }

          // Redo state is captured after the changes are applied. All steps go into one
          // transaction, so a single undo reverts every shape.
          ActionLog log = getDoc().getActionLog();
          log.startTransaction("Multi-GraphicalProperties");
          for(int counter = 0; counter < shapes.length; counter++) {
            ActionStep propStep = propSteps[counter];
            propStep.storeRedoRequirements();
            log.addActionStep(propStep);
          }
          log.endTransaction();
          Diagram doc = getDoc();
          // The change event covers the extent of the current selection.
          doc.notifyDocChange(new DiagramChangeEvent(this, getSelection().getExtent(new Rectangle2D.Float()),
                                                     0));
          doc.markModified(true);
          return new Boolean(true);
        }
      });
    } catch (Exception ex) {
      // Failures here are printed, not propagated, whereas invokeDiagramProperties rethrows them.
      ex.printStackTrace();
    }

  }

  /**
   * Launches the Diagram Properties dialog and applies any changes to this diagram.
   */
  public void invokeDiagramProperties() throws CWException {
    Diagram diagram = getDoc();
    final RegisteredDiagram rd = diagram.getRegisteredDiagram();
    try {
      diagram.performDiagramLockedAction(new LockedAction() {

        public Object performAction() throws Exception {
          InfoMap registry = new InfoMap();
          InfoMap diagPrefs = new InfoMap();
          // The dialog's namespace holds the current diagram preferences under the diagram type.
          // The same key is read back after OK.
          registry.put(rd.getType(), diagPrefs);

          diagram.storeDiagrammerPreferences(diagPrefs);

          String title = BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramResource").getString(
                                 "ShapeProperties.text");

          // The handler class must have a public (String, String, boolean) constructor. Otherwise
          // reflection throws, and the exception reaches Util.throwException.
          Class diagramHandlerClazz = (Class) rd.getPreferencesUIForDiagram();
          Constructor fac = diagramHandlerClazz.getConstructor(new Class[] {
                                                               String.class, String.class, boolean.class});
          PanelContentHandler diagramContentHandler = (PanelContentHandler)fac.newInstance(
                                                          new Object[] {
                                                          rd.getType(), PanelConstants.s_NLS_DIAGRAM,
                                                          Boolean.TRUE});

                  Navigable nav =
                      new Navigable((String)getDoc().getRegisteredDiagram().getProperty("Name.text"),
                                      DiagramOptionsPanel.class,
                                      new Class [] { PanelContentHandler[].class} ,
                                      new Object [] { new PanelContentHandler[]{diagramContentHandler} }, null);

                  MDDPanel mddPanel  = new MDDPanel(nav);
                  TDialogLauncher launcher =
                      new TDialogLauncher(getParentFrame(),
                                          title,
                                          mddPanel,
                                          new BaseNamespace(registry, null));
                  mddPanel.setTree1SelectionRow(0);
                  // On cancel the diagram preferences are not restored, so the diagram stays
                  // unchanged.
                  boolean isOkResponse = launcher.showDialog();
                  if (!isOkResponse) {
                    return new Boolean(false);
                  }

          diagram.restoreDiagrammerPreferences((InfoMap)registry.get(rd.getType()));
          Diagram doc = getDoc();
          doc.notifyDocChange(new DiagramChangeEvent(this, 1));
          doc.markModified(true);
          return new Boolean(true);
        }
      });
    } catch (Exception ex) {
      Util.throwException(ex);
    }

  }



    /**
     * Call order sets toolbar order: zoom, layout, colour and font, then the optional prototype
     * controls.
     */
    public void addToolbarItems(Toolbar toolbar, View view) {
        addZoomToolbarItems(toolbar, view);
        addLayoutStyleToolbarItem(toolbar, view);
        addColorAndFontToolbarItems(toolbar, view);

        // optional items
        addLAFPrototypeToolbarItems(toolbar, view);
    }

    private void addLAFPrototypeToolbarItems(Toolbar toolbar, View view) {
    	// The prototype controls appear only when the helper is enabled. Every change refreshes
    	// the view.
    	if(LAFPrototypeHelper.isEnabled())
    	{
    	    final JCheckBox check = new JCheckBox();
    	    check.setSelected(LAFPrototypeHelper.isTopFillNodes());
    	    check.addActionListener(new ActionListener() {
    	        public void actionPerformed(ActionEvent e) {
    	            LAFPrototypeHelper.setTopFillNodes(((JCheckBox)e.getSource()).isSelected());
    	            updateView();
    	        }
    	    });
    	    toolbar.add(check);

    	    final JComboBox combo = new JComboBox();
    	    String[] items = LAFPrototypeHelper.getFillDirectionStrings();
    	    for(int i = 0; i < items.length; i++) {combo.addItem(items[i]);}
    	    // The combo index is used directly as the fill direction, so the string array order
    	    // must match the direction values.
    	    combo.setSelectedIndex(LAFPrototypeHelper.getFillDirection());
    	    combo.addActionListener(new ActionListener() {
    	        public void actionPerformed(ActionEvent e) {
    	            LAFPrototypeHelper.setFillDirection(((JComboBox)e.getSource()).getSelectedIndex());
    	            updateView();
    	        }
    	    });
    	    toolbar.add(combo);

    	    // Integer steps from 0 to 5 with snapping, so only whole variation values are set.
    	    final JSlider slider = new JSlider(JSlider.HORIZONTAL);
    	    slider.setMinimum(0);
    	    slider.setMaximum(5);
    	    slider.setMajorTickSpacing(1);
    	    slider.setMinorTickSpacing(1);
    	    slider.setPaintTrack(true);
    	    slider.setPaintLabels(true);
    	    slider.setPaintTicks(true);
    	    slider.setSnapToTicks(true);
    	    slider.setValue(LAFPrototypeHelper.getGradientFillVariation());
    	    slider.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    LAFPrototypeHelper.setGradientFillVariation(((JSlider)e.getSource()).getValue());
                    updateView();
                }
    	    });
    	    toolbar.add(slider);
    	}
    }

    private void addZoomToolbarItems(Toolbar toolbar, View view)
   {
      m_zoomIn = IdeAction.newLocalAction(CMD_ZOOM_IN, view);
      m_zoomOut = IdeAction.newLocalAction(CMD_ZOOM_OUT, view);
      m_zoomSel = IdeAction.newLocalAction(CMD_ZOOM_SEL, view);
      m_zoomDiag = IdeAction.newLocalAction(CMD_ZOOM_DIAG, view);
      m_zoomNormal = IdeAction.newLocalAction(CMD_ZOOM_NORMAL, view);

      toolbar.add(m_zoomIn);
      toolbar.add(m_zoomOut);

      // Normal zoom is the button's initial face, and its menu starts with selection, diagram and
      // normal zoom.
      m_zoom = toolbar.addActionMenuButton(m_zoomNormal);
      m_zoom.setMenuActions(new Action[] {m_zoomSel, m_zoomDiag, m_zoomNormal});
   }

   /**
    * Set the zoom action to be displayed in the toolbar based on what
    * in the menu was clicked on.
    * @param actionID  The action's ID
    */
   private void setToolbarZoomMenuAction(int actionID) {
      IdeAction action;

      // An unknown id falls back to zoom in.
      if (actionID == CMD_ZOOM_SEL)
         action = m_zoomSel;
      else if (actionID == CMD_ZOOM_DIAG)
         action = m_zoomDiag;
      else if (actionID == CMD_ZOOM_NORMAL)
         action = m_zoomNormal;
      else
         action = m_zoomIn;

      m_zoom.setAction(action);
      // After any menu choice the menu lists all five zoom actions.
      m_zoom.setMenuActions(new Action[] {m_zoomIn, m_zoomOut, m_zoomSel, m_zoomDiag, m_zoomNormal});
   }

   private void addLayoutStyleToolbarItem(Toolbar toolbar, View view) {
      m_hBTT = IdeAction.newLocalAction(CMD_HIERARCHICAL_LAYOUT_BTT, view);
      m_hTTB = IdeAction.newLocalAction(CMD_HIERARCHICAL_LAYOUT_TTB, view);
      m_hLTR = IdeAction.newLocalAction(CMD_HIERARCHICAL_LAYOUT_LTR, view);
      m_hRTL = IdeAction.newLocalAction(CMD_HIERARCHICAL_LAYOUT_RTL, view);
      m_grid = IdeAction.newLocalAction(CMD_GRID_LAYOUT, view);
      m_symmetric = IdeAction.newLocalAction(CMD_SYMMETRIC_LAYOUT, view);
      m_row = IdeAction.newLocalAction(CMD_ROW_LAYOUT, view);

      // Every layout action carries the full list under "ActionMenuActions". Array order also
      // decides the fallback in updateToolbarItems.
      m_layoutButtons = new Action[] {m_hBTT, m_hTTB, m_hLTR, m_hRTL, m_grid, m_symmetric, m_row};
      for(int button=0; button<m_layoutButtons.length; button++){
         m_layoutButtons[button].putValue("ActionMenuActions", m_layoutButtons);
      }

      // Bottom-to-top is the initial face of the layout button.
      m_layout = toolbar.addActionMenuButton(m_hBTT);
      m_layout.setMenuActions(m_layoutButtons);
   }

   /**
    * Set the layout action to be displayed in the toolbar based on what
    * in the menu was clicked on.
    * @param actionID  The action's ID
    */
   private void setToolbarLayoutMenuAction(int actionID) {
      IdeAction action;

      // An unknown id falls back to top-to-bottom, not the initial bottom-to-top.
      if (actionID == CMD_HIERARCHICAL_LAYOUT_TTB)
         action = m_hTTB;
      else if (actionID == CMD_HIERARCHICAL_LAYOUT_BTT)
         action = m_hBTT;
      else if (actionID == CMD_HIERARCHICAL_LAYOUT_LTR)
         action = m_hLTR;
      else if (actionID == CMD_HIERARCHICAL_LAYOUT_RTL)
         action = m_hRTL;
      else if (actionID == CMD_GRID_LAYOUT)
         action = m_grid;
      else if (actionID == CMD_SYMMETRIC_LAYOUT)
         action = m_symmetric;
      else if (actionID == CMD_ROW_LAYOUT)
         action = m_row;
      else
         action = m_hTTB;

      m_layout.setAction(action);
   }

  private void addColorAndFontToolbarItems(Toolbar toolbar, View view) {
      m_toolbarShapeFillColorChooser = new ModelerColorChoiceToolButton(IdeAction.newLocalAction(CMD_SHAPE_FILL_COLOR,
                                                                                             view));

      toolbar.add(m_toolbarShapeFillColorChooser);

      addToolbarFontNameChooser(toolbar, view);
      addToolbarFontSizeChooser(toolbar, view);
	}

  /**
   * This depends on fields set in addToolbarItems, so it must run after them.
   */
  public void updateToolbarItems() {
    m_hBTT.updateAction();
    m_hTTB.updateAction();
    m_hLTR.updateAction();
    m_hRTL.updateAction();
    m_grid.updateAction();
    m_symmetric.updateAction();
    m_row.updateAction();
    // The layout button shows the first enabled action in array order. If none is enabled, it
    // keeps its current action.
    for(int i = 0; i < m_layoutButtons.length; i++) {
      if(m_layoutButtons[i].isEnabled()) {
        m_layout.setAction(m_layoutButtons[i]);
        break;
      }
    }

    m_zoomSel.updateAction();
    m_zoomDiag.updateAction();
    m_zoomNormal.updateAction();
  }

}
