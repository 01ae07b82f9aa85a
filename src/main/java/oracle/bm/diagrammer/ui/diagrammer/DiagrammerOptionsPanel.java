/*
 * Builds a preferences panel with eleven diagram display settings and binds each control to a
 * namespace key through a transfer registered with the base panel. The settings cover page
 * borders, grid show and enable flags, grid spacing, list entry and width limits, two layout
 * styles, layout distance, paper orientation and text anti-aliasing. The constructor runs a fixed
 * sequence: create the controls and register their transfers, lay them out, localize them from a
 * resource bundle, then limit the spin boxes to their ranges. The nested handler names the same
 * eleven keys, so the two lists have to change together.
 */
package oracle.bm.diagrammer.ui.diagrammer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import java.util.ResourceBundle;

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
 * Each control is kept in a field so the getters can hand out the live component; the fields are
 * declared in the same order as the rows that layoutComponents builds.
 */
public class DiagrammerOptionsPanel extends BasePanel
{
  // Instance Attributes

  private TriStateCheckBox m_ShowPageBorders;
  private TriStateCheckBox m_ShowGrid;
  private TriStateCheckBox m_EnableGrid;
  private JLabel m_GridSizeLabel;
  private NumericSpinBox m_GridSize;
  private JLabel m_MaxEntriesShownInListLabel;
  private NumericSpinBox m_MaxEntriesShownInList;
  private JLabel m_MaxWidthLabel;
  private NumericSpinBox m_MaxWidth;
  private JLabel m_DiagramLayoutStyleLabel;
  private JComboBox m_DiagramLayoutStyle;
  private JLabel m_ContainerLayoutStyleLabel;
  private JComboBox m_ContainerLayoutStyle;
  private JLabel m_LayoutDistanceLabel;
  private NumericSpinBox m_LayoutDistance;
  private JLabel m_OrientationLabel;
  private JComboBox m_Orientation;
  private TriStateCheckBox m_AntialiasText;
  private int m_testField;

  // Constructors

  public DiagrammerOptionsPanel() {
    super();

    setName("DiagrammerOptionsPanel");

    // Create and layout components
    createComponents();
    // Layout must follow createComponents because it reads every control field, and those are null
    // until created. Localization comes last, so the resource picker is started on a panel that
    // already holds all the controls.
    layoutComponents();
    localizeComponentsMethod();

    // Set some UI defaults
    final int MIN_GRID_SIZE = 1;
    final int MAX_GRID_SIZE = 100;
    // The limits are set only after creation and localization, once the spin boxes exist; grid
    // spacing is bounded to 1 through 100.
    m_GridSize.setMaximum(MAX_GRID_SIZE);
    m_GridSize.setMinimum(MIN_GRID_SIZE);
    m_GridSize.setEnabled(true);
    m_GridSizeLabel.setEnabled(true);

    final int MIN_LIST_ENTRIES = 2;
    final int MAX_LIST_ENTRIES = 100;
    // The list entry limit runs from 2 to 100, so a list can never be capped below two entries
    // through this box.
    m_MaxEntriesShownInList.setMaximum(MAX_LIST_ENTRIES);
    m_MaxEntriesShownInList.setMinimum(MIN_LIST_ENTRIES);
    m_MaxEntriesShownInList.setEnabled(true);

    final int MIN_WIDTH = 50;
    final int MAX_WIDTH = 1000;
    // The width limit runs from 50 to 1000.
    m_MaxWidth.setMaximum(MAX_WIDTH);
    m_MaxWidth.setMinimum(MIN_WIDTH);
    m_MaxWidth.setEnabled(true);
    m_MaxWidthLabel.setEnabled(true);

    final int MIN_DISTANCE = 10;
    final int MAX_DISTANCE = 300;
    // The layout distance runs from 10 to 300.
    m_LayoutDistance.setMaximum(MAX_DISTANCE);
    m_LayoutDistance.setMinimum(MIN_DISTANCE);
    m_LayoutDistance.setEnabled(true);
    m_LayoutDistanceLabel.setEnabled(true);
    /* 
    * If anti-aliasing is on 
    * then we want the checkbox to be disabled 
    */
    if (SwingUtils.useTextAntialiasing()) {
      // The box is only ever disabled here; when anti-aliasing is not in use, it keeps its default
      // enabled state.
      m_AntialiasText.setEnabled(false);
    }
    
  }

  // Private Methods

