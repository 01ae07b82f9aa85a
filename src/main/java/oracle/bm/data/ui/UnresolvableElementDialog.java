package oracle.bm.data.ui;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bm.data.UnresolvedElementException;
import oracle.javatools.util.BundleLoader;

/**
 *  Dialog presented when an element cannot be found.  The <b>options</b> mask
 *  allows the customization of the dialog appearance.<p>
 * 
 * Options (b):
 *  <li><b>ADD_MODEL_PATH</b> - asks a yes/no question, with no text wrapper.<br>
 *  <li><b>LOCATE_ELEMENT</b> - adds additional buttons for browse/ignore/abort.<br>
 *  <li><b>WARN_ELEMENT</b> - displays a simple warning with an OK button.<br>
 */
public class UnresolvableElementDialog extends JEWTDialog
{
  
  /**
   * Bits of the options mask. When several are set, ADD_MODEL_PATH takes precedence over
   * WARN_ELEMENT, which takes precedence over LOCATE_ELEMENT. With none set, no branch runs, so
   * this class sets no icon, title or message.
   */
  public static final int s_ADD_MODEL_PATH     = 1;
  public static final int s_LOCATE_ELEMENT     = 2;
  public static final int s_WARN_ELEMENT       = 4;


  /**
   * Status values stored by the locate-mode buttons and read back through getStatus.
   */
  public static final int s_BROWSE = 0;
  public static final int s_IGNORE = 1;
  public static final int s_ABORT = 2;
  
  private static final String s_BUNDLE = "oracle.bm.data.res.UnresolvableElementDialogResources";
  
  private static final int BORDER_INSET = 10;
  private static final int ICON_TEXT_GAP = 20;

  /** 
   * Main constructor to pass exception into the dialog.  The exception is
   * used to fetch the NLS message.
   */
  public UnresolvableElementDialog( Dialog parent, UnresolvedElementException e, int i )
  {
    super( parent, "", 0 );
    init1( e, i );
  }
  
  /** 
   * Main constructor to pass exception into the dialog.  The exception is
   * used to fetch the NLS message.
   */
  public UnresolvableElementDialog( Frame parent, UnresolvedElementException e, int i )
  {
    super( parent, "", 0 );
    init1( e, i );
  }
  
  
  /**
   * The exception variant shows the exception's NLS message as is, without MessageFormat
   * formatting.
   */
  private void init1( UnresolvedElementException e, int i )
  {
    ResourceBundle bundle = BundleLoader.getBundle( s_BUNDLE );
    
    // Word wrapping is turned off only for the add-model-path layout.
    initContent( (i & s_ADD_MODEL_PATH) == s_ADD_MODEL_PATH );
    JComponent jc = (JComponent) this.getContent();
    
    if ( (i & s_ADD_MODEL_PATH) == s_ADD_MODEL_PATH )
    {
      // Add model path dialog
  
      setButtonMask( BUTTON_OK | BUTTON_CANCEL );
      setMessageText( e.getNlsMessage() );
      m_icon.setIcon( UIManager.getIcon( "OptionPane.warningIcon" ) );
      setTitle( bundle.getString( "add.title" ) );

    } 
    else if ( (i & s_WARN_ELEMENT) == s_WARN_ELEMENT )
    {
      // warning dialog w/OK button.
      setButtonMask( BUTTON_OK );
      setMessageText( e.getNlsMessage() );
      m_icon.setIcon( UIManager.getIcon( "OptionPane.warningIcon" ) );
      setTitle( bundle.getString( "warn.title" ) );

    } 
    else if ( (i & s_LOCATE_ELEMENT) == s_LOCATE_ELEMENT ) 
    {
      // Locate element dialog
      m_icon.setIcon( UIManager.getIcon( "OptionPane.warningIcon" ) );
      setTitle( bundle.getString( "locate.title" ) );
      setMessageText( e.getNlsMessage() );
      JButton b;
           
      // Buttons are added as ignore, browse, abort, and ignore takes the initial focus. Each
      // button stores its status before closing the dialog.
      b = new JButton( bundle.getString( "ignore.text" ) );
      b.addActionListener( new ActionListener()
              {
                // Inside the listener, e is the ActionEvent, not the exception argument it
                // shadows.
                public void actionPerformed( ActionEvent e )
                {
                  setStatus(UnresolvableElementDialog.s_IGNORE);
                  dismissDialog( false );
                }
              } );
      addCustomButton(b);
      setInitialFocus( b );
      
      b = new JButton( bundle.getString( "browse.text" ) );
      b.addActionListener( new ActionListener()
              {
                public void actionPerformed( ActionEvent e )
                {
                  setStatus(UnresolvableElementDialog.s_BROWSE);
                  dismissDialog( false );
                }
              } );
      addCustomButton( b );
      
      b = new JButton( bundle.getString( "abort.text" ) );
      b.addActionListener( new ActionListener()
              {
                public void actionPerformed( ActionEvent e )
                {
                  setStatus(UnresolvableElementDialog.s_ABORT);
                  dismissDialog( false );
                }
              } );
      addCustomButton( b );      
    }
    
    // Marks the layout stale after the content and buttons have changed.
    invalidate();
  }

  //==================================================================================
  // These flavors of the constructor are used to instantiate with resource
  // format specifiers, rather than the NLS message from the exception.  The
  // Object array 'params' is used for these format parameters.
  //==================================================================================

  /** 
   * Constructor to pass properties into the dialog.  This constructor is used
   * in the signature(s) that use 'params' for resource text formatting rather
   * than the data from an exception.
   * <p>
   * The 'params' format tokens must match in the resource text and the objects
   * in the array.  
   */
  public UnresolvableElementDialog( Dialog parent, String[] params, int i )
  {
    super( parent, "", 0 );
    init2( params, i );
  }
  
