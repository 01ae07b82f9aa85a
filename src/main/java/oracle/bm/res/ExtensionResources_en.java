package oracle.bm.res;

//-----------------------------------------------------------------------------
/**
 * English version of the Extension Resources.
 */
public class ExtensionResources_en
    extends ExtensionResources
{
}
