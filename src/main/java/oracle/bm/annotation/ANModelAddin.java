package oracle.bm.annotation;

import oracle.bm.addinUtil.ModelAddin;
import oracle.bm.annotation.registry.RCoreDiagramComponent;

/**
*   This class creates the Annotation Model Addin.
*/
public class ANModelAddin extends ModelAddin
{
    public ANModelAddin() 
    {
      // Uses the no-argument component, so the URLLink shape is always registered here.
      super("oxd_otd",    // i.e., type name -- oxd_otd
            new RCoreDiagramComponent(), 
            false);
    }    
}
