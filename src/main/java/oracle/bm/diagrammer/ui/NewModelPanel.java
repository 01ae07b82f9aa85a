/*
 * Shows a dialog that asks for the name of a new diagram, and optionally a package, then turns the
 * answer into a relative path of the form package/name.type. showDialog builds the panel inside an
 * ObmDialog and seeds it with a DialogInfo that holds the default name and package. initPanel
 * creates and lays out the components, then registers a NewNameTransfer whose validate must pass
 * before the entry is accepted. copyUpPanel fills the fields from a DialogInfo, and copyDownPanel
 * reads them back into the panel's one DialogInfo.
 */
package oracle.bm.diagrammer.ui;

import java.awt.Component;
import java.awt.Frame;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.JTextComponent;

import oracle.bm.diagrammer.registry.DiagramRoot;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.dialog.ObmDialog;
import oracle.bm.dialog.ObmDialogPanel;
import oracle.bm.dialog.transfer.Transfer;
import oracle.bm.util.ResourcePicker;
import oracle.bm.util.alert.CWAlert;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.columnlayout.LayoutBuilder;
import oracle.javatools.util.BundleLoader;
import oracle.jdeveloper.dialogs.JDevDialogHeader;

public class NewModelPanel extends ObmDialogPanel
{

  /**
   * These three strings serve as exception messages in validateNode, and validate matches them by
   * equality to choose the alert key, so both sides must use the same constants.
   */
  protected static String DUPLICATE = "Duplicate";

  protected static String INVALID = "Invalid Name";

  protected static String EMPTY = "Empty Name";

  /**
   * Characters accepted in a name on top of Character.isJavaIdentifierPart, reached through
   * provideValidChars, so a subclass can override that method to change the set; for example "My
   * Model (v2)" passes, while "a/b" fails.
   */
  protected static char[] s_ADDIT_VALID_CHARS = new char[] {' ','-','(',')'};
 
  protected JTextComponent m_newName;

  private JComponent m_packagePanel;    
  /**
   * When this is null, validate checks the name directly under m_path, and copyDownPanel reports
   * an empty package.
   */
  protected JTextField m_newPackage;    

  private NewNameTransfer m_newTransfer;

  private JLabel m_nameLabel;

  private JLabel m_packageLabel;

  private ButtonGroup m_subTypeGroup = null;

  private int m_iGroup;

  /**
   * One result object, reused by every copyDownPanel call and returned to the dialog.
   */
  private DialogInfo m_DiaInfo = new DialogInfo();

  /**
   * Base directory URL; validate resolves the package and the file name against it to look for
   * duplicates.
   */
  protected URL m_path;

  /**
   * Appended after a "." to the entered name to form the file name tested for existence;
   * showDialogImpl passes the diagram type here.
   */
  private String m_strExtension;

  private Project m_project;

  protected Frame m_frame;

  private String m_type;
  /**
   * Static, so shared by all panels: it maps a diagram type to the action command of the subtype
   * last chosen for it, and is written in copyDownPanel.
   */
  private static Hashtable m_prvSubTypStat = new Hashtable(4);

  protected NewModelPanel(Project project,
                          Frame frmParent,
                          String type,
                          URL path,
                          String suffix,
                          Icon image,
                          ResourcePicker rp)
  {
    super("NewModelPanel", new java.awt.GridBagLayout(),rp);
    setImage(image);
    m_type = type;
    m_path = path;
    m_strExtension = suffix;
    m_project = project;
    m_frame = frmParent;
  }


  protected void createComponents()
  {

    // The document caps the name at 100 characters. The field takes the width of the layout's
    // 450-pixel gap.
    LimitTextLengthDoc tDoc = new LimitTextLengthDoc();
    tDoc.setTextLength(100);
    // A null initial text leaves the length-limited document empty, and zero columns lets the
    // layout decide the width.
    m_newName = new JTextField(tDoc,null,0);


    m_newName.setName("Entry");

    m_packagePanel = createPackageField();

    m_nameLabel = new JLabel();
    m_nameLabel.setName("NameLabel");
    m_nameLabel.setLabelFor(m_newName);



    // The package label exists only when a subclass supplies a package panel; otherwise the label
    // and the package field are both nulled, so later code sees no package.
    if (m_packagePanel != null)
    {
      m_packageLabel = new JLabel();
        m_packageLabel.setName("PackageLabel");
      m_packageLabel.setLabelFor(m_packagePanel);
    }else
    {
      m_packageLabel = null;
      m_newPackage = null;
    }


  }

