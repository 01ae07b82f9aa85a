package oracle.bm.transmute;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaModel;
import oracle.bm.meta.MetaModelHandle;
import oracle.bm.meta.ModelHelperRegistry;

/**
 * Factory for ITransmuter objects.
 *  */
public class TransmuterFactory extends ModelHelperRegistry
{
    /**
     * Created lazily on first use. getInstance is synchronized, so concurrent first calls still
     * produce one instance.
     */
    private static TransmuterFactory s_INSTANCE = null;
    
    public static final synchronized TransmuterFactory getInstance()
    {
        if ( s_INSTANCE == null )
            s_INSTANCE = new TransmuterFactory();

        return s_INSTANCE;
    }
    
    /**
     * Private so that getInstance is the only way to obtain the factory.
     */
    private TransmuterFactory()
    {}
    
    /**
     * Holds one provider per metamodel handle. Lookups later go through the MetaModel of the
     * source type.
     */
    public final void registerTransmuterProvider( MetaModelHandle mh,
                                                  ITransmuterProvider tp )
    {
        register( mh, tp );
    }
    

    /**
     * Create a ITransmuter which must convert an element of sourceMeta into
     * and object of destMeta.
     *
     * @param sourceMeta  MetaObject which represents the source type
     * @param destMeta    MetaObject which represents the destination type
     * @return ITransmuter which can transmute objects of sourceMeta into destMeta
     * @exception  NoTransmuterException Can not create Transmuter
     */
    public ITransmuter createTransmuter( MetaElement sourceMeta,
                                         MetaElement destMeta )
        throws NoTransmuterException
    {
        if ( sourceMeta == null )
        {
            throw new IllegalArgumentException( "Must pass in non-null 'from'" );
        }
        if ( destMeta == null )
        {
            throw new IllegalArgumentException( "Must pass in non-null 'to'" );
        }
        // Both types must belong to the same MetaModel instance. The check compares identity, not
        // equals.
        MetaModel model = sourceMeta.getModel();

        if ( model != destMeta.getModel() )
            throw new IllegalArgumentException(
                "Source and destination types are from different metamodels" );
        ITransmuterProvider provider = 
            getTransmuterProvider( model );
        // No provider is registered for this metamodel. The message is the model name.
        if ( provider == null )
            throw new NoTransmuterException( model.getName() );
            
        // The provider may still throw NoTransmuterException for a pair it cannot handle.
        return provider.getTransmuter( sourceMeta, destMeta );
    }
    
    protected final ITransmuterProvider getTransmuterProvider( MetaModel mm )
    {
        return (ITransmuterProvider) getHelper( mm );
    }
}
