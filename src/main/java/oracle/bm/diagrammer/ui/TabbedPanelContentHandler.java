/*
 * Shows each sub-handler's UI on its own tab of one JTabbedPane, which is built on the first
 * createUI call and returned unchanged after that. Both createUI and onActivate select the tab of
 * the last sub-handler flagged as initial selection, or the first tab when none is flagged.
 * onActivate uses the pane field directly, so createUI must have run before it.
 */
package oracle.bm.diagrammer.ui;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

/**
 * A context handler that simply shows all its subhandled on separate
 * tabs.
 */
public class TabbedPanelContentHandler extends BasePanelContentHandler {
    
    /**
     * Cached tab pane; null until createUI first runs, then reused so sub-handler UIs are created
     * only once.
     */
    private JTabbedPane m_panel = null;
    
    
    public TabbedPanelContentHandler(String namespace, 
                                       String presentationName, 
                                       PanelContentHandler[] subHandlers, 
                                       boolean isInitialSelection) {
        super(namespace, presentationName, subHandlers, isInitialSelection);
    }
    
    /**
     * Create the UI for the tabs.
     */
    public JComponent createUI()throws Exception{
        
        if ( m_panel == null){
            m_panel = new JTabbedPane();
            
            PanelContentHandler[] handlers = getSubHandlers();
            int initialSelection = 0;
            for ( int i = 0; i < handlers.length; i++) {
                JComponent component = handlers[i].createUI();
                m_panel.addTab( handlers[i].getPresentationName(), 
                                component);
                // A later flag overrides an earlier one, so flags on tabs 1 and 3 select tab 3.
                if ( handlers[i].isInitialSelection()){
                    initialSelection = i;
                }
            }
            m_panel.setSelectedIndex( initialSelection);
            
        }
        return m_panel;
    }
    
    /**
     * Uses the registered initial selection attributes to 
     * force the tab to the correct pane.
     */
    public void onActivate() {      
        super.onActivate();
        PanelContentHandler[] handlers = getSubHandlers();
        int initialSelection = 0;
        for ( int i = 0; i < handlers.length; i++) {
            if ( handlers[i].isInitialSelection()){
                initialSelection = i;
            }
        }
        m_panel.setSelectedIndex( initialSelection);
    }
}
