package oracle.bm.data.project;

import oracle.bm.common.IModelerProjectContext;
import oracle.ide.net.URLPath;

/**
 * Notified when a project context's model path or class path changes, each time with the old and
 * new URLPath.
 */
public interface IModelersPathChangeListener {
	
	/**
	 * Indicates that context's path is changing
	 *
	 * @param project      project context
	 * @param oldPath      old model path of the project context
	 * @param newPath      new model path of the project context
	 */
	void onPathChange(IModelerProjectContext project, URLPath oldPath, URLPath newPath);
	
	
    /**
     * Indicates that class paths is changing
     * 
     * @param project 	   project context
     * @param oldPath      old class path of the project context
     * @param newPath      new class path of the project context
     */
	void onClasspathChange(IModelerProjectContext project, URLPath oldPath, URLPath newPath);
	
}
