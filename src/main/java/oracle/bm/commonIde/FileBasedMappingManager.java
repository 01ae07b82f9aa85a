package oracle.bm.commonIde;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.CID;
import oracle.ide.marshal.xml.Object2Dom;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.Assert;
import oracle.ide.vcs.VCSManager;

/**
 * A mapper that maps between CIDs and paths.
 * <p>
 * The CID-path mapping data is persisted to a file -- one file
 * per ContentProvider.
 */
public class FileBasedMappingManager extends AbstractMappingManager 
{
	private static final String s_ROOT_TAG = "ModelersMap";
	private static final String s_NAME = "modelers.map";
		
	/**
	 * Map of instances of {@link FileMappingFile}s 
	 */
	private final Map m_mappingFiles = new HashMap(1365);
	
	
	/**
	 * Creates an instance of a FileBasedMappingManager.  This is a package-private
	 * constructor.
	 */
	FileBasedMappingManager() 
	{ 
		
	}
	
	public void initiateIndexing(Project p){}
	

	/**
	 * @see AbstractMappingManager#getMappingFile(URL)
	 */
	protected MappingFile getMappingFile(URL dir) 
	{
		// The lookup, creation and first load all run under one lock, so two callers asking for
		// the same directory always get the same instance. Other threads wait until its mappings
		// are loaded.
		synchronized (m_mappingFiles) 
		{
			FileMappingFile mf = (FileMappingFile) m_mappingFiles.get(dir);
			if (mf == null) 
			{
				// we need to create a new one and load its mappings
				mf = new FileMappingFile(dir);
				m_mappingFiles.put(dir, mf);
				mf.loadMappings();					
			}
			return mf;
		} 				
	}

	
	/**
	 * Loads modelers.map files for the given project context
	 * 
	 * @param context
	 */
	public void loadMappingsForProject(IModelerProjectContext context) 
	{
		// get the modelers path entries for this project
		URL[] urls = context.getModelersPathEntries();
		for (int i = 0; i < urls.length; i++) 
		{
			if (!isMappingFileLoaded(urls[i])) 
			{				
				FileMappingFile temp = (FileMappingFile) getMappingFile(urls[i]);
				temp.loadMappings();
			}
		}
	}
	
	
	/**
	 * Saves any modeler.map files for this project context which need saving.
	 * 
	 * @param context
	 */
	public void saveMappingsForProject(IModelerProjectContext context) 
	{
		// get the modelers path entries for this project
		URL[] urls = context.getModelersPathEntries();
		for (int i = 0; i < urls.length; i++) 
		{
			// Asking for a directory that is not yet known creates it and loads it first.
			// saveMappings returns at once for files that are not dirty, so only changed files are
			// written.
			FileMappingFile temp = (FileMappingFile) getMappingFile(urls[i]);
			temp.saveMappings();
		} 
	}

	
	private boolean isMappingFileLoaded(URL dir) 
	{
		synchronized (m_mappingFiles) 
		{
			return m_mappingFiles.containsKey(dir);
		}
	}
	
	
	protected class FileMappingFile extends MappingFile 
	{

