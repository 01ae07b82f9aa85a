/*
 * Process-wide lookup of a SecondaryUpdateFetcher for each meta model. A lazily built singleton
 * owns a ModelHelperRegistry subclass. register stores a fetcher under a MetaModelHandle, and
 * getSecondaryUpdateFetcher casts the helper the registry returns for a MetaModel.
 */
package oracle.bm.data.secondary;

import oracle.bm.meta.MetaModel;
import oracle.bm.meta.MetaModelHandle;
import oracle.bm.meta.ModelHelperRegistry;

public class SecondaryUpdateManager
{
    /**
     * The registry is static but is replaced by every constructor call, so building another
     * instance drops all earlier registrations.
     */
    private static SecondaryUpdateManagerRegistry m_registry;
    private static SecondaryUpdateManager s_instance;

    private class SecondaryUpdateManagerRegistry extends ModelHelperRegistry
    {
        /**
         * Adds synchronization around the superclass registration.
         */
        protected synchronized void register(MetaModelHandle handle, Object helper)
        {
            super.register(handle, helper);
        }

        public Object getHelper(MetaModel model)
        {
            return super.getHelper(model);
        }

        public boolean hasHelpers()
        {
            return super.hasHelpers();
        }
    }

    public static SecondaryUpdateManager getInstance()
    {
        if (s_instance == null)
        {
            s_instance = new SecondaryUpdateManager();
        }
        return s_instance;
    }

    protected SecondaryUpdateManager()
    {
        m_registry = new SecondaryUpdateManagerRegistry();
    }

    public void register(MetaModelHandle handle, SecondaryUpdateFetcher secUpdateFetcher)
    {
        m_registry.register(handle, secUpdateFetcher);
    }

    public SecondaryUpdateFetcher getSecondaryUpdateFetcher(MetaModel model)
    {
        return (SecondaryUpdateFetcher)m_registry.getHelper(model);
    }
}
