package oracle.bm.uml.propertydialog.partitioninstance;

import java.util.List;

import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.event.TransactionImmediateChangeEvent;
import oracle.bm.data.event.TransactionImmediateChangeListener;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMDeploymentProfileSelector;
import oracle.bm.uml.metamodel.MMMessagingAdapter;
import oracle.bm.uml.metamodel.MMPartitionInstance;
import oracle.ide.util.Assert;

/**
 * Listener that creates DeploymentProfileSelector instances whenever the
 * partition reference is set for a PartitionInstance.
 *
 */

public class ProfileSelectorCreator implements TransactionImmediateChangeListener
{
    private IProjectCache m_cache;

    /** Creates a new ProfileSelectorCreator.
     * @param cache the project cache for which to create the new ProfileSelectorCreator
     */
    public ProfileSelectorCreator(final IProjectCache cache)
    {
        m_cache = cache;
        // The listener gets events only for PartitionInstance elements in the transaction that is
        // active now.
        m_cache.getActiveTransaction().addImmediateChangeListener(MMPartitionInstance.ME$, this);
    }

    /**
     * Act on transaction change event. If the partition reference has changed, call the
     * createDPSs method to create DeploymentProfileSelectors
     *
     * @param e Change event.
     */
    public void transactionChanged(final TransactionImmediateChangeEvent e)
    {
        MetaProperty prop = MMPartitionInstance.PARTITION_REFERENCE;
        // Only updates of PARTITION_REFERENCE are handled. Element creation events are ignored.
        if (e.isUpdate() && prop.equals(e.getUpdatedProperty()))
        {
            createDPSs(e.getElement());
        }
    } // end transactionChanged()

    /**
     * Create DPS dataelements for each messaging adapter of the partition referenced by the PartitionInstance.
     *
     * @param priDE The data element for the current PartitionInstance
     */
    public void createDPSs(final DataElement priDE)
    {
        CID priId = priDE.getId();
        List messagingAdapters = null;
        try
        {
            messagingAdapters =
                m_cache.getReferencingElements(m_cache.getReferencedElement(priDE, MMPartitionInstance.PARTITION_REFERENCE),
                                               MMMessagingAdapter.PARTITION_REFERENCE);
        }
        catch (UnresolvedElementException urex)
        {
            // If the partition cannot be resolved, no selectors are created. An empty adapter list
            // also creates none.
            Assert.printStackTrace(urex);
        }
        if ((null != messagingAdapters))
        {
            // The selectors are created in reverse list order.
            for (int i = messagingAdapters.size()-1; 0 <= i ; i--)
            {
                DataElement dpsDe = m_cache.createDataElement(MMDeploymentProfileSelector.ME$);
                dpsDe.setProperty(MMDeploymentProfileSelector.MESSAGING_ADAPTER_REFERENCE, ((DataElement)messagingAdapters.get(i)).getId());
                dpsDe.setProperty(MMDeploymentProfileSelector.PARTITION_INSTANCE_REFERENCE, priId);
            }            
        }
    } // end createDPSs()
}