  private void createComponents() {
    // Every control field is assigned in this method, so it must run before layoutComponents and
    // before the constructor sets limits, which would otherwise hit null fields.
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
    m_MaxEntriesShownInListLabel = new JLabel();
    m_MaxEntriesShownInListLabel.setName("MaxEntriesShownInListLabel");
    m_MaxEntriesShownInList = new NumericSpinBox();
    m_MaxEntriesShownInList.setName("MaxEntriesShownInList");
    m_MaxWidthLabel = new JLabel();
    m_MaxWidthLabel.setName("MaxWidthLabel");
    m_MaxWidth = new NumericSpinBox();
    m_MaxWidth.setName("MaxWidth");
    m_DiagramLayoutStyleLabel = new JLabel();
    m_DiagramLayoutStyleLabel.setName("DiagramLayoutStyleLabel");
    m_DiagramLayoutStyle = new JComboBox();
    m_DiagramLayoutStyle.setName("DiagramLayoutStyle");
    m_ContainerLayoutStyleLabel = new JLabel();
    m_ContainerLayoutStyleLabel.setName("ContainerLayoutStyleLabel");
    m_ContainerLayoutStyle = new JComboBox();
    m_ContainerLayoutStyle.setName("ContainerLayoutStyle");
    m_LayoutDistanceLabel = new JLabel();
    m_LayoutDistanceLabel.setName("LayoutDistanceLabel");
    m_LayoutDistance = new NumericSpinBox();
    m_LayoutDistance.setName("LayoutDistance");
    m_OrientationLabel = new JLabel();
    m_OrientationLabel.setName("OrientationLabel");
    m_Orientation = new JComboBox();
    m_Orientation.setName("Orientation");
    m_AntialiasText = new TriStateCheckBox();
    m_AntialiasText.setName("AntialiasText");

    // Labels and their associated components
    m_GridSizeLabel.setLabelFor(m_GridSize);
    m_MaxEntriesShownInListLabel.setLabelFor(m_MaxEntriesShownInList);
    m_MaxWidthLabel.setLabelFor(m_MaxWidth);
    m_DiagramLayoutStyleLabel.setLabelFor(m_DiagramLayoutStyle);
    m_ContainerLayoutStyleLabel.setLabelFor(m_ContainerLayoutStyle);
    m_LayoutDistanceLabel.setLabelFor(m_LayoutDistance);
    m_OrientationLabel.setLabelFor(m_Orientation);

    // Transfer attributes
    try {
      // All eleven registrations share one try block, so an exception from any one prints its
      // trace and skips every registration after it. Those controls are left unbound while the
      // panel still builds. Note that the key showPageBreaks feeds the box held in
      // m_ShowPageBorders; each key string here must match the one listed in PanelContentHandler.
      registerTransfer(new ToggleNamespaceTransfer(Namespace.class,
                                                   "showPageBreaks",
                                                   m_ShowPageBorders));
      registerTransfer(new ToggleNamespaceTransfer(Namespace.class,
                                                   "showGrid",
                                                   m_ShowGrid));
      registerTransfer(new ToggleNamespaceTransfer(Namespace.class,
                                                   "enableGrid",
                                                   m_EnableGrid));
      registerTransfer(new NumericSpinBoxNamespaceTransfer(Namespace.class,
                                                           "gridSpacing",
                                                           m_GridSize));
      registerTransfer(new NumericSpinBoxNamespaceTransfer(Namespace.class,
                                                           "maxEntriesShownInList",
                                                           m_MaxEntriesShownInList));
      registerTransfer(new NumericSpinBoxNamespaceTransfer(Namespace.class,
                                                           "maxWidth",
                                                           m_MaxWidth));
      registerTransfer(new ComboIndexNamespaceTransfer(Namespace.class,
                                                       "layoutStyle",
                                                       m_DiagramLayoutStyle));
      registerTransfer(new ComboIndexNamespaceTransfer(Namespace.class,
                                                       "containerLayoutStyle",
                                                       m_ContainerLayoutStyle));
      registerTransfer(new NumericSpinBoxNamespaceTransfer(Namespace.class,
                                                           "layoutDistance",
                                                           m_LayoutDistance));
      registerTransfer(new ComboIndexNamespaceTransfer(Namespace.class,
                                                       "paperOrientation",
                                                       m_Orientation));
      registerTransfer(new ToggleNamespaceTransfer(Namespace.class,
                                                   "antialiasText",
                                                   m_AntialiasText));
    } catch (Exception e) {

      e.printStackTrace();

    }
  }

