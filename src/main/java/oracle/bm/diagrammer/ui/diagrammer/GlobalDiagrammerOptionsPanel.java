/*
 * Builds the shared diagram preferences panel with five controls: page borders, grid show and
 * enable flags, grid spacing and text anti-aliasing. Each control is bound to a namespace key by a
 * transfer registered with the base panel. Grid spacing is wrapped in a conditional transfer
 * driven by a changed flag: copyUp clears the flag and attaches a change listener, and any change
 * event from the spin box sets the flag. copyDown clears it and detaches the listener.
 * Construction runs create, lay out, localize, then limit the spin box to 1 through 100.
 */
package oracle.bm.diagrammer.ui.diagrammer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.bali.ewt.spinBox.NumericSpinBox;
import oracle.bm.diagrammer.ui.ConditionalTransferAdaptor;
import oracle.bm.diagrammer.ui.shape.BasePanel;
import oracle.bm.diagrammer.ui.shape.NumericSpinBoxNamespaceTransfer;
import oracle.bm.diagrammer.ui.shape.ToggleNamespaceTransfer;
import oracle.bm.util.ResourcePicker;
import oracle.bm.util.ui.TriStateCheckBox;
import oracle.ide.util.Namespace;
import oracle.javatools.columnlayout.LayoutBuilder;
import oracle.javatools.util.BundleLoader;
import oracle.javatools.util.SwingUtils;

public class GlobalDiagrammerOptionsPanel extends BasePanel
{
  // Instance Attributes

  private TriStateCheckBox m_ShowPageBorders;
  private TriStateCheckBox m_ShowGrid;
  private TriStateCheckBox m_EnableGrid;
  private JLabel m_GridSizeLabel;
  private NumericSpinBox m_GridSize;
  /**
   * Records whether grid spacing changed since the last copyUp; it is set only by m_changeListener
   * and cleared by both copyUp and copyDown.
   */
  private boolean m_hasGridSizeChanged=false;
  private TriStateCheckBox m_antialiasText;
  /**
   * One listener instance is kept, so copyDown removes exactly the object that copyUp added.
   */
  private ChangeListener m_changeListener = new MyChangeListener();

  // Constructors

  public GlobalDiagrammerOptionsPanel() {
    super();


    setName("GlobalDiagrammerOptionsPanel");

    // Create and layout components
    createComponents();
    // Layout reads the fields that createComponents assigns, and localization runs once every
    // control is on the panel.
    layoutComponents();
    localizeComponentsMethod();

    // Set some UI defaults
    final int MIN_GRID_SIZE = 1;
    final int MAX_GRID_SIZE = 100;
    // Grid spacing is bounded to 1 through 100, the same range as in DiagrammerOptionsPanel.
    m_GridSize.setMaximum(MAX_GRID_SIZE);
    m_GridSize.setMinimum(MIN_GRID_SIZE);
    m_GridSize.setEnabled(true);
    m_GridSizeLabel.setEnabled(true);

    /* 
     * If anti-aliasing is on 
     * then we want the checkbox to be disabled 
     */
    if (SwingUtils.useTextAntialiasing()) {
      // The box is only ever disabled here; otherwise it keeps its default enabled state.
      m_antialiasText.setEnabled(false);
    }
    
  }

  // Private Methods