  protected RegisteredDiagram getRegisteredDiagram()
  {
    return DiagramRoot.getRegisteredDiagram(m_type);
  }


  /**
   * Sub class may choose to over-ride this so that a package field 
   * gets created, which in turn specifies a package for the type to live in.
   * @return the package field, or null if there is none
   */
  protected JComponent createPackageField()
  {
    return null;
  }
  /**
   * Reads the components made by createComponents, so it must run after it. Rows are laid out in
   * this order: name label, name field, width gap, optional package rows, optional subtype
   * buttons, and a filler that takes the spare height.
   */
  protected void layoutComponents()
  {

    LayoutBuilder builder = new LayoutBuilder();

    builder.add(m_nameLabel,LayoutBuilder.LABEL_INSETS, 1, false, false);
    builder.nl();

    builder.add(m_newName,LayoutBuilder.CONTROL_INSETS, 1, false, true);
    builder.nl();

    builder.addHGap(450);
    builder.nl();

    if (m_packagePanel != null)
    {
      builder.add(m_packageLabel,LayoutBuilder.LABEL_INSETS, 1, false, false);
      builder.nl();

      builder.add(m_packagePanel,LayoutBuilder.CONTROL_INSETS, 1, false, true);
      builder.nl();
    }

    if (m_subTypeGroup != null)
    {
      builder.addVGap();

      Enumeration e = m_subTypeGroup.getElements();
      while (e.hasMoreElements())
      {
        // Each element of the button group is added as its own row.
        builder.add((Component)e.nextElement(), LayoutBuilder.CONTROL_INSETS,
                    1, false, true);
        builder.nl();
      }

    }
    builder.addVFiller();
    builder.addToPanel(this);
  }

  public Component getHeader()
  {
    JDevDialogHeader header = new JDevDialogHeader();
    header.setName("NewModelPanel.Header");
    header.setHeaderImage(new ImageIcon(this.getClass().
            getResource("/oracle/bm/addinUtil/images/diagramHeader.png")).getImage());
    return header;
  }


  /**
   * The transfer wraps m_newName, so it can only be built after createComponents has created that
   * field.
   */
  public void initPanel()
  {
    createComponents();
    layoutComponents();
    m_newTransfer = new NewNameTransfer(m_newName);
    registerTransfer(m_newTransfer);
  }


  public String getTitleName()
  {
    // The inherited title is treated as a MessageFormat pattern whose {0} is filled with the
    // diagram's "Name.text" property; for example, a pattern "New {0}" with "Class Diagram" gives
    // "New Class Diagram".
    Object type = getRegisteredDiagram().getProperty("Name.text");
    Object[] args = {type};
    return MessageFormat.format(super.getTitleName(),args);
  }


  public void copyUpPanel(Object input)
  {
    // The input must be a DialogInfo, or the cast throws ClassCastException.
    m_newName.setText(((DialogInfo)input).m_strDiagramName);
    if (m_newPackage != null)
    {
      m_newPackage.setText(((DialogInfo)input).m_packageName);
    }
  }


  protected Component getInitialFocusComponent()
  {
    return m_newName;
  }

  public Object copyDownPanel(Object input)
  {
    ButtonModel mButton = null;

    if (m_subTypeGroup != null) {
      //Get selected subtype
      mButton = m_subTypeGroup.getSelection();
      // The chosen subtype is recorded in the result and remembered for this diagram type.
      m_DiaInfo.m_subDiaType = mButton.getActionCommand();
      m_prvSubTypStat.put(m_type, m_DiaInfo.m_subDiaType);
    }
    m_DiaInfo.m_strDiagramName = m_newName.getText();

    if (m_newPackage != null)
    {
      m_DiaInfo.m_packageName = m_newPackage.getText();
    }
    else
    {
      // An empty package makes showDialog leave out the package prefix.
      m_DiaInfo.m_packageName = "";
    }

    return m_DiaInfo;
  }



