/*
 * Shows the deployment profile selectors of a ListEditor as a two-column table, with the messaging
 * adapter name and the deployment profile URL. Rows come from a DPSTableModel over the editor's
 * associated list. The first column is replaced by a display-only LabelControl. A "Select Profile"
 * button opens a URL chooser whose file filter depends on the adapter's type, then writes the
 * chosen URL into the current selector. The button stays enabled only while the list editor has a
 * current element.
 */
package oracle.bm.uml.propertydialog.partitioninstance;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.edit.control.AbstractControl;
import oracle.bm.edit.control.Control;
import oracle.bm.edit.control.ControlLayoutBuilder;
import oracle.bm.edit.control.Controller;
import oracle.bm.edit.editor.ElementEvent;
import oracle.bm.edit.editor.IElementListener;
import oracle.bm.edit.editor.ListEditor;
import oracle.bm.edit.elementdialog.ButtonedComponent;
import oracle.bm.edit.elementdialog.SACListField;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMD_MessagingAdapterType;
import oracle.bm.uml.metamodel.MMDeploymentProfileSelector;
import oracle.bm.uml.metamodel.MMMessagingAdapter;
import oracle.bm.util.ui.table.StringRenderer;
import oracle.ide.net.DefaultURLFilter;
import oracle.ide.net.URLChooser;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.Assert;
import oracle.javatools.util.BundleLoader;

/**
 * Adds fields to a page for the list of deployment profile selectors.
 * 
 */

public class DPSListField extends SACListField
{
    public DPSListField(final ListEditor dpsEditor)
    {
        // Column order matters. Index 0 (NAME) is swapped for LabelControl in createControl, and
        // index 1 is the only column DPSTableModel lets the user edit.
        super(dpsEditor, new MetaProperty[] {MMMessagingAdapter.NAME,
                                                 MMDeploymentProfileSelector.DEPLOYMENT_PROFILE_URL},
              true);
    }

    /**
     * Returns the plural name of the listed element type.
     * @return the plural name of the listed element type.
     */
    public String getLabelText()
    {
        // The label comes from the listed element type's plural NLS name, not from this field's
        // resources.
        return getListEditor().getType().getNlsPluralName();
    }

    protected TableModel createTableModel()
    {
        return new DPSTableModel(getListEditor().getAssociatedList());
    }

    /** Replaces the adaptername column with our own {@link LabelControl}.
     * @param index column index
     * @return the 'new' column
     */
    protected Control createControl(int index)
    {
        //1st column is an informational column only! So replace it
        return (index == 0) ? new LabelControl() : super.createControl(index);
    }

    protected TableColumnModel createColumnModel()
    {
        // The column model from the superclass is returned unchanged.
        TableColumnModel tcm = super.createColumnModel();

        return tcm;
    }

    protected void doLabelAdd(final ControlLayoutBuilder clb)
    {
        super.doLabelAdd(clb);
        // The line break places the table on the row below its label instead of beside it.
        clb.nl();
    }

    /**
     * Adds components to specified layoutbuilder when the field editor is
     * added to panel.
     * 
     * @param clb layout builder
     * @param columnSpan columns spanned by field in layout.
     */
    public void addToLayoutBuilder(final ControlLayoutBuilder clb, final int columnSpan)
    {
        // Label and table are grouped inside a nested panel. The label is added here, before the
        // superclass adds the table, so it appears above it.
        clb.pushPanel();
        doLabelAdd(clb);
        super.addToLayoutBuilder(clb, columnSpan);
        clb.popPanel();
    }

    /** Added the 'Select Profile'-button. 
     * @param bc the buttoned component to whom buttons should be added
     */
    protected void addButtons(final ButtonedComponent bc)
    {
        bc.addButton(new SelectProfileButton());
    }

