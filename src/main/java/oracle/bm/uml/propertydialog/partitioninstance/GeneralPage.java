/*
 * Builds the partition instance's single property page. The name, connection name and servlet URL
 * fields come first, followed by a table of the deployment profile selectors that are linked back
 * to this instance.
 */
package oracle.bm.uml.propertydialog.partitioninstance;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.editor.ListEditor;
import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMDeploymentProfileSelector;
import oracle.bm.uml.metamodel.MMPartitionInstance;

/**
 * Property dialog page for the PartitionInstance.
 * 
 */

public class GeneralPage extends Page
{
    protected void init(final FieldLayoutBuilder flb)
    {
        ElementEditor editor = getDialog().getMainEditor();

        // ----- Name, Connection Name, Servlet URL
        flb.add(editor, new MetaProperty[] {
            MMPartitionInstance.NAME,
            MMPartitionInstance.CONNECTION_NAME,
            MMPartitionInstance.AQ_SERVLET_URL});

        // ----- The selectors
        ListEditor dpsEditor = new ListEditor(editor.createAssociatedList(MMDeploymentProfileSelector.PARTITION_INSTANCE_REFERENCE), MMDeploymentProfileSelector.ME$);

        // The selector table spans two layout columns, so it takes the full width below the three
        // scalar fields.
        flb.add(new DPSListField(dpsEditor), 2);
    } // end init()
}