  protected static DialogInfo showDialogImpl(Project project,
                                             Frame frmParent,
                                             Icon icon,
                                             String strTitle,
                                             String strDefault,
                                             String defaultPackage,
                                             URL strPath,
                                             String strType)
  {
    ResourcePicker rp = new ResourcePicker(BundleLoader.getBundle("oracle.bm.common.res.NewModel"));
    ObmDialog obmd = new ObmDialog(frmParent);
    obmd.setResourcePicker(rp);
    // strType is passed both as the diagram type and as the file suffix, so the extension checked
    // for duplicates equals the type.
    NewModelPanel nmp = new NewModelPanel(project, frmParent, strType, strPath, strType, icon,rp);

    RegisteredDiagram rd = nmp.getRegisteredDiagram();
    String helpTopic = (String) rd.getProperty("HelpTopicCreate.help");
    nmp.setTopic(helpTopic);

    obmd.setMainPanel(nmp);
    obmd.setResizable(true);

    DialogInfo dInfo = new DialogInfo(strDefault,defaultPackage);
    // The returned DialogInfo is the one filled by copyDownPanel; showDialog below treats null as
    // no result.
    dInfo = (DialogInfo)obmd.showDialog(dInfo);
    return dInfo;
  }


  public static String showDialog(Project project,
                                  Frame frmParent,
                                  Icon icon,
                                  String strTitle,
                                  String strDefault,
                                  String defaultPackage,
                                  URL strPath,
                                  String strType)
  {

    DialogInfo dInfo = showDialogImpl(project,
                                      frmParent,
                                      icon,
                                      strTitle,
                                      strDefault,
                                      defaultPackage,
                                      strPath,
                                      strType);
    if (dInfo == null)
    {
      return null;
    }

    String name = dInfo.m_strDiagramName;
    // A null or empty package leaves just the name; otherwise the package becomes directory
    // segments, so package "a.b::c" with name "Orders" gives "a/b/c/Orders".
    if ((dInfo.m_packageName != null) && (dInfo.m_packageName.length() > 0))
    {
      String packageName = dInfo.m_packageName;
      packageName = replaceURLNamespaceSeparators(packageName);
      name = packageName + "/" + name;
    }

    String type = strType;

    // The type is always appended as the extension, so "Orders" with type "cdi" becomes
    // "Orders.cdi".
    return name+ "." + type;
  }


  /**
   * Replace all of the namespace separators "::"
   * and all '.' separators with '/'.
   */
  protected static String replaceURLNamespaceSeparators(String text)
  {
    // For example, "a::b.c" becomes "a/b/c".
    return text.replaceAll("::","/").replace('.','/');
  }