		private final URL m_file;
		private boolean m_dirty = false;
		
		
		protected FileMappingFile(URL dir) 
		{
			super(dir);
			
			// The map file sits directly inside the given directory and is always named s_NAME.
			m_file = URLFactory.newURL(dir, s_NAME);
		}
		
		
		/**
		 * Every mutator marks the file dirty so saveMappings will write it. updateMapping does
		 * this only when the base class reports a change.
		 */
		public void addMapping(CID id, String fullName) 
		{
			super.addMapping(id,fullName);
			setDirty(true);
		}
		
		
		public void addDiagramMapping(CID id, String fullName, String diagramType) 
		{
			super.addDiagramMapping(id,fullName,diagramType);
			setDirty(true);
		}
		
		
		public boolean updateMapping(CID id, String fullName) 
		{
			if (super.updateMapping(id, fullName)) 
			{
				setDirty(true);
				return true;
			}
			return false;
		}
		
		
		public void removeMapping(CID id) 
		{
			super.removeMapping(id);
			setDirty(true);
		}
		
		
		public void loadMappings() 
		{
			try 
			{
				// The map is cleared first so that a missing or unreadable file leaves it empty
				// rather than holding stale entries.
				m_properties.clear();				
				Object2Dom o2d = Object2Dom.newInstance();
				HashMap temp = null;
				if (URLFileSystem.exists(m_file))
				{
					temp = (HashMap)o2d.toObject(m_file);
				}
				if (temp != null) 
				{
					m_properties  = temp;
					fixupOldMappings();
				} 
				else 
				{
					Assert.println("Object2Dom returned null for "+m_file.toString());
				}
			} 
			catch (FileNotFoundException fnfe) {
				// a missing modelers.map file is not an error
			} 
			catch (IOException  ioe) 
			{
				Assert.printStackTrace(ioe);		
			}
						
			// The reverse map is rebuilt whether or not loading succeeded, so it always matches
			// m_properties. The dirty flag is cleared because memory now mirrors the disk.
			rebuildReverseMap();
			setDirty(false);			
		}
		
		
		public void saveMappings() 
		{			
			if (!isDirty()) return;
			
			try 
			{
				Object2Dom o2d = Object2Dom.newInstance();				
				// The file is written only if it can be made writable. If that fails, the dirty
				// flag stays set, so a later save tries again.
				if (URLFileSystem.setReadOnly(m_file, false))
				{
					o2d.toDocument(m_properties, s_ROOT_TAG, m_file);
					setDirty(false);
					VCSManager.getVCSManager().validateStatus(m_file);
				}
				
			} 
			catch (IOException ioe) 
			{
				ioe.printStackTrace();			
			}
		}
		
		
		// convert old format maps, that had full/path::type to separate components.
		private void fixupOldMappings() 
		{
			HashMap temp = null;
			// This first pass only detects whether any key uses the old form. If none does,
			// m_properties is kept unchanged.
			Iterator iter = m_properties.keySet().iterator();
			while (iter.hasNext()) 
			{
				String key = (String)iter.next();
				if (key.indexOf("::") != -1) 
				{
					temp = new HashMap();
					break; // only need to know once.
				}
			}
			if (temp != null) {
				// we have to fixup the map
				iter = m_properties.keySet().iterator();
				while (iter.hasNext()) 
				{
					String key = (String) iter.next();
					int splitPos = key.indexOf("::");
					if (splitPos != -1) 
					{
						// For example, the key "a/b::Class" with value {n, p} becomes the key
						// "a/b" with value {n, p, "Class"}. Old values need at least two elements.
						String newKey = key.substring(0,splitPos);
						String type = key.substring(splitPos+"::".length());
						String[] val = m_properties.get(key);
						temp.put(newKey, new String[]{val[0], val[1], type});
					}
					else
					{
						temp.put(key,m_properties.get(key));
					}
				}
								
				// A new map is filled and swapped in because the old one is being iterated.
				m_properties = temp;
			}
		}

		
		private void rebuildReverseMap() 
		{
		 
			m_reverseMap.clear();
			String[] keys = m_properties.keySet().toArray(new String[m_properties.size()]);
			for (int i = 0; i < keys.length; i++) 
			{
				String key = keys[i];
				String[] stuff = m_properties.get(key);
				String name = stuff[0];
				// Names are keyed in lower case so that lookups ignore case. If two names differ
				// only in case, the key visited later wins.
				m_reverseMap.put(name.toLowerCase(), key);
			} 					
		}
		
		
		protected void setDirty(boolean val) 
		{
			m_dirty = val;
		}
		
		
		protected boolean isDirty() 
		{
			return m_dirty;
		}

	}
	
}
