package oracle.bm.jcm.redact;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.geom.Rectangle2D;
import java.net.URL;

import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Caret;
import javax.swing.text.DefaultCaret;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.redact.BaseRedactor;
import oracle.bm.diagrammer.shape.BaseDiagramNode;
import oracle.bm.jcm.resolve.JID;
import oracle.bm.jcm.shape.IJCMShape;
import oracle.bm.util.alert.CWAlertData;
import oracle.bm.util.alert.CWException;
import oracle.ide.model.Project;
import oracle.ide.model.ProjectContent;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.Assert;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.java.legacy.JotNames;
import oracle.jdeveloper.model.JavaProject;
import oracle.jdeveloper.refactoring.RefactoringManager;
import oracle.jdeveloper.refactoring.criteria.MoveClassesCriteria;

/**
 * In-place editor for the name of a class, interface or package shape; committing a changed name
 * runs a move/rename refactoring and then updates the shape.
 */
public class JCMNameRedactor extends BaseRedactor {
 
  public JCMNameRedactor( AppContext ac, DiagramView view ) {
    super(ac, view);
  }
  
  public void setObject(ElementReference parentItem, ElementReference elemRef) throws CWException {
    m_item = elemRef;
    m_parentItem = parentItem;
    // The shape found for this reference must implement IJCMShape, or the cast throws.
    m_shape = (IJCMShape)m_view.getDoc().getContentMap().getShapeByReference(elemRef);
  }

  public void createNewObject(ElementReference parentItem, ElementReference afterItem) throws CWException { }
  public void abortRedactIntl() throws CWException { }
  public void startRedactIntl() throws CWException { }
  
  /**
   * Returns false when nothing is changed, and throws CWException for an invalid or duplicate
   * class name before any refactoring starts.
   */
  public boolean endRedactIntl() throws CWException  {
    String newName =  getComponentText();
    //Don't change anything if text is empty, or unchanged while the element is still valid
    if ( newName.equals("") || newName.length() == 0 || ( newName.equals( m_oldString ) && ((JID)m_item.getReferenceID()).isValid() ) ) {
      return false;
    }
    
    if ( !JotNames.isValidClassName( newName ) ) {
      CWAlertData aData = new CWAlertData();
      aData.setPackageName("oracle.bm.jcm");
      aData.setKey("InvalidelementNameError");
      throw new CWException(aData);
    }
    
    JavaManager jot = JavaManager.getJavaManager( m_appContext.getProject() );
    if( !m_item.getType().equals("JavaPackage") ) { // class or interface refactoring
      JavaClass jClass = (JavaClass)m_item.getElementReferenced( m_appContext );
      // The duplicate check uses the name as typed, e.g. "foo.Baz"; an inner class's simple name
      // is looked up in its owner.
      if( jot.getClass(jClass != null && jClass.getOwningClass() != null ? jClass.getOwningClass().getRawName()+"."+newName : newName) != null ) {
        CWAlertData aData = new CWAlertData();
        aData.setPackageName("oracle.bm.jcm");
        aData.setKey("DuplicateClassNameError");
        throw new CWException(aData);
      }
      // Splits the package from the simple name: "foo.bar.Baz" gives pos 7, package "foo.bar",
      // class "Baz".
      int pos = newName.lastIndexOf('.');
      if( jClass != null) {
        // restriction for inner classes.
        // cannot move the shape to make it an inner class
        if ( m_shape != null && !m_shape.isWriteable(true) ) {
          return false;
        }
        // The inner-class prefix is added after pos is taken, so pos stays -1 for inner classes:
        // typing "Inner" under owner "Outer" gives package "" and class name "Outer.Inner".
        JavaClass owner = jClass.getOwningClass();
        if( owner != null ) {    
          //Don't change anything if it's an inner class and has a package name
          if( pos > -1 ) { 
            return false;
          }
          //for an inner class, prefix the new name with the owning class name
          newName = owner.getRawName()+"."+newName;
        }
          
        MoveClassesCriteria criteria = new MoveClassesCriteria( true, false, null, null );

        String newPackageName;
  
        if ( pos == -1 )
          newPackageName = "";
        else
          newPackageName = newName.substring( 0, pos );                
          
        String newClassName = newName.substring(pos+1);       
          
        String oldPackageName = jClass.getPackageName();  
        criteria.addClassMove( jot, oldPackageName , jClass.getName(), newPackageName, newClassName );
        RefactoringManager migrationManager = RefactoringManager.getRefactoringManager();
        migrationManager.moveClasses( m_appContext.getContext(), criteria, false );
      } else { //non-existent class
        // A class that does not exist yet is not refactored; only its package is recorded for the
        // project, and the shape name is still updated below.
        if( pos > -1 ) {
          JavaProject.getInstance( m_appContext.getProject() ).setMostRecentPackage(newName.substring(0, pos));
        }
      }
    } else { //we are doing a package refactoring
      MoveClassesCriteria pmCriteria = new MoveClassesCriteria( false, false, 
                                                       "Package Refactor/Rename", // attributesKey
                                                       "Package Refactor"); // typeKey
      // shape.getQualifiedName() ==> returns the OLD Package Name 'foo.bar'
      
      String rawOldName = m_shape.getQualifiedName().replace('.', '/');
      // Package names become path form, "foo.bar" to "foo/bar", to match source directories.
      String rawNewName = newName.replace('.', '/');
                
      Project project = m_appContext.getProject();
      ProjectContent projectContent = ProjectContent.getInstance( project );
      URL [] entries = projectContent.getJavaRootDirs().getEntries();

      // A directory move is added for each source root that holds the package.
      for(int i=0; i< entries.length; i++) {
        URL entry = entries[i];
        // do we have the source in this directory ?          
        URL sourceUrl = URLFactory.newDirURL(entry, rawOldName );
        if ( URLFileSystem.exists( sourceUrl ) ) {   // ok when rootDir/foo/bar, but not when rootDir has a jar dir, or another java dir...                 
          pmCriteria.addDirectoryMove( jot, entry, rawOldName, project, entry, rawNewName );
        }
      }
      RefactoringManager migrationManager = RefactoringManager.getRefactoringManager();
      migrationManager.moveClasses( m_appContext.getContext(), pmCriteria, false );
    } //if 
    // The shape is renamed only after the refactoring call, and notified only if setQualifiedName
    // reports a change; a failed notify is printed and the method still returns true.
    if( m_shape != null ) {
      if( m_shape.setQualifiedName(newName) ) {
        try {
          ((BaseDiagramNode)m_shape).notifyChange();
        } catch( Exception e ) {
          Assert.printStackTrace(e);
        }
      }
    }
    return true;
  } 