    /**
     * Loaded once when the class initializes and shared by both nested classes. It supplies the
     * column header, button text, filter text and chooser title.
     */
    private static ResourceBundle RESOURCES =
        BundleLoader.getBundle("oracle.bm.uml.propertydialog.partitioninstance.res.DialogResources");

    /** Control that holds the name of the corresponding adapter.
     * 
     */
    private static class LabelControl extends AbstractControl
    {
        public LabelControl()
        {
        }

        public String getHeaderText()
        {
            return RESOURCES.getString("DeploymentProfileSelector.adapternamecolumn");
        }

        public void setUp(final Controller controller)
        {
        }

        public void addToLayoutBuilder(final ControlLayoutBuilder clb, final int span)
        {
        }

        protected TableCellRenderer createCellRenderer()
        {
            // The renderer shows a tooltip, so a long "name (target class)" string can still be
            // read in full.
            return StringRenderer.getStringRenderer(StringRenderer.s_WITH_TOOLTIP);
        }
    }


    /**
     * SelectProfileButton is an inner (non-static) class because it uses the enclosing field's
     * getListEditor.
     */
    class SelectProfileButton extends JButton implements ActionListener, IElementListener
    {
        public SelectProfileButton()
        {
            super(RESOURCES.getString("DeploymentProfileSelector.selectprofilebutton"));
            setName("selectprofilebutton");
            setMargin(new Insets(0, 0, 0, 0));
            setDefaultCapable(false);
            addActionListener(this);
            // The button registers as a listener so that its enabled state follows changes in the
            // current element.
            getListEditor().addElementListener(this);
            // This sets the initial enabled state. elementChanged ignores its event argument, so
            // passing null is fine.
            elementChanged(null);
        }

        public void actionPerformed(final ActionEvent event)
        {
            // The chooser starts in the parent folder of the project's URL.
            URLChooser chooser =
                new URLChooser(URLFileSystem.getParent(getListEditor().getProjectContext().getProject().getURL()));
            DataElement selector = getListEditor().getCurrentElement();
            String[] profileExtensions;

            try
            {
                // Resolves the messaging adapter that the current selector references, so that the
                // file filter can match the adapter's type.
                DataElement adapter =
                    getListEditor().getCacheUser().getReferencedElement(selector, MMDeploymentProfileSelector.MESSAGING_ADAPTER_REFERENCE);
                Object property = adapter.getProperty(MMMessagingAdapter.TYPE);
                // A BC4J adapter offers only ".bcdeploy" files, and any other type offers
                // ".deploy" files.
                if (property.equals(MMD_MessagingAdapterType.BC4J))
                {
                    profileExtensions = new String[]{".bcdeploy"};
                }
                else
                {
                    profileExtensions = new String[]{".deploy"};
                }
            }
            catch (UnresolvedElementException unrex)
            {
                Assert.printStackTrace(unrex);
                // If the adapter cannot be resolved, both extensions are offered so a profile can
                // still be chosen.
                profileExtensions = new String[] {".bcdeploy", ".deploy"};
            }

            chooser.setSelectionMode(JFileChooser.FILES_ONLY);
            chooser.setURLFilter(new DefaultURLFilter(RESOURCES.getString("DeploymentProfileSelector.filtertext"),
                                                   profileExtensions));

            int result = chooser.showOpenDialog(this, RESOURCES.getString("DeploymentProfileSelector.urlchoosertitle"));
            if (result == JFileChooser.APPROVE_OPTION)
            {
                URL url = chooser.getSelectedURL();
                // The URL is stored as its string form, or as null when the chooser returns no
                // URL.
                getListEditor().setProperty(MMDeploymentProfileSelector.DEPLOYMENT_PROFILE_URL, (null == url) ? null : url.toString());
            }
        } // end actionPerformed

        public void elementChanged(final ElementEvent event)
        {
            // Enabled only while the list editor has a current element, which actionPerformed
            // reads.
            this.setEnabled(getListEditor().hasElement());
        }
    } // end inner class SelectProfileButton
}
