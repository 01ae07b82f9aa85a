package oracle.bm.commonIde.nav.res;

/**
 * ProjectMenuHandlerResources_en class.  This class contains the key-value
 * pairs for any overridden resources.  Subclass the applicable ResourceBundle to
 * hold those overridden resources.
 */
public class ProjectMenuHandlerResources_en extends ProjectMenuHandlerResources
{
}
