/*
 * Lets the user register a diagram template file as a palette item through a modal dialog. invoke
 * puts a TemplatePanel inside a JEWTDialog and adds a veto listener, so every dialog-closing event
 * first runs addTemplate, and a false result keeps the dialog open. addTemplate checks the name
 * and path in a fixed order and shows the first failure. When all checks pass, it adds an item to
 * the palette's edit page that carries the template URL. As a palette model listener, the class
 * also limits pages of the use case type to the oxd_usc type.
 */
package oracle.bm.ucmodel.palette;

import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.help.HelpSystem;
import oracle.ide.net.URLFileSystem;
import oracle.ide.palette.Invokable;
import oracle.ide.palette.Palette;
import oracle.ide.palette.PaletteItem;
import oracle.ide.palette.PaletteManager;
import oracle.ide.palette.PaletteModelListener;
import oracle.ide.palette.PalettePage;

public class PaletteWizard implements Invokable, PaletteModelListener
{
   /**
    * Compared in palettePageAdded; only pages whose type equals this string are limited to
    * oxd_usc.
    */
   public static final String PAGE_TYPE = "use case";
   
   /**
    * Returns whatever runDialog reports; the context and hint are never read.
    */
   public boolean invoke(Context context, String[] hint)
   {      
     // resource file(s)
     final ResourceBundle rb = ResourceBundle.getBundle("oracle.bm.ucmodel.res.DialogResource");     
      
     final TemplatePanel panel = new TemplatePanel();
    
     // button mask 7: OK, Cancel and Help
     final JEWTDialog dialog = new JEWTDialog(Ide.getMainWindow(), 
                                              rb.getString("TemplatePanel.title"), 7); 
     dialog.setContent(panel);
     dialog.setPreferredSize(new Dimension(500,300));
     dialog.addVetoableChangeListener(new VetoableChangeListener()
     {
       public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException
       {
         // Vetoing the close on a failed validation leaves the dialog open with the user's input
         // kept, so they can correct it.
         if (JEWTDialog.isDialogClosingEvent(evt) && !addTemplate(panel))
             throw new PropertyVetoException("no", evt);            
       }
     });         
     // Attaches the help topic to the dialog content, so help requests from the panel open that
     // topic.
     HelpSystem.getHelpSystem().registerTopic((JComponent) dialog.getContent(), "f1_cmdaddtemplate_html");
     final boolean result = dialog.runDialog();
     // Disposed as soon as runDialog returns, whatever the outcome, so a new dialog is built on
     // every invoke.
     dialog.dispose();
     return result;
   }

   /**
    * Returns true only after the item is added. On failure it shows an error box and moves focus
    * to the field at fault. Checks run in order and only the first failure is reported: an empty
    * name with no path reports MustHaveName and focuses the name field.
    */
   private boolean addTemplate(TemplatePanel panel)
   {
     final PaletteManager pm = PaletteManager.getPaletteManager();
     final Palette palette = pm.getPalette();
     final ResourceBundle rb = ResourceBundle.getBundle("oracle.bm.ucmodel.res.DialogResource");
     // validate path & name
     boolean canContinue = true;
     String message = "";    
     // trim makes a name of only spaces count as empty.
     if (panel.getName().trim().length() == 0)
     {
       message = rb.getString("MustHaveName.text");
       canContinue = false;
       panel.requestNameFieldFocus();
     }
     else if (panel.getURL() == null)
     {
       message = rb.getString("MustHaveURL.text"); 
       canContinue = false;
       panel.requestPathFieldFocus();
     }
     else if (!panel.getFilter().accept(panel.getURL()))
     {
       message = rb.getString("WrongFileExtension.text"); 
       canContinue = false;
       panel.requestPathFieldFocus();
     }
     else if (palette.getPaletteItem(panel.getName(), "Code Snippets") != null)
     {
       message = rb.getString("NameAlreadyExists.text"); 
       canContinue = false;
       panel.requestNameFieldFocus();
     }
     if (!canContinue) 
     {
       JOptionPane.showMessageDialog(panel, message, rb.getString("TemplateError.text"), JOptionPane.ERROR_MESSAGE);
       return false;
     }
     
     final URL template = panel.getURL();
     String icon;
     final String suffix = URLFileSystem.getSuffix(template);  
     final String name = panel.getName();
     // Icon by suffix: .xhtml_act gets the actor image, .xhtml_usc the use case image, and any
     // other suffix the subject image.
     if (suffix.equals(".xhtml_act"))
         icon = "/oracle/bm/uml/images/actor.png";
     else if (suffix.equals(".xhtml_usc"))
         icon = "/oracle/bm/uml/images/usecase.png";
     else    
         icon = "/oracle/bm/uml/images/subject.png";
     final PalettePage palettePage = palette.getEditPage();
     // The item uses the name as both its name and its description, and that name is then used to
     // fetch the item back.
     palettePage.addPaletteItem(icon,"DiagramTemplate",true,name,name,"oxd_usc","","");     
     PaletteItem pi = palettePage.getPaletteItem(name);
     // Stores the template URL as the item's code snippet, in string form.
     pi.setItemCodeSnippet(template.toString());    
     pm.refreshPalette(); 
     return true;
   }   

   public void palettePageAdded(PalettePage page)
   {
     if (PAGE_TYPE.equals(page.getType()))
       page.setShowForTypes("oxd_usc"); 
   }
   
   public void palettePageRemoved(PalettePage page)
   {
     // not used
   }

   public void paletteItemAdded(PaletteItem item)
   {
     // not used
   }

   public void paletteItemRemoved(PaletteItem item)
   {
     // not used
   }

   public void palettePageRenamed(String oldName, PalettePage page)
   {
     // not used
   }

   public void paletteItemRenamed(String oldName, PaletteItem item)
   {
     // not used
   }
   
}