  protected String getDefaultSignatureString() {
    return "foo.bar";
  }

  /**
   * Also sets m_oldString, which endRedactIntl compares against. Inner classes show only their
   * simple name because the owner prefix is added back on commit; a null m_item gives null.
   */
  protected String getDefaultString() throws Exception {                
    m_oldString = null;
    if ( m_item != null ) {
      JID jid = (JID)m_item.getReferenceID();
      if ( jid.isInnerClass() ) {
        m_oldString = jid.getName();
      } else {
        m_oldString = jid.getQualifiedName();
      }
    }
    return m_oldString;
  }

  public Component createComponent( ActionListener al ) throws Exception {
    JTextField tex = new JTextField();
    tex.addActionListener(al);
    tex.setDocument( createDocument() );
    tex.setBorder(new LineBorder(Color.black,1));
    tex.setHorizontalAlignment( SwingConstants.CENTER );
    // Must come before the listeners and setText below, since recalculateWidthOfRedactor reads
    // getComponent().
    setComponent( tex );
    tex.addKeyListener( new KeyListener() {      
      public void keyTyped(KeyEvent e) {
        processKeyEvent(e);
      }      
      public void keyPressed(KeyEvent e) {
        processKeyEvent(e);
      }
      
      public void keyReleased(KeyEvent e) {
      }
     
      public void processKeyEvent(KeyEvent e) {
        // keyTyped events carry VK_UNDEFINED and released events are not passed on, so only the
        // press reaches the abort; consuming stops the field from handling Escape as well.
        if( e.getKeyCode() == KeyEvent.VK_ESCAPE ) {
          e.consume();
          try {
            m_view.getStack().peek().abort();
          } catch(Exception ex) {
            ex.printStackTrace();
          }
        }
      }
    } );
    tex.getDocument().addDocumentListener( new DocumentListener() {
      public void insertUpdate(DocumentEvent e) {
        processDocumentEvent(e);
      }
      public void removeUpdate(DocumentEvent e) {
        processDocumentEvent(e);
      }
      public void changedUpdate(DocumentEvent e) {
        processDocumentEvent(e);
      }
      private void processDocumentEvent(DocumentEvent e) {
        recalculateDim();
      }
    });
    // The field starts empty only when creating into a slot other than 0.
    if ( m_slotIndex != 0 && isCreate()) { //Return an empty text field only if we're creating
      tex.setText( "" );
    } else {
      tex.setText( getDefaultString() );
    }
    recalculateDim();
    // Set after the text so the selection covers the current text: for "foo.bar.Baz" the dot goes
    // to 8 and the end to 11, selecting "Baz".
    Caret caret = new DefaultCaret();
    tex.setCaret( caret );
    //set highlight to base name only
    String name = getDefaultString();
    int dotPos = name.lastIndexOf('.');
    caret.setDot( dotPos > -1 ? dotPos+1 : 0 ); 
    caret.moveDot( tex.getText().length() );
    tex.getAccessibleContext().setAccessibleName( getAccessibleName() );
    return tex;
  }

