package oracle.bm.ucmodel.ui;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.bm.util.ResourcePicker;
import oracle.ide.controls.JMultiLineLabel;
import oracle.javatools.columnlayout.LayoutBuilder;
import oracle.javatools.util.BundleLoader;

/**
 * Custom panel, e.g. pluggable into a preferences panel.
 * Shows image copy options.
 */
public class CopyImagePanel extends JPanel {
  
  /**
   * The bundle is loaded in the field initialiser, before the constructor body runs
   * createComponents.
   */
  private final ResourcePicker m_rp = 
    new ResourcePicker( BundleLoader.getBundle( "oracle.bm.ucmodel.res.DiagramResource" ) );
  
  /**
   * Creates, lays out and localizes the components.
   */
  public CopyImagePanel() {
    super();
    setName( "CopyImage" );
    createComponents();
    layoutComponents();
    localizeComponentsMethod();
  }

  /**
   * initial focus
   */
  public Component getInitialFocus() {
    return m_copyImage;
  }


  private JMultiLineLabel m_HintText;
    private javax.swing.JCheckBox m_copyImage;
    private javax.swing.JCheckBox m_changeName;

  /**
   * auto-creates the components in this panel. Where appropriate, the
   * component name will match the retrieval key. Otherwise projects in the
   * panel will need to call 'getComponent(String key)' to retrieve a
   * component.
   */
    private void createComponents() {
        m_HintText = new JMultiLineLabel();
        m_HintText.setName( "HintText" );

        m_copyImage = new javax.swing.JCheckBox();
        m_copyImage.setName("CopyImage");
        // Both boxes start selected and enabled, the same state the listener sets when CopyImage
        // is checked.
        m_copyImage.setSelected(true);

        m_changeName = new javax.swing.JCheckBox();
        m_changeName.setName("ChangeName");
        m_changeName.setEnabled(true);
        m_changeName.setSelected(true);

        // ChangeName is usable only while CopyImage is checked. Unchecking clears it, and
        // rechecking selects it again, so a manual untick of ChangeName is lost.
        m_copyImage.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    if (m_copyImage.isSelected()) {
                        m_changeName.setEnabled(true);
                        m_changeName.setSelected(true);
                    } else {
                        m_changeName.setEnabled(false);
                        m_changeName.setSelected(false);
                    }
                }
            });
  }

  /**
   * Method layoutComponents.
   */
  public void layoutComponents() {
    final int insetSize = 2;
    final Insets i = new Insets(insetSize, insetSize, insetSize, insetSize);

    LayoutBuilder builder = new LayoutBuilder();

    builder.add(m_HintText, i, 2, true, true);
    builder.nl();
    
    builder.add(m_copyImage, i, 2, false, true);
    builder.nl();
    
    // The gap indents ChangeName under CopyImage to show it depends on it.
    builder.addHGap();
    builder.add(m_changeName, i, 1, false, true);
    builder.nl();

    builder.addVFiller();
    builder.addToPanel(this);
  }

  /**
   * Method to localise all the components This method is generated based on the
   * resources that are present.
   */
  private void localizeComponentsMethod() {
      m_rp.start(this);
  }

  /**
   * helper method to retrieve the flag from the panel.
   */
  public boolean isCopyImage() {
     return m_copyImage.isSelected();
  }
 
  
  public boolean isChangeName() {
     return m_changeName.isSelected();
  }
  
  /** Test method for the panel */
  public static void main(String argv[]) {
      final Dialog dialog = new Dialog(new Frame());

      // A modal dialog blocks setVisible until it closes, so exit runs only afterwards.
      dialog.setModal( true );
      dialog.add( new CopyImagePanel(), "Center" );
      dialog.pack();
      dialog.setVisible( true );
      System.exit( 8 );
  }
}