  /**
   * Layout the subcomponents
   */
  private void layoutComponents() {
    /** The initial inset used for padding everywhere */
    final int INITIAL_INSET = 2;
    // A single 2-pixel inset on all four sides is shared by every control.
    Insets i = new Insets(INITIAL_INSET, INITIAL_INSET, INITIAL_INSET, INITIAL_INSET);
    LayoutBuilder builder = new LayoutBuilder();
    Component c;

    c = m_ShowPageBorders;
    // Each row adds a control, then optionally a horizontal gap and a second control, and nl()
    // ends the row. The anchor is reset to NORTHWEST before every add.
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add(c, i, 1, false, false);
    builder.nl();
    
    c = m_ShowGrid;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add(c, i, 1, false, false);
    builder.addHGap();
    c = m_EnableGrid;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    // The last add flag is true only for EnableGrid, the three combo boxes and the antialias box;
    // every other control passes false.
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

    c = m_MaxEntriesShownInListLabel;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add(c, i, 1, false, false);
    builder.addHGap();
    c = m_MaxEntriesShownInList;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add(c, i, 1, false, false);
    builder.nl();

    c = m_MaxWidthLabel;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add(c, i, 1, false, false);
    builder.addHGap();
    c = m_MaxWidth;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add(c, i, 1, false, false);
    builder.nl();

    c = m_DiagramLayoutStyleLabel;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add(c, i, 1, false, false);
    builder.addHGap();
    c = m_DiagramLayoutStyle;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add(c, i, 1, false, true);
    builder.nl();

    c = m_ContainerLayoutStyleLabel;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add(c, i, 1, false, false);
    builder.addHGap();
    c = m_ContainerLayoutStyle;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add(c, i, 1, false, true);
    builder.nl();

    c = m_LayoutDistanceLabel;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add(c, i, 1, false, false);
    builder.addHGap();
    c = m_LayoutDistance;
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

    // A vertical filler after the last row takes up the leftover height. addToPanel runs last so
    // that every row added above is installed on this panel.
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
      // so construction of the panel fails rather than showing controls without text.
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
    // The getters return the live components held in the fields, so a caller that changes one
    // changes what the panel shows.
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

  public JLabel getMaxEntriesShownInListLabel() {
    return m_MaxEntriesShownInListLabel;
  }

  public NumericSpinBox getMaxEntriesShownInList() {
    return m_MaxEntriesShownInList;
  }

  public JLabel getMaxWidthLabel() {
    return m_MaxWidthLabel;
  }

  public NumericSpinBox getMaxWidth() {
    return m_MaxWidth;
  }

  public JLabel getDiagramLayoutStyleLabel() {
    return m_DiagramLayoutStyleLabel;
  }

  public JComboBox getDiagramLayoutStyle() {
    return m_DiagramLayoutStyle;
  }

  public JLabel getContainerLayoutStyleLabel() {
    return m_ContainerLayoutStyleLabel;
  }

  public JComboBox getContainerLayoutStyle() {
    return m_ContainerLayoutStyle;
  }

  public JLabel getLayoutDistanceLabel() {
    return m_LayoutDistanceLabel;
  }

  public NumericSpinBox getLayoutDistance() {
    return m_LayoutDistance;
  }

  public JLabel getOrientationLabel() {
    return m_OrientationLabel;
  }

  public JComboBox getOrientation() {
    return m_Orientation;
  }

  /**
   *
   * @return m_AntialiasText
   */
  public TriStateCheckBox getAntialiasText() {
    return m_AntialiasText;
  }
  
  
  // Other methods

  public static void main(String argv[]) {
    // Builds the panel through its normal constructor sequence and shows it in a frame sized by
    // pack() to the panel's preferred size.
    JFrame frame = new JFrame("Test");
    frame.getContentPane().setLayout(new BorderLayout());
    frame.getContentPane().add("Center", new DiagrammerOptionsPanel());
    frame.pack();
    frame.setVisible(true);
  }

  // Composed Classes

  /**
   * Content handler for the diagrammer options
   */
  public static class PanelContentHandler extends GenericPanelContentHandler
  {
    /**
     * Constructor
     * @param presentationName The name of the tree node
     */
    public PanelContentHandler(String presentationName) {
      // Defaults the namespace to displayPreference and marks the node as not initially selected.
      this("displayPreference", presentationName, false);
    }

    /**
     * Constructor
     * @param namespace The namespace that this panel uses
     * @param presentationName The name of the tree node
     */
    public PanelContentHandler(String namespace, String presentationName) {
      // Delegates with isInitialSelection false to the three-argument constructor. That
      // constructor passes this panel's class and its eleven keys to the base handler; the keys
      // are the same ones, in the same order, that createComponents registers. Its String, String,
      // boolean signature is the one GlobalDiagramOptionsPanel looks up reflectively.
      this(namespace, presentationName, false);
    }

    /**
     * Constructor
     * @param namespace The namespace that this panel uses
     * @param presentationName The name of the tree node
     */
    public PanelContentHandler(String namespace,
                               String presentationName,
                               boolean isInitialSelection) {
      // Initialize our base class
      super(DiagrammerOptionsPanel.class,
            new String[] {"showPageBreaks",
                          "showGrid",
                          "enableGrid",
                          "gridSpacing",
                          "maxEntriesShownInList",
                          "maxWidth",
                          "layoutStyle",
                          "containerLayoutStyle",
                          "layoutDistance",
                          "paperOrientation",
                          "antialiasText"},
            namespace,
            presentationName,
            isInitialSelection);
    }
  }
}
