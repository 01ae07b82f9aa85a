/*
 * Builds a panel of six tri-state check boxes under a hint label, and ties each box through a
 * ToggleNamespaceTransfer to one key on Namespace.class. The constructor works in a fixed order.
 * It creates, names and binds the components, lays them out with a LayoutBuilder, and then starts
 * a ResourcePicker on the finished panel for each of three resource bundles. The nested
 * PanelContentHandler hands this class and the same six keys, in the same order, to
 * GenericPanelContentHandler, so the key list there and the transfers here must change together. A
 * main method opens the panel alone in a frame.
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

/**
 * Extends BasePanel, whose registerTransfer binds each check box. The panel is also the container
 * that the layout builder fills and the resource pickers are started on.
 */
public class SequenceOptionsPanel extends BasePanel {
  /**
   * The hint label is created with the no-argument constructor, and no text is set on it anywhere
   * in this class.
   */
  private HintLabel m_HintText;

  /**
   * Each check box is paired with one key in createComponents: schema with pathOfClass, stereotype
   * with stereotypeOfClass, then increment, startWith, minValue and maxValue.
   */
  private TriStateCheckBox m_ShowSchema;

  private TriStateCheckBox m_ShowStereotype;

  private TriStateCheckBox m_ShowIncrement;

  private TriStateCheckBox m_ShowStartWith;

  private TriStateCheckBox m_ShowMinValue;

  private TriStateCheckBox m_ShowMaxValue;

  private int m_testField;

  /**
   * The call order matters. layoutComponents adds the fields that createComponents assigns, so
   * swapping them would hand null fields to the builder. Localization runs last, on the fully
   * built panel. If a bundle fails, this constructor throws IllegalStateException.
   */
  public SequenceOptionsPanel() {
    // The panel name equals the simple class name, in the same way that each component name below
    // equals its field name without the m_ prefix.
    setName("SequenceOptionsPanel");
    createComponents();
    layoutComponents();
    localizeComponentsMethod();
  }

  /**
   * Creates and names all seven components, then registers one transfer per check box. The hint
   * label gets no transfer.
   */
  private void createComponents() {
    m_HintText = new HintLabel();
    m_HintText.setName("HintText");
    m_ShowSchema = new TriStateCheckBox();
    m_ShowSchema.setName("ShowSchema");
    m_ShowStereotype = new TriStateCheckBox();
    m_ShowStereotype.setName("ShowStereotype");
    m_ShowIncrement = new TriStateCheckBox();
    m_ShowIncrement.setName("ShowIncrement");
    m_ShowStartWith = new TriStateCheckBox();
    m_ShowStartWith.setName("ShowStartWith");
    m_ShowMinValue = new TriStateCheckBox();
    m_ShowMinValue.setName("ShowMinValue");
    m_ShowMaxValue = new TriStateCheckBox();
    m_ShowMaxValue.setName("ShowMaxValue");
    // All six registrations share one try block. An exception in any of them skips the
    // registrations after it, and it is only printed, so the panel is still built with those boxes
    // left without a transfer.
    try {
      registerTransfer(new ToggleNamespaceTransfer(Namespace.class,
                                                   "pathOfClass", m_ShowSchema));
      registerTransfer(new ToggleNamespaceTransfer(Namespace.class,
                                                   "stereotypeOfClass",
                                                   m_ShowStereotype));
      registerTransfer(new ToggleNamespaceTransfer(Namespace.class,
                                                   "increment",
                                                   m_ShowIncrement));
      registerTransfer(new ToggleNamespaceTransfer(Namespace.class,
                                                   "startWith", m_ShowStartWith));
      registerTransfer(new ToggleNamespaceTransfer(Namespace.class,
                                                   "minValue", m_ShowMinValue));
      registerTransfer(new ToggleNamespaceTransfer(Namespace.class,
                                                   "maxValue", m_ShowMaxValue));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Places the hint label on its own, then the check boxes two at a time between calls to nl():
   * schema and stereotype, increment and startWith, minValue and maxValue.
   */
  private void layoutComponents() {

    int insetSize = 2;
    // One Insets object, 2 on every side, is shared by every add call below.
    Insets i = new Insets(insetSize, insetSize, insetSize, insetSize);
    LayoutBuilder builder = new LayoutBuilder();
    Component c;
    c = m_HintText;
    // The anchor is set again before every add, always to NORTHWEST, so each entry carries its own
    // setting if one of them is later changed.
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    // The hint label passes 2 in the third argument where each check box passes 1. The two boolean
    // flags are the same for every entry.
    builder.add(c, i, 2, false, true);
    builder.nl();
    c = m_ShowSchema;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add(c, i, 1, false, true);
    c = m_ShowStereotype;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add(c, i, 1, false, true);
    builder.nl();
    c = m_ShowIncrement;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add(c, i, 1, false, true);
    c = m_ShowStartWith;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add(c, i, 1, false, true);
    builder.nl();
    c = m_ShowMinValue;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add(c, i, 1, false, true);
    c = m_ShowMaxValue;
    builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
    builder.add(c, i, 1, false, true);
    builder.nl();
    // addVFiller follows the last pair. addToPanel then applies everything added so far to this
    // panel, so it has to stay after every add.
    builder.addVFiller();
    builder.nl();
    builder.addToPanel(this);
  }

  /**
   * Starts a ResourcePicker on the whole panel for three bundles in turn, in the order shown.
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
      // A bundle that cannot be loaded or started is printed and rethrown as IllegalStateException
      // naming that bundle, which aborts the constructor. Bundles after the failing one are never
      // started, and the cause is not chained, so only the printed trace shows it.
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
   * This getter and the ones after it return the field itself, the same instance that is bound and
   * laid out here.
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

  public TriStateCheckBox getShowIncrement() {
    return m_ShowIncrement;
  }

  public TriStateCheckBox getShowStartWith() {
    return m_ShowStartWith;
  }

  public TriStateCheckBox getShowMinValue() {
    return m_ShowMinValue;
  }

  public TriStateCheckBox getShowMaxValue() {
    return m_ShowMaxValue;
  }

  /**
   * Shows the panel alone for a manual check. pack sizes the frame to the panel's preferred size.
   * A missing bundle makes the constructor throw before any frame appears.
   */
  public static void main(String[] argv) {
    JFrame frame = new JFrame("Test");
    frame.getContentPane().setLayout(new BorderLayout());
    frame.getContentPane().add("Center", new SequenceOptionsPanel());
    frame.pack();
    frame.setVisible(true);
  }

  /**
   * Describes this panel to GenericPanelContentHandler: the class to instantiate and its six keys.
   */
  public static class PanelContentHandler
    extends GenericPanelContentHandler {
    public PanelContentHandler(String presentationName) {
      // With only a presentation name given, the namespace defaults to "displayPreference" and
      // isInitialSelection to false.
      this("displayPreference", presentationName, false);
    }

    public PanelContentHandler(String namespace,
                               String presentationName) {
      // Keeps the caller's namespace and sets isInitialSelection to false.
      this(namespace, presentationName, false);
    }

    public PanelContentHandler(String namespace,
                               String presentationName,
                               boolean isInitialSelection) {
      // The keys follow the order of the registerTransfer calls, one per check box. Adding or
      // renaming a box means editing both this array and createComponents.
      super(SequenceOptionsPanel.class, new String[] { "pathOfClass",
            "stereotypeOfClass", "increment", "startWith", "minValue",
            "maxValue" }, namespace, presentationName, isInitialSelection);
    }
  }
}
