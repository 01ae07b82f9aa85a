/*
 * Opens the element selection dialog for a fixed set of selectable types inside a cache
 * transaction, then passes the first chosen ID to a subclass. A non-empty selection commits the
 * transaction. An empty selection, or any of the three caught cache exceptions, aborts it. After a
 * failure nothing is passed on.
 */
package oracle.bm.edit.field;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import oracle.bali.inspector.AbstractCustomEditorAction;
import oracle.bm.browse.SelectDialog;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.CID;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.transaction.NoActiveTransactionException;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.meta.PartialInheritanceGraph;
import oracle.javatools.util.BundleLoader;

public abstract class SelectElementAction extends AbstractCustomEditorAction {

    private IModelerProjectContext m_projectContext;
    private PartialInheritanceGraph m_selectableTypes;
    
    public SelectElementAction(IModelerProjectContext projectContext,
                               PartialInheritanceGraph selectableTypes)
    {
        super();

        if (projectContext == null){
            throw new IllegalArgumentException("Select dialog needs project context");
        }

        // An empty type set is rejected, since the dialog would have nothing to offer.
        if (selectableTypes == null || selectableTypes.members().size() == 0){
            throw new IllegalArgumentException("Need some selectable types");
        }

        m_projectContext = projectContext;
        m_selectableTypes = selectableTypes;

        ResourceBundle rb = BundleLoader.getBundle("oracle.bm.edit.field.res.FieldResources");
        this.putValue(Action.NAME, rb.getString("browsebutton"));
        // The mnemonic is the upper-cased first character of the resource string.
        this.putValue(Action.MNEMONIC_KEY, Integer.valueOf(Character.toUpperCase(rb.getString("browsebutton.mnemonic").charAt(0))));
    }

    public void actionPerformed(ActionEvent e) {
        Component c = (Component)e.getSource();
        if (c instanceof JMenuItem && c.getParent() instanceof JPopupMenu) {
            // When the action runs from a popup menu item, the dialog is parented to the component
            // that opened the popup instead of the short-lived menu item.
            c = ((JPopupMenu)c.getParent()).getInvoker();
        }
        // The transaction opens before the dialog so that work done while browsing falls inside
        // it.
        m_projectContext.getCache().openTransaction();

        CID[] selection = null;

        try {

            selection = SelectDialog.invoke(c,
                                            m_projectContext.getProject(),
                                            m_selectableTypes,
                                            true);

            // Only a non-empty selection commits; cancelling or choosing nothing aborts.
            if (selection.length > 0) {
                m_projectContext.getCache().closeTransaction();
            }
            else  {
                m_projectContext.getCache().abortTransaction();
            }

        }
        catch (ValidationException ve) { selection = null; handleCacheFailure(ve); }
        catch (UnresolvedElementException uee) { selection = null; handleCacheFailure(uee); }
        catch (NoActiveTransactionException nate) { selection = null; handleCacheFailure(nate); }

        if (selection != null && selection.length > 0) {
            // Only the first ID is used, even when the dialog returns several.
            handleSelection(selection[0]);
        }
    }

    /**
     * Logs the failure and aborts the open transaction. If no transaction is active, the abort's
     * own exception is logged as well.
     */
    private void handleCacheFailure(Exception e) {
        e.printStackTrace();
        try {
            m_projectContext.getCache().abortTransaction();
        } catch (NoActiveTransactionException nate) {
            nate.printStackTrace();
        }
    }

    protected abstract void handleSelection(CID id);

    public Component getCustomEditor() {
        return null;
    }
    
}
