package oracle.bm.diagrammer.ui;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

/**
 * A context handler that simply shows all its subhandled on separate
 * tabs.
 *
 * Wierd corner case to handle objects that exist over multiple forms
 * like class and interface. These (like the tabs below for there
 * subhandlers) only handle the particular name space but they want 
 * who ever handle the layout to (point to) a diff set of panels (the  
 * reason for the delegated parameter).
 */
public class TabbedCombiningPanelContentHandler extends CombiningPanelContentHandler {
    
    private JTabbedPane m_panel = null;
    
    
    public TabbedCombiningPanelContentHandler( String namespace, 
                                       String presentationName, 
                                       PanelContentHandler[] subHandlers, 
                                       boolean isInitialSelection,
                                       PanelContentHandler[] delegatedHandlers, 
                                       boolean delegatedAreHidden) {
        super(namespace, presentationName, subHandlers, isInitialSelection,delegatedHandlers,delegatedAreHidden);
    }
    
    /**
     * Create the UI for the tabs.
     */
    public JComponent createUI()throws Exception{
        
        // The pane is built once and cached, so later calls return the same tabs.
        if ( m_panel == null){
            m_panel = new JTabbedPane();
            
            PanelContentHandler[] handlers = getSubHandlers();
            int initialSelection = 0;
            // Tabs follow the sub-handler order. The last handler marked as initial selection
            // wins, and tab 0 is used when none is marked.
            for ( int i = 0; i < handlers.length; i++) {
                JComponent component = handlers[i].createUI();
                m_panel.addTab( handlers[i].getPresentationName(), 
                                component);
                if ( handlers[i].isInitialSelection()){
                    initialSelection = i;
                }
            }
            // With no sub-handlers there is no tab 0, and JTabbedPane throws
            // IndexOutOfBoundsException.
            m_panel.setSelectedIndex( initialSelection);
            
        }
        return m_panel;
    }
    
    /**
     * Uses the registered initial selection attributes to 
     * force the tab to the correct pane.
     */
    public void onActivate() {      
        // createUI must have run first, or m_panel is null here.
        super.onActivate();
        PanelContentHandler[] handlers = getSubHandlers();
        int initialSelection = 0;
        // Selection is recomputed on every activation, so a tab the user picked earlier is reset.
        for ( int i = 0; i < handlers.length; i++) {
            if ( handlers[i].isInitialSelection()){
                initialSelection = i;
            }
        }
        m_panel.setSelectedIndex( initialSelection);
    }
}
