/*
 * Builds a form of tri-state check boxes, a numeric spin box and a combo box for diagram display
 * options, and binds each control to a key in a Namespace through transfer objects registered with
 * the base panel. The constructor runs in a fixed order: it creates the controls and registers
 * their transfers, lays them out in rows with a LayoutBuilder, and localizes them from the
 * DiagramPrefResource bundle. Only after that does it set the spin box range and the enabled
 * states. The nested PanelContentHandler lists the same six keys that the transfers use, so a key
 * added or renamed in one place must also change in the other.
 */
package oracle.bm.diagrammer.ui.diagrammer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;

import oracle.bali.ewt.spinBox.NumericSpinBox;
import oracle.bm.diagrammer.ui.GenericPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.BasePanel;
import oracle.bm.diagrammer.ui.shape.ComboIndexNamespaceTransfer;
import oracle.bm.diagrammer.ui.shape.NumericSpinBoxNamespaceTransfer;
import oracle.bm.diagrammer.ui.shape.ToggleNamespaceTransfer;
import oracle.bm.util.ResourcePicker;
import oracle.bm.util.ui.TriStateCheckBox;
import oracle.ide.util.Namespace;
import oracle.javatools.columnlayout.LayoutBuilder;
import oracle.javatools.util.BundleLoader;
import oracle.javatools.util.SwingUtils;

/**
 * Displays diagram options
 */
public class AMDiagrammerOptionsPanel extends BasePanel {
  private TriStateCheckBox m_ShowPageBorders;
  private TriStateCheckBox m_ShowGrid;
  private TriStateCheckBox m_EnableGrid;
  private JLabel m_GridSizeLabel;
  private NumericSpinBox m_GridSize;
  private JLabel m_OrientationLabel;
  private JComboBox m_Orientation;
  private TriStateCheckBox m_AntialiasText;

  public AMDiagrammerOptionsPanel() {
    setName("AMDiagrammerOptionsPanel");
    createComponents();
    layoutComponents();
    // If the bundle cannot be loaded, this throws IllegalStateException and the panel is never
    // built.
    localizeComponentsMethod();


    // grid size range
    m_GridSize.setMaximum(100);
    // Grid spacing is limited to 1 through 100, so zero and negative spacings cannot be entered.
    m_GridSize.setMinimum(1);
    m_GridSize.setEnabled(true);
    m_GridSizeLabel.setEnabled(true);
    
    // check if text antialiasing can be set
    if (SwingUtils.useTextAntialiasing()){
      // When SwingUtils.useTextAntialiasing() is true, the box is greyed out, but its transfer
      // stays registered, so the stored value is still loaded and saved.
      m_AntialiasText.setEnabled(false);
    }
  }

  /**
   * Every control gets a component name. setLabelFor ties each label to its control, so the
   * label's mnemonic moves focus to that control.
   */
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
    m_OrientationLabel = new JLabel();
    m_OrientationLabel.setName("OrientationLabel");
    m_Orientation = new JComboBox();
    m_Orientation.setName("Orientation");
    m_AntialiasText =  new TriStateCheckBox();
    m_AntialiasText.setName("AntialiasText"); 
    m_GridSizeLabel.setLabelFor(m_GridSize);
    m_OrientationLabel.setLabelFor(m_Orientation);

    // Each transfer pairs one Namespace key with one control. The page-borders box is bound to the
    // key "showPageBreaks", not to a key named after borders.
    try {
      registerTransfer(new ToggleNamespaceTransfer(Namespace.class,
                                                   "showPageBreaks", m_ShowPageBorders));
      registerTransfer(new ToggleNamespaceTransfer(Namespace.class,
                                                   "showGrid", m_ShowGrid));
      registerTransfer(new ToggleNamespaceTransfer(Namespace.class,
                                                   "enableGrid", m_EnableGrid));
      registerTransfer(new NumericSpinBoxNamespaceTransfer(Namespace.class,
                                                                 "gridSpacing",
                                                                 m_GridSize));
      registerTransfer(new ComboIndexNamespaceTransfer(Namespace.class,
                                                       "paperOrientation",
                                                       m_Orientation));
      registerTransfer(new ToggleNamespaceTransfer(Namespace.class,
                                                                   "antialiasText",
                                                                   m_AntialiasText));       
    } catch (Exception e) {
      // The exception is printed and construction goes on, so any transfer after the one that
      // failed is never registered.
      e.printStackTrace();
    }
  }

  /**
   * Builds five rows: page borders; show grid and enable grid; grid size label and spin box;
   * orientation label and combo; antialias text. A vertical filler follows the last row. The
   * anchor is set to NORTHWEST before every add.
   */
  private void layoutComponents() {
    int insetSize = 2;
    Insets i = new Insets(insetSize, insetSize, insetSize, insetSize);
    LayoutBuilder builder = new LayoutBuilder();
    Component c = m_ShowPageBorders;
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
    c = m_OrientationLabel;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add(c, i, 1, false, false);
    builder.addHGap();
    c = m_Orientation;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add(c, i, 1, false, true);
    builder.nl();
    c = m_AntialiasText;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add(c, i, 1, false, true);
    builder.nl();    
    builder.addVFiller();
    builder.nl();
    builder.addToPanel(this);
  }

  /**
   * Returns normally only when both loading the bundle and rp.start succeed. Any exception from
   * either step is printed and then turned into an IllegalStateException.
   */
  private void localizeComponentsMethod() {
    try {
      ResourcePicker rp =
        new ResourcePicker(BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramPrefResource"));
      rp.start(this);
      return;
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    throw new IllegalStateException("Cannot find resource for " +
                                    "oracle.bm.diagrammer.res.DiagramPrefResource");
  }

  public TriStateCheckBox getShowPageBorders() {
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

  public JLabel getOrientationLabel() {
    return m_OrientationLabel;
  }

  public JComboBox getOrientation() {
    return m_Orientation;
  }

  public TriStateCheckBox getAntialiasText() {
    return m_AntialiasText;
  }

  private int m_testField;

  /**
   * for testing only
   */
  public static void main(String[] argv) {
    // Shows the panel alone in a packed frame so it can be checked by eye. No Namespace is loaded,
    // so the controls show their defaults.
    JFrame frame = new JFrame("Test");
    frame.getContentPane().setLayout(new BorderLayout());
    frame.getContentPane().add("Center", new AMDiagrammerOptionsPanel());
    frame.pack();
    frame.setVisible(true);
  }

  /**
   * the handler supporting this panel
   */
  public static class PanelContentHandler extends GenericPanelContentHandler {
    /**
     * Uses the namespace key "displayPreference", and the page is not the initial selection.
     */
    public PanelContentHandler(String presentationName) {
      this("displayPreference", presentationName, false);
    }

    public PanelContentHandler(String namespace, String presentationName) {
      this(namespace, presentationName, false);
    }

    public PanelContentHandler(String namespace, String presentationName,
                               boolean isInitialSelection) {
      // The key array must match the keys registered in createComponents. BaseDiagramOptionsPanel
      // reads isInitialSelection to decide which page it shows first.
      super(AMDiagrammerOptionsPanel.class,
            new String[]{"showPageBreaks", "showGrid", "enableGrid",
                         "gridSpacing", "paperOrientation", "antialiasText"},
            namespace, presentationName, isInitialSelection);
    }
  }
}
