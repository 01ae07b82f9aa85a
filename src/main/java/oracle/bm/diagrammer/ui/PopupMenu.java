package oracle.bm.diagrammer.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.util.MissingResourceException;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.event.BaseDiagramMouseEvent;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.util.ResourcePicker;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.MenuManager;
import oracle.ide.util.Assert;

/**
 * Wraps the diagram mouse event that opened a context menu, for code that fills that menu.
 */
public class PopupMenu {

  private BaseDiagramMouseEvent m_event;
  boolean m_isDebug = true;

  public PopupMenu(DiagramMouseEvent event) {
    // Throws ClassCastException unless the event is a BaseDiagramMouseEvent.
    m_event = (BaseDiagramMouseEvent) event;
  }

  public BaseDiagramMouseEvent getMouseEvent() {
    return m_event;
  }

  public DiagramView getView() {
    return m_event.getView();
  }
  
  public boolean isDebug(){
    // True only when Ctrl is held and the debug property is set to any value; Ctrl alone prints a
    // reminder and still gives false.
    if ( ( m_event.getModifiersEx()& KeyEvent.CTRL_DOWN_MASK) == KeyEvent.CTRL_DOWN_MASK && 
         System.getProperty( "oracle.bm.diagrammer.debugMenu") != null){
      return true;
    }
    else if ( ( m_event.getModifiersEx()& KeyEvent.CTRL_DOWN_MASK) == KeyEvent.CTRL_DOWN_MASK) {
        Assert.println("Have you forgot to set 'oracle.bm.diagrammer.debugMenu'");
        return false;
    }
    return false;
  }
  
  public static JMenu createAddSubMenu( ContextMenu context, String symbolicName, ResourcePicker rb, float sectionId){
    // Searches and adds to the context's popup, fetched with getGUI(true).
    return createAddSubMenu( context, context.getGUI( true), symbolicName, rb, sectionId);
  }
  /**
   * Create Add sub menu 
   * @param context Context menu
   * @param menuContainer JPopupMenu or JMenu
   * @param symbolicName Symbolic name of the sub menu, also its resource key
   * @param rb Resourcebundle
   * @param sectionId Section id use oracle.ide.controller.ContextMenu..
   * @return the found or created sub menu
   */
  public static JMenu createAddSubMenu( ContextMenu context, Container menuContainer, String symbolicName, ResourcePicker rb, float sectionId){
    JMenu subMenu = null;
    // Submenus are matched by component name, and the loop does not stop, so if several match, the
    // last one wins. A JMenu keeps its items in its popup, so it is read through getMenuComponent.
    if ( menuContainer instanceof JPopupMenu) {
      int n = menuContainer.getComponentCount();      
      for ( int i=0; i < n; ++i) {
        Component item =menuContainer.getComponent( i);  
        if ( item instanceof JMenu && 
             ((JMenu)item).getName() != null && ((JMenu)item).getName().equals( symbolicName)) {
          // found it
          subMenu = (JMenu) item;
        }
      }      
    
    }
    else if ( menuContainer instanceof JMenu) {
      int n = ((JMenu)menuContainer).getMenuComponentCount();      
      for ( int i=0; i < n; ++i) {
        Component item =((JMenu)menuContainer).getMenuComponent( i);  
        if ( item instanceof JMenu && 
             ((JMenu)item).getName() != null && ((JMenu)item).getName().equals( symbolicName)) {
          // found it
          subMenu = (JMenu) item;
        }
      }      
    
    }
    
    
    if ( subMenu == null){
      try{
        // Only the first character of the mnemonic resource is used as the key code.
        String mnonic = rb.getStringResource(symbolicName, "mnemonic");
        Integer code = null;
        if ( mnonic != null) {
          code = new Integer( mnonic.charAt(0));
        }
        // The new submenu goes into the context under sectionId, not into menuContainer. If a
        // resource is missing, the trace is printed and null is returned.
        context.add( subMenu = context.createSubMenu( rb.getStringResource(symbolicName, "text"), code), sectionId);
        // use the symbolic name
        subMenu.setName( symbolicName);
      }
      catch (MissingResourceException mrex){
        Assert.printStackTrace( mrex);
      }
    }    
    return subMenu;
  }
  
  /**
   * find or create a sub menu
   * @param context
   * @param symbolicName name of the sub menu
   * @param rb resource bundle
   * @param ensureSeperatorBefore ensure a separator precedes the sub menu
   * @return the found or created sub menu
   */
  public static JMenu findOrCreateSubMenuItem( ContextMenu context, String symbolicName, ResourcePicker rb, boolean ensureSeperatorBefore){
    return findOrCreateSubMenuItem( context, context.getGUI( true), symbolicName, rb, ensureSeperatorBefore);
  }
  
  /**
   * find or create a sub menu
   * @param context
   * @param container
   * @param symbolicName name of the sub menu
   * @param rb resource bundle
   * @param ensureSeperatorBefore ensure a separator precedes the sub menu
   * @return the found or created sub menu
   */
  public static JMenu findOrCreateSubMenuItem( MenuManager context, Container container, String symbolicName, ResourcePicker rb, boolean ensureSeperatorBefore){
    
    JMenu subMenu = null;
    // Same name lookup as createAddSubMenu; the last match wins.
    if ( container instanceof JPopupMenu) {
      int n = container.getComponentCount();      
      for ( int i=0; i < n; ++i) {
        Component item =container.getComponent( i);  
        if ( item instanceof JMenu && 
             ((JMenu)item).getName() != null && ((JMenu)item).getName().equals( symbolicName)) {
          // found it
          subMenu = (JMenu) item;
        }
      }      
    
    }
    else if ( container instanceof JMenu) {
      int n = ((JMenu)container).getMenuComponentCount();      
      for ( int i=0; i < n; ++i) {
        Component item =((JMenu)container).getMenuComponent( i);  
        if ( item instanceof JMenu && 
             ((JMenu)item).getName() != null && ((JMenu)item).getName().equals( symbolicName)) {
          // found it
          subMenu = (JMenu) item;
        }
      }      
    
    }    
    
    if ( subMenu == null){
      try{
        String mnonic = rb.getStringResource(symbolicName, "mnemonic");
        Integer code = null;
        if ( mnonic != null) {
          code = new Integer( mnonic.charAt(0));
        }
        // Unlike createAddSubMenu, the submenu is appended directly to container.
        container.add ( subMenu = context.createSubMenu( rb.getStringResource(symbolicName, "text"), code));
        subMenu.setName( symbolicName);
      }
      catch (MissingResourceException mre){
        Assert.printStackTrace( mre);
      }    
    }
    else{
      // Reusing a non-empty submenu appends a separator, so items added next form a new group.
      // Each such call adds one more.
      int count = subMenu.getMenuComponentCount();
      if ( count>0){
        subMenu.addSeparator();
      }
    }
    
    if ( ensureSeperatorBefore) {
      int index = context.getIndexOfChild( container, subMenu);
      // At index 0 there is nothing before the submenu, so no separator is needed.
      if ( index > 0) {
        if ( container instanceof JPopupMenu) {
          // Inserting at index pushes the submenu down one place, so the separator lands just
          // before it.
          if ( !(((JPopupMenu)container).getComponent(index-1) instanceof JSeparator)) {
            ((JPopupMenu)container).insert( new JSeparator(), index);
          }
        }
        else if ( container instanceof JMenu) {
          if ( !(((JMenu)container).getMenuComponent(index-1) instanceof JSeparator)) {
            ((JMenu)container).insertSeparator( index);
          }
        }        
      }      
    }

    return subMenu;
  }
}
