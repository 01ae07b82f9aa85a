package oracle.bm.common.ui;

import java.awt.Frame;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import oracle.bm.common.Util;
import oracle.bm.commonIde.util.ValidationDisplay;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.ICacheConstants;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.data.element.IPersistable;
import oracle.bm.data.transaction.NoActiveTransactionException;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.dialog.ObmDialog;
import oracle.bm.edit.field.RightButtonedComponent;
import oracle.bm.edit.field.SelectElementAction;
import oracle.bm.edit.field.SelectElementButton;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.PartialInheritanceGraph;
import oracle.bm.uml.metamodel.MMUMLPackage;
import oracle.bm.util.ResourcePicker;
import oracle.bm.util.alert.CWAlert;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.javatools.util.BundleLoader;

/**
 * Dialog panel for naming a new model file. The package field can be typed in, or filled by
 * picking a UML package, which is then held in m_packRef.
 */
public class NewModelPanel extends oracle.bm.diagrammer.ui.NewModelPanel
{
  private final IProjectCache        m_bmc;

  // Current container being referenced.
  private ElementReference           m_packRef     = null;


  /**
   * Only UML packages are offered by the Select button's element chooser.
   */
  private final MetaElement[] m_selectableTypes =   new MetaElement[]
      {
        MMUMLPackage.ME$
      };

  /**
   * Constructor for NewModelPanel.
   *
   * @param strName  name of the initial name for diagram
   * @param strPath  path of diagram
   * @param icton    Icon to associate with the pane (for IDE)
   * @param rp       ResourcePicker for NLS strings
   */
  protected NewModelPanel(Project   project, Frame frmParent, IProjectCache bmc,
                          String strName, URL strPath, String strType,
                          Icon icton, ResourcePicker rp)
  {
    super(project, frmParent, strName, strPath, strType, icton, rp);
    m_bmc = bmc;
  }

  /**
   * override point for creating the pacakge text field and it's button
   *
   * @return JComponent
   */
  @Override
  protected JComponent createPackageField()
  {
    // Create the package label text field.
    m_newPackage = new JTextField("");
    // Fills the field from m_packRef, which gives an empty string while no package has been
    // picked.
    setText(m_newPackage);
    m_newPackage.setEditable(true);

    RightButtonedComponent panel = new RightButtonedComponent(m_newPackage, true);
    panel.addButton(new SelectElementButton(new SelectPackageElementAction()));
    return panel;
  }

  /**
   * Registers this panel's NewNameTransfer, which checks the name in the picked package.
   */
  @Override
  public void initPanel()
  {
    createComponents();
    layoutComponents();
    registerTransfer(new NewNameTransfer(m_newName));
  }

  /**
   * reference an element of a given types
   *
   * @param de  <code>DataElement</code> to set on current container
   */
  private void setReference(DataElement de)
  {
    // A null element is ignored, and any earlier selection is kept.
    if (de != null)
    {
      setReference(de.getId());
    }
  }


  /**
   * reference an element of compatible type
   *
   * @param id  <code>CID</code> of the element to set on current container
   */
  private void setReference(CID id)
  {
    if (id != null)
    {
      // The field is rewritten from the resolved reference, so text typed earlier is replaced by
      // the selected package's rendered path.
      m_packRef = Util.makeER(id);
      setText(m_newPackage);
    }
  }


  /**
   * Action associated with the Select button
   */
  private class SelectPackageElementAction extends SelectElementAction
  {
    public SelectPackageElementAction()
    {
      // The chooser works in the project context of the cache given to this panel.
      super(m_bmc.getModelerProjectContext(),
          new PartialInheritanceGraph(null, null, m_selectableTypes, null));
    }

    @Override
    protected void handleSelection(CID id)
    {
      setReference(id);
    }
  }

