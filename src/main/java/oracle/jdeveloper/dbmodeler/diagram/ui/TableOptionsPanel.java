/*
 * Builds a panel of four tri-state check boxes under a hint label, and binds each box through a
 * ToggleNamespaceTransfer to a key on Namespace.class. The constructor creates and binds the
 * components, arranges them with a LayoutBuilder, and then starts ResourcePickers for two bundles
 * on the finished panel. The nested PanelContentHandler passes this class and the same four keys,
 * in the same order, to GenericPanelContentHandler. A main method displays the panel for a quick
 * look.
 */
package oracle.jdeveloper.dbmodeler.diagram.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JFrame;

import oracle.bm.diagrammer.ui.GenericPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.BasePanel;
import oracle.bm.diagrammer.ui.shape.ToggleNamespaceTransfer;
import oracle.bm.util.ResourcePicker;
import oracle.bm.util.ui.HintLabel;
import oracle.bm.util.ui.TriStateCheckBox;
import oracle.ide.util.Namespace;
import oracle.javatools.columnlayout.LayoutBuilder;
import oracle.javatools.util.BundleLoader;

public class TableOptionsPanel extends BasePanel {
  private HintLabel m_HintText;

  /**
   * The bindings are pathOfClass for schema, stereotypeOfClass for stereotype, attributesOfClass
   * for columns and otherInfoOfClass for constraints.
   */
  private TriStateCheckBox m_ShowSchema;

  private TriStateCheckBox m_ShowStereotype;

  private TriStateCheckBox m_ShowColumns;

  private TriStateCheckBox m_ShowConstraints;

  private int m_testField;

  /**
   * createComponents must run before layoutComponents, which adds its fields, and localization
   * comes last, once the panel is complete. Any bundle failure surfaces here as
   * IllegalStateException.
   */
  public TableOptionsPanel() {
    setName("TableOptionsPanel");
    createComponents();
    layoutComponents();
    localizeComponentsMethod();
  }

  /**
   * Names each component after its field minus the m_ prefix. Only the four check boxes get a
   * transfer.
   */
  private void createComponents() {
    m_HintText = new HintLabel();
    m_HintText.setName("HintText");
    m_ShowSchema = new TriStateCheckBox();
    m_ShowSchema.setName("ShowSchema");
    m_ShowStereotype = new TriStateCheckBox();
    m_ShowStereotype.setName("ShowStereotype");
    m_ShowColumns = new TriStateCheckBox();
    m_ShowColumns.setName("ShowColumns");
    m_ShowConstraints = new TriStateCheckBox();
    m_ShowConstraints.setName("ShowConstraints");
    // The four registrations share one try block. An exception skips the remaining registrations,
    // is printed, and construction continues.
    try {
      registerTransfer(new ToggleNamespaceTransfer(Namespace.class,
                                                   "pathOfClass", m_ShowSchema));
      registerTransfer(new ToggleNamespaceTransfer(Namespace.class,
                                                   "stereotypeOfClass",
                                                   m_ShowStereotype));
      registerTransfer(new ToggleNamespaceTransfer(Namespace.class,
                                                   "attributesOfClass",
                                                   m_ShowColumns));
      registerTransfer(new ToggleNamespaceTransfer(Namespace.class,
                                                   "otherInfoOfClass",
                                                   m_ShowConstraints));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Places the hint label alone, then two pairs of boxes, schema with stereotype and columns with
   * constraints, with nl() between them.
   */
  private void layoutComponents() {

    int insetSize = 2;
    // A single Insets of 2 on every side is reused for all entries.
    Insets i = new Insets(insetSize, insetSize, insetSize, insetSize);
    LayoutBuilder builder = new LayoutBuilder();
    Component c;
    c = m_HintText;
    // The anchor is reset to NORTHWEST before each add, so every entry sets it explicitly.
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    // The hint label passes 2 where every check box passes 1. The boolean flags match for all
    // entries.
    builder.add(c, i, 2, false, true);
    builder.nl();
    c = m_ShowSchema;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add(c, i, 1, false, true);
    c = m_ShowStereotype;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add(c, i, 1, false, true);
    builder.nl();
    c = m_ShowColumns;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add(c, i, 1, false, true);
    c = m_ShowConstraints;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add(c, i, 1, false, true);
    builder.nl();
    // addVFiller comes after the last pair. addToPanel applies the built layout to this panel and
    // so stays at the end.
    builder.addVFiller();
    builder.nl();
    builder.addToPanel(this);
  }

  /**
   * Starts a ResourcePicker on the panel for two bundles in turn.
   */
  private void localizeComponentsMethod() {
    // localize components for the resource type
    // "oracle.bm.typemodel.res.DiagramPrefResource"
    ResourcePicker rp;
    try {
      rp =
          new ResourcePicker(BundleLoader.getBundle("oracle.bm.typemodel.res."
                                                    + "DiagramPrefResource"));
      rp.start(this);
    } catch (Exception ex) {
      ex.printStackTrace();
      // If a bundle cannot be loaded or started, the error is printed and an IllegalStateException
      // naming the bundle is thrown without the cause. The second bundle is then never reached.
      throw new IllegalStateException("Cannot find resource for " +
                                      "oracle.bm.typemodel.res." +
                                      "DiagramPrefResource");
    }
    // localize components for the resource type
    // "oracle.jdeveloper.dbmodeler.diagram.res.DiagramPrefResource"
    try {
      rp =
          new ResourcePicker(BundleLoader.getBundle("oracle.jdeveloper." +
                                                    "dbmodeler.diagram." +
                                                    "res.DiagramPrefResource"));
      rp.start(this);
    } catch (Exception ex) {
      ex.printStackTrace();
      throw new IllegalStateException("Cannot find resource for " +
                                      "oracle.jdeveloper.dbmodeler." +
                                      "diagram.res.DiagramPrefResource");
    }
  }

  /**
   * Returns the same instances that are laid out and bound above.
   */
  public HintLabel getHintText() {
    return m_HintText;
  }

  public TriStateCheckBox getShowSchema() {
    return m_ShowSchema;
  }

  public TriStateCheckBox getShowStereotype() {
    return m_ShowStereotype;
  }

  public TriStateCheckBox getShowColumns() {
    return m_ShowColumns;
  }

  public TriStateCheckBox getShowConstraints() {
    return m_ShowConstraints;
  }

  /**
   * Builds the panel inside a packed frame. Construction throws first if a bundle is missing.
   */
  public static void main(String[] argv) {
    JFrame frame = new JFrame("Test");
    frame.getContentPane().setLayout(new BorderLayout());
    frame.getContentPane().add("Center", new TableOptionsPanel());
    frame.pack();
    frame.setVisible(true);
  }

  /**
   * Tells GenericPanelContentHandler which panel class to build and which four keys it edits.
   */
  public static class PanelContentHandler
    extends GenericPanelContentHandler {
    public PanelContentHandler(String presentationName) {
      // Defaults the namespace to "displayPreference" and isInitialSelection to false.
      this("displayPreference", presentationName, false);
    }

    public PanelContentHandler(String namespace,
                               String presentationName) {
      // Passes the namespace through, with false as the initial selection.
      this(namespace, presentationName, false);
    }

    public PanelContentHandler(String namespace,
                               String presentationName,
                               boolean isInitialSelection) {
      // The keys mirror the registerTransfer calls, in the same order. Adding a box means editing
      // both places.
      super(TableOptionsPanel.class, new String[] { "pathOfClass",
            "stereotypeOfClass", "attributesOfClass", "otherInfoOfClass" },
            namespace, presentationName, isInitialSelection);
    }
  }
}
