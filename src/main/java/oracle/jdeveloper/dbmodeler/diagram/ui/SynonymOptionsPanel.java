/*
 * Builds a panel of three tri-state check boxes under a hint label, and binds each box through a
 * ToggleNamespaceTransfer to a key on Namespace.class. The constructor first creates and binds the
 * components, then lays them out, then starts ResourcePickers for three bundles on the finished
 * panel. The nested PanelContentHandler gives GenericPanelContentHandler this class and the same
 * three keys, in registration order. A main method shows the panel on its own.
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

public class SynonymOptionsPanel extends BasePanel {
  private HintLabel m_HintText;

  /**
   * The schema box binds to pathOfClass, the stereotype box to stereotypeOfClass, and the base
   * objects box to attributesOfClass.
   */
  private TriStateCheckBox m_ShowSchema;

  private TriStateCheckBox m_ShowStereotype;

  private TriStateCheckBox m_ShowBaseObjects;

  private int m_testField;

  /**
   * Layout needs the fields that createComponents fills, and localization needs the laid-out
   * panel, so these three calls must keep this order. A bundle failure ends construction with
   * IllegalStateException.
   */
  public SynonymOptionsPanel() {
    setName("SynonymOptionsPanel");
    createComponents();
    layoutComponents();
    localizeComponentsMethod();
  }

  /**
   * Names each component after its field without the m_ prefix, then registers a transfer for
   * every check box but not for the hint label.
   */
  private void createComponents() {
    m_HintText = new HintLabel();
    m_HintText.setName("HintText");
    m_ShowSchema = new TriStateCheckBox();
    m_ShowSchema.setName("ShowSchema");
    m_ShowStereotype = new TriStateCheckBox();
    m_ShowStereotype.setName("ShowStereotype");
    m_ShowBaseObjects = new TriStateCheckBox();
    m_ShowBaseObjects.setName("ShowBaseObjects");
    // One try block covers all three registrations, so a failure in the first or second leaves the
    // later boxes without a transfer. The exception is printed, not rethrown.
    try {
      registerTransfer(new ToggleNamespaceTransfer(Namespace.class,
                                                   "pathOfClass", m_ShowSchema));
      registerTransfer(new ToggleNamespaceTransfer(Namespace.class,
                                                   "stereotypeOfClass",
                                                   m_ShowStereotype));
      registerTransfer(new ToggleNamespaceTransfer(Namespace.class,
                                                   "attributesOfClass",
                                                   m_ShowBaseObjects));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Places the hint label first, then schema and stereotype together, then the base objects box
   * alone, with nl() between the groups.
   */
  private void layoutComponents() {

    int insetSize = 2;
    // All entries share these insets of 2 on each side.
    Insets i = new Insets(insetSize, insetSize, insetSize, insetSize);
    LayoutBuilder builder = new LayoutBuilder();
    Component c;
    c = m_HintText;
    // NORTHWEST is set again before each add, so every entry states its own anchor.
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    // Only the hint label passes 2 in the third argument. Every check box passes 1.
    builder.add(c, i, 2, false, true);
    builder.nl();
    c = m_ShowSchema;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add(c, i, 1, false, true);
    c = m_ShowStereotype;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add(c, i, 1, false, true);
    builder.nl();
    c = m_ShowBaseObjects;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add(c, i, 1, false, true);
    // The last group has one box instead of two, and addHFiller follows it in that group.
    builder.addHFiller();
    builder.nl();
    // addVFiller closes the grid. addToPanel must run last, because it applies only what was added
    // before it.
    builder.addVFiller();
    builder.nl();
    builder.addToPanel(this);
  }

  /**
   * Starts a ResourcePicker on this panel for each of three bundles, one after another.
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
      // A failing bundle is printed and turned into IllegalStateException without its cause. The
      // later bundles are then skipped, and the constructor does not return.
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
    // localize components for the resource type
    // "oracle.bm.diagrammer.res.DiagramPrefResource"
    try {
      rp =
          new ResourcePicker(BundleLoader.getBundle("oracle.bm.diagrammer" +
                                                    ".res." +
                                                    "DiagramPrefResource"));
      rp.start(this);
    } catch (Exception ex) {
      ex.printStackTrace();
      throw new IllegalStateException("Cannot find resource for " +
                                      "oracle.bm.diagrammer.res." +
                                      "DiagramPrefResource");
    }
  }

  /**
   * The getters hand out the live components, not copies, so callers change what the panel shows.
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

  public TriStateCheckBox getShowBaseObjects() {
    return m_ShowBaseObjects;
  }

  /**
   * Opens the panel in a packed frame for a visual check. It throws before showing anything if a
   * bundle is missing.
   */
  public static void main(String[] argv) {
    JFrame frame = new JFrame("Test");
    frame.getContentPane().setLayout(new BorderLayout());
    frame.getContentPane().add("Center", new SynonymOptionsPanel());
    frame.pack();
    frame.setVisible(true);
  }

  /**
   * Links this panel class to its three keys for GenericPanelContentHandler.
   */
  public static class PanelContentHandler
    extends GenericPanelContentHandler {
    public PanelContentHandler(String presentationName) {
      // Supplies "displayPreference" as the namespace and false as the initial selection.
      this("displayPreference", presentationName, false);
    }

    public PanelContentHandler(String namespace,
                               String presentationName) {
      // Uses the given namespace with isInitialSelection set to false.
      this(namespace, presentationName, false);
    }

    public PanelContentHandler(String namespace,
                               String presentationName,
                               boolean isInitialSelection) {
      // The keys appear in the same order as in createComponents. A new check box needs its key
      // added here as well.
      super(SynonymOptionsPanel.class, new String[] { "pathOfClass",
            "stereotypeOfClass", "attributesOfClass" }, namespace,
            presentationName, isInitialSelection);
    }
  }
}
