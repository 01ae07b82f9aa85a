package oracle.bm.data.cache;

import oracle.bm.meta.MetaElement;

/**
 * Describes an internal container artifact.
 */
public interface IInternalContainerDescriptor
{
	/**
	 * Meta type of the container artifact identified by getGuid.
	 */
	public MetaElement getMetaType();
	/**
	 * @return the GUID of the container
	 */
	public String getGuid();
	/**
	 * @return true if the existance of a persistence for the container should be awaited on startup
	 */
	public boolean isPersisted();
}
