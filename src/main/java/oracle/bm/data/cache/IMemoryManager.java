/*
 * Controls flushing: an unconditional flush, a flush per project context, and a switch to disable
 * and re-enable it.
 */
package oracle.bm.data.cache;

import oracle.bm.common.IModelerProjectContext;

public interface IMemoryManager
{
	public void flush();
	public void flushConditional(IModelerProjectContext ctx);
	public void disableFlushing();
	public void enableFlushing();
}
