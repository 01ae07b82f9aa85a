/*
 * Hands out the descriptor of one internal container.
 */
package oracle.bm.data.cache;

public interface IInternalContainerProvider
{
	public IInternalContainerDescriptor getDescriptor();
}