  /**
   * showDialogImpl
   *
   * @param strTitle    not used
   * @param strDefault  the default name
   * @param defaultPackage  the default package
   * @param strPath originating URL, null if unknown.
   * @param strType string type of the file to create(e.g. "ccd")
   * @param bmc the package cache
   *
   * @return DialogInfo of the confirmed dialog, null if canceled.
   */
  private static oracle.bm.diagrammer.ui.NewModelPanel.DialogInfo showDialogImpl(
    Project   project, Frame frmParent, Icon icon, String strTitle,
    String strDefault, String defaultPackage, URL strPath, String strType,
    IProjectCache bmc)
  {
    ResourcePicker rp = new ResourcePicker(BundleLoader.getBundle("oracle.bm.common.res.NewModel"));
    ObmDialog obmd = new ObmDialog(frmParent);
    obmd.setResourcePicker(rp);

    NewModelPanel nmp = new NewModelPanel ( project, frmParent, bmc,
                                            strType, strPath, strType, icon, rp);

    RegisteredDiagram rd = nmp.getRegisteredDiagram();
    // The help topic comes from the registered diagram's "HelpTopicCreate.help" property.
    String helpTopic = (String)rd.getProperty("HelpTopicCreate.help");
    nmp.setTopic(helpTopic);

    obmd.setMainPanel(nmp);
    obmd.setResizable(true);

    oracle.bm.diagrammer.ui.NewModelPanel.DialogInfo dInfo = new oracle.bm.diagrammer.ui.NewModelPanel.DialogInfo(
      strDefault, defaultPackage);
    // Returns null when the dialog is cancelled.
    dInfo = (oracle.bm.diagrammer.ui.NewModelPanel.DialogInfo) obmd.showDialog(dInfo);

    return dInfo;

  }

  /**
   * The main entry (API.) for this panel.  It realizes as a a modal-dialog
   * that prompts for the name.
   *
   * @param strTitle    not used
   * @param strDefault  the default name
   * @param defaultPackage  the default package to prepend
   * @param strPath originating URL, null if unknown.
   * @param strType string type of the file to create(e.g. "ccd")
   * @param bmc package cache
   *
   * @return String qualified name of newly created diagram, null if canceled.
   */
  public static String showDialog(Project project, Frame frmParent, Icon icon, String strTitle,
    String strDefault, String defaultPackage, URL strPath, String strType,
    IProjectCache bmc)
  {

    // A transaction is open while the dialog is showing, so changes made in it can be rolled back
    // on cancel or committed on OK.
    bmc.openTransaction();
    oracle.bm.diagrammer.ui.NewModelPanel.DialogInfo dInfo = showDialogImpl(project, frmParent, icon,
                            strTitle, strDefault, defaultPackage, strPath,
                            strType, bmc);

    if (dInfo == null)
    {
      // Aborts only if the transaction is still open; a missing transaction leaves nothing to
      // undo.
      if(bmc.hasTransaction())
      {
        try
        {
          bmc.abortTransaction();
        }
        catch (NoActiveTransactionException nate)
        {
        }
      }
      return null;
    }

     try
    {
      // OK button, do apply.
      if(bmc.hasTransaction())
      {
        // If validation fails, the error is shown and the transaction aborted, but the name below
        // is still returned.
        bmc.closeTransaction();
      }
    }
    catch (ValidationException vfe)
    {
      ValidationDisplay.showException(vfe);
      try
      {
        bmc.abortTransaction();
      }
      catch (NoActiveTransactionException nate)
      {
      }
    }
    catch (NoActiveTransactionException nate)
    {
      //should never get here.
    }
    catch (UnresolvedElementException ueex)
    {
     //unlikly to get here
    }

    // Example: name "D", package "p" and type "ccd" give "p/D.ccd", after the package's separators
    // are replaced. With no package, the result is "D.ccd".
    String name = dInfo.m_strDiagramName;
    if (dInfo.m_packageName != null && dInfo.m_packageName.length() > 0)
    {
      String packageName = dInfo.m_packageName;
      packageName = replaceURLNamespaceSeparators(packageName);
      name = packageName + "/" + name;
    }
    String type = strType;
    return name + "." + type;
  }

