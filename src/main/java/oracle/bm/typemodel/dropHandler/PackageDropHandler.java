package oracle.bm.typemodel.dropHandler;

import java.util.ResourceBundle;

import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.dropHandler.AbstractChooserDropHandler;
import oracle.ide.model.RelativeDirectoryContextFolder;
import oracle.javatools.util.BundleLoader;

/**
 * A drop handler that handles when a package folder is dropped onto a diagram
 * window.  All this handler does is to display a dialog so that the user can
 * choose what they wish to do with the package.  Actually performing the
 * required function is then done by a subhandler.
 *
 */
public class PackageDropHandler extends AbstractChooserDropHandler
{
    /**
     * Get the help topic id
     */
    @Override
    protected String getHelpTopicID()
    {
        return "f1_mcomdcreatefrompackage_html";
    }

    /**
     * Returns the title for the dialog
     * @return the dialog title
     */
    @Override
    protected String getDialogTitle()
    {
        ResourceBundle rb = BundleLoader.getBundle("oracle.bm.typemodel.res.DialogResource");
        // The title is read from the same bundle as the database-object dialog. A missing key
        // throws MissingResourceException.
        return rb.getString("PackageDropPromptPanel.Title.text");
    }

    /**
     * determine if this handler is interested in this particular event
     *
     * @param view   The diagram view dropped onto
     * @param object The dropped object
     * @return true if the object is a RelativeDirectoryContextFolder
     */
    @Override
    public boolean possiblyInterested(
            final DiagramView view,
            final Object object)
    {
        // Any directory folder qualifies. UMLPackageDropSubHandler later turns its relative path
        // into a dotted package name.
        return object instanceof RelativeDirectoryContextFolder;
    }
}