  private void createComponents() {
    m_ShowPageBorders = new TriStateCheckBox();
    m_ShowPageBorders.setName("ShowPageBorders");
    m_ShowGrid = new TriStateCheckBox();
    m_ShowGrid.setName("ShowGrid");
    m_EnableGrid = new TriStateCheckBox();
    m_EnableGrid.setName("EnableGrid");
    m_GridSizeLabel = new JLabel();
    m_GridSizeLabel.setName("GridSizeLabel");
    m_GridSize = new NumericSpinBox();
    m_GridSize.setName("GridSize");
    // Pairing the label with the spin box lets the label's mnemonic move focus to it.
    m_GridSizeLabel.setLabelFor(m_GridSize);
    m_antialiasText = new TriStateCheckBox();
    m_antialiasText.setName("AntialiasText");

    // Transfer attributes
    try {
      // All registrations share one try block, so an exception in one prints its trace and skips
      // every registration after it.
      registerTransfer(new ToggleNamespaceTransfer(Namespace.class,
                                                   "showPageBreaks",
                                                   m_ShowPageBorders));
      registerTransfer(new ToggleNamespaceTransfer(Namespace.class,
                                                   "showGrid",
                                                   m_ShowGrid));
      registerTransfer(new ToggleNamespaceTransfer(Namespace.class,
                                                   "enableGrid",
                                                   m_EnableGrid));
      // Grid spacing is only copied down when the user has changed it
      registerTransfer(new ConditionalTransferAdaptor(
        new NumericSpinBoxNamespaceTransfer(Namespace.class, 
                                            "gridSpacing",
                                            m_GridSize)
          ) {
          @Override
          public void copyUp(Object contentObject) throws Exception {
            // The listener is attached only after super.copyUp has run, so change events raised
            // during that call cannot set the flag; the flag is then cleared in case it was left
            // set.
            super.copyUp(contentObject);
            m_GridSize.addChangeListener(m_changeListener);
            m_hasGridSizeChanged = false;
          }
          @Override
          public void copyDown(Object contentObject) throws Exception {
            // The flag is cleared only after super.copyDown returns, so canCopyDown still sees the
            // edit state during that call. The listener is detached until the next copyUp.
            super.copyDown(contentObject);
            m_GridSize.removeChangeListener(m_changeListener);
            m_hasGridSizeChanged = false;
          }
          @Override
          protected boolean canCopyDown() { return m_hasGridSizeChanged; }
      });
      registerTransfer(new ToggleNamespaceTransfer(Namespace.class,
                                                   "antialiasText",
                                                   m_antialiasText));
    } catch (Exception e) {

      e.printStackTrace();

    }
  }

  /**
   * Layout the components
   */
  private void layoutComponents() {
    /** The initial inset used for padding everywhere */
    final int INITIAL_INSET = 2;
    // A single 2-pixel inset on all four sides is shared by every control.
    Insets i = new Insets(INITIAL_INSET, INITIAL_INSET, INITIAL_INSET, INITIAL_INSET);
    LayoutBuilder builder = new LayoutBuilder();
    Component c;

    c = m_ShowPageBorders;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add(c, i, 1, false, false);
    builder.nl();
    c = m_ShowGrid;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add(c, i, 1, false, false);
    builder.addHGap();
    c = m_EnableGrid;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add(c, i, 1, false, true);
    builder.nl();

    c = m_GridSizeLabel;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add(c, i, 1, false, false);
    builder.addHGap();
    c = m_GridSize;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add(c, i, 1, false, false);
    builder.nl(); 
    // Unlike in DiagrammerOptionsPanel, the antialias box is added with its last flag false.
    c = m_antialiasText;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add(c, i, 1, false, false);
    builder.nl();

    // The vertical filler takes the leftover height, and addToPanel runs last so every row above
    // is installed on this panel.
    builder.addVFiller();
    builder.nl();
    builder.addToPanel(this);

  }
  
  /** 
   * Method takes all the components and calls ResourcePicker.start(comp) method  
   */
  private void localizeComponentsMethod() {
    try {
      // Any failure to load or apply the bundle is printed and rethrown as IllegalStateException,
      // so construction of the panel fails.
      ResourceBundle resourceBundle = BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramPrefResource");
      ResourcePicker rp = new ResourcePicker(resourceBundle);
      rp.start(this);
    } catch (Exception ex) {
      ex.printStackTrace();
      throw new IllegalStateException("Cannot find resource for oracle.bm.diagrammer.res.DiagramPrefResource");     
    }    
  }

  // Getters

  public TriStateCheckBox getShowPageBorders() {
    // The getters return the live components held in the fields.
    return m_ShowPageBorders;
  }

  public TriStateCheckBox getShowGrid() {
    return m_ShowGrid;
  }

  public TriStateCheckBox getEnableGrid() {
    return m_EnableGrid;
  }

  public JLabel getGridSizeLabel() {
    return m_GridSizeLabel;
  }

  public NumericSpinBox getGridSize() {
    return m_GridSize;
  }
  
  /**
   *
   * @return m_antialiasText
   */
  public TriStateCheckBox getAntialiasText() {
    return m_antialiasText;
  }
  
  // Other methods

  public static void main(String argv[]) {
    // Builds the panel through its normal constructor sequence and shows it in a frame sized by
    // pack().
    JFrame frame = new JFrame("Test");
    frame.getContentPane().setLayout(new BorderLayout());
    frame.getContentPane().add("Center", new GlobalDiagrammerOptionsPanel());
    frame.pack();
    frame.setVisible(true);
  }

  /**
   * The class is an inner, non-static class so it can set the enclosing panel's flag. It marks any
   * change event fired while attached, whether the change comes from the user or from code.
   */
  private class MyChangeListener implements ChangeListener {
    @Override
    public void stateChanged(ChangeEvent e) {
      m_hasGridSizeChanged = true;
    }    
  }

}
