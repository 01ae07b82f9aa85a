/*
 * Supplies ISecondaryUpdateEngine instances through its single createEngine method.
 */
package oracle.bm.data.secondary;

public interface ISecondaryUpdateEngineFactory
{
    public ISecondaryUpdateEngine createEngine();
}
