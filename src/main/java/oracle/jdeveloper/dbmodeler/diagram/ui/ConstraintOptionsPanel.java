/*
 * Builds a settings panel for constraint display: seven tri-state checkboxes for showing primary,
 * unique, foreign and check constraints and their definitions, plus three text fields for
 * filtering unique, foreign-key and check constraints. Each checkbox and text field is tied to a
 * named key through a namespace transfer registered on the base panel. The constructor creates the
 * components, lays them out in a three-column grid and then applies two resource bundles to the
 * panel. The nested PanelContentHandler passes this panel class and the same ten keys to the
 * generic handler, defaulting the namespace to "displayPreference".
 */
package oracle.jdeveloper.dbmodeler.diagram.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JFrame;
import javax.swing.JLabel;

import oracle.bm.diagrammer.ui.GenericPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.BasePanel;
import oracle.bm.diagrammer.ui.shape.TextComponentNamespaceTransfer;
import oracle.bm.diagrammer.ui.shape.ToggleNamespaceTransfer;
import oracle.bm.util.ResourcePicker;
import oracle.bm.util.ui.HintLabel;
import oracle.bm.util.ui.MultiCapableTextField;
import oracle.bm.util.ui.TriStateCheckBox;
import oracle.ide.util.Namespace;
import oracle.javatools.columnlayout.LayoutBuilder;
import oracle.javatools.util.BundleLoader;

/**
 * Provides options for controlling the appearance of entity constraints:
 * primary keys, unique keys, foreign keys, check constraints.
 */
public class ConstraintOptionsPanel extends BasePanel {
  /**
   * Hint label laid out across all three columns as the first row.
   */
  private HintLabel m_HintText;
  private TriStateCheckBox m_ShowPrimaryKey;
  private TriStateCheckBox m_ShowUniqueKeys;
  private TriStateCheckBox m_ShowUniqueConstraintDefinition;
  private TriStateCheckBox m_ShowForeignKeys;
  private TriStateCheckBox m_ShowForeignKeyDefinition;
  private TriStateCheckBox m_ShowCheckConstraints;
  private TriStateCheckBox m_ShowCheckConstraintDefinition;
  private JLabel m_UniqueConstraintFilterByTextLabel;
  private MultiCapableTextField m_UniqueConstraintFilterByText;
  private JLabel m_ForeignKeyFilterByTextLabel;
  private MultiCapableTextField m_ForeignKeyFilterByText;
  private JLabel m_CheckConstraintFilterByTextLabel;
  private MultiCapableTextField m_CheckConstraintFilterByText;
  private int m_testField;

  /**
   * Order matters: layoutComponents reads the fields that createComponents fills, so calling it
   * first would hand null components to the builder; localization runs last, after every component
   * exists and sits in the panel.
   */
  public ConstraintOptionsPanel() {
    setName("ConstraintOptionsPanel");

    createComponents();
    layoutComponents();
    localizeComponentsMethod();
  }

