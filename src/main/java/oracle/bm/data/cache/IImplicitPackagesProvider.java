package oracle.bm.data.cache;

/**
 * Returns a two-level array of package name strings.
 */
public interface IImplicitPackagesProvider
{
	/**
	 * @return the implicit packages
	 */
	String[][] getImplicitPackages();
}
