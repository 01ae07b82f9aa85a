package oracle.bm.uml.browse;

import oracle.bm.browse.CompositeCreator;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.meta.MetaElement;

/**
 * Base of the minis: holds the project context whose cache the mini's element lives in. A mini
 * cannot create children unless its subclass says how.
 * @see MiniDataElement
 */
public abstract class AbstractMini implements MiniDataElement, CompositeCreator
{
    private final IModelerProjectContext m_context;

    /**
     * @param context the project context
     */
    protected AbstractMini(IModelerProjectContext context)
    {
        if (context == null)
            throw new IllegalArgumentException("Missing project context");
        m_context = context;
    }

    /**
     * The project context the mini belongs to.
     */
    public IModelerProjectContext getProjectContext()
    {
        return m_context;
    }

    /**
     * The cache of the project context.
     */
    public IProjectCache getCache()
    {
        return m_context.getCache();
    }

    /**
     * Always fails: this mini cannot hold created elements.
     */
    public void createComposite(MetaElement type, String name) throws CompositeCreator.CreationFailureException
    {
        throw new CompositeCreator.CreationFailureException(
            "Cannot create " + (type == null ? "" : type.getName()) + " " + name + " in " + getDisplayName(),
            null, null);
    }

    public String toString()
    {
        return getDisplayName();
    }
}