  /**
   * Creates every component and gives each a name, then registers one transfer per checkbox or
   * text field. The labels and the hint get no transfer. If any registration throws, the stack
   * trace is printed and the remaining registrations in the block are skipped, but construction
   * continues.
   */
  private void createComponents() {
    m_HintText = new HintLabel();
    m_HintText.setName("HintText");
    m_ShowPrimaryKey = new TriStateCheckBox();
    m_ShowPrimaryKey.setName("ShowPrimaryKey");
    m_ShowUniqueKeys = new TriStateCheckBox();
    m_ShowUniqueKeys.setName("ShowUniqueKeys");
    m_ShowUniqueConstraintDefinition = new TriStateCheckBox();
    m_ShowUniqueConstraintDefinition.setName("ShowUniqueConstraintDefinition");
    m_ShowForeignKeys = new TriStateCheckBox();
    m_ShowForeignKeys.setName("ShowForeignKeys");
    m_ShowForeignKeyDefinition = new TriStateCheckBox();
    m_ShowForeignKeyDefinition.setName("ShowForeignKeyDefinition");
    m_ShowCheckConstraints = new TriStateCheckBox();
    m_ShowCheckConstraints.setName("ShowCheckConstraints");
    m_ShowCheckConstraintDefinition = new TriStateCheckBox();
    m_ShowCheckConstraintDefinition.setName("ShowCheckConstraintDefinition");

    m_UniqueConstraintFilterByTextLabel = new JLabel();
    m_UniqueConstraintFilterByTextLabel.setName("UniqueConstraintFilterByTextLabel");
    m_UniqueConstraintFilterByText = new MultiCapableTextField();
    m_UniqueConstraintFilterByText.setName("UniqueConstraintFilterByText");

    m_ForeignKeyFilterByTextLabel = new JLabel();
    m_ForeignKeyFilterByTextLabel.setName("ForeignKeyFilterByTextLabel");
    m_ForeignKeyFilterByText = new MultiCapableTextField();
    m_ForeignKeyFilterByText.setName("ForeignKeyFilterByText");

    m_CheckConstraintFilterByTextLabel = new JLabel();
    m_CheckConstraintFilterByTextLabel.setName("CheckConstraintFilterByTextLabel");
    m_CheckConstraintFilterByText = new MultiCapableTextField();
    m_CheckConstraintFilterByText.setName("CheckConstraintFilterByText");

    try {
      // Each key string must match the corresponding entry in the key array passed by
      // PanelContentHandler, or the checkbox is bound to a key the handler does not list.
      registerTransfer( new ToggleNamespaceTransfer( Namespace.class, "ShowPK", m_ShowPrimaryKey));
      registerTransfer( new ToggleNamespaceTransfer( Namespace.class, "ShowUKs", m_ShowUniqueKeys));
      registerTransfer( new ToggleNamespaceTransfer( Namespace.class, "uniqueShowColumns", m_ShowUniqueConstraintDefinition));
      registerTransfer( new ToggleNamespaceTransfer( Namespace.class, "ShowFKs", m_ShowForeignKeys));
      registerTransfer( new ToggleNamespaceTransfer( Namespace.class, "foreignShowColumns", m_ShowForeignKeyDefinition));
      registerTransfer( new ToggleNamespaceTransfer( Namespace.class, "ShowChecks", m_ShowCheckConstraints));
      registerTransfer( new ToggleNamespaceTransfer( Namespace.class, "checkShowCondition", m_ShowCheckConstraintDefinition));
      // The three filter fields use text transfers rather than toggle transfers, so their values
      // are strings instead of checkbox states.
      registerTransfer( new TextComponentNamespaceTransfer( Namespace.class, "uniqueFilter", m_UniqueConstraintFilterByText));
      registerTransfer( new TextComponentNamespaceTransfer( Namespace.class, "foreignKeyFilter", m_ForeignKeyFilterByText));
      registerTransfer( new TextComponentNamespaceTransfer( Namespace.class, "checkFilter", m_CheckConstraintFilterByText));
    } catch( Exception e) { e.printStackTrace(); }
  }

  /**
   * Lays out rows in a three-column grid: a full-width hint, then one row per constraint kind with
   * a "show" checkbox, a gap and a "show definition" checkbox, then a full-width label and field
   * for each of the three filters.
   */
  private void layoutComponents() {
    
    // Every component gets the same 2-pixel inset on all four sides.
    int insetSize = 2;
    Insets i = new Insets(insetSize, insetSize, insetSize, insetSize);
    
    LayoutBuilder builder = new LayoutBuilder();

    Component c = null;
    c = this.m_HintText;
    // The anchor is reset to top-left before every add, so each component sticks to the upper-left
    // corner of its cell.
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add( c, i, 3, false, true); builder.nl();
    
    c = this.m_ShowPrimaryKey;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    // The primary key row has no definition checkbox, so two horizontal gaps fill the remaining
    // two columns to keep the row three cells wide like the others.
    builder.add( c, i, 1, false, false); builder.addHGap(); builder.addHGap();  builder.nl();

    c = this.m_ShowUniqueKeys;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    // The "show" checkbox here is added with the last flag true while its definition checkbox
    // below gets false, the same pattern used for the foreign key and check rows.
    builder.add( c, i, 1, false, true);  builder.addHGap();
    c = this.m_ShowUniqueConstraintDefinition;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add( c, i, 1, false, false); builder.nl();

    c = this.m_ShowForeignKeys;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add( c, i, 1, false, true);  builder.addHGap();
    c = this.m_ShowForeignKeyDefinition;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add( c, i, 1, false, false); builder.nl();
    
    c = this.m_ShowCheckConstraints;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add( c, i, 1, false, true);  builder.addHGap();
    c = this.m_ShowCheckConstraintDefinition;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add( c, i, 1, false, false); builder.nl();
    
    c = this.m_UniqueConstraintFilterByTextLabel;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add( c, i, 3, false, true); builder.nl();
    c = this.m_UniqueConstraintFilterByText;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add( c, i, 3, false, true); builder.nl();

    c = this.m_ForeignKeyFilterByTextLabel;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add( c, i, 3, false, true); builder.nl();
    c = this.m_ForeignKeyFilterByText;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add( c, i, 3, false, true); builder.nl();

    c = this.m_CheckConstraintFilterByTextLabel;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add( c, i, 3, false, true); builder.nl();
    c = this.m_CheckConstraintFilterByText;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add( c, i, 3, false, true); builder.nl();

    // A vertical filler after the last row takes the leftover height, keeping all rows packed at
    // the top.
    builder.addVFiller();
    builder.nl();
    // Nothing is added to the panel until this call; the builder only collects components before
    // it.
    builder.addToPanel(this);
  }

