package oracle.bm.jcm.res;

/**
 * English language resources for
 * the Java class diagram type
 */
public class DiagramResource_en extends DiagramResource {
  /**
   * Public no-argument constructor lets ResourceBundle create it; inherits the root table.
   */
  public DiagramResource_en() {
  }
}
