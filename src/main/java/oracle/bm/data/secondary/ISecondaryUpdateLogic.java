/*
 * Callbacks for secondary updates, one for each kind of change: create, update, delete, structure
 * and type change. Each gets the element manager and the triggering ISecondaryEvent, and each may
 * throw.
 */
package oracle.bm.data.secondary;

import oracle.bm.data.cache.IDataElementManager;

public interface ISecondaryUpdateLogic
{
    public void onCreate(IDataElementManager dem, ISecondaryEvent e) throws Exception;

    public void onUpdate(IDataElementManager dem, ISecondaryEvent e) throws Exception;

    public void onDelete(IDataElementManager dem, ISecondaryEvent e) throws Exception;

    public void onStructure(IDataElementManager dem, ISecondaryEvent e) throws Exception;

    public void onTypeChange(IDataElementManager dem, ISecondaryEvent e) throws Exception;
}
