/*
 * Callback with one method applied to a single element, typed as Object.
 */
package oracle.bm.data.cache;

public interface IElementAction
{
	public void doActionFor(Object element);
}
