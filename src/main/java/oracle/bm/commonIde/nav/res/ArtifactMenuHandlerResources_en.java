package oracle.bm.commonIde.nav.res;

/**
 * ArtifactMenuHandlerResources_en class.  This class contains the key-value
 * pairs for any overridden resources.  Subclass the applicable ResourceBundle to
 * hold those overridden resources.
 */
public class ArtifactMenuHandlerResources_en extends ArtifactMenuHandlerResources
{
}
