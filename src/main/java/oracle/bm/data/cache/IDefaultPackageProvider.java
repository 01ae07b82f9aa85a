/*
 * Supplies, for a project context and an artifact meta type, a default package, a default
 * container and the container's meta type; each call may throw any Exception, so callers need a
 * general handler.
 */
package oracle.bm.data.cache;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.DataElement;
import oracle.bm.meta.MetaElement;

public interface IDefaultPackageProvider
{
	public DataElement fetchDefaultPackage(IModelerProjectContext context,
												  MetaElement inArtifact)
		throws Exception;

	public DataElement fetchDefaultContainer(IModelerProjectContext context,
												  MetaElement inArtifact)
		throws Exception;
	public MetaElement fetchDefaultContainerME(IModelerProjectContext context,
												  MetaElement inArtifact)
		throws Exception;
}
