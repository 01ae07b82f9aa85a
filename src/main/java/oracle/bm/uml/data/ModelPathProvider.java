/*
 * Supplies the modelers path of a project context to the shared URL path cache and builds
 * CoreUMLCacheSegment instances for URLs on that path. The constructor registers this provider as
 * a factory listener. For each context the factory then reports, contextCreated attaches the
 * shared path observer, which forwards path changes to handlePathChange, and registers this
 * provider as a shutdown listener, whose shutdown detaches the observer again. Temporary path
 * updates reach only IDE project contexts.
 */
package oracle.bm.uml.data;

import java.net.URL;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.data.cache.ASharedInstanceURLPathProvider;
import oracle.bm.data.cache.CacheSegmentManager;
import oracle.bm.data.cache.CoreUMLCacheSegment;
import oracle.bm.data.cache.GenericCacheSegment;
import oracle.bm.data.cache.ICacheConstants;
import oracle.bm.data.project.AModelersPathChangeListener;
import oracle.bm.meta.MetaElement;
import oracle.bm.uml.metamodel.MMLibraryContainer;
import oracle.bm.uml.metamodel.MMUMLContainer;
import oracle.ide.net.URLPath;

public class ModelPathProvider
        extends ASharedInstanceURLPathProvider
        implements IModelerProjectContext.IShutdownListener,
                   IModelerProjectContext.IFactoryListener {


    /**
     * Filled lazily by getSearchableContainerTypes with the UML and library container types; later
     * calls return the same array.
     */
    private MetaElement[] m_containerTypes = null;


    protected class ModelPathChangeObserver
            extends AModelersPathChangeListener {

        @Override
        public void onPathChange(
                IModelerProjectContext context,
                URLPath prevPath,
                URLPath newPath) {
            handlePathChange(context, prevPath, newPath);
        }

    }


    public ModelPathProvider() {
        super(s_MODEL_PATH, s_CHECK_UNSAVED_ELEMENTS | s_SUPPORTS_TEMPORARY_PATH_SET);
        // Field initializers run before this body, so m_pathObserver is already set before any
        // contextCreated call can use it.
        IDEModelerProjectContext.addFactoryListener(this);
    }

    /**
     * The type argument is ignored; every type parses with the same delimiter characters.
     */
    public String getParseDelimeters(MetaElement type) {
        return "::.";
    }

    public String[] getRenderDelimeters(MetaElement type) {
        return ICacheConstants.s_UML_SEPARATORS_RENDER;
    }


    public MetaElement[] getSearchableContainerTypes() {
        if (m_containerTypes == null) {
            m_containerTypes =
                    new MetaElement[] {
                        MMUMLContainer.ME$,
                        MMLibraryContainer.ME$
                    };
        }
        return m_containerTypes;
    }

    public URLPath getPath(IModelerProjectContext context) {
        return context.getModelersPath();
    }

    /**
     * Any other context type is silently ignored, so its temporary path is left as it was.
     */
    public void setTemporaryPath(IModelerProjectContext context, URLPath path) {
        if (context instanceof IDEModelerProjectContext) {
            ((IDEModelerProjectContext)context).setTemporaryModelPath(path);
        }
    }

    /**
     * One observer is shared by all contexts; shutdown can remove it only because it is the same
     * instance that contextCreated added.
     */
    private ModelPathChangeObserver m_pathObserver = new ModelPathChangeObserver();


    protected GenericCacheSegment createSegment(
            CacheSegmentManager mgr,
            URL url) {

        return new CoreUMLCacheSegment(mgr, this, url);
    }

    public void shutdown(IModelerProjectContext ctxt) {
        ctxt.removePathChangeListener(m_pathObserver);
    }

    /**
     * Pairs with shutdown: the observer added here is removed when this context shuts down.
     */
    public void contextCreated(IModelerProjectContext ctxt) {
        ctxt.addPathChangeListener(m_pathObserver);
        ctxt.addShutdownListener(this);
    }


}
