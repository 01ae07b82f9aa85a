package oracle.bm.diagrammer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.List;

public class DiagrammerLayoutManager implements LayoutManager
{
  List m_vecToolbars = new ArrayList();
  Component  m_statusBar = null;
  Component  m_mainPanel = null;

/**
 * Add the specified component to the layout. The name "toolbar" adds
 * a toolbar, "statusbar" sets the status bar and "mainpanel" sets the
 * main panel; other names are ignored.
 * @param name java.lang.String
 * @param comp java.awt.Component
 */
public void addLayoutComponent( String name, Component comp )
{
  // The name must not be null, since compareTo is called on it; matching is exact and
  // case-sensitive.
  if( name.compareTo( "toolbar" ) == 0 )
  {
    // Toolbars are laid out top to bottom in the order they were added.
    m_vecToolbars.add( comp );
  }
  else
  {
    if( name.compareTo( "statusbar" ) == 0 )
      m_statusBar = comp;
    else 
      if( name.compareTo( "mainpanel" ) == 0 )
        m_mainPanel = comp;
  }
}
/**
 * Adjust location and size of the components. Toolbars are stacked at the
 * top with their preferred height, the status bar is placed at the bottom
 * and the main panel fills the remaining space.
 */
public void layoutContainer( Container parent )
{
  Insets insets = parent.getInsets( );
  int    nTop = insets.top;
  int    nLeft = insets.left;

  Dimension szParent = parent.getSize( );

  // vert remain = the vertical gap remaining after the toolbars
  int    nVertRemain = szParent.height -  nTop - insets.bottom;
  int    nWidth = szParent.width -  nLeft - insets.right;
  Component compTemp = null;
  Dimension szTemp = null;

    // top toolbars 
    for( int nIdx = 0; nIdx < m_vecToolbars.size( ); nIdx++ )
    {
      compTemp = (Component) m_vecToolbars.get( nIdx );
      szTemp = compTemp.getPreferredSize( );
      // Each toolbar takes the full inner width but only its preferred height.
      compTemp.setBounds( nLeft, nTop, nWidth, szTemp.height );
      nTop += szTemp.height;
      nVertRemain -= szTemp.height;
    }

    // status bar
    if( m_statusBar != null )
    {
      szTemp = m_statusBar.getPreferredSize( );
      // The status bar sits at the bottom of the space left after the toolbars. If toolbars and
      // status bar exceed the parent height, nVertRemain goes negative and so does the main panel
      // height.
      m_statusBar.setBounds( nLeft, nTop + nVertRemain - szTemp.height, 
                             nWidth, szTemp.height );
      nVertRemain -=szTemp.height;
    }

    // The main panel takes whatever height remains between the toolbars and the status bar.
    if( m_mainPanel != null )
        m_mainPanel.setBounds( nLeft, nTop, nWidth, nVertRemain );
    
}
/**
 * 
 * @return java.awt.Dimension
 * @param parent java.awt.Container
 */
public Dimension minimumLayoutSize( Container parent )
{
    // Fixed size, independent of the registered components.
    return new Dimension( 100, 100 );
}
/**
 * 
 * @return java.awt.Dimension
 * @param parent java.awt.Container
 */
public Dimension preferredLayoutSize( Container parent )
{
    return new Dimension( 0, 0 );
}
/**
 * Remove the specified component from the layout.
 * @param comp java.awt.Component
 */
public void removeLayoutComponent( Component comp )
{
}
}
