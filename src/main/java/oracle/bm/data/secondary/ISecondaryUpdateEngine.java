package oracle.bm.data.secondary;

import oracle.bm.data.cache.IDataElementManager;

/**
 * ISecondaryUpdateEngine is responsible for processing the commit stream from the data element
 * manager and applying rules to element modifications. The data element manager will call this
 * class in the middle of it's secondary notification backlog. This allows the engine to create
 * non-reentrant changes to the data element manager as a continuation of the currently processing
 * change.
 * 
 */
public interface ISecondaryUpdateEngine
{

    /**
     * Process the secondary updates as described by the rules and methods built in architecture
     * 
     * @param manager
     * @param secondaryEvents
     */
    public void processSecondaryUpdates(IDataElementManager manager,
        ISecondaryEvent[] secondaryEvents) throws Exception;
}
