/*
 * A unit of work that can be executed or aborted; both calls may throw.
 */
package oracle.bm.common.service;

public interface Service
{
	public void executeService() throws Exception ;
	public void abortService() throws Exception;
}
