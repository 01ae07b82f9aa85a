/*
 * Edits a note holder's text in a resizable dialog panel. The static edit method loads the panel's
 * resource bundle, builds the dialog with this panel as its main panel, and reports whether
 * showDialog returned a non-null result. initPanel creates and lays out the widgets, then
 * registers text transfers that bind the holder's Name and Text properties to the title field and
 * the text area. The title field and its label are created hidden, so only the note text is shown.
 */
package oracle.bm.diagrammer.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.KeyboardFocusManager;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import oracle.bm.dialog.ObmDialog;
import oracle.bm.dialog.ObmDialogPanel;
import oracle.bm.dialog.transfer.TextComponentTransfer;
import oracle.bm.util.ResourcePicker;
import oracle.bm.util.ui.HorizontalConstraints;
import oracle.javatools.util.BundleLoader;

/**
 * A place to edit UML comments
 */
public class UmlNoteEditorPanel extends ObmDialogPanel  {
    
    protected UmlNoteEditorPanel(ResourcePicker rp) {
        super("UmlNoteEditor", new BorderLayout(), rp);
        this.setName("UmlNoteEditor");    
    }
    
    public static boolean edit(Frame parent, UMLNoteHolder holder) {

        ObmDialog obmd = new ObmDialog(parent);
        
        // One picker serves the dialog, the panel's resources and the help topic below.
        ResourcePicker rp = new 
            ResourcePicker(BundleLoader.getBundle("oracle.bm.diagrammer.res.UmlNoteEditor" ));
        
        obmd.setResourcePicker(rp);           

        UmlNoteEditorPanel cfs = new UmlNoteEditorPanel(rp);
        cfs.setTopic(rp.getString("UmlNoteEditor.helptag"));
        obmd.setMainPanel(cfs);        
        obmd.setResizable(true);

        // Returns true only when showDialog hands back a non-null result.
        return obmd.showDialog(holder) != null;
        
    }

    // Create the components and lay them out
    public void initPanel() {
        createComponents();
        layoutComponents();
        
        try
        {
           // Binds the holder's Name to the title field and, next, its Text to the text area.
           registerTransfer(new TextComponentTransfer
                (UMLNoteHolder.class, "Name", m_tfNoteTitle));
           registerTransfer(new TextComponentTransfer
                (UMLNoteHolder.class, "Text", m_tpNoteText));
        }
        catch(Exception anyEx) {}

    }

  protected JLabel m_lblNoteTitle;
  protected JTextField m_tfNoteTitle;
  protected JLabel m_lblNoteText;
  /**
   * Built at field initialization, unlike the other widgets, which createComponents creates.
   */
  protected JTextArea m_tpNoteText = new JTextArea();
  protected JScrollPane m_scrollNoteText;

    private void createComponents() {
        m_lblNoteTitle = new JLabel();
        m_lblNoteTitle.setName("NoteTitleLabel");
        m_tfNoteTitle = new JTextField();
        m_tfNoteTitle.setName("NoteTitle");

        // The title widgets stay hidden, though they are still laid out and bound to the Name
        // property.
        m_tfNoteTitle.setVisible(false);
        m_lblNoteTitle.setVisible(false);

        m_lblNoteText = new JLabel();
        m_lblNoteText.setName("NoteTextLabel");
        m_tpNoteText.setName("NoteText");

        m_tpNoteText.setRows(5);

        m_scrollNoteText = new JScrollPane(m_tpNoteText);

        //
        // register the label for the note text
        //
        m_lblNoteText.setLabelFor(m_tpNoteText);

        // Passing null drops the area's own traversal key sets so it inherits those of its
        // ancestors, letting the usual focus keys move focus out of the text area.
        m_tpNoteText.setFocusTraversalKeys(KeyboardFocusManager.
                                             FORWARD_TRAVERSAL_KEYS, null  );
        m_tpNoteText.setFocusTraversalKeys(KeyboardFocusManager.
                                             BACKWARD_TRAVERSAL_KEYS, null  );
        m_tpNoteText.setFocusTraversalKeys(KeyboardFocusManager.
                                             UP_CYCLE_TRAVERSAL_KEYS, null  );

    }

    private void layoutComponents() {
        // Replaces the BorderLayout given to the super constructor before any component is added.
        setLayout(new GridBagLayout());

        addVerticalGroup(this, new Component[] {
            m_lblNoteTitle,
            m_tfNoteTitle
            }, 0, 0); 



        add(m_lblNoteText, new HorizontalConstraints(0,2));
        add( m_scrollNoteText, 
            new HorizontalConstraints(0, 3, 1, 1, 1, 5,
                                        1.0, 1.0));
    }

 
  //-------------------------------------------------------------------------------------------
  // overrides ObmDialogPanel

  // Declare which control has the initial focus
  protected Component getInitialFocusComponent()
  {
    // Focus starts in the note text, the only visible editable field.
    return m_tpNoteText;
  }
}