  public static void xmainx(String[] argv) throws Exception
  {
    try
    {
      Frame f = new Frame();
      URL temp =
            URLFactory.newFileURL("/f:/jtools/classes/dbg/oracle/bm/addinUtil/test/test.gif");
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


  /**
   * Carries the name, subtype and package between the caller and the panel; the no-argument
   * constructor leaves the package null.
   */
  public static class DialogInfo
  {

    public String m_strDiagramName;

    public String m_subDiaType;

    public String m_packageName;

    public DialogInfo() {
      m_strDiagramName = null;
      m_subDiaType = null;
    }

    public DialogInfo(String sName,String packageName)
    {
      m_strDiagramName = sName;
      m_subDiaType = null;
      m_packageName = packageName;
    }
  }

  //---------------------------------------------------------------------------

  protected static class LimitTextLengthDoc extends DefaultStyledDocument
  {

    /**
     * Defaults to 0, so until setTextLength is called every non-empty insert is rejected.
     */
    int m_iMaxLength;

    public LimitTextLengthDoc()
    {
    }

    public void setTextLength(int iLength)
    {
      m_iMaxLength = iLength;
    }
    public void insertString(int offs,
                             String text,
                             javax.swing.text.AttributeSet attributes) throws
            BadLocationException
    {
      // An insert that would push the total past the limit is dropped whole rather than cut short:
      // with 98 characters present, pasting "abc" inserts nothing, while pasting "ab" fits exactly
      // at 100.
      if ((getLength() + text.length()) <= m_iMaxLength)
        super.insertString(offs, text, attributes);
      return;
    }

  }


  //---------------------------------------------------------------------------

  public class NewNameTransfer implements Transfer
  {

    JTextComponent m_txtComponent;


    public NewNameTransfer(JTextComponent tCompon)
    {
      m_txtComponent = tCompon;
    }


    protected CWAlert createAlert(String strKey)
    {
      return new CWAlert("oracle.bm.common", strKey, null);
    }


    /**
     * Checks run in this order: empty input gives EMPTY, characters outside the allowed set give
     * INVALID, and an existing name gives DUPLICATE. The name is tested as input + "." + extension
     * resolved against path, and the input is returned unchanged when it passes.
     */
    protected String validateNode(String input, URL path) throws Exception
    {
      if (input == null || input.length() == 0)
        throw new Exception(EMPTY);
      try
      {

        // The capacity covers the input, the extension and the dot, with room to spare.
        StringBuffer urlBuffer = new StringBuffer(
                                          input.length() +
                                          NewModelPanel.this.m_strExtension.
                                                  length() + 3);
        urlBuffer.append(input).append(".").
                append(NewModelPanel.this.m_strExtension);
        String urlString = urlBuffer.toString();
        URL nodeUrl = URLFactory.newURL(path, urlString);

        if (!validNameString(input))
          throw new Exception(INVALID);

        if (!URLFileSystem.exists(nodeUrl))
        {

          Node existing = NodeFactory.find(nodeUrl);
          // A name is free if no file exists and the node is either unknown or loaded but not
          // open.
          if (existing == null || (existing != null && !existing.isOpen()))
            return input;
        }
        throw new Exception(DUPLICATE);
      }
      catch (Exception e)
      {
        throw e;
      }
    }

    /**
     * Both are empty because the panel's copyUpPanel and copyDownPanel move the data.
     */
    public void copyUp(Object target) throws Exception {}

    public void copyDown(Object target) throws Exception {}


    /**
     * Returns true to accept the entry; on failure it shows the matching alert and returns false.
     */
    public boolean validate()
    {

      try
      {
        URL packPath;
        // If there is a package field, append the package to the path,
        // otherwise use the path as it is
        packPath = NewModelPanel.this.m_newPackage != null ?
                   URLFactory.newDirURL(NewModelPanel.this.m_path, 
                   NewModelPanel.this.m_newPackage.getText().replace('.', '/')) : 
                   NewModelPanel.this.m_path; 
        // Dots in the package text become directory levels, so package "a.b" checks the name under
        // m_path/a/b/.
        String name = validateNode(NewModelPanel.this.m_newName.getText(),
                                   packPath);
        // Only a validateNode that returns a different name changes the field; the version shown
        // here returns the input as it is.
        if (!name.equals(NewModelPanel.this.m_newName.getText()))
          NewModelPanel.this.m_newName.setText(name);
        return true;
      }
      catch (Exception e)
      {
        CWAlert alert = null;
        // Any exception whose message is none of the three constants shows no alert but still
        // rejects the entry.
        if (e.getMessage().equals(DUPLICATE))
          alert = createAlert("DuplicateName");
        else if (e.getMessage().equals(EMPTY))
          alert = createAlert("EmptyName");
        else if (e.getMessage().equals(INVALID))
          alert = createAlert("InvalidName");

        if (alert != null)
          alert.showAlert(NewModelPanel.this.m_frame);
        return false;
      }
      catch (Throwable th)
      {
        // Catching Throwable to see the real cause of the exception
        th.printStackTrace();
        return true;
      }
    }

    /**
     * Every character must be a Java identifier part or one of the extra allowed characters, and a
     * null or empty name fails.
     */
    protected boolean validNameString(String iName)
    {
      if (iName == null)
        return false;
      if (iName.length()==0)
        return false;
     
      for (int i = 0 ; i < iName.length() ; i++)
      {
        char c = iName.charAt(i);
        // isJavaIdentifierPart returns false for Characters.space so we add 
        // our own relaxations
        if (!Character.isJavaIdentifierPart(c) && !isAdditValidChar(c))
          return false;
      }
      return true;
    }

    protected boolean isAdditValidChar(char c)
    {
      boolean isValid=false;
      char[] validChars=provideValidChars();
      // The loop stops at the first match.
      for (int i =0; i<validChars.length && !isValid; i++)
      {
          if(validChars[i]==c)
          {
              isValid=true;
          }
      }
        return isValid;
    }
      
    protected char[] provideValidChars()
    {
      return s_ADDIT_VALID_CHARS;
    }
  }


}
