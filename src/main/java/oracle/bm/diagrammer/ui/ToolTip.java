package oracle.bm.diagrammer.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.Timer;
import javax.swing.border.LineBorder;

//------------------------------------------------------------------------------
/**
 * ToolTipComponent
 * 
 * A simple Java Swing Tool tip. Pass in the parent frame, ie
 * the current frame, and the time in ms for tip to 
 * display. 
 */

public class ToolTip extends JWindow
      implements ActionListener, MouseMotionListener {
   private Component m_com = null;
   private JLabel m_tooltip = null;
   private int m_time;
   private Timer m_timer;
   private int ignoreCounter = 0;

   //---------------------------------------------------------------------------
   /**
    * ToolTipComponent constructor. Calls JWindows constructor and the
    * does some nice set up to get the tip to work.
    * 
    * 
    * int time
    */
   public ToolTip( Frame parent, int time) {
      super( parent);

      m_time = time;

      // Create the label Component
      m_tooltip = new JLabel();
      m_tooltip.setBorder( LineBorder.createBlackLineBorder());
      m_tooltip.setBackground( new Color( SystemColor.info.getRed(),
                                          SystemColor.info.getGreen(),
                                          SystemColor.info.getBlue()));

      // Add the label to the window's ContentPane
      getContentPane().add( "Center", m_tooltip);
      addMouseMotionListener( this);

      // Set up the time out timer
      m_timer = new Timer( m_time, this);
      // Fires once per start, then stops.
      m_timer.setRepeats( false);
   }

   //---------------------------------------------------------------------------
   /**
    * show
    *
    * Shows the tooltip window with its specific text
    *
    * Point pt, String text
    */
   public void show( Point pt, String text) {
      // The caller must call hideIt before showing new text.
      if (isVisible())
         throw new IllegalStateException( "Tooltip already displayed");

      m_tooltip.setText( text);

      // -- Display the Tip Window at the correct position
      pack();
      invalidate();             // Form the new tip bounds
      // Changes the caller's Point: it is offset 2 pixels right and down and may be shifted left
      // by keepObjectOnScreen.
      pt.translate( 2, 2);

      // --- Ensure it will fit on screen - if not adjust
      Dimension sz = getSize();
      // The size from pack is needed before the tip can be fitted to the screen.
      keepObjectOnScreen( pt, sz);
      setLocation( pt);

      // -- Display and set hide timeout
      m_timer.restart();
      setVisible( true); // show both tip and border
      toFront();
   }

   //---------------------------------------------------------------------------
   /**
    * hideIt
    *
    * Hides/Unshows the too tip
    */
   public void hideIt() {
      setVisible( false);
   }

   //---------------------------------------------------------------------------
   /**
    * actionPerformed
    *
    * Required to implement ActiveListener interface
    *
    * ActionEvent ae
    */
   public void actionPerformed( ActionEvent ae) {
      hideIt();
   }

   //---------------------------------------------------------------------------
   /**
    * mouseMoved
    *
    * Required to implement MouseMotionListener
    *
    * MouseEvent me
    */
   public void mouseMoved( MouseEvent me) {
      // -- If event but no move occurs for repaint etc. don't hide
      if (ignoreCounter++ < 6)
         return;

      hideIt();
   }

   //---------------------------------------------------------------------------
   /**
    * mouseDragged
    *
    * Required to implement MouseMotionListener
    *
    * MouseEvent me
    */
   public void mouseDragged( MouseEvent me) {
      // A drag is handled like a move.
      mouseMoved( me);
   }

   //---------------------------------------------------------------------------
   /**
    * keepObjectOnScreen
    *
    * Utility function to ensure object fits on screen. Uses points passed in
    * to set the new adjusted coordinates
    */
   protected void keepObjectOnScreen( Point pt, Dimension sz) {
      // -- Keep the component on the screen
      // -- By default uses default toolkit
      int maxWidth =
            Toolkit.getDefaultToolkit().getScreenSize().width;
      int maxHeight =
            Toolkit.getDefaultToolkit().getScreenSize().height;

      // Only overflow past the right edge is corrected. For example, with screen width 1280, x
      // 1200 and width 150, the right edge is 1350, so the tip moves left by 70 to x 1130.
      int spaceRight = pt.x + sz.width;

      // -- If off the right end of screen
      // -- Translate space to the left
      if (spaceRight > maxWidth) {
         pt.translate( maxWidth - spaceRight, 0);
      }
   }
}
