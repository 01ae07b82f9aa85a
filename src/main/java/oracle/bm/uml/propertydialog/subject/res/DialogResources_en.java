package oracle.bm.uml.propertydialog.subject.res;

/**
 * <p>
 * Resource bundle for en languages.
 *
 */
public class DialogResources_en extends DialogResources {
}
