/*
 * Builds the form PaletteWizard uses to choose a template: a header label, a name field, and a
 * path field with a browse button, laid out in a grid. The path field is restricted by a URL
 * filter for three template extensions. getFilter exposes that same filter so callers can recheck
 * the chosen URL. Typing or browsing a path can fill in the name automatically. The accessors read
 * the fields live, so they return whatever the fields hold at that moment.
 */
package oracle.bm.ucmodel.palette;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import oracle.ide.controls.JWrappedLabel;
import oracle.ide.net.DefaultURLFilter;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLFilter;
import oracle.ide.net.URLTextField;
import oracle.ide.util.ResourceUtils;
import oracle.javatools.util.ResourcePicker;

public class TemplatePanel extends JPanel
{
   private JLabel m_nameLabel = new JLabel();
   private JTextField m_nameField = new JTextField();
   private JWrappedLabel m_headerLabel = new JWrappedLabel();
   private JLabel m_pathLabel = new JLabel();
   private URLTextField m_pathField = new URLTextField();
   private JButton m_pathBrowseButton = new JButton();
   /**
    * Created in jbInit and null until then; it is the only filter getFilter returns.
    */
   private DefaultURLFilter m_filter;

   public TemplatePanel()
   {
     super();
     // Any exception while building the layout is printed and then swallowed, so construction
     // still completes.
     try
     {
       jbInit();
     } 
     catch (Exception e)
     {
       e.printStackTrace();
     }
   }

   private void jbInit() throws Exception
   {      
     final ResourceBundle rb = ResourceBundle.getBundle("oracle.bm.ucmodel.res.DialogResource");     
     this.setLayout(new GridBagLayout());
     // The path field itself receives the browse button's action events.
     this.m_pathBrowseButton.addActionListener(m_pathField);
     this.m_pathField.getDocument().addDocumentListener(new DocumentListener()
     {
       public void insertUpdate(DocumentEvent e)
       {update();}
       public void removeUpdate(DocumentEvent e)
       {}
       public void changedUpdate(DocumentEvent e)
       {}
       // Fills the name from the chosen file only while the name field is empty or still holds the
       // name filled in here, so a typed name is never overwritten. Only insertions trigger it, so
       // clearing the path leaves the name as it was.
       private String m_autoName;
       private void update()
       {
         String text = m_nameField.getText();
         if (text == null || text.length() == 0 || text.equals(m_autoName))
         {
           URL url = m_pathField.getURL();
           if (url != null)
           {
             // When another file is picked later, the name is replaced only while it still equals
             // m_autoName.
             String name = URLFileSystem.getName(url);
             m_autoName = name;
             m_nameField.setText(name);
           }
         }
       }         
     });
     m_filter = new DefaultURLFilter(rb.getString("FilterText.text"));
     m_filter.addExtension(".xhtml_act");
     m_filter.addExtension(".xhtml_usc");
     m_filter.addExtension(".xhtml_sub");
     // Allows files to be chosen, not only directories.
     this.m_pathField.setDirectoryOnly(false);
     this.m_pathField.setFilter(m_filter);
     this.setName("TemplatePanel");
     ResourceUtils.resButton(this.m_pathBrowseButton, rb.getString("Browse.text"));
     // Ties each label to the field it names.
     ResourceUtils.resLabel(this.m_pathLabel, this.m_pathField, rb.getString("Path.text"));
     ResourceUtils.resLabel(this.m_nameLabel, this.m_nameField, rb.getString("Name.text"));   
     m_headerLabel.setName("Label"); 
     Insets inset = new Insets(5, 5, 5, 5);
     // Row 0 is the header across three columns, row 1 is the name label and a name field spanning
     // two columns, and row 2 is the path label, field and button. The empty label in row 3 takes
     // all the vertical weight, which keeps the rows at the top.
     this.add(m_headerLabel, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, inset, 0, 0));
     this.add(m_nameField, new GridBagConstraints(1, 1, 2, 1, 1, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, inset, 0, 0));
     this.add(m_nameLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, inset, 0, 0));
     this.add(m_pathLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            , GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, inset, 0, 0));
     this.add(m_pathField, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, inset, 0, 0));
     this.add(m_pathBrowseButton, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, inset, 0, 0));
     this.add(new JLabel(), new GridBagConstraints(0, 3, 4, 1, 0.0, 1.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL, inset, 0, 0));
     new ResourcePicker(rb).start(this);
   }
   
   /**
    * Overrides Component.getName to return the name field's text instead of the component name set
    * by setName, so callers get the name the user typed.
    */
   public String getName()
   {
     return m_nameField.getText();
   }

   public void requestNameFieldFocus()
   {
     m_nameField.requestFocus();
   }

   public void requestPathFieldFocus()
   {
     m_pathField.requestFocus();
   }

   public void setURL(URL url)
   {
     m_pathField.setURL(url);
   }

   /**
    * addTemplate treats a null result as no path given.
    */
   public URL getURL()
   {      
     return m_pathField.getURL();
   }

   public URLFilter getFilter()
   {
     return m_filter;
   }
}
