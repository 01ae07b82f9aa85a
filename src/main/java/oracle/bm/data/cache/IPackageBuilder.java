package oracle.bm.data.cache;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.meta.MetaElement;

/**
 * For creating packages that are not yet in the model.
 */
public interface IPackageBuilder
{
	/**
	 * Fixes up a package name before it is used.
	 *
	 * @param context for which fixup should be done
	 * @param name The name to fix
	 * @return The name to use
	 */
	public String preProcessName(IModelerProjectContext context, String name);

	/**
	 * Identifies the packagetype that this builder is able to create.
	 *
	 * @return the metaelement that can be created by this builder
	 */
	public MetaElement getDefaultPackageType();
	/**
	 * Fetch or create the default package (or possibly modelfile) for the project context
	 *
	 * @param context for which package is to be ensured
	 * @param name the name of the new item
	 * @param exactName annotated name of the new item
	 * @param ownerCID client may want to enfore that the object is 'owned' by some other object
	 * @param pkgType the type of package to find or create
	 */
	public DataElement findOrCreatePackage(IModelerProjectContext context, String name,
										   String exactName, CID ownerCID,
										   MetaElement pkgType);

	/**
	 * Allows true to be returned by builders to inform client that an empty created package may not be
	 * immediately removed
	 */
	public boolean allowsEmptyPackage();
}