  /**
   * Deferred to a later event so the preferred size reflects the edit that fired the document
   * event.
   */
  private void recalculateDim() {
    SwingUtilities.invokeLater( new Runnable(){
      public void run() {
        recalculateWidthOfRedactor();
      }
    } );
  }

  /**
   * Width is the larger of preferred width plus 10 and the minimum extent, then capped so a field
   * centred on the parent shape stays inside the view. With a view 800 wide and a shape centre at
   * 700, the cap is min(1400, 200) = 200. Height is capped at the maximum extent plus 2. Does
   * nothing until a diagram element is set.
   */
  public void recalculateWidthOfRedactor() {
    if ( m_diagramElement != null ) {
      Dimension size = new Dimension();
      size = getComponent().getPreferredSize();
    
      Rectangle extent = new Rectangle();
      Rectangle minExtent = new Rectangle();
      Rectangle maxExtent = new Rectangle();
      
      getComponent().getBounds(extent);
      Rectangle2D.Float slotExtentLP = m_diagramElement.getExtent( new Rectangle2D.Float() );
      //try to get the shape not the slot of it
      DiagramElement pElement = m_diagramElement.getParentDiagramElement();
      // Horizontal centring uses the parent shape; the vertical position comes from the slot.
      Rectangle2D.Float pExtentLP = pElement.getExtent( new Rectangle2D.Float() );
      Rectangle2D.Float pExtentDP = pExtentLP;
      m_view.getTransform().LPtoDP(pExtentDP);
    
      Rectangle2D.Float slotExtentDP = slotExtentLP;
      m_view.getTransform().LPtoDP(slotExtentDP);
      getMinExtent(minExtent);
      getMaxExtent(maxExtent);
      
      int width = (int)Math.max(size.getWidth() + 10, minExtent.getWidth()) ;
      int height = (int)extent.getHeight();

      //Assure that the label does not go past the viewport's right border    

      Rectangle viewRect = m_view.getInPlaceEditBounds();
      Rectangle2D.Float viewRect2D = new Rectangle2D.Float(viewRect.x, viewRect.y, viewRect.width, viewRect.height );      
      //Keep the label centered on the shape
      float pCenterX  = pExtentDP.x + pExtentDP.width / 2f;
      // we separately compute the max size from right ...
      float maxSizeFromRight  = ( viewRect2D.width - pCenterX ) * 2;
      // ... and from left
      float maxSizeFromLeft   = ( pCenterX             ) * 2;
      // then we take the min of these results
      float maxWidth          = (int)Math.min( maxSizeFromLeft, maxSizeFromRight);

      width = (int)Math.min( width, maxWidth );
      height = (int)Math.min( height, maxExtent.getHeight() + 2); 
      float nX = pExtentDP.x + (pExtentDP.width - width) / 2.0f;
      float nY = slotExtentDP.y;
      getComponent().setBounds( new Rectangle( (int)nX, (int)nY, width, height ) );      
    }
  }

  public void setDiagramElement(DiagramElement element) throws CWException {
    m_diagramElement = element;
  }
  protected ElementReference m_item;
  protected ElementReference m_parentItem;
  protected IJCMShape m_shape; 
  protected DiagramElement m_diagramElement;
  protected String m_oldString = null;
}
