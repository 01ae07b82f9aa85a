package oracle.bm.data.mapping;

import java.net.URL;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.CID;
import oracle.ide.model.Project;

/**
 * Keeps the mapping from element ids (CID) to element paths, together with the mapping file, given
 * by URL, that should hold each entry. Every write names its target file. Lookups either go
 * through one file obtained from getMappingFileForModelPathSegment or search a whole project
 * context. Both kinds return an ISearchResult carrying the id, the path and the related URLs.
 * updateMapping accepts an id whether or not it is already mapped, and reports a boolean.
 */
public interface IMappingManager 
{	
	/**
	 * Initiate indexing of all mappings for the specified project.
	 * @param project the project to be indexed.
	 */
	public void initiateIndexing(Project project);
	
	/**
	 * Add mapping for Project Element
	 * @param id the element id
	 * @param path the element path (eg. pkg1.pkg2.pkg3.ClassName)
	 * @param location location of the mapping file, that should contain the mapping
	 */
	public void addMapping(CID id, String path, URL location);
	
	/**
	 * Add mapping for diagram (with origin info) Project Element
	 * @param id the element id
	 * @param path the element path (eg. pkg1.pkg2.pkg3.ClassName)
	 * @param location location of the mapping file, that should contain the mapping
	 * @param origin origin where the mapping comes from 
	 */
	public void addDiagramMapping(CID id, String path, URL location, String origin);
	
	/**
	 * Update mapping (existing or non-existing) 
	 * @param id the element id
	 * @param path mapping path (eg. pkg1.pkg2.pkg3.ClassName)
	 * @param location location of the mapping file, that should contain the mapping
	 */
	public boolean updateMapping(CID id, String path, URL location);
	
	/**
	 * Remove a mapping from the mapping file
	 * @param id the element id
	 * @param location location of the mapping file, that should contain the mapping
	 */
	public void deleteMapping(CID id, URL location);
	
	/**
	 * Get the mapping file for a model path segment.
	 *
	 * @param modelPath the model path entry URL
	 * @return {@link IMappingFile}
	 */	
	public IMappingFile getMappingFileForModelPathSegment(URL modelPath);
	
	/**
	 * Locate the mapping by id value of the element for the given project. 
	 * @param context project context which models/classes the mapping 
	 * should refer to
	 * @param mappingId the id of the mapping
	 * @return {@link ISearchResult}
	 */
	public ISearchResult locateMappingForProjectById(IModelerProjectContext context, CID mappingId);
	
	/**
	 * Locate the mapping by name of the element for the given project. 
	 * @param context project context which models/classes the mapping 
	 * should refer to
	 * @param mappingName the full path of the project element 
	 * @return {@link ISearchResult}
	 */
	public ISearchResult locateMappingForProjectByName(IModelerProjectContext context, String mappingName);
		
	/**
	 * Determine whether duplicates should be shown for the given paths.
	 * @param base the base path
	 * @param relative the relative path
	 * @return true, if duplicates should be shown.
	 */	
	public boolean showDuplicates(URL base, URL relative);
	
	/**
	 * Search result - represents a located mapping
	 */
	public interface ISearchResult {
		
		/**
		 * Return ID of the mapping
		 */
		public CID getId();
		
		/**
		 * Return path of the mapping
		 */
		public String getPath();
		
		/**
		 * Return URL the mapping was loaded from
		 */
		public URL getLoadedFrom();	
		
		/**
		 * Return URL of the mapping
		 */
		public URL getURL();
		
		/**
		 * Return URL of the mapping's container
		 */
		public URL getContainerURL();	
	}
	
}