  private void setText(JTextField tf)
  {
    // A reference that no longer resolves shows an empty field instead of failing.
    String fullPath = "";
    try
    {
      if (m_packRef == null)
      {
        fullPath = "";
      }
      else
      {
        DataElement refed = (DataElement) m_packRef.getElementReferenced(
          m_bmc.getModelerProjectContext());
        // Uses the UML render separators for display, while validate builds the path with URL
        // separators.
        fullPath = PackageUtil.getFullPath(m_bmc, refed,
                                             ICacheConstants.
                                             s_UML_SEPARATORS_RENDER );

      }
    }
    catch (UnresolvedElementException urex)
    {
      fullPath = "";
    }
    tf.setText(fullPath);
  }

  protected class NewNameTransfer extends oracle.bm.diagrammer.ui.NewModelPanel.NewNameTransfer
  {
    public NewNameTransfer(JTextComponent tCompon)
    {
      super(tCompon);
    }

    /**
     * Check if the text is an invalid name.
     *
     * @return boolean  true if typed name is acceptable. False if it should not be used.
     */
    @Override
    public boolean validate()
    {
      // Builds the directory URL of the target package, then lets validateNode check the name
      // against it.
      try
      {
        URL packPath;
        if (m_packRef == null)
        {
          // Separators in the typed package become slashes under m_path, so "a.b" or "a::b" becomes
          // the directory "a/b".
          packPath = URLFactory.newDirURL( m_path, replaceURLNamespaceSeparators(m_newPackage.getText()));
        }
        else
        {
          // get the full name of the package as a full path.
          try
          {
            DataElement refed =  (DataElement) m_packRef.getElementReferenced(
              m_bmc.getModelerProjectContext());

                String fullPath = PackageUtil.getFullPath( m_bmc, refed,
                           ICacheConstants.s_URL_SEPARATORS_RENDER );
            // Persistable packages resolve against the location they were loaded from, and others
            // against the project's default location.
            URL root = refed instanceof IPersistable
                        ? (  (IPersistable) refed).getLoadedFrom()
                        : m_bmc.getModelerProjectContext().getDefaultLocation();
            packPath = URLFactory.newDirURL(root, fullPath);
          }
          catch (UnresolvedElementException uex)
          {
            // If the reference package has been deleted, just use the text field anyway.
            packPath = URLFactory.newDirURL( m_path, replaceURLNamespaceSeparators(m_newPackage.getText()));
          }
        }

        String name = validateNode(m_newName.getText(), packPath);

        // validateNode may return an altered name, and the field is updated so the user sees the
        // accepted form.
        if (!name.equals(m_newName.getText())) {
          m_newName.setText(name);
        }
        return true;
      }
      catch(Exception e)
      {
          CWAlert        alert = null;
          // Only the DUPLICATE, EMPTY and INVALID messages raise an alert. Any other exception
          // rejects the name silently.
          if(NewModelPanel.DUPLICATE.equals(e.getMessage()))
            alert = createAlert("DuplicateName");
          else if(NewModelPanel.EMPTY.equals(e.getMessage()))
            alert = createAlert("EmptyName");
          else if(NewModelPanel.INVALID.equals(e.getMessage()))
            alert = createAlert("InvalidName");

          if(alert != null)
            alert.showAlert(m_frame);
          return false;
      }
      catch (Throwable th)
      {
        // A non-Exception throwable is printed and the name is accepted.
        th.printStackTrace();
        return true;
      }
    }
  }

  /*
   * UnitTest: args not used for anything.
   *
   * @param argv  Not used in anyway
   */
  public static void xmainx (String[] argv) throws Exception
  {
    try
        {
            Frame f = new Frame();
              URL temp= URLFactory.newFileURL("/f:/jtools/classes/dbg/oracle/bm/addinUtil/test/test.gif");
              f.getToolkit().getImage(temp);
          System.in.read();
            System.exit(8);
        }
        catch (ExceptionInInitializerError eiie)
        {
            eiie.printStackTrace();
            eiie.getException().printStackTrace();
        }
     }
}
