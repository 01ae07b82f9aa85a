/*
 * Resolves the default package for new elements. The container metatype comes from the internal
 * container provider of the context type's model, and the project's default package name is then
 * ensured as a package path under it.
 */
package oracle.bm.commonIde;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.BMCache;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.data.cache.IDefaultPackageProvider;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.meta.MetaElement;

/**
 * The default implementation used for creating packages,
 * to make sure all packages reside under the default package.
 */
@SuppressWarnings({"deprecation"})
class DefaultPackageProvider implements IDefaultPackageProvider {

    public DataElement fetchDefaultPackage(IModelerProjectContext projectContext, MetaElement contextType) throws Exception {
        IDataElementManager cache = projectContext.getCache();
        String packageName = projectContext.getDefaultPackageName();
        MetaElement container = fetchDefaultContainerME(projectContext, contextType);
        // When no container metatype is found, no package is created and null is returned.
        if (container != null) {
            // Passes ".$" as the separator characters for the package name, the same set that
            // SearchResult.convertPath splits on.
            return PackageUtil.ensurePackagePath(cache, packageName, ".$", container);
        }
        return null;
    }

    public DataElement fetchDefaultContainer(IModelerProjectContext projectContext, MetaElement contextType) throws Exception {
        IDataElementManager cache = projectContext.getCache();
        String packageName = projectContext.getDefaultPackageName();
        // Returns null for every input.
        return null;
    }


    public MetaElement fetchDefaultContainerME(IModelerProjectContext projectContext, MetaElement contextType) throws Exception {
        // Looks only at contextType's model; a null contextType throws a NullPointerException
        // here.
        return BMCache.getInternalContainerProvider(contextType.getModel()).getDescriptor().getMetaType();
    }
}
