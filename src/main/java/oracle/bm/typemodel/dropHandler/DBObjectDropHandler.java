package oracle.bm.typemodel.dropHandler;

import java.util.ResourceBundle;

import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.dropHandler.AbstractChooserDropHandler;
import oracle.ide.db.model.DBObjectNode;
import oracle.javatools.util.BundleLoader;

/**
 * A handler that brings up a dialog so that the user can choose what to do when
 * a database-object (DBObjectNode) is dropped onto a diagram.
 *
 */
public class DBObjectDropHandler extends AbstractChooserDropHandler
{
    /**
     * Get the help topic id
     */
    @Override
    protected String getHelpTopicID()
    {
        // Returned unchanged. This id must match a topic registered with the help system.
        return "f1_mcomdcreatefromtable_html";
    }

    /**
     * Returns the title for the dialog
     * @return the dialog title
     */
    @Override
    protected String getDialogTitle()
    {
        ResourceBundle rb = BundleLoader.getBundle("oracle.bm.typemodel.res.DialogResource");
        // The title is read from the typemodel dialog bundle. A missing key makes getString throw
        // MissingResourceException rather than return null.
        return rb.getString("DBObjectDropPromptPanel.Title.text");
    }

    /**
     * determine if this handler is interested in this particular event
     *
     * @param view   The diagram view dropped onto
     * @param object The dropped object
     * @return true if the object is a DBObjectNode
     */
    @Override
    public boolean possiblyInterested(
            final DiagramView view,
            final Object object)
    {
        // Only a type test, and a null drop yields false. Narrower checks, such as the table test,
        // are left to the sub-handlers.
        return object instanceof DBObjectNode;
    }
}