  /** 
   * Constructor to pass properties into the dialog.  This constructor is used
   * in the signature(s) that use 'params' for resource text formatting rather
   * than the data from an exception.
   * <p>
   * The 'params' format tokens must match in the resource text and the objects
   * in the array.  
   */
  public UnresolvableElementDialog( Frame parent, String[] params, int i )
  {
    super( parent, "", 0 );
    init2( params, i );
  }
  
  /**
   * Same branch order and buttons as init1; only the message source differs, coming from the
   * bundle keys add_msg.text, warn_msg.text or locate_msg.text.
   */
  private void init2( String[] params, int i )
  {
    ResourceBundle bundle = BundleLoader.getBundle( s_BUNDLE );
    
    initContent( (i & s_ADD_MODEL_PATH) == s_ADD_MODEL_PATH );
    JComponent jc = (JComponent) this.getContent();
    
    if ( (i & s_ADD_MODEL_PATH) == s_ADD_MODEL_PATH )
    {
      // Add model path dialog
  
      setButtonMask( BUTTON_OK | BUTTON_CANCEL );
      setMessageText( bundle.getString( "add_msg.text" ), params );
      m_icon.setIcon( UIManager.getIcon( "OptionPane.warningIcon" ) );
      setTitle( bundle.getString( "add.title" ) );

    } 
    else if ( (i & s_WARN_ELEMENT) == s_WARN_ELEMENT )
    {
      // warning dialog w/OK button.
      setButtonMask( BUTTON_OK );
      setMessageText( bundle.getString("warn_msg.text"), params );
      m_icon.setIcon( UIManager.getIcon( "OptionPane.warningIcon" ) );
      setTitle( bundle.getString( "warn.title" ) );
    } 
    else if ( (i & s_LOCATE_ELEMENT) == s_LOCATE_ELEMENT ) 
    {
      // Locate element dialog
      m_icon.setIcon( UIManager.getIcon( "OptionPane.warningIcon" ) );
      setTitle( bundle.getString( "locate.title" ) );
      setMessageText( bundle.getString("locate_msg.text"), params );
      JButton b;
           
      b = new JButton( bundle.getString( "ignore.text" ) );
      b.addActionListener( new ActionListener()
              {
                public void actionPerformed( ActionEvent e )
                {
                  setStatus(UnresolvableElementDialog.s_IGNORE);
                  dismissDialog( false );
                }
              } );
      addCustomButton(b);
      setInitialFocus( b );
      
      b = new JButton( bundle.getString( "browse.text" ) );
      b.addActionListener( new ActionListener()
              {
                public void actionPerformed( ActionEvent e )
                {
                  setStatus(UnresolvableElementDialog.s_BROWSE);
                  dismissDialog( false );
                }
              } );
      addCustomButton( b );
      
      b = new JButton( bundle.getString( "abort.text" ) );
      b.addActionListener( new ActionListener()
              {
                public void actionPerformed( ActionEvent e )
                {
                  setStatus(UnresolvableElementDialog.s_ABORT);
                  dismissDialog( false );
                }
              } );
      addCustomButton( b );      
    }
    
    invalidate();
  }
  
  
  /** Return the current status of the dialog. */
  public int getStatus()
  {
    return m_status;
  }
  
  /**
   * Any int is stored, not only the s_ status values.
   */
  public void setStatus( int i )
  {
    m_status = i;
  }

  /** Set the text of the dialog. */
  public void setMessageText( String s )
  {
    // m_text exists only after initContent, which both init paths call before setting any text.
    m_text.setText( s );
  }
  
  /**
   * Convenience method that formats the message with the given parameters
   * before displaying it.
   * @param message a String message to be displayed
   * @param substitute a parameter array for use in formatting the message 
   */
  public void setMessageText( String message, Object[] substitute )
  {
    // MessageFormat treats single quotes and braces in the resource text as syntax. A placeholder
    // index with no matching entry in substitute stays in the text literally, and a malformed
    // pattern throws IllegalArgumentException.
    String formattedText = MessageFormat.format( message, substitute );
    setMessageText( formattedText );
  }
  
  
  /**
   * Starts at s_IGNORE, so a dialog closed without a locate button reports ignore.
   */
  protected int m_status = s_IGNORE;
  
  /**
   * Builds a new body on each call: the icon in column 0 at its natural size, and the text in
   * column 1 taking all extra space. The icon and text labels are created here, so this must run
   * before any icon or text is set.
   */
  private void initContent( boolean disableWrap )
  {
    m_content = new JPanel();
    m_content.setBorder( new EmptyBorder( BORDER_INSET, BORDER_INSET, BORDER_INSET, BORDER_INSET ) );
    m_icon = new JLabel();
    if ( !disableWrap )
    {
      m_text = new MultiLineLabel( WordWrapper.getTextWrapper(), "" );
    }
    else
    {
      m_text = new MultiLineLabel();
    }
    m_text.setPreferredAspectRatio( 6.0f );
      
    m_content.setLayout( new GridBagLayout() );
    // The right inset of ICON_TEXT_GAP (20) keeps the text 20 pixels from the icon.
    m_content.add( m_icon, new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0,
                                             GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                             new Insets(0, 0, 0, ICON_TEXT_GAP ), 0, 0 ) );
    m_content.add( m_text, new GridBagConstraints( 1, 0, 1, 1, 1.0, 1.0,
                                             GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                                             new Insets(0, 0, 0, 0), 0, 0 ) );
    
    setContent( m_content );
  }

  private JPanel m_content;
  private JLabel m_icon;
  private MultiLineLabel m_text;
  
}
