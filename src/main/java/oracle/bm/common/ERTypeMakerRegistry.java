package oracle.bm.common;

import oracle.bm.data.CID;
import oracle.bm.data.ElementReference;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaModelHandle;
import oracle.bm.meta.ModelHelperRegistry;

/**
 * This is a <CODE>ERMaker</CODE> registry for the various modelers
 */
public class ERTypeMakerRegistry extends ModelHelperRegistry 
{
  /**
   * Single shared instance; the private constructor prevents others.
   */
  private static final ERTypeMakerRegistry INSTANCE = new ERTypeMakerRegistry();

  private ERMaker m_defaultMaker = new DefaultERMaker();

  private ERTypeMakerRegistry() {}

  /** Instantiate the proper ERMaker and performs the makeER() 
   *  function defined by that ERMaker
   *  @param cid CID to convert to ER
   *  @return ElementReference
   */  
  public ElementReference makeER(CID cid)
  {    
    ERMaker erm = null;
    MetaElement me = cid.getMetaType();   
    // The maker is looked up by the model of the CID's meta type. The default maker is used when
    // no helpers are registered or none matches.
    if(hasHelpers())
    {
      erm = (ERMaker)getHelper(
        me.getModel());
    }
    
    if(erm == null) 
    {
      erm = m_defaultMaker;
    }
    
    return erm.makeER(cid);
  }
  
  /**
   * Registers a maker for one metamodel, keyed by its handle.
   */
  public void registerMaker(final MetaModelHandle handle,final ERMaker maker)
  {
    register(handle,maker);
  }

  public static ERTypeMakerRegistry getInstance()
  {
    return(INSTANCE);
  }
}