  /**
   * Applies two bundles to the panel in turn, first the type-model one and then the db-modeler
   * one. Failure to load or apply either prints the trace and throws IllegalStateException, so the
   * constructor fails rather than showing an unlabelled panel.
   */
  private void localizeComponentsMethod() {
    
    ResourcePicker rp;
    try {
      rp = new ResourcePicker( BundleLoader.getBundle("oracle.bm.typemodel.res.DiagramPrefResource"));
      rp.start(this);
    } catch( Exception ex) { 
      ex.printStackTrace();  
      throw new IllegalStateException("Cannot find resource for oracle.bm.typemodel.res.DiagramPrefResource"); 
    }

    try {
      // Runs only if the first bundle loaded, since the first catch block always throws.
      rp = new ResourcePicker( BundleLoader.getBundle("oracle.jdeveloper.dbmodeler.diagram.res.DiagramPrefResource"));
      rp.start(this);
    } catch( Exception ex) { 
      ex.printStackTrace();  
      throw new IllegalStateException("Cannot find resource for oracle.jdeveloper.dbmodeler.diagram.res.DiagramPrefResource"); 
    }

  }
  
  /**
   * The getters return the component instances created in createComponents, so callers work on the
   * live controls shown in the panel.
   */
  public HintLabel getHintText() { return m_HintText; }
  public TriStateCheckBox getShowPrimaryKey() { return m_ShowPrimaryKey; }
  public TriStateCheckBox getShowUniqueKeys() { return m_ShowUniqueKeys; }
  public TriStateCheckBox getShowUniqueConstraintDefinition() { return m_ShowUniqueConstraintDefinition; }
  public TriStateCheckBox getShowForeignKeys() { return m_ShowForeignKeys; }
  public TriStateCheckBox getShowForeignKeyDefinition() { return m_ShowForeignKeyDefinition; }
  public TriStateCheckBox getShowCheckConstraints() { return m_ShowCheckConstraints; }
  public TriStateCheckBox getShowCheckConstraintDefinition() { return m_ShowCheckConstraintDefinition; }
  public JLabel getUniqueConstraintFilterByTextLabel() { return m_UniqueConstraintFilterByTextLabel; }
  public MultiCapableTextField getUniqueConstraintFilterByText() { return m_UniqueConstraintFilterByText; }
  public JLabel getForeignKeyFilterByTextLabel() { return m_ForeignKeyFilterByTextLabel; }
  public MultiCapableTextField getForeignKeyFilterByText() { return m_ForeignKeyFilterByText; }
  public JLabel getCheckConstraintFilterByTextLabel() { return m_CheckConstraintFilterByTextLabel; }
  public MultiCapableTextField getCheckConstraintFilterByText() { return m_CheckConstraintFilterByText; }

  /**
   * Shows the panel alone in a packed frame, laid out at its preferred size, for viewing it
   * outside the application.
   */
  public static void main(String [] argv) {
    JFrame frame = new JFrame("Test");
    frame.getContentPane().setLayout(new BorderLayout());
    frame.getContentPane().add("Center", new ConstraintOptionsPanel());
    frame.pack();
    frame.setVisible(true);
  }

/**
 * This class handles a panel content.  It brings together UI components and namespace
 * transfers.  It binds to Namespace objects.
 */
public static class PanelContentHandler extends GenericPanelContentHandler
{
  /**
   * Uses the "displayPreference" namespace and false for initial selection.
   */
  public PanelContentHandler( String presentationName) {
    this( "displayPreference", presentationName, false);
  }

  public PanelContentHandler( String namespace, String presentationName) {
    this( namespace, presentationName, false); 
  }

  /**
   * The ten keys are listed in the same order as the transfers are registered in createComponents:
   * seven toggle keys followed by the three filter keys.
   */
  public PanelContentHandler( String namespace, String presentationName, boolean isInitialSelection) {
    super( ConstraintOptionsPanel.class, new String[] { "ShowPK", "ShowUKs", "uniqueShowColumns", "ShowFKs", "foreignShowColumns",  "ShowChecks", "checkShowCondition", "uniqueFilter", "foreignKeyFilter", "checkFilter"}
        , namespace, presentationName, isInitialSelection);
  }
}
}
