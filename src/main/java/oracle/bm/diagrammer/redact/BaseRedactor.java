package oracle.bm.diagrammer.redact;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.shape.BaseTopLevelShape;
import oracle.bm.util.alert.CWException;

 /**
 * Implements the functionality of <CODE>Redactor</CODE>
 * on behalf of other Redactor classes. Contains the
 * fundamental information that all redactors need.
 * 
 */
public abstract class BaseRedactor
  implements Redactor
{

  /**
   * m_component is null until createComponent or setComponent runs. The text, focus and resize
   * methods depend on it.
   */
  protected final AppContext       m_appContext;
  protected final DiagramView      m_view;
  private Rectangle                m_minExtent         = null;
  private Rectangle                m_maxExtent         = null;
  private boolean                  m_isActive          = false;
  private JComponent               m_component         = null;  
  private String                   m_type              = null;

  protected final String m_defaultSig;
  protected String m_sig = "";
  protected int m_slotIndex = 0;

  /**
   * Constructor
   */
  public BaseRedactor (
      AppContext ac,
      DiagramView view)
  {
    m_appContext = ac;
    m_view = view;
    // This runs inside the superclass constructor, so the subclass's own instance fields are not
    // yet initialized when getDefaultSignatureString is called. A null result becomes "".
    m_defaultSig = (getDefaultSignatureString () != null) ? getDefaultSignatureString () : "";
    m_sig = m_defaultSig;
  }
  
  public String getRegisteredType () { return m_type; }
  public void setRegisteredType (String rType) { m_type = rType; }

    
  /**
   * Returns the minimum extents for the redacted shape. 
   */
  public final Rectangle getMinExtent (Rectangle extent)
  {
    // setMinExtent must have been called first. A null stored extent makes setRect throw. The
    // values are copied into the caller's rectangle.
    extent.setRect (m_minExtent);
    return (extent);
  }
  
  public final void setMinExtent (Rectangle extent) 
  { 
    // The rectangle itself is stored, not a copy, so later changes by the caller show up here.
    m_minExtent = extent; 
  }

  /**
   * Returns the maximum extents for the redacted shape. 
   */
  public final Rectangle getMaxExtent (Rectangle extent)
  {
    // setMaxExtent must have been called first. A null stored extent makes setRect throw.
    extent.setRect (m_maxExtent);
    return (extent);
  }
  public final void setMaxExtent (Rectangle extent) 
  { 
    m_maxExtent = extent; 
  }

  /**
   * Notification that an object has been associated 
   * with this redactor.
   */
	public void setDiagramElement(DiagramElement object)
  throws CWException
	{};
  
  /**
   * Returns de itself if it is already a BaseTopLevelShape. Otherwise walks up the parents; a
   * chain without one ends in a null dereference.
   */
  protected DiagramElement getTopLevelShape(DiagramElement de)
  {
    DiagramElement shape = de;
    while (! (shape instanceof BaseTopLevelShape))
      shape = shape.getParentDiagramElement();
    return shape ;
  }


  /**
   * Abort a redaction in progress.
   */
  public final void abortRedact() throws CWException
  {
    // The flag is cleared before the hook runs, so the redactor reads as inactive even if the hook
    // throws.
    m_isActive = false;
    abortRedactIntl ();
  }
  protected void abortRedactIntl() throws CWException {}
  
  /**
   * Start a redaction
   */
  public final void startRedact() throws CWException
  {
    // The flag is set before the hook runs, so it stays true if startRedactIntl throws.
    m_isActive = true;
    startRedactIntl();
  }
  
  protected void startRedactIntl() throws CWException {}
 
  /**
   * End a redaction in progress.
   */
  public final boolean endRedact() throws CWException 
  {
    m_isActive = false;
    return (endRedactIntl ());
	}
  public boolean isDeferred () { return (false); }
  protected boolean endRedactIntl() throws CWException {return (false); }
	public void validate() throws CWException{}

  public final boolean isActive() 
  {
    return (m_isActive); 
  }
  
  protected final void setActive (boolean isActive)
  {
    m_isActive = isActive;
  }
  
  protected final JComponent getComponent()
  {
    return (m_component);
  }
  
  protected final void setComponent(JComponent component)
  {
    m_component = component;
  }

  /**
   * Requires the component to be a JTextComponent, as built by createComponent.
   */
  protected final String getComponentText ()
  {
    return ((JTextComponent) m_component).getText ();
  }

  protected boolean isMultiLine ()
  {
    return (false);
  }

  protected boolean isCommitOnEnter ()
  { 
    return (false); 
  }

  protected String getAccessibleName ()
  {
    return null;
  }

  protected boolean isCreate ()
  {
    // Stays true while m_sig still equals the default signature.
    return (m_sig.equals (m_defaultSig));
  }

  protected String getDefaultString () throws Exception
  { 
    return "";
  }

  protected abstract String getDefaultSignatureString ();

  public void setSlotIndex (int index)
  {
    m_slotIndex = index;
  }

  /**
   * Builds a wrapping JTextArea when isMultiLine is true, otherwise a JTextField that reports
   * Enter to al.
   */
  public Component createComponent (final ActionListener al) throws Exception
  {
    JTextComponent tex;
    if (isMultiLine ())
    {
      tex = new JTextArea();
      ((JTextArea)tex).setLineWrap(true);
      ((JTextArea)tex).setWrapStyleWord(true);
    }
    else 
    {
      tex = new JTextField();
      ((JTextField)tex).addActionListener (al);
    }
    // The document is installed before the listener and setText below, so the initial text also
    // triggers a resize.
    tex.setDocument (createDocument ());
    tex.setBorder (new LineBorder (Color.BLACK, 1));
    setComponent (tex);

    tex.addKeyListener (new KeyListener ()
      {
        public void keyTyped(KeyEvent e) 
        { processKeyEvent(e); }
        public void keyPressed(KeyEvent e) 
        { processKeyEvent(e); }
        public void keyReleased(KeyEvent e) 
        { }

        // keyTyped events carry VK_UNDEFINED and released events are not passed on, so only pressed
        // events match these key codes.
        public void processKeyEvent (KeyEvent e)
        {
          if (e.getKeyCode () == KeyEvent.VK_ESCAPE)
          {
            e.consume();
            try
            {
              // Escape aborts whatever command is on top of the view's stack, not only this
              // redactor.
              m_view.getStack ().peek ().abort ();
            }
            catch (Exception ex)
            {
              ex.printStackTrace ();
            }
          }
          else if (isCommitOnEnter () && (e.getKeyCode () == KeyEvent.VK_ENTER))
          {
            e.consume();                   
            try
            {
              // The event source is this key listener, not the text component.
              al.actionPerformed (new ActionEvent (this, 
                0, "Synthetic Action Event", 0));  
            }
            catch (Exception ex)
            {
              ex.printStackTrace ();
            }
          }
        }
      });

    tex.getDocument ().addDocumentListener ( 
      new DocumentListener ()
        {
          public void insertUpdate (DocumentEvent e)
          { processDocumentEvent (e); }
          public void removeUpdate (DocumentEvent e)
          { processDocumentEvent (e); }
          public void changedUpdate(DocumentEvent e)
          { processDocumentEvent (e); }
 
          private void processDocumentEvent (DocumentEvent e)
          {
            recalculateDimensions ();
          }
        });

    // For a nonzero slot that is still being created, editing starts empty. Otherwise it starts
    // from getDefaultString.
    if((m_slotIndex != 0) && (isCreate ()))
    {
      tex.setText(""); 
    }
    else
    {
      tex.setText(getDefaultString());
    }    
    recalculateDimensions ();

    // Putting the dot at 0 and moving it to the end selects all text, so typing replaces it.
    Caret caret = tex.getCaret ();
    caret.setDot (0);
    caret.moveDot (tex.getText ().length ());
    tex.getAccessibleContext ().setAccessibleName (getAccessibleName ());
    return (tex);
  }

  protected Document createDocument ()
  { 
    return (new PlainDocument ()); 
  }

  /**
   * Schedules a resize of the edit component on the event thread:
   * the height for multi-line redactors, the width otherwise.
   */
  private void recalculateDimensions ()
  {
    // Deferred with invokeLater so the resize runs after the current document notification has
    // finished.
    SwingUtilities.invokeLater (new Runnable ()
      {
        public void run ()
        {
          if (isMultiLine ())
            recalculateHeightOfRedactor ();
          else
            recalculateWidthOfRedactor ();
        }
      });
  }

  /**
   * This method is called whenever text is inserted into editable text
   * components on the diagram. Recalculates the height of the box based on
   * words wrapping.
   * WARNING: Does not do any error checking!
   */
  public void recalculateHeightOfRedactor ()
  {
    getComponentText ();
    m_component.requestFocus ();
    Dimension size = new Dimension ();

    // get the initial component size
    size = m_component.getPreferredSize ();

    Rectangle extent = new Rectangle ();
    Rectangle minExtent = new Rectangle ();
    Rectangle maxExtent = new Rectangle ();
    m_component.getBounds (extent);
    getMinExtent (minExtent);
    getMaxExtent (maxExtent);

    // set the initial width and height to be used
    int width = (int)extent.getWidth ();
    // determine new height based on preferred height, minimum height, and
    // maximum height.
    int height = (int)Math.max (size.getHeight (), minExtent.getHeight ());
    // Preferred height is raised to the minimum, then capped at the maximum. For example,
    // preferred 40, min 20, max 30 gives 30.
    height = (int)Math.min (height, maxExtent.getHeight ()); // adjust for
                                                             // maxHeight

    width = (int)Math.min (width, maxExtent.getWidth ()); // adjust for
                                                          // maxWidth

    m_component.setBounds (new Rectangle ((int)extent.getX (), (int)extent
      .getY (), width, height));
  }

  /**
   * This method is called whenever text is inserted into editable text
   * components on the diagram. Recalculates the width of the box based on
   * the preferred width of the text.
   * WARNING: Does not do any error checking!
   */
  public void recalculateWidthOfRedactor ()
  {
    Dimension size = new Dimension ();
    size = m_component.getPreferredSize ();
    
    Rectangle extent = new Rectangle (); 
    Rectangle minExtent = new Rectangle(); 
    Rectangle maxExtent = new Rectangle(); 
    m_component.getBounds (extent); 
    getMinExtent (minExtent);
    getMaxExtent (maxExtent);

    // determine new width based on preferred width plus a gap, minimum width,
    // and maximum width
    int width = (int) Math.max(size.getWidth() + 10.0, minExtent.getWidth());
    int height = (int) extent.getHeight();

    width = (int) Math.min(width, maxExtent.getWidth()); // adjust for
                                                         // maxWidth
    height = (int) Math.min(height, maxExtent.getHeight()); // adjust for
                                                          // maxHeight
    m_component.setBounds(new Rectangle((int) extent.getX(), (int) extent
        .getY(), width, height));
  }
  public boolean isMassCreateRedactor() { return( false ); }

  /**
   * For simple redactors that spawn only one component,
   * set the focus on that component.
   */
  public void setFocus() { m_component.requestFocus (); }

}
