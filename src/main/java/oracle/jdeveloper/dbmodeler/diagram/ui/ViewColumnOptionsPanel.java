/*
 * Builds a small panel with a hint label and a single tri-state check box, and binds the box
 * through a ToggleNamespaceTransfer to the attributeShowType key on Namespace.class. The
 * constructor creates and binds the components, lays them out in two rows, and then starts
 * ResourcePickers for two bundles on the finished panel. The nested PanelContentHandler passes
 * this class and the single key to GenericPanelContentHandler. A main method shows the panel
 * alone.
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

public class ViewColumnOptionsPanel extends BasePanel {
  private HintLabel m_HintText;

  /**
   * The only bound control here, tied to attributeShowType.
   */
  private TriStateCheckBox m_ShowViewColumnExpression;

  private int m_testField;

  /**
   * Each step uses the result of the one before it: layout adds the created fields, and
   * localization runs on the laid-out panel. A missing bundle throws IllegalStateException from
   * here.
   */
  public ViewColumnOptionsPanel() {
    setName("ViewColumnOptionsPanel");
    createComponents();
    layoutComponents();
    localizeComponentsMethod();
  }

  /**
   * Names both components after their fields without the m_ prefix and registers a transfer for
   * the check box only.
   */
  private void createComponents() {
    m_HintText = new HintLabel();
    m_HintText.setName("HintText");
    m_ShowViewColumnExpression = new TriStateCheckBox();
    m_ShowViewColumnExpression.setName("ShowViewColumnExpression");
    // If the registration throws, the exception is printed and swallowed, and the check box is
    // left without a transfer.
    try {
      registerTransfer(new ToggleNamespaceTransfer(Namespace.class,
                                                   "attributeShowType",
                                                   m_ShowViewColumnExpression));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Places the hint label, then the check box on its own after nl(), then the filler.
   */
  private void layoutComponents() {

    int insetSize = 2;
    // Both entries use insets of 2 on every side.
    Insets i = new Insets(insetSize, insetSize, insetSize, insetSize);
    LayoutBuilder builder = new LayoutBuilder();
    Component c;
    c = m_HintText;
    // NORTHWEST is set before each add, as in the other options panels.
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    // The hint label passes 2 in the third argument, while the check box passes 1.
    builder.add(c, i, 2, false, true);
    builder.nl();
    c = m_ShowViewColumnExpression;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add(c, i, 1, false, true);
    builder.nl();
    // addVFiller ends the layout, and addToPanel must come after every add to apply it to this
    // panel.
    builder.addVFiller();
    builder.nl();
    builder.addToPanel(this);
  }

  /**
   * Starts a ResourcePicker on this panel for two bundles, one after another.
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
      // A failure is printed and rethrown as IllegalStateException naming the bundle, without the
      // cause. The second bundle is then skipped, and construction fails.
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
   * Both getters return the live components rather than copies.
   */
  public HintLabel getHintText() {
    return m_HintText;
  }

  public TriStateCheckBox getShowViewColumnExpression() {
    return m_ShowViewColumnExpression;
  }

  /**
   * Displays the panel in a packed frame for inspection. It throws before showing anything if a
   * bundle cannot be found.
   */
  public static void main(String[] argv) {
    JFrame frame = new JFrame("Test");
    frame.getContentPane().setLayout(new BorderLayout());
    frame.getContentPane().add("Center", new ViewColumnOptionsPanel());
    frame.pack();
    frame.setVisible(true);
  }

  /**
   * Registers this panel class and its one key with GenericPanelContentHandler.
   */
  public static class PanelContentHandler
    extends GenericPanelContentHandler {
    public PanelContentHandler(String presentationName) {
      // Uses "displayPreference" as the namespace and false for isInitialSelection.
      this("displayPreference", presentationName, false);
    }

    public PanelContentHandler(String namespace,
                               String presentationName) {
      // Keeps the given namespace and passes false for the initial selection.
      this(namespace, presentationName, false);
    }

    public PanelContentHandler(String namespace,
                               String presentationName,
                               boolean isInitialSelection) {
      // This single key must match the one registered in createComponents.
      super(ViewColumnOptionsPanel.class, new String[] { "attributeShowType" },
            namespace, presentationName, isInitialSelection);
    }
  }
}
