package oracle.bm.uml.propertydialog.transition.res;

/**
 * <p>
 * Resource bundle for en languages.
 *
 */
public class DialogResources_en extends DialogResources {
}
