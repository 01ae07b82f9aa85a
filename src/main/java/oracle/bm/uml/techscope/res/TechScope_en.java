package oracle.bm.uml.techscope.res;

/**
 * The English language translation for the Tech Scope Resource Bundle.
 *
 */
public class TechScope_en extends TechScope { // LOCALIZABLE

}
