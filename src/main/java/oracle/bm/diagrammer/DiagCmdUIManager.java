package oracle.bm.diagrammer;

import javax.swing.JToolBar;

import oracle.bm.diagrammer.cmdUI.CmdUIClient;
import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIManager;

public class DiagCmdUIManager extends CmdUIManager {
    /**
     * Both toolbars stay null until set; the build methods hand back whatever was set and create
     * nothing.
     */
    JToolBar m_tbMainToolBar= null;
    JToolBar m_tbDrawToolBar= null;
    Object  m_nDrawingMode= null;

    public DiagCmdUIManager(CmdUIClient client) { super(client); }


    /** Return the diagrammer toolbar */
    public JToolBar buildToolBar() throws Exception { return m_tbMainToolBar; }

    /** Return the diagrammer drawing toolbar */
    public JToolBar buildDrawingToolBar() throws Exception { return m_tbDrawToolBar; }

    /** Set the Diagrammer main toolbar */
    public void setToolBar(JToolBar tbar) { m_tbMainToolBar= tbar; }

    /** Set the Diagrammer drawing toolbar */
    public void setDrawingToolBar(JToolBar tbar) { m_tbDrawToolBar= tbar; }

    /** Get the current drawing mode */
    public Object getDrawingMode() { return m_nDrawingMode; }

    /** Set the current drawing mode */
    public void setDrawingMode(Object nModeID) {
        CmdUIItem  ci;

        ci= findUIItem(nModeID);
        // An id with no UI item is still recorded as the mode; only the item's selection is
        // skipped.
        if (ci != null)
            ci.setSelected(true);

        m_nDrawingMode= nModeID;
    }
}
