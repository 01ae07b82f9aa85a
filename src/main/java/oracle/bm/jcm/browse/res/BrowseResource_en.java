package oracle.bm.jcm.browse.res;

/**
 * The English package browse resource file.
 */
public class BrowseResource_en extends BrowseResource {
}
