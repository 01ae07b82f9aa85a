package oracle.bm.commonIde.nav.res;

/**
 * BC4JMenuHandlerResources_en class.  This class contains the key-value
 * pairs for any overridden resources.  Subclass the applicable ResourceBundle to
 * hold those overridden resources.
 */
public class BC4JMenuHandlerResources_en extends BC4JMenuHandlerResources
{
}
