package oracle.bm.data.mapping;

import java.net.URL;

import oracle.bm.data.CID;

// adapter to modeler file
public interface IMappingFile
{
 	/**
	 * Get the location of the mapping file.
	 */
	public URL getLocation();
	
	/**
	 * Locate mapping by id value of the element
	 * @param id the id of the element
	 * @return {@link IMappingManager.ISearchResult}
	 */	
	public IMappingManager.ISearchResult locateMappingById(CID id);
	
	/**
	 * Locate the mapping in the mapping files by elements full path. 
	 * @param name the full path of the element (eg. pkg1.pkg2.pkg3.ClassName)
	 * @return {@link IMappingManager.ISearchResult}
	 */
	public IMappingManager.ISearchResult locateMappingByName(String name);
	
}
