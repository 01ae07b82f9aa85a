package oracle.bm.typemodel.res;

/**
 * Messages for the Diagram addin package.
 */
public class DiagramResource_en extends DiagramResource {
}
