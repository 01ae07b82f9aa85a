package oracle.bm.diagrammer.ui.shape;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;

import oracle.bm.diagrammer.ui.GenericPanelContentHandler;
import oracle.bm.dialog.transfer.Transfer;
import oracle.bm.util.ResourcePicker;
import oracle.ide.util.Namespace;
import oracle.javatools.columnlayout.LayoutBuilder;
import oracle.javatools.util.BundleLoader;

/**
 * Diagram Preferences dialog panel for diagram preferences.
 */
public class BaseEdgeOptionsPanel extends BasePanel {
   /** The label for the edge type combo box. */
   private JLabel m_EdgeTypeLabel;
   /** Combo box with values for several edge types. */
   private JComboBox m_EdgeType;
   private int m_testField;

   /**
    * Components must exist before layout and the transfer use them, and localization runs on the
    * finished panel. A missing resource bundle makes this constructor throw IllegalStateException.
    */
   public BaseEdgeOptionsPanel() {
      super();
      this.setName("BaseEdgeOptionsPanel");
      createComponents();
      layoutComponents();
      localizeComponentsMethod();
   }

   private void createComponents() {
      m_EdgeTypeLabel = new JLabel();
      m_EdgeTypeLabel.setName("EdgeTypeLabel");
      m_EdgeType = new JComboBox();
      m_EdgeType.setName("EdgeType");
      // Ties the label to the combo box, so the label's mnemonic moves focus to the edge type
      // list.
      m_EdgeTypeLabel.setLabelFor(m_EdgeType);
      Transfer trans;
      // On entry and exit, BasePanel copies the combo box index to and from the "edgeType" entry
      // through this transfer. If building it fails, the error is only printed, and the combo box
      // is then never loaded or saved.
      try {
            trans = new
                ComboIndexNamespaceTransfer(Namespace.class, "edgeType",
                                            m_EdgeType);
            registerTransfer(trans);
      } catch (Exception e) {
         e.printStackTrace();
      }  
   }

   private void layoutComponents() {
      int insetSize = 2;
      Insets insets = new Insets(insetSize, insetSize, insetSize, insetSize);      

      // One row holds the label, a horizontal gap and the combo box. The vertical filler below
      // takes the spare height, so the row stays at the top.
      LayoutBuilder builder = new LayoutBuilder();

      Component component = m_EdgeTypeLabel;
      builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
      builder.add(component, insets, 1, false,
                  false);
      builder.addHGap();
      component = m_EdgeType;
      builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
      builder.add(component, insets, 1, false,
                  true);
      builder.nl();
      builder.addVFiller();
      builder.nl();
      builder.addToPanel(this);
   }

   private void localizeComponentsMethod() {
      try {
         ResourcePicker rp = new ResourcePicker(BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramPrefResource"));
         rp.start(this);
      } catch (Exception ex) {
         ex.printStackTrace();
         // Unlike a transfer failure, a missing bundle is not swallowed. It is rethrown so the
         // panel is never shown without its text.
         throw new IllegalStateException("Cannot find resource for oracle.bm.diagrammer.res.DiagramPrefResource");
      }
   }

   /**
    * Indicates the label for the edge type combo box.
    * @return The label for the edge type combo box.
    */
   public JLabel getEdgeTypeLabel() {
      return m_EdgeTypeLabel;
   }

   /**
    * Allows select between diferent types of edges.
    * @return The combo box that indicates type of drawn edges.
    */
   public JComboBox getEdgeType() {
      return m_EdgeType;
   }

   /**
    * Launched from the command line to preview the panel.
    * @param argv Command line arguments.
    */
   public static void main(final String[] argv) {
      // Shows the panel alone in a frame, outside the preferences dialog.
      JFrame frame = new JFrame("Test");
      frame.getContentPane().setLayout(new BorderLayout());
      frame.getContentPane().add("Center", new BaseEdgeOptionsPanel());
      frame.pack();
      frame.setVisible(true);
   }

   /**
    * Handler for content for the diagrammer preferences dialog.
    */
   public static class PanelContentHandler extends GenericPanelContentHandler {

      /**
       * Uses the "displayPreference" namespace and no initial selection.
       */
      public PanelContentHandler(String presentationName) {
         this("displayPreference", presentationName, false);
      }

      public PanelContentHandler(String namespace, String presentationName) {
         this(namespace, presentationName, false);
      }

      public PanelContentHandler(String namespace, String presentationName,
                                 boolean isInitialSelection) {
         // The "edgeType" key is the same attribute the combo box transfer reads and writes.
         super(BaseEdgeOptionsPanel.class, new String[] { "edgeType" }, namespace,
               presentationName, isInitialSelection);
      }
   }
}
