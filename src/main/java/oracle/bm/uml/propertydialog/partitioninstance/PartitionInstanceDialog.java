package oracle.bm.uml.propertydialog.partitioninstance;

import oracle.bm.data.DataElement;
import oracle.bm.edit.elementdialog.ElementDialog;
import oracle.bm.uml.metamodel.MMPartitionInstance;

/**
 * PartitionInstance property dialog.
 *
 */

public class PartitionInstanceDialog extends ElementDialog
{
    /**
     * Creates the element to be edited by this dialog.
     * @return a DataElement instance for the type handled by this dialog.
     */
    protected DataElement createMainElement()
    {
        // The listener must be registered before PARTITION_REFERENCE is set below. That update is
        // what creates one selector per adapter of the partition. When there is no partition
        // context, no selectors are created.
        new ProfileSelectorCreator(getCache()); //the ProfileSelectorCreator adds itself as change listener
        
        DataElement instance =  super.createMainElement();
        
        Object parId = getContextObject(MMPartitionInstance.PARTITION_REFERENCE);

        if (null != parId)
        {
            instance.setProperty(MMPartitionInstance.PARTITION_REFERENCE, parId);
        }

        return instance;
    }

    /**
     * Adds page consisting of dialog to contain page containing the fields specific
     * to the partitionInstance container.
     */
    protected void addPages()
    {
        addPage(new GeneralPage());
    }
}
