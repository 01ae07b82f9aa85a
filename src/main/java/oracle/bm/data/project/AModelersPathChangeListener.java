package oracle.bm.data.project;

import oracle.bm.common.IModelerProjectContext;
import oracle.ide.net.URLPath;

/**
 * A convenience implementation of IModelersPathChangeListener.
 * Provides a default implementation.
 */
public class AModelersPathChangeListener implements IModelersPathChangeListener
{

	/**
	 * Both callbacks do nothing, so a subclass overrides only the change it handles.
	 */
	@Override
	public void onPathChange(IModelerProjectContext project, URLPath oldValue,
			URLPath newValue)
	{
		// no-op
	}

	@Override
	public void onClasspathChange(IModelerProjectContext project,
			URLPath oldValue, URLPath newValue)
	{
		// no-op
	}

}
