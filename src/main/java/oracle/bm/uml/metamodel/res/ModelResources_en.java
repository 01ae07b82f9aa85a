package oracle.bm.uml.metamodel.res;

//------------------------------------------------------------------------------
public class ModelResources_en extends ModelResources
{

}
